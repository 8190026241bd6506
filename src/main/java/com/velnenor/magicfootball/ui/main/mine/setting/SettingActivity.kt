/*
 * Shows the settings screen: it reflects and toggles day/night mode, shows the version and the
 * current font size, opens the sub-settings screens, changes the font scale and logs the user out.
 * initView wires the row taps once and initData labels the font size. Each onResume asks the
 * presenter for message settings and safety info; their callbacks store the message bean for the
 * message and article screens and fill in the status texts. A font change passes through two
 * dialogs, and isShowing stops a second warning dialog from opening while one is up. Both logout
 * and a font change clear the activity stack and start MainActivity afresh.
 */
package com.velnenor.magicfootball.ui.main.mine.setting

import android.content.res.Configuration
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import com.velnenor.magicfootball.App
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.MainActivity
import com.velnenor.magicfootball.ui.main.mine.setting.about.AboutActivity
import com.velnenor.magicfootball.ui.main.mine.setting.article.ArticleSetActivity
import com.velnenor.magicfootball.ui.main.mine.setting.blacklist.BlackListActivity
import com.velnenor.magicfootball.ui.main.mine.setting.message.MessageSettingActivity
import com.velnenor.magicfootball.ui.main.mine.setting.safe.SafeActivity
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.PreferencesUtils
import com.velnenor.magicfootball.utils.xpdialog.ExitDialog
import com.velnenor.magicfootball.utils.xpdialog.SetFontSizeDialog
import com.velnenor.magicfootball.utils.xpdialog.WaringDialog
import com.umeng.message.PushAgent
import com.umeng.message.UTrack
import org.jetbrains.anko.startActivity

/**
 * 设置
 */
class SettingActivity : BaseKActivity(), SettingContract.View {

    /**
     * Created on first access with this activity as its context. initView attaches this activity
     * as the view so that presenter callbacks reach it.
     */
    val mPresenter: SettingPresenter by lazy { SettingPresenter(this) }
    /**
     * Stays null until onMessageSetSuccess delivers the first response, so a tap on the message or
     * article row before then passes a null "bean" extra.
     */
    var messageSetBean: MessageSetBean? = null
    /**
     * True from the moment a warning dialog is requested until that dialog is dismissed.
     * onSetFontSize checks it so that repeated confirms open only one warning dialog.
     */
    var isShowing: Boolean = false

    override fun layoutId(): Int = R.layout.activity_setting

    override fun initView() {
        mPresenter.attachView(this)
        // Masking uiMode keeps only the night bits, so the switch starts checked only when the
        // current configuration is in night mode.
        val mode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        findViewById<Switch>(R.id.switch_day_night).isChecked =
            mode == Configuration.UI_MODE_NIGHT_YES
        // 版本号
        findViewById<TextView>(R.id.tv_version_name).text =
            packageManager.getPackageInfo(packageName, 0).versionName
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "设置"
        findViewById<LinearLayout>(R.id.ll_fontsize).setOnClickListener {
            onSetFontSize()
        }
        findViewById<LinearLayout>(R.id.ll_message).setOnClickListener {
            startActivity<MessageSettingActivity>("bean" to messageSetBean)
        }
        findViewById<LinearLayout>(R.id.ll_article_update).setOnClickListener {
            startActivity<ArticleSetActivity>("bean" to messageSetBean)
        }
        findViewById<LinearLayout>(R.id.ll_blacklist).setOnClickListener {
            startActivity<BlackListActivity>()
        }
        findViewById<LinearLayout>(R.id.ll_safe).setOnClickListener {
            startActivity<SafeActivity>()
        }
        // The switch only displays the state. Taps on the whole row go to dayAndNight, which sets
        // the switch itself.
        findViewById<Switch>(R.id.switch_day_night).isClickable = false
        findViewById<LinearLayout>(R.id.ll_day_night).setOnClickListener {
            dayAndNight()
        }

        findViewById<LinearLayout>(R.id.ll_version).setOnClickListener {
            startActivity<AboutActivity>()
        }
        findViewById<Button>(R.id.tv_exit).setOnClickListener {
            XPopup.Builder(this)
                .asCustom(ExitDialog(this, object : ExitDialog.ExitDialogDelegate {
                    override fun onConfirm() {
                        // The alias needs the user id, so it is removed before the token, login
                        // flag and user info are cleared.
                        deleteUMAlias()
                        LoginUtils.saveToken("")
                        LoginUtils.isLogin = false
                        LoginUtils.saveUserInfo(null)
                        // The safe call skips stopping the timer when no MainActivity instance is
                        // held. Every activity is then finished and a fresh MainActivity opens in
                        // the logged-out state.
                        MainActivity.mainActivityInstance?.stopTime()
                        App.instances.finishAllActivity()
                        startActivity<MainActivity>()
                        finish()
                    }
                })).show()

        }
    }

    /**
     * Removes the push alias of type "user" that is registered under the logged-in user's id. With
     * no stored user or no id it returns without calling the push agent, and the result of the
     * removal is only logged.
     */
    fun deleteUMAlias() {
        val userId = LoginUtils.getUserInfo()?.id?.toString()
        if (userId.isNullOrEmpty()) {
            return
        }
        PushAgent.getInstance(this).deleteAlias(
            userId, "user",
            object : UTrack.ICallBack {
                override fun onMessage(isSuccess: Boolean, message: String) {
                    Log.e("tenda", "deleteAlias isSuccess:$isSuccess message:$message")
                }
            })
    }

    /**
     * Sets the app-wide default night mode to the opposite of the current configuration, updates
     * the switch to match, then recreates this activity under a fade animation so the new theme
     * applies. Example: in night mode the switch becomes unchecked and MODE_NIGHT_NO is set.
     */
    fun dayAndNight() {
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {    // 夜间模式
            findViewById<Switch>(R.id.switch_day_night).isChecked = false
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else {  // 日间模式
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            findViewById<Switch>(R.id.switch_day_night).isChecked = true
        }
        window.setWindowAnimations(R.style.WindowAnimationFadeInOut) //添加动画
        recreate()
    }

    override fun initData() {
        // Truncating the float picks the label: 0.9 gives 0 and falls to "小", 1.5 gives 1 and
        // shows "标准", and 3.0 shows "特大".
        val fontSize = App.instances.fontScale.toInt()
        when (fontSize) {
            1 -> {
                findViewById<TextView>(R.id.tv_size_text).text = "标准"
            }
            2 -> {
                findViewById<TextView>(R.id.tv_size_text).text = "大"
            }
            3 -> {
                findViewById<TextView>(R.id.tv_size_text).text = "特大"
            }
            else -> {
                findViewById<TextView>(R.id.tv_size_text).text = "小"
            }
        }
    }

    /**
     * Runs both requests each time this screen comes back to the front, so settings changed in the
     * sub-screens are reloaded.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getMessageSet()
        mPresenter.getSafeInfo()
    }

    override fun onFail(msg: String) {

    }

    override fun onNetWorkFail(exception: Throwable?) {

    }

    /**
     * Cached here and later passed to MessageSettingActivity and ArticleSetActivity as the "bean"
     * extra.
     */
    override fun onMessageSetSuccess(bean: MessageSetBean) {
        messageSetBean = bean
    }

    /**
     * Only non-empty fields overwrite the texts; an empty or null value leaves the current text in
     * place.
     */
    override fun onSafeInfoSuccess(bean: SafeInfoBean) {
        if (!TextUtils.isEmpty(bean.push)) {
            findViewById<TextView>(R.id.tv_open).text = bean.push
        }
        if (!TextUtils.isEmpty(bean.account)) {
            findViewById<TextView>(R.id.tv_safe).text = bean.account
        }
    }

    /**
     * Opens the size picker preset with the truncated current scale. A confirm leads to the
     * warning dialog only when none is already up.
     */
    fun onSetFontSize() {
        XPopup.Builder(this)
            .asCustom(SetFontSizeDialog(this, App.instances.fontScale.toInt(), object : SetFontSizeDialog.SetFontSizeDialogDelegate {
                override fun onConfirm(size: Int) {
                    if (!isShowing) {
                        isShowing = true
                        showWaingDialog(size)
                    }
                }
            })).show()
    }

    /**
     * Asks for confirmation before the size is applied. The popup callback keeps isShowing true
     * while the dialog is visible and resets it on dismiss, so the picker can raise the dialog
     * again.
     */
    fun showWaingDialog(size: Int) {
        XPopup.Builder(this)
            .setPopupCallback(object : XPopupCallback {
                override fun beforeShow() {}

                override fun onCreated() {}

                override fun onShow() {
                    isShowing = true
                }

                override fun onDismiss() {
                    isShowing = false
                }

                override fun onBackPressed(): Boolean {
                    return false
                }

            })
            .asCustom(WaringDialog(this, object : WaringDialog.WaringDialogDelegate {
                override fun onConfirm() {
                    reSetFontSize(size.toFloat())
                }
            })).show()
    }

    /**
     * Stores the new scale in App and under the "fontScaleAll" preference only when it differs
     * from the current one. In either case every activity is finished and MainActivity is started,
     * so the screens are rebuilt with the current scale.
     */
    fun reSetFontSize(fontScale: Float) {
        if (fontScale != App.instances.fontScale) {
            App.instances.fontScale = fontScale
            PreferencesUtils.putFloat(
                this@SettingActivity,
                "fontScaleAll", fontScale
            )
        }
        App.instances.finishAllActivity()
        startActivity<MainActivity>()

    }
}
