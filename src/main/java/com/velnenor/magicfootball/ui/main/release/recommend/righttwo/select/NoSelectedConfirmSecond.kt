/*
 * Confirm callback for a NoSelectedDialog whose onConfirm takes no action.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.righttwo.select

import com.velnenor.magicfootball.utils.xpdialog.NoSelectedDialog

internal class NoSelectedConfirmSecond : NoSelectedDialog.NoSelectedDialogDelegate {
    override fun onConfirm() {
    }
}
