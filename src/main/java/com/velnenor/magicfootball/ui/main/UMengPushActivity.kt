/*
 * Handles taps on push notifications through the Umeng notify-click activity and routes the user
 * to a matching screen. onMessage parses the body extra as JSON, reads the type from its extra
 * object, and sends logged-out users to login first. Logged-in users go to an article detail page
 * or the notifications screen, opened at a tab index chosen by type. Any parsing exception is
 * caught and logged.
 */
package com.velnenor.magicfootball.ui.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.mine.notify.MyNotifyActivity
import com.velnenor.magicfootball.utils.LoginUtils
import com.umeng.message.UmengNotifyClickActivity
import org.jetbrains.anko.startActivity
import org.json.JSONObject

class UMengPushActivity : UmengNotifyClickActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onMessage(intent: Intent) {
        super.onMessage(intent)
        // When body is empty or missing, no routing happens.
        val body = intent.getStringExtra("body")
        Log.e("tenda", "UMengPushActivity:$body")
        try {
            if (!TextUtils.isEmpty(body)) {
                val jsonObject = JSONObject(body!!)
                if (jsonObject.has("extra")) {
                    val extras = jsonObject.getJSONObject("extra")
                    Log.e("tenda", "extra:$extras")
                    // An empty extra object skips routing but still reaches finish below.
                    if (extras.length() > 0) {
                        // getString throws if type is absent, which sends control to the catch
                        // block.
                        val type = extras.getString("type")
                        // The login check comes before any target is built; a logged-out user gets
                        // LoginActivity and onMessage returns at once.
                        if (!LoginUtils.isLogin()) {
                            startActivity<LoginActivity>()
                            return
                        }
                        // This shared intent is used by every notification-list branch, which
                        // differ only in the index extra: "fans" and "topicBuy" give 2, "reply"
                        // and "callReply" give 1, "like" gives 0.
                        val intent1 = Intent(this@UMengPushActivity, MyNotifyActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        if (type == "recommended") {
                            //推荐的
                            val content = extras.getString("content")
                            // content is itself a JSON string, parsed a second time to read the
                            // integer topicId that becomes the article id.
                            val contentObj = JSONObject(content)
                            val postId = contentObj.getInt("topicId")
                            // setFlags replaces rather than adds, so after the second call only
                            // FLAG_ACTIVITY_SINGLE_TOP is set on this intent.
                            val intent1 = Intent(this@UMengPushActivity, ArticleDetailActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .putExtra("id", postId)
                            startActivity(intent1)
                        } else if (type == "fans") {
                            //有人关注了你
                            intent1.putExtra("index", 2)
                            startActivity(intent1)
                        } else if (type == "like") {
                            //你的作品被点赞了
                            intent1.putExtra("index", 0)
                            startActivity(intent1)
                        } else if (type == "reply") {
                            //你的作品有回复
                            intent1.putExtra("index", 1)
                            startActivity(intent1)
                        } else if (type == "callReply") {
                            //作品回复有@
                            intent1.putExtra("index", 1)
                            startActivity(intent1)
                        } else if (type == "topicBuy") {
                            //有人购买了你的作品
                            intent1.putExtra("index", 2)
                            startActivity(intent1)
                        }
                    }
                    // An unrecognized type opens nothing but still reaches this finish.
                    finish()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("tenda", "Exception:${e.message}")
        }


    }
}
