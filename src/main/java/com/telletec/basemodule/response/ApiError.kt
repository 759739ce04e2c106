/*
 * Mutable error holder carrying a code, message and raw data string, empty by default or filled by
 * the secondary constructor.
 */
package com.telletec.basemodule.response

/**
 * Api请求错误实体
 * @property code 错误代码
 * @property message 错误信息
 */
class ApiError {
    var code: String? = null
    var message: String? = null
    var data: String? = null

    constructor()

    constructor(code: String, message: String?, data: String? = null) {
        this.code = code
        this.message = message
        this.data = data
    }
}
