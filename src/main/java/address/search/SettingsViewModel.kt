package address.search

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.data.api.ApiHolder

class SettingsViewModel(
    apiHolder: ApiHolder,
    val appContext: Context
) : ViewModel() {

    /**
     * Both states start as empty lists, and no code in this class changes them.
     */
    val loading = mutableStateOf(emptyList<Any>())
    val errorMessage = mutableStateOf(emptyList<Any>())

}
