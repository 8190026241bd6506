/*
 * Handles taps on child views of post rows in the search screen, where each row is a RecommendBean
 * read from SearchActivity.dynamicList by position. Most actions need login and send a logged-out
 * user to LoginActivity; opening the author's profile and viewing images do not. Actions that
 * change state write rememberPosition, and for follows followid and sometimes type, on the
 * activity before calling activity.mPresenter, so those fields hold the target of the request when
 * it is sent. The more buttons open DynamicMoreDialog, the share button opens OnlyShareDialog, and
 * the rest call the presenter or start another screen directly.
 */
package com.velnenor.magicfootball.ui.main.home.search

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.xpdialog.DynamicMoreDialog
import com.velnenor.magicfootball.utils.xpdialog.OnlyShareDialog
import org.jetbrains.anko.startActivity

/**
 * Takes the activity for its lists, presenter and the fields the branches write; position must
 * index activity.dynamicList, since every branch reads the row from there.
 */
internal class DynamicAdapterClickListener(private val activity: SearchActivity) : OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Ids not listed below fall through with no action.
        when (view.id) {
            // This branch and image_more_artice open the same menu but set the activity's state
            // differently: this one sets type to 0, the other leaves type alone.
            R.id.image_more -> {
                // A logged-out user is sent to the login screen and no dialog is built.
                if (!LoginUtils.isLogin) {
                    activity.startActivity<LoginActivity>()
                } else {
                    // The cast throws if the item at this position is not a RecommendBean.
                    val recommendBean =
                        (activity.dynamicList[position] as RecommendBean)
                    //当前帖子是不是本人的
                    val isMine = recommendBean.userId == LoginUtils.userInfo?.id
                    XPopup.Builder(activity)
                        .asCustom(
                            DynamicMoreDialog(
                                activity,
                                recommendBean.hasFavorite,
                                recommendBean.hasFollow,
                                isMine,
                                activity.reportList,//举报列表
                                object : DynamicMoreDialog.DynamicMoreDialogDelegate {
                                    override fun onCollect() {
                                        activity.rememberPosition = position
                                        // hasFavorite 0 sends collect and any other value sends
                                        // uncollect; type is set to 0 on both paths, after
                                        // rememberPosition has kept the tapped row.
                                        if (recommendBean.hasFavorite == 0) {
                                            activity.type = 0
                                            activity.mPresenter.collect(
                                                recommendBean.id
                                            )
                                        } else {
                                            activity.type = 0
                                            activity.mPresenter.uncollect(
                                                recommendBean.id
                                            )
                                        }

                                    }

                                    override fun onFollow() {
                                        activity.rememberPosition = position
                                        // hasFollow 0 follows and anything else unfollows, with
                                        // followid set to the author's userId first on either
                                        // path; for example hasFollow 1 with userId 42 stores 42
                                        // and sends unfollow(42).
                                        if (recommendBean.hasFollow == 0) {
                                            activity.followid =
                                                recommendBean.userId

                                            activity.mPresenter.follow(
                                                recommendBean.userId
                                            )
                                        } else {
                                            activity.followid =
                                                recommendBean.userId
                                            activity.mPresenter.unfollow(
                                                recommendBean.userId
                                            )
                                        }
                                    }

                                    override fun onReport(id: Int, reason: String) {
                                        // Sends category 1 and an empty reason along with the
                                        // picked report type's id and text, the same call the
                                        // article listener makes.
                                        activity.mPresenter.onReport(recommendBean.id, 1, id, reason, "")
                                    }

                                })
                        ).show()
                }
            }

            // Reads from dynamicList, not articleList, so it indexes the same list as image_more
            // even though the id matches the article listener's more button.
            R.id.image_more_artice -> {
                if (!LoginUtils.isLogin) {
                    activity.startActivity<LoginActivity>()
                } else {
                    val recommendBean =
                        (activity.dynamicList[position] as RecommendBean)
                    //当前帖子是不是本人的
                    val isMine = recommendBean.userId == LoginUtils.userInfo?.id
                    XPopup.Builder(activity)
                        .asCustom(
                            DynamicMoreDialog(
                                activity,
                                recommendBean.hasFavorite,
                                recommendBean.hasFollow,
                                isMine,
                                activity.reportList,//举报列表
                                object : DynamicMoreDialog.DynamicMoreDialogDelegate {
                                    override fun onCollect() {
                                        activity.rememberPosition = position
                                        if (recommendBean.hasFavorite == 0) {
                                            activity.mPresenter.collect(
                                                recommendBean.id
                                            )
                                        } else {
                                            activity.mPresenter.uncollect(
                                                recommendBean.id
                                            )
                                        }

                                    }

                                    override fun onFollow() {
                                        activity.rememberPosition = position
                                        // followid tells the follow callbacks which user to update.
                                        activity.followid = recommendBean.userId
                                        // followid is written once before the check; the choice
                                        // matches image_more, where 0 follows and anything else
                                        // unfollows.
                                        if (recommendBean.hasFollow == 0) {
                                            activity.mPresenter.follow(
                                                recommendBean.userId
                                            )
                                        } else {
                                            activity.mPresenter.unfollow(
                                                recommendBean.userId
                                            )
                                        }
                                    }

                                    override fun onReport(id: Int, reason: String) {
                                        activity.mPresenter.onReport(recommendBean.id, 1, id, reason, "")
                                    }

                                })
                        ).show()
                }
            }

            // Sharing needs login; the dialog's five callbacks differ only in the channel key
            // passed with the post id to activity.getShareInfo.
            R.id.image_share_artice -> {
                if (!LoginUtils.isLogin) {
                    activity.startActivity<LoginActivity>()
                } else {
                    // Captured by the delegate, so a later tap on a channel uses this row's bean
                    // even if the list changes while the dialog is open.
                    var recommendBean =
                        (activity.dynamicList[position] as RecommendBean)
                    XPopup.Builder(activity)
                        .asCustom(
                            OnlyShareDialog(
                                activity,
                                object : OnlyShareDialog.OnlyShareDialogDelegate {
                                    override fun onWechat() {
                                        activity.getShareInfo(recommendBean.id, "wx")
                                    }

                                    override fun onWechatCircle() {
                                        activity.getShareInfo(recommendBean.id, "pyq")
                                    }

                                    override fun onQQ() {
                                        activity.getShareInfo(recommendBean.id, "qq")
                                    }

                                    override fun onSina() {
                                        activity.getShareInfo(recommendBean.id, "sina")
                                    }

                                    override fun onCopyLink() {
                                        activity.getShareInfo(recommendBean.id, "copylink")
                                    }

                                })
                        ).show()
                }
            }
            // No login check: anyone can open the author's profile, which receives the userId
            // under "id".
            R.id.image_user_head_artice -> {
                //跳转
                activity.startActivity<UserInfoActivity>(
                    "id" to (activity.dynamicList[position] as RecommendBean).userId
                )
            }
            // like takes the post id, type 1 and replyId 0; rememberPosition keeps the row, since
            // the request carries only the post id.
            R.id.ll_like -> {
                if (!LoginUtils.isLogin) {
                    activity.startActivity<LoginActivity>()
                } else {
                    activity.rememberPosition = position
                    activity.mPresenter.like((activity.dynamicList[position] as RecommendBean).id, 1, 0)
                }
            }
            // No login check. Every image url of the post goes into the viewer, but viewList holds
            // only the tapped view; a post with three images gives three urls and one view. A null
            // or empty imageList opens nothing.
            R.id.image_big_match -> {//看大图
                val imageUrlList: MutableList<Any> = ArrayList()
                var imageList = (activity.dynamicList[position] as RecommendBean).imageList
                if (imageList != null && imageList.isNotEmpty()) {
                    for (i in imageList.indices) {
                        imageUrlList.add(imageList[i].url)
                    }
                    val viewList: MutableList<ImageView> = java.util.ArrayList()
                    // The cast requires this id to be set on an ImageView.
                    val imageView = view as ImageView
                    viewList.add(imageView)
                    ImageLoader.seeBigImage(activity, imageView, viewList, imageUrlList)
                }
            }
            // The comment button opens the detail screen with scrolltocomment true in addition to
            // the post id.
            R.id.ll_comment -> {//评论
                if (!LoginUtils.isLogin) {
                    activity.startActivity<LoginActivity>()
                } else {
                    // 打开互动界面
                    activity.startActivity<ArticleDetailActivity>(
                        "id" to (activity.dynamicList[position] as RecommendBean).id,
                        "scrolltocomment" to true
                    )

                }
            }

            // Same steps as image_big_match, for the other image view id.
            R.id.image_big -> {

                val imageUrlList: MutableList<Any> = ArrayList()
                var imageList = (activity.dynamicList[position] as RecommendBean).imageList
                if (imageList != null && imageList.isNotEmpty()) {
                    for (i in imageList.indices) {
                        imageUrlList.add(imageList[i].url)
                    }
                    val viewList: MutableList<ImageView> = java.util.ArrayList()
                    val imageView = view as ImageView
                    viewList.add(imageView)
                    ImageLoader.seeBigImage(activity, imageView, viewList, imageUrlList)
                }

            }
            // follow1 takes the author's userId; unlike the dialog path, followid is not set here,
            // only rememberPosition.
            R.id.image_follow -> {
                //关注或取消关注
                if (!LoginUtils.isLogin) {
                    activity.startActivity<LoginActivity>()
                } else {
                    activity.rememberPosition = position
                    activity.mPresenter.follow1((activity.dynamicList[position] as RecommendBean).userId)
                }
            }

            // The recommended-people request carries no id, so rememberPosition is the only link
            // back to the tapped row.
            R.id.tv_user_report_artice -> {//用户推荐

                if (!LoginUtils.isLogin) {
                    activity.startActivity<LoginActivity>()
                } else {
                    activity.rememberPosition = position
                    activity.mPresenter.getRecommendPeople()
                }

            }


        }


    }
}
