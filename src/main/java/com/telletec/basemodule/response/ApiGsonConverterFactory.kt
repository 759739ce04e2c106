package com.telletec.basemodule.response

import J2.X
import J2.m
import J2.n
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import java.lang.annotation.Annotation
import java.lang.reflect.Type

/**
 * App请求转换工厂类
 */
class ApiGsonConverterFactory private constructor(private val gson: Gson) : m() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: X
    ): n? {
        // Cast to Any so one converter class serves every body type.
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
        return ApiGsonRequestConverter<Any>(gson, adapter)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: X
    ): n? {
        // Only the raw type is passed; the response converter wraps it in ApiResponse itself.
        return ApiGsonResponseConverter<Any>(gson, type)
    }

    companion object {
        /**
         * 创建默认的Gson实例
         */
        @JvmStatic
        fun create(): ApiGsonConverterFactory {
            // Fields without @Expose are skipped when reading too, not only when writing.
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
