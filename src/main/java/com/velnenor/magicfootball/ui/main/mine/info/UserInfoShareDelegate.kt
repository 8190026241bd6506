/*
 * Handles the share dialog's choices for a user profile, with all data taken from one
 * ShareInfoBean. The WeChat options load the bean's image as a 200x200 bitmap on a new thread,
 * because Glide's submit().get() blocks. They then share url, title and content through
 * WxShareUtils, with a trailing flag of true for onWechat and false for onWechatCircle. QQ and
 * Weibo are handed to activity methods, and copy link puts the url on the clipboard.
 */
package com.velnenor.magicfootball.ui.main.mine.info

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.velnenor.magicfootball.ui.main.home.detail.ShareInfoBean
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.WxShareUtils
import com.velnenor.magicfootball.utils.xpdialog.OnlyShareDialog

internal class UserInfoShareDelegate(private val activity: UserInfoActivity, private val bean: ShareInfoBean
) : OnlyShareDialog.OnlyShareDialogDelegate {
    override fun onWechat() {
        if (!TextUtils.isEmpty(bean.image)) {
            Thread(Runnable {
                // Any load failure yields a null bitmap, so the share still goes ahead with null,
                // as in the no-image branch.
                val bitmap = try { Glide.with(activity)
                    .asBitmap()
                    .load(bean.image)
                    .submit(200, 200).get() } catch (e: Exception) { null }
                WxShareUtils.shareWeb(bean.url, bean.title, bean.content, bitmap, true)
            }).start()
        } else {
            // With an empty image URL the share runs on the calling thread with no bitmap.
            WxShareUtils.shareWeb(bean.url, bean.title, bean.content, null, true)
        }

    }

    override fun onWechatCircle() {
        if (!TextUtils.isEmpty(bean.image)) {
            Thread(Runnable {
                val bitmap = try { Glide.with(activity)
                    .asBitmap()
                    .load(bean.image)
                    .submit(200, 200).get() } catch (e: Exception) { null }
                WxShareUtils.shareWeb(bean.url, bean.title, bean.content, bitmap, false)
            }).start()
        } else {
            WxShareUtils.shareWeb(bean.url, bean.title, bean.content, null, false)
        }
    }

    override fun onQQ() {
        activity.shareToQQ(bean)
    }

    override fun onSina() {
        activity.shareToWeiBo(bean)
    }

    override fun onCopyLink() {
        val sharingUrl = bean.url
        val clipboardManager =
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The plain-text clip holds only bean.url, and setPrimaryClip replaces whatever was on the
        // clipboard.
        val clipData = ClipData.newPlainText("Label", sharingUrl)
        clipboardManager.setPrimaryClip(clipData)
        ToastUtil.showShortToast("已复制到剪贴板")
    }

}
