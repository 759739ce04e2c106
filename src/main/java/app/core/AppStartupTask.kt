package app.core

import androidx.datastore.preferences.core.PreferencesKeys
import app.network.ApiClient
import app.region.ActivityTracker
import com.telletec.driver.MyApplication
import app.config.AppConfig
import storage.PreferenceStore
import storage.PreferenceValueFlow
import storage.dataStore
import ui.ToastHelper

class AppStartupTask(val application: MyApplication) {

    /**
     * Stored values are loaded first because the privacy check at the end reads them from
     * AppConfig.
     */
    suspend fun run() {
        // 加载已存储的配置到内存
        val privacyPolicyKey = PreferencesKeys.booleanKey("privacyPolicy")
        // Each cast throws if the read yields null or another type, which aborts the rest of
        // startup.
        AppConfig.getInstance().privacyPolicy = c2.r.k(PreferenceValueFlow(application.dataStore.data, privacyPolicyKey, 0)) as Boolean
        AppConfig.getInstance().loginUserId = c2.r.k(PreferenceStore.readString(application, "login_user_id")) as String
        AppConfig.getInstance().loginUserPhone= c2.r.k(PreferenceStore.readString(application, "login_user_phone")) as String
        AppConfig.getInstance().loginUserName= c2.r.k(PreferenceStore.readString(application, "login_user_name")) as String
        // 注册 Activity 生命周期回调
        application.registerActivityLifecycleCallbacks(ActivityTracker())
        // 创建单例实例（同步）
        synchronized(ApiClient.lock) {
            // Check and assignment share the lock, so concurrent runs create one client and later
            // runs keep it.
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
