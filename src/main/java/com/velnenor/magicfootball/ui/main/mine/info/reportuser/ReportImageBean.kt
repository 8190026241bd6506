/*
 * Serializable picker entry holding a tile kind and an image path.
 */
package com.velnenor.magicfootball.ui.main.mine.info.reportuser

import java.io.Serializable

class ReportImageBean: Serializable {
    var type = "image"
    var imageurl: String = ""
}
