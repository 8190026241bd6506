package com.velnenor.magicfootball.ui.main.home.detail

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity

@Suppress("DEPRECATION")
class ArticleDetailActivity : BaseKActivity(), ArticleDetailContract.View {

    /**
     * Read by setJingCaiRedStatus, where an empty or missing result suppresses all highlighting,
     * and by setTableData for the total amount.
     */
    private var detailBean: DetailBean? = null

    /**
     * Only "spf" and "rqspf" set text; any other type leaves both views untouched apart from the
     * colouring at the end. A null or empty guess or odds shows "-" and hides the second view.
     */
    fun setJingCaiSpf(type: String, guess: String?, odds: String?, tv_jc_sf1: TextView, tv_jc_sf2: TextView, result: String) {
        if (type == "spf") {
            if (guess.isNullOrEmpty()) {
                tv_jc_sf1.text = "-"
                tv_jc_sf2.visibility = View.GONE
                return
            }
            if (odds.isNullOrEmpty()) {
                tv_jc_sf1.text = "-"
                tv_jc_sf2.visibility = View.GONE
                return
            }
            // Guess codes are read as 3, 1 and 0, and a two-character code such as "31" pairs two
            // of them in order. The first character goes to tv_jc_sf1 and the second to tv_jc_sf2,
            // matching the order of the comma-separated odds.
            if (guess == "3") {
                tv_jc_sf1.text = "胜(" + odds + ")"
                tv_jc_sf2.visibility = View.GONE
            } else if (guess == "1") {
                tv_jc_sf1.text = "平(" + odds + ")"
                tv_jc_sf2.visibility = View.GONE
            } else if (guess == "0") {
                tv_jc_sf1.text = "负(" + odds + ")"
                tv_jc_sf2.visibility = View.GONE
            } else if (guess == "31") {
                // The second view is only filled when odds contains a comma, e.g. "1.85,3.20"
                // shows 胜(1.85) and 平(3.20). Without a comma both views keep whatever text and
                // visibility they had before.
                if (odds.contains(",")) {
                    val list = odds.split(",")
                    tv_jc_sf1.text = "胜(" + list.get(0) + ")"
                    tv_jc_sf2.text = "平(" + list.get(1) + ")"
                }
            } else if (guess == "30") {
                if (odds.contains(",")) {
                    val list = odds.split(",")
                    tv_jc_sf1.text = "胜(" + list.get(0) + ")"
                    tv_jc_sf2.text = "负(" + list.get(1) + ")"
                }
            } else if (guess == "10") {
                if (odds.contains(",")) {
                    val list = odds.split(",")
                    tv_jc_sf1.text = "平(" + list.get(0) + ")"
                    tv_jc_sf2.text = "负(" + list.get(1) + ")"
                }
            }

        } else if (type == "rqspf") {
            if (guess.isNullOrEmpty()) {
                tv_jc_sf1.text = "-"
                tv_jc_sf2.visibility = View.GONE
                return
            }
            if (odds.isNullOrEmpty()) {
                tv_jc_sf1.text = "-"
                tv_jc_sf2.visibility = View.GONE
                return
            }
            if (guess == "3") {
                tv_jc_sf1.text = "让球胜(" + odds + ")"
                tv_jc_sf2.visibility = View.GONE
            } else if (guess == "1") {
                tv_jc_sf1.text = "让球平(" + odds + ")"
                tv_jc_sf2.visibility = View.GONE
            } else if (guess == "0") {
                tv_jc_sf1.text = "让球负(" + odds + ")"
                tv_jc_sf2.visibility = View.GONE
            } else if (guess == "31") {
                if (odds.contains(",")) {
                    val list = odds.split(",")
                    tv_jc_sf1.text = "让球胜(" + list.get(0) + ")"
                    tv_jc_sf2.text = "让球平(" + list.get(1) + ")"
                }
            } else if (guess == "30") {
                if (odds.contains(",")) {
                    val list = odds.split(",")
                    tv_jc_sf1.text = "让球胜(" + list.get(0) + ")"
                    tv_jc_sf2.text = "让球负(" + list.get(1) + ")"
                }
            } else if (guess == "10") {
                if (odds.contains(",")) {
                    val list = odds.split(",")
                    tv_jc_sf1.text = "让球平(" + list.get(0) + ")"
                    tv_jc_sf2.text = "让球负(" + list.get(1) + ")"
                }
            }
        }

        //设置红色
        if (!TextUtils.isEmpty(guess)) {
            setJingCaiRedStatus(tv_jc_sf1, tv_jc_sf2, guess!!, result)
        }
    }

    /**
     * Colours only when both the passed result and detailBean's result are non-empty; otherwise
     * the earlier text colours stay. A single-character guess only ever recolours the first view,
     * and guesses longer than one character compare only their first two characters.
     */
    fun setJingCaiRedStatus(tv_jc_sf1: TextView, tv_jc_sf2: TextView, guess: String, result: String) {
        if (TextUtils.isEmpty(detailBean?.result) || TextUtils.isEmpty(result)) {
            return
        }

        if (guess.length == 1) {
            if (result.equals(guess)) {
                tv_jc_sf1.setTextColor(resources.getColor(R.color.color_bg_unread))
            } else {
                tv_jc_sf1.setTextColor(resources.getColor(R.color.color_text))
            }

        } else if (guess.length > 1) {
            // For "30", sub1 is "3" and sub2 is "0"; result "0" highlights the second view and
            // resets the first.
            val sub1 = guess.substring(0, 1)
            val sub2 = guess.substring(1, 2)

            if (result.equals(sub1)) {
                tv_jc_sf1.setTextColor(resources.getColor(R.color.color_bg_unread))
                tv_jc_sf2.setTextColor(resources.getColor(R.color.color_text))
            } else if (result.equals(sub2)) {
                tv_jc_sf1.setTextColor(resources.getColor(R.color.color_text))
                tv_jc_sf2.setTextColor(resources.getColor(R.color.color_bg_unread))
            } else {
                tv_jc_sf1.setTextColor(resources.getColor(R.color.color_text))
                tv_jc_sf2.setTextColor(resources.getColor(R.color.color_text))
            }
        }
    }

    /**
     * 给比分表格设置红色字体
     */
    fun setRedStatus(tv_row: TextView, cloum: DetailBean.GameInfoBean) {
        if (!TextUtils.isEmpty(cloum.guess)) {
            val guess = cloum.guess as String
            val chars = guess.toCharArray()

            var index = -1
            for (i in chars.indices) { //寻找下面是否包含着result
                // With an empty result the loop just writes the plain guess once per character,
                // and index stays -1, so the row ends up with the plain guess.
                if (!TextUtils.isEmpty(cloum.result)) {
                    val c: Char = chars.get(i)
                    if (c.toString().equals(cloum.result)) {
                        index = i
                    }
                } else {
                    tv_row.text = cloum.guess
                }
            }


            if (index != -1) { //包含着中奖号码
                val spannableString = SpannableStringBuilder()
                spannableString.append(cloum.guess)
                val colorSpan = ForegroundColorSpan(resources.getColor(R.color.color_bg_unread))
                // For guess "31" and result "1", index is 1 and only the "1" is coloured. With
                // result "3", index is 0 and only the "3" is coloured.
                if (index == 0) {
                    spannableString.setSpan(colorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    spannableString.setSpan(colorSpan, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                tv_row.text = spannableString
            } else {
                tv_row.text = cloum.guess
            }
        } else {
            // An empty or null guess shows "-", and result is not examined at all.
            tv_row.text = "-"
        }
    }

    /**
     * The layout has exactly fourteen fixed rows, so any other list size leaves the whole table,
     * including the amount row, unchanged. Entry n fills tv_row2(n+1) with the home team,
     * tv_row3(n+1) with the guess and tv_row4(n+1) with the away team.
     */
    fun setTableData(dataList: List<DetailBean.GameInfoBean>) {
        if (dataList.size != 14) {// 错误
            return
        }

        val bean0 = dataList[0]
        findViewById<TextView>(R.id.tv_row21).text = bean0.home
        findViewById<TextView>(R.id.tv_row41).text = bean0.away
        setRedStatus(findViewById<TextView>(R.id.tv_row31), bean0)

        val bean1 = dataList[1]
        findViewById<TextView>(R.id.tv_row22).text = bean1.home
        findViewById<TextView>(R.id.tv_row42).text = bean1.away
        setRedStatus(findViewById<TextView>(R.id.tv_row32), bean1)

        val bean2 = dataList[2]
        findViewById<TextView>(R.id.tv_row23).text = bean2.home
        findViewById<TextView>(R.id.tv_row43).text = bean2.away
        setRedStatus(findViewById<TextView>(R.id.tv_row33), bean2)

        val bean3 = dataList[3]
        findViewById<TextView>(R.id.tv_row24).text = bean3.home
        findViewById<TextView>(R.id.tv_row44).text = bean3.away
        setRedStatus(findViewById<TextView>(R.id.tv_row34), bean3)

        val bean4 = dataList[4]
        findViewById<TextView>(R.id.tv_row25).text = bean4.home
        findViewById<TextView>(R.id.tv_row45).text = bean4.away
        setRedStatus(findViewById<TextView>(R.id.tv_row35), bean4)

        val bean5 = dataList[5]
        findViewById<TextView>(R.id.tv_row26).text = bean5.home
        findViewById<TextView>(R.id.tv_row46).text = bean5.away
        setRedStatus(findViewById<TextView>(R.id.tv_row36), bean5)

        val bean6 = dataList[6]
        findViewById<TextView>(R.id.tv_row27).text = bean6.home
        findViewById<TextView>(R.id.tv_row47).text = bean6.away
        setRedStatus(findViewById<TextView>(R.id.tv_row37), bean6)

        val bean7 = dataList[7]
        findViewById<TextView>(R.id.tv_row28).text = bean7.home
        findViewById<TextView>(R.id.tv_row48).text = bean7.away
        setRedStatus(findViewById<TextView>(R.id.tv_row38), bean7)

        val bean8 = dataList[8]
        findViewById<TextView>(R.id.tv_row29).text = bean8.home
        findViewById<TextView>(R.id.tv_row49).text = bean8.away
        setRedStatus(findViewById<TextView>(R.id.tv_row39), bean8)

        val bean9 = dataList[9]
        findViewById<TextView>(R.id.tv_row210).text = bean9.home
        findViewById<TextView>(R.id.tv_row410).text = bean9.away
        setRedStatus(findViewById<TextView>(R.id.tv_row310), bean9)

        val bean10 = dataList[10]
        findViewById<TextView>(R.id.tv_row211).text = bean10.home
        findViewById<TextView>(R.id.tv_row411).text = bean10.away
        setRedStatus(findViewById<TextView>(R.id.tv_row311), bean10)

        val bean11 = dataList[11]
        findViewById<TextView>(R.id.tv_row212).text = bean11.home
        findViewById<TextView>(R.id.tv_row412).text = bean11.away
        setRedStatus(findViewById<TextView>(R.id.tv_row312), bean11)

        val bean12 = dataList[12]
        findViewById<TextView>(R.id.tv_row213).text = bean12.home
        findViewById<TextView>(R.id.tv_row413).text = bean12.away
        setRedStatus(findViewById<TextView>(R.id.tv_row313), bean12)

        val bean13 = dataList[13]
        findViewById<TextView>(R.id.tv_row214).text = bean13.home
        findViewById<TextView>(R.id.tv_row414).text = bean13.away
        setRedStatus(findViewById<TextView>(R.id.tv_row314), bean13)

        //总金额
        findViewById<TextView>(R.id.tv_row5).text = "金额: " + detailBean?.activeAmount + "元"
    }

}
