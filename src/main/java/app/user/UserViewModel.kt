package app.user

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.data.ApiHolder

//用户信息
class UserViewModel(
    val repository: ApiHolder,
    context: Context
) : ViewModel() {

    /**
     * Stays null until the first successful fetch sets it.
     */
    val data = mutableStateOf<Any?>(null)
    val loading = mutableStateOf<Boolean?>(null)
    val error = mutableStateOf<String?>(null)
}
