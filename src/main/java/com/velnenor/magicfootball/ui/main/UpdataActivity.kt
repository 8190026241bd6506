/*
 * Shows an update dialog filled from downloadInfo, decides whether it may be dismissed, and drives
 * download and install of a new APK from one button. The listener returned to RootActivity updates
 * the progress views and writes downloadStatus and downloadPath. The button handler and
 * onActivityResult read those two fields to choose between cancelTask, installing, or starting a
 * download. Before acting on newer API levels, the code checks install or storage permission and
 * may detour through system settings, resuming in onActivityResult.
 */
package com.velnenor.magicfootball.ui.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener
import com.cretin.www.cretinautoupdatelibrary.utils.AppUtils
import com.cretin.www.cretinautoupdatelibrary.utils.RootActivity
import com.velnenor.magicfootball.App
import com.velnenor.magicfootball.BuildConfig
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_update.*

import java.io.File

class UpdataActivity : RootActivity() {


    /**
     * Time of the last back press that showed the exit toast; starting at zero makes the first
     * press always show it.
     */
    var exitTime: Long = 0

    /**
     * Set by the download listener to "start", "success", "fail", "restart" or "pause"; only
     * "start" and "success" change what the button does, every other value leads to a download.
     */
    var downloadStatus: String = ""
    /**
     * Filled only in downloadComplete, so it stays empty until a download finishes.
     */
    var downloadPath: String = ""

    /**
     * Used to delay the app exit by 500 ms after a confirmed double back press.
     */
    var handle: Handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update)
        // Stretches the window to the full screen width and height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        tv_version_name.text = "新版本 ${downloadInfo.getProdVersionName()}"
        tv_desc.text = downloadInfo.getUpdateLog()
        /**是否是强制更新，如果不是强制更新，显示取消按钮*/
        if (downloadInfo.getForceUpdateFlag() == 0) {
            tv_cancel.visibility = View.VISIBLE
        } else if (downloadInfo.getForceUpdateFlag() == 1) {
            // With flag 1 but no affected codes, the update stays cancellable.
            if (TextUtils.isEmpty(downloadInfo.getHasAffectCodes())) {
                tv_cancel.visibility = View.VISIBLE
            } else {
                var packageInfo = packageManager.getPackageInfo(packageName, 0);
                // Codes are separated by "|"; for example "12|15" with an installed versionCode of
                // 15 sets hasFlag and hides cancel. Each entry goes through toInt.
                if (downloadInfo.getHasAffectCodes().contains("|")) {
                    val codes = downloadInfo.getHasAffectCodes().split("|")
                    var hasFlag = false
                    codes.forEach {
                        if (packageInfo.versionCode == it.toInt()) {
                            hasFlag = true
                        }
                    }
                    if (hasFlag) {
                        tv_cancel.visibility = View.GONE
                    } else {
                        tv_cancel.visibility = View.VISIBLE
                    }
                } else {
                    // A single code is compared directly, so "12" against versionCode 15 leaves
                    // cancel visible.
                    if (packageInfo.versionCode == downloadInfo.getHasAffectCodes().toInt()) {
                        tv_cancel.visibility = View.GONE
                    } else {
                        tv_cancel.visibility = View.VISIBLE
                    }

                }

            }

        } else {
            tv_cancel.visibility = View.GONE
        }


        tv_cancel.setOnClickListener {
            finish()
        }
        tv_update_now.setOnClickListener {
            if (downloadStatus == "start") {
                cancelTask()
            } else if (downloadStatus == "success") {

                // From API 30 the install needs all-files access; without it the settings screen
                // opens and the result comes back as 1002.
                if (Build.VERSION.SDK_INT >= 30) {
                    if(Environment.isExternalStorageManager()) {
                        val file = File(downloadPath)
                        AppUtils.installApkFile(this, file)
                    } else {
                        val intent =  Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                        intent.data = Uri.parse("package:" + this.packageName)
                        startActivityForResult(intent, 1002)
                    }
                } else {
                    // API 26 to 29 needs the unknown-sources install permission before installing.
                    if (Build.VERSION.SDK_INT >= 26) {
                        if (packageManager.canRequestPackageInstalls()) {
                            val file = File(downloadPath)
                            AppUtils.installApkFile(this, file)
                        } else {
                            startInstallPermissionSettingActivity()
                        }
                    } else {
                        val file = File(downloadPath)
                        AppUtils.installApkFile(this, file)
                    }
                }
            } else {
                // Any status other than "start" or "success", including "fail" and "pause", starts
                // a download after the same permission check.
                if (Build.VERSION.SDK_INT >= 26) {
                    if (packageManager.canRequestPackageInstalls()) {
                        download()
                    } else {
                        startInstallPermissionSettingActivity()
                    }
                } else {
                    download()
                }
            }
        }
    }

    /**
     * Opens this app's unknown-sources setting; the outcome returns with request code 333.
     */
    private fun startInstallPermissionSettingActivity() {
        val uri = Uri.parse("package:" + BuildConfig.APPLICATION_ID)
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri)
        startActivityForResult(intent, 333)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For 1002 the resultCode is ignored and the permission itself is checked again.
        if (requestCode == 1002 && Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                val file = File(downloadPath)
                AppUtils.installApkFile(this, file)
            }else{
                ToastUtil.showShortToast("存储权限获取失败")
            }
        }else if (resultCode == Activity.RESULT_OK && requestCode == 333) {
            if (downloadStatus == "success") {
                val file = File(downloadPath)
                AppUtils.installApkFile(this, file)
            } else {
                download()
            }
        }
    }

    override fun obtainDownloadListener(): AppDownloadListener? {
        return object : AppDownloadListener {
            /**
             * Hiding cancel here means the dialog can't be dismissed by that button once a
             * download begins.
             */
            override fun downloadStart() {
                tv_cancel.visibility = View.GONE
                ll_progress.visibility = View.VISIBLE
                tv_update_now.text = "暂停"
                downloadStatus = "start"
            }

            override fun downloading(progress: Int) {
                prg_vip.progress = progress
                tv_progress.text = "${progress}%"
            }

            override fun downloadFail(msg: String?) {
                downloadStatus = "fail"
            }

            override fun downloadComplete(path: String?) {
                prg_vip.progress = 100
                tv_progress.text = "100%"
                tv_update_now.text = "完成"
                downloadStatus = "success"
                // The !! throws if the library reports completion with a null path.
                downloadPath = path!!
            }

            override fun reDownload() {
                //重新下载，如果需要的话可以在这个方法里处理
                downloadStatus = "restart"
            }

            override fun pause() {
                // Setting "pause" routes the next button press to the download branch.
                tv_update_now.text = "继续"
                downloadStatus = "pause"
            }
        }
    }

    /**
     * Only an update that can be cancelled closes on back; a forced one waits for the second press
     * within two seconds, which exits the app.
     */
    override fun onBackPressed() {
        if (tv_cancel.visibility == View.VISIBLE) super.onBackPressed()
        //两秒内再按一次返回才退出程序
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.showShortToast("再按一次退出程序")
            exitTime = System.currentTimeMillis()
        } else {
            handle.postDelayed({
                finish()
                App.instances.exitApp()
            }, 500)

        }
    }
}
