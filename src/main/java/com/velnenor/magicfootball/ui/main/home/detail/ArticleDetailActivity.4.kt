package com.velnenor.magicfootball.ui.main.home.detail

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.home.comment.SDynamicDetailsCommentAdapter
import com.velnenor.magicfootball.ui.main.score.scoredetail.ScoreDetailActivity
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import kotlinx.android.synthetic.main.activity_article_detail.*
import org.jetbrains.anko.startActivity

class ArticleDetailActivity : BaseKActivity(), ArticleDetailContract.View {

    private var articleId = 0
    private var page: Int = 0
    private var type: Int = 0
    private var commentAdapter: SDynamicDetailsCommentAdapter? = null
    private var detailBean: DetailBean? = null
    private var slotAdapter: SlotAdapter? = null

    override fun onDataSuccess(bean: DetailBean) {
        detailBean = bean
        no_network.visibility = View.GONE
        // The recommend list is requested for every status, before the status branch.
        getMPresenter().getReommendList(articleId)
        // Status 2 shows linner_layout2 with the near-match and hot lists instead of the article
        // body; none of the fields below are bound in that case.
        if (bean.status == 2) {
            initNearAdapter()
            initDynamicAdapter()
            getMPresenter().getNearMatch()
            getMPresenter().getHotData(page)
            linner_layout2.visibility = View.VISIBLE
            rv_layout1.visibility = View.GONE
            image_more.visibility = View.GONE

        } else {
            image_more.visibility = View.VISIBLE
            linner_layout2.visibility = View.GONE
            rv_layout1.visibility = View.VISIBLE
            // The loading overlay is faded out with R.anim.gradually and hidden only when the
            // animation ends, so it stays in place until the fade finishes. It is started only if
            // the overlay is still visible, so a second load doesn't animate it again.
            if (loading_data.visibility == View.VISIBLE) {
                var animation = AnimationUtils.loadAnimation(this, R.anim.gradually)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        loading_data.visibility = View.GONE
                    }

                    override fun onAnimationStart(animation: Animation?) {

                    }
                })
                loading_data.startAnimation(animation)
            }
            // The comment adapter gets the author's id; it is null-safe, so if the adapter isn't
            // created yet the id is not set.
            commentAdapter?.userId = bean.userId
            tv_title.text = bean.title
            ed_content.setContent(bean.content, bean.hasViewPermissions)
            ImageLoader.loadHead(
                this,
                image_avatar,
                bean.userImg
            )
            ImageLoader.loadHead(
                this,
                image_avatar_top,
                bean.userImg
            )
            tv_username.text = bean.nickname
            tv_nickname_top.text = bean.nickname
            // slotInfo is read through ?. and then forced with !!, so a non-null slotInfo with a
            // null count or a null userImageList throws here or at the list check below.
            if (bean.slotInfo != null && bean.slotInfo?.count!! > 0) {

                ll_solt.visibility = View.VISIBLE
                tv_slot_num.text = String.format("%s", bean.slotInfo?.count)
                // When the list is empty, ll_solt stays visible with only the count shown and no
                // adapter is attached.
                if (bean.slotInfo?.userImageList!!.isNotEmpty()) {
                    val imgList = arrayListOf<String>()
                    for (i in bean.slotInfo?.userImageList!!.indices) {
                        imgList.add(bean.slotInfo?.userImageList!![i])
                    }
                    // Vertical scrolling is disabled so the avatar list sizes to its content
                    // inside the page instead of scrolling on its own.
                    var mlayoutManager = object : FlexboxLayoutManager(this) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    mlayoutManager!!.flexDirection = FlexDirection.ROW
                    mlayoutManager!!.justifyContent = JustifyContent.CENTER
                    mlayoutManager!!.alignItems = AlignItems.CENTER
                    val mList: MutableList<String>
                    // At most 19 avatars are kept; subList returns a view backed by imgList, so
                    // the later add("") grows imgList too.
                    if (imgList.size >= 19) {
                        mList = imgList.subList(0, 19)
                    } else {
                        mList = imgList
                    }

                    // Exactly 10 or 19 avatars use a 10-column grid, giving one full row or two
                    // rows. At 19 a blank entry is appended so the second row also holds 10 cells;
                    // any other count uses the centred flexbox rows.
                    recyclerView_toubi.layoutManager = if (mList.size == 10 || mList.size == 19) {
                        if (mList.size == 19) {
                            mList.add("")
                        }
                        GridLayoutManager(this, 10)
                    } else {
                        mlayoutManager

                    }
                    slotAdapter = SlotAdapter()
                    recyclerView_toubi.adapter = slotAdapter
                    slotAdapter?.setList(mList)
                }

            } else {
                ll_solt.visibility = View.GONE
            }

            // Reads the stored detailBean rather than bean; both refer to the same object after
            // the assignment at the top.
            if (detailBean?.type == 2) {
                tv_publish_time.visibility = View.VISIBLE
                tv_publish_time_top.visibility = View.GONE
                tv_publish_time.text = "发布于：" + bean.publishTimeFmt
            } else {
                tv_publish_time.visibility = View.GONE
                tv_publish_time_top.visibility = View.VISIBLE
                tv_publish_time_top.text = "发布于：" + bean.publishTimeFmt
            }

            if (bean.hasLike == 0) {
                image_liked.setImageResource(R.mipmap.image_like_n)
            } else {
                image_liked.setImageResource(R.mipmap.image_like_s)
            }
            if (bean.likeCount == 0) {
                tv_liked_num.visibility = View.GONE
            } else {
                tv_liked_num.visibility = View.VISIBLE
                tv_liked_num.text = bean.likeCount.toString()
            }

            tv_comment_count.text = "用户评论 "
            tv_title.visibility = View.VISIBLE

            // Type 3 hides the title, recommend, game and reward sections and uses a favourite
            // icon on image_followed; other types use that same view for the slot icon, chosen by
            // hasSlot.
            if (bean.type == 3) {
                ll_recommend.visibility = View.GONE
                detail_line.visibility = View.GONE
                ll_game.visibility = View.GONE
                ll_yingbi.visibility = View.GONE
                tv_title.visibility = View.GONE
                if (bean.hasFavorite == 0) {
                    image_followed.setImageResource(R.mipmap.image_collect_gray_n)
                } else {
                    image_followed.setImageResource(R.mipmap.image_collect_s)
                }
            } else if (bean.type == 2) {
                ll_recommend.visibility = View.VISIBLE
                detail_line.visibility = View.VISIBLE
                ll_game.visibility = View.GONE
                if (bean.hasSlot == 1) {
                    image_followed.setImageResource(R.mipmap.image_toubi_n)
                } else {
                    image_followed.setImageResource(R.mipmap.image_toubi_sm)
                }

            } else {
                ll_recommend.visibility = View.VISIBLE
                detail_line.visibility = View.VISIBLE
                if (bean.hasSlot == 1) {
                    image_followed.setImageResource(R.mipmap.image_toubi_n)
                } else {
                    image_followed.setImageResource(R.mipmap.image_toubi_sm)
                }
                // Only types other than 2 and 3 reach the plan-type branches. yapan and daxiao
                // hide tv_draw and use the flat middle background; oupan keeps the draw column and
                // uses the normal middle background.
                if (bean.planType == "yapan") {
                    ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_f)
                    if (bean.gameList.size > 0) {
                        ll_game.visibility = View.VISIBLE
                        // Only the first game in gameList is shown in the single-match card.
                        var gamesBean = bean.gameList[0]
                        tv_league_type.text = gamesBean.league
                        setGameStatus(gamesBean)
                        ImageLoader.loadImage(this, image_home, gamesBean.homeLogo)
                        ImageLoader.loadImage(this, image_away, gamesBean.awayLogo)
                        tv_home.text = gamesBean.home
                        tv_away.text = gamesBean.away
                        tv_draw.visibility = View.GONE
                        setRoiData()
                        // With view permission the predicted side is highlighted in white with an
                        // arrow and its value comes from gamesBean.odds; the other columns come
                        // from yazhiOdds. Without permission no side is highlighted and all three
                        // values come from yazhiOdds.
                        if (bean.hasViewPermissions) {
                            // Any guess other than "home" is treated as the away side.
                            if (gamesBean.guess == "home") {
                                image_j_left.visibility = View.VISIBLE
                                tv_win.setTextColor(resources.getColor(R.color.white))
                                tv_win_num.setTextColor(resources.getColor(R.color.white))
                                ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_s)
                                tv_win.text = "主胜"
                                tv_win_num.text = gamesBean.odds
                                if (gamesBean.yazhiOdds != null) {
                                    // In the handicap layout the middle column carries the
                                    // handicap line, not a draw, so its label is left blank.
                                    tv_draw.text = ""
                                    tv_draw_num.text = gamesBean.yazhiOdds.handicap
                                    tv_loss.text = "客胜"
                                    tv_loss_num.text = gamesBean.yazhiOdds.away
                                }
                            } else {
                                image_j_right.visibility = View.VISIBLE
                                ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_s)
                                tv_loss.setTextColor(resources.getColor(R.color.white))
                                tv_loss_num.setTextColor(resources.getColor(R.color.white))
                                tv_loss.text = "客胜"
                                tv_loss_num.text = gamesBean.odds
                                if (gamesBean.yazhiOdds != null) {
                                    tv_win.text = "主胜"
                                    tv_win_num.text = gamesBean.yazhiOdds.home
                                    tv_draw.text = ""
                                    tv_draw_num.text = gamesBean.yazhiOdds.handicap
                                }
                            }
                        } else {
                            tv_win.text = "主胜"
                            tv_draw.text = ""
                            tv_loss.text = "客胜"
                            if (gamesBean.yazhiOdds != null) {
                                tv_win_num.text = gamesBean.yazhiOdds.home
                                tv_draw_num.text = gamesBean.yazhiOdds.handicap
                                tv_loss_num.text = gamesBean.yazhiOdds.away
                            }
                        }
                    } else {
                        ll_game.visibility = View.GONE
                    }
                } else if (bean.planType == "oupan") {// 欧盘
                    ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_n)
                    if (bean.gameList.size > 0) {
                        ll_game.visibility = View.VISIBLE
                        var gamesBean = bean.gameList[0]
                        tv_league_type.text = gamesBean.league
                        setGameStatus(gamesBean)
                        ImageLoader.loadImage(this, image_home, gamesBean.homeLogo)
                        ImageLoader.loadImage(this, image_away, gamesBean.awayLogo)
                        tv_home.text = gamesBean.home
                        tv_away.text = gamesBean.away
                        setRoiData()
                        if (bean.hasViewPermissions) {
                            // For oupan, guess "3" is home win, "1" is draw, and anything else is
                            // drawn as the away side.
                            if (gamesBean.guess == "3") {
                                image_j_left.visibility = View.VISIBLE
                                ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_s)
                                tv_win.setTextColor(resources.getColor(R.color.white))
                                tv_win_num.setTextColor(resources.getColor(R.color.white))
                                tv_win.text = "主胜"
                                tv_win_num.text = gamesBean.odds
                                if (gamesBean.oupanOdds != null) {
                                    tv_draw.text = "平"
                                    tv_draw_num.text = gamesBean.oupanOdds.draw
                                    tv_loss.text = "客胜"
                                    tv_loss_num.text = gamesBean.oupanOdds.loss
                                }
                            } else if (gamesBean.guess == "1") {
                                image_j_middle.visibility = View.VISIBLE
                                ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_s)
                                tv_draw.setTextColor(resources.getColor(R.color.white))
                                tv_draw_num.setTextColor(resources.getColor(R.color.white))
                                tv_draw.text = "平"
                                tv_draw_num.text = gamesBean.odds
                                if (gamesBean.oupanOdds != null) {
                                    tv_win.text = "主胜"
                                    tv_win_num.text = gamesBean.oupanOdds.win
                                    tv_loss.text = "客胜"
                                    tv_loss_num.text = gamesBean.oupanOdds.loss
                                }
                            } else {
                                image_j_right.visibility = View.VISIBLE
                                ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_s)
                                tv_loss.setTextColor(resources.getColor(R.color.white))
                                tv_loss_num.setTextColor(resources.getColor(R.color.white))
                                tv_loss.text = "客胜"
                                tv_loss_num.text = gamesBean.odds
                                if (gamesBean.oupanOdds != null) {
                                    tv_win.text = "主胜"
                                    tv_win_num.text = gamesBean.oupanOdds.win
                                    tv_draw.text = "平"
                                    tv_draw_num.text = gamesBean.oupanOdds.draw
                                }
                            }
                        } else {
                            tv_win.text = "主胜"
                            tv_draw.text = "平"
                            tv_loss.text = "客胜"
                            if (gamesBean.oupanOdds != null) {
                                tv_win_num.text = gamesBean.oupanOdds.win
                                tv_draw_num.text = gamesBean.oupanOdds.draw
                                tv_loss_num.text = gamesBean.oupanOdds.loss
                            }
                        }
                    } else {
                        ll_game.visibility = View.GONE
                    }
                } else if (bean.planType == "daxiao") {//大小球 dx
                    ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_f)
                    if (bean.gameList.size > 0) {
                        ll_game.visibility = View.VISIBLE
                        var gamesBean = bean.gameList[0]
                        tv_league_type.text = gamesBean.league
                        setGameStatus(gamesBean)
                        ImageLoader.loadImage(this, image_home, gamesBean.homeLogo)
                        ImageLoader.loadImage(this, image_away, gamesBean.awayLogo)
                        tv_home.text = gamesBean.home
                        tv_away.text = gamesBean.away
                        tv_draw.visibility = View.GONE
                        setRoiData()
                        if (bean.hasViewPermissions) {
                            // For daxiao, any guess other than "da" is treated as the under side;
                            // the middle column holds the goal line.
                            if (gamesBean.guess == "da") {
                                image_j_left.visibility = View.VISIBLE
                                tv_win.setTextColor(resources.getColor(R.color.white))
                                tv_win_num.setTextColor(resources.getColor(R.color.white))
                                ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_s)
                                tv_win.text = "大球"
                                tv_win_num.text = gamesBean.odds
                                if (gamesBean.daxiaoOdds != null) {
                                    tv_draw.text = ""
                                    tv_draw_num.text = gamesBean.daxiaoOdds.handicap
                                    tv_loss.text = "小球"
                                    tv_loss_num.text = gamesBean.daxiaoOdds.under
                                }
                            } else {
                                image_j_right.visibility = View.VISIBLE
                                tv_loss.setTextColor(resources.getColor(R.color.white))
                                ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_s)
                                tv_loss_num.setTextColor(resources.getColor(R.color.white))
                                tv_loss.text = "小球"
                                tv_loss_num.text = gamesBean.odds
                                if (gamesBean.daxiaoOdds != null) {
                                    tv_win.text = "大球"
                                    tv_win_num.text = gamesBean.daxiaoOdds.over
                                    tv_draw.text = ""
                                    tv_draw_num.text = gamesBean.daxiaoOdds.handicap
                                }
                            }
                        } else {
                            tv_win.text = "大球"
                            tv_draw.text = ""
                            tv_loss.text = "小球"
                            if (gamesBean.daxiaoOdds != null) {
                                tv_win_num.text = gamesBean.daxiaoOdds.over
                                tv_draw_num.text = gamesBean.daxiaoOdds.handicap
                                tv_loss_num.text = gamesBean.daxiaoOdds.under
                            }
                        }
                    } else {
                        ll_game.visibility = View.GONE
                    }
                } else if (bean.planType == "jingcai") {
                    ll_game.visibility = View.GONE
                    ll_jingcai.visibility = View.VISIBLE
                    // The return-rate badge is shown only once a result exists; "win" and
                    // "win_half" use the winning style and every other non-empty result uses the
                    // loss style.
                    if (!TextUtils.isEmpty(bean.result)) {
                        ll_hbl_center.visibility = View.VISIBLE
                        tv_now_hbl_center.text = bean.roi.toString() + "%"
                        if (bean.result == "win" || bean.result == "win_half") {
                            tv_huibaolvleft.setBackgroundResource(R.drawable.bg_hbl1)
                            tv_now_hbl_center.setBackgroundResource(R.drawable.bg_hbl_r1)
                            tv_huibaolvleft.setTextColor(resources.getColor(R.color.color_bg_unread))
                            tv_now_hbl_center.setTextColor(resources.getColor(R.color.white))
                        } else {
                            tv_huibaolvleft.setBackgroundResource(R.drawable.bg_hbl_loss)
                            tv_now_hbl_center.setBackgroundResource(R.drawable.bg_hbl_loss_r)
                            tv_huibaolvleft.setTextColor(resources.getColor(R.color.color_828))
                            tv_now_hbl_center.setTextColor(resources.getColor(R.color.color_828))

                        }

                    } else {
                        ll_hbl_center.visibility = View.GONE
                    }

                    // setJingCaiRow is skipped for an empty gameList, leaving the jingcai rows as
                    // they are.
                    if (bean.gameList.size > 0) {
                        setJingCaiRow(bean)
                    }

                } else if (bean.planType == "nine") {
                    ll_game.visibility = View.GONE
                    ll_frtn.visibility = View.VISIBLE
                    if (bean.gameList.isNotEmpty()) {
                        setTableData(bean.gameList)
                    }
                    setLotterInfo(bean)
                } else if (bean.planType == "frtn") {
                    ll_game.visibility = View.GONE
                    ll_frtn.visibility = View.VISIBLE
                    if (bean.gameList.isNotEmpty()) {
                        setTableData(bean.gameList)
                    }
                    setLotterInfo(bean)
                }

            }
            // The author viewing their own post never sees the follow buttons and always sees the
            // comment sections, whatever hasViewPermissions says. If no user is logged in the id
            // is null, so this doesn't match and the visitor branch runs.
            if (bean.userId == LoginUtils.getUserInfo()?.id) {
                tv_followed.visibility = View.GONE
                tv_follow_top.visibility = View.GONE
                ll_commend.visibility = View.VISIBLE
                ll_comment_all.visibility = View.VISIBLE
                if (bean.type == 3) {
                    ll_yingbi.visibility = View.GONE
                } else {
                    ll_yingbi.visibility = View.VISIBLE
                }
            } else {
                if (bean.hasFollow == 0) {
                    tv_followed.visibility = View.VISIBLE
                    tv_follow_top.visibility = View.VISIBLE
                } else {
                    tv_followed.visibility = View.GONE
                    tv_follow_top.visibility = View.GONE
                }
                if (bean.hasViewPermissions) {
                    ll_commend.visibility = View.VISIBLE
                    if (bean.type == 3) {
                        ll_yingbi.visibility = View.GONE
                    } else {
                        ll_yingbi.visibility = View.VISIBLE
                    }
                    ll_comment_all.visibility = View.VISIBLE
                    ll_payed.visibility = View.GONE
                    layout_nopay.visibility = View.GONE
                } else {
                    layout_nopay.visibility = View.VISIBLE
                    ll_yingbi.visibility = View.GONE
                    ll_payed.visibility = View.VISIBLE
                    ll_commend.visibility = View.GONE
                    ll_comment_all.visibility = View.GONE
                    // price is divided as an integer, so any remainder below 100 is dropped: a
                    // price of 250 shows as 2.
                    tv_num.text = (bean.price / 100).toString()
                    tv_jc_sf1.text = "-"
                    tv_jc_sf2.visibility = View.GONE
                    tv_jc_sf3.text = "-"
                    tv_jc_sf4.visibility = View.GONE
                    tv_jc_sf5.text = "-"
                    tv_jc_sf6.visibility = View.GONE
                    tv_jc_sf7.text = "-"
                    tv_jc_sf8.visibility = View.GONE
                    tv_row_money_two.text = "预计奖金:-"
                    tv_row31.text = "-"
                    tv_row32.text = "-"
                    tv_row33.text = "-"
                    tv_row34.text = "-"
                    tv_row35.text = "-"
                    tv_row36.text = "-"
                    tv_row37.text = "-"
                    tv_row38.text = "-"
                    tv_row39.text = "-"
                    tv_row310.text = "-"
                    tv_row311.text = "-"
                    tv_row312.text = "-"
                    tv_row313.text = "-"
                    tv_row314.text = "-"

                }
            }

            // The listener reads gameList[0] when clicked, so it assumes at least one game;
            // ll_game is only made visible in branches that checked gameList is not empty.
            ll_game.setOnClickListener {
                startActivity<ScoreDetailActivity>("id" to bean.gameList[0].gid)
            }

            tv_nopay.setOnClickListener {
                // The click re-reads the current detail instead of the captured bean, so a later
                // load's price is used; it does nothing if no detail is held.
                if (getDetailBean() == null) return@setOnClickListener
                getMPresenter().onPayView(getDetailBean()!!.price, "buy", arrayListOf(), getPayType())
            }
        }

    }


}
