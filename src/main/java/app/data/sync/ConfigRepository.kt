/*
 * Fetches a Boolean and a String through AppApiService and stores them on AppConfig's shared
 * config holder. Each sync writes only when the HTTP call succeeds and the body's code is the
 * string "200". Otherwise the stored value stays unchanged.
 */
package app.data.sync

import app.config.AppConfig
import app.data.api.AppApiService

class ConfigRepository (val repository: AppApiService) {

    /**
     * 获取标识
     */
    suspend fun syncFlag(map: Map<String, String>) {
        val response = repository.getUserCanOrder(map)
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null && body.code == "200") {
                // If data is non-null but not a Boolean, this cast throws ClassCastException.
                AppConfig.configHolder.get().syncFlagValue = body.data as Boolean?
            }
        }
    }

    /**
     * 获取文字
     */
    suspend fun syncText(map: Map<String, String>) {

        val response = repository.getUserStatus(map)
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null && body.code == "200") {
                AppConfig.configHolder.get().syncTextValue = body.data as String?
            }
        }
    }
}
