package com.velnenor.magicfootball.ui.main.home.detail

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.home.comment.SDynamicDetailsCommentAdapter
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.OtherUtils
import java.util.HashMap

import org.greenrobot.eventbus.EventBus

class ArticleDetailActivity : BaseKActivity(), ArticleDetailContract.View {

    private var detailBean: DetailBean? = null  //文章详情bean
    private var id = 0   //推荐id或者专栏id或动态id
    private var orderBy = 0 //排序
    private var scrolltoreply = false  //滑动到评论区
    private var commentList: MutableList<CommentItemBean>? = null   //评论列表
    private var commentAdapter: SDynamicDetailsCommentAdapter? = null
    private var liketype = 1 //点赞类型 1点赞主 2点赞评论
    private var rememberPosition = 0  //点赞评论位置

    /**
     * 设置竞彩数据
     */
    fun setLotterInfo(bean: DetailBean) {
        // Without lottery data nothing is changed, not even the hide branch below, so the views
        // keep whatever state they had.
        bean.lotteriesSfc ?: return
        val lottery = bean.lotteriesSfc
        // Only the "hasLottery" state shows prize and return details; every other state hides both
        // blocks.
        if (lottery.state == "hasLottery") {
            findViewById<TextView>(R.id.tv_row_jj).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_row_jj).text = "奖金:" + bean.expectAmount + "元"
            findViewById<LinearLayout>(R.id.ll_hbl_center).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_now_hbl_center).text = bean.roi.toString()+ "%"

            // Both "win" and "win_half" use the winning colours; every other result, including
            // null, uses the loss style.
            if(bean.result.equals("win") ||  bean.result.equals("win_half")){
                findViewById<TextView>(R.id.tv_huibaolvleft).setBackgroundResource(R.drawable.bg_hbl1)
                findViewById<TextView>(R.id.tv_now_hbl_center).setBackgroundResource(R.drawable.bg_hbl_r1)
                findViewById<TextView>(R.id.tv_huibaolvleft).setTextColor(resources.getColor(R.color.color_bg_unread))
                findViewById<TextView>(R.id.tv_now_hbl_center).setTextColor(resources.getColor(R.color.white))
            }else{
                findViewById<TextView>(R.id.tv_huibaolvleft).setBackgroundResource(R.drawable.bg_hbl_loss)
                findViewById<TextView>(R.id.tv_now_hbl_center).setBackgroundResource(R.drawable.bg_hbl_loss_r)
                findViewById<TextView>(R.id.tv_huibaolvleft).setTextColor(resources.getColor(R.color.color_828))
                findViewById<TextView>(R.id.tv_now_hbl_center).setTextColor(resources.getColor(R.color.color_828))
            }
            findViewById<LinearLayout>(R.id.ll_open).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_lotter_num).text = "胜负彩第${lottery.issueNum}期开奖"
            // The draw result is shown only when it holds exactly 14 characters, one per fixed
            // slot tv_j_01..tv_j_14; any other length leaves the slots untouched rather than
            // risking an index out of bounds.
            if (!TextUtils.isEmpty(lottery.resultInfo) && lottery.resultInfo != "*" && lottery.resultInfo.length == 14) {
                val array = lottery.resultInfo.toCharArray()
                findViewById<TextView>(R.id.tv_j_01).text = array[0].toString()
                findViewById<TextView>(R.id.tv_j_02).text = array[1].toString()
                findViewById<TextView>(R.id.tv_j_03).text = array[2].toString()
                findViewById<TextView>(R.id.tv_j_04).text = array[3].toString()
                findViewById<TextView>(R.id.tv_j_05).text = array[4].toString()
                findViewById<TextView>(R.id.tv_j_06).text = array[5].toString()
                findViewById<TextView>(R.id.tv_j_07).text = array[6].toString()
                findViewById<TextView>(R.id.tv_j_08).text = array[7].toString()
                findViewById<TextView>(R.id.tv_j_09).text = array[8].toString()
                findViewById<TextView>(R.id.tv_j_10).text = array[9].toString()
                findViewById<TextView>(R.id.tv_j_11).text = array[10].toString()
                findViewById<TextView>(R.id.tv_j_12).text = array[11].toString()
                findViewById<TextView>(R.id.tv_j_13).text = array[12].toString()
                findViewById<TextView>(R.id.tv_j_14).text = array[13].toString()
            }
            // Only the sales and jackpot lines depend on planType; the prize rows below always
            // show both the fourteen-match and nine-match figures.
            if (bean.planType == "nine") {
                findViewById<TextView>(R.id.tv_sale_num).text = "${lottery.salesNine}元"
                findViewById<TextView>(R.id.tv_sale_money).text = "${lottery.jackpotNine}元"
            } else {
                findViewById<TextView>(R.id.tv_sale_num).text = "${lottery.salesFrtn}元"
                findViewById<TextView>(R.id.tv_sale_money).text = "${lottery.jackpotFrtn}元"
            }
            findViewById<TextView>(R.id.tv_one_num).text = "${lottery.firstPrizeNumFrtn}注"
            findViewById<TextView>(R.id.tv_two_num).text = "${lottery.secondPrizeNumFrtn}注"
            findViewById<TextView>(R.id.tv_three_num).text = "${lottery.firstPrizeNumNine}注"
            findViewById<TextView>(R.id.tv_one_money).text = "${lottery.firstPrizeValFrtn}元"
            findViewById<TextView>(R.id.tv_two_money).text = "${lottery.secondPrizeValFrtn}元"
            findViewById<TextView>(R.id.tv_nine_money).text = "${lottery.firstPrizeValNine}元"


        } else {
            findViewById<LinearLayout>(R.id.ll_hbl_center).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_open).visibility = View.GONE
        }
    }

    /**
     * 评论列表 success
     */
    override fun onCommentSuccess(list: List<CommentItemBean>) {
        // Pages are appended to commentList, but the empty-state check below looks only at this
        // page, so an empty later page hides the list even when earlier comments exist.
        commentList?.addAll(list)
        if (list.isEmpty()) {
            findViewById<ImageView>(R.id.image_nodata).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerView_commend).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.image_nodata).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerView_commend).visibility = View.VISIBLE
        }
        commentAdapter?.setList(commentList)
        // The scroll runs once, after the first load that asks for it, and the flag is cleared so
        // later pages do not jump the view again.
        if (scrolltoreply) {
            // With orderBy 1 the view scrolls to the top of the ll_history_empty block; otherwise
            // it scrolls to the very bottom of the page.
            if (orderBy == 1) {
                findViewById<NestedScrollView>(R.id.scroll_view).scrollTo(
                    findViewById<RelativeLayout>(R.id.ll_history_empty).x.toInt(),
                    findViewById<RelativeLayout>(R.id.ll_history_empty).y.toInt()
                )
            } else {
                findViewById<NestedScrollView>(R.id.scroll_view).fullScroll(View.FOCUS_DOWN)
            }
            scrolltoreply = false
        }
    }

    /**
     * 评论 success
     */
    override fun onCommendSuccess(commentSuccessItemBean: CommentSuccessItemBean) {
        showToast(commentSuccessItemBean.message)
        findViewById<ImageView>(R.id.image_nodata).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recyclerView_commend).visibility = View.VISIBLE
        //添加新评论
        val listNew = mutableListOf<CommentItemBean>()//新的集合 重新赋值
        // The new reply goes first and the old comments follow, so the newest comment shows at the
        // top; commentList is refilled in place instead of replaced, so the adapter keeps the same
        // list instance.
        listNew.add(commentSuccessItemBean.reply)//加上新的项
        // commentList must already be set before a comment succeeds; a null list throws here.
        listNew.addAll(commentList!!)
        commentList!!.clear()
        commentList!!.addAll(listNew)
        commentAdapter?.setList(commentList)
        commentAdapter?.notifyDataSetChanged()
        findViewById<NestedScrollView>(R.id.scroll_view).scrollTo(
            findViewById<LinearLayout>(R.id.ll_comment_all).x.toInt(),
            findViewById<LinearLayout>(R.id.ll_comment_all).y.toInt()
        )
        EventBus.getDefault().post(Event(38, detailBean?.id))
        //友盟统计 收集点击量
        val params = HashMap<String, Any>()
        // Throws if no user is logged in, because the user id is forced non-null.
        params["user_id"] = LoginUtils.getUserInfo()?.id!!
        params["topic_id"] = id
        // type 1 reports a recommendation comment, type 2 an article comment, and any other type
        // or a null detailBean reports a moments comment.
        val func = if(null != detailBean && detailBean!!.type == 1) {
            "recom_comment_click"
        }else{
            if(null != detailBean && detailBean!!.type == 2) "article_comment_click" else"moments_comment_click"
        }
        OtherUtils.upToYouMeng(this, func, params)
    }

    /**
     * 点赞 success
     */
    override fun onLikeSuccess(msg: String, hasLike: Boolean) {
        showToast(msg)
        // liketype picks the target: 1 updates the main article's count and icon, anything else
        // updates the comment at rememberPosition.
        if (liketype == 1) {
            // The count only goes up when hasLike is false; when it is true nothing here changes,
            // and only the toast is shown.
            if (!hasLike) {
                detailBean?.hasLike = 1
                // likeCount is forced non-null here, so a null detailBean throws instead of
                // skipping the update.
                detailBean?.likeCount = detailBean?.likeCount!! + 1
                findViewById<TextView>(R.id.tv_liked_num).text = "${detailBean?.likeCount}"
                findViewById<ImageView>(R.id.image_liked).setImageResource(R.mipmap.image_like_s)
                EventBus.getDefault().post(Event(35, detailBean?.id))
            }
        } else {
            if (!hasLike) {
                // rememberPosition must still point at the liked comment in the adapter's current
                // data; if the list changed in between, a different item or an out-of-range index
                // is hit.
                val list = commentAdapter?.data as List<CommentItemBean>
                list[rememberPosition].hasLike = 1
                list[rememberPosition].likeCount = list[rememberPosition].likeCount + 1
                commentAdapter?.notifyDataSetChanged()
            }
        }
    }

}
