/*
 * Builds a shareable card of an answer-test result and hands a saved image of it to WeChat, QQ,
 * Weibo or the gallery. initView registers the Weibo API, creates the Tencent instance and fills
 * the card. Half a second later it has ViewUtils.saveScrollView write rel_content to imagePath
 * plus filename. Every share and save action reads that same file, so each depends on the delayed
 * write having run first.
 */
package com.velnenor.magicfootball.ui.main.release.answer.result

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.net.Constans
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.widget.ViewUtils
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.tauth.Tencent

import kotlinx.android.synthetic.main.activity_answer_share.*

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException

/**
 * 答题结果分享
 */
class AnswerShareActivity : BaseKActivity() {

    var count: Int = 0
    var grade: Int = 0
    var mTencent: Tencent? = null
    var mWBAPI: IWBAPI? = null
    /**
     * Created when the activity is constructed, so the delayed snapshot runs on the main thread's
     * looper.
     */
    var handler: Handler = Handler()
    /**
     * Directory of the snapshot. Every reader joins it to filename with "/".
     */
    var imagePath = Environment.getExternalStorageDirectory().toString() + "/MagicFootBall/ShareImage/Answer/"
    var filename = "answer.png"

    override fun layoutId(): Int {
        return R.layout.activity_answer_share
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun initView() {
        initSdk()
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this)
        count = intent.getIntExtra("count", 0)
        grade = intent.getIntExtra("grade", 0)
        // Uses the same 60-point pass threshold as the result screen.
        if (grade >= 60) {
            tv_desc.text = "通过创作者发文资格测试"
            tv_desc.setTextColor(resources.getColor(R.color.color_main))
        } else {
            tv_desc.text = "未通过创作者发文资格测试"
            tv_desc.setTextColor(resources.getColor(R.color.color_text))
        }
        tv_count_text.text = "答对${count}题，得分: "
        tv_grade.text = "${grade}分"
        // The delay means the capture runs after initView has returned and the texts above have
        // been set.
        handler.postDelayed({
            ViewUtils.saveScrollView(this, rel_content, imagePath, filename)
        }, 500)

        ImageLoader.loadHead(this, image_avatar, LoginUtils.getUserInfo()?.userImg)
        tv_username.text = LoginUtils.getUserInfo()?.nickname
        LoginUtils.getCustomConfig()?.let {  ImageLoader.loadImage(this, image_qrcode, it.qrCodeUrlBlack) }
        // Scene 0 here and 1 for the next button are passed straight through as req.scene.
        ll_wechat.setOnClickListener {//微信好友
            wxShareImage(0)
        }
        ll_wechat_circle.setOnClickListener {//朋友圈
            wxShareImage(1)
        }
        ll_qq.setOnClickListener {//qq好友
            shareToQQ()
        }
        ll_sina.setOnClickListener {//新浪微博
            shareToWeiBo()
        }
        ll_save_pic.setOnClickListener {//保存图片
            // The same path the snapshot was written to.
            val path = "$imagePath/$filename"
            val file = File(path)
            try {
                MediaStore.Images.Media.insertImage(LoginUtils.getContext().getContentResolver(), file.absolutePath, filename, null)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

            LoginUtils.getContext().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$path")))
            showToast("保存成功")
        }
        tv_cancel.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        getData()
    }

    fun wxShareImage(shareType: Int) {
        // Requires Constans.wx_api to be set before this is called; the !! throws otherwise.
        if (!Constans.wx_api!!.isWXAppInstalled) {
            ToastUtil.showShortToast("您还未安装微信!")
        } else {
            // If the snapshot is missing or cannot be decoded, the method returns without sharing
            // or showing a message.
            val mBitmap = BitmapFactory.decodeFile("$imagePath/$filename") ?: return
            val wXImageObject = WXImageObject(mBitmap)
            // The 150x150 thumbnail is scaled from the full bitmap before that bitmap is recycled,
            // and bmpToByteArray then encodes it as PNG.
            val thumbBitmap = Bitmap.createScaledBitmap(mBitmap, 150, 150, true)
            mBitmap.recycle()
            val msg = WXMediaMessage()
            msg.mediaObject = wXImageObject // 设置媒体数据对象
            msg.thumbData = bmpToByteArray(thumbBitmap)// 设置缩略图
            val req = SendMessageToWX.Req()
            // Produces, for example, "imgshareappdata" followed by the current time in
            // milliseconds.
            req.transaction = buildTransaction("imgshareappdata")
            req.message = msg
            req.scene = shareType
            Constans.wx_api!!.sendReq(req)
        }
    }

    private fun buildTransaction(type: String?): String? {
        // A null type yields the milliseconds alone.
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    fun bmpToByteArray(bm: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores the quality value of 100 for this format.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return baos.toByteArray()
    }


    /**
     * 分享本地图片到QQ
     */
    fun shareToQQ() {
        val imgLocalUrl = "$imagePath/$filename"
        val params = Bundle()
        params.putString("imageLocalUrl", imgLocalUrl)
        params.putInt("req_type", 5)
        // Requires mTencent, created in initView, and passes no result listener.
        mTencent!!.shareToQQ(this, params, null)
    }

    /**
     * 初始化新浪微博
     */
    fun initSdk() {
        val authInfo = AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "AnswerShareActivity")
        // Runs before the Tencent instance is created, so mWBAPI is ready before any click.
        mWBAPI = WBAPIFactory.createWBAPI(this)
        mWBAPI?.registerApp(this, authInfo)
    }

    fun shareToWeiBo() {
        val weibMessage = WeiboMultiMessage()//初始化微博的分享消息
        val imageObject = ImageObject()
        // Decodes the same snapshot file the other share actions use.
        val mBitmap = BitmapFactory.decodeFile("$imagePath/$filename")
        imageObject.setImageData(mBitmap)
        weibMessage.imageObject = imageObject
        mWBAPI?.shareMessage(weibMessage, false)
    }

    /**
     * Empty; initData calls it.
     */
    fun getData(){

    }

}
