package com.velnenor.magicfootball.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens an app's page in the installed app market.
 */
class MarketUtils private constructor() {

    companion object {
        /**
         * The single instance, reached through getTools.
         */
        private val tools = MarketUtils()

        fun getTools(): MarketUtils = tools
    }

    fun startMarket(context: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.showShortToast("未安装应用市场")
        }
    }
}
