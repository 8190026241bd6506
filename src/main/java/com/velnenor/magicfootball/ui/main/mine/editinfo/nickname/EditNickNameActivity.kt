/*
 * Lets the user type a new nickname, checks it with the server on each edit and hands it back to
 * the caller once the latest check approves it. The text watcher clears the flag and starts a
 * check. onDataSuccess sets the flag, the tick, the confirm colour and the status line from the
 * reply. Confirm finishes with RESULT_OK only while the flag is set.
 */
package com.velnenor.magicfootball.ui.main.mine.editinfo.nickname

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_edit_nickname.*

class EditNickNameActivity :BaseKActivity(),EditNickNameContract.View{


    // Written by the text watcher and onDataSuccess and read by the confirm button; it is true
    // only between an approving reply and the next edit.
    var isCanUse:Boolean = false      //昵称是否可用

    //获取mPresenter实例
    val mPresenter by lazy { EditNickNamePresenter(this) }

    override fun initView() {
        mPresenter.attachView(this)

        val userInfo = LoginUtils.getUserInfo()
        // With no stored user the hint reads "null (当前昵称)", because string templates print null.
        ed_content.hint = "${userInfo?.nickname} (当前昵称)"

        image_back.setOnClickListener { view ->
            hideSoftKeyboard(view)
            finish()
        }
        ed_content.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Every keystroke with text sends a check request; isCanUse stays false until the
                // reply for the latest text (the presenter drops older ones) decides it.
                isCanUse = false
                if (p0?.length!! > 0){
                    //有字符
                    tv_status.text=""
                    // The raw, untrimmed text is checked, while confirm and onDataSuccess use the
                    // trimmed text.
                    mPresenter.checkNickName(p0.toString())
                }else{
                    tv_status.text=""
                    // Clearing the field hides the tick; the empty-text check on confirm also
                    // blocks the return.
                    image_ok.visibility=View.GONE
                }
            }
        })

        tv_right.setOnClickListener { view ->
            hideSoftKeyboard(view)
            // Text that is empty after trimming shows a toast; text that is not empty but not yet
            // approved does nothing and leaves the page open.
            if (!TextUtils.isEmpty(ed_content.text.toString().trim())){
                //返回名称
                if (isCanUse){
                    val intent = Intent()
                    // Callers read the trimmed name from the "nickname" extra.
                    intent.putExtra("nickname",ed_content.text.toString().trim())
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }

            }else{
                ToastUtil.showToast("请输入昵称")
            }
        }
    }

    override fun onFail(msg: String) {
    }

    override fun onDataSuccess(bean: ReturnInfoBean) {
        if (bean.status==1){
            // An approval for whitespace-only text, such as "  ", still leaves the tick hidden and
            // the flag false, because the trimmed text is empty.
            if (!TextUtils.isEmpty(ed_content.text.toString().trim())){
                image_ok.visibility=View.VISIBLE
                tv_right.background=resources.getDrawable(R.drawable.bg_color_main)
                isCanUse = true
            }else{
                image_ok.visibility=View.GONE
                tv_right.background=resources.getDrawable(R.drawable.bg_color_gray)
                isCanUse = false
            }
            tv_status.visibility=View.GONE
        }else{
            image_ok.visibility=View.GONE
            tv_status.visibility=View.VISIBLE
            tv_status.text = bean.msg
            tv_right.background=resources.getDrawable(R.drawable.bg_color_gray)
            isCanUse = false
        }
    }

    override fun onNetWorkFail(exception: Throwable?) {
    }

    override fun initData() {
    }

    override fun layoutId()=R.layout.activity_edit_nickname
}
