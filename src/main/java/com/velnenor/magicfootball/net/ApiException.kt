/*
 * Exception that carries a numeric error code alongside its message.
 */
package com.velnenor.magicfootball.net

class ApiException : Exception {
    var code: Int? = 0

    constructor(code: Int, msg: String) : super(msg) {
        this.code = code
    }
}
