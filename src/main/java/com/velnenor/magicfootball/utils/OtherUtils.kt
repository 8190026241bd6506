/*
 * Groups unrelated stateless helpers: pulling image source values out of HTML, checking whether
 * WeChat is installed, checking tag text against a character whitelist, forwarding analytics
 * events to Umeng, and converting between px, dp and sp with the system display metrics.
 */
package com.velnenor.magicfootball.utils

import android.content.Context
import android.content.res.Resources
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import java.util.regex.Matcher
import java.util.regex.Pattern

object OtherUtils {


    fun getImgStr(htmlStr: String?): List<String> {
        val pics: MutableList<String> = ArrayList()
        var img: String? = ""
        var p_image: Pattern
        var m_image: Matcher
        val regEx_img = "<img.*src\\s*=\\s*(.*?)[^>]*?>"
        p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE)
        // A null input is matched as empty text, so it yields an empty list.
        m_image = p_image.matcher(htmlStr ?: "")
        while (m_image.find()) {
            // 得到<img />数据
            img = m_image.group()
            // 匹配<img>中的src数据
            val m = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(img)
            // Group 1 stops at the first quote, '>' or whitespace: `<img src="a.png" alt=x>` gives
            // a.png, and `<img src=b.png>` gives b.png.
            while (m.find()) {
                pics.add(m.group(1))
            }
        }
        return pics
    }


    /**
     * 判断微信是否安装
     */

    fun isWXAppInstalledAndSupported(context: Context, appid: String): Boolean {
        // Each call creates and registers a new API instance, then returns only the installed
        // flag.
        val msgApi = WXAPIFactory.createWXAPI(context, null)
        msgApi.registerApp(appid)
        return msgApi.isWXAppInstalled
    }

    fun isValidTagAndAlias(s: String): Boolean {
        // Allows only ideographs from U+4E00 to U+9FA5, digits, ASCII letters, underscore and
        // hyphen; {0,} means an empty string also passes.
        val p: Matcher = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$").matcher(s)
        return p.matches()
    }


    /**
     * 友盟统计事件添加
     */
    fun upToYouMeng(context: Context, keyid: String, map: Map<String, Any>) {
        MobclickAgent.onEventObject(context, keyid, map)
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    fun px2dip(pxValue: Float): Int {
        // The system Resources need no Context, so the density is the device display's.
        val scale = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncating rounds to nearest for non-negative input: 32px at density
        // 3.0 gives 10.67 + 0.5, which becomes 11.
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 dp(缩放像素) 的单位 转成为 px
     */
    fun dp2px(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 sp(刻度无关像素) 的单位 转成为 px(像素)
     */
    fun sp2px(spValue: Float): Int {
        // scaledDensity follows the user's font-size setting, so sp results change with it while
        // dp results do not.
        val fontScale = Resources.getSystem().displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

}
