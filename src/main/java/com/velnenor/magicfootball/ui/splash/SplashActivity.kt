/*
 * Moves the user off the launch screen by two routes that both end in change(). initView requests
 * four runtime permissions and, once all are granted, posts change() on the shared handler after
 * 500 ms. A result for request code 101 instead starts a countdown that ticks once a second on the
 * same handler and calls change() when it reaches zero or the label is tapped. initView also
 * forces day mode first.
 */
package com.velnenor.magicfootball.ui.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Handler
import android.os.PowerManager
import android.provider.Settings

import androidx.appcompat.app.AppCompatDelegate

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.MainActivity
import com.velnenor.magicfootball.ui.welcome.WelcomeActivity
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_splash.*

import org.jetbrains.anko.startActivity

/**
 * Launch screen: asks for permissions, then opens the welcome pages on a first launch (else
 * MainActivity) and finishes itself so Back does not return here.
 */
class SplashActivity : BaseKActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_splash
    }


    override fun initView() {
        rxPermission()
        dayAndNight()
    }

    override fun initData() {
    }

    /**
     * Accepts only characters in the 一 to 龥 CJK range, ASCII letters and digits, underscore and
     * hyphen; the {0,} quantifier also lets an input with no characters match.
     */
    fun isValidTagAndAlias(s: String): Boolean? {
        val p = Pattern.compile("^[一-龥0-9a-zA-Z_-]{0,}$")
        val m = p.matcher(s)
        return m.matches()
    }

    @SuppressLint("AutoDispose", "CheckResult")
    private fun rxPermission() {
        // request emits one Boolean, true only when every one of the four permissions is granted.
        val request = RxPermissions(this)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        request.subscribe { granted ->
            if (granted) {
                // Leaves this screen half a second after the grant.
                handler.postDelayed({
                    change()
                },500)
            } else {
                ToastUtil.showShortToast("权限被拒绝，无法使用app")
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * delayed change() and every countdown tick run on the UI thread, where views may be touched.
     */
    var handler = Handler()

    /**
     * Countdown value shared by startTime and runnable; nothing resets it, so a later startTime
     * shows whatever value is left.
     */
    var i = 3

    override fun onStart() {
        super.onStart()
    }

    fun startTime() {
        tv_back_num.text = i.toString() + " 跳过"
        tv_back_num.setOnClickListener {
            removeRunnable()
        }
        handler.postDelayed(runnable, 0)
    }

    fun change() {
        // The first-login flag picks the target; WelcomFragment's last page clears it, so later
        // launches go to MainActivity.
        if (LoginUtils.isFirstLogin()) startActivity<WelcomeActivity>() else startActivity<MainActivity>()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Each tick shows i, then decrements it: with i = 3 the label reads 3, 2, 1, 0 and then leaves
     * this screen.
     */
    var runnable = object : Runnable {
        override fun run() {
            if (i > 0) {
                tv_back_num.text = i.toString() + " 跳过"
                i--
                startRunnable()
            } else {
                tv_back_num.text = i.toString() + " 跳过"
                removeRunnable()
            }
        }
    }

    /**
     * The countdown's single exit, used by both the tap and the final tick; removing callbacks
     * first stops a pending tick from calling change() a second time.
     */
    fun removeRunnable() {
        handler.removeCallbacks(runnable)
        change()
    }

    fun startRunnable() {
        handler.postDelayed(runnable, 1000)
    }

    /**
     * 判断是否已忽略省电策略（目前固定返回 false）
     */
    fun isIgnoringBatteryOptimizations(): Boolean {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        return false
    }

    /**
     * 请求忽略省电策略。
     */
    fun requestIgnoreBatteryOptimizations() {
        try {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:" + this.packageName)
            startActivityForResult(intent, 101)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    override protected fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            101 -> {
                // Neither resultCode nor the returned Boolean is used, so any result for request
                // 101 starts the countdown.
                isIgnoringBatteryOptimizations()
                startTime()
            }

        }
    }

    /**
     * 昼夜模式
     */
    fun dayAndNight() {
        val UI_MODE_NIGHT_YES = 0x20
        // Masking uiMode leaves only the night bits, which equal the local constant when the
        // system is in night mode.
        val currentNightMode =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (currentNightMode) {
            UI_MODE_NIGHT_YES -> {
                delegate.localNightMode =
                    AppCompatDelegate.MODE_NIGHT_NO
                // Forces day mode for this activity and app-wide, then recreate() rebuilds it; the
                // rebuilt activity is in day mode, so this branch is not taken again.
                AppCompatDelegate.setDefaultNightMode(1)
                recreate()
            }
        }
    }
}
