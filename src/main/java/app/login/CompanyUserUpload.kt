/*
 * Sends a two-entry user_id/company_id map to repository.userInfoRepository.syncFlag.
 */
package app.login

suspend fun LoginViewModel.companyUserUpload(userId : String,company_id : String,repository : LoginViewModel){
    repository.userInfoRepository.syncFlag(mapOf("user_id" to userId,
        "company_id" to company_id))
}
