/*
 * Base screen: attachBaseContext scales fonts from App.fontScale. onCreate sets the layout, adds
 * the screen to App's activity list, can make the status bar transparent with dark icons and
 * register with EventBus, then calls initView and initData. onDestroy dismisses the progress
 * dialog, unregisters and leaves the list, and subclasses turn on the extras by overriding
 * useEventBus and useImmersionBar.
 */
package com.velnenor.magicfootball.base

import android.app.ProgressDialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.velnenor.magicfootball.App
import com.velnenor.magicfootball.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

abstract class BaseKActivity : AppCompatActivity() {

    private var progressDialog: ProgressDialog? = null

    abstract fun layoutId(): Int

    abstract fun initView()

    abstract fun initData()

    open fun useEventBus(): Boolean = false

    open fun useImmersionBar(): Boolean = false

    /** Applies the font size level chosen in the settings (App.fontScale) to this screen and its pages. */
    override fun attachBaseContext(newBase: Context) {
        val config = Configuration(newBase.resources.configuration)
        // The stored float is truncated, so 2.0 gives 1.15 and anything outside 1 to 3 gives 0.85.
        config.fontScale = when (App.instances.fontScale.toInt()) {
            1 -> 1.0f
            2 -> 1.15f
            3 -> 1.3f
            else -> 0.85f
        }
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initView so that views exist when subclasses look them up.
        setContentView(layoutId())
        App.instances.addActivity(this)
        if (useImmersionBar()) {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init()
        }
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        hideDialog()
        // Ends the subscription whether useEventBus() or the screen itself registered it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        App.instances.removeActivity(this)
    }

    fun showToast(msg: String) {
        ToastUtil.showShortToast(msg)
    }

    fun showDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this).apply {
                setCanceledOnTouchOutside(false)
                setMessage("加载中...")
            }
        }
        // The dialog is created once and reused, and it is never shown on a finishing screen.
        if (!isFinishing) progressDialog?.show()
    }

    fun hideDialog() {
        progressDialog?.let { if (it.isShowing) it.dismiss() }
    }

    /**
     * Defaults to the focused view; with none there is nothing to hide.
     */
    fun hideSoftKeyboard(view: View? = currentFocus) {
        if (view == null) return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
