/*
 * Loads stored login and privacy settings into the in-memory AppConfig singleton, registers an
 * activity lifecycle tracker, creates the shared ApiClient if none exists, then shows a toast when
 * the privacy policy is not yet accepted. The final check depends on the flag loaded at the start
 * of run.
 */
package app.core

import androidx.datastore.preferences.core.booleanPreferencesKey
import app.network.ApiClient
import app.region.ActivityTracker
import com.telletec.driver.MyApplication
import app.config.AppConfig
import storage.PreferenceStore
import storage.PreferenceValueFlow
import storage.dataStore
import kotlinx.coroutines.flow.first
import ui.ToastHelper

class AppStartupTask(val application: MyApplication) {

    /**
     * Each first() suspends until its store emits, so this must run in a coroutine; a stored value
     * of another type makes the casts throw ClassCastException.
     */
    suspend fun run() {
        // 加载已存储的配置到内存
        val privacyPolicyKey = booleanPreferencesKey("privacyPolicy")
        // A value never stored reads as false or "".
        AppConfig.getInstance().privacyPolicy = PreferenceValueFlow(application.dataStore.data, privacyPolicyKey, 0).first() as Boolean
        AppConfig.getInstance().loginUserId = PreferenceStore.readString(application, "login_user_id").first() as String
        AppConfig.getInstance().loginUserPhone= PreferenceStore.readString(application, "login_user_phone").first() as String
        AppConfig.getInstance().loginUserName= PreferenceStore.readString(application, "login_user_name").first() as String
        // 注册 Activity 生命周期回调
        application.registerActivityLifecycleCallbacks(ActivityTracker())
        // 创建单例实例（同步）
        synchronized(ApiClient.lock) {
            // Checked inside the lock so two concurrent callers cannot both construct a client; a
            // later run leaves the existing instance in place.
            if (ApiClient.instance == null) {
                val client = ApiClient()
                ApiClient.instance = client
                ApiClient.initialize(client)
            }
        }
        // 尚未同意隐私政策时执行
        if (!AppConfig.getInstance().privacyPolicy) {
            ToastHelper.show(application)
        }
    }

}
