/*
 * Shows a read-only preview of a football article and, depending on the "type" extra, one matching
 * bet panel under it. initView reads all the extras and fills in the title, the rich-text body and
 * the header with the logged-in user. It then reveals one of three panels: the odds bar for oupei,
 * yapan and daxiao, the four-row jingcai table, or the fourteen-row table that nine and frtn
 * share. Only the odds types go on to the presenter in initData, using gid. The match that comes
 * back is drawn by onDataSuccess together with the saved checkedIndex, so type, gid and
 * checkedIndex must already be set by initView before initData or that callback reads them.
 */
package com.velnenor.magicfootball.ui.main.release.see

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.GamesBean
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.widget.CircleImageView

import jp.wasabeef.richeditor.RichEditor

/**
 * Passes itself to the presenter as the contract's View. It receives a fetched match through
 * onDataSuccess and errors through onFail and onNetWorkFail, the overridden callbacks at the
 * bottom.
 */
class ArticleSeeActivity : BaseKActivity(), ArticleSeeContract.View {
    /**
     * Match id, used only by the odds types. It stays 0 when the extra is missing, and initData
     * then still sends "0" to the presenter.
     */
    var gid = 0
    /**
     * Which of the three odds cells was picked: 0 is left, 1 is center and 2 is right. The default
     * -1 matches no branch of the when in onDataSuccess, so the layout's own backgrounds and
     * colours stay.
     */
    var checkedIndex = -1
    /**
     * Panel selector read from the "type" extra. The string comparisons in initView, initData and
     * onDataSuccess all depend on it, and an unknown value simply matches none of them.
     */
    var type = ""

    /**
     * Title, league and the article HTML all come from extras. Because toString is called on a
     * nullable String, each of them becomes the text "null" when its extra is absent.
     */
    var title = ""
    var league = ""
    var content = ""

    override fun layoutId(): Int = R.layout.activity_article_see

    /**
     * Built lazily on first use, which is the attachView call at the start of initView, so the
     * presenter exists and is attached before initData asks it for data.
     */
    val mPresenter by lazy { ArticleSeePresenter(this) }
    override fun initView() {
        mPresenter.attachView(this)
        // Casting to String? and then calling toString turns a missing extra into the text "null".
        // That text is not empty and equals none of the branch names below, so no bet panel is
        // revealed.
        type = (intent.getStringExtra("type") as String?).toString()
        league = (intent.getStringExtra("league") as String?).toString()
        title = intent.getStringExtra("title").toString()
        content = intent.getStringExtra("content").toString()

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.setText(title)
        if (!TextUtils.isEmpty(type)) {
            // The three odds types share one bottom bar. Each saves gid and checkedIndex for
            // initData and onDataSuccess and writes its own label into tv_name_tag. That label is
            // overwritten with the league once these branches are done.
            if (type == "oupei") {//欧赔
                // The defaults match the field initialisers, so a missing extra leaves gid at 0
                // and checkedIndex at -1.
                gid = intent.getIntExtra("gid", 0)
                checkedIndex = intent.getIntExtra("checkedIndex", -1)
                val llBottomOu = findViewById<LinearLayout>(R.id.ll_bottom_ou)
                llBottomOu.visibility = View.VISIBLE
                val nameTag = findViewById<TextView>(R.id.tv_name_tag)
                nameTag.setText("欧赔")
            } else if (type == "yapan") {
                gid = intent.getIntExtra("gid", 0)
                checkedIndex = intent.getIntExtra("checkedIndex", -1)
                val llBottomOu = findViewById<LinearLayout>(R.id.ll_bottom_ou)
                llBottomOu.visibility = View.VISIBLE
                val nameTag = findViewById<TextView>(R.id.tv_name_tag)
                nameTag.setText("亚盘")
            } else if (type == "daxiao") {
                gid = intent.getIntExtra("gid", 0)
                checkedIndex = intent.getIntExtra("checkedIndex", -1)
                val llBottomOu = findViewById<LinearLayout>(R.id.ll_bottom_ou)
                llBottomOu.visibility = View.VISIBLE
                val nameTag = findViewById<TextView>(R.id.tv_name_tag)
                nameTag.setText("大小球")
            } else if (type == "jingcai") {
                // The jingcai panel is drawn entirely from extras. The match list arrives as a
                // Serializable and is cast unchecked to List<GamesBean>, and if the extra is
                // absent the cast of null to a non-null List throws.
                val viewJingcai = findViewById<View>(R.id.view_jingcai)
                viewJingcai.visibility = View.VISIBLE
                val list = intent.getSerializableExtra("datalist") as List<GamesBean>
                setJingCaiRow(list)
                // A missing money extra is rendered by the string template as "金额: null".
                val money = intent.getStringExtra("money")
                val tvRowMoneyText = findViewById<TextView>(R.id.tv_row_money)
                tvRowMoneyText.setText("金额: $money")
            } else if (type == "nine") {
                // nine uses the fourteen-row table view. It fills it through setTableData and
                // writes the amount into tv_row5 with no prefix, unlike the "金额:" label in the
                // jingcai panel.
                val view14chang = findViewById<LinearLayout>(R.id.view_14chang)
                view14chang.visibility = View.VISIBLE
                val list = intent.getSerializableExtra("datalist") as List<GamesBean>
                setTableData(list)
                val money = intent.getStringExtra("money")
                val tvRowMoneyText = findViewById<TextView>(R.id.tv_row5)
                tvRowMoneyText.setText(money)
            } else if (type == "frtn") {
                // frtn repeats the nine branch step for step, using the same views and the same
                // table.
                val view14chang = findViewById<LinearLayout>(R.id.view_14chang)
                view14chang.visibility = View.VISIBLE
                val list = intent.getSerializableExtra("datalist") as List<GamesBean>
                setTableData(list)
                val money = intent.getStringExtra("money")
                val tvRowMoneyText = findViewById<TextView>(R.id.tv_row5)
                tvRowMoneyText.setText(money)
            }
        }

        // The back arrow only finishes this screen.
        findViewById<ImageView>(R.id.image_back).setOnClickListener { v -> finish() }
        // Switches the compact header on scroll. Once the scroll offset passes the bottom edge of
        // ll_name (its y plus its height), the small name bar ll_name_top appears, and scrolling
        // back above that edge hides it again. For example, ll_name at y 200 with height 80 gives
        // a threshold of 280, so scrollY 300 shows the bar and 250 hides it.
        findViewById<NestedScrollView>(R.id.scroll_view).setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY > (findViewById<LinearLayout>(R.id.ll_name).y + findViewById<LinearLayout>(R.id.ll_name).height)) {
                findViewById<TextView>(R.id.tv_title_top).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_name_top).visibility = View.VISIBLE
            } else {
                // tv_title_top is set GONE in this branch as well as the other, so the scroll
                // position never makes it visible.
                findViewById<LinearLayout>(R.id.ll_name_top).visibility = View.GONE
                findViewById<TextView>(R.id.tv_title_top).visibility = View.GONE
            }
        }
        // This runs after the type branches, so tv_name_tag ends up showing the league for every
        // type and replaces any odds label set above.
        val nameTag = findViewById<TextView>(R.id.tv_name_tag)
        nameTag.setText(league)
        findViewById<RichEditor>(R.id.ed_content).setBaseUrl("http://api.example/html/editor/v1/")
        findViewById<RichEditor>(R.id.ed_content).loadUrlWithCode("", "", "")
        // The article HTML is pushed in only after the editor has had its base URL and page set on
        // the two lines above.
        findViewById<RichEditor>(R.id.ed_content).setContent(this.content, false)

        // Turning input off lets the body be read and scrolled but not edited.
        findViewById<RichEditor>(R.id.ed_content).setInputEnabled(false)


        // The avatar and nickname come from the logged-in user, not from the article's extras.
        // getUserInfo is called once per line, and the safe call passes null on when no user info
        // is returned. The large header (iv_avatar, tv_nickname) and the compact bar
        // (image_avatar, tv_name) get the same values.
        ImageLoader.loadHead(this, findViewById<ImageView>(R.id.iv_avatar), LoginUtils.getUserInfo()?.userImg)
        ImageLoader.loadHead(this, findViewById<CircleImageView>(R.id.image_avatar), LoginUtils.getUserInfo()?.userImg)
        findViewById<TextView>(R.id.tv_nickname).setText(LoginUtils.getUserInfo()?.nickname)
        findViewById<TextView>(R.id.tv_name).setText(LoginUtils.getUserInfo()?.nickname)
        findViewById<ImageView>(R.id.image_more).visibility = View.GONE//gone隐藏后点击事件也没有了
    }

    /**
     * Only the three odds types need a server call, because jingcai, nine and frtn were drawn
     * completely from extras in initView. gid is sent as a string, so an id of 12 is sent as "12".
     */
    override fun initData() {
        if (!TextUtils.isEmpty(type)) {
            if (type == "oupei" || type == "yapan" || type == "daxiao") {
                mPresenter.getData(gid.toString())
            }
        }
    }

    /**
     * Receives the match for the odds types. It first shows the start time, both team names and
     * the logos, loading each logo only when it is not null. It then uses checkedIndex to style
     * the three cells, and finally lets type choose which odds list supplies their text.
     */
    override fun onDataSuccess(ouPeiBean: GamesBean) {
        findViewById<TextView>(R.id.tv_time_ou).setText(ouPeiBean.startTimeFmt)
        findViewById<TextView>(R.id.tv_home).setText(ouPeiBean.home)
        findViewById<TextView>(R.id.tv_away).setText(ouPeiBean.away)
        if (ouPeiBean.homeImg != null) {
            ImageLoader.loadImage(this, findViewById<ImageView>(R.id.image_home), ouPeiBean.homeImg.toString())
        }
        if (ouPeiBean.awayImg != null) {
            ImageLoader.loadImage(this, findViewById<ImageView>(R.id.image_away), ouPeiBean.awayImg.toString())
        }

        // Cell highlight. With 0, the left cell gets the selected background, its bottom marker
        // and white text, and 2 does the same for the right cell. With 1, all three cells are
        // reset to the plain look, so the center cell never appears selected.
        when (checkedIndex) {
            0 -> {
                findViewById<RelativeLayout>(R.id.ll_zs_left).setBackgroundResource(R.drawable.bg_zs_left_s)
                findViewById<ImageView>(R.id.image_bottom_left).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_left).setTextColor(resources.getColor(R.color.white))
                if (type == "oupei") {
                    // The plain center background depends on type: bg_zs_midle_n for oupei and
                    // bg_zs_midle_f for yapan and daxiao.
                    findViewById<RelativeLayout>(R.id.ll_zs_midle).setBackgroundResource(R.drawable.bg_zs_midle_n)
                    findViewById<ImageView>(R.id.image_bottom_center).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_center).setTextColor(resources.getColor(R.color.color_text_808))
                } else {
                    findViewById<RelativeLayout>(R.id.ll_zs_midle).setBackgroundResource(R.drawable.bg_zs_midle_f)
                    findViewById<ImageView>(R.id.image_bottom_center).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_center).setTextColor(resources.getColor(R.color.color_text_808))
                }
                findViewById<RelativeLayout>(R.id.ll_zs_right).setBackgroundResource(R.drawable.bg_zs_right_n)
                findViewById<ImageView>(R.id.image_bottom_right).visibility = View.GONE
                findViewById<TextView>(R.id.tv_right).setTextColor(resources.getColor(R.color.color_text_808))

            }
            1 -> {
                findViewById<RelativeLayout>(R.id.ll_zs_left).setBackgroundResource(R.drawable.bg_zs_left_n)
                findViewById<ImageView>(R.id.image_bottom_left).visibility = View.GONE
                findViewById<TextView>(R.id.tv_left).setTextColor(resources.getColor(R.color.color_text_808))
                if (type == "oupei") {
                    findViewById<RelativeLayout>(R.id.ll_zs_midle).setBackgroundResource(R.drawable.bg_zs_midle_n)
                    findViewById<ImageView>(R.id.image_bottom_center).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_center).setTextColor(resources.getColor(R.color.color_text_808))
                } else {
                    findViewById<RelativeLayout>(R.id.ll_zs_midle).setBackgroundResource(R.drawable.bg_zs_midle_f)
                    findViewById<ImageView>(R.id.image_bottom_center).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_center).setTextColor(resources.getColor(R.color.color_text_808))
                }
                findViewById<RelativeLayout>(R.id.ll_zs_right).setBackgroundResource(R.drawable.bg_zs_right_n)
                findViewById<ImageView>(R.id.image_bottom_right).visibility = View.GONE
                findViewById<TextView>(R.id.tv_right).setTextColor(resources.getColor(R.color.color_text_808))
            }
            2 -> {
                findViewById<RelativeLayout>(R.id.ll_zs_left).setBackgroundResource(R.drawable.bg_zs_left_n)
                findViewById<ImageView>(R.id.image_bottom_left).visibility = View.GONE
                findViewById<TextView>(R.id.tv_left).setTextColor(resources.getColor(R.color.color_text_808))
                if (type == "oupei") {
                    findViewById<RelativeLayout>(R.id.ll_zs_midle).setBackgroundResource(R.drawable.bg_zs_midle_n)
                    findViewById<ImageView>(R.id.image_bottom_center).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_center).setTextColor(resources.getColor(R.color.color_text_808))
                } else {
                    findViewById<RelativeLayout>(R.id.ll_zs_midle).setBackgroundResource(R.drawable.bg_zs_midle_f)
                    findViewById<ImageView>(R.id.image_bottom_center).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_center).setTextColor(resources.getColor(R.color.color_text_808))
                }
                // The mirror of case 0, with the right cell highlighted and the left and center
                // cells reset.
                findViewById<RelativeLayout>(R.id.ll_zs_right).setBackgroundResource(R.drawable.bg_zs_right_s)
                findViewById<ImageView>(R.id.image_bottom_right).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_right).setTextColor(resources.getColor(R.color.white))
            }
        }
        // Each type reads only the first entry of its odds list, so that list needs at least one
        // item or get(0) throws. Values are formatted with two decimals, so a win of 2.5 becomes
        // "主胜 2.50". String.format without a Locale uses the device's default locale, so the
        // decimal separator follows it.
        if (type == "oupei") {
            findViewById<TextView>(R.id.tv_left).setText("主胜 ${String.format("%.2f", ouPeiBean.ouzhiOdds.get(0).win.toFloat())}")
            findViewById<TextView>(R.id.tv_center).setText("平 ${String.format("%.2f", ouPeiBean.ouzhiOdds.get(0).draw.toFloat())}")
            findViewById<TextView>(R.id.tv_right).setText("客胜 ${String.format("%.2f", ouPeiBean.ouzhiOdds.get(0).loss.toFloat())}")
        } else if (type == "yapan") {
            findViewById<TextView>(R.id.tv_left).setText("主胜 ${String.format("%.2f", ouPeiBean.yazhiOdds.get(0).home.toFloat())}")
            // For yapan the center cell shows fixed text, not a value from yazhiOdds.
            findViewById<TextView>(R.id.tv_center).setText("半球")
            findViewById<TextView>(R.id.tv_right).setText("客胜 ${String.format("%.2f", ouPeiBean.yazhiOdds.get(0).away.toFloat())}")
        } else if (type == "daxiao") {
            findViewById<TextView>(R.id.tv_left).setText("大球 ${String.format("%.2f", ouPeiBean.daxiaoOdds.get(0).over.toFloat())}")
            // For daxiao the center cell shows the handicap line itself with no label, so 2.5 is
            // shown as "2.50".
            findViewById<TextView>(R.id.tv_center).setText("${String.format("%.2f", ouPeiBean.daxiaoOdds.get(0).handicap.toFloat())}")
            findViewById<TextView>(R.id.tv_right).setText("小球 ${String.format("%.2f", ouPeiBean.daxiaoOdds.get(0).under.toFloat())}")
        }
    }

    /**
     * Fills the jingcai table for two to four matches. Rows one and two are filled for every size
     * handled here, and tr_row3 and tr_row4 are then shown or hidden to fit. A list of any other
     * size, including an empty one, leaves the table exactly as the layout defines it.
     */
    fun setJingCaiRow(list: List<GamesBean>) {
        if (list.size == 2) {
            val gamesBean1 = list.get(0)
            findViewById<TextView>(R.id.tv_jc_home1).setText(gamesBean1.home)
            findViewById<TextView>(R.id.tv_jc_away1).setText(gamesBean1.away)

            val gamesBean2 = list.get(1)
            findViewById<TextView>(R.id.tv_jc_home2).setText(gamesBean2.home)
            findViewById<TextView>(R.id.tv_jc_away2).setText(gamesBean2.away)

            // With two matches, the third and fourth rows are hidden, so no stale text from the
            // layout is shown in them.
            findViewById<TableRow>(R.id.tr_row3).visibility = View.GONE
            findViewById<TableRow>(R.id.tr_row4).visibility = View.GONE
        } else if (list.size == 3) {
            val gamesBean1 = list.get(0)
            findViewById<TextView>(R.id.tv_jc_home1).setText(gamesBean1.home)
            findViewById<TextView>(R.id.tv_jc_away1).setText(gamesBean1.away)

            val gamesBean2 = list.get(1)
            findViewById<TextView>(R.id.tv_jc_home2).setText(gamesBean2.home)
            findViewById<TextView>(R.id.tv_jc_away2).setText(gamesBean2.away)

            val gamesBean3 = list.get(2)
            findViewById<TextView>(R.id.tv_jc_home3).setText(gamesBean3.home)
            findViewById<TextView>(R.id.tv_jc_away3).setText(gamesBean3.away)

            // With three matches, rows one to three are filled, tr_row3 is shown and tr_row4 is
            // hidden.
            findViewById<TableRow>(R.id.tr_row3).visibility = View.VISIBLE
            findViewById<TableRow>(R.id.tr_row4).visibility = View.GONE
        } else if (list.size == 4) {
            val gamesBean1 = list.get(0)
            findViewById<TextView>(R.id.tv_jc_home1).setText(gamesBean1.home)
            findViewById<TextView>(R.id.tv_jc_away1).setText(gamesBean1.away)

            val gamesBean2 = list.get(1)
            findViewById<TextView>(R.id.tv_jc_home2).setText(gamesBean2.home)
            findViewById<TextView>(R.id.tv_jc_away2).setText(gamesBean2.away)

            val gamesBean3 = list.get(2)
            findViewById<TextView>(R.id.tv_jc_home3).setText(gamesBean3.home)
            findViewById<TextView>(R.id.tv_jc_away3).setText(gamesBean3.away)

            val gamesBean4 = list.get(3)
            findViewById<TextView>(R.id.tv_jc_home4).setText(gamesBean4.home)
            findViewById<TextView>(R.id.tv_jc_away4).setText(gamesBean4.away)

            // With four matches, every row is filled and both optional rows are made visible.
            findViewById<TableRow>(R.id.tr_row3).visibility = View.VISIBLE
            findViewById<TableRow>(R.id.tr_row4).visibility = View.VISIBLE
        }


    }

    /**
     * Fills the fourteen-match table. The ids follow tv_row2N for home, tv_row3N for the pick and
     * tv_row4N for away, where N is the match's position counted from 1. Match 10, for example, is
     * dataList[9] written to tv_row210, tv_row310 and tv_row410.
     */
    fun setTableData(dataList: List<GamesBean>) {
        // Only a list of exactly 14 is drawn. Any other size leaves every cell of the table as the
        // layout defines it.
        if (dataList.size == 14) {
//            14场
            //第一场
            var bean1 = dataList.get(0)
            findViewById<TextView>(R.id.tv_row21).setText(bean1.home)
            findViewById<TextView>(R.id.tv_row41).setText(bean1.away)
            var strGuess1 = ""
            // The pick code comes from the first ouzhiOdds entry: 3 for left, 1 for center and 0
            // for right, joined in that order. Left and right checked gives "3" + "" + "0" = "30",
            // and all three checked gives "310". Each if-expression mixes an Int and a String, so
            // each result is turned into text before joining.
            if (bean1.ouzhiOdds.size > 0) {
                var ouzhiOdds1 = bean1.ouzhiOdds.get(0)
                var strLeft = if (ouzhiOdds1.isLeftchecked) (3) else ("")
                var strCenter = if (ouzhiOdds1.isCenterchecked) (1) else ("")
                var strRight = if (ouzhiOdds1.isRightchecked) (0) else ("")
                strGuess1 = strLeft.toString() + strCenter.toString() + strRight.toString()
                // If no box is checked, the joined string is empty and is shown as "-", the same
                // as a match that has no odds entries at all.
                if (TextUtils.isEmpty(strGuess1)) {
                    findViewById<TextView>(R.id.tv_row31).setText("-")
                } else {
                    findViewById<TextView>(R.id.tv_row31).setText(strGuess1)
                }
            } else {
                findViewById<TextView>(R.id.tv_row31).setText("-")
            }
            //第二场
            var bean2 = dataList.get(1)
            findViewById<TextView>(R.id.tv_row22).setText(bean2.home)
            findViewById<TextView>(R.id.tv_row42).setText(bean2.away)
            var strGuess2 = ""
            // Same steps as the first match, shifted to index 1 and the N=2 ids. Each of the
            // remaining blocks repeats this, with the index and the id suffix both rising by one.
            if (bean2.ouzhiOdds.size > 0) {
                var ouzhiOdds1 = bean2.ouzhiOdds.get(0)
                var strLeft = if (ouzhiOdds1.isLeftchecked) (3) else ("")
                var strCenter = if (ouzhiOdds1.isCenterchecked) (1) else ("")
                var strRight = if (ouzhiOdds1.isRightchecked) (0) else ("")
                strGuess2 = strLeft.toString() + strCenter.toString() + strRight.toString()
                if (TextUtils.isEmpty(strGuess2)) {
                    findViewById<TextView>(R.id.tv_row32).setText("-")
                } else {
                    findViewById<TextView>(R.id.tv_row32).setText(strGuess2)
                }
            } else {
                findViewById<TextView>(R.id.tv_row32).setText("-")
            }
            //第三场
            var bean3 = dataList.get(2)
            findViewById<TextView>(R.id.tv_row23).setText(bean3.home)
            findViewById<TextView>(R.id.tv_row43).setText(bean3.away)
            var strGuess3 = ""
            if (bean3.ouzhiOdds.size > 0) {
                var ouzhiOdds1 = bean3.ouzhiOdds.get(0)
                var strLeft = if (ouzhiOdds1.isLeftchecked) (3) else ("")
                var strCenter = if (ouzhiOdds1.isCenterchecked) (1) else ("")
                var strRight = if (ouzhiOdds1.isRightchecked) (0) else ("")
                strGuess3 = strLeft.toString() + strCenter.toString() + strRight.toString()
                if (TextUtils.isEmpty(strGuess3)) {
                    findViewById<TextView>(R.id.tv_row33).setText("-")
                } else {
                    findViewById<TextView>(R.id.tv_row33).setText(strGuess3)
                }
            } else {
                findViewById<TextView>(R.id.tv_row33).setText("-")
            }
            //第四场
            var bean4 = dataList.get(3)
            findViewById<TextView>(R.id.tv_row24).setText(bean4.home)
            findViewById<TextView>(R.id.tv_row44).setText(bean4.away)
            var strGuess4 = ""
            if (bean4.ouzhiOdds.size > 0) {
                var ouzhiOdds1 = bean4.ouzhiOdds.get(0)
                var strLeft = if (ouzhiOdds1.isLeftchecked) (3) else ("")
                var strCenter = if (ouzhiOdds1.isCenterchecked) (1) else ("")
                var strRight = if (ouzhiOdds1.isRightchecked) (0) else ("")
                strGuess4 = strLeft.toString() + strCenter.toString() + strRight.toString()
                if (TextUtils.isEmpty(strGuess4)) {
                    findViewById<TextView>(R.id.tv_row34).setText("-")
                } else {
                    findViewById<TextView>(R.id.tv_row34).setText(strGuess4)
                }
            } else {
                findViewById<TextView>(R.id.tv_row34).setText("-")
            }

            //第五场
            var bean5 = dataList.get(4)
            findViewById<TextView>(R.id.tv_row25).setText(bean5.home)
            findViewById<TextView>(R.id.tv_row45).setText(bean5.away)
            var strGuess5 = ""
            if (bean5.ouzhiOdds.size > 0) {
                var ouzhiOdds1 = bean5.ouzhiOdds.get(0)
                var strLeft = if (ouzhiOdds1.isLeftchecked) (3) else ("")
                var strCenter = if (ouzhiOdds1.isCenterchecked) (1) else ("")
                var strRight = if (ouzhiOdds1.isRightchecked) (0) else ("")
                strGuess5 = strLeft.toString() + strCenter.toString() + strRight.toString()
                if (TextUtils.isEmpty(strGuess5)) {
                    findViewById<TextView>(R.id.tv_row35).setText("-")
                } else {
                    findViewById<TextView>(R.id.tv_row35).setText(strGuess5)
                }
            } else {
                findViewById<TextView>(R.id.tv_row35).setText("-")
            }
            //第六场
            var bean6 = dataList.get(5)
            findViewById<TextView>(R.id.tv_row26).setText(bean6.home)
            findViewById<TextView>(R.id.tv_row46).setText(bean6.away)
            var strGuess6 = ""
            if (bean6.ouzhiOdds.size > 0) {
                var ouzhiOdds1 = bean6.ouzhiOdds.get(0)
                var strLeft = if (ouzhiOdds1.isLeftchecked) (3) else ("")
                var strCenter = if (ouzhiOdds1.isCenterchecked) (1) else ("")
                var strRight = if (ouzhiOdds1.isRightchecked) (0) else ("")
                strGuess6 = strLeft.toString() + strCenter.toString() + strRight.toString()
                if (TextUtils.isEmpty(strGuess6)) {
                    findViewById<TextView>(R.id.tv_row36).setText("-")
                } else {
                    findViewById<TextView>(R.id.tv_row36).setText(strGuess6)
                }
            } else {
                findViewById<TextView>(R.id.tv_row36).setText("-")
            }
            //第七场
            var bean7 = dataList.get(6)
            findViewById<TextView>(R.id.tv_row27).setText(bean7.home)
            findViewById<TextView>(R.id.tv_row47).setText(bean7.away)
            var strGuess7 = ""
            if (bean7.ouzhiOdds.size > 0) {
                var ouzhiOdds1 = bean7.ouzhiOdds.get(0)
                var strLeft = if (ouzhiOdds1.isLeftchecked) (3) else ("")
                var strCenter = if (ouzhiOdds1.isCenterchecked) (1) else ("")
                var strRight = if (ouzhiOdds1.isRightchecked) (0) else ("")
                strGuess7 = strLeft.toString() + strCenter.toString() + strRight.toString()
                if (TextUtils.isEmpty(strGuess7)) {
                    findViewById<TextView>(R.id.tv_row37).setText("-")
                } else {
                    findViewById<TextView>(R.id.tv_row37).setText(strGuess7)
                }
            } else {
                findViewById<TextView>(R.id.tv_row37).setText("-")
            }
            //第八场
            var bean8 = dataList.get(7)
            findViewById<TextView>(R.id.tv_row28).setText(bean8.home)
            findViewById<TextView>(R.id.tv_row48).setText(bean8.away)
            var strGuess8 = ""
            if (bean8.ouzhiOdds.size > 0) {
                var ouzhiOdds1 = bean8.ouzhiOdds.get(0)
                var strLeft = if (ouzhiOdds1.isLeftchecked) (3) else ("")
                var strCenter = if (ouzhiOdds1.isCenterchecked) (1) else ("")
                var strRight = if (ouzhiOdds1.isRightchecked) (0) else ("")
                strGuess8 = strLeft.toString() + strCenter.toString() + strRight.toString()
                if (TextUtils.isEmpty(strGuess8)) {
                    findViewById<TextView>(R.id.tv_row38).setText("-")
                } else {
                    findViewById<TextView>(R.id.tv_row38).setText(strGuess8)
                }
            } else {
                findViewById<TextView>(R.id.tv_row38).setText("-")
            }
            //第九场
            var bean9 = dataList.get(8)
            findViewById<TextView>(R.id.tv_row29).setText(bean9.home)
            findViewById<TextView>(R.id.tv_row49).setText(bean9.away)
            var strGuess9 = ""
            if (bean9.ouzhiOdds.size > 0) {
                var ouzhiOdds1 = bean9.ouzhiOdds.get(0)
                var strLeft = if (ouzhiOdds1.isLeftchecked) (3) else ("")
                var strCenter = if (ouzhiOdds1.isCenterchecked) (1) else ("")
                var strRight = if (ouzhiOdds1.isRightchecked) (0) else ("")
                strGuess9 = strLeft.toString() + strCenter.toString() + strRight.toString()
                if (TextUtils.isEmpty(strGuess9)) {
                    findViewById<TextView>(R.id.tv_row39).setText("-")
                } else {
                    findViewById<TextView>(R.id.tv_row39).setText(strGuess9)
                }
            } else {
                findViewById<TextView>(R.id.tv_row39).setText("-")
            }
            //第十场
            var bean10 = dataList.get(9)
            findViewById<TextView>(R.id.tv_row210).setText(bean10.home)
            findViewById<TextView>(R.id.tv_row410).setText(bean10.away)
            var strGuess10 = ""
            if (bean10.ouzhiOdds.size > 0) {
                var ouzhiOdds1 = bean10.ouzhiOdds.get(0)
                var strLeft = if (ouzhiOdds1.isLeftchecked) (3) else ("")
                var strCenter = if (ouzhiOdds1.isCenterchecked) (1) else ("")
                var strRight = if (ouzhiOdds1.isRightchecked) (0) else ("")
                strGuess10 = strLeft.toString() + strCenter.toString() + strRight.toString()
                if (TextUtils.isEmpty(strGuess10)) {
                    findViewById<TextView>(R.id.tv_row310).setText("-")
                } else {
                    findViewById<TextView>(R.id.tv_row310).setText(strGuess10)
                }
            } else {
                findViewById<TextView>(R.id.tv_row310).setText("-")
            }
            //第11场
            var bean11 = dataList.get(10)
            findViewById<TextView>(R.id.tv_row211).setText(bean11.home)
            findViewById<TextView>(R.id.tv_row411).setText(bean11.away)
            var strGuess11 = ""
            if (bean11.ouzhiOdds.size > 0) {
                var ouzhiOdds1 = bean11.ouzhiOdds.get(0)
                var strLeft = if (ouzhiOdds1.isLeftchecked) (3) else ("")
                var strCenter = if (ouzhiOdds1.isCenterchecked) (1) else ("")
                var strRight = if (ouzhiOdds1.isRightchecked) (0) else ("")
                strGuess11 = strLeft.toString() + strCenter.toString() + strRight.toString()
                if (TextUtils.isEmpty(strGuess11)) {
                    findViewById<TextView>(R.id.tv_row311).setText("-")
                } else {
                    findViewById<TextView>(R.id.tv_row311).setText(strGuess11)
                }
            } else {
                findViewById<TextView>(R.id.tv_row311).setText("-")
            }
            //第12场
            var bean12 = dataList.get(11)
            findViewById<TextView>(R.id.tv_row212).setText(bean12.home)
            findViewById<TextView>(R.id.tv_row412).setText(bean12.away)
            var strGuess12 = ""
            if (bean12.ouzhiOdds.size > 0) {
                var ouzhiOdds1 = bean12.ouzhiOdds.get(0)
                var strLeft = if (ouzhiOdds1.isLeftchecked) (3) else ("")
                var strCenter = if (ouzhiOdds1.isCenterchecked) (1) else ("")
                var strRight = if (ouzhiOdds1.isRightchecked) (0) else ("")
                strGuess12 = strLeft.toString() + strCenter.toString() + strRight.toString()
                if (TextUtils.isEmpty(strGuess12)) {
                    findViewById<TextView>(R.id.tv_row312).setText("-")
                } else {
                    findViewById<TextView>(R.id.tv_row312).setText(strGuess12)
                }
            } else {
                findViewById<TextView>(R.id.tv_row312).setText("-")
            }
            //第13场
            var bean13 = dataList.get(12)
            findViewById<TextView>(R.id.tv_row213).setText(bean13.home)
            findViewById<TextView>(R.id.tv_row413).setText(bean13.away)
            var strGuess13 = ""
            if (bean13.ouzhiOdds.size > 0) {
                var ouzhiOdds1 = bean13.ouzhiOdds.get(0)
                var strLeft = if (ouzhiOdds1.isLeftchecked) (3) else ("")
                var strCenter = if (ouzhiOdds1.isCenterchecked) (1) else ("")
                var strRight = if (ouzhiOdds1.isRightchecked) (0) else ("")
                strGuess13 = strLeft.toString() + strCenter.toString() + strRight.toString()
                if (TextUtils.isEmpty(strGuess13)) {
                    findViewById<TextView>(R.id.tv_row313).setText("-")
                } else {
                    findViewById<TextView>(R.id.tv_row313).setText(strGuess13)
                }
            } else {
                findViewById<TextView>(R.id.tv_row313).setText("-")
            }
            //第14场
            var bean14 = dataList.get(13)
            findViewById<TextView>(R.id.tv_row214).setText(bean14.home)
            findViewById<TextView>(R.id.tv_row414).setText(bean14.away)
            var strGuess14 = ""
            // The last match reads index 13 and writes the ids ending in 14, which is why the list
            // must hold exactly fourteen items.
            if (bean14.ouzhiOdds.size > 0) {
                var ouzhiOdds1 = bean14.ouzhiOdds.get(0)
                var strLeft = if (ouzhiOdds1.isLeftchecked) (3) else ("")
                var strCenter = if (ouzhiOdds1.isCenterchecked) (1) else ("")
                var strRight = if (ouzhiOdds1.isRightchecked) (0) else ("")
                strGuess14 = strLeft.toString() + strCenter.toString() + strRight.toString()
                if (TextUtils.isEmpty(strGuess14)) {
                    findViewById<TextView>(R.id.tv_row314).setText("-")
                } else {
                    findViewById<TextView>(R.id.tv_row314).setText(strGuess14)
                }
            } else {
                findViewById<TextView>(R.id.tv_row314).setText("-")
            }

        }

    }

    /**
     * On a network error the screen stays as it is: no message is shown and hideDialog is not
     * called, unlike in onFail.
     */
    override fun onNetWorkFail(exception: Throwable) {
    }

    /**
     * Shows the failure text first and then calls hideDialog, so any dialog shown while the
     * presenter was fetching is closed after a failure.
     */
    override fun onFail(msg: String) {
        showToast(msg)
        hideDialog()
    }
}
