package app.company

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Both lookups use blocking execute(), so everything runs on IO.
 */
suspend fun ipAddressLookupLauncher(viewModel: HomeViewModel) {
    withContext(Dispatchers.IO){ ipAddressLookup(viewModel) }
}
