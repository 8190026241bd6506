package com.velnenor.magicfootball.ui.main.home.detail

import android.os.Handler
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import byc.imagewatcher.ImageWatcherHelper
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.comment.SDynamicDetailsCommentAdapter
import com.velnenor.magicfootball.ui.main.home.follow.DynamicAdapter
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.ui.main.home.search.NearBean
import com.velnenor.magicfootball.ui.main.home.search.SearchNearAdapter
import com.velnenor.magicfootball.ui.main.home.search.UserEntity
import com.velnenor.magicfootball.ui.main.mine.wallet.PayBean
import com.velnenor.magicfootball.ui.main.mine.wallet.WalletActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.OtherUtils
import com.velnenor.magicfootball.utils.xpdialog.FreedomDialog
import com.velnenor.magicfootball.utils.xpdialog.PayDialog
import com.velnenor.magicfootball.utils.xpdialog.PaySuccessDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.weibo.sdk.openapi.IWBAPI
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class ArticleDetailActivity : BaseKActivity(), ArticleDetailContract.View {
    var commentAdapter: SDynamicDetailsCommentAdapter? = null
    var dynamicAdapter: DynamicAdapter? = null
    var rememberPosition = 0
    var lastOffSet = 0
    var listPosition = 0
    var page = 0
    var followPosition = 0
    var mFragments = ArrayList<Fragment>()
    lateinit var handler: Handler
    lateinit var runnable: Runnable
    var recommendicatorAdapter: RecommendicatorAdapter? = null
    var shareid: Int = 0
    var userEntity: UserEntity? = null

    //点赞类型  1动态点赞，2评论点赞
    var liketype: Int = 4
    var replysId: Int = 0
    var payType: Int = 0
    var id: Int = 0
    var commentList: List<CommentItemBean> = ArrayList()
    var idslist: ArrayList<Int> = ArrayList()
    var reportList: ArrayList<CustomBean> = ArrayList()
    var replyReportList: ArrayList<CustomBean> = ArrayList()
    var detailBean: DetailBean? = null
    var nearList: ArrayList<NearBean> = ArrayList()//初始化空集合
    var searchNearAdapter: SearchNearAdapter? = null
    var slotAdapter: SlotAdapter? = null
    var payDialog: PayDialog? = null
    var payViewBean: PayViewBean? = null
    var payBean: PayBean? = null
    var paySuccessDialog: PaySuccessDialog? = null
    var isCouponsSelect = false
    var basePopupView: BasePopupView? = null
    var relBigImage: RelativeLayout? = null
    var iwHelper: ImageWatcherHelper? = null

    //跳转到底部评论
    var scrolltocomment = false
    var scrolltoreply = false
    var release = 0
    var report_id = 0
    var type = 0
    var orderBy = 0
    //定其他用户关注其他人的时候传这个id
    var followId = 0
    var followid = 0
    var followType = 0
    var isfollowone = false
    var isCommentOpened = false
    var secondMills: Int = 0
    var dynamicList: ArrayList<RecommendBean> = ArrayList()
    var mWBAPI: IWBAPI? = null
    var mTencent: Tencent? = null
    var mListener: QQShareListener? = null
    var isShowPingBiAuthor = false

    inner class QQShareListener : IUiListener {
        override fun onComplete(data: Any) {
        }

        override fun onError(uiError: UiError) {

        }

        override fun onCancel() {

        }
    }

    // 33: a comment's like state changed, 17: payment result
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        // Code 33 flips hasLike for every loaded comment whose id matches the event payload, so a
        // comment that appears twice is toggled twice. The payload must be an Int or the cast
        // throws.
        if (event.code == 33) {
            val id = event.t as Int
            for (i in commentList.indices) {
                if (commentList[i].id == id) {
                    commentList[i].hasLike = if ((commentList[i].hasLike == 1)) 0 else 1
                    // likeCount goes up even when hasLike flips from 1 to 0, so an unlike still
                    // raises the shown count by one.
                    commentList[i].likeCount++
                }
            }
            commentAdapter?.notifyDataSetChanged()
        } else if (event.code == 17) {
            // Payment result codes: 0 means success, -2 means cancelled, and any other value is
            // reported as a failure.
            when (event.t as Int) {
                0 -> {
                    onPayFinish()

                    // payBean must be set before a success result arrives, otherwise the !! throws
                    // on the main thread.
                    paySuccessDialog =
                        PaySuccessDialog(this@ArticleDetailActivity, 2, payBean!!.payment)
                    basePopupView =
                        XPopup.Builder(this@ArticleDetailActivity).asCustom(paySuccessDialog)
                            .show()

                    showToast("\u652f\u4ed8\u6210\u529f")
                }
                -2 -> {
                    showToast("\u652f\u4ed8\u53d6\u6d88")
                }
                else -> {
                    showToast("\u652f\u4ed8\u5931\u8d25")
                }
            }
        }
    }

    /**
     * Reloads the article by id so that content paid for just now is fetched again.
     */
    fun onPayFinish() {
        mPresenter.getData(id)
    }

    override fun onFollowMatchSuccess(msg: String) {
        showToast(msg)
        // Flips the follow flag at followPosition, which must still index into nearList when the
        // response arrives.
        nearList[followPosition].follow = !nearList[followPosition].follow
        searchNearAdapter?.notifyDataSetChanged()
        // Event 16 tells other subscribers that a follow state changed.
        EventBus.getDefault().post(Event(16))
    }

    override fun unFollowSuccess(msg: String) {
        showToast(msg)
        // A followid of 0 means no user was chosen, so the list is left unchanged.
        if (followid != 0) {
            for (i in dynamicList.indices) {
                if (dynamicList[i].userId == followid) {
                    dynamicList[i].hasFollow = 0
                }
            }
            dynamicAdapter?.notifyDataSetChanged()
        }
    }

    override fun onNearMatchSuccess(bean: NearBean) {
        nearList.clear()
        nearList.add(bean)
        searchNearAdapter?.setList(nearList)
    }

    /**
     * Page 0 replaces the list and later pages append. A page with fewer than 10 items ends
     * paging, so an empty or short first page also turns off load-more.
     */
    override fun onHotDataSuccess(list: List<RecommendBean>) {
        if (page == 0) {
            dynamicList.clear()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMore()
        if (list.size < 10) {
            findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMoreWithNoMoreData()
        }
        dynamicList.addAll(list)
        dynamicAdapter?.setList(dynamicList)
    }

    override fun onFollowSuccess1(bean: FollowResultBean) {
        // The userId is read before the status check because the dialog's confirm callback needs
        // the same user later, even if rememberPosition has changed by then.
        val userId = dynamicList[rememberPosition].userId
        // Any status other than 1 opens FreedomDialog, and its confirm sets isfollowone so the
        // next onFreeDomUserSuccess takes the unblock branch.
        if (bean.status == 1) {
            showToast(bean.message)
            for (i in dynamicList.indices) {
                if (dynamicList[i].userId == userId) {
                    dynamicList[i].hasFollow = 1
                }
            }
            dynamicAdapter?.notifyDataSetChanged()
            mPresenter.getRecommendPeople()

        } else {
            val freedomDialog = FreedomDialog(this, object : FreedomDialog.FreedomDialogDelegate {
                override fun onConfirm() {
                    // This flag tells onFreeDomUserSuccess which branch to take and is cleared
                    // there after one use.
                    isfollowone = true
                    mPresenter.freedomUser(userId)
                }
            })
            XPopup.Builder(this).asCustom(freedomDialog).show()

        }
    }


    override fun onFreeDomUserSuccess(msg: String) {
        showToast(msg)
        if (isfollowone) {
            //进入详情屏蔽作者
            isfollowone = false
            // The range stops at size - 1, so the last recommended person is never checked. With
            // three people, only indices 0 and 1 are compared with followId.
            dynamicList[rememberPosition].isOpen = true
            for (i in 0 until dynamicList[rememberPosition].recomendPeopleList.size - 1) {
                if (dynamicList[rememberPosition].recomendPeopleList[i].id == followId) {
                    dynamicList[rememberPosition].recomendPeopleList.removeAt(i)
                    break
                }
            }
            // Stores the nested list's scroll position and offset in the row, so that rebinding
            // after notifyDataSetChanged restores where the user was.
            dynamicList[rememberPosition].followPosition = listPosition
            dynamicList[rememberPosition].followOffset = lastOffSet
            dynamicAdapter?.notifyDataSetChanged()

        } else {
            // Marks every post by the same author as followed, not only the tapped one.
            val userId = dynamicList[rememberPosition].userId
            for (i in dynamicList.indices) {
                if (dynamicList[i].userId == userId) {
                    dynamicList[i].hasFollow = 1
                }
            }
            dynamicAdapter?.notifyDataSetChanged()
            mPresenter.getRecommendPeople()

            val map = HashMap<String, Any?>()
            // The !! throws when no user is logged in. This branch runs only after a successful
            // follow, so login is expected to be present.
            map["user_id"] = LoginUtils.getUserInfo()?.id!!
            map["follow_id"] = userId
            OtherUtils.upToYouMeng(this, "home_follow_click", map)
        }
    }


    /**
     * Any payment failure sends the user to the wallet screen, and the message is not shown.
     */
    override fun onPayFail(msg: String) {
        startActivity<WalletActivity>()
    }

    override fun layoutId() = R.layout.activity_article_detail

    override fun onFail(msg: String) {

    }

    /**
     * The presenter is created lazily on first use, which happens after the activity exists and so
     * after the `this` view reference is valid.
     */
    val mPresenter: ArticleDetailPresenter by lazy { ArticleDetailPresenter(this) }

}
