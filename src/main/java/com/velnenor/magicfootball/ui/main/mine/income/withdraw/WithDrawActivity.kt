/*
 * Runs the withdrawal screen. initData asks the presenter for account info, and the callbacks fill
 * the page with the first bank card, the default amount and the mobile number. Results from the
 * presenter are kept in fields that later clicks read. The withdraw code's token comes from
 * onGetCodeSuccess, and the card-binding code's token and bank lookup come from
 * onGetCodeBankSuccess and onBankInfoSuccess. Because of this, a code request has to succeed
 * before submit or bind can send its token.
 */
package com.velnenor.magicfootball.ui.main.mine.income.withdraw

import android.text.TextUtils
import android.view.View
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.mine.setting.safe.BankInfoBean
import com.velnenor.magicfootball.ui.main.mine.setting.safe.CaptchaBean
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.SendCodeTextTimerHelper
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.xpdialog.AddCardDialog
import com.velnenor.magicfootball.utils.xpdialog.SelectCardDialog
import com.velnenor.magicfootball.widget.webview.CustomWebViewActivity
import kotlinx.android.synthetic.main.activity_withdraw.*
import org.jetbrains.anko.startActivity

class WithDrawActivity : BaseKActivity(), WithDrawContract.View {
    var captchaBean: CaptchaBean? = null
    /**
     * Token for the add-card verification code. It is kept apart from captchaBean so that binding
     * a card does not consume the withdraw code.
     */
    var captchaBankBean: CaptchaBean? = null
    /**
     * Created on the first showAddDialog call and reused after that, so the entered fields and
     * countdown stay between openings.
     */
    var addCardDialog: AddCardDialog? = null
    var withDrawInfo: WithDrawInfo? = null
    var bankInfoBean: BankInfoBean? = null
    var selectBankInfo: BankInfo? = null

    override fun onGetCodeBankSuccess(bean: CaptchaBean) {
        captchaBankBean = bean
        addCardDialog?.startTime()
    }

    override fun onBindSuccess(msg: String) {
        showToast(msg)
        addCardDialog?.dismiss()
        // Reloading the info after a bind makes onInfoSuccess run again, which reselects the first
        // card in the refreshed list.
        mPresenter.getInfo()
    }

    override fun onBankInfoSuccess(bean: BankInfoBean) {
        // Only a nonzero status stores the lookup result; otherwise the previous bankInfoBean and
        // the dialog's bank name are cleared.
        if (bean.status != 0) {
            this.bankInfoBean = bean
            addCardDialog?.setBankInfo(bankInfoBean!!.bankName)
        } else {
            this.bankInfoBean = null
            addCardDialog?.setBankInfo("")
        }

    }

    val mPresenter: WithDrawPresenter by lazy {
        WithDrawPresenter(this)
    }


    override fun onGetCodeSuccess(bean: CaptchaBean) {
        this.captchaBean = bean
        // Uses the same "withdraw" tag that initView passes to load, so both calls refer to the
        // same countdown on tv_getcode.
        SendCodeTextTimerHelper.with(this).startTimer("withdraw",tv_getcode,60)
    }

    override fun onInfoSuccess(bean: WithDrawInfo) {
        this.withDrawInfo = bean
        // With no cards, selectBankInfo keeps its earlier value, which is null on first load, so
        // submit asks the user to add a card.
        if (bean.bankList.isEmpty()) {
            image_logo.visibility = View.GONE
            tv_bank_name.text = "选择银行卡"
        } else {
            val bankInfo = bean.bankList.get(0)
            // The first card is preselected, so the user can submit without opening the picker.
            selectBankInfo = bean.bankList.get(0)
            image_logo.visibility = View.VISIBLE
            ImageLoader.loadImage(this, image_logo, bankInfo.logo)
            tv_bank_name.text = bankInfo.bankName
        }
        // defaultAmount is scaled by 0.01 and shown with two decimals, for example 12345 becomes
        // "123.45". Submit sends the field's text unchanged, so the amount goes out in this scaled
        // form.
        ed_num.text = "%.2f".format(bean.defaultAmount * 0.01)
        tv_mobile.text = bean.mobile
    }

    override fun withDrawSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg, this)
        finish()
    }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun layoutId(): Int {
        return R.layout.activity_withdraw
    }

    override fun initView() {
        // Attach the view before any click or initData can trigger a presenter request.
        mPresenter.attachView(this)
        image_back.setOnClickListener { finish() }
        tv_title.text = "提现"
        image_more.visibility = View.VISIBLE
        image_more.setImageResource(R.mipmap.image_guize_b)
        //使用帮助类

        SendCodeTextTimerHelper.with(this).load(tagStr = "withdraw", textView = tv_getcode)

        image_more.setOnClickListener {
            startActivity<CustomWebViewActivity>("title" to "提现说明", "url" to UrlUtils.h5_withdrawal)
        }
        tv_getcode.setOnClickListener {
            mPresenter.getCode()
        }
        ll_select.setOnClickListener {

            // Ignore taps until info has loaded, because the picker needs its bank list.
            if (withDrawInfo == null) {
                return@setOnClickListener
            }

            XPopup.Builder(this).asCustom(
                SelectCardDialog(
                    this,
                    withDrawInfo!!.bankList,
                    object : SelectCardDialog.SelectCardDialogDelegate {
                        override fun onConfirm(bean: BankInfo) {
                            selectBankInfo = bean
                            image_logo.visibility = View.VISIBLE
                            ImageLoader.loadImage(this@WithDrawActivity, image_logo, bean.logo)
                            tv_bank_name.text = bean.bankName
                        }

                        override fun onAdd() {
                            showAddDialog()
                        }

                    }
                )
            ).show()
        }

        tv_submit.setOnClickListener {


            hideSoftKeyboard(it)
            // The checks run in order: a code was requested, a code was typed, then a card is
            // selected. Only the first failure is reported.
            if (captchaBean == null) {
                showToast("请先获取验证码")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(ed_code.text.toString().trim())) {
                showToast("请填写验证码")
                return@setOnClickListener
            }
            if (selectBankInfo == null) {
                showToast("请添加银行卡")
                return@setOnClickListener
            }
            mPresenter.withdraw(
                captchaBean?.captcahaToken!!,
                ed_code.text.toString().trim(),
                selectBankInfo?.id.toString(),
                ed_num.text.toString().trim()
            )
        }
    }

    fun showAddDialog() {
        // The add dialog needs the account's mobile number, so it does nothing until info has
        // loaded.
        if(withDrawInfo == null){
            return
        }
        if (addCardDialog == null) {
            addCardDialog = AddCardDialog(this, withDrawInfo?.mobile!!, object :
                AddCardDialog.AddCardDialogDelegate {
                override fun onConfirm(captcha: String, name: String, bankNo: String, bankname: String) {
                    mPresenter.bindCard(
                        captchaBankBean?.captcahaToken.toString(),
                        captcha,
                        name,
                        bankNo,
                        bankname,
                        bankInfoBean?.bankCode.toString(),
                        withDrawInfo?.mobile.toString())
                }

                override fun getCode() {
                    // The flag is set before the request, so it records that a request was
                    // attempted even if the request later fails.
                    addCardDialog?.hasGetCode = true
                    mPresenter.getCodeBank()
                }

                override fun onNumQuery(num: String) {
                    mPresenter.getBankInfo(num)
                }
            })
        }
        XPopup.Builder(this).asCustom(addCardDialog).show()

    }


    override fun initData() {
        mPresenter.getInfo()
    }

    /**
     * Network errors get no handling here, so the screen shows no message for them.
     */
    override fun onNetWorkFail(exception: Throwable) {}

}
