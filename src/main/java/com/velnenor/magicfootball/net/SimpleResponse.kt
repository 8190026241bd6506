/*
 * Holds a status and info pair, convertible to BaseResponse<Void>.
 */
package com.velnenor.magicfootball.net

data class SimpleResponse(
        var status: Int,
        var info: String) {

    fun toBaseResponse(): BaseResponse<Void> = BaseResponse(this.status, this.info)
}
