/*
 * Holds a login token as one immutable value, compared by value.
 */
package com.velnenor.magicfootball.ui.main.mine.bindphone

data class WXLoginBean(val loginToken: String)
