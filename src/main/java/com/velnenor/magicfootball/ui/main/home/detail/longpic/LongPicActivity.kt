/*
 * Shows a plan from the DetailBean passed in the intent as one long scrollable page, saves that
 * page as a PNG on external storage, and lets the user save it to the gallery or share it.
 * initView fills the header and tag, then picks one of several plan layouts by type and planType.
 * It also asks the presenter for config, whose success callback loads a QR code image into the
 * page. It then requests storage access; once access is granted, savePic captures scroll_view
 * after a delay. The share buttons and the save button all read the same file, imagePath plus
 * filename, so they depend on that capture having been written, and onActivityResult resumes the
 * capture when a settings screen returns.
 */
package com.velnenor.magicfootball.ui.main.home.detail.longpic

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
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.net.Constans
import com.velnenor.magicfootball.ui.main.CustomConfigBean
import com.velnenor.magicfootball.ui.main.home.TagBean
import com.velnenor.magicfootball.ui.main.home.detail.DetailBean
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LogUtils
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.TimeUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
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
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.activity_long_pic.*

class LongPicActivity : BaseKActivity(), LongPicContract.View {


    // Set once in initView from the "bean" extra. setGameStatus and the layout helpers read it
    // afterwards, for example for roi.
    var detailBean:DetailBean? = null
    // Built during construction on the main thread, so the delayed capture in savePic runs on the
    // UI thread.
    var handler: Handler = Handler()
    var mTencent: Tencent? = null
    // Directory on shared external storage, ending in "/". Every reader joins it with another "/"
    // and filename, so the paths hold a double slash, which file APIs treat as one separator.
    var imagePath = (Environment.getExternalStorageDirectory()).toString() + "/MagicFootBall/ShareImage/"
    // Created on first access. initView attaches this activity as the view before asking for
    // config.
    val mPresenter: LongPicPresenter by lazy {
        LongPicPresenter(this)
    }
    var mWBAPI: IWBAPI? = null
    // Must stay equal to the name savePic passes to ViewUtils.saveScrollView, which is the literal
    // "detail.png". The save and share handlers find the file only by this name.
    var filename: String = "detail.png"

    override fun layoutId(): Int {
        return R.layout.activity_long_pic
    }

    override fun initView() {
        mPresenter.attachView(this)
        // Instance that shareToQQ dereferences with !!, so it must be created before the QQ button
        // can be tapped.
        mTencent =  Tencent.createInstance("YOUR_QQ_APP_ID", this)
        // The non-nullable cast throws if the "bean" extra is missing or of another type, so
        // detailBean is non-null from here on.
        detailBean = intent.getSerializableExtra("bean") as DetailBean
        // Asynchronous request. Only onCofigSuccess uses the reply, to load the QR code image.
        mPresenter.getConfig()
        // Registers the Weibo API before any share button can call shareToWeiBo.
        initSdk()

        var baseUrl = "http://api.app.example/html/editor/v1/"
        ed_content.setBaseUrl(baseUrl)

        if(detailBean!=null){
            // Content is loaded only when present. The editor is switched to read-only after all
            // plan branches, at the end of initView.
            if (!TextUtils.isEmpty(detailBean?.content)) {
                ed_content.loadUrlWithCode("","","")
                ed_content?.setContent(detailBean?.content, false)
            }

            if (!TextUtils.isEmpty(detailBean?.title)) {
                tv_title?.text = detailBean?.title
            }

            if (!TextUtils.isEmpty(detailBean?.userImg)) {
                ImageLoader.loadHead(this, image_avatar, detailBean?.userImg)
            }

            if (!TextUtils.isEmpty(detailBean?.nickname)) {
                tv_username?.text = detailBean?.nickname
            }
            // A publishTime of 0 leaves tv_publish_time as inflated. Any other value is formatted
            // as month and day after the prefix.
            if (detailBean == null || detailBean?.publishTime != 0L) {
                val time: String? = TimeUtils.millis2String(
                    detailBean!!.publishTime,
                    SimpleDateFormat("MM月dd日")
                )
                tv_publish_time?.text = "发布于${time}"
            }

            // roiTags must be non-null, because of the !!. Only the first tag is shown: type 0
            // uses the icon-plus-text tag ll_tag2, and any other type uses the plain stroked text
            // tag.
            if (detailBean?.roiTags!!.isEmpty()) {
                rel_tag.visibility = View.GONE
            } else {
                rel_tag.visibility = View.VISIBLE
                var tagBean: TagBean = detailBean!!.roiTags[0]
                if (tagBean.type == 0) {
                    //彩种
                    ll_tag2.visibility = View.VISIBLE
                    tv_tag_1.visibility = View.GONE
                    tv_tag_2.text = tagBean.tag
                    ImageLoader.loadImage(LoginUtils.getContext(),iv_tag_2,tagBean.logo)
                } else {
                    //其他
                    ll_tag2.visibility = View.GONE
                    tv_tag_1.visibility = View.VISIBLE
                    tv_tag_1.text = tagBean.tag
                    tv_tag_1.setBackgroundResource(R.drawable.bg_tag_stroke2)
                }

            }

            // Only type 1 picks a plan layout, by planType. yapan, oupan and daxiao fill the
            // single-game card from gameList[0]; jingcai, nine and frtn switch to their own
            // tables; type 3 only hides the title. Any other combination leaves the card as
            // inflated.
            if(detailBean?.type == 1 && detailBean?.planType == "yapan"){

                ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_f)

                // An empty gameList hides the game card. Games after the first are not shown in
                // this card.
                var gameList: MutableList<DetailBean.GameInfoBean> = detailBean!!.gameList
                if (gameList.size > 0) {
                    ll_game.visibility = View.VISIBLE
                    var gameInfo: DetailBean.GameInfoBean = detailBean!!.gameList[0]
                    tv_league_type.text = gameInfo.league

                    setGameStatus(gameInfo)

                    ImageLoader.loadImage(this, image_home, gameInfo?.homeLogo)
                    ImageLoader.loadImage(this, image_away, gameInfo?.awayLogo)

                    tv_home.text = gameInfo?.home
                    tv_away.text = gameInfo?.away

                    // In this plan type the middle column shows yazhiOdds.handicap instead of a
                    // draw, so the draw label is hidden.
                    tv_draw.visibility = View.GONE
                    // guess "home" highlights the left cell with gameInfo.odds, and any other
                    // value highlights the right cell. The opposite side's number is filled from
                    // yazhiOdds only when it is present.
                    if (gameInfo?.guess == "home") {
                        image_j_left.visibility = View.VISIBLE
                        tv_win.setTextColor(resources.getColor(R.color.white))
                        tv_win_num.setTextColor(resources.getColor(R.color.white))
                        //主胜让分
                        ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_s)
                        tv_win.text = "主胜"
                        tv_win_num.text = gameInfo?.odds
                        if (gameInfo?.yazhiOdds != null) {
                            tv_draw.text = ""
                            tv_draw_num.text = gameInfo?.yazhiOdds?.handicap
                            tv_loss.text = "客胜"
                            tv_loss_num.text = gameInfo?.yazhiOdds?.away
                        }
                    } else {
                        //客胜
                        image_j_right.visibility = View.VISIBLE
                        ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_s)
                        tv_loss.setTextColor(resources.getColor(R.color.white))
                        tv_loss_num.setTextColor(resources.getColor(R.color.white))
                        tv_loss.text = "客胜"
                        tv_loss_num.text = gameInfo?.odds
                        if (gameInfo?.yazhiOdds != null) {
                            tv_win.text = "主胜"
                            tv_win_num.text = gameInfo?.yazhiOdds?.home
                            tv_draw.text = ""
                            tv_draw_num.text = gameInfo?.yazhiOdds?.handicap
                        }

                    }
                } else {
                    ll_game.visibility = View.GONE
                }
            }else if(detailBean?.type == 1 && detailBean?.planType == "oupan"){

                // The unselected middle background is set first, so the "1" branch below can
                // replace it with the selected one.
                ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_n)

                var gameList: MutableList<DetailBean.GameInfoBean> = detailBean!!.gameList
                if (gameList.size > 0) {
                    ll_game.visibility = View.VISIBLE
                    var gameInfo: DetailBean.GameInfoBean = detailBean!!.gameList[0]
                    tv_league_type.text = gameInfo.league

                    setGameStatus(gameInfo)

                    ImageLoader.loadImage(this, image_home, gameInfo?.homeLogo)
                    ImageLoader.loadImage(this, image_away, gameInfo?.awayLogo)

                    tv_home.text = gameInfo?.home
                    tv_away.text = gameInfo?.away

                    // guess "3" selects the left cell, "1" the middle and anything else the right.
                    // The picked cell shows gameInfo.odds and the other two come from oupanOdds.
                    // For example, guess "1" with odds "3.10" puts 3.10 in tv_draw_num and fills
                    // win and loss from oupanOdds.win and oupanOdds.loss.
                    if (gameInfo?.guess == "3") {
                        image_j_left.visibility = View.VISIBLE
                        ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_s)
                        tv_win.setTextColor(resources.getColor(R.color.white))
                        tv_win_num.setTextColor(resources.getColor(R.color.white))
                        //主胜
                        tv_win.text = "主胜"
                        tv_win_num.text = gameInfo?.odds
                        if (gameInfo?.oupanOdds != null) {
                            tv_draw.text = "平"
                            tv_draw_num.text = gameInfo?.oupanOdds?.draw
                            tv_loss.text = "客胜"
                            tv_loss_num.text = gameInfo?.oupanOdds?.loss
                        }
                    } else if (gameInfo?.guess == "1") {
                        image_j_middle.visibility = View.VISIBLE
                        ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_s)
                        tv_draw.setTextColor(resources.getColor(R.color.white))
                        tv_draw_num.setTextColor(resources.getColor(R.color.white))
                        //平
                        tv_draw.text = "平"
                        tv_draw_num.text = gameInfo?.odds
                        if (gameInfo?.oupanOdds != null) {
                            tv_win.text = "主胜"
                            tv_win_num.text = gameInfo?.oupanOdds?.win
                            tv_loss.text = "客胜"
                            tv_loss_num.text = gameInfo?.oupanOdds?.loss
                        }
                    } else {
                        //客胜
                        image_j_right.visibility = View.VISIBLE
                        ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_s)
                        tv_loss.setTextColor(resources.getColor(R.color.white))
                        tv_loss_num.setTextColor(resources.getColor(R.color.white))
                        tv_loss.text = "客胜"
                        tv_loss_num.text = gameInfo?.odds
                        if (gameInfo?.oupanOdds != null) {
                            tv_win.text = "主胜"
                            tv_win_num.text = gameInfo?.oupanOdds?.win
                            tv_draw.text = "平"
                            tv_draw_num.text = gameInfo?.oupanOdds?.draw
                        }
                    }
                } else {
                    ll_game.visibility = View.GONE
                }

            }else if(detailBean?.type == 1 && detailBean?.planType == "daxiao"){

                ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_f)

                var gameList: MutableList<DetailBean.GameInfoBean> = detailBean!!.gameList
                if (gameList.size > 0) {
                    ll_game.visibility = View.VISIBLE
                    var gameInfo: DetailBean.GameInfoBean = detailBean!!.gameList[0]
                    tv_league_type.text = gameInfo.league

                    setGameStatus(gameInfo)

                    ImageLoader.loadImage(this, image_home, gameInfo?.homeLogo)
                    ImageLoader.loadImage(this, image_away, gameInfo?.awayLogo)

                    tv_home.text = gameInfo?.home
                    tv_away.text = gameInfo?.away

                    tv_draw.visibility = View.GONE
                    // guess "da" selects the left cell with gameInfo.odds, and any other value the
                    // right cell. When present, daxiaoOdds supplies the opposite side and the
                    // handicap for the middle number.
                    if (gameInfo?.guess == "da") {
                        image_j_left.visibility = View.VISIBLE
                        tv_win.setTextColor(resources.getColor(R.color.white))
                        tv_win_num.setTextColor(resources.getColor(R.color.white))
                        //大小球
                        ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_s)
                        tv_win.text = "大球"
                        tv_win_num.text = gameInfo?.odds
                        if (gameInfo?.daxiaoOdds != null) {
                            tv_draw.text = ""
                            tv_draw_num.text = gameInfo?.daxiaoOdds?.handicap
                            tv_loss.text = "小球"
                            tv_loss_num.text = gameInfo?.daxiaoOdds?.under
                        }
                    } else {
                        //小球
                        image_j_right.visibility = View.VISIBLE
                        tv_loss.setTextColor(resources.getColor(R.color.white))
                        ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_s)
                        tv_loss_num.setTextColor(resources.getColor(R.color.white))
                        tv_loss.text = "小球"
                        tv_loss_num.text = gameInfo?.odds
                        if (gameInfo?.daxiaoOdds != null) {
                            tv_win.text = "大球"
                            tv_win_num.text = gameInfo?.daxiaoOdds?.over
                            tv_draw.text = ""
                            tv_draw_num.text = gameInfo?.daxiaoOdds?.handicap
                        }

                    }
                } else {
                    ll_game.visibility = View.GONE
                }

            }else if(detailBean?.type == 1 && detailBean?.planType == "jingcai"){
                //竞彩
                ll_game.visibility = View.GONE
                ll_jingcai.visibility = View.VISIBLE
                //获取比赛
                var gameList: MutableList<DetailBean.GameInfoBean> = detailBean!!.gameList
                if(gameList.size>0){
                    setJingCaiRow(detailBean!!)
                }

            }else if(detailBean?.type == 1 && detailBean?.planType == "nine"){
                //任九场
                ll_game.visibility = View.GONE
                ll_frtn.visibility = View.VISIBLE
                var gameList: MutableList<DetailBean.GameInfoBean> = detailBean!!.gameList
                if(gameList.size > 0){
                    // setTableData fills the grid only when exactly 14 games are present.
                    // setLotterInfo still runs for any list size.
                    setTableData(detailBean!!.gameList)
                }
                setLotterInfo(detailBean!!)
            }else if(detailBean?.type == 1 && detailBean?.planType == "frtn"){
                //胜负彩
                ll_game.visibility = View.GONE
                ll_frtn.visibility = View.VISIBLE
                var gameList: MutableList<DetailBean.GameInfoBean> = detailBean!!.gameList
                if(gameList.size > 0){
                    setTableData(detailBean!!.gameList)
                }
                setLotterInfo(detailBean!!)
            }else if(detailBean?.type == 3){
                tv_title.visibility = View.GONE
            }
        }
        // Applies to every plan type, so the captured page shows the content as rendered, not as
        // an editable field.
        ed_content?.setInputEnabled(false)

        // Starts the capture right at startup. The share and save buttons rely on the file it
        // writes.
        getPermission()

        // 0 and 1 become the WeChat request scene inside wxShareImage.
        ll_wechat.setOnClickListener {
            wxShareImage(0)
        }
        ll_wechat_circle.setOnClickListener {
            wxShareImage(1)
        }

        ll_qq.setOnClickListener {
            shareToQQ()
        }

        ll_sina.setOnClickListener {
            shareToWeiBo()
        }

        ll_save_pic.setOnClickListener {
            // Copies the captured PNG into the MediaStore image collection, then asks the media
            // scanner to index the file path. The success toast comes after the try, so it appears
            // whether or not insertImage threw FileNotFoundException.
            val path = "${imagePath}/${filename}"
            val appDir = File(path)
            try {
                MediaStore.Images.Media.insertImage(
                    contentResolver, appDir.absolutePath,
                    filename, null
                );
            } catch (e: FileNotFoundException) {
                e.printStackTrace();
            }
            val intent: Intent =  Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
            sendBroadcast(intent)
            ToastUtil.showToastCustomer("保存成功",this)
        }

        tv_cancel.setOnClickListener {
            finish()
        }
    }

    // On API 30 and up, saving needs all-files access. If it is not yet granted, the settings
    // screen opens and savePic runs from onActivityResult with code 1002. On API 26 to 29, the
    // storage write permission is asked for before saving. Older versions save directly.
    fun getPermission() {

        //版本高于Android 10，请求存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                savePic()
            } else {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:$packageName")
                startActivityForResult(intent, 1002)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 请求存储权限
            RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
                if (granted) savePic() else ToastUtil.showShortToast("存储权限获取失败")
            }
        } else {
            savePic()
        }
    }

    fun savePic() {
        // The capture runs 500 ms later, after initView has returned and the views have had a
        // chance to lay out.
        handler.postDelayed(Runnable {
            ViewUtils.saveScrollView(this,scroll_view,imagePath,"detail.png")
        },500)
    }

    override fun initData() {

    }

    // The QR code is part of the page that savePic captures.
    override fun onCofigSuccess(bean: CustomConfigBean) {
        var imgUrl = bean.qrCodeUrlBlack
        ImageLoader.loadImage(this,image_qrcode,imgUrl)
    }

    // Network and server failures are ignored, so the QR code slot keeps its inflated state.
    override fun onNetWorkFail(exception: Throwable?) {

    }

    override fun onFail(msg: String) {

    }

    // 转发到微信
    fun wxShareImage(shareType: Int) { // shareType 0好友 1朋友圈
        // Constans.wx_api is a shared instance, and the !! requires it to be set before this runs.
        if (!Constans.wx_api!!.isWXAppInstalled) {
            ToastUtil.showShortToast("您还未安装微信!")
            return
        }
        val path = "${imagePath}/${filename}"
        val file = File(path)
        // If the capture has not been written yet, the user gets a toast and the activity closes
        // instead of sending an empty share.
        if (!file.exists()) {
            ToastUtil.showToast("图片不存在，请稍后再试")
            finish()
            LogUtils.log("share picture but $path is not exist.")
            return
        }
        // 创建微信图片对象
        val imageObject = WXImageObject()
        imageObject.setImagePath(path)

        //创建微信多媒体对象的消息体
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject

        //创建消息对象
        val req = SendMessageToWX.Req()
        //分享类型,图片分享
        req.transaction = buildTransaction("imgshareappdata")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        // The scene actually sent is shareType. 0 and 1 match the SDK's WXSceneSession and
        // WXSceneTimeline values.
        req.scene = shareType
        Constans.wx_api!!.sendReq(req)
    }

    // Gives each WeChat request a unique transaction id, such as "imgshareappdata" followed by the
    // current epoch millis, or just the millis for a null type.
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis()
            .toString() else type + System.currentTimeMillis()
    }

    // Encodes the bitmap as PNG into memory. PNG is lossless, so the quality argument of 100 does
    // not change the output.
    fun bmpToByteArray(bm: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return baos.toByteArray()
    }

    // Sends the local captured file path as an image share. The null listener means no callback
    // reports the outcome.
    fun shareToQQ() {
        var imgUrl = "${imagePath}/${filename}"
        val params = Bundle()
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL,imgUrl)
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,  QQShare.SHARE_TO_QQ_TYPE_IMAGE)
        mTencent!!.shareToQQ(this,params,null);
    }
    fun initSdk() {
        // The AuthInfo carries the app key, the OAuth redirect URL and a scope string, and is
        // registered before any share.
        val authInfo = AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "LongPicActivity")
        mWBAPI = WBAPIFactory.createWBAPI(this)
        mWBAPI?.registerApp(this, authInfo)
    }


    fun shareToWeiBo() {
        val multiMessage = WeiboMultiMessage()
        val imageObject = ImageObject()
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
        // the image data then depends on whether the capture exists.
        imageObject.setImageData(BitmapFactory.decodeFile("${imagePath}/${filename}"))
        multiMessage.imageObject = imageObject
        mWBAPI?.shareMessage(multiMessage, false)
    }

    // Sets the centre text and the status line for one game from gamesBean.state. Only state 0
    // shows a start time; every other state leaves time empty. For example, state 2 yields " 已完赛"
    // with a leading space, and an unknown state yields a single space. The return-rate row ll_hbl
    // is hidden first and shown only for state 2.
    fun setGameStatus(gamesBean: DetailBean.GameInfoBean) {
        ll_hbl.visibility = View.GONE
        var status = gamesBean.state
        var state = ""
        var time = ""
        if (status == 0) {
            //未开赛
            time = TimeUtils.millis2String(gamesBean.gameStartTime,SimpleDateFormat("yyyy-MM-dd HH:mm"))
            tv_game_time.setTextColor(resources.getColor(R.color.color_text_808))
            tv_center_text.setTextColor(resources.getColor(R.color.color_text))
            tv_center_text.text = "VS"
            state = "未开赛"
        } else if (status == 1) {
            //进行中
            tv_game_time.setTextColor(resources.getColor(R.color.color_bg_unread))
            tv_center_text.setTextColor(resources.getColor(R.color.color_bg_unread))
            tv_center_text.text = gamesBean?.score
            state = "进行中"
        } else if (status == 2) {
            //已完赛
            tv_game_time.setTextColor(resources.getColor(R.color.color_text_808))
            tv_center_text.setTextColor(resources.getColor(R.color.color_text))
            tv_center_text.text = gamesBean?.score
            ll_hbl.visibility = View.VISIBLE
            // roi is shown as given with a % suffix. For example, a roi of 1.65 displays as "1.65%".
            tv_now_hbl.text = "${detailBean?.roi.toString()}%"
            // result "win" or "win_half" gets the red style. Every other result, including null or
            // empty, gets the grey loss style.
            if (gamesBean.result == "win" || gamesBean.result == "win_half") {
                //红
                tv_benchang.setBackgroundResource(R.drawable.bg_hbl)
                tv_benchang.setTextColor(resources.getColor(R.color.color_bg_unread))
                tv_now_hbl.setTextColor(resources.getColor(R.color.white))
                tv_now_hbl.setBackgroundResource(R.drawable.bg_hbl_r)
            } else {
                tv_benchang.setBackgroundResource(R.drawable.bg_hbl_loss)
                tv_benchang.setTextColor(resources.getColor(R.color.color_828))
                tv_now_hbl.setTextColor(resources.getColor(R.color.color_828))
                tv_now_hbl.setBackgroundResource(R.drawable.bg_hbl_loss_r)
            }
            state = "已完赛"
        } else if (status == 3) {
            //延期
            tv_game_time.setTextColor(resources.getColor(R.color.color_text_808))
            tv_center_text.setTextColor(resources.getColor(R.color.color_text))
            tv_center_text.text = "VS"

            state = "延期"
        } else if (status == 4) {
            //中断
            tv_game_time.setTextColor(resources.getColor(R.color.color_text_808))
            tv_center_text.setTextColor(resources.getColor(R.color.color_text))
            tv_center_text.text = "VS"
            state = "中断"
        } else if (status == 5) {
            //取消
            tv_game_time.setTextColor(resources.getColor(R.color.color_text_808))
            tv_center_text.setTextColor(resources.getColor(R.color.color_text))
            tv_center_text.text = "VS"
            state = "取消"
        }
        tv_game_time.text = "${time} ${state}"
    }


    // Fills the ll_jingcai rows for 2, 3 or 4 games, and shows or hides rows 3 and 4 to match. Any
    // other list size leaves the rows untouched, but the prize and stake lines at the end are
    // still set.
    fun setJingCaiRow(bean: DetailBean) {
        if (bean.gameList.size == 2) {
            var gamebean = bean.gameList[0]
            tv_jc_home1.text = gamebean?.home
            tv_jc_away1.text = gamebean?.away
            var time: String = TimeUtils.getChineseWeek(gamebean.gameStartTime)
            tv_time_row1.text = "${time} ${gamebean?.playNum}"
            // Each game's type must be non-null, because of the !!. Its value chooses how
            // setJingCaiSpf labels the pick.
            var type: String = gamebean?.type!!
            var guess = gamebean?.guess
            var odds = gamebean?.odds
            setJingCaiSpf(type, guess, odds, tv_jc_sf1, tv_jc_sf2)

            var gamebean2 = bean.gameList[1]
            tv_jc_home2.text = gamebean2?.home
            tv_jc_away2.text = gamebean2?.away
            var time2: String = TimeUtils.getChineseWeek(gamebean2.gameStartTime)
            tv_time_row2.text = "${time2} ${gamebean2?.playNum}"
            var type2: String = gamebean2?.type!!
            var guess2 = gamebean2?.guess
            var odds2 = gamebean2?.odds
            setJingCaiSpf(type2, guess2, odds2, tv_jc_sf3, tv_jc_sf4)

            tr_row3.visibility = View.GONE
            tr_row4.visibility = View.GONE
        } else if (bean.gameList.size == 3) {
            var gamebean = bean.gameList[0]
            tv_jc_home1.text = gamebean?.home
            tv_jc_away1.text = gamebean?.away
            var time: String = TimeUtils.getChineseWeek(gamebean.gameStartTime)
            tv_time_row1.text = "${time} ${gamebean?.playNum}"
            var type: String = gamebean?.type!!
            var guess = gamebean?.guess
            var odds = gamebean?.odds
            setJingCaiSpf(type, guess, odds, tv_jc_sf1, tv_jc_sf2)

            var gamebean2 = bean.gameList[1]
            tv_jc_home2.text = gamebean2?.home
            tv_jc_away2.text = gamebean2?.away
            var time2: String = TimeUtils.getChineseWeek(gamebean2.gameStartTime)
            tv_time_row2.text = "${time2} ${gamebean2?.playNum}"
            var type2: String = gamebean2?.type!!
            var guess2 = gamebean2?.guess
            var odds2 = gamebean2?.odds
            setJingCaiSpf(type2, guess2, odds2, tv_jc_sf3, tv_jc_sf4)

            var gamebean3 = bean.gameList[2]
            tv_jc_home3.text = gamebean3?.home
            tv_jc_away3.text = gamebean3?.away
            var time3: String = TimeUtils.getChineseWeek(gamebean3.gameStartTime)
            tv_time_row3.text = "${time3} ${gamebean3?.playNum}"
            var type3: String = gamebean3?.type!!
            var guess3 = gamebean3?.guess
            var odds3 = gamebean3?.odds
            setJingCaiSpf(type3, guess3, odds3, tv_jc_sf5, tv_jc_sf6)

            tr_row3.visibility = View.VISIBLE
            tr_row4.visibility = View.GONE
        } else if (bean.gameList.size == 4) {
            var gamebean = bean.gameList[0]
            tv_jc_home1.text = gamebean?.home
            tv_jc_away1.text = gamebean?.away
            var time: String = TimeUtils.getChineseWeek(gamebean.gameStartTime)
            tv_time_row1.text = "${time} ${gamebean?.playNum}"
            var type: String = gamebean?.type!!
            var guess = gamebean?.guess
            var odds = gamebean?.odds
            setJingCaiSpf(type, guess, odds, tv_jc_sf1, tv_jc_sf2)

            var gamebean2 = bean.gameList[1]
            tv_jc_home2.text = gamebean2?.home
            tv_jc_away2.text = gamebean2?.away
            var time2: String = TimeUtils.getChineseWeek(gamebean2.gameStartTime)
            tv_time_row2.text = "${time2} ${gamebean2?.playNum}"
            var type2: String = gamebean2?.type!!
            var guess2 = gamebean2?.guess
            var odds2 = gamebean2?.odds
            setJingCaiSpf(type2, guess2, odds2, tv_jc_sf3, tv_jc_sf4)

            var gamebean3 = bean.gameList[2]
            tv_jc_home3.text = gamebean3?.home
            tv_jc_away3.text = gamebean3?.away
            var time3: String = TimeUtils.getChineseWeek(gamebean3.gameStartTime)
            tv_time_row3.text = "${time3} ${gamebean3?.playNum}"
            var type3: String = gamebean3?.type!!
            var guess3 = gamebean3?.guess
            var odds3 = gamebean3?.odds
            setJingCaiSpf(type3, guess3, odds3, tv_jc_sf5, tv_jc_sf6)

            var gamebean4 = bean.gameList[3]
            tv_jc_home4.text = gamebean4?.home
            tv_jc_away4.text = gamebean4?.away
            var time4: String = TimeUtils.getChineseWeek(gamebean4.gameStartTime)
            tv_time_row4.text = "${time4} ${gamebean4?.playNum}"
            var type4: String = gamebean4?.type!!
            var guess4 = gamebean4?.guess
            var odds4 = gamebean4?.odds
            setJingCaiSpf(type4, guess4, odds4, tv_jc_sf7, tv_jc_sf8)

            tr_row3.visibility = View.VISIBLE
            tr_row4.visibility = View.VISIBLE
        }

        // Set for every list size, including sizes the branches above skip.
        tv_row_money_two.text = "奖金:${bean.expectAmount.toString()}元"
        tv_row_money.text = "金额:${bean?.activeAmount}元"

    }

    //竞彩押注处理
    fun setJingCaiSpf(
            type: String,
            guess: String?,
            odds: String?,
            tv_jc_sf1: TextView,
            tv_jc_sf2: TextView
    ) {
        // Writes one game's pick into two views. type "spf" uses plain labels and "rqspf" uses the
        // handicap-prefixed labels; any other type changes nothing. A missing guess or odds shows
        // "-". Single picks "3", "1" and "0" hide the second view.
        if (type == "spf") {
            if (guess.isNullOrEmpty() || odds.isNullOrEmpty()) {
                tv_jc_sf1?.text = "-"
                tv_jc_sf2?.visibility = View.GONE
            } else {
                if (guess == "3") {
                    tv_jc_sf1?.text = "胜(${odds})"
                    tv_jc_sf2?.visibility = View.GONE
                } else if (guess == "1") {
                    tv_jc_sf1?.text = "平(${odds})"
                    tv_jc_sf2?.visibility = View.GONE
                } else if (guess == "0") {
                    tv_jc_sf1?.text = "负(${odds})"
                    tv_jc_sf2?.visibility = View.GONE
                } else if (guess == "31") {//胜平
                    // Double picks need odds as "a,b". For example, guess "31" with "1.80,3.20"
                    // gives 1.80 on the first view and 3.20 on the second. Without a comma, both
                    // views keep their previous content, and values after the second are ignored.
                    if (odds.contains(",")) {
                        var odds = odds.split(",")
                        //胜
                        tv_jc_sf1?.text = "胜(${odds[0]})"
                        //平
                        tv_jc_sf2?.text = "平(${odds[1]})"
                    }
                } else if (guess == "30") {//胜负
                    if (odds!!.contains(",")) {
                        var odds = odds.split(",")
                        //胜
                        tv_jc_sf1?.text = "胜(${odds[0]})"
                        //负
                        tv_jc_sf2?.text = "负(${odds[1]})"
                    }
                } else if (guess == "10") {//平负
                    if (odds.contains(",")) {
                        var odds = odds.split(",")
                        //平
                        tv_jc_sf1?.text = "平(${odds[0]})"
                        //负
                        tv_jc_sf2?.text = "负(${odds[1]})"
                    }
                }
            }

        } else if (type == "rqspf") {
            // Same guess codes and comma rule as the "spf" branch, with the handicap prefix on
            // every label.
            if (guess.isNullOrEmpty() || odds.isNullOrEmpty()) {
                tv_jc_sf1?.text = "-"
                tv_jc_sf2?.visibility = View.GONE
            } else {
                if (guess == "3") {
                    tv_jc_sf1?.text = "让球胜(${odds})"
                    tv_jc_sf2?.visibility = View.GONE
                } else if (guess == "1") {
                    tv_jc_sf1?.text = "让球平(${odds})"
                    tv_jc_sf2?.visibility = View.GONE
                } else if (guess == "0") {
                    tv_jc_sf1?.text = "让球负(${odds})"
                    tv_jc_sf2?.visibility = View.GONE
                } else if (guess == "31") {//胜平
                    if (odds.contains(",")) {
                        var odds = odds.split(",")
                        //胜
                        tv_jc_sf1?.text = "让球胜(${odds[0]})"
                        //平
                        tv_jc_sf2?.text = "让球平(${odds[1]})"
                    }
                } else if (guess == "30") {//胜负
                    if (odds!!.contains(",")) {
                        var odds = odds.split(",")
                        //胜
                        tv_jc_sf1?.text = "让球胜(${odds[0]})"
                        //负
                        tv_jc_sf2?.text = "让球负(${odds[1]})"
                    }
                } else if (guess == "10") {//平负
                    if (odds.contains(",")) {
                        var odds = odds.split(",")
                        //平
                        tv_jc_sf1?.text = "让球平(${odds[0]})"
                        //负
                        tv_jc_sf2?.text = "让球负(${odds[1]})"
                    }
                }
            }
        }
    }

    // Fills the 14-column grid: game i goes to tv_row2{i+1} for home, tv_row4{i+1} for away, and
    // tv_row3{i+1} for the pick. Any list size other than 14 leaves the grid as inflated.
    fun setTableData(dataList: List<DetailBean.GameInfoBean>) {
        if (dataList.size == 14) {
            var column1 = dataList.get(0)
            tv_row21.text = column1.home
            tv_row41.text = column1.away
            setRedStatus(tv_row31, column1)

            var column2 = dataList.get(1)
            tv_row22.text = column2.home
            tv_row42.text = column2.away
            setRedStatus(tv_row32, column2)

            var column3 = dataList.get(2)
            tv_row23.text = column3.home
            tv_row43.text = column3.away
            setRedStatus(tv_row33, column3)

            var column4 = dataList.get(3)
            tv_row24.text = column4.home
            tv_row44.text = column4.away
            setRedStatus(tv_row34, column4)

            var column5 = dataList.get(4)
            tv_row25.text = column5.home
            tv_row45.text = column5.away
            setRedStatus(tv_row35, column5)

            var column6 = dataList.get(5)
            tv_row26.text = column6.home
            tv_row46.text = column6.away
            setRedStatus(tv_row36, column6)

            var column7 = dataList.get(6)
            tv_row27.text = column7.home
            tv_row47.text = column7.away
            setRedStatus(tv_row37, column7)

            var column8 = dataList.get(7)
            tv_row28.text = column8.home
            tv_row48.text = column8.away
            setRedStatus(tv_row38, column8)

            var column9 = dataList.get(8)
            tv_row29.text = column9.home
            tv_row49.text = column9.away
            setRedStatus(tv_row39, column9)

            var column10 = dataList.get(9)
            tv_row210.text = column10.home
            tv_row410.text = column10.away
            setRedStatus(tv_row310, column10)

            var column11 = dataList.get(10)
            tv_row211.text = column11.home
            tv_row411.text = column11.away
            setRedStatus(tv_row311, column11)

            var column12 = dataList.get(11)
            tv_row212.text = column12.home
            tv_row412.text = column12.away
            setRedStatus(tv_row312, column12)

            var column13 = dataList.get(12)
            tv_row213.text = column13.home
            tv_row413.text = column13.away
            setRedStatus(tv_row313, column13)

            var column14 = dataList.get(13)
            tv_row214.text = column14.home
            tv_row414.text = column14.away
            setRedStatus(tv_row314, column14)
        }

    }

    // Shows a game's guess string and colours the character that equals result. An empty guess
    // shows "-", and an empty result shows the guess without colour.
    fun setRedStatus(tv_row: TextView, cloum: DetailBean.GameInfoBean) {
        if (TextUtils.isEmpty(cloum.guess)) {
            tv_row?.text = "-"
        } else {

            val cs = cloum.guess?.toCharArray()

            // Keeps the last matching position. For guess "31" and result "1", redIndex becomes 1.
            var redIndex = -1
            for (i in cs!!.indices) {
                if (!TextUtils.isEmpty(cloum?.result)) {
                    if (cs[i].toString() == cloum?.result) {
                        redIndex = i
                    }
                }else{
                    tv_row?.text = cloum?.guess
                }
            }
            //处理预测的
            if (redIndex != -1) {
                val spanString = SpannableStringBuilder()
                spanString.append(cloum.guess)
                val colorSpan =
                        ForegroundColorSpan(resources.getColor(R.color.color_bg_unread))
                // Index 0 colours the first character. Any nonzero index colours the character at
                // position 1, so "31" with result "1" shows "1" in colour.
                if (redIndex == 0) {
                    spanString.setSpan(
                            colorSpan,
                            0,
                            1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    spanString.setSpan(
                            colorSpan,
                            1,
                            2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                tv_row?.text = spanString
            } else {
                tv_row?.text = cloum?.guess
            }

        }

    }

    // Fills the draw panel from lotteriesSfc. It returns early when that is null. A state other
    // than "hasLottery" hides the return-rate and draw sections.
    fun setLotterInfo(bean: DetailBean) {
        if (bean.lotteriesSfc == null) {
            return
        }
        var lotteriesSfc = bean.lotteriesSfc
        if(lotteriesSfc!!.state == "hasLottery"){
            tv_row_jj.visibility = View.VISIBLE
            tv_row_jj.text = "奖金:${bean?.expectAmount}元"
            ll_hbl_center.visibility = View.VISIBLE
            tv_now_hbl_center.text = "${bean.roi.toString()}%"
            ll_open.visibility = View.VISIBLE
            //开奖
            tv_lotter_num.text = "胜负彩第${lotteriesSfc.issueNum}期开奖"
            var resultInfo = lotteriesSfc!!.resultInfo
            // The drawn result must be exactly 14 characters and not "*". Character i goes to
            // tv_j_{i+1}, and otherwise the 14 cells keep their inflated text.
            if(!resultInfo.isNullOrEmpty() && resultInfo!="*" && resultInfo.length==14){
                var cs = resultInfo.toCharArray()
                tv_j_01.text = "${cs[0]}"
                tv_j_02.text = "${cs[1]}"
                tv_j_03.text = "${cs[2]}"
                tv_j_04.text = "${cs[3]}"
                tv_j_05.text = "${cs[4]}"
                tv_j_06.text = "${cs[5]}"
                tv_j_07.text = "${cs[6]}"
                tv_j_08.text = "${cs[7]}"
                tv_j_09.text = "${cs[8]}"
                tv_j_10.text = "${cs[9]}"
                tv_j_11.text = "${cs[10]}"
                tv_j_12.text = "${cs[11]}"
                tv_j_13.text = "${cs[12]}"
                tv_j_14.text = "${cs[13]}"
            }
            // Sales and jackpot follow planType, nine or anything else. The prize counts and
            // values below always show both the 14-game and the 9-game figures.
            if(bean.planType == "nine"){
                //九场
                tv_sale_num.text = "${lotteriesSfc.salesNine}元"
                tv_sale_money.text = "${lotteriesSfc.jackpotNine}元"
            }else{
                //十四场
                tv_sale_num.text = "${lotteriesSfc.salesFrtn}元"
                tv_sale_money.text = "${lotteriesSfc.jackpotFrtn}元"
            }
            tv_one_num.text = "${lotteriesSfc.firstPrizeNumFrtn}注"
            tv_two_num.text = "${lotteriesSfc.secondPrizeNumFrtn}注"
            tv_three_num.text = "${lotteriesSfc.firstPrizeNumNine}注"

            tv_one_money.text = "${lotteriesSfc.firstPrizeValFrtn}元"
            tv_two_money.text = "${lotteriesSfc.secondPrizeValFrtn}元"
            tv_nine_money.text = "${lotteriesSfc.firstPrizeValNine}元"
        }else{

            ll_hbl_center.visibility = View.GONE
            ll_open.visibility = View.GONE
        }

    }

    /***
     * 开启允许安装未知来源应用界面
     */
    private fun startInstallPermissionSettingActivity() {
        // Opens the unknown-sources settings for this fixed package. Its result arrives in
        // onActivityResult under code 333.
        val packageURI = Uri.parse("package:com.velnenor.magicfootball")
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
        startActivityForResult(intent, 333)
    }

    // Resumes the capture after a settings screen returns. Code 1002 re-checks all-files access
    // instead of trusting resultCode. Code 333 saves only on RESULT_OK.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //版本高于Android 10，请求存储权限 的反馈
        if (requestCode == 1002 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                savePic()
            } else {
                ToastUtil.showShortToast("存储权限获取失败")
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 333) {//安装未知来源应用返回
            savePic()
        }
    }
}
