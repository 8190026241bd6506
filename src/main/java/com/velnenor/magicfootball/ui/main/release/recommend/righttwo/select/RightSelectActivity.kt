/*
 * Lets a user write a post about a chosen list of football games in a web-based rich editor, price
 * it, preview it and publish it. The games list, period and index come from the launching Intent;
 * getMoney sends the picks to the presenter, and onMoneySuccess pushes the amount and the games as
 * JSON into the editor. The editor reports the title, the content rules, the fee state and the
 * formatting back through callbacks, and the toolbar icons only send commands to it. Both the
 * release and the preview buttons ask the editor for its HTML, and onHtmlContent uses isLook to
 * choose between opening the preview and calling postData. For images, the picker result (request
 * 188) is uploaded by the presenter, and onUpLoadSuccess posts message 0 to the handler, which
 * inserts the returned URLs into the editor.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.righttwo.select

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorUIStyle
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.App
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.release.recommend.ImageUploadBean
import com.velnenor.magicfootball.ui.main.release.recommend.PlanBean
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.TopicSuccessBean
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.GamesBean
import com.velnenor.magicfootball.ui.main.release.see.ArticleSeeActivity
import com.velnenor.magicfootball.utils.GlideEngine
import com.velnenor.magicfootball.utils.LoadingView
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.face.SmileyGrid
import com.velnenor.magicfootball.utils.helper.DisplayUtils
import com.velnenor.magicfootball.utils.helper.InputMethodUtils
import com.velnenor.magicfootball.utils.xpdialog.NoSelectedDialog
import com.velnenor.magicfootball.utils.xpdialog.ReleaseHelpDialog
import com.velnenor.magicfootball.utils.xpdialog.SaveContentDialog
import com.velnenor.magicfootball.utils.xpdialog.SetPricesDialog

import java.io.File

import jp.wasabeef.richeditor.RichEditor

import kotlinx.android.synthetic.main.activity_release_right_select.*

import org.jetbrains.anko.startActivity

/**
 * Acts as the view for RightSelectPresenter, which calls back onUpLoadSuccess, onReleaseSuccess,
 * onMoneySuccess, onFail and onNetWorkFail; all editor traffic goes through the ed_content
 * RichEditor.
 */
class RightSelectActivity : Activity(), RightSelectContract.View {
    /**
     * Read from the "index" extra with a default of 0. 0 maps to "nine" everywhere; 1 maps to
     * "zucai" for the editor page but to "frtn" for the preview and the upload; other values map
     * to an empty string, except postData, which uses "frtn" for anything but 0.
     */
    var index = 0
    /**
     * Comes from the "period" extra and is sent both to the editor in onMoneySuccess and with the
     * plan in postData.
     */
    var period = ""
    /**
     * Only onTitleChange writes this; the release and preview clicks need it to be non-empty and
     * at least 10 characters long.
     */
    var titleContent = ""

    /**
     * The preview button sets this just before getcontent(); onHtmlContent clears it again, so the
     * next HTML delivery goes to postData unless preview is pressed again.
     */
    var isLook = false

    /**
     * Created on its first use in initView, where attachView(this) follows at once.
     */
    val mPresenter by lazy {
        RightSelectPresenter(this)
    }
    /**
     * Bound to the looper of the thread that constructs the Activity; message 0, sent from
     * onUpLoadSuccess, hides the loading dialog and then inserts the uploaded image URLs into the
     * editor.
     */
    var handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    hideDialog()
                    insertImage()
                }
            }
        }
    }
    var contentStr = ""
    //选择的图片
    var localMediaOssList: ArrayList<String> = ArrayList()
    //选择的图片
    var localMediaList: List<LocalMedia> = emptyList()
    /**
     * Comes from the "list" extra. For each game, the first ouzhiOdds entry holds the left, centre
     * and right checked flags that are turned into pick strings.
     */
    var dataList = ArrayList<GamesBean>()
    /**
     * Mirrors the editor's BLOCKQUOTE state from the decoration listener; the image_yin click uses
     * it to choose between removing and adding a blockquote.
     */
    var isBlock = false
    var isXie = false
    var isBold = false
    var wuXu = false
    var youXu = false
    var scondTitle = false
    /**
     * Set from RichEditor.Type.FEE; together with isFeeChecked it decides whether release or
     * preview first shows NoSelectedDialog.
     */
    var isPaySelected = false//是否开启付费
    /**
     * Set from RichEditor.Type.FEECHECKED; when FEE is present but this is false, both buttons
     * stop at the NoSelectedDialog.
     */
    var isFeeChecked = false//是否需要付费阅读
    var zhongXian = false
    var xiaXian = false
    //预览和保存发帖的校验
    var contentRule = false
    //发帖校验
    var htmlRule = false
    /**
     * Registers the activity in App.instances before initView wires up the editor, the presenter
     * and the listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_right_select)
        App.instances.addActivity(this)
        initView()
    }


    /**
     * The order matters: loadingView must exist before any showDialog, the presenter is attached
     * before getMoney uses it, and dataList must be read from the Intent before getMoney walks it.
     */
    fun initView() {
        loadingView = LoadingView(this, R.style.myDialog)
        mPresenter.attachView(this)
        image_back.setOnClickListener(ImageBackClickListener(this))
        // The caller must put a serializable ArrayList of GamesBean under "list"; the unchecked
        // cast throws if the extra is missing.
        dataList = intent.getSerializableExtra("list") as ArrayList<GamesBean>
        // If the extra is absent, calling toString on the null result gives the text "null" rather
        // than an empty period.
        period = intent.getStringExtra("period").toString()
        index = intent.getIntExtra("index", 0)
        // The formatting toolbar starts hidden; onToolViewShowStatusChange shows and hides it
        // later.
        val ll_bottom = findViewById<LinearLayout>(R.id.ll_bottom)
        ll_bottom.visibility = View.GONE
        // Chooses the editor page variant: index 0 gives "nine", 1 gives "zucai", and anything
        // else gives "".
        val type = if (index == 0) {
            "nine"
        } else if (index == 1) {
            "zucai"
        } else {
            ""
        }
        ed_content.setBaseUrl("http://api.editor-host.example/html/editor/v1/")
        // Loads the editor page in "recommend" mode for the chosen type; the callbacks registered
        // below receive its events.
        ed_content.loadUrlWithCode("recommend", "", type)
        // Asks for the amount right away; the reply fills tv_row5 and seeds the editor through
        // setRecommendData.
        getMoney()
        ed_title.clearFocus()
        ed_content.clearFocus()
        ed_title.isSelected = false
        // saveContent later decides whether the back press offers to keep a draft; onFeeNumChange
        // keeps prices equal to the fee typed inside the editor.
        ed_content.setOnSaveContentDelegate(object : RichEditor.OnSaveContentDelegate {
            override fun onSaveOpen(status: Boolean) {
                saveContent = status
            }

            override fun onFeeNumChange(feeNum: Int) {
                prices = feeNum
            }
        })

        // Switching the price on in the editor opens SetPricesDialog; switching it off resets
        // prices to 0 so that postData sends "0".
        ed_content.setOnPriceCallBack(object : RichEditor.OnPriceCallBack {
            override fun onOpenPrice(status: Boolean) {
                if (status) {
                    openPriceDialog()
                } else {
                    prices = 0
                }
            }

            override fun showHint() {
                XPopup.Builder(this@RightSelectActivity)
                    .asCustom(ReleaseHelpDialog(this@RightSelectActivity))
                    .show()
            }

        })
        // Relays editor state into native views; the title and the content rules are cached in
        // fields that the release and preview clicks check later.
        ed_content.setOnEditCallback(object : RichEditor.OnEditCallback {
            override fun onToolViewShowStatusChange(status: Boolean) {
                // Shows or hides ll_bottom so the native formatting bar follows the editor's own
                // tool view.
                if (status) {
                    val ll_bottom = findViewById<LinearLayout>(R.id.ll_bottom)
                    ll_bottom.visibility = View.VISIBLE
                } else {
                    val ll_bottom = findViewById<LinearLayout>(R.id.ll_bottom)
                    ll_bottom.visibility = View.GONE
                }
            }

            override fun onTitleChange(title: String) {
                titleContent = title
                // The release button looks active only when the title is non-empty and htmlRule is
                // true. This is only a visual cue: the click itself checks the title length and
                // contentRule.
                if (!TextUtils.isEmpty(titleContent) && htmlRule) {
                    findViewById<TextView>(R.id.tv_release)
                        .setBackgroundResource(R.drawable.bg_color_main)
                } else {
                    findViewById<TextView>(R.id.tv_release)
                        .setBackgroundResource(R.drawable.bg_release_n)
                }
            }

            // rule feeds htmlRule, which only drives the button style; contentRule is the flag
            // that blocks release and preview with the "under 50 characters" toast.
            override fun onContentRule(rule: Boolean, contentRule: Boolean, titleRule: Boolean) {
                this@RightSelectActivity.contentRule = contentRule
                this@RightSelectActivity.htmlRule = rule

                // Recomputed here as well as in onTitleChange, because either callback can be the
                // one that changes the result.
                if (!TextUtils.isEmpty(titleContent) && this@RightSelectActivity.htmlRule) {
                    findViewById<TextView>(R.id.tv_release)
                        .setBackgroundResource(R.drawable.bg_color_main)
                } else {
                    findViewById<TextView>(R.id.tv_release)
                        .setBackgroundResource(R.drawable.bg_release_n)
                }
            }

            // This is the reply to ed_content.getcontent(). Both buttons trigger it, and isLook
            // alone decides whether the HTML is previewed or uploaded.
            override fun onHtmlContent(html: String) {
                if (isLook) {
                    isLook = false
                    // For the preview, index 1 is sent as "frtn", not "zucai" as in the editor
                    // page, which matches the type used by postData.
                    val type = if (index == 0) {
                        "nine"
                    } else if (index == 1) {
                        "frtn"
                    } else {
                        ""
                    }
                    // Passes the whole dataList, including games without picks, and the amount
                    // text shown in tv_row5, for example "金额: 2元".
                    startActivity<ArticleSeeActivity>(
                        "type" to type,
                        "title" to titleContent,
                        "content" to html,
                        "datalist" to dataList,
                        "money" to findViewById<TextView>(R.id.tv_row5).text.toString().trim()
                    )
                } else {
                    postData(html)
                }
            }


        })

        ed_content.setOnDecorationChangeListener(object :
            RichEditor.OnDecorationStateListener {
            // Every callback recomputes every toolbar icon from the full types list, so an icon
            // never keeps a stale selected state.
            override fun onStateChangeListener(
                text: String,
                types: MutableList<RichEditor.Type>
            ) {
                isBlock = types.contains(RichEditor.Type.BLOCKQUOTE)
                if (isBlock) {
                    findViewById<ImageView>(R.id.image_yin)
                        .setImageResource(R.mipmap.rel_yin_s)
                } else {
                    findViewById<ImageView>(R.id.image_yin)
                        .setImageResource(R.mipmap.rel_yin)
                }
                isXie = types.contains(RichEditor.Type.ITALIC)
                if (isXie) {
                    findViewById<ImageView>(R.id.image_xie)
                        .setImageResource(R.mipmap.rel_xie_s)
                } else {
                    findViewById<ImageView>(R.id.image_xie)
                        .setImageResource(R.mipmap.rel_xie)
                }
                isBold = types.contains(RichEditor.Type.BOLD)
                if (isBold) {
                    findViewById<ImageView>(R.id.image_jiacu)
                        .setImageResource(R.mipmap.rel_jiacu_s)
                } else {
                    findViewById<ImageView>(R.id.image_jiacu)
                        .setImageResource(R.mipmap.rel_jiacu)
                }
                // Italic is checked a second time with the same result as above, so the icon state
                // is the same either way.
                isXie = types.contains(RichEditor.Type.ITALIC)
                if (isXie) {
                    findViewById<ImageView>(R.id.image_xie)
                        .setImageResource(R.mipmap.rel_xie_s)
                } else {
                    findViewById<ImageView>(R.id.image_xie)
                        .setImageResource(R.mipmap.rel_xie)
                }
                zhongXian = types.contains(RichEditor.Type.STRIKETHROUGH)
                if (zhongXian) {
                    findViewById<ImageView>(R.id.image_zhong)
                        .setImageResource(R.mipmap.rel_z_hua_s)
                } else {
                    findViewById<ImageView>(R.id.image_zhong)
                        .setImageResource(R.mipmap.rel_z_hua)
                }
                xiaXian = types.contains(RichEditor.Type.UNDERLINE)
                if (xiaXian) {
                    findViewById<ImageView>(R.id.image_xia)
                        .setImageResource(R.mipmap.rel_x_hua_s)
                } else {
                    findViewById<ImageView>(R.id.image_xia)
                        .setImageResource(R.mipmap.rel_x_hua)
                }
                scondTitle = types.contains(RichEditor.Type.H3)
                if (scondTitle) {
                    findViewById<ImageView>(R.id.image_second_title)
                        .setImageResource(R.mipmap.rel_zbt_s)
                } else {
                    findViewById<ImageView>(R.id.image_second_title)
                        .setImageResource(R.mipmap.rel_zbt)
                }
                // The two list kinds exclude each other on the toolbar. If types held both, the
                // ordered branch would select youxu first, then the unordered branch would set
                // wuXu, clear youXu and reset the youxu icon, leaving only wuxu selected.
                youXu = types.contains(RichEditor.Type.ORDEREDLIST)
                if (youXu) {
                    findViewById<ImageView>(R.id.image_youxu)
                        .setImageResource(R.mipmap.rel_yx_s)
                    wuXu = false
                    findViewById<ImageView>(R.id.image_wuxu)
                        .setImageResource(R.mipmap.rel_wx)
                } else {
                    findViewById<ImageView>(R.id.image_youxu)
                        .setImageResource(R.mipmap.rel_yx)
                }
                wuXu = types.contains(RichEditor.Type.UNORDEREDLIST)
                if (wuXu) {
                    findViewById<ImageView>(R.id.image_wuxu)
                        .setImageResource(R.mipmap.rel_wx_s)
                    youXu = false
                    findViewById<ImageView>(R.id.image_youxu)
                        .setImageResource(R.mipmap.rel_yx)
                } else {
                    findViewById<ImageView>(R.id.image_wuxu)
                        .setImageResource(R.mipmap.rel_wx)
                }
                // These two flags are read only by the release and preview clicks, which block a
                // paid post whose fee checkbox is not ticked.
                isPaySelected = types.contains(RichEditor.Type.FEE)
                isFeeChecked = types.contains(RichEditor.Type.FEECHECKED)
            }
        })


        DisplayUtils.init(this)
        /**
         * about keyboard
         */
        setExpressions()
        // Always focuses the editor first. A hidden panel is shown, which also hides the keyboard;
        // a visible panel brings the keyboard back and is hidden after 500 ms, a delay that
        // showEmotionPanel can still cancel.
        image_face.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ed_content.focusEditor()
                if (!isEmotionPanelShowing()) {
                    showEmotionPanel()
                } else {
                    InputMethodUtils.toggleSoftInput(image_face)
                    mEmotionPanel.postDelayed(
                        mHideEmotionPanelTask,
                        500
                    )
                }
            }
        })

        image_delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ed_content.deleteText()
            }
        })
        // The face icon follows the keyboard: while the keyboard is open it offers emoji, and once
        // the keyboard is closed it offers the keyboard if the panel is up. resetPannelHeight
        // sizes the panel to match the keyboard.
        InputMethodUtils.detectKeyboard(
            this,
            object : InputMethodUtils.OnKeyboardEventListener {
                override fun onSoftKeyboardOpened() {
                    image_face.setImageResource(R.mipmap.image_face_2)
                }

                override fun onSoftKeyboardClosed() {
                    if (isEmotionPanelShowing()) {
                        image_face.setImageResource(R.mipmap.image_keyword)
                    } else {
                        image_face.setImageResource(R.mipmap.image_face_2)
                    }
                }

                override fun resetPannelHeight(height: Int) {
                    updateEmotionPanelHeight(height)
                }
            })
        // Returning false leaves the touch to the editor itself; a finger lift while the panel is
        // visible only schedules the 500 ms hide.
        ed_content.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(
                v: View?,
                event: MotionEvent?
            ): Boolean {
                image_face.setImageResource(R.mipmap.image_face_2)
                if (event?.action == MotionEvent.ACTION_UP
                    && isEmotionPanelShowing()
                ) {
                    mEmotionPanel.postDelayed(
                        mHideEmotionPanelTask,
                        500
                    )
                }
                return false
            }


        })
        // Opens the multi-image picker; its result comes back in onActivityResult with request
        // code 188.
        image_pic.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectImage()
            }
        })
        // The formatting buttons only send commands; their icons change later, when the editor
        // reports new decoration types.
        image_jiacu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ed_content.setBold()

            }
        })
        image_xie.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ed_content.setItalic()

            }
        })
        image_zhong.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ed_content.setStrikeThrough()
            }
        })
        image_xia.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ed_content.setUnderline()
            }
        })
        image_second_title.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Level 3 is the same H3 type that the decoration listener checks to highlight
                // image_second_title.
                ed_content.setHeading(3)
            }
        })
        image_youxu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ed_content.setNumbers()
            }
        })
        image_wuxu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ed_content.setBullets()
            }
        })
        image_add_line.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ed_content.addLine()
            }
        })
        // Toggles the blockquote based on isBlock, which reflects the editor's last reported state
        // and not a local click count.
        image_yin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isBlock) {
                    ed_content.removeBlockquote()
                } else {
                    ed_content.setBlockquote()
                }
            }
        })
        image_undo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ed_content.undo()

            }
        })
        image_redo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ed_content.redo()

            }
        })
        // The checks run in a fixed order and the first failure stops the click: empty title,
        // title under 10 characters, a fee switched on but not ticked, then content under the
        // rule. For example, a 9-character title stops at the second check and the fee is never
        // looked at.
        tv_release.setOnClickListener {
            if (TextUtils.isEmpty(titleContent)) {
                ToastUtil.showToastRelease("请输入标题!", this)
                return@setOnClickListener
            }
            if (titleContent.length < 10) {
                ToastUtil.showToastRelease("标题字数不足10字\n无法发布", this)
                return@setOnClickListener
            }
            if (isPaySelected && !isFeeChecked) {
                XPopup.Builder(this)
                    .asCustom(
                        NoSelectedDialog(
                            this,
                            PublishNoSelectedDelegate()
                        )
                    )
                    .show()
                return@setOnClickListener
            }
            if (!contentRule) {
                ToastUtil.showToastRelease("内容字数不足50字\n无法发布", this)
                return@setOnClickListener
            }
            // The HTML arrives asynchronously in onHtmlContent; the button stays disabled until
            // onFail turns it back on, and a successful release finishes the activity instead.
            ed_content.getcontent()
            tv_release.isClickable = false
        }
        // Runs the same checks as release but marks isLook first, so the HTML opens the preview;
        // the button is never disabled here.
        tv_see.setOnClickListener {
            if (TextUtils.isEmpty(titleContent)) {
                ToastUtil.showToastRelease("请输入标题!", this)
                return@setOnClickListener
            }
            if (titleContent.length < 10) {
                ToastUtil.showToastRelease("标题字数不足10字\n无法发布", this)
                return@setOnClickListener
            }
            if (isPaySelected && !isFeeChecked) {
                XPopup.Builder(this)
                    .asCustom(
                        NoSelectedDialog(
                            this,
                            PreviewNoSelectedDelegate()
                        )
                    )
                    .show()
                return@setOnClickListener
            }
            if (!contentRule) {
                ToastUtil.showToastRelease("内容字数不足50字\n无法发布", this)
                return@setOnClickListener
            }
            // Must be set before getcontent(), because onHtmlContent reads the flag as soon as the
            // HTML arrives.
            isLook = true
            ed_content.getcontent()
        }
    }

    /**
     * The fee chosen in the dialog or in the editor; 0 means free. postData sends it multiplied by
     * 100 as a string.
     */
    var prices = 0

    /**
     * Set by the editor through onSaveOpen; when true, onBackPressed shows the draft dialog
     * instead of finishing right away.
     */
    var saveContent = false
    /**
     * Confirming pushes the chosen number into both the editor and prices; closing turns the
     * editor's fee state off and resets prices to 0, so the two stay in sync either way.
     */
    fun openPriceDialog() {

        XPopup.Builder(this@RightSelectActivity).asCustom(SetPricesDialog(this@RightSelectActivity, 3,
            object : SetPricesDialog.SetPricesDialogDelegate {
                override fun onConfirm(num: Int) {
                    ed_content.setPrice(num)
                    prices = num
                }

                override fun onClose() {
                    ed_content.setFeeeStatus(false)
                    prices = 0
                }
            })
        ).show()

    }


    //上传数据
    fun postData(htmlcontent: String) {
        // Every index other than 0 is posted as "frtn". Each pick is built from "3" for left, "1"
        // for centre and "0" for right, in that order: left plus right gives "30", all three give
        // "310", and games with no ticked box are left out.
        val planBean = PlanBean()
        if (index == 0) {
            planBean.type = "nine"
        } else {
            planBean.type = "frtn"
        }
        planBean.period = period
        val childList: ArrayList<PlanBean.GameBean> =
            ArrayList<PlanBean.GameBean>()
        var i = 0
        val size = dataList.size
        while (i < size) {
            if (dataList[i].ouzhiOdds.size > 0) {
                //选了
                val oddlist =
                    dataList[i].ouzhiOdds[0]
                val l =
                    if (oddlist.isLeftchecked()) "3" else ""
                val c =
                    if (oddlist.isCenterchecked()) "1" else ""
                val r =
                    if (oddlist.isRightchecked()) "0" else ""
                if (!TextUtils.isEmpty("$l$c$r")) {
                    //有选项
                    val gameBean =
                        PlanBean().GameBean()
                    gameBean.gid = dataList[i].gid
                    gameBean.guess = l + c + r
                    childList.add(gameBean)
                }
            }
            i++
        }
        planBean.userGames = childList
        // The price goes out as prices * 100, so 5 becomes "500"; a free post sends "0".
        mPresenter.releaseData(
            1,
            1,
            titleContent,
            htmlcontent,
            "",
            (prices * 100).toString(),
            planBean
        )
    }


    /**
     * Runs on the handler after an upload. Each URL is inserted in upload-result order and
     * followed by a line break, the placeholder hint is hidden, and focus returns to the editor.
     */
    fun insertImage() {
        var i = 0
        val size = localMediaOssList.size
        while (i < size) {
            ed_content.insertImage(
                localMediaOssList[i],
                "dachshund"
            )
            ed_content.insertEnter()
            ll_content_hint.visibility = View.GONE
            i++
        }
        ed_content.focusEditor()
    }


    /**
     * Collects the picks the same way postData does, then builds two lists aligned by position:
     * guesses and odds. With picks "3", "10" and "310", sumList becomes ["3","10","310"], and the
     * odds sit at the same indices.
     */
    fun getMoney() {
        val gameList = java.util.ArrayList<PlanBean.GameBean>()
        var i = 0
        val size = dataList.size
        while (i < size) {
            if (dataList[i].ouzhiOdds.size > 0) {
                //选了
                val oddlist =
                    dataList[i].ouzhiOdds[0]
                val l =
                    if (oddlist.isLeftchecked()) "3" else ""
                val c =
                    if (oddlist.isCenterchecked()) "1" else ""
                val r =
                    if (oddlist.isRightchecked()) "0" else ""
                if (!TextUtils.isEmpty("$l$c$r")) {
                    //有选项
                    val gameBean =
                        PlanBean().GameBean()
                    gameBean.gid = dataList[i].gid
                    gameBean.guess = l + c + r
                    gameList.add(gameBean)
                }
            }
            i++
        }
        val sumList = java.util.ArrayList<String>()
        val sumList2 = java.util.ArrayList<String>()
        var j = 0
        val gameCount = gameList.size
        while (j < gameCount) {
            val guess = gameList[j].guess
            sumList.add(guess)
            // This method assigns only gid and guess on each GameBean, so odds is whatever a new
            // GameBean holds.
            val odds = gameList[j].odds
            sumList2.add(odds)
            j++
        }


        // The reply comes back in onMoneySuccess, which updates tv_row5 and the editor.
        mPresenter.getMoney(sumList, sumList2)
    }

    /**
     * Fills the native table only when dataList has exactly 14 games; with any other count nothing
     * changes. Row n shows the home team in tv_row2n, the away team in tv_row4n, and in tv_row3n
     * the pick string (for example "31") or "-" when the game has no odds entry or no ticked box.
     */
    fun setTableData() {
        if (dataList.size == 14) {
            val bean1 = dataList[0]
            tv_row21.text = bean1.home
            tv_row41.text = bean1.away
            if (bean1.ouzhiOdds.size > 0) {
                val bean = bean1.ouzhiOdds[0]
                val tag =
                    (if (bean.isLeftchecked) "3" else "") + (if (bean.isCenterchecked) "1" else "") + if (bean.isRightchecked) "0" else ""
                if (TextUtils.isEmpty(tag)) {
                    tv_row31.text = "-"
                } else {
                    tv_row31.text = tag
                }
            } else {
                tv_row31.text = "-"
            }
            val bean2 = dataList[1]
            tv_row22.text = bean2.home
            tv_row42.text = bean2.away
            if (bean2.ouzhiOdds.size > 0) {
                val bean = bean2.ouzhiOdds[0]
                val tag =
                    (if (bean.isLeftchecked) "3" else "") + (if (bean.isCenterchecked) "1" else "") + if (bean.isRightchecked) "0" else ""
                if (TextUtils.isEmpty(tag)) {
                    tv_row32.text = "-"
                } else {
                    tv_row32.text = tag
                }
            } else {
                tv_row32.text = "-"
            }
            val bean3 = dataList[2]
            tv_row23.text = bean3.home
            tv_row43.text = bean3.away
            if (bean3.ouzhiOdds.size > 0) {
                val bean = bean3.ouzhiOdds[0]
                val tag =
                    (if (bean.isLeftchecked) "3" else "") + (if (bean.isCenterchecked) "1" else "") + if (bean.isRightchecked) "0" else ""
                if (TextUtils.isEmpty(tag)) {
                    tv_row33.text = "-"
                } else {
                    tv_row33.text = tag
                }
            } else {
                tv_row33.text = "-"
            }
            val bean4 = dataList[3]
            tv_row24.text = bean4.home
            tv_row44.text = bean4.away
            if (bean4.ouzhiOdds.size > 0) {
                val bean = bean4.ouzhiOdds[0]
                val tag =
                    (if (bean.isLeftchecked) "3" else "") + (if (bean.isCenterchecked) "1" else "") + if (bean.isRightchecked) "0" else ""
                if (TextUtils.isEmpty(tag)) {
                    tv_row34.text = "-"
                } else {
                    tv_row34.text = tag
                }
            } else {
                tv_row34.text = "-"
            }
            val bean5 = dataList[4]
            tv_row25.text = bean5.home
            tv_row45.text = bean5.away
            if (bean5.ouzhiOdds.size > 0) {
                val bean = bean5.ouzhiOdds[0]
                val tag =
                    (if (bean.isLeftchecked) "3" else "") + (if (bean.isCenterchecked) "1" else "") + if (bean.isRightchecked) "0" else ""
                if (TextUtils.isEmpty(tag)) {
                    tv_row35.text = "-"
                } else {
                    tv_row35.text = tag
                }
            } else {
                tv_row35.text = "-"
            }
            val bean6 = dataList[5]
            tv_row26.text = bean6.home
            tv_row46.text = bean6.away
            if (bean6.ouzhiOdds.size > 0) {
                val bean = bean6.ouzhiOdds[0]
                val tag =
                    (if (bean.isLeftchecked) "3" else "") + (if (bean.isCenterchecked) "1" else "") + if (bean.isRightchecked) "0" else ""
                if (TextUtils.isEmpty(tag)) {
                    tv_row36.text = "-"
                } else {
                    tv_row36.text = tag
                }
            } else {
                tv_row36.text = "-"
            }
            val bean7 = dataList[6]
            tv_row27.text = bean7.home
            tv_row47.text = bean7.away
            if (bean7.ouzhiOdds.size > 0) {
                val bean = bean7.ouzhiOdds[0]
                val tag =
                    (if (bean.isLeftchecked) "3" else "") + (if (bean.isCenterchecked) "1" else "") + if (bean.isRightchecked) "0" else ""
                if (TextUtils.isEmpty(tag)) {
                    tv_row37.text = "-"
                } else {
                    tv_row37.text = tag
                }
            } else {
                tv_row37.text = "-"
            }
            val bean8 = dataList[7]
            tv_row28.text = bean8.home
            tv_row48.text = bean8.away
            if (bean8.ouzhiOdds.size > 0) {
                val bean = bean8.ouzhiOdds[0]
                val tag =
                    (if (bean.isLeftchecked) "3" else "") + (if (bean.isCenterchecked) "1" else "") + if (bean.isRightchecked) "0" else ""
                if (TextUtils.isEmpty(tag)) {
                    tv_row38.text = "-"
                } else {
                    tv_row38.text = tag
                }
            } else {
                tv_row38.text = "-"
            }
            val bean9 = dataList[8]
            tv_row29.text = bean9.home
            tv_row49.text = bean9.away
            if (bean9!!.ouzhiOdds.size > 0) {
                val bean = bean9.ouzhiOdds[0]
                val tag =
                    (if (bean.isLeftchecked) "3" else "") + (if (bean.isCenterchecked) "1" else "") + if (bean.isRightchecked) "0" else ""
                if (TextUtils.isEmpty(tag)) {
                    tv_row39.text = "-"
                } else {
                    tv_row39.text = tag
                }
            } else {
                tv_row39.text = "-"
            }
            val bean10 = dataList[9]
            tv_row210.text = bean10.home
            tv_row410.text = bean10.away
            if (bean10.ouzhiOdds.size > 0) {
                val bean = bean10.ouzhiOdds[0]
                val tag =
                    (if (bean.isLeftchecked) "3" else "") + (if (bean.isCenterchecked) "1" else "") + if (bean.isRightchecked) "0" else ""
                if (TextUtils.isEmpty(tag)) {
                    tv_row310.text = "-"
                } else {
                    tv_row310.text = tag
                }
            } else {
                tv_row310.text = "-"
            }
            val bean11 = dataList[10]
            tv_row211.text = bean11.home
            tv_row411.text = bean11.away
            if (bean11.ouzhiOdds.size > 0) {
                val bean = bean11.ouzhiOdds[0]
                val tag =
                    (if (bean.isLeftchecked) "3" else "") + (if (bean.isCenterchecked) "1" else "") + if (bean.isRightchecked) "0" else ""
                if (TextUtils.isEmpty(tag)) {
                    tv_row311.text = "-"
                } else {
                    tv_row311.text = tag

                }
            } else {
                tv_row311.text = "-"
            }
            val bean12 =
                dataList[11]
            tv_row212.text = bean12.home
            tv_row412.text = bean12.away
            if (bean12.ouzhiOdds.size > 0) {
                val oddlist =
                    bean12.ouzhiOdds[0]
                val tag =
                    (if (oddlist.isLeftchecked) "3" else "") + (if (oddlist.isCenterchecked) "1" else "") + if (oddlist.isRightchecked) "0" else ""
                if (TextUtils.isEmpty(tag)) {
                    tv_row312.text = "-"
                } else {
                    tv_row312.text = tag
                }
            } else {
                tv_row312.text = "-"
            }
            val bean13 = dataList[12]
            tv_row213.text = bean13.home
            tv_row413.text = bean13.away
            if (bean13.ouzhiOdds.size > 0) {
                val oddlist = bean13.ouzhiOdds[0]
                val tag =
                    (if (oddlist.isLeftchecked) "3" else "") + (if (oddlist.isCenterchecked) "1" else "") + if (oddlist.isRightchecked) "0" else ""
                if (TextUtils.isEmpty(tag)) {
                    tv_row313.text = "-"
                } else {
                    tv_row313.text = tag
                }
            } else {
                tv_row313.text = "-"
            }
            val bean14 = dataList[13]
            tv_row214.text = bean14.home
            tv_row414.text = bean14.away
            if (bean14.ouzhiOdds.size > 0) {
                val oddlist = bean14.ouzhiOdds[0]
                val tag =
                    (if (oddlist.isLeftchecked) "3" else "") + (if (oddlist.isCenterchecked) "1" else "") + if (oddlist.isRightchecked) "0" else ""
                if (TextUtils.isEmpty(tag)) {
                    tv_row314.text = "-"
                } else {
                    tv_row314.text = tag
                }
            } else {
                tv_row314.text = "-"
            }
        }
    }

    /**
     * 选择图片
     */
    fun selectImage() {

        // Preselects localMediaList, allows several images and the camera, and turns on
        // compression, which upLoad2Oss relies on because it reads compressPath; cropping is off.
        // Request code 188 must match onActivityResult.
        PictureSelector
            .create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMedia(localMediaList)
            //是否传入已选图片
            .isWeChatStyle(true)
            .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
            //多选 or 单选
            .selectionMode(PictureConfig.MULTIPLE)
            .imageSpanCount(4)
            .isCamera(true)
            .compress(true)
            .enableCrop(false)
            .circleDimmedLayer(false)
            .showCropFrame(false)
            .showCropGrid(false)
            .forResult(188)
    }

    /**
     * 图片上传OSS
     */
    fun upLoad2Oss() {
        // The loading dialog shown here is dismissed either by handler message 0 after a
        // successful upload or by onFail. The old URL list is cleared first, so insertImage only
        // inserts the URLs from this upload.
        showDialog()
        val picFileList = java.util.ArrayList<File>()
        localMediaOssList.clear()
        var i = 0
        val size = localMediaList.size
        while (i < size) {
            val picPath = localMediaList[i].compressPath
            picFileList.add(File(picPath))
            i++
        }
        mPresenter.upLoadPic(picFileList)

    }

    /**
     * Appends the returned URLs in list order and then posts message 0, so the dialog closes and
     * the images are inserted on the handler's looper.
     */
    override fun onUpLoadSuccess(imageUrlList: List<ImageUploadBean>) {
        var i = 0
        val size = imageUrlList.size
        while (i < size) {
            val imagePath = imageUrlList[i].url
            localMediaOssList.add(imagePath)
            i++
        }
        handler.sendEmptyMessage(0)
    }

    /**
     * Clears the draft flag before opening the published topic with "release" set to 1, then
     * closes this screen.
     */
    override fun onReleaseSuccess(topic: TopicSuccessBean) {
        ed_content.setDraftStatus(false)
        startActivity<ArticleDetailActivity>("id" to topic.topicId, "release" to 1)
        finish()
    }


    /**
     * The amount is shown as "金额: <cnt>元"; for cnt 12 the editor gets "12元", the type constant for
     * the index and the full dataList as JSON, including games without picks.
     */
    override fun onMoneySuccess(bean: MoneyBean) {
        tv_row5.text = "金额: ${bean.cnt}元"
        //赋值给富文本
        val type = if (index == 0) {
            RichEditor.NINE
        } else if (index == 1) {
            RichEditor.ZUCAI
        } else {
            ""
        }
        val json = Convert.toJson(dataList)

        ed_content.setRecommendData(type, json, "${bean.cnt}元", "", period)

    }

    /**
     * Undoes the two side effects of a pending request: it hides the loading dialog and makes the
     * release button clickable again after the release click disabled it.
     */
    override fun onFail(msg: String) {
        hideDialog()
        tv_release.isClickable = true
    }

    override fun onNetWorkFail(exception: Throwable) {
    }

    /**
     * Only request 188 with non-null data acts: the picker result replaces localMediaList and is
     * uploaded at once.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            188 -> if (data != null) {
                localMediaList = PictureSelector.obtainMultipleResult(data)
                upLoad2Oss()
            }
        }
    }

    fun showToast(msg: String) {
        ToastUtil.showShortToast(msg)
    }

    /**
     * Created in initView; until then showDialog and hideDialog do nothing because of the safe
     * calls.
     */
    protected var loadingView: LoadingView? = null

    protected fun showDialog() {
        loadingView?.show()
    }

    protected fun hideDialog() {
        loadingView?.dismiss()
    }

    //表情键盘
    fun setExpressions() {
        // Turns the typed array into resource ids and pairs them by index with
        // default_smiley_texts, so both arrays must list the same emoji in the same order.
        val idArray = resources.getIntArray(R.array.default_smiley_image)
        val smileys = IntArray(idArray.size)
        for (i in smileys.indices) {
            smileys[i] =
                resources.obtainTypedArray(R.array.default_smiley_image)
                    .getResourceId(i, 0)
        }
        val stringArray =
            resources.getStringArray(R.array.default_smiley_texts)
        SmileyGrid.initSimleGrid(
            this,
            smileys,
            stringArray,
            recyclerView_face,
            ed_content
        )
    }

    /**
     * The panel is treated as showing only while it is VISIBLE; GONE or INVISIBLE both count as
     * hidden.
     */
    fun isEmotionPanelShowing(): Boolean {
        return mEmotionPanel != null && mEmotionPanel.visibility == View.VISIBLE
    }

    /**
     * Cancels any pending delayed hide first, so a quick re-tap cannot hide the panel it just
     * showed. It then switches the window to ADJUST_NOTHING before hiding the keyboard, so the
     * layout does not resize while the panel takes the keyboard's place.
     */
    fun showEmotionPanel() {
        mEmotionPanel.removeCallbacks(mHideEmotionPanelTask)
        InputMethodUtils.updateSoftInputMethod(
            this,
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )
        mEmotionPanel.visibility = View.VISIBLE
        InputMethodUtils.hideKeyboard(image_face)
    }

    /**
     * A single shared instance, so that removeCallbacks in showEmotionPanel can cancel a hide
     * posted by the face button or the touch listener.
     */
    private val mHideEmotionPanelTask: Runnable = object : Runnable {
        override fun run() {
            hideEmotionPanel()
        }
    }

    /**
     * Does nothing if the panel is already GONE; otherwise it restores ADJUST_RESIZE so the layout
     * makes room for the keyboard again.
     */
    fun hideEmotionPanel() {
        if (mEmotionPanel.visibility != View.GONE) {
            mEmotionPanel.visibility = View.GONE
            InputMethodUtils.updateSoftInputMethod(
                this,
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
    }

    /**
     * The panel height is the keyboard height plus the system status bar height. For example, 800
     * px reported plus a 63 px status bar gives 863 px.
     */
    fun updateEmotionPanelHeight(height: Int) {
        val statusRectInfo =
            getResources().getIdentifier("status_bar_height", "dimen", "android")
        val statusHeight = getResources().getDimensionPixelSize(statusRectInfo)
        val mPannelLp =
            mEmotionPanel.layoutParams!!
        if (mPannelLp != null && mPannelLp.height != height) {
            mPannelLp.height = height + statusHeight
            mEmotionPanel.layoutParams = mPannelLp
        }
    }

    /**
     * Hides the keyboard first. With saveContent set, the dialog records the draft choice in the
     * editor (true to keep, false to drop) before finishing; otherwise the activity finishes at
     * once.
     */
    override fun onBackPressed() {
        InputMethodUtils.hideKeyboard(image_back)
        if (saveContent) {
            XPopup.Builder(this)
                .asCustom(SaveContentDialog(this, object : SaveContentDialog.SaveContentDialogDelegate {
                    override fun onSave() {
                        ed_content.setDraftStatus(true)
                        finish()
                    }

                    override fun onCancel() {
                        ed_content.setDraftStatus(false)
                        finish()
                    }

                }))
                .show()

        } else {
            finish()
        }
    }

}

/**
 * Finishes the activity directly, without the draft dialog that onBackPressed shows when
 * saveContent is set.
 */
class ImageBackClickListener(private val activity: RightSelectActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }

}

/**
 * Handed to NoSelectedDialog by the release click when a fee is switched on but not ticked.
 */
class PublishNoSelectedDelegate : NoSelectedDialog.NoSelectedDialogDelegate {
    override fun onConfirm() {

    }

}

/**
 * Handed to NoSelectedDialog by the preview click in the same fee case.
 */
class PreviewNoSelectedDelegate : NoSelectedDialog.NoSelectedDialogDelegate {
    override fun onConfirm() {
    }

}
