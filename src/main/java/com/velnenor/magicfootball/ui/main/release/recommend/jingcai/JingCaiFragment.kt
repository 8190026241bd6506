/*
 * Lets the user pick match outcomes across a list of matches, up to four matches, and passes the
 * picks on to a confirm screen. Match pages come from JingCaiPresenter through onDataSuccess into
 * dataList, and the check flags on each match's spfOdds and rqOdds objects are the only record
 * here of what is picked. Taps, clearing, refresh and the popup's delete all change those flags
 * and then run checkStatus. checkStatus recounts the picked matches and updates the bottom bar,
 * and for one to four matches it calls getMoney, whose answer comes back through onMoneySuccess.
 * getSelectedList turns the flags into the lists used by SeeSelectDialog and
 * JIngCaiSelectActivity, so it runs before either one reads them.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.jingcai

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupCallback
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.release.recommend.PlanBean
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.select.JIngCaiSelectActivity
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.GamesBean
import com.velnenor.magicfootball.ui.main.release.recommend.righttwo.select.MoneyBean
import com.velnenor.magicfootball.utils.xpdialog.SeeSelectDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_recommend_jingcai.*

import org.jetbrains.anko.startActivity

class JingCaiFragment : BaseKFragment(),
    JingCaiContract.View {
    /**
     * Counts matches, not outcomes, that have at least one checked flag; checkStatus recomputes it
     * from scratch.
     */
    var checkedNum = 0
    /**
     * Set and cleared by the popup's onShow and onDismiss callbacks, so that a second tap on
     * ll_see closes the popup.
     */
    var isDialoShowing = false
    var seeDialog: SeeSelectDialog? = null
    /**
     * checkStatus sets this to false once four matches are picked; setStatus then undoes any pick
     * that makes a fifth.
     */
    var isCanSelect = true
    /**
     * One-based page number sent by getData; a value of 1 makes onDataSuccess replace dataList
     * instead of appending to it.
     */
    var page = 1
    /**
     * Rebuilt on each getSelectedList call: selectedList holds the popup's display rows, and
     * selectedGameList holds the matching GamesBean objects in the same order.
     */
    var selectedList = arrayListOf<JingCaiBean>()
    var selectedGameList = arrayListOf<GamesBean>()
    /**
     * Created on first use with context!!, which throws if the fragment is not attached at that
     * moment.
     */
    val mPresenter by lazy { JingCaiPresenter(context!!) }
    var adapter: JingCaiAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_recommend_jingcai
    }

    override fun initView() {
        mPresenter.attachView(this)
        initSeeDialog()
        // With load-more switched off, the list is normally fed by lazyLoad and pull-to-refresh,
        // both of which ask for page 1.
        refreshlayout.setEnableLoadMore(false)
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData()
                // Clearing the flags on the rows still shown lets checkStatus reset the count and
                // bar to zero; onDataSuccess later replaces dataList because page is 1.
                for (i in 0 until dataList.size) {
                    dataList[i].spfOdds?.isLeftchecked = false
                    dataList[i].spfOdds?.isCenterchecked = false
                    dataList[i].spfOdds?.isRightchecked = false
                    dataList[i].rqOdds?.isLeftchecked = false
                    dataList[i].rqOdds?.isCenterchecked = false
                    dataList[i].rqOdds?.isRightchecked = false
                }
                checkStatus()
            }

        })

        adapter = JingCaiAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        // The first three ids are the spf row and the ids ending in 2 are the rqspf row; setStatus
        // numbers them 0 to 2 and 3 to 5, ordered left, center, right in each.
        adapter?.addChildClickViewIds(R.id.ll_zs_left, R.id.ll_zs_center, R.id.ll_zs_right, R.id.ll_zs_left2, R.id.ll_zs_center2, R.id.ll_zs_right2)
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_zs_left -> setStatus(position, 0)
                R.id.ll_zs_left2 -> setStatus(position, 3)
                R.id.ll_zs_center -> setStatus(position, 1)
                R.id.ll_zs_center2 -> setStatus(position, 4)
                R.id.ll_zs_right -> setStatus(position, 2)
                R.id.ll_zs_right2 -> setStatus(position, 5)
            }
        }
        ll_see.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A second tap closes the popup; otherwise the selection is rebuilt so the popup
                // anchored at view_line lists the current picks.
                if (isDialoShowing) {
                    seeDialog?.dismiss()
                } else {
                    getSelectedList()
                    seeDialog?.list = selectedList
                    XPopup.Builder(context!!)
                        .setPopupCallback(object : XPopupCallback{
                            override fun beforeShow() {
                            }

                            override fun onShow() {
                                isDialoShowing=true
                            }

                            override fun onDismiss() {
                                isDialoShowing=false
                            }

                            override fun onCreated() {
                            }

                            override fun onBackPressed(): Boolean {
                                return false
                            }

                        })
                        .atView(view_line)
                        .asCustom(seeDialog)
                        .show()
                }
            }

        })
        tv_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Needs at least two picked matches. The money extras are the label texts as
                // shown, including the unit suffix added in onMoneySuccess, not numbers.
                if (checkedNum >= 2) {
                    getSelectedList()
                    context!!.startActivity<JIngCaiSelectActivity>("list" to selectedGameList, "money" to tv_money.text,"amount" to tv_expect_money.text)
                } else {
                    showToast("最少选择两场比赛")
                }
            }

        })
        ll_empty.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With nothing picked there is nothing to clear, so the bar and list are left
                // untouched.
                if (checkedNum == 0) return
                for (i in 0 until dataList.size) {
                    dataList[i].spfOdds?.isLeftchecked = false
                    dataList[i].spfOdds?.isCenterchecked = false
                    dataList[i].spfOdds?.isRightchecked = false
                    dataList[i].rqOdds?.isLeftchecked = false
                    dataList[i].rqOdds?.isCenterchecked = false
                    dataList[i].rqOdds?.isRightchecked = false
                }
                checkStatus()
                adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Only delete is wired: the popup reports a match id and onDialogDelete clears that match's
     * picks, while confirm does nothing.
     */
    fun initSeeDialog() {
        seeDialog = SeeSelectDialog(context!!, object : SeeSelectDialog.SeeSelectDialogDelegate {
            override fun onDelete(gid: String) {
                onDialogDelete(gid)
            }

            override fun onConfirm() {

            }
        })
    }

    /**
     * Matches rows by the string form of gid and clears both markets on every row with that id.
     * checkStatus then recounts and, if no pick is left, empties and dismisses the popup.
     */
    fun onDialogDelete(gid: String) {
        for (i in 0 until dataList.size) {
            if (dataList[i].gid.toString() == gid) {
                dataList[i].spfOdds?.isLeftchecked = false
                dataList[i].spfOdds?.isCenterchecked = false
                dataList[i].spfOdds?.isRightchecked = false
                dataList[i].rqOdds?.isLeftchecked = false
                dataList[i].rqOdds?.isCenterchecked = false
                dataList[i].rqOdds?.isRightchecked = false
            }
        }
        checkStatus()
        adapter?.notifyDataSetChanged()
    }

    override fun lazyLoad() {
        getData()
    }

    /**
     * Page 1 replaces the rows and ends the refresh animation, while later pages append. A page
     * with fewer than 10 rows marks the end, so a page of 7 rows makes load-more report no more
     * data.
     */
    override fun onDataSuccess(list: List<GamesBean>) {
        if (page == 1) {
            refreshlayout.finishRefresh()
            dataList.clear()
        }
        refreshlayout.finishLoadMore()
        if (list.size < 10) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)
        adapter?.setList(dataList)

        if (dataList.isEmpty()) {
            ll_empty_data.visibility = View.VISIBLE
            // The no-op listener makes the empty view clickable, so taps on it are consumed
            // instead of reaching the views beneath.
            ll_empty_data.setOnClickListener { }
        } else {
            ll_empty_data.visibility = View.GONE
        }
    }

    var dataList = arrayListOf<GamesBean>()

    override fun onMoneySuccess(bean: MoneyBean) {
        // Both amounts are shown with a unit suffix, and tv_confirm later passes these texts on
        // unchanged.
        tv_money.text = bean.cnt.toString() + "元"
        tv_expect_money.text = bean.expect.toString() + "元"
    }

    /**
     * Stops both the refresh and the load-more animations so the list is not left spinning after
     * an error.
     */
    override fun onFail(msg: String) {
        showToast(msg)
        hideDialog()
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    fun getData() {
        mPresenter.getData(page)
    }


    // A match takes picks from only one market (spf or rqspf), at most two outcomes of it
    fun setStatus(position: Int, index: Int) {
        var bean = dataList[position]
        // A match without odds for the tapped market has nothing to pick.
        if (index < 3 && bean.spfOdds == null) return
        if (index >= 3 && bean.rqOdds == null) return
        // A refused tap returns before checkStatus, so nothing is redrawn. For example, with spf
        // left and center checked, index 2 returns at the test for both other outcomes, and index
        // 3 returns at its first spf test.
        if (index == 0) {
            if (bean.rqOdds?.isLeftchecked == true) return
            if (bean.rqOdds?.isCenterchecked == true) return
            if (bean.rqOdds?.isRightchecked == true) return
            if (bean.spfOdds.isCenterchecked && bean.spfOdds.isRightchecked) return
            bean.spfOdds.isLeftchecked = !bean.spfOdds.isLeftchecked
        } else if (index == 1) {
            if (bean.rqOdds?.isLeftchecked == true) return
            if (bean.rqOdds?.isCenterchecked == true) return
            if (bean.rqOdds?.isRightchecked == true) return
            if (bean.spfOdds.isLeftchecked && bean.spfOdds.isRightchecked) return
            bean.spfOdds.isCenterchecked = !bean.spfOdds.isCenterchecked
        } else if (index == 2) {
            if (bean.rqOdds?.isLeftchecked == true) return
            if (bean.rqOdds?.isCenterchecked == true) return
            if (bean.rqOdds?.isRightchecked == true) return
            if (bean.spfOdds.isLeftchecked && bean.spfOdds.isCenterchecked) return
            bean.spfOdds.isRightchecked = !bean.spfOdds.isRightchecked
        }
        if (index == 3) {
            if (bean.spfOdds?.isLeftchecked == true) return
            if (bean.spfOdds?.isCenterchecked == true) return
            if (bean.spfOdds?.isRightchecked == true) return
            if (bean.rqOdds.isCenterchecked && bean.rqOdds.isRightchecked) return
            bean.rqOdds.isLeftchecked = !bean.rqOdds.isLeftchecked
        } else if (index == 4) {
            if (bean.spfOdds?.isLeftchecked == true) return
            if (bean.spfOdds?.isCenterchecked == true) return
            if (bean.spfOdds?.isRightchecked == true) return
            if (bean.rqOdds.isLeftchecked && bean.rqOdds.isRightchecked) return
            bean.rqOdds.isCenterchecked = !bean.rqOdds.isCenterchecked
        } else if (index == 5) {
            if (bean.spfOdds?.isLeftchecked == true) return
            if (bean.spfOdds?.isCenterchecked == true) return
            if (bean.spfOdds?.isRightchecked == true) return
            if (bean.rqOdds.isLeftchecked && bean.rqOdds.isCenterchecked) return
            bean.rqOdds.isRightchecked = !bean.rqOdds.isRightchecked
        }
        checkStatus()
        // The count can rise above 4 only when this tap checked a new match, because a toggle
        // inside a match that is already picked leaves the count unchanged. So with five matches
        // picked, the flag just set is cleared again.
        if (!isCanSelect && checkedNum > 4) {
            showToast("最多选择四场比赛")
            if (index == 0) {
                dataList[position].spfOdds.isLeftchecked = false
            } else if (index == 1) {
                dataList[position].spfOdds.isCenterchecked = false
            } else if (index == 2) {
                dataList[position].spfOdds.isRightchecked = false
            } else if (index == 3) {
                dataList[position].rqOdds.isLeftchecked = false
            } else if (index == 4) {
                dataList[position].rqOdds.isCenterchecked = false
            } else if (index == 5) {
                dataList[position].rqOdds.isRightchecked = false
            }
        }
        adapter?.notifyDataSetChanged()
    }


    /**
     * Counts each match whose spf or rqspf row has any checked flag, so two outcomes on one match
     * count once, then sets the bar, labels and isCanSelect from that count.
     */
    @SuppressLint("SetTextI18n")
    fun checkStatus() {
        checkedNum = 0
        for (i in 0 until dataList.size) {
            var bean = dataList[i]
            if (bean.spfOdds?.isLeftchecked == true ||
                bean.spfOdds?.isCenterchecked == true ||
                bean.spfOdds?.isRightchecked == true ||
                bean.rqOdds?.isLeftchecked == true ||
                bean.rqOdds?.isCenterchecked == true ||
                bean.rqOdds?.isRightchecked == true
            ) {
                checkedNum++
            }
        }
        // With one match, the bar shows the prompt for at least two matches, and getMoney still
        // asks for an amount for that single match.
        if (checkedNum == 1) {
            getMoney()
            ll_confirm.visibility = View.VISIBLE
            tv_confirm.setBackgroundResource(R.drawable.bg_confirm)
            tv_confirm.setTextColor(resources.getColor(R.color.white))
            tv_confirm.text = "请至少选择2场赛事(1)"
            tv_selected.text = "已选: 1场 "
            isCanSelect = true
        } else if (checkedNum == 0) {
            ll_confirm.visibility = View.GONE
            tv_confirm.text = "请至少选择2场赛事(1)"
            isCanSelect = true
            seeDialog?.list?.clear()
            seeDialog?.dismiss()
        } else {
            // From two matches on, the label reads n串1, so three matches give 已选: 3场 3串1. Four or
            // more set isCanSelect to false and pin the label at 4, and amounts are only requested
            // up to four matches.
            if (checkedNum <= 4) getMoney()

            if (checkedNum >= 4) {
                isCanSelect = false
                tv_selected.text = "已选: 4场 4串1"
            } else {
                tv_selected.text = "已选: ${checkedNum}场 ${checkedNum}串1"
            }
            ll_confirm.visibility = View.VISIBLE
            tv_confirm.text = "确定"
            tv_confirm.setBackgroundResource(R.drawable.bg_color_main)
            tv_confirm.setTextColor(resources.getColor(R.color.white))
        }
    }

    /**
     * Builds one guess string and one odds string per picked match and sends both lists to the
     * presenter, whose answer arrives in onMoneySuccess. A match with spf picks takes the spf
     * branch; otherwise its rqspf picks are used, with the handicap attached. For example, spf
     * left on one match and rqspf center plus right on another give guesses ["3", "10"] and odds
     * [win, "draw,loss"].
     */
    @SuppressLint("SetTextI18n")
    fun getMoney() {
        getSelectedList()
        val list = arrayListOf<PlanBean.GameBean>()
        for (i in 0 until selectedGameList.size) {
            val bean = selectedGameList[i]
            if (bean.spfOdds?.isLeftchecked == true || bean.spfOdds?.isCenterchecked == true || bean.spfOdds?.isRightchecked == true){
                val gameBean = PlanBean().GameBean()
                gameBean.gid = bean.gid
                gameBean.type="spf"
                // Outcome codes are 3 for a home win, 1 for a draw and 0 for a loss, concatenated
                // in that order. Left plus right gives guess "30". gameBean.odds lists the checked
                // outcomes' odds in the same order, joined by commas: "win,loss" for "30".
                val win =
                    if (bean.spfOdds.isLeftchecked) {
                        gameBean.odds = bean.spfOdds.win
                        "3"
                    } else {
                        ""
                    }
                val draw =
                    if (bean.spfOdds.isCenterchecked) {
                        // While odds is still null the elvis gives an empty prefix, so no leading
                        // comma is added before the first outcome's odds.
                        gameBean.odds = (gameBean.odds?.plus(",") ?: "") + bean.spfOdds.draw
                        "1"
                    } else {
                        ""
                    }
                val loss =
                    if (bean.spfOdds.isRightchecked) {
                        gameBean.odds = (gameBean.odds?.plus(",") ?: "") + bean.spfOdds.loss
                        "0"
                    } else {
                        ""
                    }
                val guess = win + draw + loss
                if (!TextUtils.isEmpty(guess)) {
                    gameBean.guess = guess
                    list.add(gameBean)
                }
            }else if (bean.rqOdds.isLeftchecked || bean.rqOdds.isCenterchecked|| bean.rqOdds.isRightchecked){
                val gameBean = PlanBean().GameBean()
                gameBean.gid = bean.gid
                gameBean.type="rqspf"
                // The rqspf entry also carries the handicap, which the spf entry leaves out.
                gameBean.handicap =bean.rqOdds.handicap
                val win =
                    if (bean.rqOdds.isLeftchecked) {
                        gameBean.odds = bean.rqOdds.win
                        "3"
                    } else {
                        ""
                    }
                val draw =
                    if (bean.rqOdds.isCenterchecked) {
                        gameBean.odds = (gameBean.odds?.plus(",") ?: "") + bean.rqOdds.draw
                        "1"
                    } else {
                        ""
                    }
                val loss =
                    if (bean.rqOdds.isRightchecked) {
                        gameBean.odds = (gameBean.odds?.plus(",") ?: "") + bean.rqOdds.loss
                        "0"
                    } else {
                        ""
                    }
                val guess = win + draw + loss
                if (!TextUtils.isEmpty(guess)) {
                    gameBean.guess = guess
                    list.add(gameBean)
                }
            }
        }
        // guessArr and oddsArr stay aligned by index: entry i in each belongs to the same match.
        val guessArr = arrayListOf<String>()
        val oddsArr = arrayListOf<String>()
        for (i in 0 until list.size) {
            guessArr.add(list[i].guess)
            oddsArr.add(list[i].odds)
        }
        mPresenter.getMoney(guessArr, oddsArr)
    }

    /**
     * Rebuilds both selection lists from the flags. Each label is an outcome name plus its odds to
     * two decimals, so win odds "2.1" shows as 主胜 2.10; both markets use the same names, and type
     * tells them apart.
     */
    fun getSelectedList() {
        selectedList.clear()
        selectedGameList.clear()
        for (i in 0 until dataList.size) {
            var flag = false
            var bean = dataList[i]
            var jingCaiBean = JingCaiBean()
            jingCaiBean.id = bean.gid.toString()
            jingCaiBean.home = bean.home
            jingCaiBean.away = bean.away
            jingCaiBean.time = bean.startTimeFmt
            jingCaiBean.homenum = bean.homePosition.toString()
            jingCaiBean.awaynum = bean.awayPosition.toString()
            var selLeft = bean.spfOdds
            val newList = arrayListOf<String>()
            // Starts as spf and becomes rqspf when any rqspf flag is set; it is written to every
            // bean, picked or not.
            var type = "spf"
            if (selLeft?.isLeftchecked == true) {
                flag = true
                newList.add("主胜 ${String.format("%.2f", selLeft.win.toFloat())}")
            }
            if (selLeft?.isCenterchecked == true) {
                flag = true
                newList.add("平 ${String.format("%.2f", selLeft.draw.toFloat())}")
            }
            if (selLeft?.isRightchecked == true) {
                flag = true
                newList.add("客胜 ${String.format("%.2f", selLeft.loss.toFloat())}")
            }
            var rqSelec = bean.rqOdds
            if (rqSelec?.isLeftchecked == true) {
                flag = true
                newList.add("主胜 ${String.format("%.2f", rqSelec.win.toFloat())}")
                type="rqspf"
            }
            if (rqSelec?.isCenterchecked == true) {
                flag = true
                newList.add("平 ${String.format("%.2f", rqSelec.draw.toFloat())}")
                type="rqspf"
            }
            if (rqSelec?.isRightchecked == true) {
                flag = true
                newList.add("客胜 ${String.format("%.2f", rqSelec.loss.toFloat())}")
                type="rqspf"
            }
            jingCaiBean.content = newList
            bean.type=type
            // Only matches with a pick enter the two lists, so both keep the order of dataList.
            if (flag){
                selectedList.add(jingCaiBean)
                selectedGameList.add(bean)
            }
        }
    }

    override fun onNetWorkFail(exception: Throwable?) {
    }

}
