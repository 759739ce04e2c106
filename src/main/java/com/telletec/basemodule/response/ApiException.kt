package com.telletec.basemodule.response

/**
 * Api请求异常实体
 * @property apiError 请求错误信息，会映射到具体实体
 */
class ApiException(var apiError: ApiError) : RuntimeException(apiError.message) {

}
