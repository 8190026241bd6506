/*
 * Lets the user either send feedback or report another user, with text and up to three gallery
 * images; the boolean "isfeedback" intent extra picks the mode. reportImageList holds the tiles
 * shown by ReportImageAdapter and matches localMediaList index for index. An "add" tile sits at
 * its end while fewer than three images are picked. On submit, picked images are uploaded through
 * the presenter first, and the text is sent from onUpLoadSuccess with the returned URLs; without
 * images it is sent at once. Either success callback shows the message and closes the screen one
 * second later.
 */
package com.velnenor.magicfootball.ui.main.mine.info.reportuser

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cc.shinichi.library.ImagePreview
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorUIStyle
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.release.recommend.ImageUploadBean
import com.velnenor.magicfootball.utils.GlideEngine
import com.velnenor.magicfootball.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_report_user.*
import java.io.File
import java.util.Timer
import java.util.TimerTask

class ReportUserActivity : BaseKActivity() , ReportUserContract.View {
    /**
     * Created on first use; initView attaches this view to it before any presenter call is made.
     */
    val mPresenter by lazy { ReportUserPresenter(this) }
    var reportAdapter: ReportImageAdapter? = null
    /**
     * Passed to the picker as its selection limit, while the tile logic below uses a literal 3 for
     * the same limit.
     */
    var maxnum = 3
    /**
     * Picked images in the order the picker returned them; index i here belongs to tile i in
     * reportImageList, which the delete handler relies on.
     */
    var localMediaList: MutableList<LocalMedia> = ArrayList()
    var reportImageList = ArrayList<ReportImageBean>()
    var isfeedback = false
    /**
     * Read from the intent only in report mode; it stays 0 in feedback mode.
     */
    var userids = 0

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener { finish() }
        isfeedback = intent.getBooleanExtra("isfeedback", false)
        if (isfeedback) {
            tv_title.text = "反馈问题"
            ed_content.hint = "请输入反馈内容，客服会尽快联系您。"
        } else {
            userids = intent.getIntExtra("userids", 0)
            tv_title.text = "举报用户"
        }

        tv_submit.setOnClickListener {
            var content = ed_content.text.toString()
            // Whitespace-only text counts as empty; the toast wording follows the mode and nothing
            // is sent.
            if (TextUtils.isEmpty(content.trim())) {
                if (isfeedback) {
                    showToast("请输入反馈内容")
                } else {
                    showToast("请输入举报内容")
                }
                return@setOnClickListener
            }
            // With images, sending waits for onUpLoadSuccess; without images, an empty string is
            // passed as the image list.
            if (localMediaList.size>0) {
                upLoad2Oss()
            }else{
                if (isfeedback) {
                  mPresenter!!.onFeedBack(ed_content.text.toString().trim(),"")

                } else {
                    mPresenter.onReport(userids, 3, ed_content.text.toString().trim(), "")
                }
            }
        }

        reportAdapter = ReportImageAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = reportAdapter
        // Delete taps reach the child-click listener only because this view id is registered
        // first.
        reportAdapter!!.addChildClickViewIds(R.id.report_image_delete)
        reportAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val id = view.id
            if (id == R.id.report_image_delete) {
                // Both lists lose the same index so they stay aligned; only image tiles show a
                // delete button, so the add tile is never removed here.
                reportImageList.removeAt(position)
                localMediaList.removeAt(position)
            }
            // Re-adds the add tile when there is room and none is present; for example, deleting
            // one of three images leaves two images plus an add tile.
            if (reportImageList.size<3){
                var isadd = false
                for (i in reportImageList.indices){
                    if (reportImageList[i].type.equals("add")){
                        isadd = true
                    }
                }
                if (!isadd){
                    val bean = ReportImageBean()
                    bean.type = "add"
                    reportImageList.add(bean)
                }
            }
            reportAdapter?.setList(reportImageList)
        }
        reportAdapter!!.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The add tile opens the picker, and an image tile previews all image paths.
                // Because the add tile is always last, the tile position is also the right index
                // into mLists.
                val bean = reportImageList[position]
                if (bean.type.equals("add")){
                    selectImage()
                }else{
                    val mLists = ArrayList<String>();
                    for (i in reportImageList.indices){
                        if (reportImageList[i].type.equals("image")) {
                            mLists.add(reportImageList[i].imageurl)
                        }
                    }
                    seeImage(position,mLists)
                }
            }
        })

        // Starts with a lone add tile so the picker can be opened.
        val bean = ReportImageBean()
        bean.type = "add"
        reportImageList.add(bean)
        reportAdapter!!.setList(reportImageList)
    }

    fun selectImage() {
        // Current picks are passed as preselected, so the result is the complete new selection,
        // not an addition to it.
        PictureSelector.create(this@ReportUserActivity)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
            .selectionMedia(localMediaList)
            .isWeChatStyle(true)// 是否开启微信图片选择风格
            .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())// 设置相册Activity方法一，不需要设置主题样式
            .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
            .maxSelectNum(maxnum)// 最大图片选择数量 int
            .imageSpanCount(4)// 每行显示个数 int
            .isCamera(true)// 是否显示拍照按钮 true or false
            .compress(true)// 是否压缩 true or false
            .enableCrop(false)// 是否裁剪 true or false
            .circleDimmedLayer(false) // 是否圆形裁剪 true or false
            .showCropFrame(false) // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
            .showCropGrid(false) // 否显示裁剪矩形网格 圆形裁剪时建议设为false
            .forResult(188) //结果回调onActivityResult code

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (requestCode == 188) {
                // The result replaces everything: tiles are rebuilt from the whole returned
                // selection using each compressed path.
                reportImageList.clear()
                localMediaList = PictureSelector.obtainMultipleResult(data)
                // Three picks fill every slot, so no add tile is shown; fewer picks get an add
                // tile after the images.
                if (localMediaList.size>=3){
                    for (i in localMediaList.indices){
                        val bean = ReportImageBean()
                        bean.type = "image"
                        bean.imageurl = localMediaList[i].compressPath
                        reportImageList.add(bean)
                    }
                }else{
                    for (i in localMediaList.indices){
                        val bean = ReportImageBean()
                        bean.type = "image"
                        bean.imageurl = localMediaList[i].compressPath
                        reportImageList.add(bean)
                    }
                    if(reportImageList.size<3){
                        val bean = ReportImageBean()
                        bean.type = "add"
                        reportImageList.add(bean)
                    }
                }
                reportAdapter?.setList(reportImageList)
            }
        }
    }

    /**
     * Uploads the compressed files in selection order, and a dialog stays shown until
     * onUpLoadSuccess hides it.
     */
    fun upLoad2Oss() {
        val list = ArrayList<File>()
        for (i in localMediaList.indices) {
            list.add(File(localMediaList[i].compressPath))
        }
        showDialog()
        mPresenter.upLoadPic(list)
    }

    override fun onUpLoadSuccess(datas: List<ImageUploadBean>) {
        hideDialog()
        var listUrl = ""
        // Joins the URLs with commas, then drops the trailing one: urls a and b give "a,b," and
        // then "a,b", while an empty list stays an empty string.
        for (i in datas.indices) {
            listUrl = listUrl + datas!![i].url + ","
        }

        if (listUrl.contains(",")) {
            listUrl = listUrl.substring(0, listUrl.length - 1)
        }
        if (isfeedback) {
            mPresenter!!.onFeedBack(ed_content.text.toString().trim(),listUrl)
        } else {
            mPresenter!!.onReport(userids, 3, ed_content.text.toString().trim(), listUrl)
        }
    }

    override fun onReportSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg,this)
        // Closes the screen after 1000 ms, leaving the message visible meanwhile; the TimerTask
        // runs on the Timer's own thread, hence runOnUiThread.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    finish()
                }
            }
        }, 1000)
    }

    /**
     * Same delayed close as onReportSuccess.
     */
    override fun onFeedBackSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg,this)
        Timer().schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    finish()
                }
            }
        }, 1000)
    }

    /**
     * Shows the message and leaves the screen open.
     */
    override fun onFail(msg: String) {
        ToastUtil.showToastCustomer(msg,this)
    }

    override fun initData() {
        getData()
    }

    fun getData() {

    }

    override fun onNetWorkFail(exception: Throwable?) {

    }
    override fun layoutId(): Int {
        return R.layout.activity_report_user
    }

    /**
     * Opens a full-screen preview of the given paths starting at position, with the download
     * button hidden.
     */
    fun seeImage(position: Int, data: ArrayList<String>) {
        ImagePreview
            .getInstance()
            .setContext(this)
            .setIndex(position)
            .setImageList(data)
            .setShowDownButton(false)
            .start()
    }

}
