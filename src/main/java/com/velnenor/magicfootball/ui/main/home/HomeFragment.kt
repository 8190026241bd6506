package com.velnenor.magicfootball.ui.main.home

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.home.follow.FollowFragment
import com.velnenor.magicfootball.ui.main.home.hot.HotFragment
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendFragment
import com.velnenor.magicfootball.ui.main.home.search.SearchActivity
import com.velnenor.magicfootball.ui.main.mine.notify.MyNotifyActivity
import com.velnenor.magicfootball.utils.LoginUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.jetbrains.anko.startActivity

/**
 * Home tab: follow (0), 精选/recommend (1) and hot (2) feeds in a pager, the search entry and the
 * unread message count.
 */
class HomeFragment : BaseKFragment(), HomeContract.View {

    val mPresenter by lazy { HomePresenter(context!!) }
    val titleData = arrayListOf("关注", "精选", "热门")
    private val mFragments = ArrayList<Fragment>()
    private val followFragment = FollowFragment()
    private val recommendFragment = RecommendFragment()
    private val hotFragment = HotFragment()
    private var viewPager: ViewPager? = null

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun initView() {
        mPresenter.attachView(this)
        mFragments.add(followFragment)
        mFragments.add(recommendFragment)
        mFragments.add(hotFragment)
        val vp = requireView().findViewById<ViewPager>(R.id.viewPage)
        vp.adapter = HomeIndicatorAdapter(childFragmentManager, mFragments, titleData)
        vp.offscreenPageLimit = 3

        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titleData.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = CommonPagerTitleView(context)
                titleView.setContentView(R.layout.item_fragment_content_top)
                val tv = titleView.findViewById<TextView>(R.id.tv)
                tv.text = titleData[index]
                tv.textSize = 16f
                titleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        tv.setTextColor(resources.getColor(R.color.color_text))
                        tv.paint.isFakeBoldText = true
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tv.setTextColor(resources.getColor(R.color.color_ed_hint))
                        tv.paint.isFakeBoldText = false
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }
                }
                titleView.setOnClickListener { vp.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? = null
        }
        val indicator = requireView().findViewById<MagicIndicator>(R.id.magicIndicator_s)
        indicator.navigator = commonNavigator
        ViewPagerHelper.bind(indicator, vp)
        vp.currentItem = 1
        viewPager = vp

        requireView().findViewById<ImageView>(R.id.image_search).setOnClickListener {
            context!!.startActivity<SearchActivity>()
        }
        requireView().findViewById<ImageView>(R.id.image_info).setOnClickListener {
            if (LoginUtils.isLogin()) {
                context!!.startActivity<MyNotifyActivity>()
            } else {
                context!!.startActivity<LoginActivity>()
            }
        }
    }

    override fun lazyLoad() {
        getMessageCount()
    }

    fun getMessageCount() {
        if (view == null) return
        if (LoginUtils.isLogin()) {
            mPresenter.getMessageCount()
        } else {
            requireView().findViewById<TextView>(R.id.unread_msg_number).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) getMessageCount()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) getMessageCount()
    }

    /**
     * Refreshes the page that is shown; does nothing before the pages have views.
     */
    fun refreshItem() {
        val vp = viewPager ?: return
        val page = mFragments[vp.currentItem]
        if (page.view == null) return
        when (page) {
            is FollowFragment -> page.refreshItem()
            is RecommendFragment -> page.refreshItem()
            is HotFragment -> page.refreshItem()
        }
    }

    fun showCurrentItem(index: Int) {
        viewPager?.currentItem = index
    }

    /**
     * Opens the 精选 page (1) and shows its feed of the given recommend type.
     */
    fun showCurrentItem_JINGXUAN(type: Int) {
        viewPager?.currentItem = 1
        recommendFragment.setType(type)
    }

    override fun onMessageCountSuccess(messageCountBean: MessageCountBean) {
        val tv = view?.findViewById<TextView>(R.id.unread_msg_number) ?: return
        if (messageCountBean.count > 0) {
            tv.visibility = View.VISIBLE
            tv.text = if (messageCountBean.count > 99) "99" else messageCountBean.count.toString()
        } else {
            tv.visibility = View.GONE
        }
    }

    override fun onFail(msg: String) {
        view?.findViewById<TextView>(R.id.unread_msg_number)?.visibility = View.GONE
    }

    override fun onNetWorkFail(exception: Throwable?) {
        onFail("")
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
