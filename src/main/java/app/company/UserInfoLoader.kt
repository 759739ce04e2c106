/*
 * Sends a single user_id map to syncText, and refreshUserInfo only forwards to userInfoLoader.
 */
package app.company


internal suspend fun userInfoLoader(userId: String, state: HomeViewModel){
    state.userInfoRepository.syncText(mapOf("user_id" to userId))
}
internal suspend fun refreshUserInfo(userId: String, state: HomeViewModel) = userInfoLoader(userId, state)
