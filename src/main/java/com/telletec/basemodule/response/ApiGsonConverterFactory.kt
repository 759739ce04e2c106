/*
 * Retrofit converter factory that serializes request bodies with a Gson type adapter and hands
 * response bodies to a converter that unwraps an ApiResponse envelope. Both converter methods
 * always return a converter, so no type is passed on to later factories. The no-argument create
 * lets only @Expose fields through Gson, then delegates to create(gson).
 */
package com.telletec.basemodule.response

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * App请求转换工厂类
 */
class ApiGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // The unchecked cast lets the adapter for any declared type fit the Any-typed request
        // converter.
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
        return ApiGsonRequestConverter<Any>(gson, adapter)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        return ApiGsonResponseConverter<Any>(gson, type)
    }

    companion object {
        /**
         * 创建默认的Gson实例
         */
        @JvmStatic
        fun create(): ApiGsonConverterFactory {
            val gson = GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation() //不导出实体中没有用@Expose注解的属性
                .create()
            return create(gson)
        }

        /**
         * 创建一个指定的Gson解释器
         */
        @JvmStatic
        fun create(gson: Gson) = ApiGsonConverterFactory(gson)
    }
}
