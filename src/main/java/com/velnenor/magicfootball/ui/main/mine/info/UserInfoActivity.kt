/*
 * Shows a user's profile page, with header info, a follow button, badges, tags, level and stars,
 * match-coin progress, and charts of return rate per period and per category. initView sets up the
 * views and click handlers. initData then asks UserInfoPresenter for the profile, tags, period
 * returns, message status and best-return stats, and each success callback from
 * UserInfoContract.View fills in its own part of the screen. The user id read from the intent is
 * sent with every request and passed to the badge, post and fan screens. Following goes through
 * follow and, on a non-1 status, through freedomUser after a confirm dialog, while the period tabs
 * re-request returns through typeDay.
 */
package com.velnenor.magicfootball.ui.main.mine.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.home.detail.ShareInfoBean
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean
import com.velnenor.magicfootball.ui.main.mine.huizhang.BadgeActivity
import com.velnenor.magicfootball.ui.main.mine.info.fans.FansActivity
import com.velnenor.magicfootball.ui.main.mine.info.post.PostActivity
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.xpdialog.FreedomDialog
import com.velnenor.magicfootball.utils.xpdialog.LeagueConfigDialog
import com.velnenor.magicfootball.utils.xpdialog.OnlyShareDialog
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.tencent.connect.share.QQShare
import com.tencent.tauth.Tencent
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import kotlinx.android.synthetic.main.activity_mine_info.*

import me.panpf.swsv.CircularLayout
import me.panpf.swsv.SpiderWebScoreView

import org.jetbrains.anko.startActivity

/**
 * Acts as both the screen and the View side of UserInfoContract: the presenter reports back
 * through the overridden success and failure methods, and each of them updates only the views tied
 * to its own result.
 */
class UserInfoActivity : BaseKActivity(), UserInfoContract.View {

    /**
     * Created on first use; initView attaches this activity to it before any request is sent.
     */
    val mPresenter: UserInfoPresenter by lazy { UserInfoPresenter(this) }
    var mTencent: Tencent? = null
    /**
     * Profile owner's id from the "id" extra; it stays 0 when the extra is missing, and 0 makes
     * initData send no requests at all.
     */
    var userIds = 0
    var scoreListAdapter: ScoreListAdapter? = null
    var userinfoBedgeAdapter: UserInfoBedgeAdapter? = null
    var mWBAPI: IWBAPI? = null
    /**
     * The whole profile result from onInfoDataSuccess; it is null until that arrives, which the
     * follow button checks before doing anything.
     */
    var userInfoBean: UserInfoBean? = null
    var shareid = 0
    /**
     * Whether messages are on for this user, as last reported by onMessageStatusSuccess,
     * onOpenMessageSuccess or onCloseMessageSuccess.
     */
    var messageStatus = false
    /**
     * Tag texts behind the flow layout; onTagListSuccess appends to this list and then initTagList
     * builds the adapter over the same list.
     */
    var strings: ArrayList<String> = ArrayList()
    var stringAdapter: TagAdapter<String>? = null
    /**
     * Eleven calibration labels, 0 to 2000 in steps of 200, for dashboardView, which
     * onRoiBestSuccess feeds with roi.
     */
    var chartTextArray = intArrayOf(0, 200, 400, 600, 800, 1000, 1200, 1400, 1600, 1800, 2000)
    /**
     * Eleven labels, 0 to 100 in steps of 10, for dashboardView1, which onRoiBestSuccess feeds
     * with winRate.
     */
    var chartTextArray1 = intArrayOf(0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100)
    /**
     * Scores for the left spider web, one per entry of bean.types; it stays index-aligned with
     * scoreslisttext because both are filled in the same loop.
     */
    private val scoreslist: ArrayList<Score> = ArrayList<Score>()
    /**
     * Same pairing as the left lists, but for bean.cates and the right spider web.
     */
    private val scoreslistright: ArrayList<Score> = ArrayList<Score>()
    var scoreslisttext: ArrayList<String> = ArrayList<String>()
    var scoreslisttextright: ArrayList<String> = ArrayList<String>()
    /**
     * True until the first returns list has been shown, so that only later lists, from tab taps,
     * scroll the page.
     */
    var isFirstLoad: Boolean=true
    /**
     * Period in days sent with getGameRoi; it starts at 3, the same value the three-day tab sets.
     */
    var typeDay=3


    /**
     * Wires the views and reads userIds; initData sends userIds with each request, so it relies on
     * this having run first.
     */
    override fun initView() {
        mPresenter.attachView(this)
        // QQ share client; shareToQQ dereferences it with !!, so sharing depends on this line
        // having run.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this)
        initSdk()
        image_back.setOnClickListener {
            finish()
        }
        tv_title.text = "个人主页"
        image_more.visibility = View.VISIBLE
        userIds = intent.getIntExtra("id", 0)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView_huizhang.layoutManager = layoutManager
        userinfoBedgeAdapter = UserInfoBedgeAdapter()
        recyclerView_huizhang.adapter = userinfoBedgeAdapter
        image_more.setOnClickListener(UserInfoMoreClickListener(this))
        ll_badge.setOnClickListener {
            startActivity<BadgeActivity>("type" to 1, "userId" to userIds)

        }
        ll_tiezi.setOnClickListener {
            startActivity<PostActivity>("id" to userIds)

        }

        ll_fans.setOnClickListener {
            startActivity<FansActivity>("userid" to userIds)

        }

        // Two guards: nothing happens before the profile has loaded or when it is already
        // followed; otherwise the presenter is asked to follow the loaded profile's id, and
        // onFollowSuccess handles the answer.
        tv_followed.setOnClickListener {
            if (userInfoBean == null) return@setOnClickListener
            if (userInfoBean?.isFollowed ?: throw  NullPointerException()) return@setOnClickListener
            mPresenter.follow(userInfoBean?.info?.id ?: throw  NullPointerException())
        }
        // Fetches league settings, which onLeagueConfigSuccess shows in a dialog.
        record.setOnClickListener {
            mPresenter.getLeagueConfig()
        }
        // The four period tabs work alike: the tapped tab gets white text and its _s background,
        // the other three go back to grey text and their plain left, middle or right backgrounds,
        // then typeDay is set and returns are re-requested. Example: tapping tv_eight_day sets
        // typeDay to 8 and leads to mPresenter.getGameRoi(8, userIds).
        tv_three_day.setOnClickListener {
            tv_three_day.setTextColor(resources.getColor(R.color.white))
            tv_three_day.setBackgroundResource(R.drawable.bg_color_whit_left_s)
            tv_five_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_five_day.setBackgroundResource(R.drawable.bg_color_whit_midle)
            tv_eight_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_eight_day.setBackgroundResource(R.drawable.bg_color_whit_midle)
            tv_twelve_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_twelve_day.setBackgroundResource(R.drawable.bg_color_whit_right)
            typeDay=3
            getGameRoi()
        }
        tv_five_day.setOnClickListener {
            tv_three_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_three_day.setBackgroundResource(R.drawable.bg_color_whit_left)
            tv_five_day.setTextColor(resources.getColor(R.color.white))
            tv_five_day.setBackgroundResource(R.drawable.bg_color_whit_midle_s)
            tv_eight_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_eight_day.setBackgroundResource(R.drawable.bg_color_whit_midle)
            tv_twelve_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_twelve_day.setBackgroundResource(R.drawable.bg_color_whit_right)
            typeDay=5
            getGameRoi()
        }
        tv_eight_day.setOnClickListener {
            tv_three_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_three_day.setBackgroundResource(R.drawable.bg_color_whit_left)
            tv_five_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_five_day.setBackgroundResource(R.drawable.bg_color_whit_midle)
            tv_eight_day.setTextColor(resources.getColor(R.color.white))
            tv_eight_day.setBackgroundResource(R.drawable.bg_color_whit_midle_s)
            tv_twelve_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_twelve_day.setBackgroundResource(R.drawable.bg_color_whit_right)
            typeDay=8
            getGameRoi()
        }
        tv_twelve_day.setOnClickListener {
            tv_three_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_three_day.setBackgroundResource(R.drawable.bg_color_whit_left)
            tv_five_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_five_day.setBackgroundResource(R.drawable.bg_color_whit_midle)
            tv_eight_day.setTextColor(resources.getColor(R.color.color_text_808))
            tv_eight_day.setBackgroundResource(R.drawable.bg_color_whit_midle)
            tv_twelve_day.setTextColor(resources.getColor(R.color.white))
            tv_twelve_day.setBackgroundResource(R.drawable.bg_color_whit_right_s)
            typeDay=12
            getGameRoi()
        }
        // The gauges are styled here, before onRoiBestSuccess sets their values.
        initChartView()
        initChartView1()

    }

    /**
     * Nothing is requested for id 0. The returns adapter is attached after the requests are sent,
     * and onGameRoiSuccess reaches it through a safe call.
     */
    override fun initData() {
        if (userIds != 0) {
            mPresenter.getInfoData(userIds)
            mPresenter.getTag(userIds)
            getGameRoi()
            mPresenter.getMessageStatus(userIds)
            mPresenter.getRoiBest(userIds)
        }
        scoreListAdapter = ScoreListAdapter()
        // Returning false stops this list from scrolling vertically on its own, so scrolling is
        // left to the page's nestedScrollView.
        val layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView_hbl.layoutManager = layoutManager
        recyclerView_hbl.adapter = scoreListAdapter

    }
    /**
     * Shared by initData and the four tabs, so every returns request uses the current typeDay and
     * userIds.
     */
    fun getGameRoi() {
        mPresenter.getGameRoi(typeDay,userIds)
    }


    /**
     * Keeps the whole bean in the field; the local userInfoBean below shadows that field and holds
     * only bean.info for the header values.
     */
    override fun onInfoDataSuccess(bean: UserInfoBean) {
        userInfoBean = bean
        val userInfoBean = bean.info
        ImageLoader.loadHead(this, image_avatar, userInfoBean.userImg)
        tv_nickname.text = userInfoBean.nickname
        tv_desc.text = userInfoBean.brief

        val userId = userInfoBean.id
        val selfInfo = LoginUtils.getUserInfo()
        // The button is hidden when the profile belongs to the signed-in user or is already
        // followed, and shown otherwise; with no signed-in user, only isFollowed decides.
        if (selfInfo != null && userId == selfInfo.id) {
            tv_followed.visibility = View.GONE
        } else if (bean.isFollowed) {
            tv_followed.visibility = View.GONE
        } else {
            tv_followed.visibility = View.VISIBLE
        }
        // An empty medal list leaves the badge adapter as it was.
        if (bean.medalList.size > 0) {
            userinfoBedgeAdapter?.setList(bean.medalList)
        }
        val statisticsBean = bean.statistics
        tv_tiezi_num.text = statisticsBean.topicCount.toString()
        tv_fans_num.text = statisticsBean.fansCount.toString()
        tv_liked_num.text = statisticsBean.likeCount.toString()

        // Without match data the method stops here and leaves the level, stars, progress and match
        // stats unchanged.
        val matchInfoBean = bean.match ?: return
        // Levels 1 to 5 pick the big badge, name image and label, and how many of stars 4 to 8 are
        // shown: none at level 1, star4 at 2, stars 4 and 5 at 3, stars 4 to 6 at 4, and all five
        // at 5. Any other level shows the Lv.1 images and leaves star visibility untouched.
        if (matchInfoBean.level == 1) {
            image_level_big.setImageResource(R.mipmap.ic_level_1)
            image_level_name.setImageResource(R.mipmap.wd_chuchumolu_b)
            tv_level_name.text = "Lv.1"
            image_star4.visibility = View.GONE
            image_star5.visibility = View.GONE
            image_star6.visibility = View.GONE
            image_star7.visibility = View.GONE
            image_star8.visibility = View.GONE
        } else if (matchInfoBean.level == 2) {
            tv_level_name.text = "Lv.2"
            image_level_big.setImageResource(R.mipmap.ic_level_2)
            image_level_name.setImageResource(R.mipmap.wd_fengmangbilou_b)
            image_star4.visibility = View.VISIBLE
            image_star5.visibility = View.GONE
            image_star6.visibility = View.GONE
            image_star7.visibility = View.GONE
            image_star8.visibility = View.GONE
        } else if (matchInfoBean.level == 3) {
            tv_level_name.text = "Lv.3"
            image_level_big.setImageResource(R.mipmap.ic_level_3)
            image_level_name.setImageResource(R.mipmap.wd_chaojijuxing_b)
            image_star4.visibility = View.VISIBLE
            image_star5.visibility = View.VISIBLE
            image_star6.visibility = View.GONE
            image_star7.visibility = View.GONE
            image_star8.visibility = View.GONE
        } else if (matchInfoBean.level == 4) {
            tv_level_name.text = "Lv.4"
            image_level_big.setImageResource(R.mipmap.ic_level_4)
            image_level_name.setImageResource(R.mipmap.wd_yidaidashi_b)
            image_star4.visibility = View.VISIBLE
            image_star5.visibility = View.VISIBLE
            image_star6.visibility = View.VISIBLE
            image_star7.visibility = View.GONE
            image_star8.visibility = View.GONE
        } else if (matchInfoBean.level == 5) {
            tv_level_name.text = "Lv.5"
            image_level_big.setImageResource(R.mipmap.ic_level_5)
            image_level_name.setImageResource(R.mipmap.wd_buxiuchuanqi_b)
            image_star4.visibility = View.VISIBLE
            image_star5.visibility = View.VISIBLE
            image_star6.visibility = View.VISIBLE
            image_star7.visibility = View.VISIBLE
            image_star8.visibility = View.VISIBLE
        } else {
            tv_level_name.text = "Lv.1"
            image_level_big.setImageResource(R.mipmap.ic_level_1)
            image_level_name.setImageResource(R.mipmap.wd_chuchumolu_b)
        }

        // The first star images get the _s picture and the rest get _n. Example: star 3 fills
        // image_star1 to image_star3 and empties image_star4 to image_star8. A value outside 1 to
        // 8 changes no star image.
        if (matchInfoBean.star == 1) {
            image_star1.setImageResource(R.mipmap.image_star_list_s)
            image_star2.setImageResource(R.mipmap.image_star_list_n)
            image_star3.setImageResource(R.mipmap.image_star_list_n)
            image_star4.setImageResource(R.mipmap.image_star_list_n)
            image_star5.setImageResource(R.mipmap.image_star_list_n)
            image_star6.setImageResource(R.mipmap.image_star_list_n)
            image_star7.setImageResource(R.mipmap.image_star_list_n)
            image_star8.setImageResource(R.mipmap.image_star_list_n)
        } else if (matchInfoBean.star == 2) {
            image_star1.setImageResource(R.mipmap.image_star_list_s)
            image_star2.setImageResource(R.mipmap.image_star_list_s)
            image_star3.setImageResource(R.mipmap.image_star_list_n)
            image_star4.setImageResource(R.mipmap.image_star_list_n)
            image_star5.setImageResource(R.mipmap.image_star_list_n)
            image_star6.setImageResource(R.mipmap.image_star_list_n)
            image_star7.setImageResource(R.mipmap.image_star_list_n)
            image_star8.setImageResource(R.mipmap.image_star_list_n)
        } else if (matchInfoBean.star == 3) {
            image_star1.setImageResource(R.mipmap.image_star_list_s)
            image_star2.setImageResource(R.mipmap.image_star_list_s)
            image_star3.setImageResource(R.mipmap.image_star_list_s)
            image_star4.setImageResource(R.mipmap.image_star_list_n)
            image_star5.setImageResource(R.mipmap.image_star_list_n)
            image_star6.setImageResource(R.mipmap.image_star_list_n)
            image_star7.setImageResource(R.mipmap.image_star_list_n)
            image_star8.setImageResource(R.mipmap.image_star_list_n)
        } else if (matchInfoBean.star == 4) {
            image_star1.setImageResource(R.mipmap.image_star_list_s)
            image_star2.setImageResource(R.mipmap.image_star_list_s)
            image_star3.setImageResource(R.mipmap.image_star_list_s)
            image_star4.setImageResource(R.mipmap.image_star_list_s)
            image_star5.setImageResource(R.mipmap.image_star_list_n)
            image_star6.setImageResource(R.mipmap.image_star_list_n)
            image_star7.setImageResource(R.mipmap.image_star_list_n)
            image_star8.setImageResource(R.mipmap.image_star_list_n)
        } else if (matchInfoBean.star == 5) {
            image_star1.setImageResource(R.mipmap.image_star_list_s)
            image_star2.setImageResource(R.mipmap.image_star_list_s)
            image_star3.setImageResource(R.mipmap.image_star_list_s)
            image_star4.setImageResource(R.mipmap.image_star_list_s)
            image_star5.setImageResource(R.mipmap.image_star_list_s)
            image_star6.setImageResource(R.mipmap.image_star_list_n)
            image_star7.setImageResource(R.mipmap.image_star_list_n)
            image_star8.setImageResource(R.mipmap.image_star_list_n)
        } else if (matchInfoBean.star == 6) {
            image_star1.setImageResource(R.mipmap.image_star_list_s)
            image_star2.setImageResource(R.mipmap.image_star_list_s)
            image_star3.setImageResource(R.mipmap.image_star_list_s)
            image_star4.setImageResource(R.mipmap.image_star_list_s)
            image_star5.setImageResource(R.mipmap.image_star_list_s)
            image_star6.setImageResource(R.mipmap.image_star_list_s)
            image_star7.setImageResource(R.mipmap.image_star_list_n)
            image_star8.setImageResource(R.mipmap.image_star_list_n)
        } else if (matchInfoBean.star == 7) {
            image_star1.setImageResource(R.mipmap.image_star_list_s)
            image_star2.setImageResource(R.mipmap.image_star_list_s)
            image_star3.setImageResource(R.mipmap.image_star_list_s)
            image_star4.setImageResource(R.mipmap.image_star_list_s)
            image_star5.setImageResource(R.mipmap.image_star_list_s)
            image_star6.setImageResource(R.mipmap.image_star_list_s)
            image_star7.setImageResource(R.mipmap.image_star_list_s)
            image_star8.setImageResource(R.mipmap.image_star_list_n)
        } else if (matchInfoBean.star == 8) {
            image_star1.setImageResource(R.mipmap.image_star_list_s)
            image_star2.setImageResource(R.mipmap.image_star_list_s)
            image_star3.setImageResource(R.mipmap.image_star_list_s)
            image_star4.setImageResource(R.mipmap.image_star_list_s)
            image_star5.setImageResource(R.mipmap.image_star_list_s)
            image_star6.setImageResource(R.mipmap.image_star_list_s)
            image_star7.setImageResource(R.mipmap.image_star_list_s)
            image_star8.setImageResource(R.mipmap.image_star_list_s)
        }
        // toFloat makes the division fractional, since integer division of 150 by 600 would give
        // 0. Example: matchCoin 150 and nextCoin 600 give 0.25 × 100 = 25, and the text below
        // reads "150/600".
        val progress = (matchInfoBean.matchCoin.toFloat() / matchInfoBean.nextCoin * 100).toInt()
        prg_vip.progress = progress
        tv_score.text = "${matchInfoBean.matchCoin}/${matchInfoBean.nextCoin}"
        tv_total_num.text = matchInfoBean.totalCount.toString()
        tv_hbl.text = "${matchInfoBean.roi}%"
        tv_sort_num.text = matchInfoBean.rank.toString()


    }

    /**
     * On status 1, the result's message is toasted and the button hidden. Any other status opens
     * FreedomDialog, whose confirm asks the presenter to run freedomUser for the same profile id,
     * and onFreeDomUserSuccess handles that answer.
     */
    override fun onFollowSuccess(bean: FollowResultBean) {
        if (bean.status == 1) {
            ToastUtil.showToastCustomer(bean.message, this)
            tv_followed.visibility = View.GONE
        } else {
            XPopup.Builder(this)
                    .asCustom(FreedomDialog(this, object : FreedomDialog.FreedomDialogDelegate {
                        override fun onConfirm() {
                            mPresenter.freedomUser(userInfoBean?.info?.id ?: throw  NullPointerException())
                        }

                    }))
                    .show()
        }
    }

    /**
     * Ends the same way as a status-1 follow, with a toast and a hidden follow button.
     */
    override fun onFreeDomUserSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg, this)
        tv_followed.visibility = View.GONE
    }

    /**
     * Appends each tag in order, then builds the adapter and shows the tag row and its divider;
     * with no tags, both are hidden.
     */
    override fun onTagListSuccess(bean: UserTagBean) {
        if (bean.tag.size > 0) {
            val listsize = bean.tag.size
            for (i in 0 until listsize) {
                strings.add(bean.tag[i])
            }
            initTagList()
            ll_tag.visibility = View.VISIBLE
            view_line_tag.visibility = View.VISIBLE
        } else {
            ll_tag.visibility = View.GONE
            view_line_tag.visibility = View.GONE
        }

    }

    /**
     * Opens the share dialog with a UserInfoShareDelegate built from this activity and the share
     * data.
     */
    override fun onShareInfoSuccess(bean: ShareInfoBean) {
        XPopup.Builder(this).asCustom(OnlyShareDialog(this, UserInfoShareDelegate(this, bean))).show()
    }

    /**
     * Both branches hand the list to the adapter, so an empty result clears the rows while the
     * header text gives way to the empty image.
     */
    override fun onGameRoiSuccess(list: List<UserRoiBean>) {
        if (list.isEmpty()) {
            tv_huibaolv.visibility = View.GONE
            iv_empty.visibility = View.VISIBLE
            scoreListAdapter?.setList(list)
        } else {
            tv_huibaolv.visibility = View.VISIBLE
            iv_empty.visibility = View.GONE
            scoreListAdapter?.setList(list)
        }
        scrollToEnd()
    }
    /**
     * Posting the scroll lets it run after the view changes queued by setList, so FOCUS_DOWN
     * reaches the new bottom of the page.
     */
    fun scrollToEnd() {
        // No scrolling for the result of the initial load
        if (!isFirstLoad) {
            nestedScrollView.post(Runnable { nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN) })
        }
        // Cleared on every call, so the first result, from initData, is the only one that does not
        // scroll.
        isFirstLoad = false
    }

    /**
     * Records the current state; the open and close callbacks below keep it in step after a
     * toggle.
     */
    override fun onMessageStatusSuccess(bean: MessageStatusBean) {
        messageStatus = bean.status
    }

    override fun onOpenMessageSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg, this)
        messageStatus = true
    }

    override fun onCloseMessageSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg, this)
        messageStatus = false
    }

    /**
     * Shows the league settings requested by the record button.
     */
    override fun onLeagueConfigSuccess(dataList: List<LeagueConfigBean>) {
        XPopup.Builder(this)
                .asCustom(LeagueConfigDialog(this, dataList))
                .show()
    }

    /**
     * Sets both gauge values and fills the two spider webs. Each entry in bean.types adds its tag
     * as a label and its roi as a score for the left web, and bean.cates does the same for the
     * right web. A web is built only when its list is non-empty.
     */
    override fun onRoiBestSuccess(bean: UserRoiBestBean) {
        tv_near_num.text = "近${bean.num}场数据"
        // roi goes to the gauge labelled 0 to 2000 and winRate to the gauge labelled 0 to 100;
        // both pass true for the two flags.
        dashboardView.setValue(bean.roi, true, true)
        dashboardView1.setValue(bean.winRate, true, true)
        val types = bean.types
        if (types.isNotEmpty()) {
            val typesSize = types.size
            for (i in 0 until typesSize) {
                scoreslisttext.add(bean.types[i].tag)
                val score = Score(bean.types[i].roi)
                scoreslist.add(score)

            }
            initScoreViewleft()
        }
        if (bean.cates.isNotEmpty()) {
            val catesSize = bean.cates.size
            for (i in 0 until catesSize) {
                scoreslisttextright.add(bean.cates[i].tag)
                val score = Score(bean.cates[i].roi)
                scoreslistright.add(score)
            }
            initScoreViewright()
        }
    }

    /**
     * Builds a default-type QQ share from the bean's title, content, url and image and sends it
     * through mTencent with no listener.
     */
    fun shareToQQ(bean: ShareInfoBean) {
        val params = Bundle()
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
        params.putString(QQShare.SHARE_TO_QQ_TITLE, bean.title)
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, bean.content)
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, bean.url)
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, bean.image)
        mTencent!!.shareToQQ(this, params, null)
    }

    /**
     * Registers the app with the Weibo SDK so that shareToWeiBo has a ready mWBAPI.
     */
    fun initSdk() {
        // 快速创建授权对象
        val authInfo = AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "UserInfoActivity")
        // 创建微博 SDK 接口实例
        mWBAPI = WBAPIFactory.createWBAPI(this)
        mWBAPI?.registerApp(this, authInfo)

    }

    /**
     * Wraps the bean's title, content and url in a web page object for Weibo; the safe call on
     * mWBAPI makes this do nothing if initSdk has not set it.
     */
    fun shareToWeiBo(bean: ShareInfoBean) {
        val multiMessage = WeiboMultiMessage()         // 初始化微博的分享消息
        val mediaObject = WebpageObject()  // 创建媒体消息
        mediaObject.title = bean.title
        mediaObject.description = bean.content
        mediaObject.actionUrl = bean.url
        mediaObject.defaultText = "网页分享"
        multiMessage.mediaObject = mediaObject // 设置 Media 类型
        mWBAPI?.shareMessage(multiMessage, false)
    }

    override fun onNetWorkFail(exception: Throwable?) {
    }

    /**
     * Shows the error text, then calls hideDialog from the base activity.
     */
    override fun onFail(msg: String) {
        showToast(msg)
        hideDialog()
    }

    override fun layoutId(): Int {
        return R.layout.activity_mine_info
    }

    /**
     * Builds a tag adapter over strings; each tag inflates item_tag_text against flowlayout
     * without attaching it, then sets the tag's text. Tapping a tag toasts its text, and the
     * listener returns false.
     */
    fun initTagList() {
        stringAdapter = object : TagAdapter<String>(strings) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val view = LayoutInflater.from(this@UserInfoActivity).inflate(R.layout.item_tag_text, flowlayout, false)
                val tv_text = view.findViewById<TextView>(R.id.tv_text)
                tv_text.text = t
                return view
            }

        }
        flowlayout.adapter = stringAdapter
        flowlayout.setOnTagClickListener { view, position, parent ->
            showToast(strings[position])
            false
        }
    }

    /**
     * The left web uses the types data; initScoreViewright uses the cates data.
     */
    fun initScoreViewleft() {
        setup(spiderWeb_1, layout_circular1, scoreslist, scoreslisttext)
    }

    fun initScoreViewright() {
        setup(spiderWeb_2, layout_circular2, scoreslistright, scoreslisttextright)
    }

    /**
     * Copies each Score.score into a FloatArray in list order, passes it to the web with 100f, and
     * styles the web. It then replaces the circular layout's children with one text view per
     * label, in the same order as the scores. removeAllViews lets a repeated call rebuild the
     * labels instead of adding more.
     */
    private fun setup(spiderWebScoreView: SpiderWebScoreView,
                      circularLayout: CircularLayout,
                      scoreslist: List<Score>,
                      scoreslisttext: List<String>) {
        val scores = FloatArray(scoreslist.size)
        for (i in scoreslist.indices) {
            scores[i] = scoreslist[i].score
        }
        spiderWebScoreView.setScores(100f, scores)
        spiderWebScoreView.hierarchyCount = 3
        spiderWebScoreView.lineColor = resources.getColor(R.color.color_line_hint)
        spiderWebScoreView.lineWidth = 2f
        spiderWebScoreView.scoreColor = resources.getColor(R.color.color_main_helf)
        spiderWebScoreView.scoreStrokeColor = resources.getColor(R.color.color_main)
        spiderWebScoreView.scoreStrokeWidth = 1f
        circularLayout.removeAllViews()
        for (scoreText in scoreslisttext) {
            val itemText = LayoutInflater.from(baseContext)
                    .inflate(R.layout.item_only_text2, circularLayout, false)
            val tv_text = itemText.findViewById<TextView>(R.id.tv_text)
            tv_text.text = scoreText
            circularLayout.addView(itemText)
        }
    }

    /**
     * Styles the best-return gauge with the 0 to 2000 labels; initChartView1 matches it except for
     * the spacing value, a 16f value text and the 0 to 100 labels.
     */
    fun initChartView() {
        dashboardView.setArcAngle(145f, 250f)
        dashboardView.setOuterArcPaint(3f, resources.getColor(R.color.color_line_hint))
        dashboardView.setInnerArcPaint(3f, resources.getColor(R.color.color_line_hint))
        dashboardView.setLargeCalibrationPaint(2f, resources.getColor(R.color.color_line_hint))
        dashboardView.setSmallCalibrationPaint(2f, resources.getColor(R.color.color_line_hint))
        dashboardView.setProgressArcColor(resources.getColor(R.color.color_main))
        dashboardView.setProgressPointPaint(3f, resources.getColor(R.color.color_main))
        dashboardView.setArcSpacing(0f)
        dashboardView.setmSpacing(100)
        dashboardView.setValuePaint(20f, resources.getColor(R.color.white))
        dashboardView.setShowTime(false)
        dashboardView.setDefaultCenterBgColor(resources.getColor(R.color.color_main))
        dashboardView.setCalibration(chartTextArray, arrayOf(""), 1)


    }

    fun initChartView1() {
        dashboardView1.setArcAngle(145f, 250f)
        dashboardView1.setOuterArcPaint(3f, resources.getColor(R.color.color_line_hint))
        dashboardView1.setInnerArcPaint(3f, resources.getColor(R.color.color_line_hint))
        dashboardView1.setLargeCalibrationPaint(2f, resources.getColor(R.color.color_line_hint))
        dashboardView1.setSmallCalibrationPaint(2f, resources.getColor(R.color.color_line_hint))
        dashboardView1.setProgressArcColor(resources.getColor(R.color.color_main))
        dashboardView1.setProgressPointPaint(3f, resources.getColor(R.color.color_main))
        dashboardView1.setArcSpacing(0f)
        dashboardView1.setmSpacing(5)
        dashboardView1.setValuePaint(16f, resources.getColor(R.color.white))
        dashboardView1.setShowTime(false)
        dashboardView1.setDefaultCenterBgColor(resources.getColor(R.color.color_main))
        dashboardView1.setCalibration(chartTextArray1, arrayOf(""), 1)


    }

    override fun onMedalsListSuccess(list: List<UserMedalBean>) {
    }

}
