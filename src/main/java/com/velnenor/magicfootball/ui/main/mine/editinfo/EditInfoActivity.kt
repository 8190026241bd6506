/*
 * Lets the user view and edit their avatar, nickname, sex and short description through
 * EditInfoPresenter. initData asks for the current profile, and onInfoSuccess stores it in
 * infoBean and locks each field whose status is 0. Tapping the avatar opens a picker that fills
 * localMediaList. Saving uploads that image first when there is one; onUpLoadSuccess then sets
 * ossPath and calls upLoadInfo. Without a new image, upLoadInfo sends the existing ossPath
 * straight away. onUpLoadInfoSuccess either opens a coin dialog when status is 1, or shows the
 * message and closes the screen after one second.
 */
package com.velnenor.magicfootball.ui.main.mine.editinfo

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorUIStyle
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.mine.editinfo.nickname.EditNickNameActivity
import com.velnenor.magicfootball.ui.main.mine.wallet.WalletActivity
import com.velnenor.magicfootball.ui.main.release.recommend.ImageUploadBean
import com.velnenor.magicfootball.utils.GlideEngine
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.xpdialog.EditHeaderDialog
import com.velnenor.magicfootball.utils.xpdialog.TouBiDialog

import java.io.File
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_edit_info.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class EditInfoActivity : BaseKActivity(), EditInfoContract.View{
    /**
     * Stays null until onInfoSuccess runs; the save button returns early while it is null.
     */
    var infoBean : InfoStatusBean ?= null

    override fun layoutId(): Int {
        return R.layout.activity_edit_info
    }

    /**
     * Holds one of two literal values. checkSex treats anything other than "男" as the second
     * option, and onInfoSuccess overwrites this value with bean.sex.
     */
    var sexTag : String = "男"
    override fun onFail(msg: String) {

    }

    override fun onNetWorkFail(exception: Throwable) {

    }

    /**
     * Avatar URL sent by upLoadInfo. It starts as the loaded bean.userImg and is replaced by the
     * uploaded URL, so a save without a new picture resends the current avatar.
     */
    var ossPath = ""
    /**
     * Result of the picker. When it is non-empty, saving must upload the image first. It is also
     * passed back into selectionMedia so that the picker shows the previous choice as selected.
     */
    var localMediaList : List<LocalMedia> = emptyList()
    /**
     * Only message code 0 is handled, and it hides the progress dialog; every other code is
     * ignored.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    hideDialog()
                }
            }
        }
    }

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener { finish() }

        rel_avatar.setOnClickListener {
            // infoBean is set only in onInfoSuccess, so a tap before getInfo answers does nothing.
            if(infoBean == null) {
                return@setOnClickListener
            }
            // When isFirst is true the picker opens directly. Otherwise the user must confirm
            // EditHeaderDialog, which cannot be closed by an outside touch or by the back key.
            if(infoBean!!.isFirst) {
                selectImage()
            } else {
                XPopup.Builder(this@EditInfoActivity)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(EditHeaderDialog(this@EditInfoActivity, object : EditHeaderDialog.EditHeaderDialogDelegate { //(context, delegate)
                        override fun onConfirm() {
                            selectImage()
                        }
                    })).show()
            }
        }

        tv_sex_man.setOnClickListener {
            sexTag = "男"
            checkSex()
        }
        tv_sex_woman.setOnClickListener {
            sexTag = "女"
            checkSex()
        }

        ll_nickname.setOnClickListener {
            hideSoftKeyboard(it)
            // Request code 10 matches the nickname branch in onActivityResult. The current
            // nickname is passed along, or null if the profile has not loaded yet.
            startActivityForResult<EditNickNameActivity>(10,"nickname" to infoBean?.nickname)
        }


        tv_right.setOnClickListener {
            hideSoftKeyboard(it)
            if(infoBean ==null) {
                return@setOnClickListener
            }
            infoBean?.let {
                // When all three statuses are 0, every field is under review, so the save is
                // refused with a toast.
                if (it.userImgStatus == 0 && it.nicknameStatus == 0 && it.briefStatus == 0) {
                    showToast("资料审核中")
                    return@setOnClickListener
                }
            }
            if(localMediaList.isNotEmpty()) { //有照片就先上传图片
                upLoad2Oss()
            } else {
                // Same steps as upLoadInfo().
                val nickName = tv_username.text.toString().trim()
                val desc = ed_desc.text.toString().trim()
                mPresenter.upLoadInfo(ossPath,nickName,sexTag,desc)
            }
        }


        ed_desc.clearFocus()
    }

    /**
     * Switches the selected look between the two sex buttons according to sexTag. It must run
     * again after every change to sexTag.
     */
    fun checkSex() {
        if(sexTag=="男") {
            tv_sex_man.setBackgroundResource(R.drawable.bg_color_main_16)
            tv_sex_man.setTextColor(resources.getColor(R.color.white))
            tv_sex_woman.setBackgroundResource(R.drawable.bg_color_whit_16)
            tv_sex_woman.setTextColor(resources.getColor(R.color.color_ed_hint))
        } else {
            tv_sex_man.setBackgroundResource(R.drawable.bg_color_whit_16)
            tv_sex_man.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_sex_woman.setBackgroundResource(R.drawable.bg_color_main_16)
            tv_sex_woman.setTextColor(resources.getColor(R.color.white))
        }
    }


    /**
     * Single selection with a circular crop and compression. The compressed path is what gets
     * previewed and uploaded later. Request code 188 is matched in onActivityResult.
     */
    fun selectImage() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMedia(localMediaList)
            .isWeChatStyle(true)
            .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
            .selectionMode(1)
            .imageSpanCount(4)
            .isCamera(true)
            .rotateEnabled(false)
            .compress(true)
            .enableCrop(true)
            .circleDimmedLayer(true)
            .showCropFrame(true)
            .showCropGrid(false)
            .forResult(188)
    }

    fun upLoad2Oss() {
        val file = mutableListOf<File>()
        if(localMediaList.size>0) { //已选择图片
            // Only the first selected item is uploaded, read from its compressed path.
            val mPatchToUpLoad = localMediaList[0].compressPath
            file.add(File(mPatchToUpLoad))
            // This dialog is hidden in onUpLoadInfoSuccess, after the profile save finishes as
            // well.
            showDialog()
            mPresenter.upLoadPic(file)
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request 188 that carries data replaces localMediaList. The preview reads
        // item 0.
        if(data!=null && requestCode ==188) {
            localMediaList = PictureSelector.obtainMultipleResult(data)
            val localPicPath = localMediaList[0].compressPath
            ImageLoader.loadHeadLocal(this, image_avatar, localPicPath)
        } else {
            // Result from EditNickNameActivity, which returns the new name under the "nickname"
            // key.
            if(requestCode ==10 && data!=null) {
                val nickname = data.getStringExtra("nickname")
                tv_username.text =nickname
            }
        }
    }

    override fun initData() {
        mPresenter.getInfo()
    }

    fun upLoadInfo() {
        val nickName = tv_username.text.toString().trim()
        val desc = ed_desc.text.toString().trim()
        mPresenter.upLoadInfo(ossPath,nickName,sexTag,desc)
    }

    /**
     * ossPath must be assigned before upLoadInfo, because upLoadInfo reads it. A non-empty URL
     * then locks the avatar row the same way a status of 0 does in onInfoSuccess.
     */
    override fun onUpLoadSuccess(list: List<ImageUploadBean>) {
        ImageLoader.loadHead(this, image_avatar, list[0].url)
        ossPath = list[0].url
       upLoadInfo()
        if(!TextUtils.isEmpty(ossPath)) {
            //隐藏选择图片按钮
            rel_avatar_status.visibility = View.VISIBLE
            view_bottom_b.visibility =View.GONE
            image_photo.visibility = View.GONE
            rel_avatar.isClickable = false
            rel_avatar.isEnabled = false
        }
    }

    /**
     * Status 1 opens the coin dialog and leaves the screen open. Any other status shows the
     * message and finishes.
     */
    override fun onUpLoadInfoSuccess(msg: String,status:Int) {
        hideDialog()
        if(status == 1) {
            showTouBiDialog()
        } else {
            ToastUtil.showToastCustomer(msg, this)
            // TimerTask runs on the timer's own background thread, so finish is posted back to the
            // UI thread. The delay is 1000 ms.
            var time = Timer()
            var task: TimerTask = object : TimerTask() {
                override fun run() {
                    runOnUiThread {
                        finish()
                    }
                }
            }
            time.schedule(task, 1000)
        }

    }

    fun showTouBiDialog() {
        XPopup.Builder(this@EditInfoActivity)
            .asCustom(TouBiDialog(this@EditInfoActivity, object : TouBiDialog.TouBiDialogDelegate { //(context, delegate)
                override fun onConfirm(num: Int) {
                   // The outcome arrives either in onTouBiSuccess, which shows a toast, or in
                   // onPayFail, which opens the wallet.
                   mPresenter.touBi(num)
                }
            },true)).show()
    }

    /**
     * A status value of 0 means the field is under review. That field's control is disabled and
     * its status label is shown.
     */
    override fun onInfoSuccess(bean: InfoStatusBean) {
        this.infoBean= bean
        ImageLoader.loadHead(this, image_avatar, bean.userImg)
        if(bean.userImgStatus == 0) {
            rel_avatar_status.visibility = View.VISIBLE
            view_bottom_b.visibility =View.GONE
            image_photo.visibility = View.GONE
            rel_avatar.isClickable = false
            rel_avatar.isEnabled = false
        }
        ossPath = bean.userImg!!
        if(bean.nicknameStatus == 0) {
            tv_username_status.visibility = View.VISIBLE
            ll_nickname.isClickable = false
            ll_nickname.isEnabled = false
        } else {
            tv_username_status.visibility = View.GONE
        }
        tv_username.text = bean.nickname
        // Applied to the buttons by the checkSex call at the end of this method.
        sexTag = bean.sex!!
        if(!TextUtils.isEmpty(bean.brief)) {
            ed_desc.setText(bean.brief)
        }
        if(bean.briefStatus == 0) {
            tv_desc_status.visibility = View.VISIBLE
            ed_desc.isEnabled = false
        } else {
            tv_desc_status.visibility = View.GONE
        }
        checkSex()
    }

    override fun onTouBiSuccess(msg: String) {
        showToast(msg)
    }

    override fun onPayFail(msg: String) {
        // 跳转到钱包页面
        startActivity<WalletActivity>()
    }

    /**
     * Created on first access. initView attaches this activity as its view before any presenter
     * request is made.
     */
    val mPresenter:EditInfoPresenter by lazy{ EditInfoPresenter(this) }
}
