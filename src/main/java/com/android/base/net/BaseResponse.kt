package com.android.base.net

/** The server's answer: a code (0 is success), a message, and the data. */
class BaseResponse<T> {
    var code: Int = 0
    var message: String? = null
    var result: T? = null

    fun isSuccess(): Boolean = code == SUCCESS

    companion object {
        const val SUCCESS = 0
    }
}
