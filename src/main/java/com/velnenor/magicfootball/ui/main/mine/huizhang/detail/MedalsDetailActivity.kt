/*
 * Shows a user's badge levels as swipeable pages, with text, progress and a share button for the
 * page in view. It has two entry modes, chosen by the isNewMedals intent flag: either the badge
 * list comes straight from the intent, or an id and userId come from the intent and the presenter
 * fetches the detail, which returns through onDataSuccess. Both paths end in setData, which builds
 * one fragment per badge, wires the pager and indicator, and opens on the last obtained badge.
 * Every page change goes through onSelect, which updates selectBean and the views.
 */
package com.velnenor.magicfootball.ui.main.mine.huizhang.detail

import android.graphics.Color
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.mine.huizhang.BadgeItemBean
import com.velnenor.magicfootball.ui.main.mine.huizhang.detail.share.MedalsShareActivity
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.TimeUtils

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_badge_detail.*
import org.jetbrains.anko.startActivity

class MedalsDetailActivity : BaseKActivity(), MedalsDetailContract.View {

    /**
     * Created lazily on first use; initView attaches this activity to it before any request is
     * made.
     */
    val mPresenter by lazy { MedalsDetailPresenter(this) }

    var adapter: DetailAdapter? = null
    //id 奖章id userId用户id
    var id = 0
    /**
     * The JVM getter is named getUserIdValue instead of the default getUserId.
     */
    @get:JvmName("getUserIdValue") var userId = 0
    var isNewMedals = false
    /**
     * Holds the badge on the current page; the share button passes it to MedalsShareActivity.
     */
    var selectBean: BadgeItemBean? = null
    var mFragments = ArrayList<Fragment>()
    var sharemsg = ""
    override fun layoutId(): Int {
        return R.layout.activity_badge_detail
    }

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener {
            finish()
        }

        // This flag picks the mode, and getData later reads it to decide whether to fetch.
        isNewMedals = intent.getBooleanExtra("isNewMedals", false)
        if (isNewMedals) { // 新徽章过来
            val datalist = intent.getSerializableExtra("datalist") as List<BadgeItemBean>
            // The string template turns a missing extra into the text "null" rather than a null
            // value.
            sharemsg = "${intent.getStringExtra("sharemsg")}"

            setData(datalist)

            if (datalist.size>0) {
                ll_more.visibility = View.VISIBLE
                // The dot count follows the list size: one badge shows one dot, two show two, and
                // three or more show all three.
                if (datalist.size == 1) {
                    tv_lv1.visibility = View.VISIBLE
                    tv_lv2.visibility = View.GONE
                    tv_lv3.visibility = View.GONE
                } else if (datalist.size == 2) {
                    tv_lv1.visibility = View.VISIBLE
                    tv_lv2.visibility = View.VISIBLE
                    tv_lv3.visibility = View.GONE
                } else {
                    tv_lv1.visibility = View.VISIBLE
                    tv_lv2.visibility = View.VISIBLE
                    tv_lv3.visibility = View.VISIBLE
                }
            } else {
                ll_more.visibility = View.GONE
            }
            tv_follow.text = "新徽章"
            ll_new_med.visibility = View.VISIBLE
            tv_hint_num.text = datalist.size.toString()
        } else {
            id = intent.getIntExtra("id", 0)
            userId = intent.getIntExtra("userId", 0)
        }


        tv_submit.setOnClickListener {
            startActivity<MedalsShareActivity>(
                "bean" to selectBean,
                "sharemsg" to sharemsg

            )
        }
    }

    override fun initData() {
        getData()
    }


    /**
    获取徽章数据
     */
    fun getData() {
        // In new-badge mode the list already came from the intent, so nothing is requested.
        if (!isNewMedals) {
            mPresenter.getData(this.id, this.userId)
        }
    }

    override fun onDataSuccess(bean: BadgeDetailBean) {
        sharemsg = bean.shareMsg
        setData(bean.detailList)
    }


    override fun onFail(msg: String) {
        showToast(msg)
    }


    fun setData(list: List<BadgeItemBean>) {
        // An empty list leaves the pager without an adapter and the views unchanged.
        if (list.isNotEmpty()) {

            for (i in list.indices) {  // 一个 bean 对应一个 Fragment
                mFragments.add(BadgeDetailFragment.Instances(i, list[i].image, list[i].hasMedal))
            }
            adapter = DetailAdapter(supportFragmentManager,mFragments)
            viewPage.adapter = adapter
            // A limit equal to the page count keeps every badge fragment alive while swiping.
            viewPage.offscreenPageLimit = list.size
            viewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    onSelect(list[position])
                    // The page in view gets the highlighted dot; every position from 2 upward
                    // highlights the third dot, so position 4 still marks tv_lv3.
                    if (position == 0) {
                        tv_lv1.setBackgroundResource(R.drawable.bg_circle_medals_1)
                        tv_lv2.setBackgroundResource((R.drawable.bg_circle_medals_2))
                        tv_lv3.setBackgroundResource(R.drawable.bg_circle_medals_2)
                    } else if (position == 1) {
                        tv_lv1.setBackgroundResource(R.drawable.bg_circle_medals_2)
                        tv_lv2.setBackgroundResource((R.drawable.bg_circle_medals_1))
                        tv_lv3.setBackgroundResource(R.drawable.bg_circle_medals_2)
                    } else {
                        tv_lv1.setBackgroundResource(R.drawable.bg_circle_medals_2)
                        tv_lv2.setBackgroundResource((R.drawable.bg_circle_medals_2))
                        tv_lv3.setBackgroundResource(R.drawable.bg_circle_medals_1)
                    }
                }
            })


            //        初始化指示器
            indicator_view1.setSliderColor(
                Color.parseColor("#575C66"),
                Color.parseColor("#239BF2")
            )
            indicator_view1.setSliderWidth(indicator_view1.resources.getDimension(R.dimen.dp_6))
            indicator_view1.setSliderHeight(indicator_view1.resources.getDimension(R.dimen.dp_4))
            indicator_view1.setSlideMode(0)
            indicator_view1.setIndicatorStyle(0)
            indicator_view1.setupWithViewPager(viewPage)

//            默认展示已解锁的

            var selectIndex = 0

            // The loop keeps overwriting, so it ends on the last obtained badge. For example,
            // hasMedal [1, 1, 0] gives index 1, and with no badge obtained it stays 0.
            for (i in list.indices) {
                if (list[i].hasMedal == 1) {
                    selectIndex = i
                }
            }
            // The listener fires only when the page actually changes, so index 0 needs this direct
            // call to fill the views.
            onSelect(list[selectIndex])
            viewPage.currentItem = selectIndex

        }
    }


    fun onSelect(bean: BadgeItemBean) {
        selectBean = bean
        tv_level_name.text = bean.name
        tv_level_desc.text = bean.description
        tv_level_sedc.text = "${bean.schedule}/${bean.goal}"
        // Progress is schedule over goal as a percentage: 3/10 gives 30. A goal of 0 makes the
        // ratio infinite or NaN, and toInt turns that into Int.MAX_VALUE or 0.
        prg_vip.progress = ((bean.schedule.toFloat() / bean.goal.toFloat()) * 100).toInt()
        if (bean.hasMedal == 1) {
            val format = "yyyy-MM-dd"
            val time = SimpleDateFormat(format)
            val str = TimeUtils.millis2String(bean.obtainTime, time)

            tv_time.text = "${str}获得"

            // Sharing is offered only when the viewed userId equals the logged-in user's id; a
            // null user info never matches.
            if (userId == LoginUtils.getUserInfo()?.id) {
                tv_submit.visibility = View.VISIBLE
            } else {
                tv_submit.visibility = View.GONE
            }
        } else {
            tv_time.text = "暂未获得"
            tv_submit.visibility = View.GONE
        }

    }

    override fun onNetWorkFail(exception: Throwable) {

    }

    override fun useImmersionBar(): Boolean {
        return true
    }



}
