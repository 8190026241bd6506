/*
 * First step of a level chooser in which each of four rows stores a code from LEVEL_1 to LEVEL_4
 * and opens LikeTwoActivity. The screen passes that level and the islogin flag on to
 * LikeTwoActivity. The islogin extra also sets the header: when it is true, the back image is
 * hidden and tv_back_num is shown, and otherwise the reverse. The companion keeps a reference to
 * the latest instance, which initView sets.
 */
package com.velnenor.magicfootball.ui.account.like

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.MainActivity
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.OtherUtils

import org.jetbrains.anko.startActivity

class LikeOneActivity : BaseKActivity() {
    /**
     * Read from the "islogin" extra in initView, defaulting to false, and passed on unchanged to
     * the next step.
     */
    var isLogin = false
    var levelStr = ""
    override fun initView() {
        isLogin = intent.getBooleanExtra("islogin", false)
        if (isLogin) {
            findViewById<ImageView>(R.id.image_back).visibility = View.GONE
            findViewById<TextView>(R.id.tv_back_num).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.image_back).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_back_num).visibility = View.GONE
        }
        // Exposes this instance through the companion field, replacing any earlier one.
        likeOneActivityInstances = this@LikeOneActivity
        findViewById<RelativeLayout>(R.id.rel_news).setOnClickListener {
            levelStr = "LEVEL_1"
            change()
        }
        findViewById<RelativeLayout>(R.id.rel_high).setOnClickListener {
            levelStr = "LEVEL_2"
            change()
        }
        findViewById<RelativeLayout>(R.id.rel_zhuanjia).setOnClickListener {
            levelStr = "LEVEL_3"
            change()
        }
        findViewById<RelativeLayout>(R.id.rel_dashi).setOnClickListener {
            levelStr = "LEVEL_4"
            change()
        }
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_back_num).setOnClickListener {
            if (isLogin) {
                // Starts MainActivity only when the screen was opened with islogin. In both cases
                // it then logs the event and closes.
                startActivity<MainActivity>()
            }
            val data = hashMapOf<String, Any>()
            data["user_id"] = LoginUtils.getUserInfo()?.id!!
            // Reports the skip_preference_exp_click event through OtherUtils, with the current
            // user's id under user_id.
            OtherUtils.upToYouMeng(this@LikeOneActivity, "skip_preference_exp_click", data)
            finish()
        }
    }

    override fun initData() {}

    fun change() {
        // Anko turns the pairs into intent extras, so LikeTwoActivity receives "level" and
        // "islogin".
        startActivity<LikeTwoActivity>("level" to levelStr, "islogin" to isLogin)
    }

    override fun layoutId(): Int {
        return R.layout.activity_like_one
    }

    companion object {
        // Last created instance of this screen
        var likeOneActivityInstances: LikeOneActivity? = null
    }
}
