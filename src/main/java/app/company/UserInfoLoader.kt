package app.company

import app.viewmodel.ViewModelState

internal suspend fun userInfoLoader(userId: String, state: ViewModelState){
    // There is no try here, so a syncText failure reaches the caller.
    state.userInfoRepository.syncText(mapOf("user_id" to userId))
}
