/*
 * Runs the second step of a preference flow, where the user toggles four gain options, EARNINGS,
 * LIVE, LEARN and FRIEND. Each option is backed by a boolean flag and a check image. When the user
 * is not logged in, initView asks LikeTwoPresenter for saved preferences, and onDataSuccess
 * preselects the matching options and collects interest codes. Submit needs at least one option.
 * It forwards the level, the chosen gain codes and, for users who are not logged in, the interest
 * codes to LikeThreeActivity, then finishes. A static instance reference lets other screens reach
 * this activity.
 */
package com.velnenor.magicfootball.ui.account.like

import android.view.View
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.MainActivity
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.OtherUtils
import kotlinx.android.synthetic.main.activity_like_two.*
import org.jetbrains.anko.startActivity

class LikeTwoActivity : BaseKActivity(), LikeTwoContract.View {
    var likeTwoBean: LikeBean? = null
    override fun onFail(msg: String) {

    }

    override fun onNetWorkFail(exception: Throwable?) {

    }

    /**
     * Each gain code that matches one of the four known codes sets that flag and shows its check
     * image; unknown codes are ignored and repeated codes just set the flag again. For example,
     * gain [LIVE, FRIEND] sets two_gk and two_gj, so an immediate submit sends ["LIVE", "FRIEND"].
     */
    override fun onDataSuccess(bean: LikeBean) {
        likeTwoBean = bean
        if (bean.gain != null) {
            var i = 0
            var len = bean.gain?.size
            while (i < len!!) {
                if (bean.gain!![i].code.equals("EARNINGS")) {
                    two_sy = true
                    image_select_sy.setBackgroundResource(R.mipmap.img_check_s)
                }

                if (bean.gain!![i].code.equals("LIVE")) {
                    two_gk = true
                    image_select_gk.setBackgroundResource(R.mipmap.img_check_s)
                }

                if (bean.gain!![i].code.equals("LEARN")) {
                    two_xx = true
                    image_select_xx.setBackgroundResource(R.mipmap.img_check_s)
                }

                if (bean.gain!![i].code.equals("FRIEND")) {
                    two_gj = true
                    image_select_gj.setBackgroundResource(R.mipmap.img_check_s)
                }
                i++
            }
        }
        if (bean.interest != null) {
            var i = 0
            var len = bean.interest!!.size
            while (i < len) {
                // Interest codes are only collected here; submit forwards them unchanged to
                // LikeThreeActivity when the user is not logged in.
                interestList.add(bean.interest!![i].code)
                i++
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_like_two
    }

    override fun initData() {

    }

    /**
     * The presenter is created lazily, the first time initView uses it.
     */
    val mPresenter: LikeTwoPresenter by lazy {
        LikeTwoPresenter(this@LikeTwoActivity)
    }
    /**
     * Each flag mirrors one option's check image, and submit reads only these flags to build the
     * gain list.
     */
    var two_sy = false
    var two_gk = false
    var two_xx = false
    var two_gj = false
    /**
     * The level from the previous step, passed on unchanged to LikeThreeActivity.
     */
    var levelStr = ""
    var isLogin = false
    var interestList: ArrayList<String> = arrayListOf()
    override fun initView() {
        likeTwoActivityInstances = this
        // The view is attached before getData runs so the presenter's callback has a view to
        // deliver the result to.
        mPresenter.attachView(this)
        // The "level" extra is required here; `!!` throws if the starting intent lacks it.
        levelStr = intent.getStringExtra("level")!!
        isLogin = intent.getBooleanExtra("islogin", false)
        image_back.setOnClickListener {
            finish()
        }

        if (isLogin) {
            tv_back_num.visibility = View.VISIBLE
        } else {
            // Not logged in: load the saved preferences to preselect the options
            tv_back_num.visibility = View.GONE
            mPresenter.getData()

        }

        // Every row click flips its flag and swaps between bg_circle and img_check_s, so the image
        // always matches the flag.
        ll_sy.setOnClickListener {
            if (two_sy) {
                two_sy = false
                image_select_sy.setBackgroundResource(R.drawable.bg_circle)
            } else {
                two_sy = true
                image_select_sy.setBackgroundResource(R.mipmap.img_check_s)
            }
        }

        ll_gk.setOnClickListener {
            if (two_gk) {
                two_gk = false
                image_select_gk.setBackgroundResource(R.drawable.bg_circle)
            } else {
                two_gk = true
                image_select_gk.setBackgroundResource(R.mipmap.img_check_s)
            }
        }

        ll_xx.setOnClickListener {
            if (two_xx) {
                two_xx = false
                image_select_xx.setBackgroundResource(R.drawable.bg_circle)
            } else {
                two_xx = true
                image_select_xx.setBackgroundResource(R.mipmap.img_check_s)
            }
        }

        ll_gj.setOnClickListener {
            if (two_gj) {
                two_gj = false
                image_select_gj.setBackgroundResource(R.drawable.bg_circle)
            } else {
                two_gj = true
                image_select_gj.setBackgroundResource(R.mipmap.img_check_s)
            }
        }

        // Reached only when logged in, because the button is hidden otherwise. It opens
        // MainActivity, finishes LikeOneActivity if its static instance is set, reports the skip
        // event with the user id, and closes this screen.
        tv_back_num.setOnClickListener {
            if (isLogin) {
                startActivity<MainActivity>()
            }
            if (LikeOneActivity.likeOneActivityInstances != null) {
                LikeOneActivity.likeOneActivityInstances!!.finish()
            }

            val hashMap = HashMap<String, Any>()
            hashMap["user_id"] = LoginUtils.getUserInfo()!!.id!!
            OtherUtils.upToYouMeng(this, "skip_preference_gain_click", hashMap)
            finish()
        }

        tv_submit.setOnClickListener {
            // Submitting with no option chosen shows a toast and keeps the user on this screen.
            if (two_sy == false && two_gk == false && two_xx == false && two_gj == false) {
                showToast("请选择服务")
                return@setOnClickListener
            }

            // The gain list is always ordered EARNINGS, LIVE, LEARN, FRIEND, whatever order the
            // options were tapped in.
            var list: ArrayList<String> = arrayListOf()
            if (two_sy) {
                list.add("EARNINGS")
            }

            if (two_gk) {
                list.add("LIVE")
            }

            if (two_xx) {
                list.add("LEARN")
            }

            if (two_gj) {
                list.add("FRIEND")
            }

            if (isLogin) {
                startActivity<LikeThreeActivity>("level" to levelStr, "gain" to list, "islogin" to true)
            } else {
                startActivity<LikeThreeActivity>("level" to levelStr, "gain" to list, "islogin" to false, "interestlist" to interestList)
            }

            // This screen finishes after starting step three, so going back from there does not
            // return here.
            finish()
        }
    }

    companion object {
        @JvmField var likeTwoActivityInstances: LikeTwoActivity? = null
        fun getLikeTwoActivityInstances(): LikeTwoActivity? {
            return likeTwoActivityInstances
        }

        fun setLikeTwoActivityInstances(likeBean: LikeTwoActivity?) {
            likeTwoActivityInstances = likeBean
        }

    }
}
