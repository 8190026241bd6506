/*
 * Shares a web page to WeChat through the app-wide API held by Constans. It builds a webpage
 * message with title, description and thumbnail, wraps it in a send request, and picks chat or
 * timeline as the target. When WeChat is not installed, nothing is sent and a short toast is shown
 * instead.
 */
package com.velnenor.magicfootball.utils;

import android.graphics.Bitmap;

import com.velnenor.magicfootball.net.Constans;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class WxShareUtils {

    public static void shareWeb(String webUrl, String title, String description, Bitmap bitmap, boolean isWx) {
        if (!Constans.INSTANCE.getWx_api().isWXAppInstalled()) {
            ToastUtil.INSTANCE.showShortToast("您还未安装微信!");
            return;
        }
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb= bitmap;
        msg.setThumbImage(thumb);

// 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // isWx true sends to a chat session; false posts to the timeline.
        if (isWx){
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        Constans.INSTANCE.getWx_api().sendReq(req);
    }
}
