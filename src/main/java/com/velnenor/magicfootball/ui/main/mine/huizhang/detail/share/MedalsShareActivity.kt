/*
 * Shows a badge-share card and sends it to social apps. initView fills the card from the intent's
 * bean and sharemsg, the logged-in user's avatar and nickname, and the QR code that
 * MedalsSharePresenter returns through onCofigSuccess. Once storage access is settled,
 * getPermission leads to savePic, which renders the rel_content scroll view into
 * imagePath/filename. The WeChat, QQ, Weibo and save-to-gallery buttons all read that one file, so
 * they only have an image to work with after the delayed render has written it.
 */
package com.velnenor.magicfootball.ui.main.mine.huizhang.detail.share

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.net.Constans
import com.velnenor.magicfootball.ui.main.CustomConfigBean
import com.velnenor.magicfootball.ui.main.mine.huizhang.BadgeItemBean
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.velnenor.magicfootball.widget.MineCircleImageView
import com.velnenor.magicfootball.widget.ViewUtils
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.tencent.connect.share.QQShare
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.tauth.Tencent

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException

class MedalsShareActivity : BaseKActivity(), MedalsShareContract.View {

    /**
     * Built lazily on first use in initView, where attachView links it back to this view before
     * getConfig is called.
     */
    val mPresenter by lazy { MedalsSharePresenter(this) }
    var selectBean: BadgeItemBean? = null
    var mTencent: Tencent? = null
    var handler: Handler = Handler()

    /**
     * Folder under the external storage root for the rendered card; savePic writes into it and
     * every share path reads "$imagePath/$filename" from it.
     */
    var imagePath: String = Environment.getExternalStorageDirectory()
        .toString() + "/" + "MagicFootBall" + "/" + "ShareImage/HuiZhang" + "/"

    var filename: String = "badge.png"

    var sharemsg: String = ""
    var mWBAPI: IWBAPI? = null

    override fun layoutId(): Int {
        return R.layout.activity_badge_share
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun initView() {
        initSdk()
        mPresenter.attachView(this)
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this)
        // The non-null cast needs the caller to put a BadgeItemBean under "bean"; a missing extra
        // throws here.
        selectBean = intent.getSerializableExtra("bean") as BadgeItemBean
        // toString turns a missing extra into the text "null" instead of leaving the field null.
        sharemsg = intent.getStringExtra("sharemsg").toString()
        findViewById<TextView>(R.id.tv_level_desc).text = sharemsg
        if (selectBean != null) {
            ImageLoader.loadImage(this, findViewById(R.id.image_share_logo), selectBean?.image)
            findViewById<TextView>(R.id.tv_level_name).text = "获得 ${selectBean?.name} 徽章"
        }
        mPresenter.getConfig()
        // Called after the views are filled, because getting storage access ends in savePic
        // capturing these views.
        getPermission()
        ImageLoader.loadHead(this, findViewById<MineCircleImageView>(R.id.image_avatar), LoginUtils.getUserInfo()?.userImg)
        findViewById<TextView>(R.id.tv_username).text = LoginUtils.getUserInfo()?.nickname
        findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener {
            // The number passed here goes unchanged into the WeChat request scene, so this button
            // and the next one pick their target by it.
            wxShareImage(0)
        }
        findViewById<LinearLayout>(R.id.ll_wechat_circle).setOnClickListener {
            wxShareImage(1)
        }
        findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
            shareToQQ()
        }
        findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener {
            shareToWeiBo()
        }
        findViewById<LinearLayout>(R.id.ll_save_pic).setOnClickListener {
            // Copies the already rendered file into the MediaStore image collection under the
            // title filename, then broadcasts a media-scan intent for the same path; the
            // FileNotFoundException that insertImage throws when nothing has been rendered there
            // is only printed.
            val filePath = "$imagePath/$filename"
            val mImage = File(filePath)
            try {
                MediaStore.Images.Media.insertImage(
                    LoginUtils.getContext().contentResolver, mImage.absolutePath, filename, null
                )
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            LoginUtils.getContext()
                .sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://$filePath")))
            showToast("保存成功")
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }
    }

    fun getPermission() {
        // There are three paths by API level. On R and later, all-files access is checked, and if
        // it is missing the settings screen opens and onActivityResult carries on with request
        // code 1002. On O through Q the runtime write permission is asked for. Below O, savePic
        // runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // request 管理所有文件 权限
            if (Environment.isExternalStorageManager()) {
                savePic()
            } else {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:$packageName") // 根据包名请求权限
                startActivityForResult(intent, 1002) // 自定义请求码，结果需在返回后再次调用 Environment.isExternalStorageManager() 判断
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O through Q the storage write permission is asked for; savePic runs once it is
            // granted.
            RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
                if (granted) savePic() else ToastUtil.showShortToast("存储权限获取失败")
            }
        } else {
            savePic()
        }
    }

    fun savePic() {
        // 延时后将内容区域保存为图片
        handler.postDelayed({
            // The 500 ms wait on the main-thread Handler gives the views filled in initView time
            // to draw before ViewUtils captures them.
            ViewUtils.saveScrollView(
                this, findViewById<NestedScrollView>(R.id.rel_content), imagePath, filename
            )
        }, 500)
    }

    override fun initData() {
        getData()
    }

    fun getData() {

    }

    override fun onCofigSuccess(bean: CustomConfigBean) {
        ImageLoader.loadImage(this, findViewById<ImageView>(R.id.image_qrcode), bean.qrCodeUrl)
    }

    //微信app分享图片
    fun wxShareImage(shareType: Int) {
        // Constans.wx_api must already be set, or the !! throws; when WeChat is not installed the
        // call ends with a toast.
        if (!Constans.wx_api!!.isWXAppInstalled) {
            ToastUtil.showShortToast("您还未安装微信!")
            return
        }
        // decodeFile returns null when the image has not been saved yet; nothing is shared then.
        val bitmap = BitmapFactory.decodeFile("$imagePath/$filename") ?: return
        // The full bitmap becomes the shared image, and a 150 by 150 copy, stretched if the source
        // is not square, becomes the PNG thumbnail bytes.
        val imgObj = WXImageObject(bitmap)
        val scaledBitmap = bitmap.let {
            Bitmap.createScaledBitmap(it, 150, 150, true)
        }
        bitmap.recycle()
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        msg.thumbData = bmpToByteArray(scaledBitmap)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("imgshareappdata")
        req.message = msg
        req.scene = shareType
        Constans.wx_api!!.sendReq(req)
    }

    private fun buildTransaction(type: String?): String {
        // Appends the current millisecond time to type, e.g. "imgshareappdata" at time 1234 gives
        // "imgshareappdata1234"; a null type gives just the time.
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    fun bmpToByteArray(bm: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return baos.toByteArray()
    }

    //QQ, 微博分享 图片
    fun shareToQQ() {
        val fileName = "$imagePath/$filename"
        val params = Bundle()
        // QQ gets only the local path of the rendered file, not decoded bytes; with a null
        // listener, no share result comes back here.
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, fileName)
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE)
        // mTencent is created in initView, so this needs initView to have run.
        mTencent!!.shareToQQ(this, params, null)
    }

    fun initSdk() {
        val redirectUrl = "https://api.weibo.com/oauth2/default.html"
        val scope = "MedalsShareActivity"
        // AuthInfo bundles the app key, redirect URL and scope, and registerApp hands it to the
        // API object created on the next line, which shareToWeiBo later uses.
        val authInfo = AuthInfo(this, "YOUR_WEIBO_APP_KEY", redirectUrl, scope)
        mWBAPI = WBAPIFactory.createWBAPI(this)
        mWBAPI?.registerApp(this, authInfo)
    }

    fun shareToWeiBo() {
        val obj = WeiboMultiMessage()
        val imageObj = ImageObject()
        val bitmap = BitmapFactory.decodeFile("$imagePath/$filename")
        imageObj.setImageData(bitmap)
        obj.imageObject = imageObj
        // The safe call skips sharing if mWBAPI is still null.
        mWBAPI?.shareMessage(obj, false)
    }

    private fun startInstallPermissionSettingActivity() {
        // Opens the unknown-sources setting for the fixed package name with request code 333;
        // onActivityResult runs savePic only when that screen returns RESULT_OK.
        val uri: Uri = Uri.parse("package:" + "com.velnenor.magicfootball")
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri)
        startActivityForResult(intent, 333)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The SDK check guards isExternalStorageManager, which exists only from Android R; code
        // 1002 matches the settings screen started in getPermission.
        if (requestCode == 1002 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //未获取权限时提示存储权限获取失败
            if (Environment.isExternalStorageManager()) {
                savePic()
            } else {
                ToastUtil.showShortToast("存储权限获取失败")
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 333) {
            savePic()
        }
    }

    /**
     * Presenter errors, including the request errors it forwards here, reach the user with no
     * message.
     */
    override fun onFail(msg: String) {

    }

    override fun onNetWorkFail(exception: Throwable?) {

    }
}
