package app.data.api

/**
 * Both fields are non-null strings. code is not parsed as a number.
 */
data class ApiError(
    /**
     * 错误码
     */
    val code: String,
    /**
     * 接口提示信息
     */
    val message: String,
)
