/*
 * Finds the device's public IP by asking three IP echo services in order and returning the first
 * usable answer. Each service needs its own parsing. An answer counts only if it is non-blank and
 * viewModel.isPrivateIp does not reject it. Any failure moves on to the next service, and null
 * comes back after all three.
 */
package app.company

import network.manor
import okhttp3.Request
import org.json.JSONObject

suspend fun fetchPublicIp(viewModel: HomeViewModel): String? {
    val urls = listOf("https://pv.sohu.com/cityjson?ie=utf-8",
        "https://whois.pconline.com.cn/ipJson.jsp?json=true",
        "https://api.ipify.org?format=json")

    for (url in urls) {
        try {
            val request = Request.Builder()
                .url(url)
                .get()
                .build()
            // The call blocks its thread, so the caller runs this under Dispatchers.IO. The use
            // block closes the response on every path, including the early returns.
            val response = manor.newCall(request).execute()

            response.use {
                if (it.isSuccessful) {
                    val body = it.body
                    val bodyString = body?.string()

                    if (body != null && bodyString != null) {
                        when {
                            url.contains("sohu") -> {
                                // 截取花括号中的内容，重新拼成 JSON
                                val jsonStr = bodyString.substringAfter("{")
                                // Takes the text between the first { and the next }, then wraps it
                                // in braces again, so a script such as var x = {"cip": ...};
                                // parses as JSON. With no } the rest of the body is used.
                                val cleanJson = jsonStr.substring(0, jsonStr.indexOf("}").takeIf { it!=-1 } ?: jsonStr.length)
                                val ip = JSONObject("{$cleanJson}").optString("cip", null)
                                if (ip != null && ip.isNotBlank() && !viewModel.isPrivateIp(ip)) return ip
                            }
                            url.contains("pconline") -> {
                                // 太平洋直接返回 JSON
                                val ip = JSONObject(bodyString).optString("ip", null)
                                if (ip != null && ip.isNotBlank() && !viewModel.isPrivateIp(ip)) return ip
                            }
                            url.contains("ipify") -> {
                                val ip = JSONObject(bodyString).optString("ip", null)
                                if (ip != null && ip.isNotBlank() && !viewModel.isPrivateIp(ip)) return ip
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace() // 打印具体报错
        }
    }
    return null
}
