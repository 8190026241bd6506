/*
 * Routes taps on child views of the RecommendBean rows shown in ArticleDetailActivity to an
 * action: the login screen, a presenter call, a new screen, the image viewer, or a popup dialog.
 * The listener holds no state of its own. It reads activity.dynamicList and writes
 * rememberPosition, followid and type back onto the activity before calling the presenter. Most
 * branches check LoginUtils.isLogin() first and open LoginActivity instead. The avatar and
 * big-image branches skip that check.
 */
package com.velnenor.magicfootball.ui.main.home.detail

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.xpdialog.DynamicMoreDialog
import com.velnenor.magicfootball.utils.xpdialog.OnlyShareDialog

import org.jetbrains.anko.startActivity

/**
 * 动态和文章点击事件
 */
class DynamicChildClickListener(private val activity: ArticleDetailActivity) :
    OnItemChildClickListener {

    /**
     * i is the adapter position and is used directly as an index into activity.dynamicList, so
     * that list must hold the adapter's rows in the same order. Every branch casts the row to
     * RecommendBean, which throws ClassCastException if the row holds any other type.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        when (view.id) {
            //喜欢
            R.id.ll_like -> {
                // When the user is logged out, this opens the login screen and returns before any
                // activity state is written.
                if (!LoginUtils.isLogin()) {
                    activity.startActivity<LoginActivity>()
                    return
                }
                // The position is recorded before the like request, which passes the item id
                // together with the fixed arguments 1 and 0.
                activity.rememberPosition = i
                activity.mPresenter.like((activity.dynamicList[i] as RecommendBean).id, 1, 0)
            }
            R.id.image_head->{//头像
                // There is no login check here. Viewing a profile only needs the author's userId,
                // which is sent as the "id" extra.
                activity.startActivity<UserInfoActivity>("id" to (activity.dynamicList[i] as RecommendBean).userId)
            }
            R.id.ll_comment -> {//评论
                if (!LoginUtils.isLogin()) {
                    activity.startActivity<LoginActivity>()
                    return
                }
                // Opens a new ArticleDetailActivity for the tapped item and sets "scrolltocomment"
                // to true.
                activity.startActivity<ArticleDetailActivity>("id" to (activity.dynamicList[i] as RecommendBean).id,"scrolltocomment" to true)
            }
            //关注
            R.id.text_attention->{
                if (!LoginUtils.isLogin()) {
                    activity.startActivity<LoginActivity>()
                    return
                }
                // Both the position and the followed userId are stored on the activity before
                // follow1 is called.
                activity.rememberPosition = i
                activity.followid = (activity.dynamicList[i] as RecommendBean).userId
                activity.mPresenter.follow1((activity.dynamicList[i] as RecommendBean).userId)
            }
            //推荐好友关注
            R.id.tv_change->{
                if (!LoginUtils.isLogin()) {
                    activity.startActivity<LoginActivity>()
                    return
                }
                activity.rememberPosition = i
                // Only the position is stored here, because getRecommendPeople takes no item
                // argument.
                activity.mPresenter.getRecommendPeople()
            }
            //大图
            R.id.image_big,R.id.image_only_one -> {
                // Collects the url of every image on the item.
                val list = arrayListOf<String>()
                for (item in (activity.dynamicList[i] as RecommendBean).imageList) {
                    list.add(item.url)
                }
                // If imageList is empty, the tap does nothing.
                if (list.isNotEmpty()) {
                    // Only the tapped ImageView goes into the view list, whatever the URL count.
                    // An item with 3 images gives 3 URLs but 1 view.
                    val listImg = arrayListOf<ImageView>()
                    listImg.add(view as ImageView)
                    ImageLoader.seeBigImage(activity, view as ImageView, listImg, list)
                }
            }

            //右上角更多（动态）
            R.id.image_more_dynamic -> {
                if (!LoginUtils.isLogin()) {
                    activity.startActivity<LoginActivity>()
                    return
                }
                val bean = activity.dynamicList[i] as RecommendBean
                // When getUserInfo() returns null, the right side is null, so isMine is false for
                // any non-null userId.
                val isMine =
                    bean.userId == LoginUtils.getUserInfo()?.id

                XPopup.Builder(activity).asCustom(DynamicMoreDialog(activity,
                    bean.hasFavorite, bean.hasFollow, isMine,
                    activity.reportList,
                    object : DynamicMoreDialog.DynamicMoreDialogDelegate {
                        // bean was captured when the dialog was built. hasFavorite == 0 chooses
                        // collect, and any other value chooses uncollect. Both paths set type to
                        // 0.
                        override fun onCollect() {
                            activity.rememberPosition = i
                            if (bean.hasFavorite == 0) {
                                activity.type = 0
                                activity.mPresenter.collect(bean.id)
                            } else {
                                activity.type = 0
                                activity.mPresenter.uncollect(bean.id)
                            }
                        }

                        // hasFollow == 0 chooses follow, and any other value chooses unfollow.
                        // followid is set in both cases. This branch calls follow, not follow1 as
                        // the text_attention branch does.
                        override fun onFollow() {
                            activity.rememberPosition = i
                            if (bean.hasFollow == 0) {
                                activity.followid = bean.userId
                                activity.mPresenter.follow( bean.userId)
                            } else {
                                activity.followid = bean.userId
                                activity.mPresenter.unfollow( bean.userId)
                            }
                        }

                        override fun onReport(id: Int, reason:String) {
                            // Passes the item id, the fixed value 1, the reason id and the text
                            // chosen in the dialog, and an empty final argument.
                            activity.mPresenter.onReport(bean.id, 1, id, reason, "")
                        }
                    })
                ).show()
            }

            //右上角更多（文章）
            R.id.image_more_artice -> {
                if (!LoginUtils.isLogin()) {
                    activity.startActivity<LoginActivity>()
                    return
                }
                val bean = activity.dynamicList[i] as RecommendBean
                val isMine =
                    bean.userId == LoginUtils.getUserInfo()?.id
                // Uses the same dialog as the dynamic menu, but these callbacks set neither type
                // nor followid.
                XPopup.Builder(activity).asCustom(DynamicMoreDialog(activity,
                    bean.hasFavorite, bean.hasFollow, isMine,
                    activity.reportList,
                    object : DynamicMoreDialog.DynamicMoreDialogDelegate {
                        override fun onCollect() {
                            activity.rememberPosition = i
                            if (bean.hasFavorite == 0) activity.mPresenter.collect(bean.id) else activity.mPresenter.uncollect(bean.id)
                        }

                        override fun onFollow() {
                            activity.rememberPosition = i
                            if (bean.hasFollow == 0) activity.mPresenter.follow(bean.userId) else activity.mPresenter.unfollow( bean.userId)
                        }

                        override fun onReport(id: Int, reason:String) {
                            activity.mPresenter.onReport(bean.id, 1, id, reason, "")
                        }
                    })
                ).show()
            }

            R.id.image_wechat -> {
                if (!LoginUtils.isLogin()) {
                    activity.startActivity<LoginActivity>()
                    return
                }
                // Each share option calls getShareInfo with this item's id and a channel key.
                val bean = activity.dynamicList[i] as RecommendBean
                XPopup.Builder(activity).asCustom(OnlyShareDialog(activity,object :OnlyShareDialog.OnlyShareDialogDelegate{
                    override fun onWechat() {
                        activity.getShareInfo(bean.id,"wx")
                    }

                    override fun onWechatCircle() {
                        activity.getShareInfo(bean.id,"pyq")
                    }

                    override fun onQQ() {
                        activity.getShareInfo(bean.id,"qq")
                    }

                    override fun onSina() {
                        activity.getShareInfo(bean.id,"sina")
                    }

                    override fun onCopyLink() {
                        activity.getShareInfo(bean.id,"copylink")
                    }
                })).show()
            }

        }
    }
}
