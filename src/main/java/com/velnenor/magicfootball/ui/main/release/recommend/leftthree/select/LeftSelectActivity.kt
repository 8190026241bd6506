/*
 * Runs a rich-text editor screen where the user writes a recommendation for one game, picks a
 * direction from that game's odds, can mark part of the content as paid with a price, and then
 * previews or publishes it. The intent's "index" and "gid" pick the market and the game; the
 * presenter fetches the game, and the activity passes it to the editor as JSON. Editor callbacks
 * fill titleContent, htmlRule, contentRule, checkedIndex and prices. The release and preview
 * buttons run the same checks and then call getcontent(); the HTML comes back in onHtmlContent,
 * where isLook decides between opening a preview and posting. Picked images are uploaded through
 * the presenter, and the returned URLs are inserted through handler, while an emoji panel takes
 * the soft keyboard's place and matches its height.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.leftthree.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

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

import kotlinx.android.synthetic.main.activity_release_left_select.*

import org.jetbrains.anko.startActivity

/**
 * Acts as the presenter's view: the presenter reports back through onDataSuccess, onUpLoadSuccess,
 * onReleaseSuccess, onFail and onNetWorkFail.
 */
class LeftSelectActivity : Activity(), LeftSelectContract.View {

    /**
     * Created in initView; showDialog and hideDialog check it for null, so calls made before
     * initView do nothing.
     */
    protected var loadingView: LoadingView? = null

    /**
     * Request code passed to the picture selector and matched again in onActivityResult.
     */
    private val REQUEST_SELECT_PHOTO = 188

    /**
     * Market selector from the intent: 0, 1 or any other value. It picks the editor type string,
     * which odds list is used and which guess codes postData sends.
     */
    var index = 0
    /**
     * Game id from the intent; 0 means no game is fetched in initData.
     */
    var gid = 0
    /**
     * Price set by the editor or the price dialog and reset to 0 when the fee is turned off;
     * postData sends it multiplied by 100.
     */
    var prices = 0

    /**
     * Null until onDataSuccess; direction selections are ignored while it is null, and postData
     * dereferences it with !!.
     */
    var gamesBean: GamesBean? = null

    /**
     * Set by the editor's onSaveOpen; when true, leaving the screen asks whether to keep a draft.
     */
    var saveContent = false

    //加粗
    var isBold = false

    //引用
    var isBlock = false

    //斜
    var isXie = false

    //中划
    var zhongXian = false

    //下
    var xiaXian = false

    //标题
    var scondTitle = false

    //有序
    var youXu = false

    //无序
    var wuXu = false

    //收费内容
    var isPaySelected = false

    //内容规则，内容必须多于50字
    var contentRule = false

    //只看内容
    var isLook = false

    //内容是否收费选择标识
    var isFeeChecked = false

    //html内容规则
    var htmlRule = false

    /**
     * Built on first use, which is attachView in initView, so the presenter exists before any
     * network call.
     */
    val mPresenter by lazy { LeftSelectPresenter(this) }

    //标题
    var titleContent = ""

    //内容
    var contentStr = ""

    //推荐选项
    var checkedIndex = -1

    /**
     * Image URLs returned by the upload. upLoad2Oss clears the list, onUpLoadSuccess fills it, and
     * insertImage puts each entry into the editor.
     */
    var localMediaOssList = arrayListOf<String>()
    /**
     * Latest picker result; compressPath is read from each entry because the picker runs with
     * compress(true).
     */
    var localMediaList = listOf<LocalMedia>()


    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the synthetic view properties read from
        // it.
        setContentView(R.layout.activity_release_left_select)
        App.instances.addActivity(this)
        // initView must run before initData: it reads gid from the intent, and with gid still 0
        // initData would fetch nothing.
        initView()
        initData()
    }

    fun initView() {
        // Attaches the view before the presenter is asked for data or uploads.
        mPresenter.attachView(this)
        loadingView = LoadingView(this, R.style.myDialog)
        image_back.setOnClickListener {
            InputMethodUtils.hideKeyboard(image_back)
            // When the editor reports content worth saving, a dialog asks first. Save marks the
            // draft status true and cancel marks it false; both then finish.
            if (saveContent) {
                XPopup.Builder(this).asCustom(SaveContentDialog(this, object : SaveContentDialog.SaveContentDialogDelegate {
                    override fun onSave() {
                        ed_content.setDraftStatus(true)
                        finish()
                    }

                    override fun onCancel() {
                        ed_content.setDraftStatus(false)
                        finish()
                    }
                })).show()
            } else {
                finish()
            }
        }
        image_help.setOnClickListener {
            XPopup.Builder(this).asCustom(ReleaseHelpDialog(this@LeftSelectActivity)).show()
        }
        // Hidden until the editor reports through onToolViewShowStatusChange that its tool view is
        // shown.
        ll_bottom.visibility = View.GONE

        index = intent.getIntExtra("index", 0)
        gid = intent.getIntExtra("gid", 0)
        // Maps the market to the editor's type string: 0 gives "oupan", 1 gives "yapan", and any
        // other value, such as 2, gives "daxiao".
        val type = when (index) {
            0 -> "oupan"
            1 -> "yapan"
            else -> "daxiao"
        }
        ed_content.setBaseUrl("http://api.example/html/editor/v1/")
        // Loads the editor page in recommend mode for this market; the editor callbacks below only
        // fire after this.
        ed_content.loadUrlWithCode("recommend", "", type)
        ed_title.clearFocus()
        ed_content.clearFocus()
        ed_title.isSelected = false

        ed_content.setOnSaveContentDelegate(object : RichEditor.OnSaveContentDelegate {
            override fun onSaveOpen(open: Boolean) {
                saveContent = open
            }

            // Keeps prices in step with a fee amount changed inside the editor.
            override fun onFeeNumChange(num: Int) {
                prices = num
            }
        })

        ed_content.setOnPriceCallBack(object : RichEditor.OnPriceCallBack {
            override fun showHint() {
                XPopup.Builder(this@LeftSelectActivity).asCustom(ReleaseHelpDialog(this@LeftSelectActivity)).show()
            }

            // Turning the fee on opens the price dialog; turning it off clears the price without a
            // dialog.
            override fun onOpenPrice(open: Boolean) {
                if (open) {
                    openPriceDialog()
                } else {
                    prices = 0
                }
            }

        })
        ed_content.setOnEditCallback(object : RichEditor.OnEditCallback {
            override fun onToolViewShowStatusChange(status: Boolean) {
                if (status) {
                    ll_bottom.visibility = View.VISIBLE
                } else {
                    ll_bottom.visibility = View.GONE
                }
            }

            override fun onTitleChange(content: String) {
                titleContent = content
                // The button only changes colour when the title is non-empty, htmlRule is true and
                // a direction is chosen. The same test runs in onContentRule and
                // onDirectionSelect, so whichever of the three changes last refreshes it. The
                // click handler makes its own checks.
                if (!TextUtils.isEmpty(content) && htmlRule && checkedIndex != -1) {
                    tv_release.setBackgroundResource(R.drawable.bg_color_main)
                } else {
                    tv_release.setBackgroundResource(R.drawable.bg_release_n)
                }
            }

            override fun onContentRule(html: Boolean, normal: Boolean, title: Boolean) {
                // The click checks read contentRule (the normal flag), while htmlRule only affects
                // the button colour.
                contentRule = normal
                htmlRule = html
                if (!TextUtils.isEmpty(titleContent) && htmlRule && checkedIndex != -1) {
                    tv_release.setBackgroundResource(R.drawable.bg_color_main)
                } else {
                    tv_release.setBackgroundResource(R.drawable.bg_release_n)
                }
            }

            override fun onHtmlContent(htmlData: String) {
                // Arrives after getcontent(). isLook is reset before the preview opens, so the
                // next getcontent() publishes unless preview is pressed again.
                if (isLook) {
                    isLook = false
                    val type = when (index) {
                        0 -> "oupei"
                        1 -> "yapan"
                        else -> "daxiao"
                    }
                    // Passes the league as gamesBean?.league, so it is null if no game data has
                    // loaded.
                    startActivity<ArticleSeeActivity>("type" to type, "gid" to gid, "checkedIndex" to checkedIndex, "league" to gamesBean?.league, "title" to titleContent, "content" to htmlData)
                } else {
                    postData(htmlData)
                }
            }
        })

        ed_content.setOnRecommendDirection(object : RichEditor.OnRecommendDirection {
            override fun onDirectionSelect(direction: String) {
                // Directions chosen before the game data arrives are dropped, so checkedIndex
                // stays -1.
                if (gamesBean == null) return
                when (index) {
                    // Market 0 has three outcomes: left gives 0, center gives 1, anything else
                    // gives 2. The other markets only produce 0 or 2, so checkedIndex 1 only
                    // occurs for market 0. The matching flag is set on the first odds entry.
                    0 -> {
                        if (direction == "left") {
                            checkedIndex = 0
                            gamesBean!!.ouzhiOdds[0].leftchecked = true
                        } else if (direction == "center") {
                            checkedIndex = 1
                            gamesBean!!.ouzhiOdds[0].centerchecked = true
                        } else {
                            checkedIndex = 2
                            gamesBean!!.ouzhiOdds[0].rightchecked = true
                        }
                    }
                    1 -> {
                        if (direction == "left") {
                            checkedIndex = 0
                            gamesBean!!.yazhiOdds[0].leftchecked = true
                        } else {
                            checkedIndex = 2
                            gamesBean!!.yazhiOdds[0].rightchecked = true
                        }
                    }
                    else -> {
                        if (direction == "left") {
                            checkedIndex = 0
                            gamesBean!!.daxiaoOdds[0].leftchecked = true
                        } else {
                            checkedIndex = 2
                            gamesBean!!.daxiaoOdds[0].rightchecked = true
                        }
                    }
                }
                // Refreshes the release button colour now that a direction may have been set.
                if (!TextUtils.isEmpty(titleContent) && htmlRule && checkedIndex != -1) {
                    tv_release.setBackgroundResource(R.drawable.bg_color_main)
                } else {
                    tv_release.setBackgroundResource(R.drawable.bg_release_n)
                }
            }
        })

        ed_content.setOnDecorationChangeListener(object : RichEditor.OnDecorationStateListener {
            // Syncs every toolbar icon with the formatting the editor reports at the cursor; the
            // "_s" drawables mark an active style.
            override fun onStateChangeListener(text: String?, types: List<RichEditor.Type>) {
                //引用
                isBlock = types.contains(RichEditor.Type.BLOCKQUOTE)
                if (isBlock) {
                    image_yin.setImageResource(R.mipmap.rel_yin_s)
                } else {
                    image_yin.setImageResource(R.mipmap.rel_yin)
                }
                //斜
                isXie = types.contains(RichEditor.Type.ITALIC)
                if (isXie) {
                    image_xie.setImageResource(R.mipmap.rel_xie_s)
                } else {
                    image_xie.setImageResource(R.mipmap.rel_xie)
                }
                //加粗
                isBold = types.contains(RichEditor.Type.BOLD)
                if (isBold) {
                    image_jiacu.setImageResource(R.mipmap.rel_jiacu_s)
                } else {
                    image_jiacu.setImageResource(R.mipmap.rel_jiacu)
                }
                //斜
                isXie = types.contains(RichEditor.Type.ITALIC)
                if (isXie) {
                    image_xie.setImageResource(R.mipmap.rel_xie_s)
                } else {
                    image_xie.setImageResource(R.mipmap.rel_xie)
                }
                //中划
                zhongXian = types.contains(RichEditor.Type.STRIKETHROUGH)
                if (zhongXian) {
                    image_zhong.setImageResource(R.mipmap.rel_z_hua_s)
                } else {
                    image_zhong.setImageResource(R.mipmap.rel_z_hua)
                }
                //下
                xiaXian = types.contains(RichEditor.Type.UNDERLINE)
                if (xiaXian) {
                    image_xia.setImageResource(R.mipmap.rel_x_hua_s)
                } else {
                    image_xia.setImageResource(R.mipmap.rel_x_hua)
                }
                //标题
                scondTitle = types.contains(RichEditor.Type.H3)
                if (scondTitle) {
                    image_second_title.setImageResource(R.mipmap.rel_zbt_s)
                } else {
                    image_second_title.setImageResource(R.mipmap.rel_zbt)
                }
                //有序
                youXu = types.contains(RichEditor.Type.ORDEREDLIST)
                // Ordered and unordered lists exclude each other: an active ordered list resets
                // the unordered icon, and the unordered state is then read again from types.
                if (youXu) {
                    image_youxu.setImageResource(R.mipmap.rel_yx_s)
                    wuXu = false
                    image_wuxu.setImageResource(R.mipmap.rel_wx)
                } else {
                    image_youxu.setImageResource(R.mipmap.rel_yx)
                }
                //无序
                wuXu = types.contains(RichEditor.Type.UNORDEREDLIST)
                if (wuXu) {
                    image_wuxu.setImageResource(R.mipmap.rel_wx_s)
                    youXu = false
                    image_youxu.setImageResource(R.mipmap.rel_yx)
                } else {
                    image_wuxu.setImageResource(R.mipmap.rel_wx)
                }
                // The release and preview checks use these two flags: paid content selected
                // without being checked opens NoSelectedDialog.
                isPaySelected = types.contains(RichEditor.Type.FEE)
                isFeeChecked = types.contains(RichEditor.Type.FEECHECKED)
            }
        })

        DisplayUtils.init(this)
        setExpressions()
        // With the panel open, the keyboard is toggled and the panel is hidden 500 ms later, so it
        // fills the space while the keyboard opens. hideEmotionPanel then restores adjust-resize.
        image_face.setOnClickListener {
            ed_content.focusEditor()
            if (isEmotionPanelShowing()) {
                InputMethodUtils.toggleSoftInput(image_face)
                mEmotionPanel.postDelayed(mHideEmotionPanelTask, 500)
            } else {
                showEmotionPanel()
            }
        }
        image_delete.setOnClickListener {
            ed_content.deleteText()
        }
        // The reported keyboard height sizes the emoji panel, so both take the same space.
        InputMethodUtils.detectKeyboard(this, object : InputMethodUtils.OnKeyboardEventListener {
            override fun resetPannelHeight(keyboardHeight: Int) {
                updateEmotionPanelHeight(keyboardHeight)

            }

            override fun onSoftKeyboardClosed() {
                if (isEmotionPanelShowing()) {
                    image_face.setImageResource(R.mipmap.image_keyword)
                } else {
                    image_face.setImageResource(R.mipmap.image_face_2)
                }
            }
            override fun onSoftKeyboardOpened() {
                image_face.setImageResource(R.mipmap.image_face_2)
            }
        })
        // Touching the editor resets the face icon. On ACTION_UP an open panel is hidden after a
        // delay. Returning false lets the editor still handle the touch.
        ed_content.setOnTouchListener { v, event ->
            image_face.setImageResource(R.mipmap.image_face_2)
            if (event.action == MotionEvent.ACTION_UP) {
                if (isEmotionPanelShowing()) {
                    mEmotionPanel.postDelayed(mHideEmotionPanelTask, 500)
                }
            }
            false
        }
        image_pic.setOnClickListener {
            selectImage()
        }
        image_jiacu.setOnClickListener {
            ed_content.setBold()
        }
        image_xie.setOnClickListener {
            ed_content.setItalic()
        }
        image_zhong.setOnClickListener {
            ed_content.setStrikeThrough()
        }
        image_xia.setOnClickListener {
            ed_content.setUnderline()
        }
        image_second_title.setOnClickListener {
            ed_content.setHeading(3)
        }
        image_youxu.setOnClickListener {
            ed_content.setNumbers()
        }
        image_wuxu.setOnClickListener {
            ed_content.setBullets()
        }
        image_add_line.setOnClickListener {
            ed_content.addLine()
        }
        image_yin.setOnClickListener {
            // Toggles the blockquote using isBlock, which the decoration listener keeps current.
            if (isBlock) {
                ed_content.removeBlockquote()
            } else {
                ed_content.setBlockquote()
            }
        }
        image_undo.setOnClickListener {
            ed_content.undo()
        }
        image_redo.setOnClickListener {
            ed_content.redo()
        }
        tv_release.setOnClickListener {
            // Checks run in order: a direction, a non-empty title, a title of at least 10
            // characters, paid content that has been checked, then contentRule. For example, a
            // 9-character title stops at the third check with a toast.
            if (checkedIndex == -1) {
                ToastUtil.showToastRelease("请选择推荐方向!", this)
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(titleContent)) {
                ToastUtil.showToastRelease("请输入标题!", this)
                return@setOnClickListener
            }
            if (titleContent.length < 10) {
                ToastUtil.showToastRelease("标题字数不足10字\n无法发布", this)
                return@setOnClickListener
            }
            if (isPaySelected && !isFeeChecked) {
                XPopup.Builder(this).asCustom(NoSelectedDialog(this, object : NoSelectedDialog.NoSelectedDialogDelegate {
                    override fun onConfirm() {

                    }
                })).show()
                return@setOnClickListener
            }
            if (!contentRule) {
                ToastUtil.showToastRelease("内容字数不足50字\n无法发布", this)
                return@setOnClickListener
            }
            // Shows the loading view, asks the editor for its HTML (handled in onHtmlContent) and
            // disables the button against a second tap. onFail enables it again; success finishes
            // the activity.
            showDialog()
            ed_content.getcontent()
            tv_release.isClickable = false
        }
        tv_see.setOnClickListener {
            if (checkedIndex == -1) {
                ToastUtil.showToastRelease("请选择推荐方向!", this)
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(titleContent)) {
                ToastUtil.showToastRelease("请输入标题!", this)
                return@setOnClickListener
            }
            if (titleContent.length < 10) {
                ToastUtil.showToastRelease("标题字数不足10字\n无法发布", this)
                return@setOnClickListener
            }
            if (isPaySelected && !isFeeChecked) {
                XPopup.Builder(this).asCustom(NoSelectedDialog(this, object : NoSelectedDialog.NoSelectedDialogDelegate {
                    override fun onConfirm() {

                    }
                })).show()
                return@setOnClickListener
            }
            if (!contentRule) {
                ToastUtil.showToastRelease("内容字数不足50字\n无法发布", this)
                return@setOnClickListener
            }
            // Same checks as release, but isLook routes the returned HTML to the preview screen
            // instead of postData, and no loading view is shown.
            isLook = true
            ed_content.getcontent()
        }
    }

    fun openPriceDialog() {
        // The dialog cannot be dismissed by back or an outside tap, so the user must confirm or
        // close. Confirm sends the price to the editor and to prices; close turns the editor's fee
        // status off and zeroes the price.
        XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(SetPricesDialog(this, index, object : SetPricesDialog.SetPricesDialogDelegate {
            override fun onConfirm(num: Int) {
                ed_content.setPrice(num)
                prices = num
            }

            override fun onClose() {
                ed_content.setFeeeStatus(false)
                prices = 0
            }
        })).show()
    }


    /**
     * Builds a PlanBean with one GameBean. gamesBean!! holds because checkedIndex only leaves -1
     * once gamesBean is set, and release requires it.
     */
    fun postData(htmlcontent: String) {
        val bean = PlanBean()
        val games = ArrayList<PlanBean.GameBean>()
        val game = PlanBean().GameBean()
        game.gid = gamesBean!!.gid

        when (index) {
            0 -> {
                // Market 0: checkedIndex 0 sends guess "3" with the win odds, 1 sends "1" with
                // draw, and anything else sends "0" with loss. No handicap is sent.
                when (checkedIndex) {
                    0 -> {
                        game.guess = "3"
                        game.odds = gamesBean!!.ouzhiOdds[0].win
                    }
                    1 -> {
                        game.guess = "1"
                        game.odds = gamesBean!!.ouzhiOdds[0].draw
                    }
                    else -> {
                        game.guess = "0"
                        game.odds = gamesBean!!.ouzhiOdds[0].loss
                    }
                }
                bean.type = "oupan"
                game.type = "oupan"
                game.handicap = ""
            }
            1 -> {
                // Market 1: 0 sends "home" with the home odds, otherwise "away" with away, plus
                // the first yazhiOdds entry's handicap.
                when (checkedIndex) {
                    0 -> {
                        game.guess = "home"
                    }
                    else -> {
                        game.guess = "away"
                    }
                }
                bean.type = "yapan"
                game.type = "yapan"
                game.handicap = gamesBean!!.yazhiOdds[0].handicap
                if (checkedIndex == 0) {
                    game.odds = gamesBean!!.yazhiOdds[0].home
                } else {
                    game.odds = gamesBean!!.yazhiOdds[0].away
                }
            }
            else -> {
                // Other markets: 0 sends "da" with the over odds, otherwise "xiao" with under,
                // plus the first daxiaoOdds entry's handicap.
                when (checkedIndex) {
                    0 -> {
                        game.guess = "da"
                    }
                    else -> {
                        game.guess = "xiao"
                    }
                }
                bean.type = "daxiao"
                game.type = "daxiao"
                game.handicap = gamesBean!!.daxiaoOdds[0].handicap
                if (checkedIndex == 0) {
                    game.odds = gamesBean!!.daxiaoOdds[0].over
                } else {
                    game.odds = gamesBean!!.daxiaoOdds[0].under
                }
            }
        }

        games.add(game)
        bean.userGames = games
        // The price goes out multiplied by 100 as a string, so a price of 5 becomes "500", and 0
        // becomes "0".
        mPresenter.releaseData(1, 1, titleContent, htmlcontent, "", (prices * 100).toString(), bean)
    }

    fun insertImage() {
        // Inserts each uploaded URL in list order, with a line break after each one, so images
        // stack vertically.
        for (i in 0 until localMediaOssList.size) {
            ed_content.insertImage(localMediaOssList[i], "图片无法访问")
            ed_content.insertEnter()
        }
        ed_content.focusEditor()
        ed_content.requestFocus()
        // Refocuses the editor and toggles the soft input so typing can continue after insertion.
        val imm = ed_content.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun selectImage() {
        // Opens a multi-select image gallery with camera and compression on and cropping off. The
        // selection returns to onActivityResult under REQUEST_SELECT_PHOTO.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .selectionMode(PictureConfig.MULTIPLE)
                .imageSpanCount(4)
                .isCamera(true)
                .compress(true)
                .enableCrop(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .forResult(REQUEST_SELECT_PHOTO)
    }

    fun upLoad2Oss() {
        showDialog()
        val fileList = arrayListOf<File>()
        // Clears earlier URLs so only this batch is inserted. The loading view shown above is
        // hidden by the handler or by onFail.
        localMediaOssList.clear()
        for (index in localMediaList.indices) {
            val picPath = localMediaList[index].compressPath
            val fileUpload = File(picPath)
            fileList.add(fileUpload)
        }
        mPresenter.upLoadPic(fileList)
    }

    fun initData() {
        // Fetches the game only for a non-zero gid; otherwise gamesBean stays null and no
        // direction can be chosen.
        if (gid != 0) {
            mPresenter.getData(gid.toString())
        }
    }

    /**
     * Network failures are ignored here.
     */
    override fun onNetWorkFail(e: Throwable) {}

    override fun onDataSuccess(games: GamesBean) {
        gamesBean = games
        // Wraps the single game in a list before serialising, and pairs it with the editor
        // constant for the market, chosen the same way as the type string in initView.
        val list = ArrayList<GamesBean>()
        list.add(games)
        val gson = Convert.toJson(list)
        val type = when (index) {
            0 -> RichEditor.OUPAN
            1 -> RichEditor.YAPAN
            else -> RichEditor.DAXIAO
        }
        ed_content.setRecommendData(type, gson, "", "", "")
    }

    override fun onUpLoadSuccess(imageUploadBean: List<ImageUploadBean>) {
        for (bean in imageUploadBean) {
            // Appends the URLs in response order, then hands off to handler so the editor work
            // runs on the handler's thread.
            localMediaOssList.add(bean.url)
        }
        handler.sendEmptyMessage(0)
    }

    /**
     * Created while the activity is constructed, so the handler is bound to that thread's looper.
     * Message 0 is the only one handled: it focuses the editor, hides the loading view and inserts
     * the images.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    ed_content.focusEditor()
                    hideDialog()
                    insertImage()
                }
            }
        }
    }

    override fun onReleaseSuccess(topic: TopicSuccessBean) {
        // Clears the draft status so no draft is kept, closes this screen and opens the new
        // topic's detail page with "release" set to 1.
        ed_content.setDraftStatus(false)
        hideDialog()
        finish()
        startActivity<ArticleDetailActivity>("id" to topic.topicId, "release" to 1)
    }

    override fun onFail(msg: String) {
        hideDialog()
        // Enables the release button again, which the release tap had disabled.
        tv_release.isClickable = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Acts only when data is non-null: it stores the picked media and starts the upload at
            // once.
            REQUEST_SELECT_PHOTO -> if (data != null) {
                localMediaList = PictureSelector.obtainMultipleResult(data)
                upLoad2Oss()
            }
        }
    }

    fun showToast(msg: String) {
        ToastUtil.showShortToast(msg)
    }

    protected fun showDialog() {
        if (loadingView != null) {
            loadingView!!.show()
        }
    }

    protected fun hideDialog() {
        if (loadingView != null) {
            loadingView!!.dismiss()
        }
    }


    /**
     * 添加表情内容
     */
    fun setExpressions() {
        val iconIds = resources.getIntArray(R.array.default_smiley_image)
        // Reads each entry of the smiley typed array as a resource id, default 0, giving an array
        // parallel to texts. SmileyGrid then binds both to the recycler and the editor.
        val ids = IntArray(iconIds.size)
        for (i in ids.indices) {
            ids[i] = resources
                    .obtainTypedArray(R.array.default_smiley_image).getResourceId(i, 0)
        }
        val texts = resources.getStringArray(R.array.default_smiley_texts)
        SmileyGrid.initSimleGrid(this, ids, texts, recyclerView_face, ed_content)
    }

    fun isEmotionPanelShowing(): Boolean {
        // Visible means showing; GONE and INVISIBLE both count as hidden.
        return mEmotionPanel != null && mEmotionPanel.visibility == View.VISIBLE
    }

    fun showEmotionPanel() {
        // Cancels any pending delayed hide, so a task queued earlier cannot close the panel just
        // after it opens. Adjust-nothing stops the layout from resizing while the keyboard closes.
        mEmotionPanel.removeCallbacks(mHideEmotionPanelTask)
        InputMethodUtils.updateSoftInputMethod(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        mEmotionPanel.visibility = View.VISIBLE
        InputMethodUtils.hideKeyboard(image_face)
        image_face.setImageResource(R.mipmap.image_keyword)
    }

    private val mHideEmotionPanelTask = Runnable { hideEmotionPanel() }

    fun hideEmotionPanel() {
        // Acts only when the panel is not already GONE, and then switches back to adjust-resize so
        // the keyboard pushes the layout again.
        if (mEmotionPanel.visibility != View.GONE) {
            mEmotionPanel.visibility = View.GONE
            InputMethodUtils.updateSoftInputMethod(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    fun updateEmotionPanelHeight(keyboardHeight: Int) {
        // Looks up the system status bar height by resource name. The panel becomes keyboard plus
        // status bar, for example 800 + 60 = 860 pixels.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = resources.getDimensionPixelSize(resourceId)
        val params = mEmotionPanel.layoutParams!!
        if (params.height != keyboardHeight) {
            params.height = keyboardHeight + statusBarHeight
            mEmotionPanel.layoutParams = params
        }
    }

    /**
     * Mirrors the back image's handler: hide the keyboard, then offer to keep a draft if
     * saveContent is set.
     */
    override fun onBackPressed() {
        InputMethodUtils.hideKeyboard(image_back)
        if (saveContent) {
            XPopup.Builder(this).asCustom(SaveContentDialog(this, object : SaveContentDialog.SaveContentDialogDelegate {
                override fun onSave() {
                    ed_content.setDraftStatus(true)
                    finish()
                }

                override fun onCancel() {
                    ed_content.setDraftStatus(false)
                    finish()
                }
            })).show()
        } else {
            finish()
        }
    }
}
