/*
 * Handles the bottom share button of ArticleDetailActivity. It reads activity.detailBean, decides
 * whether reporting is allowed and whether the block-author option shows, then opens ShareDialog.
 * The dialog's callbacks share, report, edit, block or unblock, open a long picture, or collect
 * and uncollect. All state lives on the activity. This listener writes isShowPingBiAuthor before
 * building the dialog, and each callback reads detailBean again when it fires.
 */
package com.velnenor.magicfootball.ui.main.home.detail

import android.text.TextUtils
import android.view.View

import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.ui.main.home.detail.longpic.LongPicActivity
import com.velnenor.magicfootball.ui.main.release.article.ReleaseArticleActivity
import com.velnenor.magicfootball.ui.main.release.dynamic.ReleaseDynamicActivity
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.select.JIngCaiSelectActivity
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.xpdialog.ShareDialog

import org.jetbrains.anko.startActivity

/**
 * 底部分享点击事件监听
 */
class ShareButtonClickListener(private val activity: ArticleDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Without detail data there is nothing to act on, so the dialog is not shown.
        if (activity.detailBean == null) {
            return
        }
        //是否可以举报
        val hasViewPermissions: Boolean
        // When the viewer is the author, viewing is always permitted and the block-author option
        // is hidden. Otherwise the bean's own hasViewPermissions is used, and the !! throws
        // NullPointerException if that field is null.
        if (activity.detailBean?.userId == LoginUtils.getUserInfo()?.id) {
            hasViewPermissions = true
            activity.isShowPingBiAuthor = false
        } else {
            hasViewPermissions = activity.detailBean?.hasViewPermissions!!
            activity.isShowPingBiAuthor = true
        }
        // hasFavorite and hasBlack are read once, when the dialog is built, and !! throws if
        // either is null.
        XPopup.Builder(activity).asCustom(
            ShareDialog(activity, activity.detailBean?.hasFavorite!!,
                activity.detailBean?.hasBlack!!,
                hasViewPermissions,
                activity.isShowPingBiAuthor,
                object : ShareDialog.ShareDialogDelegate {
                    override fun onWechat() {
                        // These overloads take only a channel key, with no item id. They use the
                        // same keys as the dynamic-list share dialog.
                        activity.getShareInfo("wx")
                    }

                    override fun onWechatCircle() {
                        activity.getShareInfo("pyq")
                    }

                    override fun onQQ() {
                        activity.getShareInfo("qq")
                    }

                    override fun onSina() {
                        activity.getShareInfo("sina")
                    }

                    override fun onCopyLink() {
                        activity.getShareInfo("copylink")
                    }

                    override fun onReport() {
                        activity.onReportDialog(1)
                    }

                    override fun onEdit() {
                        if (activity.detailBean == null) return
                        // Type 1 can be edited only while result is empty; otherwise a toast says
                        // the match has ended and cannot be edited. Type 2 opens the article
                        // editor with id, title and content. Type 3 opens the dynamic editor with
                        // id and content. Any other type does nothing.
                        if (activity.detailBean?.type == 1) {
                            if (TextUtils.isEmpty(activity.detailBean!!.result)) {
                                activity.startActivity<JIngCaiSelectActivity>("isedit" to true,"bean" to activity.detailBean)
                            } else {
                                ToastUtil.showToastCustomerWrong("赛事已结束\n不可编辑", activity)
                            }
                        } else if (activity.detailBean?.type == 2) {
                            activity.startActivity<ReleaseArticleActivity>(
                                "isedit" to true,
                                "id" to activity.detailBean?.id,
                                "title" to activity.detailBean?.title,
                                "content" to activity.detailBean?.content
                            )
                        } else if (activity.detailBean?.type == 3) {
                            activity.startActivity<ReleaseDynamicActivity>(
                                "isedit" to true,
                                "id" to activity.detailBean?.id,
                                "content" to (activity.detailBean?.content)
                            )
                        }
                    }

                    override fun onPingBi() {
                        // When hasBlack is 0, a confirmation dialog opens first. Any other value
                        // unblocks directly. A null detailBean also lands in the else branch and
                        // throws at the !!.
                        if (activity.detailBean != null && activity.detailBean?.hasBlack == 0) {
                            activity.onPingBiDialog()
                        } else {
                            activity.mPresenter.cancelPingBi(activity.detailBean?.userId!!)
                        }
                    }

                    override fun onLongPic() {
                        // Passes the whole bean to the long-picture screen.
                        activity.startActivity<LongPicActivity>("bean" to activity.detailBean)
                    }

                    override fun onCollect() {
                        // Toggles on hasFavorite == 0. A null detailBean falls into the else
                        // branch and throws at the !!.
                        if (activity.detailBean != null && activity.detailBean?.hasFavorite == 0) {
                            activity.mPresenter.collect(activity.detailBean?.id!!)
                        } else {
                            activity.mPresenter.uncollect(activity.detailBean?.id!!)
                        }
                    }
                })).show()
    }
}
