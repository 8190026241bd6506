/*
 * Holds app-wide settings: third-party app IDs and keys, a login redirect URL, image size limits
 * and a mutable WeChat API handle.
 */
package com.velnenor.magicfootball.net

import com.tencent.mm.opensdk.openapi.IWXAPI

object Constans {
    /**
     * Starts as null and is a shared mutable global, so every reader must null-check it.
     */
    var wx_api: IWXAPI? = null
    const val APP_ID = "YOUR_WECHAT_APP_ID"
    /**
     * 新浪appkey
     */
    const val APP_KY = "YOUR_WEIBO_APP_KEY"
    /**
     * 回调地址
     */
    const val REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"
    /**
     * 应用申请的高级权限
     */
    const val SCOPE = ""

    const val QQ_APP_ID = "YOUR_QQ_APP_ID"

    /**
     * Upper bounds for the width and height of a single image.
     */
    const val IMAGE_SINGLE_MAX_WIDTH = 200
    const val IMAGE_SINGLE_MAX_HEIGHT = 300
    const val HOME_IMAGE_MULT_SIZE = "/resize,m_fill,w_330,h_330"

    const val UMENG_MEIZU_APPID = "YOUR_MEIZU_APP_ID"
    const val UMENG_MEIZU_APPKEY = "YOUR_MEIZU_APP_KEY"
    const val UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET"
    const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"
    const val UMENG_XIAOMI_APPKEY = "YOUR_XIAOMI_APP_KEY"
    const val UMENG_XIAOMI_APPID = "YOUR_XIAOMI_APP_ID"
    const val UMENG_OPPO_APPKEY = "YOUR_OPPO_APP_KEY"
    const val UMENG_OPPO_APPSECRET = "YOUR_OPPO_APP_SECRET"
}
