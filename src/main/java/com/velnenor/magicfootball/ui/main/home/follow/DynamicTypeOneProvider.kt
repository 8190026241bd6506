/*
 * Binds one feed card for a RecommendBean as an item provider inside a multi-type
 * BaseQuickAdapter. convert fills the whole card in one pass: author, title, counts, price, game,
 * follow and buy bar, pictures, medals, hot comments, ranking tag, like icon and the row of
 * suggested people. It uses setTextStyle, setImageOneSize and getView as helpers. Most taps go out
 * through delegate (big image, follow one, follow all); a tap on the picture grid goes to
 * listener, and avatar or name taps open UserInfoActivity. Views are recycled, so most branches
 * set visibility both ways rather than only showing.
 */
package com.velnenor.magicfootball.ui.main.home.follow

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.home.ImageGridAdapter
import com.velnenor.magicfootball.ui.main.home.RecommendPeopleBean
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.OtherUtils
import com.velnenor.magicfootball.utils.TimeUtils
import com.velnenor.magicfootball.utils.face.SmileyParser
import com.velnenor.magicfootball.widget.TagTextView
import com.makeramen.roundedimageview.RoundedImageView
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat

/**
 * index is read only by the hot-comment section, which can show only when index is 0. delegate
 * receives the big-image, follow-one and follow-all events from the card.
 */
@SuppressLint("ClickableViewAccessibility")
class DynamicTypeOneProvider(var index: Int, var delegate: DynamicAdapter.DynamicAdapterDelegate) :
    BaseItemProvider<RecommendBean>() {

    /**
     * lateinit, so it must be set through setOnClickListener before a tap on a multi-image grid is
     * released. Otherwise the touch handler's access throws UninitializedPropertyAccessException.
     */
    lateinit var listener: OnClickListener

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    fun setOnClickListener(listener: OnClickListener): DynamicTypeOneProvider {
        this.listener = listener
        return this
    }

    /**
     * BaseItemProvider matches items whose type equals this value to this provider.
     */
    override val itemViewType: Int
        get() = FollowBean.DynamicTyp_TuiJian

    override val layoutId: Int
        get() = R.layout.item_dynamic

    /**
     * Runs on every bind of a recycled holder. Listeners and adapters created here replace those
     * from the holder's previous item.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(baseViewHolder: BaseViewHolder, item: RecommendBean) {

        var consHot = baseViewHolder.getView<LinearLayout>(R.id.cons_hot)
        var ll_hot_comment = baseViewHolder.getView<LinearLayout>(R.id.ll_hot_comment)
        var ll_followlist = baseViewHolder.getView<LinearLayout>(R.id.ll_followlist)
        var ll_comment_1 = baseViewHolder.getView<LinearLayout>(R.id.ll_comment_1)
        var ll_comment_2 = baseViewHolder.getView<LinearLayout>(R.id.ll_comment_2)
        var ll_comment_more = baseViewHolder.getView<LinearLayout>(R.id.ll_comment_more)
        var ll_time = baseViewHolder.getView<LinearLayout>(R.id.ll_time)
        var ll_buy = baseViewHolder.getView<LinearLayout>(R.id.ll_buy)

        var image_big = baseViewHolder.getView<RoundedImageView>(R.id.image_big)

        var tv_follow = baseViewHolder.getView<TextView>(R.id.tv_follow)
        var tv_game_status = baseViewHolder.getView<TextView>(R.id.tv_game_status)

        var rel_image = baseViewHolder.getView<RelativeLayout>(R.id.rel_image)
        var ivAvatar = baseViewHolder.getView<ImageView>(R.id.iv_avatar)
        var ivLike = baseViewHolder.getView<ImageView>(R.id.iv_like)
        var iv_medal1 = baseViewHolder.getView<ImageView>(R.id.iv_medal1)
        var iv_medal2 = baseViewHolder.getView<ImageView>(R.id.iv_medal2)
        var iv_medal3 = baseViewHolder.getView<ImageView>(R.id.iv_medal3)

        var recyclerView_pic = baseViewHolder.getView<RecyclerView>(R.id.recyclerView_pic)
        var recyclerView_followlist = baseViewHolder.getView<RecyclerView>(R.id.recyclerView_followlist)

        // A new adapter is built on each bind, so the suggested-people row never keeps the
        // previous item's data or listeners.
        var followAdapter = NoFollowHorAdapter()

        //头像
        ImageLoader.loadHead(context, ivAvatar, item.userImg)
        //昵称
        baseViewHolder.setText(R.id.tv_people_name, item.nickname)

        //标题
        var tvTitle = baseViewHolder.getView<TagTextView>(R.id.tv_title)
        // An empty or null tag gives an empty list, so the title gets no tag chip. Otherwise the
        // one tag is passed through.
        var tags = ArrayList<String>()
        if (TextUtils.isEmpty(item.tag)) {
            setTextStyle(tvTitle, item.title, tags)
        } else {
            var tag = item.tag
            tags!!.add(tag)
            setTextStyle(tvTitle, item.title, tags)
        }

        //发布时间
        baseViewHolder.setText(R.id.tv_time, item.publishTimeFmt)
        //评论数量
        if (item.totalReplyCount > 0) {
            baseViewHolder.setText(R.id.tv_recommend_num, item.totalReplyCount.toString())
        } else {
            baseViewHolder.setText(R.id.tv_recommend_num, "")
        }
        //点赞数量
        if (item.likeCount > 0) {
            baseViewHolder.setText(R.id.tv_like_num, item.likeCount.toString())
        } else {
            baseViewHolder.setText(R.id.tv_like_num, "")
        }
        //价格
        baseViewHolder.setText(R.id.tv_sj_price, ((item.price).toDouble() * 0.01).toInt().toString())
        //赛事主客队
        if (!(item.game == null)) {
            // Formats startTime as month-day hour:minute, using SimpleDateFormat's default locale
            // and time zone. When game is null, none of the game views are written here and keep
            // whatever they showed before.
            var date = TimeUtils.millis2String(item.game!!.startTime, SimpleDateFormat("MM-dd HH:mm"))

            baseViewHolder.setText(R.id.tv_game_time, date)
            baseViewHolder.setText(R.id.tv_game_time_2, date)

            // With more than one game, both title views show planAmount plus "元"; otherwise both
            // show "home vs away". The two time views also get the same date.
            if (item.gameNum > 1) {
                baseViewHolder.setText(R.id.tv_title_1_2, item.planAmount.toString() + "元")
                baseViewHolder.setText(R.id.tv_title_2, item.planAmount.toString() + "元")
            } else {
                baseViewHolder.setText(R.id.tv_title_1_2, item.game!!.home + " vs " + item.game!!.away)
                baseViewHolder.setText(R.id.tv_title_2, item.game!!.home + " vs " + item.game!!.away)
            }
            var status = item.game!!.state
            // Only states 0 to 5 map to a label. Any other value leaves the status text unchanged.
            if (status == 0) {
                tv_game_status.text = "未开始"
            } else if (status == 1) {
                tv_game_status.text = "进行中"
            } else if (status == 2) {
                tv_game_status.text = "已结束"
            } else if (status == 3) {
                tv_game_status.text = "延期"
            } else if (status == 4) {
                tv_game_status.text = "中断"
            } else if (status == 5) {
                tv_game_status.text = "取消"
            }
        }

        //发布状态
        var userId = item.userId
        // When a user is logged in and is the author, the follow button and buy bar are hidden,
        // and the time row and hot section show. The item's own flags are not consulted.
        var userInfo = LoginUtils.getUserInfo()


        //是否要关注
        if (!(userInfo == null) && userId == userInfo.id) {
            tv_follow.visibility = View.GONE
            ll_buy.visibility = View.GONE
            ll_time.visibility = View.VISIBLE
            consHot.visibility = View.VISIBLE
        } else {
            // The follow button shows only when hasFollow is exactly 0. Any other value hides it.
            if (item.hasFollow == 0) {
                tv_follow.visibility = View.VISIBLE
            } else {
                tv_follow.visibility = View.GONE
            }
            // The buy bar replaces the time row and hot section only for type 1 items the viewer
            // cannot see. Even then, a game in state 2 brings the normal rows back.
            if (!item.hasViewPermissions && item.type == 1) {
                // With no game attached, the game is not finished, so the buy bar is shown.
                if (!(item.game == null)) {
                    if (item.game!!.state == 2) {
                        ll_buy.visibility = View.GONE
                        ll_time.visibility = View.VISIBLE
                        consHot.visibility = View.VISIBLE
                    } else {
                        ll_buy.visibility = View.VISIBLE
                        consHot.visibility = View.GONE
                        ll_time.visibility = View.GONE
                    }
                } else {
                    ll_buy.visibility = View.VISIBLE
                    consHot.visibility = View.GONE
                    ll_time.visibility = View.GONE
                }
            } else {
                ll_buy.visibility = View.GONE
                ll_time.visibility = View.VISIBLE
                consHot.visibility = View.VISIBLE

            }
        }


        //图片
        if (item.imageList.isEmpty()) {
            rel_image.visibility = View.GONE
        } else {
            rel_image.visibility = View.VISIBLE

            var imageList = item.imageList

            // Two or more pictures use the 3-column grid and hide the big image. Exactly one uses
            // the big image with a computed size.
            if (imageList.size > 1) {
                image_big.visibility = View.GONE
                recyclerView_pic.visibility = View.VISIBLE

                // seeBigImage gets the card's adapter position, the tapped picture's index within
                // the grid, its RoundedImageView, and the adapter's imageViewList.
                var imageAdapter = ImageGridAdapter()
                imageAdapter.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        var imageView: RoundedImageView = (view as LinearLayout).findViewById(R.id.im_img)
                        delegate.seeBigImage(baseViewHolder!!.layoutPosition!!, position, imageView, imageAdapter.imageViewList)
                    }
                })

                recyclerView_pic.layoutManager = GridLayoutManager(context, 3)
                recyclerView_pic.adapter = imageAdapter

                // Only the first three pictures are listed. With 5 images the grid shows indices 0
                // to 2.
                if (imageList.size > 3) {
                    imageAdapter.setList(imageList.subList(0, 3))
                } else {
                    imageAdapter.setList(imageList)
                }

                var x = 0f
                var y = 0f
                // Records where a press starts, then treats the release as a tap if the finger
                // moved no more than 5 px on each axis. For example, down at (10,10) and up at
                // (13,14) gives 3 and 4 and counts. Up at (10,17) gives 7 on y and does not. A
                // view id of 0 never fires.
                recyclerView_pic.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            x = event.x
                            y = event.y
                        }
                        if (event.action == MotionEvent.ACTION_UP) {
                            var abs: Float = Math.abs(x - event.x)
                            if (v.id != 0) {
                                if (abs > 5 || Math.abs(y - event.y) > 5) {
                                } else {
                                    listener!!.onClick(item.id)
                                }
                            }
                        }
                        // Returning false leaves the event unconsumed, so the grid's own scrolling
                        // and item clicks still receive it.
                        return false
                    }
                })

            } else {
                image_big.visibility = View.VISIBLE
                recyclerView_pic.visibility = View.GONE

                // Sizes the view from the image's stated width and height before loading, so
                // layout does not depend on when the download finishes.
                var widths = item.imageList[0].imgWidth
                var heights = item.imageList[0].imgHeight
                setImageOneSize(widths, heights, image_big)

                ImageLoader.loadImage(context, image_big, item.imageList[0].url)
            }

        }
        //勋章
        if (!TextUtils.isEmpty(item.medalJson)) {
            // medalJson is treated as a comma-separated list, and each piece is passed to
            // ImageLoader.loadImage as the image source. Without a comma, the whole string is the
            // single medal.
            var s: String = item.medalJson
            if (s.contains(",")) {
                var split: List<String> = s!!.split(",")
                // Two pieces hide the third medal. An empty piece hides its own slot, so "a,"
                // shows only the first medal.
                if (split.size == 2) {
                    iv_medal3.visibility = View.GONE
                    var id1 = split.get(0)
                    if (!TextUtils.isEmpty(id1)) {
                        ImageLoader.loadImage(context,iv_medal1, id1)
                        iv_medal1.visibility = View.VISIBLE
                    } else {
                        iv_medal1.visibility = View.GONE
                    }
                    var id2 = split.get(1)
                    if (!TextUtils.isEmpty(id2)) {
                        ImageLoader.loadImage(context,iv_medal2, id2)
                        iv_medal2.visibility = View.VISIBLE
                    } else {
                        iv_medal2.visibility = View.GONE
                    }
                } else {
                    // With three or more pieces only the first three are used. "a,b,c,d" shows a,
                    // b and c.
                    if (split.size > 2) {
                        var id1 = split.get(0)
                        if (!TextUtils.isEmpty(id1)) {
                            ImageLoader.loadImage(context,iv_medal1, id1)
                            iv_medal1.visibility = View.VISIBLE
                        } else {
                            iv_medal1.visibility = View.GONE
                        }
                        var id2 = split.get(1)
                        if (!TextUtils.isEmpty(id2)) {
                            ImageLoader.loadImage(context,iv_medal2, id2)
                            iv_medal2.visibility = View.VISIBLE
                        } else {
                            iv_medal2.visibility = View.GONE
                        }
                        var id3 = split.get(2)
                        if (!TextUtils.isEmpty(id3)) {
                            ImageLoader.loadImage(context,iv_medal3, id3)
                            iv_medal3.visibility = View.VISIBLE
                        } else {
                            iv_medal3.visibility = View.GONE
                        }
                    }
                }
            } else {
                // One medal shows, and the second and third slots are hidden.
                iv_medal1.visibility = View.VISIBLE
                iv_medal2.visibility = View.GONE
                iv_medal3.visibility = View.GONE
                ImageLoader.loadImage(context,iv_medal1, item.medalJson)
            }
        } else {
            iv_medal1.visibility = View.GONE
            iv_medal2.visibility = View.GONE
            iv_medal3.visibility = View.GONE
        }

        //热门评论
        if (index == 0) {
            // Hot comments need index 0, view permission and a non-empty list. The "more" row is
            // hidden first and shown again only in the two-comment case.
            if (item.hasViewPermissions) {
                if (item.hotReplyList.size > 0) {
                    ll_hot_comment.visibility = View.VISIBLE
                    ll_comment_more.visibility = View.GONE
                    // A list longer than two shows its first two comments.
                    if (item.hotReplyList.size == 1) {
                        ll_comment_1.visibility = View.VISIBLE
                        ll_comment_2.visibility = View.GONE
                        var commentBean: RecommendBean.ReplyBean = item.hotReplyList.get(0)
                        baseViewHolder.setText(R.id.tv_comment_name_1, commentBean.nickname + ": ")
                        baseViewHolder.setText(
                            R.id.tv_comment_content_1,
                            SmileyParser.getInstance(context).addSmileySpans(commentBean.content)
                        )
                    } else if (item.hotReplyList.size >= 2) {
                        ll_comment_1.visibility = View.VISIBLE
                        ll_comment_2.visibility = View.VISIBLE
                        var commentBean: RecommendBean.ReplyBean = item.hotReplyList.get(0)
                        baseViewHolder.setText(R.id.tv_comment_name_1, commentBean.nickname + ": ")
                        baseViewHolder.setText(
                            R.id.tv_comment_content_1,
                            SmileyParser.getInstance(context).addSmileySpans(commentBean.content)
                        )

                        commentBean = item.hotReplyList.get(1)
                        baseViewHolder.setText(R.id.tv_comment_name_2, commentBean.nickname + ": ")
                        baseViewHolder.setText(
                            R.id.tv_comment_content_2,
                            SmileyParser.getInstance(context).addSmileySpans(commentBean.content)
                        )
                        // The "more" row appears only when more replies exist than the two shown.
                        // A totalReplyCount of 5 gives "查看全部5条回复 >"; a count of 2 keeps it hidden.
                        if (item.totalReplyCount > 2) {
                            ll_comment_more.visibility = View.VISIBLE
                            baseViewHolder.setText(R.id.tv_comment_more, "查看全部" + item.totalReplyCount + "条回复 >")
                        }

                    }
                } else {
                    ll_hot_comment.visibility = View.GONE
                }
            } else {
                ll_hot_comment.visibility = View.GONE
            }
        } else {
            ll_hot_comment.visibility = View.GONE

        }

        var tv_roi_tag = baseViewHolder.getView<TextView>(R.id.tv_roi_tag)
        var tv_roi_text = baseViewHolder.getView<TextView>(R.id.tv_roi_text)
        var iv_roi_logo = baseViewHolder.getView<ImageView>(R.id.iv_roi_logo)
        var ll_roi = baseViewHolder.getView<LinearLayout>(R.id.ll_roi)

        //连红推荐标签
        if (item.roiTags.isEmpty() == true) {

            tv_roi_tag.visibility = View.GONE
            ll_roi.visibility = View.GONE
        } else {
            // Only the first ranking tag is used. Type 0 shows the text with its logo row; any
            // other type shows a plain stroked tag instead.
            var tag = item.roiTags.get(0)
            if (tag.type == 0) {
                ll_roi.visibility = View.VISIBLE
                tv_roi_tag.visibility = View.GONE
                tv_roi_text.text = tag.tag
                ImageLoader.loadImage(context,iv_roi_logo,tag.logo)
            } else {
                ll_roi.visibility = View.GONE
                tv_roi_tag.visibility = View.VISIBLE
                tv_roi_tag.text = tag.tag

                tv_roi_tag.setBackgroundResource(R.drawable.bg_tag_stroke2)

            }

        }
        //进入主页问题
        var rl_tag = baseViewHolder.getView<RelativeLayout>(R.id.rv_tag)

        // Opens the author's profile, passing item.userId as the "id" extra.
        rl_tag.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                context.startActivity<UserInfoActivity>(
                    "id" to item.userId
                )
            }
        })


        // hasLike of 0 picks image_like_n; any other value picks image_like_s.
        if (item.hasLike == 0) {
            ivLike.setImageResource(R.mipmap.image_like_n)
        } else {
            ivLike.setImageResource(R.mipmap.image_like_s)
        }

        //推荐关注用户
        if (item.isOpen) {
            // The suggested-people row shows only when isOpen is set and the list is not empty.
            if (item.recomendPeopleList.size > 0) {
                ll_followlist.visibility = View.VISIBLE

                // Registers the three child views whose taps reach the item-child listener below.
                // Any other child tap is not delivered there.
                followAdapter!!.addChildClickViewIds(R.id.tv_follow, R.id.iv_avatar, R.id.tv_people_name)

                val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView_followlist.layoutManager = layoutManager

                recyclerView_followlist.adapter = followAdapter

                followAdapter!!.setList(item.recomendPeopleList)


                var recomendPeopleList: List<RecommendPeopleBean> = item.recomendPeopleList
                // Appends a horizontal footer after the people. Its tap follows the whole list
                // through getView.
                followAdapter!!.addFooterView(getView(recomendPeopleList, baseViewHolder), -1, LinearLayout.HORIZONTAL)

                var firstPos: Int = 0
                var firstOffset: Int = 0


                // Restores the row's scroll from followPosition and followOffset stored on the
                // item, since the row is rebuilt on each bind.
                layoutManager.scrollToPositionWithOffset(item.followPosition, item.followOffset)


                //监听点击事件
                followAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
                    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        val id = view.id
                        when (id) {
                            // Before reporting the follow, reads the adapter position of the
                            // leftmost visible child and its left edge in pixels. Both go to
                            // delegate.onFollowOne with the card's position and the person's id.
                            R.id.tv_follow -> {

                                // 最左边显示的Item位置
                                firstPos = layoutManager.getPosition(layoutManager.getChildAt(0)!!)
                                // 第一个位置的偏移
                                firstOffset = layoutManager.getChildAt(0)!!.left




                                var any: RecommendPeopleBean = adapter.data.get(position) as RecommendPeopleBean
                                delegate.onFollowOne(baseViewHolder!!.layoutPosition, any.id,firstPos,firstOffset)

                            }
                            R.id.iv_avatar -> {
                                // A tap on the avatar or on the name opens that person's profile
                                // with their id as the "id" extra.
                                var any: RecommendPeopleBean = adapter.data.get(position) as RecommendPeopleBean
                                context.startActivity<UserInfoActivity>(
                                    "id" to any.id
                                )
                            }
                            R.id.tv_people_name -> {
                                var any: RecommendPeopleBean = adapter.data.get(position) as RecommendPeopleBean
                                context.startActivity<UserInfoActivity>(
                                    "id" to any.id
                                )
                            }
                        }
                    }
                })
            } else {
                ll_followlist.visibility = View.GONE
            }
        } else {
            ll_followlist.visibility = View.GONE
        }


    }



    /**
     * A title containing "</em>" goes through the search variant of the tag view; any other title
     * uses the plain variant.
     */
    fun setTextStyle(textView: TagTextView, content: String, tags: List<String>) {
        if (content.contains("</em>")) {
            textView.setContentAndTagBySearch(content, tags)
        } else {
            textView.setContentAndTag(content, tags)
        }
    }


    // 按比例缩放单张图片，宽图最宽200dp，高图最高300dp
    fun setImageOneSize(widths: Int, heights: Int, imageView: ImageView) {
        var maxWidth = OtherUtils.dp2px(200f)
        var maxHeight = OtherUtils.dp2px(300f)

        // Images wider than tall are capped on width; all others, squares included, are capped on
        // height. The aspect ratio is kept. With maxWidth 600 px, a 1200x800 image has ratio 1.5
        // and becomes 600x400.
        if (widths > heights) {
            if (widths > maxWidth) {
                var layoutParams1 = imageView.layoutParams
                var w: Int = maxWidth
                var h: Int = (maxWidth.toFloat() / (("" + widths).toFloat() / heights)).toInt()
                layoutParams1.width = w
                layoutParams1.height = h
                imageView.layoutParams = layoutParams1
            } else {
                // Within the cap the image's own numbers are applied directly as pixel sizes, so a
                // 150x100 image gets a 150x100 view.
                var layoutParams1 = imageView.layoutParams
                var w: Int = widths
                var h: Int = heights
                layoutParams1.width = w
                layoutParams1.height = h
                imageView.layoutParams = layoutParams1
            }
        } else {
            // With maxHeight 900 px, a 600x1800 image has ratio 3 and becomes 300x900.
            if (heights > maxHeight) {


                var layoutParams1 = imageView.layoutParams
                var w: Int = (maxHeight.toFloat() / (("" + heights).toFloat() / widths)).toInt()
                var h: Int = maxHeight
                layoutParams1.width = w
                layoutParams1.height = h
                imageView.layoutParams = layoutParams1
            } else {
                var layoutParams1 = imageView.layoutParams
                var w: Int = widths
                var h: Int = heights
                layoutParams1.width = w
                layoutParams1.height = h
                imageView.layoutParams = layoutParams1
            }
        }
    }

    /**
     * Inflates the footer with no parent, shows the number of suggested people, and wires the tap
     * that follows all of them at once.
     */
    fun getView(recomendPeopleList: List<RecommendPeopleBean>, baseViewHolder: BaseViewHolder): View {
        //通过LayoutInflater获取item布局文件
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.item_no_follow_h_footview, null)

        var ll = view.findViewById<LinearLayout>(R.id.ll)
        var tv_num = view.findViewById<TextView>(R.id.tv_num)

        // Shows the list size followed by "位"; a list of 4 shows "4位".
        tv_num.setText(recomendPeopleList.size.toString() + "位")

        ll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var id: String = ""

                // Joins every person's id with a trailing comma, then cuts at the last comma. For
                // ids 3, 8 and 15 this builds "3,8,15," and sends "3,8,15".
                for (i in recomendPeopleList.indices) {
                    val recommendPeopleBean = recomendPeopleList.get(i)
                    id = id + recommendPeopleBean.id.toString() + ","
                }
                // An empty list leaves id empty, so onFollowAll is not called.
                if (!TextUtils.isEmpty(id)) {
                    if (id.contains(",")) {
                        var s = id.lastIndexOf(",")
                        id = id.substring(0, s)
                    }
                    delegate.onFollowAll(baseViewHolder!!.layoutPosition, id)
                }

            }
        })
        return view
    }

    /**
     * Receives the item's id when a picture-grid tap passes the movement check in convert.
     */
    interface OnClickListener {
        fun onClick(id: Int)
    }


}
