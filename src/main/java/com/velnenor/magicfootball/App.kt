/*
 * The Application sets itself as App.instances at start, reads the stored font size into fontScale
 * (each BaseKActivity reads it when it attaches), registers the WeChat open SDK API in
 * Constans.wx_api and sets up the update library with UpdataActivity. It also keeps a list of open
 * activities, which BaseKActivity adds to and removes from, so that finishAllActivity and exitApp
 * can close them all.
 */
package com.velnenor.magicfootball

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velnenor.magicfootball.net.Constans
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.UpdataActivity
import com.velnenor.magicfootball.utils.PreferencesUtils

class App : Application() {

    companion object {
        /**
         * Set in onCreate; reading it earlier throws.
         */
        lateinit var instances: App
    }

    private val activities = ArrayList<Activity>()

    /** Font size setting kept under "fontScaleAll": 1 standard, 2 large, 3 extra large. */
    var fontScale = 1.0f

    /** An invite code waiting to be bound once the user has a phone bound. */
    var inviteCode = ""

    override fun onCreate() {
        super.onCreate()
        instances = this
        fontScale = PreferencesUtils.getFloat(this, "fontScaleAll", 1.0f)
        Constans.wx_api = WXAPIFactory.createWXAPI(this, Constans.APP_ID, true)
        Constans.wx_api?.registerApp(Constans.APP_ID)
        AppUpdateUtils.init(this, UpdataActivity::class.java)
    }

    fun addActivity(activity: Activity) {
        if (!activities.contains(activity)) activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun finishAllActivity() {
        for (activity in ArrayList(activities)) {
            if (!activity.isFinishing) activity.finish()
        }
        activities.clear()
    }

    /** The server said the session is gone: sign in again. */
    fun reLogin() {
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application context.
        startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun exitApp() {
        finishAllActivity()
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
