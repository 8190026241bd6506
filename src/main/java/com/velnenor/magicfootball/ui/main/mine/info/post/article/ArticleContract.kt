/*
 * Pairs a presenter that requests a user's posts by user id, type and paging cursor with a view
 * that receives each page of results as a PostBean list.
 */
package com.velnenor.magicfootball.ui.main.mine.info.post.article

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.mine.info.post.PostBean

/**
 * 文章列表Contract
 */
interface ArticleContract{
    interface Presenter: IPresenter<View> {
        /**
         * 按用户id、类型和分页id请求数据
         */
        fun getData(id:Int,type:Int,pageNo:Int)
    }
    interface View: IBaseView {
        /**
         * 数据请求成功
         */
        fun onDataSuccess(list:List<PostBean>)
    }

}
