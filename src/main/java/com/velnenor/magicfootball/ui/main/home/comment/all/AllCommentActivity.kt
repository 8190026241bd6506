/*
 * Shows one top-level comment with its reply list, and lets the user page through replies, like,
 * reply, copy, report and delete. initView reads the comment from the "bean" extra, fills the
 * header and wires every listener; initData then asks AllCommentPresenter for page 1 and both
 * report-reason lists, and the presenter answers through the AllCommentContract.View callbacks
 * below. Each reply entry point first stores replyid, parentid and type, then opens
 * CommentRealActivity with request 1001, and onActivityResult later reads those fields to post the
 * text. Likes and reports work the same way: liketype, positionId and reportCommentId are set
 * before the presenter call and read in its callbacks.
 */
package com.velnenor.magicfootball.ui.main.home.comment.all

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.comment.SDynamicDetailsCommentAdapter
import com.velnenor.magicfootball.ui.main.home.detail.CommentItemBean
import com.velnenor.magicfootball.ui.main.home.detail.CommentRealActivity
import com.velnenor.magicfootball.ui.main.home.detail.CommentSuccessItemBean
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.face.SmileyParser
import com.velnenor.magicfootball.utils.xpdialog.CommentControlDialog
import com.velnenor.magicfootball.utils.xpdialog.ReportListDialog
import com.velnenor.magicfootball.utils.xpdialog.ReportOtherDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_seeall.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class AllCommentActivity : BaseKActivity(), AllCommentContract.View {
    var commentAdapter: AllCommentAdapter? = null
    /**
     * The top comment passed in by the caller; handlers below use !! on its fields, so they rely
     * on it being set.
     */
    var commentbean: CommentItemBean? = null

    /**
     * Index into allList of the row whose like count was tapped, read back in onLikeSuccess.
     */
    var positionId = 0
    /**
     * replyid and parentid are written by every reply entry point and passed unchanged to
     * onCommend when CommentRealActivity returns.
     */
    var replyid = 0
    var parentid = 0
    var report_id = 0
    /**
     * Id that both report dialogs submit; set by the top comment's and the rows' report actions
     * just before onReportDialog opens.
     */
    private var reportCommentId = 0
    /**
     * Level stamped on the new reply in onCommendSuccess: 0 from the bottom bar, 2 when replying
     * to the top comment, 3 when replying to a row.
     */
    var type = 0
    /**
     * Only a label for the log output in onActivityResult.
     */
    var istest = ""
    /**
     * Rows shown in the list; the same object is handed to the adapter through setList, so
     * positions in adapter callbacks index it directly.
     */
    var allList = ArrayList<CommentItemBean>()
    /**
     * 1-based page passed to comentList; onNetWorkFail steps it back after a failed load-more.
     */
    var page = 1
    /**
     * 1 means the top comment, 2 means a row; decides which state the like and unlike callbacks
     * update.
     */
    var liketype = 1

    /**
     * Reasons for category 1 reports, while replyReportList serves all other categories; both stay
     * empty until initData's requests answer, so a dialog opened earlier lists nothing.
     */
    var reportList = ArrayList<CustomBean>()
    var replyReportList = ArrayList<CustomBean>()
    val mPresenter: AllCommentPresenter by lazy { AllCommentPresenter(this) }

    override fun layoutId(): Int {
        return R.layout.activity_seeall
    }

    override fun initView() {
        mPresenter.attachView(this)
        // The non-nullable cast throws when the extra is absent, so once this line passes
        // commentbean is set.
        commentbean = intent.getSerializableExtra("bean") as CommentItemBean

        if (commentbean != null) {
            ImageLoader.loadHead(this, iv_head_img, commentbean?.userImg)
            tv_nickname.text = commentbean?.nickname
            // medalJson holds up to three comma-separated images: "a,b" shows medals 1 and 2 and
            // hides 3, "a,b,c,d" shows the first three, "a" shows only medal 1, and an empty part
            // hides its slot.
            if (!TextUtils.isEmpty(commentbean?.medalJson)) {
                if (commentbean?.medalJson!!.contains(",")) {
                    val temp = commentbean?.medalJson!!.split(",")
                    if (temp.size == 2) {
                        iv_medal_3.visibility = View.GONE
                        if (!TextUtils.isEmpty(temp[0])) {
                            ImageLoader.loadImage(this, iv_medal_1, temp[0])
                            iv_medal_1.visibility = View.VISIBLE
                        } else {
                            iv_medal_1.visibility = View.GONE
                        }
                        if (!TextUtils.isEmpty(temp[1])) {
                            ImageLoader.loadImage(this, iv_medal_2, temp[1])
                            iv_medal_2.visibility = View.VISIBLE
                        } else {
                            iv_medal_2.visibility = View.GONE
                        }
                    } else if (temp.size > 2) {
                        if (!TextUtils.isEmpty(temp[0])) {
                            ImageLoader.loadImage(this, iv_medal_1, temp[0])
                            iv_medal_1.visibility = View.VISIBLE
                        } else {
                            iv_medal_1.visibility = View.GONE
                        }
                        if (!TextUtils.isEmpty(temp[1])) {
                            ImageLoader.loadImage(this, iv_medal_2, temp[1])
                            iv_medal_2.visibility = View.VISIBLE
                        } else {
                            iv_medal_2.visibility = View.GONE
                        }
                        if (!TextUtils.isEmpty(temp[2])) {
                            ImageLoader.loadImage(this, iv_medal_3, temp[2])
                            iv_medal_3.visibility = View.VISIBLE
                        } else {
                            iv_medal_3.visibility = View.GONE
                        }
                    }
                } else {
                    iv_medal_1.visibility = View.VISIBLE
                    iv_medal_2.visibility = View.GONE
                    iv_medal_3.visibility = View.GONE
                    ImageLoader.loadImage(this, iv_medal_1, commentbean?.medalJson)
                }

            } else {
                iv_medal_1.visibility = View.GONE
                iv_medal_2.visibility = View.GONE
                iv_medal_3.visibility = View.GONE
            }

            val span = SmileyParser.getInstance(this).addSmileySpans(commentbean?.content)
            if (commentbean != null && commentbean?.hotReply == 1) {
                tv_tag.visibility = View.VISIBLE
                //为热评标签留出位置
                tv_content.text = "         $span"
            } else {
                tv_tag.visibility = View.GONE
                tv_content.text = span
            }
            // hasLike 0 means not liked and shows the outline icon; any other value shows the
            // filled one.
            if (commentbean != null && commentbean?.hasLike == 0) {
                image_like.setImageResource(R.mipmap.image_like_n)
            } else {
                image_like.setImageResource(R.mipmap.image_like_s)
            }
            tv_like_num.text = commentbean?.likeCount.toString()
        }

        //评论弹窗
        val popupPosition = XPopup.Builder(this)
            .atView(tv_content_pop)
        // Tapping the top comment replies to it, so replyid and parentid are both its own id.
        tv_content.setOnClickListener {
            istest = "顶部评论点击回复"
            type = 2
            replyid = commentbean?.id!!
            parentid = commentbean?.id!!
            startActivityForResult<CommentRealActivity>(1001, "isreply" to true, "replyname" to commentbean?.nickname)
        }
        tv_content.setOnLongClickListener {

            // Compares the comment's author with the logged-in user; the result is passed to
            // CommentControlDialog as isSelf.
            val isSelf = commentbean?.userId == LoginUtils.getUserInfo()?.id
            popupPosition.hasShadowBg(false) // 去掉半透明背景
                .popupPosition(PopupPosition.Top)
                .offsetX(-200)
                .offsetY(0)
                .popupAnimation(PopupAnimation.ScrollAlphaFromBottom)
                .asCustom(
                    CommentControlDialog(this, isSelf, object : CommentControlDialog.CommentControlDialogDelegate {
                        override fun onDelete() {
                            // On success onDeleteSuccess reloads the list from page 1.
                            mPresenter.onDelete(commentbean?.topicId!!, commentbean?.id!!)

                        }

                        override fun onReport() {
                            reportCommentId = commentbean?.id!!
                            // Category 2 makes the dialog list replyReportList.
                            onReportDialog(2)
                        }

                        override fun onCopy() {
                            //复制
                            val copyStr = commentbean?.content
                            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val mClipData = ClipData.newPlainText("Label", copyStr)
                            cm.setPrimaryClip(mClipData)
                            ToastUtil.showShortToast("已复制到剪贴板")
                        }

                        override fun onReply() {
                            istest = "顶部评论长安回复"
                            type = 2
                            replyid = commentbean?.id!!
                            parentid = commentbean?.id!!
                            startActivityForResult<CommentRealActivity>(
                                1001,
                                "isreply" to true,
                                "replyname" to commentbean?.nickname
                            )
                        }

                    })
                )
                .show()

            // Returning true consumes the long press, so the click listener does not also open the
            // reply screen.
            true
        }

        // The second argument is the top comment author's userId.
        commentAdapter =
            AllCommentAdapter(object : SDynamicDetailsCommentAdapter.SDynamicDetailsCommentAdapterDelegate {
                override fun onCommentItemReply(commentBean: CommentItemBean) {
                    istest = "item点击回复评论"
                    // Here replyid stays the top comment's id while parentid follows the row: a
                    // type 1 row with id 55 gives parentid 55, any other row with parentId 40
                    // gives 40.
                    replyid = commentbean?.id!!
                    if (commentBean.type == 1) {
                        //代表是二级评论，回复二级评论应该传二级的id
                        parentid = commentBean.id
                    } else {
                        //代表是三级评论，回复三级评论应该三成的二级id
                        parentid = commentBean.parentId
                    }
                    type = 3

                    startActivityForResult<CommentRealActivity>(
                        1001,
                        "isreply" to true,
                        "replyname" to commentbean?.nickname
                    )
                }

                override fun onCommentItemDelete(commentBean: CommentItemBean) {
                    mPresenter.onDelete(commentBean.topicId, commentBean.id)
                }

                override fun onSeeCommentAll(commentBean: CommentItemBean) {
                    TODO("Not yet implemented")
                }

                override fun onCommentReport(commentBean: CommentItemBean) {
                    reportCommentId = commentBean.id
                    onReportDialog(2)
                }

                override fun seeUserInfo(commentBean: CommentItemBean) {
                    startActivity<UserInfoActivity>("id" to commentBean.replyUserId)
                }
            }, commentbean?.userId)

        // Returning false stops the list from scrolling vertically by itself.
        recyclerView_all.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // Taps on these child views go to the child-click listener below rather than the row
        // click.
        commentAdapter?.addChildClickViewIds(
            R.id.tv_like_num,
            R.id.cv_iv_head_img,
            R.id.tv_replyer_name,
            R.id.tv_content,
            R.id.tv_name
        )
        recyclerView_all.adapter = commentAdapter

        commentAdapter?.setOnItemClickListener { adapter, view, position ->
            val itemBean = adapter.data[position] as CommentItemBean
            istest = "item点击评论"
            // Unlike the delegate reply above, replyid here is the tapped row's own id.
            replyid = itemBean.id
            if (itemBean.type == 1) {
                //代表是二级评论，回复二级评论应该传二级的id
                parentid = itemBean.id
            } else {
                //代表是三级评论，回复三级评论应该三成的二级id
                parentid = itemBean.parentId
            }
            type = 3
            startActivityForResult<CommentRealActivity>(
                1001,
                "isreply" to true,
                "replyname" to itemBean?.nickname
            )
        }

        commentAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val itemBean = allList[position]
            positionId = position
            if (view.id == R.id.tv_like_num) {
                // Set before the request so the like callbacks update this row, not the header.
                liketype = 2
                mPresenter.like(itemBean.topicId, 2, itemBean.id)
            } else if (view.id == R.id.cv_iv_head_img) {
                startActivity<UserInfoActivity>("id" to itemBean.userId)
            } else if (view.id == R.id.tv_name) {
                startActivity<UserInfoActivity>("id" to itemBean.userId)
            } else if (view.id == R.id.tv_replyer_name) {
                startActivity<UserInfoActivity>("id" to itemBean.replyUserId)
            } else if (view.id == R.id.tv_content) {
                val itemBean = adapter.data[position] as CommentItemBean
                istest = "ItemChildClick点击评论"
                replyid = itemBean.id
                // parentid depends on the row level: type 3 with parentId 40 gives 40, type 2 with
                // replyId 12 gives 12, anything else uses the row's own id.
                if (itemBean.type == 3) {
                    parentid = itemBean.parentId
                } else if (itemBean.type == 2) {
                    parentid = itemBean.replyId
                } else {
                    parentid = itemBean.id
                }
                type = 3
                startActivityForResult<CommentRealActivity>(
                    1001,
                    "isreply" to true,
                    "replyname" to itemBean?.nickname
                )
            }
        }
        // Refresh restarts at page 1; load-more raises page before requesting, and onNetWorkFail
        // undoes that raise if the request fails.
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getCommentListData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                getCommentListData()
            }

        })
        image_back.setOnClickListener {
            finish()
        }
        iv_head_img.setOnClickListener {
            if (commentbean == null) {
                return@setOnClickListener
            }
            startActivity<UserInfoActivity>("id" to commentbean?.userId)
        }

        tv_nickname.setOnClickListener {
            if (commentbean == null) {
                return@setOnClickListener
            }
            startActivity<UserInfoActivity>("id" to commentbean?.userId)
        }
        // The bottom bar replies to the top comment with type 0 and passes no extras, so
        // CommentRealActivity gets no reply name.
        ll_comment.setOnClickListener {
            istest = "ll_comment点击评论"
            replyid = commentbean?.id!!
            parentid = commentbean?.id!!
            type = 0
            startActivityForResult<CommentRealActivity>(1001)
        }
        rel_like.setOnClickListener {
            // Set before the request so the like callbacks update the header instead of a row.
            liketype = 1
            mPresenter.like(commentbean?.topicId!!, 2, commentbean?.id!!)
        }
    }

    /**
     * Loads the first reply page, then the report reasons for category 1 ("report_type") and for
     * replies ("report_reply_type").
     */
    override fun initData() {
        getCommentListData()
        mPresenter.getReportList("report_type")
        mPresenter.getReplyReportList("report_reply_type")

    }

    override fun onReportListSuccess(list: List<CustomBean>) {
        reportList.clear()
        reportList.addAll(list)
    }

    override fun onReplyReportListSuccess(list: List<CustomBean>) {
        replyReportList.clear()
        replyReportList.addAll(list)
    }

    override fun onReportSuccess(msg: String) {
        showToast(msg)
    }

    fun getCommentListData() {
        // Always fetches replies of the top comment, for whatever page the caller has set.
        mPresenter.comentList(page, commentbean?.id!!)
    }

    /**
     * Page 1 clears the old rows first; later pages append, so two pages of 10 and 4 rows give 14
     * rows.
     */
    override fun onCommentSuccess(list: List<CommentItemBean>) {
        if (page == 1) {
            refreshlayout.finishRefresh()
            allList.clear()
        }
        // A page with fewer than 10 rows ends paging: a 4-row page shows the no-more-data footer
        // and stops further load-more.
        if (list.size < 10) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        refreshlayout.finishLoadMore()

        allList.addAll(list)
        if (allList.isEmpty()) {
            image_nodata.visibility = View.VISIBLE
            recyclerView_all.visibility = View.GONE
        } else {
            image_nodata.visibility = View.GONE
            recyclerView_all.visibility = View.VISIBLE
        }
        commentAdapter?.setList(allList)
        recyclerView_all.scrollToPosition(allList.size + 1)

    }

    /**
     * Prepends the new reply instead of reloading: allList [A, B] becomes [R, A, B], and R takes
     * the type stored when the reply screen was opened.
     */
    override fun onCommendSuccess(commentSuccessItemBean: CommentSuccessItemBean) {
        val msg = commentSuccessItemBean.message
        showToast(msg)
        image_nodata.visibility = View.GONE
        recyclerView_all.visibility = View.VISIBLE
        val list = ArrayList<CommentItemBean>()
        list.add(commentSuccessItemBean.reply)
        // type is read only now, so it must still hold the value from the entry point that opened
        // CommentRealActivity.
        list[0].type = type

        list.addAll(allList)
        allList.clear()
        commentAdapter?.notifyDataSetChanged()
        allList.addAll(list)
        commentAdapter?.setList(allList)
        commentAdapter?.notifyDataSetChanged()

        recyclerView_all.smoothScrollToPosition(0)
    }

    override fun onLikeSuccess(msg: String) {
        showToast(msg)
        // For the top comment, hasLike flips to 1 and the count rises only while it is 0, so
        // repeated callbacks do not count twice; Event 33 with the comment id is then posted on
        // EventBus.
        if (liketype == 1) {
            //主评论
            if (commentbean != null && commentbean?.hasLike == 0) {
                commentbean?.hasLike = 1
                image_like.setImageResource(R.mipmap.image_like_s)
                commentbean?.likeCount = commentbean?.likeCount!! + 1
                tv_like_num.text = commentbean?.likeCount.toString()
                EventBus.getDefault().post(Event(33, commentbean?.id))
            }
        } else {
            //子评论点赞
            if (allList[positionId].hasLike == 0) {
                allList[positionId].hasLike = 1
                allList[positionId].likeCount = allList[positionId].likeCount + 1
                commentAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun unLikeSuccess(msg: String) {
        showToast(msg)
        // The top comment's unlike is edited in place and posts the same Event 33, while a row's
        // unlike reloads the whole list from page 1.
        if (liketype == 1) {
            //主评论
            commentbean?.hasLike = 0
            image_like.setImageResource(R.mipmap.image_like_n)
            commentbean?.likeCount = commentbean?.likeCount!! - 1
            tv_like_num.text = commentbean?.likeCount.toString()
            EventBus.getDefault().post(Event(33, commentbean?.id))
        } else {
            //子评论
            page = 1
            getCommentListData()
        }
    }

    override fun onDeleteSuccess(msg: String) {
        showToast(msg)
        // The list restarts from page 1 so the deleted comment drops out.
        page = 1
        getCommentListData()
    }

    /**
     * Category 1 copies reportList and any other category copies replyReportList; picking a listed
     * reason reports with an empty reason text, while "other" opens a free-text dialog.
     */
    fun onReportDialog(category: Int) {
        val list = ArrayList<CustomBean>()
        if (category == 1) {
            list.addAll(reportList)
        } else {
            list.addAll(replyReportList)
        }
        XPopup.Builder(this)
            .asCustom(
                ReportListDialog(this, list, object : ReportListDialog.ReportListDialogDelegate {
                    override fun onItem(bean: CustomBean) {
                        //举报
                        report_id = bean.id
                        // The reported id is the comment chosen when the report was opened, either
                        // the top comment or a row in the list.
                        mPresenter.onReport(reportCommentId, category, bean.id, bean.content, "")
                    }

                    override fun onOther(bean: CustomBean) {
                        //其他
                        onReportOther(category, bean)
                    }

                })
            )
            .show()
    }

    /**
     * Sends the same report as a listed reason, but with the text the user typed as its reason.
     */
    fun onReportOther(category: Int, bean: CustomBean) {
        XPopup.Builder(this)
            .asCustom(ReportOtherDialog(this, object : ReportOtherDialog.ReportOtherDialogDelegate {
                override fun onConfirm(reason: String) {
                    //举报
                    report_id = bean.id
                    mPresenter.onReport(reportCommentId, category, bean.id, bean.content, reason)

                }
            }))
            .show()
    }

    override fun onFail(msg: String) {
    }

    /**
     * Only a failed load-more is rolled back: page went from 2 to 3, the request failed, so page
     * returns to 2 and the next load-more asks for 3 again.
     */
    override fun onNetWorkFail(exception: Throwable?) {
        if (refreshlayout.state == RefreshState.Loading && page > 1) {
            page--
        }
        // Both indicators are closed on any failure, so neither spinner stays running.
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the reply screen's 1001 request with result 1002 posts; other results are ignored.
        if (requestCode == 1001 && resultCode == 1002) {
            if (null != data) {
                // The content extra must be present; the !! throws when it is missing.
                val content = data.getStringExtra("content")!!
                Log.e("tenda", "istest:$istest type:$type")
                Log.e("tenda", "content:$content")

                //发表评论
                mPresenter.onCommend(
                    commentbean?.topicId!!,
                    0,
                    replyid,
                    parentid,
                    content
                )
            }
        }
    }
}
