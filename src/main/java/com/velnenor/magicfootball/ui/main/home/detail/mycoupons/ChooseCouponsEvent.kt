/*
 * Pairs a chosen coupon id with its position in the list.
 */
package com.velnenor.magicfootball.ui.main.home.detail.mycoupons

class ChooseCouponsEvent(
    //如果有选择默认的，应该穿回来默认的id
    val isSelectedid: String,
    var choosePosition: Int
) {

}
