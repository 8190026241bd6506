/*
 * Carries an integer event code with an optional untyped payload.
 */
package com.velnenor.magicfootball.utils

class Event(var code: Int, var t: Any? = null)
