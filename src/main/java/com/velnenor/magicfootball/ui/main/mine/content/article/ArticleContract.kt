/*
 * Pairs a view that receives pages of PostBean with a presenter whose getData takes the cursor
 * that the fragment passes as page.
 */
package com.velnenor.magicfootball.ui.main.mine.content.article

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.mine.content.post.PostBean

interface ArticleContract {
    interface View:IBaseView {
        fun onDataSuccess(list:List<PostBean>)
    }
    interface Presenter: IPresenter<View> {
        fun getData(page:Int)
    }
}
