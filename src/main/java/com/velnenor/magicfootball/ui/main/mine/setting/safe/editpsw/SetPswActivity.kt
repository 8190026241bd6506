/*
 * A screen that either sets a first password or changes an existing one, with the mode chosen by
 * the "issetpsw" boolean extra. initView attaches the presenter, hides the old-password row in set
 * mode, and checks the input on tap before calling the presenter. Each success callback records
 * through LoginUtils that the account has a password, shows the server message and closes the
 * screen.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.safe.editpsw

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.utils.LoginUtils
import kotlinx.android.synthetic.main.activity_set_password.*

class SetPswActivity : BaseKActivity(), SetPswContract.View {

    // Built lazily on first access; initView attaches this view before any request can be sent.
    val mPresenter by lazy { SetPswPresenter(this) }
    // Read from the intent in initView; true means no old password is asked for.
    var isSetPsw = false

    override fun onSetPasswordSuccess(msg: String) {
        LoginUtils.setAccountPsw(true)
        showToast(msg)
        finish()
    }

    override fun onReSetPasswordSuccess(msg: String) {
        LoginUtils.setAccountPsw(true)
        showToast(msg)
        finish()
    }

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener {
            finish()
        }
        // Defaults to false when the extra is absent, so the change mode with the old-password row
        // is used.
        isSetPsw = intent.getBooleanExtra("issetpsw", false)
        if (isSetPsw) {
            ll_old.visibility = View.GONE
            view_old.visibility = View.GONE
            tv_title.text = "设置密码"
        } else {
            ll_old.visibility = View.VISIBLE
            view_old.visibility = View.VISIBLE
            tv_title.text = "修改密码"
        }

        register.setOnClickListener {
            // In set mode the old password is an empty string, and only resetPassword receives it.
            val oldPsw = if (!isSetPsw) {
                val oldPsw = ed_old_password.text.toString().trim()
                if (TextUtils.isEmpty(oldPsw)) {
                    showToast("原密码不能为空")
                    return@setOnClickListener
                } else {
                    oldPsw
                }
            } else {
                ""
            }
            // Trimmed, so input made only of spaces counts as empty.
            val psw = new_password.text.toString().trim()
            if (TextUtils.isEmpty(psw)) {
                showToast("密码不能为空")
                return@setOnClickListener
            }
            // The confirmation is trimmed before comparing, so "abc " matches a new password
            // "abc".
            val rePsw = confirm_password.text.toString()
            if (rePsw.trim() != psw) {
                showToast("密码输入不一致")
                return@setOnClickListener
            }
            // The same mode flag picks which presenter request, and so which endpoint, is used.
            if(isSetPsw){
                mPresenter.setPassword(psw)
            }else{
                mPresenter.resetPassword(oldPsw,psw)
            }
        }
    }

    override fun initData() {

    }


    override fun layoutId(): Int {
        return R.layout.activity_set_password
    }

    override fun onFail(msg: String) {

    }


    override fun onNetWorkFail(exception: Throwable?) {
    }
}
