/*
 * Answers the save-draft dialog. Saving sets the rich editor's draft status to true and cancelling
 * sets it to false. Either choice then finishes the activity, which is reached through the back
 * listener.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.jingcai.select

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.xpdialog.SaveContentDialog

import jp.wasabeef.richeditor.RichEditor

class SaveContentDelegate(private val listener: BackClickListener): SaveContentDialog.SaveContentDialogDelegate {

    override fun onSave() {
        listener.activity.findViewById<RichEditor>(R.id.ed_content).setDraftStatus(true)
        listener.activity.finish()
    }

    override fun onCancel() {
        listener.activity.findViewById<RichEditor>(R.id.ed_content).setDraftStatus(false)
        listener.activity.finish()
    }
}
