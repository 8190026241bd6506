package com.velnenor.magicfootball.ui.main.home.detail

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.home.follow.DynamicAdapter
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.ui.main.home.search.SearchNearAdapter
import com.velnenor.magicfootball.ui.main.score.scoredetail.ScoreDetailActivity
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.OtherUtils
import com.velnenor.magicfootball.utils.xpdialog.FreedomDialog
import kotlinx.android.synthetic.main.activity_article_detail.*
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.startActivity

/**
 * The follow, like and share callbacks arrive after their requests finish. Each request first
 * stores the clicked row in rememberPosition, and the callback looks up dynamicList by that index.
 * A second click before the reply overwrites the index, so the reply then changes the later row.
 */
class ArticleDetailActivity : BaseKActivity(), ArticleDetailContract.View {

    private var detailBean: DetailBean? = null

    //推荐用户
    private var dynamicAdapter: DynamicAdapter? = null
    /**
     * This is the row in dynamicList that the pending follow, follow-all, cancel or like request
     * applies to. Every success callback indexes dynamicList with it, so it must be set before the
     * presenter call.
     */
    var rememberPosition: Int = 0 //关注成功对象的position
    /**
     * This is the user followed from a recommendation card. onFollowOneSuccess removes the entry
     * with this id from that row's recomendPeopleList.
     */
    var followId: Int = 0
    /**
     * This value and lastOffSet keep the inner list position of the card, so the row can be
     * restored after the follow refresh.
     */
    var listPosition: Int = 0
    var lastOffSet:Int = 0
    var dynamicList: ArrayList<RecommendBean> = ArrayList()

    private var searchNearAdapter: SearchNearAdapter? = null
    var followPosition: Int = 0
    private var shareid : Int = 0


    fun initNearAdapter() {
        searchNearAdapter = SearchNearAdapter()
        recyclerView_near.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView_near.adapter = searchNearAdapter
        // Tapping an item opens the score detail with that item's id. Tapping the follow icon
        // records the position in followPosition before the request is sent.
        searchNearAdapter!!.setOnItemClickListener { _, _, position ->
            startActivity<ScoreDetailActivity>("id" to nearList[position].id)
        }
        searchNearAdapter?.addChildClickViewIds(R.id.image_follow)
        searchNearAdapter!!.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.image_follow) {
                followPosition = position
                mPresenter.onFollow(nearList[position].id.toString())
            }
        }
    }

    fun initDynamicAdapter() {
        dynamicAdapter = DynamicAdapter(2, object : DynamicAdapter.DynamicAdapterDelegate {
            override fun onFollowOne(position: Int, followId: Int, listPosition: Int, lastOffSet: Int) {
                rememberPosition = position
                followType = 1
                this@ArticleDetailActivity.followId = followId
                mPresenter.followOne(followId)
                this@ArticleDetailActivity.listPosition = listPosition
                this@ArticleDetailActivity.lastOffSet = lastOffSet
                val map = hashMapOf<String, Any>()
                // This throws a NullPointerException when no user is logged in, so the event is
                // never sent without a user id.
                map["user_id"] = LoginUtils.getUserInfo()?.id ?: throw NullPointerException()
                map["follow_id"] = followId
                OtherUtils.upToYouMeng(this@ArticleDetailActivity, "home_follow_click", map)
            }

            override fun onFollowAll(position: Int, ids: String) {
                rememberPosition = position
                mPresenter.followAll(ids)
            }

            override fun seeBigImage(
                parentposition: Int,
                childposition: Int,
                imageView: ImageView,
                imageViewList: List<ImageView>
            ) {
                val list = arrayListOf<String>()
                val imageList = dynamicList[parentposition].imageList
                if (imageList.isNotEmpty()) {
                    for (i in 0 until imageList.size) {
                        list.add(imageList[i].url)
                    }
                    iwHelper = ImageLoader.seeBigImage(this@ArticleDetailActivity, imageView, imageViewList, list)
                }
            }
        })
        // Vertical scrolling is turned off so this list does not scroll on its own; the nested
        // scroll view moves the whole page, and the list is laid out inside it.
        recyclerView_hot1.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically() = false
        }
        recyclerView_hot1.adapter = dynamicAdapter
        dynamicAdapter?.addChildClickViewIds(
            R.id.ll_comment,
            R.id.image_more_artice,
            R.id.ll_like,
            R.id.image_head,
            R.id.ll_comment_more,
            R.id.tv_name,
            R.id.tv_text,
            R.id.tv_text_1,
            R.id.ll_guanzhu_rev,
            R.id.tv_more,
            R.id.image_big
        )
        dynamicAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ll_comment -> {
                    val bean = dynamicList[position]
                    // Style 1 rows share their link, the logo and the text directly, without
                    // downloading an image.
                    if (bean.style == 1) {
                        share(bean.share_url, resources.getString(R.string.icon_logo_1), bean.content)
                    } else {
                        // If the item is not shared yet, the platform menu opens first and the
                        // image downloads only when download is picked. Otherwise the image loads
                        // first, and the menu opens once the load succeeds or fails.
                        if (!bean.is_shared) {//未下载到本地再下载
                            setSharePlatform { dialog, platform ->
                                if (platform == OperationMenu.DOWNLOAD_RES_CODE) {
                                    // This uses the first image of the row, so the row must have
                                    // at least one image or the lookup throws.
                                    ImageLoader.loadImageWithGlide(this@ArticleDetailActivity, bean.imageList[0].url, "", object : ImageLoader.GlideImageResultListener {
                                        override fun loadFailed() {
                                            hud.dismiss()
                                            showToast(resources.getString(R.string.image_download_failed))
                                        }

                                        override fun loadSuccess(bitmap: Bitmap) {
                                            // Share info is requested with type "article" only
                                            // after a successful download. The id is also kept in
                                            // shareid.
                                            getShareInfo(bean.id, type = "article")
                                            OtherUtils.saveImage(this@ArticleDetailActivity, bitmap)
                                            showToast(resources.getString(R.string.image_download_success))
                                        }
                                    })
                                    hud.show()
                                } else {
                                    sharePlatform(platform, dialog)
                                }
                            }
                        } else {//下载到本地
                            ImageLoader.loadImageWithGlide(this@ArticleDetailActivity, bean.imageList[0].url, "", object : ImageLoader.GlideImageResultListener {
                                override fun loadFailed() {
                                    hud.dismiss()
                                    // When the load fails, the menu still opens, but it only
                                    // offers sharing through sharePlatform.
                                    setSharePlatform { dialog, platform ->
                                        sharePlatform(platform, dialog)
                                    }
                                }

                                override fun loadSuccess(bitmap: Bitmap) {
                                    hud.dismiss()
                                    setSharePlatform { dialog, platform ->
                                        if (platform == OperationMenu.DOWNLOAD_RES_CODE) {
                                            getShareInfo(bean.id, type = "article")
                                            OtherUtils.saveImage(this@ArticleDetailActivity, bitmap)
                                            showToast(resources.getString(R.string.image_download_success))
                                        } else {
                                            sharePlatform(platform, dialog)
                                        }
                                    }
                                }
                            })
                            hud.show()
                        }
                    }
                }
                R.id.image_more_artice -> {
                    val bean = dynamicList[position]
                    XPopup.Builder(this)
                        .atView(view)
                        .isClickThrough(true)
                        .offsetY(-220)
                        .offsetX(-100)
                        .asCustom(DynamicMoreDialog(this@ArticleDetailActivity,
                            object : DynamicMoreDialog.DynamicMoreDialogDelegate {
                                override fun onFollowOne() {
                                    rememberPosition = position
                                    followType = 2
                                    mPresenter.followOne(bean.user_data.user_id)
                                    val map = hashMapOf<String, Any>()
                                    map["user_id"] = LoginUtils.getUserInfo()?.id ?: throw NullPointerException()
                                    map["follow_id"] = bean.user_data.user_id
                                    OtherUtils.upToYouMeng(
                                        this@ArticleDetailActivity,
                                        "home_follow_click",
                                        map
                                    )
                                }

                                override fun onCancelFocus() {
                                    rememberPosition = position
                                    var toUid = ""
                                    // The ids are joined with a trailing comma. For example,
                                    // people 3 and 7 give "3,7,". The string is trimmed only when
                                    // it contains a comma. If the list is empty, no request is
                                    // sent.
                                    for (i in 0 until bean.recomendPeopleList.size) {
                                        toUid += (bean.recomendPeopleList[i].id.toString() + ",")
                                    }
                                    if (toUid.isNotEmpty() && toUid.contains(",")) {
                                        toUid = LBUtils.getStringBySeperator(toUid, lastIndexOf = true)
                                    }
                                    if (toUid.isNotEmpty()) {
                                        mPresenter.followAll(toUid)
                                    }
                                }

                                override fun onReport() {
                                    setReportReasonDialog { reason ->
                                        if (reason == resources.getString(R.string.report_zhalian)) {
                                            mPresenter.illegalReport("spam", bean.id)
                                        } else {
                                            mPresenter.illegalReport("text", bean.id)
                                        }
                                    }
                                }
                            }, bean.hasOneRecomendPeople, bean.has_more
                        ))
                        .show()
                }
                R.id.ll_like -> {
                    dynamicList[position].run {
                        // Unliking is applied locally at once, and detailBean is kept in step with
                        // it. Liking waits for onLikeSuccess before changing any state.
                        if (hasLike == 1) {
                            hasLike = 0
                            likeCount -= 1
                            dynamicAdapter?.notifyItemChanged(position)
                            detailBean?.hasLike = hasLike
                        } else {
                            // The shake animation plays only for image-style rows.
                            if (this.style != 1) {//图片样式的相应动画
                                playShakeAnim(view)
                            }
                            rememberPosition = position
                            mPresenter.articleLike(id)
                        }
                    }
                    // This reads hasLike after the branch above has run. Unliking sets it to 0 at
                    // once. Liking leaves it unchanged until onLikeSuccess sets it to 1.
                    val eventType = if (dynamicList[position].hasLike != 1) "like" else "cancel_like"
                    UpLoadEventUtils.upLoadEventString(
                        dynamicList[position].room_id,
                        dynamicList[position].user_data.user_id,
                        dynamicList[position].user_data.is_connect,
                        dynamicList[position].name,
                        dynamicList[position].title,
                        dynamicList[position].topic?.id ?: throw NullPointerException(),
                        dynamicList[position].id,
                        dynamicList[position].time,
                        eventType
                    )
                }
                R.id.ll_comment_more -> {
                    // fling(0) stops any scroll that is still moving, so the smooth scroll to the
                    // comment box is not cut short.
                    nestedScroll_article_detail.fling(0)
                    nestedScroll_article_detail.smoothScrollTo(0, llComment.bottom)  //滚到评论框的位置
                }
                R.id.image_head -> {
                    AnkoInternals.internalStartActivity(
                        this, PlayerInfoActivity::class.java,
                        arrayOf("uid" to dynamicList[position].user_data.user_id)
                    )
                }
                R.id.tv_name -> {
                    AnkoInternals.internalStartActivity(
                        this,
                        PlayerInfoActivity::class.java,
                        arrayOf("uid" to dynamicList[position].user_data.user_id)
                    )
                }
                R.id.ll_guanzhu_rev -> {
                }
                R.id.tv_more -> {
                    // Marking the row closed and resetting the list redraws it so the folded text
                    // opens. The event is not uploaded when have_use is 2.
                    dynamicList[position].isOpen = false
                    dynamicAdapter?.setList(dynamicList)
                    if (dynamicList[position].have_use != 2) {
                        UpLoadEventUtils.upLoadEventString(
                            dynamicList[position].room_id,
                            dynamicList[position].user_data.user_id,
                            dynamicList[position].user_data.is_connect,
                            dynamicList[position].name,
                            dynamicList[position].title,
                            dynamicList[position].topic?.id ?: throw NullPointerException(),
                            dynamicList[position].id,
                            dynamicList[position].time,
                            "unfold"
                        )
                    }
                }
                else -> {
                    AnkoInternals.internalStartActivity(
                        this,
                        ArticleDetailActivity::class.java,
                        arrayOf("id" to dynamicList[position].id)
                    )
                }
            }
        }
        // A tap on a row opens its detail page only for logged-in users. Other users go to the
        // login screen.
        dynamicAdapter?.setOnItemClickListener { _, _, position ->
            if (!LoginUtils.isLogin()) {
                AnkoInternals.internalStartActivity(this, LoginActivity::class.java, arrayOf())
            } else {
                val bean = dynamicList[position]
                AnkoInternals.internalStartActivity(
                    this,
                    ArticleDetailActivity::class.java,
                    arrayOf("id" to bean.id)
                )
            }
        }
    }

    /**
     * Status 1 means the follow worked. The row is opened and the followed person is removed from
     * its recommendation list.
     */
    override fun onFollowOneSuccess(bean: FollowResultBean) {
        val followSuc = bean.status
        if (followSuc == 1) {
            val message = bean.message
            showToast(message)
            dynamicList[rememberPosition].isOpen = true
            // This finds the index of the person just followed. If that person is no longer in the
            // card, nothing is removed, but the row is still refreshed.
            val idPosition =
                dynamicList[rememberPosition].recomendPeopleList.indices.find { dynamicList[rememberPosition].recomendPeopleList[it].id == followId }
            if (idPosition != null) {
                dynamicList[rememberPosition].recomendPeopleList.removeAt(idPosition)
            }
            dynamicList[rememberPosition].followPosition = listPosition
            dynamicList[rememberPosition].followOffset = lastOffSet
            dynamicAdapter?.notifyDataSetChanged()
        } else {
            // A status other than 1 opens a dialog instead of a toast. Confirming it sends
            // freedomUser for the row stored in rememberPosition.
            val filterDialog =
                FreedomDialog(
                    this,
                    object : FreedomDialog.FreedomDialogDelegate{
                        override fun onConfirm() {
                            isfollowone = true
                            mPresenter.freedomUser(dynamicList[rememberPosition].id)
                        }
                    })
            XPopup.Builder(this).asCustom(filterDialog).show()
        }
    }

    /**
     * When all follows succeed, the row's recommendation area is closed and the whole list is
     * refreshed.
     */
    override fun onFollowAllSuccess(msg: String) {
        showToast(msg)
        dynamicList[rememberPosition].isOpen = false
        dynamicAdapter?.notifyDataSetChanged()
    }

    /**
     * The id is stored in shareid so that later share handling can use it.
     */
    fun getShareInfo(shareid : Int, type : String) {
        this.shareid = shareid
        mPresenter.getShareInfo(shareid, type)
    }


    override fun onLikeSuccess(msg: String) {
        showToast(msg)
        // The count goes up only when the row is still unliked, so a repeated success reply does
        // not count the same like twice.
        if (dynamicList[rememberPosition].hasLike == 0) {
            dynamicList[rememberPosition].hasLike = 1
            dynamicList[rememberPosition].likeCount = dynamicList[rememberPosition].likeCount.plus(1)
        }
        dynamicAdapter?.notifyDataSetChanged()
    }

    /**
     * The first line shows "近N场回报率高达 " with the roi. For example, num 5 and roi "120" give
     * "近5场回报率高达 " and "120%". An empty roi hides that line.
     */
    fun setRoiData() {
        // 荣耀榜回报率设置
        if (detailBean?.userRoiTag != null) {
            if (!detailBean?.userRoiTag?.roi.isNullOrEmpty()) {
                // Neither line is made visible when the detail type is 3.
                if (detailBean?.type != 3) {
                    ll_roi_line1.visibility = View.VISIBLE
                    tv_roi_one.text = "近" + detailBean?.userRoiTag?.num + "场回报率高达 "
                    tv_roi_one_1.text = detailBean?.userRoiTag?.roi + "%"
                }
            } else {
                ll_roi_line1.visibility = View.GONE
            }
            // type 不为0 就是近几日排名
            if (detailBean?.userRoiTag?.type != 0) {
                if (detailBean?.type != 3) {
                    ll_roi_line2.visibility = View.VISIBLE
                    tv_roi_two.text = "近" + detailBean?.userRoiTag?.type + "日回报率排行榜 "
                    tv_roi_two_1.text = "第" + detailBean?.userRoiTag?.rank + "名"
                }
            } else {
                ll_roi_line2.visibility = View.GONE
            }
        } else {
            // Without a tag, the whole ROI block is hidden.
            ll_roi.visibility = View.GONE
        }
    }
}
