/*
 * Gives NoSelectedDialog a second delegate whose confirm action likewise does nothing extra.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.jingcai.select

import com.velnenor.magicfootball.utils.xpdialog.NoSelectedDialog

class SecondNoSelectedDelegate : NoSelectedDialog.NoSelectedDialogDelegate {

    override fun onConfirm() {
    }
}
