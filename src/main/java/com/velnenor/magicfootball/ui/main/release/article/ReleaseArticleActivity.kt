/*
 * Screen for writing a new article or editing an existing one inside a web-based RichEditor, whose
 * page is loaded in a new or an edit mode depending on the launching intent. The editor reports
 * the title, the length-rule flags and the formatting state through callbacks, and these update
 * the release button and the toolbar icons. The release and preview buttons validate, then call
 * getcontent(), and the HTML comes back through onHtmlContent or onHtmlData. There, isLook decides
 * between opening the preview and sending to the presenter. Picked images are uploaded through the
 * presenter, and the returned URLs are inserted into the editor via a Handler message.
 */
package com.velnenor.magicfootball.ui.main.release.article

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorUIStyle
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.release.recommend.ImageUploadBean
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.TopicSuccessBean
import com.velnenor.magicfootball.ui.main.release.see.ArticleSeeActivity
import com.velnenor.magicfootball.utils.GlideEngine
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.helper.InputMethodUtils
import com.velnenor.magicfootball.utils.xpdialog.SaveContentDialog
import jp.wasabeef.richeditor.RichEditor
import kotlinx.android.synthetic.main.activity_release_article.*
import org.jetbrains.anko.startActivity
import org.json.JSONObject
import java.io.File
import java.util.regex.Matcher
import java.util.regex.Pattern

class ReleaseArticleActivity : BaseKActivity(), ReleaseArticleContract.View {


    /**
     * Read from the "isedit" extra in initView. When true, leaving the screen skips the save-draft
     * dialog and onHtmlContent routes content to editData.
     */
    var isEdit = false
    /**
     * Set from the "id" extra only in edit mode (default 0) and passed to saveEdit.
     */
    var detailId = 0;
    override fun initData() {

    }

    /**
     * Set by the editor's onSaveOpen callback. When true on a new article, leaving shows the
     * save-draft dialog instead of finishing at once.
     */
    var saveContent = false
    /**
     * Updated only by onTitleChange. The release/preview checks and both submissions use it rather
     * than the ed_title view.
     */
    var titleContent = ""
    /**
     * Set by onContentRule and checked before both release and preview.
     */
    var contentRule = false
    /**
     * Together with a non-empty titleContent, decides whether the release button shows the active
     * background.
     */
    var htmlRule = false
    /**
     * Set just before getcontent() for a preview. Whichever HTML callback fires next resets it, so
     * a later getcontent() submits instead.
     */
    var isLook = false


    override fun layoutId(): Int {
        return R.layout.activity_release_article
    }

    /**
     * onUpLoadSuccess sends message 0. Here the loading dialog is closed and the uploaded URLs are
     * inserted on the thread whose Looper the handler was created with.
     */
    var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if(msg.what == 0){
                hideDialog()
                insertImage()
            }
        }
    }

    override fun initView() {
        // Attached before any listener can trigger a presenter call that reports back to this
        // view.
        mPresenter.attachView(this)
        // Same flow as onBackPressed: only a new article with saveContent set asks whether to keep
        // a draft.
        image_back.setOnClickListener {
            InputMethodUtils.hideKeyboard(image_back)
            if (!isEdit) {
                if (saveContent) {
                    // Both dialog choices finish the screen; they differ only in the draft status
                    // handed to the editor.
                    XPopup.Builder(this@ReleaseArticleActivity).asCustom(SaveContentDialog(this@ReleaseArticleActivity, object : SaveContentDialog.SaveContentDialogDelegate {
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
            } else {
                finish()
            }
        }

        tv_author.text = "作者: " + LoginUtils.getUserInfo()?.nickname
        ll_bottom.visibility = View.GONE


        isEdit = intent.getBooleanExtra("isedit", false)
        // The base URL is set before loadUrlWithCode so the editor page loads from it.
        ed_content.setBaseUrl("http://api.sample-host.example/html/editor/v1/")
        if(isEdit){
            // Edit mode loads the "edit" page and then fills it with a JSON object holding the
            // html, title and author taken from the intent.
            ed_content.loadUrlWithCode("edit", "", "article")
            detailId = intent.getIntExtra("id",0)
            val title = intent.getStringExtra("title")
            val content = intent.getStringExtra("content")
            val obj = JSONObject()
            obj.put("html",content)
            obj.put("title",title)
            obj.put("author",LoginUtils.getUserInfo()?.nickname)
            ed_content.setEditInfo(obj.toString())
        }else{
            ed_content.loadUrlWithCode("article", LoginUtils.getUserInfo()?.nickname, "")

        }

        ed_content.clearFocus()

        // The background becomes active only when the text and the trimmed ed_title text are both
        // non-empty. Empty text leaves ll_content_hint untouched.
        ed_content.setOnTextChangeListener(object : RichEditor.OnTextChangeListener {
            override fun onTextChange(text: String?) {
                contentStr = text!!
                if (text.isNotEmpty()) {
                    val title = ed_title.text.toString()
                    if (title.trim().isNotEmpty()) {
                        ll_content_hint.visibility = View.GONE
                        tv_release.setBackgroundResource(R.drawable.bg_color_main)
                    } else {
                        ll_content_hint.visibility = View.GONE
                        tv_release.setBackgroundResource(R.drawable.bg_release_n)
                    }
                } else {
                    tv_release.setBackgroundResource(R.drawable.bg_release_n)
                }


            }

            // This path never calls editData; only onHtmlContent chooses between posting and
            // saving an edit.
            override fun onHtmlData(html: String) {
                if(isLook){
                    isLook = false
                    startActivity<ArticleSeeActivity>("title" to titleContent, "content" to html)
                }else{
                    postData(html)
                }
            }
        })
        ed_content.setOnEditCallback(object : RichEditor.OnEditCallback {
            override fun onTitleChange(title: String) {
                titleContent = title
                if(!TextUtils.isEmpty(titleContent) && htmlRule){
                    tv_release.setBackgroundResource(R.drawable.bg_color_main)
                }else{
                    tv_release.setBackgroundResource(R.drawable.bg_release_n)
                }
            }


            // A reply to getcontent(). A pending preview wins; otherwise a new article is posted
            // and an edited one is saved with detailId.
            override fun onHtmlContent(html: String) {
                if(isLook){
                    isLook = false
                    startActivity<ArticleSeeActivity>("title" to titleContent, "content" to html)
                }else{
                    if(!isEdit){
                        postData(html)
                    }else{
                        editData(html)
                    }
                }
            }

            // The rule flag drives the button background now and in later onTitleChange calls.
            // contentRule gates release and preview; titleRule is not stored.
            override fun onContentRule(rule: Boolean, contentRule: Boolean, titleRule: Boolean) {
                this@ReleaseArticleActivity.contentRule = contentRule
                this@ReleaseArticleActivity.htmlRule = rule
                if(!TextUtils.isEmpty(titleContent) &&  rule){
                    tv_release.setBackgroundResource(R.drawable.bg_color_main)
                }else{
                    tv_release.setBackgroundResource(R.drawable.bg_release_n)
                }
            }

            // Shows the bottom bar only while the editor reports its tool view as visible.
            override fun onToolViewShowStatusChange(isShow: Boolean) {
                if (isShow) {
                    ll_bottom.visibility = View.VISIBLE
                } else {
                    ll_bottom.visibility = View.GONE
                }
            }
        })
        ed_content.setOnSaveContentDelegate(object : RichEditor.OnSaveContentDelegate {
            override fun onFeeNumChange(mode: Int) {
            }

            override fun onSaveOpen(status: Boolean) {
                saveContent = status
            }
        })

        ed_content.setOnDecorationChangeListener(object : RichEditor.OnDecorationStateListener {
            // Every state report recomputes all flags from the types list and resets each icon, so
            // the toolbar mirrors the formatting at the cursor.
            override fun onStateChangeListener(text: String?, types: MutableList<RichEditor.Type>?) {
                isBlock = types?.contains(RichEditor.Type.BLOCKQUOTE)!!
                if (isBlock) {
                    image_yin.setImageResource(R.mipmap.rel_yin_s)
                } else {
                    image_yin.setImageResource(R.mipmap.rel_yin)
                }

                isXie = types!!.contains(RichEditor.Type.ITALIC)
                if (isXie) {
                    image_xie.setImageResource(R.mipmap.rel_xie_s)
                } else {
                    image_xie.setImageResource(R.mipmap.rel_xie)
                }
                isBold = types!!.contains(RichEditor.Type.BOLD)
                if (isBold) {
                    image_jiacu.setImageResource(R.mipmap.rel_jiacu_s)
                } else {
                    image_jiacu.setImageResource(R.mipmap.rel_jiacu)
                }
                isXie = types!!.contains(RichEditor.Type.ITALIC)
                if (isXie) {
                    image_xie.setImageResource(R.mipmap.rel_xie_s)
                } else {
                    image_xie.setImageResource(R.mipmap.rel_xie)
                }

                zhongXian = types!!.contains(RichEditor.Type.STRIKETHROUGH)
                if (zhongXian) {
                    image_zhong.setImageResource(R.mipmap.rel_z_hua_s)
                } else {
                    image_zhong.setImageResource(R.mipmap.rel_z_hua)
                }

                xiaXian = types!!.contains(RichEditor.Type.UNDERLINE)
                if (xiaXian) {
                    image_xia.setImageResource(R.mipmap.rel_x_hua_s)
                } else {
                    image_xia.setImageResource(R.mipmap.rel_x_hua)
                }


                scondTitle = types!!.contains(RichEditor.Type.H3)
                if (scondTitle) {
                    image_second_title.setImageResource(R.mipmap.rel_zbt_s)
                } else {
                    image_second_title.setImageResource(R.mipmap.rel_zbt)
                }

                // The list icons are kept exclusive. If both types are reported, the unordered
                // check runs last and leaves only the unordered icon selected.
                youXu = types!!.contains(RichEditor.Type.ORDEREDLIST)
                if (youXu) {
                    image_youxu.setImageResource(R.mipmap.rel_yx_s)
                    wuXu = false
                    image_wuxu.setImageResource(R.mipmap.rel_wx)
                } else {
                    image_youxu.setImageResource(R.mipmap.rel_yx)
                }
                wuXu = types!!.contains(RichEditor.Type.UNORDEREDLIST)
                if (wuXu) {
                    image_wuxu.setImageResource(R.mipmap.rel_wx_s)
                    youXu = false
                    image_youxu.setImageResource(R.mipmap.rel_yx)
                } else {
                    image_wuxu.setImageResource(R.mipmap.rel_wx)
                }
            }
        })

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
        // The toggle depends on isBlock, which reflects the most recent decoration report.
        image_yin.setOnClickListener {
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

        // Checks run in order: empty title, a title under 10 characters, then contentRule. For
        // example, a 9-character title stops at the second toast. getcontent() is asynchronous,
        // and its result arrives in an HTML callback.
        tv_release.setOnClickListener {
            hideSoftKeyboard(it)
            if (TextUtils.isEmpty(titleContent)) {
                ToastUtil.showToastRelease("请输入标题!", this@ReleaseArticleActivity)
                return@setOnClickListener
            }
            if(titleContent.length < 10){
                ToastUtil.showToastRelease("标题字数不足10字，无法发布", this@ReleaseArticleActivity)
                return@setOnClickListener
            }

            if (!contentRule) {
                ToastUtil.showToastRelease("内容字数不足50字，无法发布", this@ReleaseArticleActivity)
                return@setOnClickListener
            }

            ed_content.getcontent()

        }
        tv_see.setOnClickListener {
            hideSoftKeyboard(it)
            if (TextUtils.isEmpty(titleContent)) {
                ToastUtil.showToastRelease("请输入标题!", this@ReleaseArticleActivity)
                return@setOnClickListener
            }
            if(titleContent.length < 10){
                ToastUtil.showToastRelease("标题字数不足10字，无法预览", this@ReleaseArticleActivity)
                return@setOnClickListener
            }

            if (!contentRule) {
                ToastUtil.showToastRelease("内容字数不足50字，无法预览", this@ReleaseArticleActivity)
                return@setOnClickListener
            }

            // Set before the request so the returning callback opens ArticleSeeActivity instead of
            // submitting.
            isLook = true
            ed_content.getcontent()

        }

    }



    /**
     * Sends the current title and the editor HTML with fixed leading arguments. Success arrives in
     * onDataSuccess, failures in onFail or onNetWorkFail.
     */
    fun postData(htmlcontent: String) {
        mPresenter.releaseData(2, 1, titleContent, htmlcontent, "")
    }

    /**
     * Saves changes to the article with detailId. Success arrives in onEditSuccess.
     */
    fun editData(htmlcontent: String){
        mPresenter.saveEdit(detailId,titleContent, htmlcontent)
    }


    /**
     * Inserts the URLs of the latest upload batch in list order, each followed by a line break.
     * Three URLs give three images on separate lines, and an empty list inserts nothing.
     */
    fun insertImage() {
        ed_content.setFocusable(true);
        ed_content.setSelected(true);

        var size = localMediaOssList.size
        for (i in 0 until size){
            ed_content.insertImage(localMediaOssList.get(i), "dachshund")
            ed_content.insertEnter()
        }

    }


    /**
     * The first pattern finds each img tag. The second takes the src value up to a quote, '>' or
     * whitespace, so <img src="a.png"> yields a.png. Tags with several src matches add several
     * entries.
     */
    fun getImgStr(htmlStr: String): List<String> {
        val pics: MutableList<String> = ArrayList()
        var img = ""
        val p_image: Pattern
        val m_image: Matcher
        val regEx_img = "<img.*src\\s*=\\s*(.*?)[^>]*?>"
        p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE)
        m_image = p_image.matcher(htmlStr)
        while (m_image.find()) { // 得到<img />数据
            img = m_image.group()
            // 匹配<img>中的src数据
            val m = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(img)
            while (m.find()) {
                pics.add(m.group(1))
            }
        }
        return pics
    }


    /**
     * Holds the last text reported by onTextChange. The flags below mirror the decoration state
     * for the toolbar.
     */
    var contentStr = ""
    var isBold = false
    var youXu = false
    var wuXu = false
    var zhongXian = false
    var xiaXian = false
    var isBlock = false
    var isXie = false
    var scondTitle = false

    /**
     * Opens a multi-select gallery with a camera option, compression on and cropping off. The
     * result returns through onActivityResult with CHOOSE_REQUEST.
     */
    fun selectImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .selectionMode(PictureConfig.MULTIPLE) // 多选 or 单选
                .imageSpanCount(4) // 每行显示个数
                .isCamera(true) // 是否显示拍照按钮
                .compress(true) // 是否压缩
                .enableCrop(false) // 是否裁剪
                .circleDimmedLayer(false) // 是否圆形裁剪
                .showCropFrame(false) // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false) // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * The last picked batch, replaced on every gallery result.
     */
    var localMediaList : List<LocalMedia> = emptyList()

    /**
     * Results with null data are ignored, and only the image picker's request code starts an
     * upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                localMediaList = PictureSelector.obtainMultipleResult(data)
                upLoad2Oss()
            }
        }

    }

    /**
     * URLs returned by the current upload. Cleared at the start of each upload so earlier images
     * are not inserted again.
     */
    var localMediaOssList: ArrayList<String> = arrayListOf()
    var allOssList: ArrayList<String>  = arrayListOf()
    /**
     * Shows the loading dialog, which stays until the handler or a failure callback hides it. Each
     * file is built from compressPath, which pairs with compress(true) in selectImage.
     */
    fun upLoad2Oss(){
        showDialog()
        val files = mutableListOf<File>()

        localMediaOssList.clear()
        var size = localMediaList.size
        for (i in 0 until size){
            val url = localMediaList[i].compressPath
            val file = File(url)
            files.add(file)
        }

        mPresenter.upLoadPic(files)
    }

    /**
     * URLs are appended in the order the presenter returns them before the handler inserts them.
     */
    override fun onUpLoadSuccess(imgs: List<ImageUploadBean>) {
        for(j in 0 until imgs.size){
            localMediaOssList.add(imgs[j].url)
        }

        handler.sendEmptyMessage(0)


    }

    /**
     * Clears the draft status, then finishes 500 ms later through the editor view's message queue.
     */
    override fun onEditSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg, this)
        ed_content.setDraftStatus(false)
        ed_content.postDelayed({
            finish()
        },500)
    }



    /**
     * Clears the draft, then after 500 ms opens the published article by its topicId and closes
     * this screen.
     */
    override fun onDataSuccess(topic: TopicSuccessBean) {
        ToastUtil.showToastCustomer("发布成功",this)
        ed_content.setDraftStatus(false)
        ed_content.postDelayed({
            startActivity<ArticleDetailActivity>("id" to  topic.topicId)
            finish()
        },500)
    }

    /**
     * Hides the loading dialog because a failed upload never reaches the handler that would close
     * it.
     */
    override fun onFail(msg: String) {
        hideDialog()
        ToastUtil.showToastCustomer(msg, this)
    }

    /**
     * A null exception or message closes the dialog without a toast.
     */
    override fun onNetWorkFail(exception: Throwable?) {
        hideDialog()
        exception?.message?.let { ToastUtil.showToastCustomer(it, this) }
    }

    /**
     * Same decision as the back button: only a new article with saveContent set shows the draft
     * dialog.
     */
    override fun onBackPressed() {
        InputMethodUtils.hideKeyboard(image_back)
        if (!isEdit) {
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
        } else {
            finish()
        }
    }

    /**
     * Created on first access, which is attachView in initView.
     */
    val mPresenter: ReleaseArticlePresenter by lazy {
        ReleaseArticlePresenter(this)
    }
}
