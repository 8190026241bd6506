/*
 * Handles taps on child views of article rows in the search screen, reading the tapped
 * ArticleEntity from SearchActivity.articleList by position. Both handled buttons first check
 * LoginUtils.isLogin and send a logged-out user to LoginActivity instead. The more button opens a
 * DynamicMoreDialog whose delegate writes rememberPosition, type or followid on the activity and
 * then calls activity.mPresenter to collect, follow or report. The thumbnail opens
 * ArticleDetailActivity with the article id.
 */
package com.velnenor.magicfootball.ui.main.home.search

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.xpdialog.DynamicMoreDialog
import org.jetbrains.anko.startActivity

/**
 * Holds the activity for its shared lists, presenter and result-tracking fields; position is used
 * directly as an index into activity.articleList, so the adapter's rows must line up with that
 * list.
 */
internal class ArticleAdapterClickListener(private val activity: SearchActivity) : OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        //文章适配器
        when (view.id) {
            R.id.image_more_artice -> {//文章的更多操作
                // Logged-out users only get the login screen; nothing here resumes the tapped
                // action afterwards.
                if (!LoginUtils.isLogin) {
                    activity.startActivity<LoginActivity>()
                } else {
                    // The cast throws if the item at this position is not an ArticleEntity.
                    val articleBean =
                        (activity.articleList[position] as ArticleEntity)
                    // Decides whether the dialog treats the article as the user's own, by
                    // comparing the author's userId with the logged-in user's id.
                    val isMine = articleBean.userId == LoginUtils.userInfo?.id
                    XPopup.Builder(activity)
                        .asCustom(
                            DynamicMoreDialog(
                                activity,
                                articleBean.hasFavorite,
                                articleBean.hasFollow,
                                isMine,
                                activity.reportList,//举报列表
                                object : DynamicMoreDialog.DynamicMoreDialogDelegate {
                                    override fun onCollect() {
                                        //这里需要标记位置
                                        activity.rememberPosition = position
                                        // The current flag picks the request: hasFavorite 0 sends
                                        // collect, and any other value, for example 1, sends
                                        // uncollect. rememberPosition is written first so the
                                        // activity keeps the row index, since the request itself
                                        // carries only the article id.
                                        if (articleBean.hasFavorite == 0) {
                                            // type is set to 1 on both paths before the request;
                                            // the dynamic listener's image_more branch sets 0
                                            // instead, so the two lists leave different values on
                                            // the activity.
                                            activity.type = 1
                                            activity.mPresenter.collect(
                                                articleBean.id
                                            )
                                        } else {
                                            activity.type = 1
                                            activity.mPresenter.uncollect(
                                                articleBean.id
                                            )
                                        }

                                    }

                                    override fun onFollow() {
                                        //关注和取消关注的动作
                                        activity.rememberPosition = position

                                        // Same rule as collect: hasFollow 0 follows the author and
                                        // any other value unfollows, with followid set to the
                                        // author's userId before either request.
                                        if (articleBean.hasFollow == 0) {
                                            activity.followid = articleBean.userId
                                            activity.mPresenter.follow(
                                                articleBean.userId
                                            )
                                        } else {
                                            activity.followid = articleBean.userId
                                            activity.mPresenter.unfollow(
                                                articleBean.userId
                                            )
                                        }
                                    }

                                    // The chosen report type's id and text go into reportTypeId
                                    // and reportType, category is fixed at 1, and the reason
                                    // argument is sent empty.
                                    override fun onReport(id: Int, reason: String) {
                                        //举报的动作
                                        activity.mPresenter.onReport(
                                            articleBean.id,
                                            1,
                                            id,
                                            reason,
                                            ""
                                        )
                                    }

                                })
                        ).show()
                }

            }
            R.id.image_thumb_article -> {
                // Opening an article also requires login; the detail screen gets only the article
                // id under the "id" extra.
                if (!LoginUtils.isLogin) {
                    //如果没登陆
                    activity.startActivity<LoginActivity>()
                } else {
                    // 点进去看这篇文章
                    val articleEntity = activity.articleList[position] as ArticleEntity
                    activity.startActivity<ArticleDetailActivity>("id" to articleEntity.id)
                }
            }

        }
    }

}
