/*
 * Passes a one-entry user_id map to repository.userInfoRepository.syncText.
 */
package app.login

suspend fun LoginViewModel.userIdUpload(userId : String,repository: LoginViewModel){
    repository.userInfoRepository.syncText(mapOf("user_id" to userId))
}
