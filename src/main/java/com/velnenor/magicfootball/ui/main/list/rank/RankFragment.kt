/*
 * Shows a ranking of users: the first three entries fill three fixed podium slots, and the rest go
 * into a RecyclerView through RankAdapter. Data flows from RankPresenter.getData into
 * onDataSuccess, which rebuilds dataList and redraws both parts. Follow and unfollow taps on
 * either part call the presenter, and each success callback fetches the list again so the buttons
 * match the server's state. The field followid is written just before every follow, unfollow or
 * profile launch, and onFollowSuccess reads it for its analytics event. Loading happens only for a
 * logged-in user, on resume and when the page becomes visible again.
 */
package com.velnenor.magicfootball.ui.main.list.rank

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.OtherUtils
import com.velnenor.magicfootball.widget.DecoratorViewPager

import org.jetbrains.anko.startActivity

/**
 * Implements RankContract.View, so RankPresenter reports its results through onDataSuccess,
 * onFollowSuccess, unFollowSuccess, onFail and onNetWorkFail.
 */
class RankFragment : BaseKFragment(), RankContract.View {

    /**
     * Created on first use with the host context, so it must not be touched before the fragment is
     * attached; initView attaches this view to it before any request is made.
     */
    val mPresenter: RankPresenter by lazy { RankPresenter(context!!) }
    /**
     * Holds the user id of the last follow, unfollow or profile tap. onFollowSuccess reports this
     * id, so it must be set before the presenter call is made.
     */
    var followid:Int = 0
    /**
     * Holds the full ranking in server order: indices 0 to 2 are the podium, and index 3 onward is
     * what rankAdapter shows.
     */
    var dataList: ArrayList<RankBean> = ArrayList<RankBean>()
    var rankAdapter: RankAdapter? = null
    /**
     * Page number sent to getData. When it is 1, a successful response replaces dataList instead
     * of appending to it.
     */
    var page = 1
    var selectPosition: Int = 0
    var viewPager: DecoratorViewPager? = null

    override fun initView() {

        mPresenter.attachView(this)
        // Registers this fragment's root view under page index 2, the same index that
        // onDataSuccess checks before calling resetHeight.
        viewPager?.setObjectForPosition(rootView, 2)
        rankAdapter = RankAdapter()
        // The list's own vertical scrolling is turned off, because canScrollVertically returns
        // false.
        requireView().findViewById<RecyclerView>(R.id.recyclerView_all).layoutManager = object :
            androidx.recyclerview.widget.LinearLayoutManager(context, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically() = false
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView_all).adapter = rankAdapter

        rankAdapter?.addChildClickViewIds(R.id.tv_add_follow,R.id.rl_head)
        // the adapter only holds the entries after the top three
        rankAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_add_follow) {
                // Adapter row positions start after the podium, so row 0 maps to dataList[3], the
                // fourth-ranked user.
                var data=dataList[position+3]
                // A hasFollow of 0 means the user is not yet followed, so the tap follows; any
                // other value unfollows. The button is not relabelled here; it is redrawn when the
                // success callback reloads the list.
                if (data.hasFollow==0){
                    followid=data.userId
                    mPresenter.follow(followid)
                }else{
                    followid=data.userId
                    mPresenter.unfollow(followid)
                }
            }else if (view.id == R.id.rl_head) {
                var data=dataList[position+3]
                followid=data.userId
                // Opens the tapped user's profile, passing the user id under the "id" extra.
                context!!.startActivity<UserInfoActivity>("id" to followid)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.ll_level_one_follow).setOnClickListener {
            // If no data has arrived yet, a tap on the first podium slot does nothing.
            if (dataList.size>0){
                followid=dataList[0].userId
                context!!.startActivity<UserInfoActivity>("id" to followid)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_level_one_follow).setOnClickListener {
            // Applies the same follow/unfollow toggle as the list rows, to the first-place entry.
            if (dataList[0].hasFollow==0){
                followid=dataList[0].userId
                mPresenter.follow(followid)
            }else{
                followid=dataList[0].userId
                mPresenter.unfollow(followid)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.ll_level_two_follow).setOnClickListener {
            if (dataList.size>0){
                followid=dataList[1].userId
                context!!.startActivity<UserInfoActivity>("id" to followid)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_level_two_follow).setOnClickListener {
            if (dataList[1].hasFollow==0){
                followid=dataList[1].userId
                mPresenter.follow(followid)
            }else{
                followid=dataList[1].userId
                mPresenter.unfollow(followid)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.ll_level_three_follow).setOnClickListener {
            if (dataList.size>0){
                followid=dataList[2].userId
                context!!.startActivity<UserInfoActivity>("id" to followid)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_level_three_follow).setOnClickListener {
            if (dataList[2].hasFollow==0){
                followid=dataList[2].userId
                mPresenter.follow(followid)
            }else{
                followid=dataList[2].userId
                mPresenter.unfollow(followid)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Fetches the ranking again each time the fragment returns to the foreground.
        getDada()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Also reloads when the page becomes visible to the user, but only once the base class's
        // hasLoadData flag is set.
        if (isVisibleToUser && hasLoadData) {
            getDada()
        }
    }
    override fun onDataSuccess(list: List<RankBean>) {
        // A successful response hides the no-network view that onNetWorkFail may have shown.
        requireView().findViewById<View>(R.id.no_network).visibility = View.GONE

        if (page == 1) {
            dataList.clear()
        }
        dataList.addAll(list)
        // Fewer than three entries cannot fill the podium. In that case ll_top and ll_center are
        // hidden and the empty layout is shown; for example, 2 entries lead to the empty view.
        if (dataList.size>=3){
            setBeforThree()
            // Exactly three entries fill only the podium, so the adapter is given an empty
            // sublist and its earlier rows are cleared.
            if (dataList.size >= 3) {
                // For example, with 10 entries the podium takes indices 0 to 2 and the adapter
                // gets the seven entries at indices 3 to 9.
                rankAdapter?.setList(dataList.subList(3, dataList.size))
            }
            requireView().findViewById<View>(R.id.layout_empty).visibility = View.GONE
        }else{
            requireView().findViewById<RelativeLayout>(R.id.ll_top).visibility=View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_center).visibility=View.GONE
            requireView().findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        }

        // The height is recalculated only while page 2 is the page currently showing.
        if (viewPager!=null && viewPager?.currentItem == 2){
            viewPager?.resetHeight(2);
        }
    }

    /**
     * Reloads first so the button states come from fresh data. It then reports
     * "match_rank_follow_click" with the logged-in user's id and the followed user's id taken from
     * followid.
     */
    override fun onFollowSuccess(msg: String) {
        getDada()
        val hashMap = HashMap<String, Any>()
        hashMap["user_id"] = LoginUtils.getUserInfo()?.id!!
        hashMap["follow_id"] = followid
        OtherUtils.upToYouMeng(context!!, "match_rank_follow_click", hashMap)
    }
    /**
     * An unfollow also refreshes the list, but it sends no analytics event.
     */
    override fun unFollowSuccess(msg: String) {
        getDada()
    }

    /**
     * A failure leaves the current display as it is.
     */
    override fun onFail(msg: String) {
    }

    /**
     * Makes the podium visible and fills its slots from dataList[0], [1] and [2]. Each slot gets a
     * name, star count, level title and icon, avatar and follow button state.
     */
    fun setBeforThree(){
        requireView().findViewById<RelativeLayout>(R.id.ll_top).visibility=View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_center).visibility=View.VISIBLE

        var data=dataList[0]
        requireView().findViewById<TextView>(R.id.tv_name_one).text=data.nickname
        // The star count is prefixed with a multiplication sign, so a star value of 12 shows as
        // "×12".
        requireView().findViewById<TextView>(R.id.tv_level_one_star_num).text="×"+data.star
        var level=data.level
        setLevelInfo(level,requireView().findViewById(R.id.tv_level_one_name),requireView().findViewById(R.id.image_level_one_logo))
        ImageLoader.loadHead(
            context,
            requireView().findViewById(R.id.iv_one_header),
            data.nickImg
        )
        var userId = data.userId//被关注的用户id
        // The follow button appears when nobody is logged in or the entry belongs to someone else.
        // For the user's own entry it is made INVISIBLE, which keeps its space so the slot layout
        // does not shift.
        if (LoginUtils.getUserInfo() == null || userId != LoginUtils.getUserInfo()?.id) {
            requireView().findViewById<TextView>(R.id.tv_level_one_follow).visibility=View.VISIBLE
            if (data.hasFollow == 0) {//未关注的
                // Not followed: the button shows "+ 关注" in color_main on the bg_add_follow
                // background.
                requireView().findViewById<TextView>(R.id.tv_level_one_follow).setBackgroundResource(R.drawable.bg_add_follow)
                requireView().findViewById<TextView>(R.id.tv_level_one_follow).text = "+ 关注"
                requireView().findViewById<TextView>(R.id.tv_level_one_follow).setTextColor(resources.getColor(R.color.color_main))
            } else {//已经关注的
                // Already followed: the button shows "已关注" in color_line_hint on bg_add_follow_n.
                requireView().findViewById<TextView>(R.id.tv_level_one_follow).text = "已关注"
                requireView().findViewById<TextView>(R.id.tv_level_one_follow).setTextColor(resources.getColor(R.color.color_line_hint))
                requireView().findViewById<TextView>(R.id.tv_level_one_follow).setBackgroundResource(R.drawable.bg_add_follow_n)
            }
        }else{
            requireView().findViewById<TextView>(R.id.tv_level_one_follow).visibility=View.INVISIBLE
        }

        if (dataList.size==2){
            data=dataList[1]
            requireView().findViewById<TextView>(R.id.tv_name_two).text=data.nickname
            requireView().findViewById<TextView>(R.id.tv_level_two_star_num).text="×"+data.star
            var level=data.level
            setLevelInfo(level,requireView().findViewById(R.id.tv_level_two_name),requireView().findViewById(R.id.image_level_two_logo))
            ImageLoader.loadHead(
                context,
                requireView().findViewById(R.id.iv_two_header),
                data.nickImg
            )
            var userId = data.userId//被关注的用户id
            if (LoginUtils.getUserInfo() == null || userId != LoginUtils.getUserInfo()?.id) {
                requireView().findViewById<TextView>(R.id.tv_level_two_follow).visibility=View.VISIBLE
                if (data.hasFollow == 0) {//未关注的
                    requireView().findViewById<TextView>(R.id.tv_level_two_follow).setBackgroundResource(R.drawable.bg_add_follow)
                    requireView().findViewById<TextView>(R.id.tv_level_two_follow).text = "+ 关注"
                    requireView().findViewById<TextView>(R.id.tv_level_two_follow).setTextColor(resources.getColor(R.color.color_main))
                } else {//已经关注的
                    requireView().findViewById<TextView>(R.id.tv_level_two_follow).text = "已关注"
                    requireView().findViewById<TextView>(R.id.tv_level_two_follow).setTextColor(resources.getColor(R.color.color_line_hint))
                    requireView().findViewById<TextView>(R.id.tv_level_two_follow).setBackgroundResource(R.drawable.bg_add_follow_n)
                }
            }else{
                requireView().findViewById<TextView>(R.id.tv_level_two_follow).visibility=View.INVISIBLE
            }
        }else if (dataList.size>=3){
            data=dataList[1]

            requireView().findViewById<TextView>(R.id.tv_name_two).text=data.nickname
            requireView().findViewById<TextView>(R.id.tv_level_two_star_num).text="×"+data.star
            var level=data.level
            setLevelInfo(level,requireView().findViewById(R.id.tv_level_two_name),requireView().findViewById(R.id.image_level_two_logo))
            ImageLoader.loadHead(
                context,
                requireView().findViewById(R.id.iv_two_header),
                data.nickImg
            )
            var userId = data.userId//被关注的用户id
            if (LoginUtils.getUserInfo() == null || userId != LoginUtils.getUserInfo()?.id) {
                requireView().findViewById<TextView>(R.id.tv_level_two_follow).visibility=View.VISIBLE
                if (data.hasFollow == 0) {//未关注的
                    requireView().findViewById<TextView>(R.id.tv_level_two_follow).setBackgroundResource(R.drawable.bg_add_follow)
                    requireView().findViewById<TextView>(R.id.tv_level_two_follow).text = "+ 关注"
                    requireView().findViewById<TextView>(R.id.tv_level_two_follow).setTextColor(resources.getColor(R.color.color_main))
                } else {//已经关注的
                    requireView().findViewById<TextView>(R.id.tv_level_two_follow).text = "已关注"
                    requireView().findViewById<TextView>(R.id.tv_level_two_follow).setTextColor(resources.getColor(R.color.color_line_hint))
                    requireView().findViewById<TextView>(R.id.tv_level_two_follow).setBackgroundResource(R.drawable.bg_add_follow_n)
                }
            }else{
                requireView().findViewById<TextView>(R.id.tv_level_two_follow).visibility=View.INVISIBLE
            }
            data=dataList[2]

            requireView().findViewById<TextView>(R.id.tv_name_three).text=data.nickname
            requireView().findViewById<TextView>(R.id.tv_level_three_star_num).text="×"+data.star
            var level3=data.level
            setLevelInfo(level3,requireView().findViewById(R.id.tv_level_three_name),requireView().findViewById(R.id.image_level_three_logo))
            ImageLoader.loadHead(
                context,
                requireView().findViewById(R.id.iv_three_header),
                data.nickImg
            )
            var userId3 = data.userId//被关注的用户id
            // The same own-entry check is applied to the third slot, comparing against the
            // logged-in user's id.
            if (LoginUtils.getUserInfo() == null || userId3 != LoginUtils.getUserInfo()?.id) {
                requireView().findViewById<TextView>(R.id.tv_level_three_follow).visibility=View.VISIBLE
                if (data.hasFollow == 0) {//未关注的
                    requireView().findViewById<TextView>(R.id.tv_level_three_follow).setBackgroundResource(R.drawable.bg_add_follow)
                    requireView().findViewById<TextView>(R.id.tv_level_three_follow).text = "+ 关注"
                    requireView().findViewById<TextView>(R.id.tv_level_three_follow).setTextColor(resources.getColor(R.color.color_main))
                } else {//已经关注的
                    requireView().findViewById<TextView>(R.id.tv_level_three_follow).text = "已关注"
                    requireView().findViewById<TextView>(R.id.tv_level_three_follow).setTextColor(resources.getColor(R.color.color_line_hint))
                    requireView().findViewById<TextView>(R.id.tv_level_three_follow).setBackgroundResource(R.drawable.bg_add_follow_n)
                }
            }else{
                requireView().findViewById<TextView>(R.id.tv_level_three_follow).visibility=View.INVISIBLE
            }
        }

    }
    /**
     * Maps levels 1 to 5 to a title and the matching ic_level_N icon. Any other value, such as 0
     * or 6, falls back to the level 1 title and icon.
     */
    fun setLevelInfo(level:Int,tvlevel:TextView,imagelevel:ImageView){
        if (level==1){
            tvlevel.text="初出茅庐"
            imagelevel.setImageResource(R.mipmap.ic_level_1)
        }else if (level==2){
            tvlevel.text="锋芒毕露"
            imagelevel.setImageResource(R.mipmap.ic_level_2)
        }else if (level==3){
            tvlevel.text="超级巨星"
            imagelevel.setImageResource(R.mipmap.ic_level_3)
        }else if (level==4){
            tvlevel.text="一代大师"
            imagelevel.setImageResource(R.mipmap.ic_level_4)
        }else if (level==5){
            tvlevel.text="不朽传奇"
            imagelevel.setImageResource(R.mipmap.ic_level_5)
        }else{
            tvlevel.text="初出茅庐"
            imagelevel.setImageResource(R.mipmap.ic_level_1)
        }
    }
    override fun onNetWorkFail(exception: Throwable) {
        // Shows the no-network view over the content; a later successful load hides it again.
        requireView().findViewById<View>(R.id.no_network).visibility = View.VISIBLE
        // Setting a listener, even an empty one, makes the view clickable, so taps on it are
        // consumed rather than passed to views behind it.
        requireView().findViewById<View>(R.id.no_network).setOnClickListener {
        }
    }

    fun getDada() {
        // Without a logged-in user no request is made, and the screen keeps whatever it last
        // showed.
        if (!LoginUtils.isLogin()){
            return
        }
        // The result comes back asynchronously through onDataSuccess or onNetWorkFail.
        mPresenter.getData(page)
    }

    override fun getLayoutId(): Int = R.layout.fragment_rank

    /**
     * Left empty; loading is driven by onResume and setUserVisibleHint instead.
     */
    override fun lazyLoad() {}
}
