/*
 * Handles the back button of JIngCaiSelectActivity. In edit mode it just closes the activity.
 * Otherwise it hides the keyboard and, if the activity's saveContent flag is set, asks through
 * SaveContentDialog whether to keep a draft before closing.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.jingcai.select

import android.view.View
import android.widget.ImageView

import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.helper.InputMethodUtils
import com.velnenor.magicfootball.utils.xpdialog.SaveContentDialog

class BackClickListener(val activity: JIngCaiSelectActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!activity.isEdit) {
            InputMethodUtils.hideKeyboard(activity.findViewById<ImageView>(R.id.image_back));
            if (activity.saveContent){
                // SaveContentDelegate receives this listener so it can reach the activity and
                // finish it after the user chooses.
                XPopup.Builder(activity)
                    .asCustom(SaveContentDialog(activity, SaveContentDelegate(this)))
                    .show()
            }else {
                activity.finish()
            }
        } else {
            activity.finish()
        }
    }

}
