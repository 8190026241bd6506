/*
 * Shows a read-only preview of an article and its attached game pick. The article comes from the
 * launching Intent as a serialized DetailBean plus title and content strings. initView does all
 * the setup: it attaches the presenter, stores the bean in detailBean, fills the header with the
 * logged-in user's avatar and nickname, and loads the content into the editor view with input
 * turned off. It then calls setGameData, which uses the bean's planType to pick a layout section.
 * That section is either a three-cell selection bar driven by the first game's guess, or a
 * multi-row table filled through setJingCaiRow or setTableData. detailBean is the state these
 * methods share, so it must be assigned before setGameData runs.
 */
package com.velnenor.magicfootball.ui.main.release.see.edit

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.home.detail.DetailBean
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils

import kotlinx.android.synthetic.main.activity_article_edit_see.*

class ArticleSeeEditActivity : BaseKActivity(), ArticleSeeEditContract.View {


    override fun initView() {

        // Accessing mPresenter here is what first creates the lazy presenter; the view is attached
        // to it before any other setup.
        mPresenter.attachView(this)

        val data = intent.getSerializableExtra("bean") as DetailBean
        // For a missing extra, toString() gives the text "null" rather than a null value, so the
        // title and content are never null.
        val title = intent.getStringExtra("title").toString()
        val context = intent.getStringExtra("content").toString()

        // Stores the bean in the field that setGameData, setJingCaiRow and setTableData read.
        detailBean = data

        if (detailBean != null) {

            tv_title.text = title

            image_back.setOnClickListener { finish() }

            // Compares the vertical scroll offset with the bottom edge of ll_name, which is its y
            // plus its height. For example, with ll_name at y=200 and height 80, scrollY 281 shows
            // ll_name_top and scrollY 280 hides it. View.setOnScrollChangeListener needs API level
            // 23 or higher.
            scroll_view.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->

                if (scrollY > ll_name.y + ll_name.height) {
                    tv_title_top.visibility = View.GONE
                    ll_name_top.visibility = View.VISIBLE

                } else {
                    ll_name_top.visibility = View.GONE
                    tv_title_top.visibility = View.GONE
                }

            }



            // The editor needs a base URL to resolve its page assets before it can load, so
            // setContent comes after loading. Disabling input afterwards keeps the article
            // display-only.
            ed_content.setBaseUrl("http://api.example/html/editor/v1/")
            ed_content.loadUrlWithCode("", "", "")
            ed_content.setContent(context, false)
            ed_content.setInputEnabled(false)


            // Avatar and nickname come from the currently logged-in user, not from the bean. When
            // no user info is stored, the safe call passes null to the loader and to the text
            // views.
            ImageLoader.loadHead(this, iv_avatar, LoginUtils.getUserInfo()?.userImg)
            ImageLoader.loadHead(this, image_avatar, LoginUtils.getUserInfo()?.userImg)
            tv_nickname.text = LoginUtils.getUserInfo()?.nickname
            tv_name.text = LoginUtils.getUserInfo()?.nickname


            // Has to run after detailBean is assigned above, because every branch in it reads that
            // field.
            setGameData()


        }


    }


    // Branches on planType. The first three types share the three-cell bar ll_bottom_ou, and only
    // the first entry of gameList decides which cell is selected. The selected cell gets the "_s"
    // background, white text and a visible bottom marker, while the other cells get gray text. A
    // planType that matches no branch leaves every optional section in its layout default state.
    fun setGameData() {


        if (detailBean?.planType == "yapan") {

            ll_bottom_ou.visibility = View.VISIBLE
            tv_name_tag.text = "亚盘"

            if (detailBean!!.gameList.size > 0) {

                // In this branch "home" selects the left cell and any other value selects the
                // right cell; the middle cell is never selected.
                if (detailBean!!.gameList[0].guess == "home") {

                    //主队
                    ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_s)
                    image_bottom_left.visibility = View.VISIBLE
                    tv_left.setTextColor(resources.getColor(R.color.white))
                    ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_f)
                    image_bottom_center.visibility = View.GONE
                    tv_center.setTextColor(resources.getColor(R.color.color_text_808))
                    ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_n)
                    image_bottom_right.visibility = View.GONE
                    tv_right.setTextColor(resources.getColor(R.color.color_text_808))

                } else {


                    ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_n)
                    image_bottom_left.visibility = View.GONE
                    tv_left.setTextColor(resources.getColor(R.color.color_text_808))
                    ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_f)
                    image_bottom_center.visibility = View.GONE
                    tv_center.setTextColor(resources.getColor(R.color.color_text_808))
                    ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_s)
                    image_bottom_right.visibility = View.VISIBLE
                    tv_right.setTextColor(resources.getColor(R.color.white))


                }


            }
        } else if (detailBean?.planType == "oupan") {
            ll_bottom_ou.visibility = View.VISIBLE
            tv_name_tag.text = "欧赔"

            if (detailBean!!.gameList.size > 0) {
                val guess = detailBean!!.gameList[0]

                // A guess of "3" selects the left cell, "1" selects the middle cell, and any other
                // value, including null, selects the right cell.
                if (guess.guess == "3") {

                    //主队
                    ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_s)
                    image_bottom_left.visibility = View.VISIBLE
                    tv_left.setTextColor(resources.getColor(R.color.white))
                    ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_n)
                    image_bottom_center.visibility = View.GONE
                    tv_center.setTextColor(resources.getColor(R.color.color_text_808))
                    ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_n)
                    image_bottom_right.visibility = View.GONE
                    tv_right.setTextColor(resources.getColor(R.color.color_text_808))


                } else if (guess.guess == "1") {
                    ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_n)
                    image_bottom_left.visibility = View.GONE
                    tv_left.setTextColor(resources.getColor(R.color.color_text_808))
                    ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_s)
                    image_bottom_center.visibility = View.VISIBLE
                    tv_center.setTextColor(resources.getColor(R.color.white))
                    ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_n)
                    image_bottom_right.visibility = View.GONE
                    tv_right.setTextColor(resources.getColor(R.color.color_text_808))

                } else {
                    ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_n)
                    image_bottom_left.visibility = View.GONE
                    tv_left.setTextColor(resources.getColor(R.color.color_text_808))
                    ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_n)
                    image_bottom_center.visibility = View.GONE
                    tv_center.setTextColor(resources.getColor(R.color.color_text_808))
                    ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_s)
                    image_bottom_right.visibility = View.VISIBLE
                    tv_right.setTextColor(resources.getColor(R.color.white))
                }


                // Each odds value is parsed to a Float and formatted with two decimals, so a win
                // value of "1.5" shows as 1.50. Non-numeric text makes toFloat throw. The decimal
                // separator follows the device's default locale.
                tv_left.text = "主胜 ${String.format("%.2f", guess.oupanOdds.win.toFloat())}"
                tv_center.text = "平 ${String.format("%.2f", guess.oupanOdds.draw.toFloat())}"
                tv_right.text = "客胜 ${String.format("%.2f", guess.oupanOdds.loss.toFloat())}"

            }


        } else if (detailBean?.planType == "daxiao") {

            ll_bottom_ou.visibility = View.VISIBLE
            tv_name_tag.text = "大小球"

            if (detailBean!!.gameList.size > 0) {

                // "da" selects the left cell and any other value selects the right cell, the same
                // pattern as the first branch.
                if (detailBean!!.gameList[0].guess == "da") {

                    ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_s)
                    image_bottom_left.visibility = View.VISIBLE
                    tv_left.setTextColor(resources.getColor(R.color.white))
                    ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_f)
                    image_bottom_center.visibility = View.GONE
                    tv_center.setTextColor(resources.getColor(R.color.color_text_808))
                    ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_n)
                    image_bottom_right.visibility = View.GONE
                    tv_right.setTextColor(resources.getColor(R.color.color_text_808))

                } else {


                    ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_n)
                    image_bottom_left.visibility = View.GONE
                    tv_left.setTextColor(resources.getColor(R.color.color_text_808))
                    ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_f)
                    image_bottom_center.visibility = View.GONE
                    tv_center.setTextColor(resources.getColor(R.color.color_text_808))
                    ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_s)
                    image_bottom_right.visibility = View.VISIBLE
                    tv_right.setTextColor(resources.getColor(R.color.white))


                }


            }


        } else if (detailBean?.planType == "jingcai") {

            // This type shows its own section instead of the three-cell bar. Its rows and amount
            // are filled only when gameList is not empty, and the amount shown here is price.
            view_jingcai.visibility = View.VISIBLE

            if (detailBean!!.gameList.size > 0) {
                setJingCaiRow(detailBean!!.gameList)

                tv_row_money.text = "金额: ${detailBean?.price}"
            }


        } else if (detailBean?.planType == "nine") {

            // Both this type and the next share view_14chang and setTableData. setTableData fills
            // nothing unless exactly 14 games are present.
            view_14chang.visibility = View.VISIBLE
            setTableData(detailBean!!.gameList)

        } else if (detailBean?.planType == "frtn") {

            view_14chang.visibility = View.VISIBLE
            setTableData(detailBean!!.gameList)

        }


    }

    // Shows the failure message and dismisses any progress dialog that is showing.
    override fun onFail(msg: String) {
        showToast(msg)
        hideDialog()
    }

    // Created on first access, which is the attachView call at the start of initView.
    val mPresenter by lazy { ArticleSeeEditPresenter(this) }

    override fun initData() {
    }

    // Stays null until initView assigns the bean taken from the Intent.
    var detailBean: DetailBean? = null

    override fun layoutId(): Int {
        return R.layout.activity_article_edit_see
    }

    override fun onNetWorkFail(exception: Throwable) {
    }


    // Rows 1 and 2 are filled for every size from 2 to 4, and rows 3 and 4 are shown or hidden to
    // match. For example, a list of 3 fills rows 1 to 3 and hides tr_row4. Lists of any other
    // size, including 0, 1 or more than 4, leave every row as the layout defines it.
    fun setJingCaiRow(dataList: List<DetailBean.GameInfoBean>) {
        if (dataList.size == 2) {
            val data1 = dataList[0]
            tv_jc_home1.text = data1.home
            tv_jc_away1.text = data1.away
            val data2 = dataList[1]
            tv_jc_home2.text = data2.home
            tv_jc_away2.text = data2.away
            tr_row3.visibility = View.GONE
            tr_row4.visibility = View.GONE

        } else if (dataList.size == 3) {
            val data1 = dataList[0]
            tv_jc_home1.text = data1.home
            tv_jc_away1.text = data1.away
            val data2 = dataList[1]
            tv_jc_home2.text = data2.home
            tv_jc_away2.text = data2.away
            val data3 = dataList[2]
            tv_jc_home3.text = data3.home
            tv_jc_away3.text = data3.away

            tr_row3.visibility = View.VISIBLE
            tr_row4.visibility = View.GONE


        } else if (dataList.size == 4) {

            val data1 = dataList[0]
            tv_jc_home1.text = data1.home
            tv_jc_away1.text = data1.away
            val data2 = dataList[1]
            tv_jc_home2.text = data2.home
            tv_jc_away2.text = data2.away
            val data3 = dataList[2]
            tv_jc_home3.text = data3.home
            tv_jc_away3.text = data3.away
            val data4 = dataList[3]
            tv_jc_home4.text = data4.home
            tv_jc_away4.text = data4.away

            tr_row3.visibility = View.VISIBLE
            tr_row4.visibility = View.VISIBLE


        }
    }


    // Fills the table only when the list holds exactly 14 games; any other size, such as 9
    // entries, leaves it blank. For each game, column 2 gets home, column 4 gets away and column 3
    // gets the guess through setRedStatus. The amount row uses activeAmount, not price.
    fun setTableData(dataList: List<DetailBean.GameInfoBean>) {

        if (dataList.size == 14) {
            val data1 = dataList[0]
            tv_row21.text = data1.home
            tv_row41.text = data1.away
            setRedStatus(tv_row31, data1)
            val data2 = dataList[1]
            tv_row22.text = data2.home
            tv_row42.text = data2.away
            setRedStatus(tv_row32, data2)
            val data3 = dataList[2]
            tv_row23.text = data3.home
            tv_row43.text = data3.away
            setRedStatus(tv_row33, data3)
            val data4 = dataList[3]
            tv_row24.text = data4.home
            tv_row44.text = data4.away
            setRedStatus(tv_row34, data4)
            val data5 = dataList[4]
            tv_row25.text = data5.home
            tv_row45.text = data5.away
            setRedStatus(tv_row35, data5)
            val data6 = dataList[5]
            tv_row26.text = data6.home
            tv_row46.text = data6.away
            setRedStatus(tv_row36, data6)
            val data7 = dataList[6]
            tv_row27.text = data7.home
            tv_row47.text = data7.away
            setRedStatus(tv_row37, data7)
            val data8 = dataList[7]
            tv_row28.text = data8.home
            tv_row48.text = data8.away
            setRedStatus(tv_row38, data8)
            val data9 = dataList[8]
            tv_row29.text = data9.home
            tv_row49.text = data9.away
            setRedStatus(tv_row39, data9)
            val data10 = dataList[9]
            tv_row210.text = data10.home
            tv_row410.text = data10.away
            setRedStatus(tv_row310, data10)
            val data11 = dataList[10]
            tv_row211.text = data11.home
            tv_row411.text = data11.away
            setRedStatus(tv_row311, data11)
            val data12 = dataList[11]
            tv_row212.text = data12.home
            tv_row412.text = data12.away
            setRedStatus(tv_row312, data12)
            val data13 = dataList[12]
            tv_row213.text = data13.home
            tv_row413.text = data13.away
            setRedStatus(tv_row313, data13)
            val data14 = dataList[13]
            tv_row214.text = data14.home
            tv_row414.text = data14.away
            setRedStatus(tv_row314, data14)


            tv_row5.text = "金额: ${detailBean?.activeAmount}元"


        }


    }

    // TextUtils.isEmpty is true for both null and "", so in either case the cell shows "-" instead
    // of the guess.
    fun setRedStatus(tv_row: TextView, cloum: DetailBean.GameInfoBean) {
        if (!TextUtils.isEmpty(cloum.guess)) {
            tv_row.text = cloum.guess
        } else {

            tv_row.text = "-"
        }

    }
}
