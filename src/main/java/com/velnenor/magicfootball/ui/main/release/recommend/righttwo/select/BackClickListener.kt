/*
 * Handles the back button of RightSelectActivity. It hides the keyboard first. If the activity's
 * saveContent flag is set, it shows a SaveContentDialog: cancel calls setDraftStatus(false) on the
 * ed_content editor, save calls setDraftStatus(true), and both then finish the activity. Without
 * the flag, the activity finishes at once.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.righttwo.select

import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.helper.InputMethodUtils
import com.velnenor.magicfootball.utils.xpdialog.SaveContentDialog
import jp.wasabeef.richeditor.RichEditor

internal class BackClickListener(private val activity: RightSelectActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        InputMethodUtils.hideKeyboard(activity.findViewById<ImageView>(R.id.image_back))
        if (activity.saveContent) {
            XPopup.Builder(activity).asCustom(SaveContentDialog(activity, object : SaveContentDialog.SaveContentDialogDelegate {
                override fun onCancel() {
                    activity.findViewById<RichEditor>(R.id.ed_content).setDraftStatus(false)
                    activity.finish()
                }

                override fun onSave() {
                    activity.findViewById<RichEditor>(R.id.ed_content).setDraftStatus(true)
                    activity.finish()
                }
            })).show()
        } else {
            activity.finish()
        }
    }
}
