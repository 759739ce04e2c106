/*
 * Builds a user_id/company_id map for userInfoRepository.syncFlag, and refreshUserTicket just
 * forwards its arguments to companyBinder.
 */
package app.company


internal suspend fun companyBinder(userId: String,companyId:String,state: HomeViewModel) {
    val params = mapOf(
        "user_id" to userId,
        "company_id" to companyId
    )
    state.userInfoRepository.syncFlag(params)

}
internal suspend fun refreshUserTicket(userId: String, companyId: String, state: HomeViewModel) = companyBinder(userId, companyId, state)
