package app.company

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both lookups use blocking execute(), so everything runs on IO.
 */
/** Start-up loads of the home view model: the IP city lookup beside the version check. */
suspend fun loadAppState(viewModel: HomeViewModel) {
    viewModel.viewModelScope.launch { ipAddressLookupLauncher(viewModel) }
    versionCheck(viewModel)
}

suspend fun ipAddressLookupLauncher(viewModel: HomeViewModel) {
    withContext(Dispatchers.IO){ ipAddressLookup(viewModel) }
}
