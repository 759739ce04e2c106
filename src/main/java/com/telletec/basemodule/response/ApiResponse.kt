package com.telletec.basemodule.response

/**
 * The gateway's reply as ApiGsonResponseConverter reads it: data only when code is "200", else
 * error or code and msg.
 */
class ApiResponse<T>(val code: String?, val msg: String?, val data: T?, val error: ApiError?)
