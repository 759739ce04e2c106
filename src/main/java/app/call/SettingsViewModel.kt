package app.call

import android.content.Context
import androidx.lifecycle.ViewModel
import app.data.ApiHolder

/**
 * 设置页面的 ViewModel
 */
class SettingsViewModel (
    holder: ApiHolder,
    val repository: ApiHolder,
    context: Context
) : ViewModel()
