/*
 * Turns a response body into the declared type by parsing it as an ApiResponse envelope of that
 * type. Code "200" yields its data, or Empty.EMPTY when data is null; any other code throws
 * ApiException.
 */
package com.telletec.basemodule.response

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter

class ApiGsonResponseConverter<T> internal constructor(
    private val gson: Gson,
    private val type: Type
) : Converter<ResponseBody, T> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        // use closes the body even when parsing or the error path throws.
        value.use {
            val body = it.string()

            val apiResponseType =
                TypeToken.getParameterized(ApiResponse::class.java, type).type //获取返回的实例类型
            val apiResponse: ApiResponse<T>? =
                gson.fromJson(body, apiResponseType) //根据实例类型解析返回的数据
            if (apiResponse == null) {
                throw JsonParseException("ApiResponse is null!")
            }

            return if ("200" == apiResponse.code) {
                (apiResponse.data ?: Empty.EMPTY) as T
            } else {
                val apiError = apiResponse.error
                // Without a server error object, the envelope code (or empty), msg and the whole
                // raw body are packed into a new ApiError.
                if (apiError == null) {
                    throw ApiException(
                        ApiError(
                            apiResponse.code ?: "",
                            apiResponse.msg,
                            body
                        )
                    )
                }
                throw ApiException(apiError ?: ApiError("", "未知异常"))
            }
        }
    }
}
