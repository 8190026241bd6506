/*
 * Gives NoSelectedDialog a delegate whose confirm action does nothing extra.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.jingcai.select

import com.velnenor.magicfootball.utils.xpdialog.NoSelectedDialog

class FirstNoSelectedDelegate : NoSelectedDialog.NoSelectedDialogDelegate {

    override fun onConfirm() {
    }
}
