package com.velnenor.magicfootball.net

/**
 * The envelope of every answer read through OkGoCallback: status 200 means success.
 */
class LazyResponse<T> {
    /**
     * This stays 0 when the field is absent, which is not 200 and so reads as a failure.
     */
    var status: Int = 0
    var info: String? = null
    var data: T? = null
}
