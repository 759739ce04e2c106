package app.user

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.data.ApiHolder
import com.telletec.driver.data.WalletInfo

//用户信息
class UserViewModel(
    val repository: ApiHolder,
    context: Context
) : ViewModel() {

    /**
     * Stays null until the first successful fetch sets it.
     */
    val data = mutableStateOf<WalletInfo?>(null)
    /** The splash screen's dialog flag, which it reads as showDialog. */
    val loading = mutableStateOf(false)
    val showDialog get() = loading
    val error = mutableStateOf<String?>(null)
}
