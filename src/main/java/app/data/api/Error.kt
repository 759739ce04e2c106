package app.data.api

/**
 * Both fields are non-null strings. errorCode is not parsed as a number.
 */
data class Error(
    /**
     * 错误码
     */
    val errorCode: String,
    /**
     * 接口提示信息
     */
    val message: String,
)
