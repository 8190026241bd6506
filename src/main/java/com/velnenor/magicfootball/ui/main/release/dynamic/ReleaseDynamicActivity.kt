/*
 * Screen for writing a new dynamic post or editing an existing one in a web-based rich editor,
 * with a smiley panel that takes the soft keyboard's place. The intent's "isedit" flag picks the
 * mode once in initView and decides both what the editor loads and where its content goes.
 * Publishing runs as a loop: the release button asks the editor for its HTML, onHtmlContent hands
 * it to ReleaseDynamicPresenter, and the presenter answers through onDataSuccess, onEditSuccess or
 * onFail. htmlRule and saveContent are written only by editor callbacks and read by the release
 * button and the back handling.
 */
package com.velnenor.magicfootball.ui.main.release.dynamic

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.App
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.TopicSuccessBean
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.face.SmileyGrid
import com.velnenor.magicfootball.utils.helper.DisplayUtils
import com.velnenor.magicfootball.utils.helper.InputMethodUtils
import com.velnenor.magicfootball.utils.xpdialog.SaveContentDialog

import jp.wasabeef.richeditor.RichEditor

import kotlinx.android.synthetic.main.activity_release_dynamic.*
import org.jetbrains.anko.startActivity
import org.json.JSONObject

class ReleaseDynamicActivity : Activity(), ReleaseDynamicContract.View {

    /**
     * Created on first use; initView attaches this activity as its view before any request can be
     * sent.
     */
    val mPresenter by lazy {
        ReleaseDynamicPresenter(this)
    }
    /**
     * In edit mode, leaving never offers a draft, and the editor's HTML goes to saveEdit instead
     * of releaseData.
     */
    var isEdit = false
    var detailId = 0
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_release_dynamic)
        App.instances.addActivity(this)
        initView()
    }

    /**
     * Set by the editor's onContentRule; the release button submits only while it is true.
     */
    var htmlRule = false
    /**
     * Set by the editor through onSaveOpen; when true for a new post, leaving shows the save-draft
     * dialog.
     */
    var saveContent = false
    fun initView() {
        mPresenter.attachView(this)

        image_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                InputMethodUtils.hideKeyboard(image_back)
                // Edit mode closes at once; a new post with saveContent set asks whether to keep a
                // draft, and either answer sets the editor's draft status before closing.
                if (isEdit) {
                    finish()
                } else {
                    if (saveContent) {

                        XPopup.Builder(this@ReleaseDynamicActivity)
                                .asCustom(
                                        SaveContentDialog(this@ReleaseDynamicActivity,
                                                object : SaveContentDialog.SaveContentDialogDelegate {
                                                    override fun onSave() {
                                                        ed_content.setDraftStatus(true)
                                                        finish()
                                                    }

                                                    override fun onCancel() {
                                                        ed_content.setDraftStatus(false)
                                                        finish()
                                                    }

                                                })
                                ).show()
                    } else {
                        finish()
                    }

                }
            }

        })
        var tv_release: TextView = findViewById(R.id.tv_release)
        tv_release.isClickable = false

        isEdit = intent.getBooleanExtra("isedit", false)
        ed_content.setBaseUrl("http://api.app-host.example/html/editor/v1/")
        if (isEdit) {
            ed_content.loadUrlWithCode("edit", "", "dynamics")
            detailId = intent.getIntExtra("id", 0)
            val content: String? = intent.getStringExtra("content")
            // The existing HTML is wrapped as {"html": content}; org.json drops the key when
            // content is null, giving {}.
            val jsonObject: JSONObject = JSONObject()
            jsonObject.put("html", content)
            ed_content.setEditInfo(jsonObject.toString())
        } else {

            ed_content.loadUrlWithCode("moments", "", "")
        }

        DisplayUtils.init(this)
        setExpressions()

        image_face.setOnClickListener {
            ed_content.let {
                it.focusEditor()
            }
            // With the panel open, the keyboard is toggled on first and the panel hidden 500 ms
            // later; otherwise the panel replaces the keyboard.
            if (isEmotionPanelShowing()) {
                InputMethodUtils.toggleSoftInput(image_face)
                mEmotionPanel.postDelayed(mHideEmotionPanelTask, 500)
            } else {
                showEmotionPanel()
            }
        }

        image_delete.setOnClickListener {
            ed_content.let {
                it.deleteText()
            }
        }
        InputMethodUtils.detectKeyboard(this, object : InputMethodUtils.OnKeyboardEventListener {
            override fun onSoftKeyboardOpened() {
                image_face.setImageResource(R.mipmap.image_face_2)
            }

            override fun onSoftKeyboardClosed() {
                if (isEmotionPanelShowing()) {
                    image_face.setImageResource(R.mipmap.image_keyword_dt)
                } else {
                    image_face.setImageResource(R.mipmap.image_face_2)

                }
            }

            override fun resetPannelHeight(keyboardHeight: Int) {
                updateEmotionPanelHeight(keyboardHeight)
            }
        })
        // A touch restores the face icon, and on finger up an open panel is hidden after 500 ms;
        // returning false leaves the touch to the editor.
        ed_content.setOnTouchListener { v, event ->
            image_face.setImageResource(R.mipmap.image_face_2)
            if (event.action == MotionEvent.ACTION_UP) {
                if (isEmotionPanelShowing()) {
                    mEmotionPanel.postDelayed(mHideEmotionPanelTask, 500)
                }
            }
            false
        }

        // onHtmlContent is the editor's answer to getcontent() from the release button.
        ed_content.setOnEditCallback(object : RichEditor.OnEditCallback {

            override fun onHtmlContent(html: String) {
                if (!isEdit) {
                    // New posts always send type 3 and status 1; edits send only the id and HTML.
                    mPresenter.releaseData(3, 1, html)
                } else {
                    mPresenter.saveEdit(detailId, html)
                }
            }


            override fun onContentRule(rule: Boolean, content: Boolean, title: Boolean) {
                htmlRule = rule
                if (htmlRule) {
                    tv_release.setBackgroundResource(R.drawable.bg_color_main)
                } else {
                    tv_release.setBackgroundResource(R.drawable.bg_release_n)

                }
            }

            override fun onToolViewShowStatusChange(status: Boolean) {

            }


            override fun onTitleChange(title: String) {

            }
        })

        ed_content.setOnSaveContentDelegate(object : RichEditor.OnSaveContentDelegate {
            override fun onFeeNumChange(price: Int) {

            }

            override fun onSaveOpen(status: Boolean) {
                saveContent = status
            }

        })
        // The click only requests the HTML; the network call starts in onHtmlContent. The button
        // is made unclickable to block a second submit until onFail re-enables it; without
        // htmlRule a toast says the content is too short.
        tv_release.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (htmlRule) {
                    ed_content.let {
                        it.getcontent()

                    }
                    tv_release.isClickable = false

                } else {
                    ToastUtil.showToastRelease("内容字数不足50字，无法发布", this@ReleaseDynamicActivity)
                }

            }
        })

    }

    /**
     * Builds the smiley grid from two parallel arrays: image i pairs with text i. getIntArray is
     * read only for its length; each id comes from a typed array at the same index, 0 if the entry
     * is not a resource.
     */
    @SuppressLint("ResourceType")
    fun setExpressions() {
        val typedArray = this.resources!!.getIntArray(R.array.default_smiley_image)
        val ids = IntArray(typedArray.size)
        val length = typedArray.size
        for (i in 0 until length) {
            ids[i] = this.resources!!.obtainTypedArray(R.array.default_smiley_image)
                    .getResourceId(i, 0)
        }
        val texts = this.resources!!.getStringArray(R.array.default_smiley_texts)
        SmileyGrid.initSimleGrid(this, ids, texts, recyclerView_face, ed_content)

    }

    override fun onNetWorkFail(exception: Throwable?) {

    }

    /**
     * Clears the draft flag, then after 500 ms opens ArticleDetailActivity with the new topicId
     * and closes this screen.
     */
    override fun onDataSuccess(topic: TopicSuccessBean) {
        ToastUtil.showToastCustomer("发布成功", this)
        ed_content.setDraftStatus(false)

        ed_content.postDelayed(object : Runnable {
            override fun run() {
                startActivity<ArticleDetailActivity>("id" to topic.topicId)

                finish()
            }

        }, 500)
    }

    /**
     * Shows the server's info text from saveEdit and closes 500 ms later.
     */
    override fun onEditSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg, this)
        ed_content.setDraftStatus(false)
        ed_content.postDelayed(object : Runnable {
            override fun run() {
                finish()
            }

        }, 500)
    }

    /**
     * The only path that makes the release button clickable again after a submit.
     */
    override fun onFail(msg: String) {
        tv_release.isClickable = true
    }

    fun isEmotionPanelShowing(): Boolean {
        return mEmotionPanel != null && mEmotionPanel.visibility == View.VISIBLE
    }

    /**
     * Pending hides are cancelled first so a delayed hide cannot close the panel just opened;
     * ADJUST_NOTHING keeps the layout still while the keyboard goes away.
     */
    fun showEmotionPanel() {
        mEmotionPanel.removeCallbacks(mHideEmotionPanelTask)
        InputMethodUtils.updateSoftInputMethod(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        mEmotionPanel.setVisibility(View.VISIBLE)
        InputMethodUtils.hideKeyboard(image_face)
        image_face.setImageResource(R.mipmap.image_keyword_dt)
    }

    /**
     * Returns early when already gone, so repeated delayed hides do nothing; ADJUST_RESIZE lets
     * the layout follow the keyboard again.
     */
    fun hideEmotionPanel() {
        if (mEmotionPanel.getVisibility() == View.GONE) {
            return
        }
        mEmotionPanel.setVisibility(View.GONE)
        InputMethodUtils.updateSoftInputMethod(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * One shared Runnable, so removeCallbacks can cancel every pending hide posted on the panel.
     */
    private val mHideEmotionPanelTask = object : Runnable {
        override fun run() {
            hideEmotionPanel()
        }
    }


    /**
     * Panel height is the keyboard height plus the status bar height, looked up by dimen name:
     * keyboard 800 px and status bar 72 px give 872 px.
     */
    fun updateEmotionPanelHeight(keyboardHeight: Int) {
        // 获取状态栏高度
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        val sbar = resources.getDimensionPixelSize(resourceId);
        var panelLayoutParams = mEmotionPanel.layoutParams!!
        if (panelLayoutParams != null && panelLayoutParams.height != keyboardHeight) {
            panelLayoutParams.height = sbar + keyboardHeight
            mEmotionPanel.layoutParams = panelLayoutParams
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        InputMethodUtils.hideKeyboard(currentFocus)
    }

    /**
     * Does not call super; closing follows the same rules as the back button.
     */
    override fun onBackPressed() {
        image_back.let {
            InputMethodUtils.hideKeyboard(it)
            if (isEdit) {
                finish()
            } else {
                if (saveContent) {

                    XPopup.Builder(this@ReleaseDynamicActivity)
                            .asCustom(
                                    SaveContentDialog(this@ReleaseDynamicActivity,
                                            object : SaveContentDialog.SaveContentDialogDelegate {
                                                override fun onSave() {
                                                    ed_content.setDraftStatus(true)
                                                    finish()
                                                }

                                                override fun onCancel() {
                                                    ed_content.setDraftStatus(false)
                                                    finish()
                                                }

                                            })
                            ).show()
                } else {
                    finish()
                }

            }
        }
    }
}
