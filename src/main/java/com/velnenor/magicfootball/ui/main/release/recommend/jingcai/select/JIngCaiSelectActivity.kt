/*
 * Hosts a web-based rich-text editor for writing a recommendation built on a list of selected
 * matches, or for editing an existing article, and sends the result through
 * JingCaiSelectPresenter. The editor page is loaded in initView, and the editor reports back
 * through callbacks that update shared fields (title, price, content rules, formatting flags,
 * draft flag) and the toolbar icons. Release and preview both pass the same checks, then ask the
 * editor for its HTML. onHtmlContent uses isLook and isEdit to choose between opening a preview
 * screen, posting a new plan (postData) and saving an edit (saveEditInfo). Images go picker →
 * onActivityResult → upLoad2Oss → onUpLoadSuccess → handler message 0 → insertImage. An emoji
 * panel shares space with the soft keyboard and switches the window's soft-input mode as it opens
 * and closes.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.jingcai.select

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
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
import com.velnenor.magicfootball.ui.main.home.detail.DetailBean
import com.velnenor.magicfootball.ui.main.release.recommend.ImageUploadBean
import com.velnenor.magicfootball.ui.main.release.recommend.PlanBean
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.TopicSuccessBean
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.GamesBean
import com.velnenor.magicfootball.ui.main.release.see.ArticleSeeActivity
import com.velnenor.magicfootball.ui.main.release.see.edit.ArticleSeeEditActivity
import com.velnenor.magicfootball.utils.GlideEngine
import com.velnenor.magicfootball.utils.LoadingView
import com.velnenor.magicfootball.utils.TimeUtils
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
import jp.wasabeef.richeditor.RichEditor.Type

import kotlinx.android.synthetic.main.activity_release_jingcai_select.*

import org.jetbrains.anko.startActivity
import org.json.JSONObject

/**
 * The activity acts as the presenter's view: the presenter reports upload, release, edit and
 * failure results through the override methods further down.
 */
class JIngCaiSelectActivity : Activity(), JingCaiSelectContract.View {
    /**
     * The presenter is built on first use with this activity; initView also attaches it with
     * attachView before any request can be made.
     */
    val mPresenter by lazy { JingCaiSelectPresenter(this) }
    /**
     * Blocking progress dialog, shown during image upload and dismissed on upload success or on
     * any onFail.
     */
    protected var loadingView: LoadingView? = null
    /**
     * Both fee flags are copied from the editor's decoration state (Type.FEE / Type.FEECHECKED).
     * Release and preview are blocked while the first is true and the second false.
     */
    var isPaySelected = false//是否选择付费闭锁
    var isFeeChecked = false//是否设置闭锁价格
    /**
     * Set only by the preview button so that the next onHtmlContent opens a preview instead of
     * posting. onHtmlContent resets it at once, so a later release still posts.
     */
    var isLook = false//是否点击的预览
    /**
     * Read once from the "isedit" extra. It decides how the editor is loaded, where the HTML goes
     * in onHtmlContent, and whether back-press can offer to save a draft.
     */
    var isEdit = false //是否是编辑逻辑
    var detailBean: DetailBean? = null
    /**
     * Price as reported by the editor or the price dialog, with 0 meaning no fee. postData sends
     * it multiplied by 100.
     */
    var prices = 0//价格
    var isBold = false//设置加粗
    var isBlock = false//设置引用
    var isXie = false//设置斜体
    var xiaXian = false//设置下划线
    var zhongXian = false  //中划线
    var youXu = false //有序
    var wuXu = false//无序
    var scondTitle = false //二级标题
    /**
     * Set by the editor's onSaveOpen callback. When true, back-press in create mode asks whether
     * to keep a draft.
     */
    var saveContent = false //保存草稿
    /**
     * contentRule gates release and preview. htmlRule (with a non-empty title) only decides
     * whether the release button is drawn highlighted. Both come from the editor's onContentRule
     * callback.
     */
    var contentRule = false //检测内容字数
    var htmlRule = false
    /**
     * Title kept in sync through onTitleChange. It is the title that is validated and sent, since
     * the title EditText is never read here.
     */
    var titleContent = ""
    /**
     * Held as one Runnable instance so showEmotionPanel can cancel a pending delayed hide with
     * removeCallbacks.
     */
    private val mHideEmotionPanelTask = Runnable { hideEmotionPanel() }
    /**
     * Both come from intent extras in create mode. They are passed to the editor and the preview
     * and used in the setSelected labels.
     */
    var money = ""//金额
    var amount = ""//预计奖金
    /**
     * Created during construction on the main thread, so messages run on the main looper. What 0
     * means: the upload finished, so dismiss the dialog and put the uploaded URLs into the editor.
     */
    var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    hideDialog()
                    insertImage()
                }
            }
        }
    }
    /**
     * Matches passed in through the "list" extra. postData and the setBeforTwo/setThree/setFour
     * rows read them by position.
     */
    var selectedGameList = ArrayList<GamesBean>()
    var contentStr = ""
    /**
     * Last picker result. It is passed back to the picker as the preselection and uploaded as a
     * whole by upLoad2Oss.
     */
    var localMediaList: List<LocalMedia> = listOf()//选择图片的集合

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_jingcai_select)
        App.instances.addActivity(this)
        initView()
    }

    /**
     * Sets up the whole screen in one pass: the editor page and its initial data, all editor
     * callbacks, the keyboard and emoji handling, the toolbar buttons, and the release and preview
     * buttons.
     */
    fun initView() {
        loadingView = LoadingView(this, R.style.myDialog)
        mPresenter.attachView(this)
        image_back.setOnClickListener {
            onBackPressed()
        }
        // The formatting toolbar starts hidden; onToolViewShowStatusChange shows or hides it
        // later.
        var bottom = findViewById<LinearLayout>(R.id.ll_bottom)
        bottom.visibility = View.GONE
        isEdit = intent.getBooleanExtra("isedit", false)

        ed_content.setBaseUrl("http://api.editor-host.example/html/editor/v1/")
        if (isEdit) {
            // Edit mode expects a DetailBean under "bean" with a non-null price. The cast and the
            // !! throw when either is missing.
            detailBean = intent.getSerializableExtra("bean") as DetailBean
            ed_content.loadUrlWithCode("edit", "", "recommend")
            // Edit payload for the editor page: current HTML, title, whether a fee is on (price >
            // 0) and, only when priced, the fee amount. For example, a price of 0 sends feeStatus
            // false and no feeNum.
            var objectext: JSONObject = JSONObject()
            objectext.put("html", detailBean?.content)
            objectext.put("title", detailBean?.title)
            objectext.put("feeStatus", detailBean?.price!! > 0)
            if (detailBean?.price!! > 0) {
                objectext.put("feeNum", detailBean?.price)
            }
            ed_content.setEditInfo(objectext.toString())
        } else {
            // If an extra is absent, getStringExtra returns null and toString() stores the text
            // "null".
            money = intent.getStringExtra("money").toString()
            amount = intent.getStringExtra("amount").toString()
            // Without the "list" extra nothing is loaded into the editor and selectedGameList
            // stays empty.
            var listdata: List<GamesBean>? =
                intent.getSerializableExtra("list") as List<GamesBean>?
            if (listdata != null) {
                var listStr = Convert.toJson(listdata)
                // The matches are serialized to JSON and given to the editor page together with
                // the money and amount strings.
                ed_content.loadUrlWithCode("recommend", "", "jingcai")
                ed_content.setRecommendData(RichEditor.JINGCAI, listStr, money, amount, "")
                selectedGameList.addAll(listdata)
            }
        }
        // Focus and selection are cleared on both inputs so the screen opens with neither field
        // active.
        findViewById<EditText>(R.id.ed_title).clearFocus()
        ed_content.clearFocus()
        findViewById<EditText>(R.id.ed_title).isSelected = false

        // The editor reports whether a draft can be saved and any fee change made inside the page.
        // Both are kept in fields for back-press and postData.
        ed_content.setOnSaveContentDelegate(object : RichEditor.OnSaveContentDelegate {
            override fun onSaveOpen(save: Boolean) {
                saveContent = save
            }

            override fun onFeeNumChange(feeNum: Int) {
                prices = feeNum
            }
        })
        // Turning the fee switch on in the page opens the native price dialog, and turning it off
        // resets the price to 0. showHint opens the release help popup.
        ed_content.setOnPriceCallBack(object : RichEditor.OnPriceCallBack {
            override fun onOpenPrice(open: Boolean) {
                if (open) {
                    openPriceDialog()
                } else {
                    prices = 0
                }
            }

            override fun showHint() {
                var helpDialog = XPopup.Builder(this@JIngCaiSelectActivity)
                    .asCustom(ReleaseHelpDialog(this@JIngCaiSelectActivity)).show()
            }
        })
        // Callbacks from the editor page: toolbar visibility, title changes, content-rule results
        // and the HTML asked for by getcontent().
        ed_content.setOnEditCallback(object : RichEditor.OnEditCallback {
            override fun onToolViewShowStatusChange(status: Boolean) {
                if (status) {
                    findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
                }
            }

            // The release button is highlighted only when the title is non-empty and the last
            // htmlRule was true. onContentRule repeats the same test so that either change redraws
            // it.
            override fun onTitleChange(title: String) {
                titleContent = title
                if (!TextUtils.isEmpty(titleContent) && htmlRule) {
                    findViewById<TextView>(R.id.tv_release).setBackgroundResource(R.drawable.bg_color_main)
                } else {
                    findViewById<TextView>(R.id.tv_release).setBackgroundResource(R.drawable.bg_release_n)
                }
            }

            // The editor reports three rule results; titleRule is not used, and only contentRule
            // and htmlRule are stored.
            override fun onContentRule(
                htmlRule: Boolean,
                contentRule: Boolean,
                titleRule: Boolean
            ) {
                this@JIngCaiSelectActivity.contentRule = contentRule
                this@JIngCaiSelectActivity.htmlRule = htmlRule
                if (!TextUtils.isEmpty(titleContent) && htmlRule) {
                    findViewById<TextView>(R.id.tv_release).setBackgroundResource(R.drawable.bg_color_main)
                } else {
                    findViewById<TextView>(R.id.tv_release).setBackgroundResource(R.drawable.bg_release_n)
                }
            }

            // This is the only way the HTML reaches native code, as the answer to
            // ed_content.getcontent(). The mode flags then decide where it goes.
            override fun onHtmlContent(html: String) {
                // Preview in create mode sends the game list and money so that ArticleSeeActivity
                // can show the match block. Preview in edit mode sends the original bean.
                if (isLook) {
                    isLook = false
                    if (!isEdit) {
                        startActivity<ArticleSeeActivity>(
                            "type" to "jingcai",
                            "title" to titleContent,
                            "content" to html,
                            "datalist" to selectedGameList,
                            "money" to money
                        )
                    } else {
                        startActivity<ArticleSeeEditActivity>(
                            "bean" to detailBean,
                            "title" to titleContent,
                            "content" to html
                        )
                    }
                } else {
                    // Create mode builds a new plan from selectedGameList; edit mode only sends
                    // the article id, title and HTML.
                    if (!isEdit) {
                        postData(html)
                    } else {
                        saveEditInfo(html)
                    }

                }
            }

        })

        // Called whenever the formatting at the cursor changes. Each flag is recomputed from the
        // reported types and its toolbar icon is switched between the normal and the "_s" image.
        ed_content.setOnDecorationChangeListener(object : RichEditor.OnDecorationStateListener {
            override fun onStateChangeListener(text: String?, types: MutableList<Type>) {
                isBlock = types.contains(Type.BLOCKQUOTE)
                if (isBlock) {
                    findViewById<ImageView>(R.id.image_yin)
                        .setImageResource(R.mipmap.rel_yin_s)
                } else {
                    findViewById<ImageView>(R.id.image_yin)
                        .setImageResource(R.mipmap.rel_yin)
                }

                isXie = types.contains(Type.ITALIC)
                if (isXie) {
                    findViewById<ImageView>(R.id.image_xie)
                        .setImageResource(R.mipmap.rel_xie_s)
                } else {
                    findViewById<ImageView>(R.id.image_xie)
                        .setImageResource(R.mipmap.rel_xie)
                }
                isBold = types.contains(Type.BOLD)
                if (isBold) {
                    findViewById<ImageView>(R.id.image_jiacu)
                        .setImageResource(R.mipmap.rel_jiacu_s)
                } else {
                    findViewById<ImageView>(R.id.image_jiacu)
                        .setImageResource(R.mipmap.rel_jiacu)
                }
                isXie = types.contains(Type.ITALIC)
                if (isXie) {
                    findViewById<ImageView>(R.id.image_xie)
                        .setImageResource(R.mipmap.rel_xie_s)
                } else {
                    findViewById<ImageView>(R.id.image_xie)
                        .setImageResource(R.mipmap.rel_xie)
                }
                zhongXian = types.contains(Type.STRIKETHROUGH)
                if (zhongXian) {
                    findViewById<ImageView>(R.id.image_zhong)
                        .setImageResource(R.mipmap.rel_z_hua_s)
                } else {
                    findViewById<ImageView>(R.id.image_zhong)
                        .setImageResource(R.mipmap.rel_z_hua)
                }

                xiaXian = types.contains(Type.UNDERLINE)
                if (xiaXian) {
                    findViewById<ImageView>(R.id.image_xia)
                        .setImageResource(R.mipmap.rel_x_hua_s)
                } else {
                    findViewById<ImageView>(R.id.image_xia)
                        .setImageResource(R.mipmap.rel_x_hua)
                }

                scondTitle = types.contains(Type.H3)
                if (scondTitle) {
                    findViewById<ImageView>(R.id.image_second_title)
                        .setImageResource(R.mipmap.rel_zbt_s)
                } else {
                    findViewById<ImageView>(R.id.image_second_title)
                        .setImageResource(R.mipmap.rel_zbt)
                }

                // Ordered and unordered lists are shown as mutually exclusive: activating one
                // draws the other's icon as off. wuXu is then read again from the types in the
                // next block.
                youXu = types.contains(Type.ORDEREDLIST)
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

                wuXu = types.contains(Type.UNORDEREDLIST)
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

                // The fee flags have no icon; they only feed the release and preview checks.
                isPaySelected = types.contains(Type.FEE)
                isFeeChecked = types.contains(Type.FEECHECKED)
            }


        })
        // DisplayUtils is set up before setExpressions builds the emoji grid.
        DisplayUtils.init(this);
        setExpressions()

        // Emoji button toggles between the emoji panel and the keyboard, focusing the editor first
        // so inserted emoji go into it.
        findViewById<ImageView>(R.id.image_face).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ed_content.focusEditor()
                if (isEmotionPanelShowing()) {
                    InputMethodUtils.toggleSoftInput(findViewById(R.id.image_face))
                    // The panel is hidden 500 ms later, not at once. showEmotionPanel removes this
                    // pending hide, so a quick reopen is not undone.
                    mEmotionPanel.postDelayed(mHideEmotionPanelTask, 500)
                } else {
                    showEmotionPanel()
                }
            }
        })


        findViewById<ImageView>(R.id.image_delete).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                ed_content.deleteText()
            }
        })


        // Keyboard events keep the emoji button icon in step and size the emoji panel to the
        // measured keyboard height.
        InputMethodUtils.detectKeyboard(
            this,
            object : InputMethodUtils.OnKeyboardEventListener {
                // After the keyboard closes, the icon shows the keyboard image if the panel took
                // its place, otherwise the face image.
                override fun onSoftKeyboardClosed() {
                    if (isEmotionPanelShowing()) {
                        findViewById<ImageView>(R.id.image_face).setImageResource(R.mipmap.image_keyword);
                    } else {
                        findViewById<ImageView>(R.id.image_face).setImageResource(R.mipmap.image_face_2);
                    }

                }

                override fun onSoftKeyboardOpened() {
                    findViewById<ImageView>(R.id.image_face).setImageResource(R.mipmap.image_face_2)
                }

                override fun resetPannelHeight(keyboardHeight: Int) {
                    updateEmotionPanelHeight(keyboardHeight);
                }

            })
        // Touching the editor resets the emoji icon. On finger-up with the panel open, a delayed
        // hide is scheduled so the keyboard can take over.
        ed_content.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                findViewById<ImageView>(R.id.image_face).setImageResource(R.mipmap.image_face_2)
                if (event?.action == MotionEvent.ACTION_UP && isEmotionPanelShowing()) {
                    mEmotionPanel.postDelayed(mHideEmotionPanelTask, 500)
                }
                // Returning false leaves the touch for the editor to handle as usual.
                return false
            }

        })
        //以下Oss富文本
        findViewById<ImageView>(R.id.image_pic).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                selectImage()
            }

        })

        // Each toolbar button only sends a command to the editor. The icons change later through
        // the decoration-state callback, not here.
        findViewById<ImageView>(R.id.image_jiacu).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ed_content.setBold()
            }

        })

        findViewById<ImageView>(R.id.image_xie).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ed_content.setItalic()
            }

        })

        findViewById<ImageView>(R.id.image_zhong).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                ed_content.setStrikeThrough()

            }

        })

        findViewById<ImageView>(R.id.image_xia).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ed_content.setUnderline()
            }
        })

        findViewById<ImageView>(R.id.image_second_title).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                ed_content.setHeading(3)
            }
        })

        findViewById<ImageView>(R.id.image_youxu).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                ed_content.setNumbers()
            }
        })

        findViewById<ImageView>(R.id.image_wuxu).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ed_content.setBullets()
            }
        })

        findViewById<ImageView>(R.id.image_add_line).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                ed_content.addLine()
            }
        })

        // Blockquote acts as a toggle, using isBlock from the last decoration-state callback to
        // choose between removing and setting.
        findViewById<ImageView>(R.id.image_yin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (isBlock == true) {
                    ed_content.removeBlockquote()
                } else {
                    ed_content.setBlockquote()
                }
            }
        })

        findViewById<ImageView>(R.id.image_undo).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                ed_content.undo()
            }
        })

        findViewById<ImageView>(R.id.image_redo).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                ed_content.redo()
            }
        })

        // Release checks run in a fixed order: title present, title at least 10 characters, fee
        // price chosen when a fee is on, and content rule met. The first failure shows its message
        // and stops.
        findViewById<TextView>(R.id.tv_release).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                if (TextUtils.isEmpty(titleContent)) {
                    ToastUtil.showToastRelease("请输入标题!", this@JIngCaiSelectActivity)
                    return
                }
                // A 9-character title is refused here even though the button may not look
                // highlighted or not; only the checks in this handler decide.
                if (titleContent.length < 10) {
                    ToastUtil.showToastRelease(
                        "标题字数不足10字\n无法发布",
                        this@JIngCaiSelectActivity
                    )
                    return
                }
                // A fee turned on without a checked price opens NoSelectedDialog, whose confirm
                // block does nothing.
                if (isPaySelected && !isFeeChecked) {
                    //弹框提示
                    var feedialog = XPopup.Builder(this@JIngCaiSelectActivity)
                        .asCustom(NoSelectedDialog(this@JIngCaiSelectActivity) {  //闭锁没有写
                            }).show()
                    return
                }
                if (!contentRule) {
                    ToastUtil.showToastRelease(
                        "内容字数不足50字\n无法发布",
                        this@JIngCaiSelectActivity
                    )
                    return
                }
                // Publishing continues asynchronously: the editor answers with onHtmlContent,
                // which calls postData or saveEditInfo because isLook is false.
                ed_content.getcontent()

                // Turned off to block a second submission. Only onFail turns it back on; the
                // success paths finish the activity instead.
                findViewById<TextView>(R.id.tv_release).isClickable = false

            }


        })

        // Preview runs the same checks as release but does not disable any button.
        findViewById<TextView>(R.id.tv_see).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (TextUtils.isEmpty(titleContent)) {
                    ToastUtil.showToastRelease("请输入标题!", this@JIngCaiSelectActivity)
                    return
                }
                if (titleContent.length < 10) {
                    ToastUtil.showToastRelease(
                        "标题字数不足10字\n无法发布",
                        this@JIngCaiSelectActivity
                    )
                    return
                }
                if (isPaySelected && !isFeeChecked) {
                    //弹框提示
                    var feedialog = XPopup.Builder(this@JIngCaiSelectActivity)
                        .asCustom(NoSelectedDialog(this@JIngCaiSelectActivity) {  //闭锁没有写
                            }).show()
                    return
                }
                if (!contentRule) {
                    ToastUtil.showToastRelease(
                        "内容字数不足50字\n无法发布",
                        this@JIngCaiSelectActivity
                    )
                    return
                }
                // Must be set before getcontent() so that the HTML callback opens the preview
                // screen rather than posting.
                isLook = true
                ed_content.getcontent()

            }

        })
    }


    /**
     * Native price picker shown when the editor's fee switch turns on.
     */
    fun openPriceDialog() {
        var xpv = XPopup.Builder(this@JIngCaiSelectActivity)
            .asCustom(
                SetPricesDialog(
                    this@JIngCaiSelectActivity,
                    3,
                    object : SetPricesDialog.SetPricesDialogDelegate {
                        // A confirmed price is stored here and pushed back into the editor page so
                        // both sides agree.
                        override fun onConfirm(feeNum: Int) {
                            prices = feeNum
                            ed_content.setPrice(feeNum)
                        }

                        // Closing without choosing turns the fee switch off in the page and clears
                        // the price.
                        override fun onClose() {
                            ed_content.setFeeeStatus(false)
                            prices = 0
                        }

                    })
            ).show()
    }

    /**
     * Builds the plan body from selectedGameList. Each match becomes one GameBean with gid, bet
     * type, guess codes and matching odds, and the presenter then sends it with the title, HTML
     * and scaled price.
     */
    fun postData(htmlcontent: String) {
        var postBean = PlanBean()
        postBean.type = "jingcai"
        var userGames = ArrayList<PlanBean.GameBean>()
        selectedGameList.indices.forEach {
            var selectbean = selectedGameList.get(it)
            // nothing picked on the plain odds means the pick was made on the handicap odds
            if (selectbean.spfOdds?.isLeftchecked != true
                && selectbean.spfOdds?.isCenterchecked != true
                && selectbean.spfOdds?.isRightchecked != true
            ) {
                // Handicap branch, type "rqspf", also taken when spfOdds is null, since the
                // null-safe checks then all read as not checked.
                var gameBean = PlanBean().GameBean()
                gameBean.gid = selectbean.gid
                gameBean.type = "rqspf"
                gameBean.handicap = selectbean.rqOdds.handicap
                // Guess codes follow the order left "3", centre "1", right "0". For example, left
                // and right checked give "30".
                gameBean.guess = (if (selectbean.rqOdds.isLeftchecked) "3" else "") +
                        (if (selectbean.rqOdds.isCenterchecked) "1" else "") +
                        (if (selectbean.rqOdds.isRightchecked) "0" else "")
                // split("") puts empty strings around the characters: "30" becomes ["", "3", "0",
                // ""]. The empty parts match no branch and are skipped.
                var check = gameBean.guess.split("")
                var str = ""
                // Each code is replaced by its odds plus a comma. With win 2.1 and loss 3.4, "30"
                // builds "2.1,3.4,".
                for (i in 0 until check.size) {
                    if (check[i].equals("3")) {
                        str += check[i].replace("3", selectbean.rqOdds.win.toString() + ",")
                    } else if (check[i].equals("1")) {
                        str += check[i].replace("1", selectbean.rqOdds.draw.toString() + ",")
                    } else if (check[i].equals("0")) {
                        str += check[i].replace("0", selectbean.rqOdds.loss.toString() + ",")
                    }
                }
                // Cutting at the last comma removes the trailing separator, so "2.1,3.4," becomes
                // "2.1,3.4".
                var index = str.lastIndexOf(",")
                gameBean.odds = str.substring(0, index)
                userGames.add(gameBean)
            } else {
                // Plain-odds branch, type "spf": the same encoding as above but read from spfOdds
                // and with no handicap.
                var gameBean = PlanBean().GameBean()
                gameBean.gid = selectbean.gid
                gameBean.type = "spf"
                gameBean.guess = (if (selectbean.spfOdds.isLeftchecked) "3" else "") +
                        (if (selectbean.spfOdds.isCenterchecked) "1" else "") +
                        (if (selectbean.spfOdds.isRightchecked) "0" else "")
                var check = gameBean.guess.split("")
                var str = ""
                for (i in 0 until check.size) {
                    if (check[i].equals("3")) {
                        str += check[i].replace("3", selectbean.spfOdds.win.toString() + ",")
                    } else if (check[i].equals("1")) {
                        str += check[i].replace("1", selectbean.spfOdds.draw.toString() + ",")
                    } else if (check[i].equals("0")) {
                        str += check[i].replace("0", selectbean.spfOdds.loss.toString() + ",")
                    }
                }
                var index = str.lastIndexOf(",")
                gameBean.odds = str.substring(0, index)
                userGames.add(gameBean)
            }
        }
        postBean.userGames = userGames

        // The price is sent multiplied by 100 as a string; for example, a price of 3 is sent as
        // "300".
        mPresenter.releaseData(
            1,
            1,
            titleContent,
            htmlcontent,
            "",
            (prices * 100).toString(),
            postBean
        )
    }

    /**
     * The article id must be present; the !! throws if the edit bean or its id is null.
     */
    fun saveEditInfo(htmlcontent: String) {
        mPresenter.saveEdit(detailBean?.id!!, titleContent, htmlcontent)
    }

    /**
     * Inserts every URL collected by onUpLoadSuccess, each followed by a line break. It runs on
     * the handler after the upload dialog is hidden.
     */
    fun insertImage() {
        for (i in 0 until localMediaOssList.size) {
            findViewById<RichEditor>(R.id.ed_content)
                .insertImage(localMediaOssList.get(i), "图片无法访问")
            findViewById<RichEditor>(R.id.ed_content).insertEnter()
            // The content placeholder hint is hidden once an image has been inserted.
            findViewById<LinearLayout>(R.id.ll_content_hint).visibility = View.GONE
        }
        findViewById<RichEditor>(R.id.ed_content).focusEditor()
    }
    /**
     * URLs returned by the upload. upLoad2Oss clears the list before each upload, so only the
     * latest batch is inserted.
     */
    var localMediaOssList = ArrayList<String>() //oss图片的集合

    /**
     * Opens the gallery for several images at once, with camera and compression on and cropping
     * off. The result comes back in onActivityResult under CHOOSE_REQUEST.
     */
    fun selectImage() {
        PictureSelector.create(this@JIngCaiSelectActivity)
            .openGallery(PictureMimeType.ofImage()).loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMedia(localMediaList)
            .isWeChatStyle(true)//设置为微信模式
            .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())//可以换个UI样式（结合微信样式）
            .selectionMode(PictureConfig.MULTIPLE)
            .imageSpanCount(4)
            .isCamera(true)
            .compress(true)
            .enableCrop(false)
            .circleDimmedLayer(false)//圆形裁剪
            .showCropFrame(false)
            .showCropGrid(false)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }


    /**
     * Uploads the compressed file of every entry in localMediaList, including entries preselected
     * from an earlier pick.
     */
    fun upLoad2Oss() {
        showDialog()
        val imgs = ArrayList<File>()
        localMediaOssList.clear()
        for (i in localMediaList.indices) {
            imgs.add(File(localMediaList.get(i).compressPath))
        }
        // Upload runs in the presenter and ends in onUpLoadSuccess or onFail, both of which
        // dismiss the dialog.
        mPresenter.upLoadPic(imgs)
    }

    /**
     * URLs are appended in the order the presenter returns them, and that order sets the insertion
     * order in the editor.
     */
    override fun onUpLoadSuccess(file: List<ImageUploadBean>) {
        file.forEach {
            localMediaOssList.add(it.url)
        }
        // Insertion is sent through the main-thread handler so that the editor is only touched
        // from its own thread.
        handler.sendEmptyMessage(0)
    }

    /**
     * A successful release clears the editor's draft flag, then opens the new article by topicId
     * with "release" set to 1 and closes this screen.
     */
    override fun onReleaseSuccess(topicSuccessBean: TopicSuccessBean) {
        findViewById<RichEditor>(R.id.ed_content).setDraftStatus(false)
        //跳转
        startActivity<ArticleDetailActivity>(
            "id" to topicSuccessBean.topicId,
            "release" to 1
        )
        finish()
    }

    /**
     * An edit save also clears the draft flag and closes without opening anything.
     */
    override fun onEditSuccess(success: String) {
        findViewById<RichEditor>(R.id.ed_content).setDraftStatus(false)
        hideDialog()
        finish()
    }

    /**
     * Fills a native table from selectedGameList for 2, 3 or 4 matches, hiding unused rows 3 and
     * 4. Other counts change no rows but still set the money labels.
     */
    fun setSelected() {
        if (selectedGameList.size == 2) {
            setBeforTwo()
            findViewById<TableRow>(R.id.tr_row3).visibility = View.GONE
            findViewById<TableRow>(R.id.tr_row4).visibility = View.GONE
        } else if (selectedGameList.size == 3) {
            setBeforTwo()
            setThree()
            findViewById<TableRow>(R.id.tr_row3).visibility = View.VISIBLE
            findViewById<TableRow>(R.id.tr_row4).visibility = View.GONE
        } else if (selectedGameList.size == 4) {
            setBeforTwo()
            setThree()
            setFour()
            findViewById<TableRow>(R.id.tr_row3).visibility = View.VISIBLE
            findViewById<TableRow>(R.id.tr_row4).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_row_money).setText("金额: ${money}")
        findViewById<TextView>(R.id.tv_row_money_two).setText("预计奖金: ${amount}")
    }

    /**
     * Needs at least two matches, because it reads index 0 and 1 directly.
     */
    fun setBeforTwo() {
        var o1 = selectedGameList.get(0)
        findViewById<TextView>(R.id.tv_jc_home1).setText(o1.home)
        findViewById<TextView>(R.id.tv_jc_away1).setText(o1.away)
        var time = TimeUtils.getChineseWeek(o1.startTime)
        findViewById<TextView>(R.id.tv_time_row1).setText("${time} ${o1.playNum}")
        // A match of type "spf" shows plain win/draw/loss labels with odds; any other type shows
        // the handicap labels from rqOdds. A label is hidden when its option is not checked.
        if (o1.type.equals("spf")) {
            if (o1.spfOdds.isLeftchecked) {
                findViewById<TextView>(R.id.tv_jc_sf1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf1).setText("胜(${o1.spfOdds.win})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf1).visibility = View.GONE
            }
            if (o1.spfOdds.isCenterchecked) {
                findViewById<TextView>(R.id.tv_jc_sf_c).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf_c).setText("平(${o1.spfOdds.draw})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf_c).visibility = View.GONE
            }
            if (o1.spfOdds.isRightchecked) {
                findViewById<TextView>(R.id.tv_jc_sf2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf2).setText("负(${o1.spfOdds.loss})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf2).visibility = View.GONE
            }

        } else {
            if (o1.rqOdds.isLeftchecked) {
                findViewById<TextView>(R.id.tv_jc_sf1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf1).setText("让球胜(${o1.rqOdds.win})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf1).visibility = View.GONE
            }
            if (o1.rqOdds.isCenterchecked) {
                findViewById<TextView>(R.id.tv_jc_sf_c).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf_c).setText("让球平(${o1.rqOdds.draw})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf_c).visibility = View.GONE
            }
            if (o1.rqOdds.isRightchecked) {
                findViewById<TextView>(R.id.tv_jc_sf2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf2).setText("让球负(${o1.rqOdds.loss})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf2).visibility = View.GONE
            }
        }


        // Second match, the same logic as the first but writing to the row 2 views (sf3, sf_c2,
        // sf4).
        var o2 = selectedGameList.get(1)
        findViewById<TextView>(R.id.tv_jc_home2).setText(o2.home)
        findViewById<TextView>(R.id.tv_jc_away2).setText(o2.away)
        var time2 = TimeUtils.getChineseWeek(o2.startTime)
        findViewById<TextView>(R.id.tv_time_row2).setText("${time2} ${o2.playNum}")
        if (o2.type.equals("spf")) {
            if (o2.spfOdds.isLeftchecked) {
                findViewById<TextView>(R.id.tv_jc_sf3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf3).setText("胜(${o2.spfOdds.win})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf3).visibility = View.GONE
            }
            if (o2.spfOdds.isCenterchecked) {
                findViewById<TextView>(R.id.tv_jc_sf_c2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf_c2).setText("平(${o2.spfOdds.draw})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf_c2).visibility = View.GONE
            }
            if (o2.spfOdds.isRightchecked) {
                findViewById<TextView>(R.id.tv_jc_sf4).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf4).setText("负(${o2.spfOdds.loss})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf4).visibility = View.GONE
            }

        } else {
            if (o2.rqOdds.isLeftchecked) {
                findViewById<TextView>(R.id.tv_jc_sf3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf3).setText("让球胜(${o2.rqOdds.win})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf3).visibility = View.GONE
            }
            if (o2.rqOdds.isCenterchecked) {
                findViewById<TextView>(R.id.tv_jc_sf_c2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf_c2).setText("让球平(${o2.rqOdds.draw})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf_c2).visibility = View.GONE
            }
            if (o2.rqOdds.isRightchecked) {
                findViewById<TextView>(R.id.tv_jc_sf4).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf4).setText("让球负(${o2.rqOdds.loss})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf4).visibility = View.GONE
            }
        }

    }

    /**
     * Third match into the row 3 views (sf5, sf_c3, sf6); needs at least three matches.
     */
    fun setThree() {
        var o2 = selectedGameList.get(2)
        findViewById<TextView>(R.id.tv_jc_home3).setText(o2.home)
        findViewById<TextView>(R.id.tv_jc_away3).setText(o2.away)
        var time2 = TimeUtils.getChineseWeek(o2.startTime)
        findViewById<TextView>(R.id.tv_time_row3).setText("${time2} ${o2.playNum}")
        if (o2.type.equals("spf")) {
            if (o2.spfOdds.isLeftchecked) {
                findViewById<TextView>(R.id.tv_jc_sf5).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf5).setText("胜(${o2.spfOdds.win})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf5).visibility =
                    View.GONE
            }
            if (o2.spfOdds.isCenterchecked) {
                findViewById<TextView>(R.id.tv_jc_sf_c3).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf_c3).setText("平(${o2.spfOdds.draw})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf_c3).visibility =
                    View.GONE
            }
            if (o2.spfOdds.isRightchecked) {
                findViewById<TextView>(R.id.tv_jc_sf6).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf6).setText("负(${o2.spfOdds.loss})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf6).visibility =
                    View.GONE
            }

        } else {
            if (o2.rqOdds.isLeftchecked) {
                findViewById<TextView>(R.id.tv_jc_sf5).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf5).setText("让球胜(${o2.rqOdds.win})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf5).visibility =
                    View.GONE
            }
            if (o2.rqOdds.isCenterchecked) {
                findViewById<TextView>(R.id.tv_jc_sf_c3).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf_c3).setText("让球平(${o2.rqOdds.draw})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf_c3).visibility =
                    View.GONE
            }
            if (o2.rqOdds.isRightchecked) {
                findViewById<TextView>(R.id.tv_jc_sf6).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf6).setText("让球负(${o2.rqOdds.loss})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf6).visibility =
                    View.GONE
            }
        }

    }


    /**
     * Fourth match into the row 4 views (sf7, sf_c4, sf8); needs at least four matches.
     */
    fun setFour() {
        var o2 = selectedGameList.get(3)
        findViewById<TextView>(R.id.tv_jc_home4).setText(o2.home)
        findViewById<TextView>(R.id.tv_jc_away4).setText(o2.away)
        var time2 = TimeUtils.getChineseWeek(o2.startTime)
        findViewById<TextView>(R.id.tv_time_row4).setText("${time2} ${o2.playNum}")
        if (o2.type.equals("spf")) {
            if (o2.spfOdds.isLeftchecked) {
                findViewById<TextView>(R.id.tv_jc_sf7).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf7).setText("胜(${o2.spfOdds.win})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf7).visibility =
                    View.GONE
            }
            if (o2.spfOdds.isCenterchecked) {
                findViewById<TextView>(R.id.tv_jc_sf_c4).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf_c4).setText("平(${o2.spfOdds.draw})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf_c4).visibility =
                    View.GONE
            }
            if (o2.spfOdds.isRightchecked) {
                findViewById<TextView>(R.id.tv_jc_sf8).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf8).setText("负(${o2.spfOdds.loss})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf8).visibility =
                    View.GONE
            }

        } else {
            if (o2.rqOdds.isLeftchecked) {
                findViewById<TextView>(R.id.tv_jc_sf7).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf7).setText("让球胜(${o2.rqOdds.win})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf7).visibility =
                    View.GONE
            }
            if (o2.rqOdds.isCenterchecked) {
                findViewById<TextView>(R.id.tv_jc_sf_c4).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf_c4).setText("让球平(${o2.rqOdds.draw})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf_c4).visibility =
                    View.GONE
            }
            if (o2.rqOdds.isRightchecked) {
                findViewById<TextView>(R.id.tv_jc_sf8).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_jc_sf8).setText("让球负(${o2.rqOdds.loss})")
            } else {
                findViewById<TextView>(R.id.tv_jc_sf8).visibility =
                    View.GONE
            }
        }
    }

    override fun onNetWorkFail(error: Throwable?) {
    }

    /**
     * Any failure dismisses the loading dialog and lets the user press release again.
     */
    override fun onFail(error: String) {
        hideDialog()
        findViewById<TextView>(R.id.tv_release).isClickable = true
    }

    /**
     * Only CHOOSE_REQUEST results with data are handled; a cancelled pick returns null data and
     * changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    localMediaList = PictureSelector.obtainMultipleResult(data)
                    upLoad2Oss()
                }

            }
        }
    }

    fun showToast(content: String) {
        ToastUtil.showShortToast(content)
    }

    /**
     * Both helpers do nothing when loadingView is null. initView sets it, so they only act after
     * initView has run.
     */
    protected fun showDialog() {
        if (loadingView != null) {
            loadingView?.show()
        }
    }

    protected fun hideDialog() {
        if (loadingView != null) {
            loadingView?.dismiss()
        }
    }

    /**
     * Builds the emoji grid from two parallel resource arrays: drawable ids taken by index from
     * default_smiley_image and the matching texts from default_smiley_texts. The grid inserts into
     * ed_content.
     */
    fun setExpressions() {
        val imageTypeArray: IntArray =
            resources.getIntArray(R.array.default_smiley_image)
        val smileyList = IntArray(imageTypeArray.size)
        // The typed array is read for each index because getIntArray gives the raw values, not the
        // drawable resource ids.
        for (i in smileyList.indices) {
            smileyList.set(
                i,
                resources.obtainTypedArray(R.array.default_smiley_image).getResourceId(i, 0)
            )
        }
        var expressionList = resources.getStringArray(R.array.default_smiley_texts)
        SmileyGrid.initSimleGrid(
            this,
            smileyList,
            expressionList,
            findViewById(R.id.recyclerView_face),
            findViewById<RichEditor>(R.id.ed_content)
        )
    }

    /**
     * mEmotionPanel is the synthetic view from the layout, and the panel counts as showing only
     * when VISIBLE.
     */
    fun isEmotionPanelShowing(): Boolean {
        return mEmotionPanel != null && mEmotionPanel.getVisibility() == View.VISIBLE
    }

    /**
     * The window is set to SOFT_INPUT_ADJUST_NOTHING before the panel appears and the keyboard is
     * hidden, so that the window does not resize while the two swap.
     */
    fun showEmotionPanel() {
        mEmotionPanel.removeCallbacks(mHideEmotionPanelTask)
        InputMethodUtils.updateSoftInputMethod(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        mEmotionPanel.setVisibility(View.VISIBLE)
        InputMethodUtils.hideKeyboard(findViewById(R.id.image_face))
    }

    /**
     * Restores SOFT_INPUT_ADJUST_RESIZE only when the panel was actually visible, so repeated
     * hides leave the mode alone.
     */
    fun hideEmotionPanel() {
        if (mEmotionPanel.getVisibility() != View.GONE) {
            mEmotionPanel.setVisibility(View.GONE)
            InputMethodUtils.updateSoftInputMethod(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /**
     * Sizes the panel to the keyboard height plus the system status bar height. For example, a
     * keyboard of 800 px and a status bar of 60 px give 860 px.
     */
    fun updateEmotionPanelHeight(keyboardHeight: Int) {
        val resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        val statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        val params: ViewGroup.LayoutParams? = mEmotionPanel.layoutParams!!
        if (params != null && params.height != keyboardHeight) {
            params.height = keyboardHeight + statusBarHeight;
            mEmotionPanel.setLayoutParams(params);
        }
    }

    /**
     * In create mode with a draft available, the dialog's two choices mark the editor's draft
     * status true or false before finishing. Edit mode and the no-draft case finish at once.
     */
    override fun onBackPressed() {
        if (!isEdit) {
            InputMethodUtils.hideKeyboard(image_back)
            if (saveContent) {
                XPopup.Builder(this@JIngCaiSelectActivity)
                    .asCustom(
                        SaveContentDialog(this@JIngCaiSelectActivity,
                            object : SaveContentDialog.SaveContentDialogDelegate {
                                override fun onSave() {
                                    findViewById<RichEditor>(R.id.ed_content).setDraftStatus(true)
                                    this@JIngCaiSelectActivity.finish()
                                }

                                override fun onCancel() {
                                    findViewById<RichEditor>(R.id.ed_content).setDraftStatus(false)
                                    this@JIngCaiSelectActivity.finish()
                                }

                            }
                        )).show()
            } else {
                finish()
            }
        } else {
            finish()
        }

    }
}
