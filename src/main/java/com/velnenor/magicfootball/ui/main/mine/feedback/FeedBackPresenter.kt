/*
 * Supplies the feedback view with its list; getData ignores the page number and delivers the list
 * at once, and only when a view is attached.
 */
package com.velnenor.magicfootball.ui.main.mine.feedback

import android.content.Context
import com.velnenor.magicfootball.base.BaseKPresenter

class FeedBackPresenter(context: Context) : BaseKPresenter<FeedBackContract.View>(context),FeedBackContract.Presenter{
    //本地生成10条空数据，不请求网络
    override fun getData(page: Int) {
        val list = arrayListOf<FeedBackBean>()
        repeat(10){
            list.add(FeedBackBean())
        }
        mRootView?.onDataSuccess(list)
    }

}
