/*
 * Opens the more-actions popup anchored to the image_more view on the user info screen. On each
 * click it compares activity.userIds with the logged-in user's id to decide whether the profile
 * belongs to someone else. It then passes that flag and activity.messageStatus to
 * UserInfoMoreDialog. The dialog's delegate sends a report to ReportUserActivity. Share and
 * message-status choices go to the activity's presenter.
 */
package com.velnenor.magicfootball.ui.main.mine.info

import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.mine.info.reportuser.ReportUserActivity
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.xpdialog.UserInfoMoreDialog
import org.jetbrains.anko.startActivity

/**
 * 点击更多按钮
 */
internal class UserInfoMoreClickListener(
    private val activity: UserInfoActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val id = activity.userIds
        var isOther = true
        val userInfo = LoginUtils.userInfo
        val other = activity.messageStatus
        // With no logged-in user, isOther stays true, so the profile is treated as someone else's.
        if (userInfo != null && id == userInfo.id) {
            isOther = false
        }
        XPopup.Builder(activity)
            .atView(activity.findViewById<ImageView>(R.id.image_more)).asCustom(
                UserInfoMoreDialog(
                    activity,
                    other,
                    isOther,
                    object : UserInfoMoreDialog.UserInfoMoreDialogDelegate {
                        override fun onReportUser() {
                            activity.startActivity<ReportUserActivity>("userids" to activity.userIds)
                        }

                        override fun onShareUser() {
                            activity.mPresenter.getShareInfo(activity.userIds)
                        }

                        // A status of true opens messaging for the shown user and false closes it.
                        override fun onMessageStatus(status: Boolean) {
                            if (status)
                                activity.mPresenter.openMessageStatus(activity.userIds)
                            else
                                activity.mPresenter.closeMessageStatus(activity.userIds)
                        }

                    }
                )
            )
            .show()
    }

}
