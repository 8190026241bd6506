/*
 * Generic envelope holding a status code, info text and an optional payload.
 */
package com.velnenor.magicfootball.net

data class BaseResponse<T>(var status: Int, var info: String, var data:T? = null)
