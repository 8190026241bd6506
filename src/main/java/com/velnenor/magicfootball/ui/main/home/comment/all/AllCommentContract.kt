/*
 * Declares the presenter and view interfaces for the full comment list: the presenter issues list,
 * post, report, delete and like requests, and the view takes their results.
 */
package com.velnenor.magicfootball.ui.main.home.comment.all

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.detail.CommentItemBean
import com.velnenor.magicfootball.ui.main.home.detail.CommentSuccessItemBean

interface AllCommentContract {

    /**
     * Presenter methods return nothing; their results reach the view only through its callbacks.
     */
    interface Presenter : IPresenter<View> {
        fun comentList(pageNo: Int, replysId: Int)

        fun onCommend(id: Int, status: Int, replyId: Int, parentId: Int, content: String)

        fun onReport(id: Int, category: Int, reportTypeId: Int, reportType: String, reason: String)

        fun getReportList(type: String)

        fun getReplyReportList(type: String)

        fun onDelete(topicId: Int, replyId: Int)

        fun like(id: Int,type:Int,replyId: Int)

        fun unlike(id: Int,type:Int,replyId: Int)


    }

    /**
     * Failure reporting such as onFail comes from IBaseView, so this interface declares only
     * success callbacks.
     */
    interface View : IBaseView{


        fun onDeleteSuccess(msg: String)

        fun onLikeSuccess(msg: String)

        fun unLikeSuccess(msg: String)

        fun onCommentSuccess(list: List<CommentItemBean>)

        fun onCommendSuccess(bean: CommentSuccessItemBean)

        fun onReportListSuccess(list: List<CustomBean>)

        fun onReplyReportListSuccess(list: List<CustomBean>)

        fun onReportSuccess(msg: String)

    }
}
