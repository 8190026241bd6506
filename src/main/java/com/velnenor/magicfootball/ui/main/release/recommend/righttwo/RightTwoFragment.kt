/*
 * Shows the football match periods loaded by RightTwoPresenter and lets the user mark home win,
 * draw or away win on each game of the chosen period until exactly maxNum games are marked (9 when
 * the "index" argument is 0, otherwise 14). Data arrives through lazyLoad, getData, the presenter
 * and then onDataSuccess, which fills allList and dataList. Taps go through setStatus, which calls
 * checkStatus to recount checkedNum and update the confirm button. A handler-driven runnable
 * counts down once per second to the current period's endTime, and the confirm button only opens
 * RightSelectActivity while that countdown has not reached zero.
 */
package com.velnenor.magicfootball.ui.main.release.recommend.righttwo

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.JingCaiBean
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.GamesBean
import com.velnenor.magicfootball.ui.main.release.recommend.righttwo.select.RightSelectActivity
import com.velnenor.magicfootball.utils.TimeUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_recommend_right_two.*
import org.jetbrains.anko.startActivity

class RightTwoFragment : BaseKFragment(), RightTwoContract.View {
    var adapter: RightTwoAdapter? = null
    /**
     * Count of games in dataList with at least one outcome checked; only checkStatus recomputes
     * it, though setStatus can clamp it.
     */
    var checkedNum = 0
    /**
     * Mode read from the fragment arguments: 0 means a nine-game selection, any other value a
     * fourteen-game one.
     */
    var index = 0
    /**
     * Period whose games and countdown are on screen; the runnable reads its endTime on every
     * tick.
     */
    var nowContentBean: RightContentBean? = null

    /**
     * Position in allList of the chosen period, kept across reloads so a refresh stays on the same
     * period when it still exists.
     */
    var selectIndex=0
    /**
     * Reschedules itself every second and stops once TimeUtils returns an empty remaining time,
     * which means the period has ended.
     */
    var runnable: Runnable = object : Runnable {
        override fun run() {
            val time=TimeUtils.getBetweenTimeNow(nowContentBean?.endTime)
            if(TextUtils.isEmpty(time)){
                handler.removeCallbacks(this)
                return
            }
            setTimeText(time)
            handler.postDelayed(this,1000)
        }

    }
    /**
     * The runnable is removed before each repost in the picker and in onDestroy, so a period
     * switch never leaves two tick chains running.
     */
    var handler=Handler()
    var maxNum = 9

    /**
     * Set to false by checkStatus once checkedNum reaches maxNum; setStatus then undoes any new
     * check that pushes the count past the limit.
     */
    var isCanSelect = true
    // The getter is renamed so it does not clash with getSelectedList() below
    @get:JvmName("getSelectedList_2")
    var selectedList = ArrayList<JingCaiBean>()
    /**
     * Page passed to the presenter; a pull-to-refresh resets it to 1.
     */
    var page=1
    /**
     * Every period from the last successful load; it feeds the picker.
     */
    var allList=ArrayList<RightContentBean>()
    /**
     * Games of the selected period, shared with the adapter; the check flags live on each game's
     * first ouzhiOdds entry.
     */
    var dataList=ArrayList<GamesBean>()
    /**
     * Built on first use with context!!, so it must not be touched before the fragment is
     * attached.
     */
    val mPresenter by lazy {
        RightTwoPresenter(context!!)
    }
    override fun initView() {
        mPresenter.attachView(this)

        // Requires the arguments set by Instances; a fragment created any other way fails here.
        index = arguments!!.getInt("index", 0)

        if (index == 0) {
            maxNum = 9
        } else {
            maxNum = 14
        }
        // dataList is still empty here, so the button starts as the "select" prompt with a count
        // of 0.
        checkStatus()
        refreshlayout.setEnableLoadMore(false)
        refreshlayout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page=1
                getData()

            }

        })
        adapter = RightTwoAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        adapter?.addChildClickViewIds(R.id.ll_wins, R.id.ll_zs_center, R.id.ll_zs_right)
        // Each column's view id maps to an outcome code: 0 home win, 1 draw, 2 away win.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_wins -> {
                    //主胜
                    setStatus(position, 0)
                }
                R.id.ll_zs_center -> {
                    //平

                    setStatus(position, 1)
                }
                R.id.ll_zs_right -> {
                    //客胜
                    setStatus(position, 2)

                }
            }
        }
        tv_confirm.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // All three fields read "00" only after setTimeText received an empty
                        // time, so the period has closed.
                        if(tv_hour.text.toString()=="00"
                                &&tv_min.text.toString()=="00"
                                &&tv_second.text.toString()=="00"){
                            ToastUtil.showToast("本期已结束，不可发布")
                            return
                        }
                        // Publishing needs exactly maxNum marked games; fewer only shows a
                        // reminder.
                        if (checkedNum == maxNum) {
                            getSelectedList()
                            context!!.startActivity<RightSelectActivity>("list" to dataList
                                    , "period" to nowContentBean?.period
                                    , "index" to index)
                        } else {
                            if (index == 0) {
                                showToast("请选择九场比赛")
                            } else {
                                showToast("请选择十四场场比赛")

                            }
                        }

                    }


                }
        )
        // Clears every outcome flag on the current games and then recounts, which re-enables
        // selection.
        ll_empty.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(checkedNum==0){
                    return
                }
                for (i in dataList.indices) {
                    if (dataList[i].ouzhiOdds.size > 0) {
                        dataList[i].ouzhiOdds[0].isLeftchecked=false
                        dataList[i].ouzhiOdds[0].isCenterchecked=false
                        dataList[i].ouzhiOdds[0].isRightchecked=false
                    }

                }
                checkStatus()
                adapter?.notifyDataSetChanged()
            }

        })
        tv_select_time.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                showPickView()
            }

        })


    }

    /**
     * Lists the periods by name; choosing one switches the countdown and the game list to that
     * period.
     */
    fun showPickView() {
        val optionsData=ArrayList<String>()
        for (i in allList.indices) {
            optionsData.add(allList[i].period)

        }
        val pvOptions = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            //返回的分别是三个级别的选中位置
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                selectIndex=options1
                val bean=allList[options1]
                tv_time.text = "距${bean.period}期截止"
                setTimeText(TimeUtils.getBetweenTimeNow(nowContentBean?.endTime))
                // The pending tick is removed before nowContentBean changes, so only one countdown
                // chain runs for the new period.
                handler.removeCallbacks(runnable)
                nowContentBean=bean
                handler.postDelayed(runnable,1000)
                // dataList is refilled with the same game objects held in allList, so switching
                // back to an earlier period shows its earlier checks again.
                dataList.clear()
                for (i in bean.games.indices) {
                    dataList.add(bean.games[i])
                }
                adapter?.setList(dataList)
                checkStatus()
            }
        })
                .setSubmitColor(resources.getColor(R.color.color_main))//确定按钮文字颜色
                .setSubmitText("确定")//确定按钮文字
                .setCancelColor(resources.getColor(R.color.color_text_808))//取消按钮文字颜色
                .setCancelText("取消")//取消按钮文字
                .setTitleBgColor(resources.getColor(R.color.color_f7))//标题背景颜色
                .setBgColor(resources.getColor(R.color.white)).setContentTextSize(18)//滚轮背景颜色
                .build<String>()
        pvOptions.setPicker(optionsData);
        pvOptions.show()
        // Opens the wheel on the period that is currently shown.
        pvOptions.setSelectOptions(selectIndex)
    }
    /**
     * The parameter index is the outcome code and shadows the mode field. A tap that would check
     * the third outcome while the other two are already checked is ignored, so a game holds at
     * most two outcomes.
     */
    fun setStatus(position: Int, index: Int) {
        if(dataList[position].ouzhiOdds.size<=0){
            return
        }
        val bean = dataList[position].ouzhiOdds[0]
        if (index == 0) {
            if (bean.isCenterchecked && bean.isRightchecked) {
                return
            }
            bean.isLeftchecked = !bean.isLeftchecked
        } else if (index == 1) {
            if (bean.isLeftchecked && bean.isRightchecked) {
                return
            }
            bean.isCenterchecked = !bean.isCenterchecked
        } else if (index == 2) {
            if (bean.isLeftchecked && bean.isCenterchecked) {
                return
            }
            bean.isRightchecked = !bean.isRightchecked
        }
        checkStatus()
        // Example with maxNum 9: nine games are marked and the user checks a tenth game.
        // checkStatus counts 10, the new flag is reset, and checkedNum is set back to 9.
        if (!isCanSelect) {
            if (checkedNum > maxNum) {
                checkedNum = maxNum
                // this.index is the mode field, because the parameter shadows it.
                if (this.index == 0) {
                    showToast("最多选择九场比赛")
                } else {
                    showToast("最多选择十四场场比赛")
                }
                if (index == 0) {
                    bean.isLeftchecked = false
                } else if (index == 1) {
                    bean.isCenterchecked = false
                } else if (index == 2) {
                    bean.isRightchecked = false
                }
            }
        }

        adapter?.notifyDataSetChanged()
    }
    /**
     * Games with no ouzhiOdds never count. A game with two outcomes checked counts once.
     */
    fun checkStatus() {
        checkedNum = 0
        for (i in dataList.indices) {
            val bean = dataList[i]
            if(bean.ouzhiOdds.size>0){
             val odds=   bean.ouzhiOdds[0]
                if (odds.isLeftchecked || odds.isCenterchecked || odds.isRightchecked) {
                    checkedNum++
                }

            }
        }

        // Example: in mode 0 with 5 games marked, the button reads "请选择9场赛事 (5)" and selection
        // stays open.
        if (checkedNum < maxNum) {

            tv_confirm.setBackgroundResource(R.drawable.bg_uncheck)
            tv_confirm.setTextColor(resources.getColor(R.color.white))
            if (index == 0) {
                tv_confirm.text = "请选择9场赛事 ($checkedNum)"
            } else {
                tv_confirm.text = "请选择14场赛事 ($checkedNum)"
            }
            isCanSelect = true
        } else {
            tv_confirm.setBackgroundResource(R.drawable.bg_color_main)
            tv_confirm.setTextColor(resources.getColor(R.color.white))
            tv_confirm.text = "确定"
            isCanSelect = false
        }
    }
    /**
     * Builds one JingCaiBean for each game with at least one checked outcome, labelling each pick
     * with its odds. Example: win "1.5" gives "主胜 1.50", and "-" is kept as is. Any other
     * non-numeric odds string makes toFloat throw.
     */
    fun getSelectedList() {
        selectedList.clear()
        for (i in dataList.indices) {
            val mContent = dataList[i]
            val bean = JingCaiBean()
            bean.setId(mContent.gid.toString())
            bean.home=mContent.home
            bean.away=mContent.away
            bean.time=mContent.startTimeFmt
            bean.homenum=mContent.homePosition.toString()
            bean.awaynum=mContent.awayPosition.toString()
            val mSelectedContent = ArrayList<String>()
            var hasChecked=false
            if(mContent.ouzhiOdds.size>0) {
                val ouzhiodds = mContent.ouzhiOdds[0]
                val win = if (ouzhiodds.win == "-") "-" else String.format("%.2f", ouzhiodds.win.toFloat())
                val draw = if (ouzhiodds.draw == "-") "-" else String.format("%.2f", ouzhiodds.draw.toFloat())
                val lose = if (ouzhiodds.loss == "-") "-" else String.format("%.2f", ouzhiodds.loss.toFloat())
                if (ouzhiodds.isLeftchecked) {
                    hasChecked=true

                    mSelectedContent.add("主胜 $win")
                }
                if (ouzhiodds.isCenterchecked) {
                    hasChecked=true

                    mSelectedContent.add("平 $draw")
                }
                if (ouzhiodds.isRightchecked) {
                    hasChecked=true

                    mSelectedContent.add("客胜 $lose")
                }
            }
            bean.setContent(mSelectedContent)
            if(hasChecked){
                selectedList.add(bean)

            }
        }

    }
    override fun lazyLoad() {
        getData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recommend_right_two
    }

    /**
     * A successful load replaces both lists. The period is taken at the remembered selectIndex,
     * which falls back to the first period when the new list is shorter.
     */
    override fun onDataSuccess(list: List<RightContentBean>) {
        // Stops the pull-to-refresh indicator whether or not the list is empty.
        refreshlayout.finishRefresh()
        allList.clear()
        allList.addAll(list)
        dataList.clear()
        if(list.isNotEmpty()){
        if(selectIndex>=list.size) selectIndex=0
        nowContentBean=list[selectIndex]
            dataList.addAll(list[selectIndex].games)
            tv_time.text = "距${nowContentBean?.period}期截止"
            setTimeText(TimeUtils.getBetweenTimeNow(nowContentBean?.endTime))
            handler.postDelayed(runnable,1000)
        }
        adapter?.setList(dataList)
        checkStatus()
        if(dataList.isEmpty()){
            ll_empty_data.visibility=View.VISIBLE
            ll_empty_data.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                }

            })
        }else{
            ll_empty_data.visibility=View.GONE
        }

    }

    /**
     * Expects a string of the form "<h>小时<m>分钟<s>秒". Each "+2" skips a two-character unit, so
     * "2小时05分钟30秒" becomes 2, 05 and 30. An empty string shows zeros and stops the countdown, and
     * the confirm handler checks for that state.
     */
    fun setTimeText(time: String) {
        if(!TextUtils.isEmpty(time)){
        var hour=time.substring(0,time.indexOf("小时"))
        var min=time.substring(time.indexOf("小时")+2,time.indexOf("分钟"))
        var second=time.substring(time.indexOf("分钟")+2,time.indexOf("秒"))
        tv_hour.text=hour
        tv_min.text=min
        tv_second.text=second
        }else{
            tv_hour.text="00"
            tv_min.text="00"
            tv_second.text="00"
            handler.removeCallbacks(runnable)
        }

    }

    override fun onFail(msg: String) {
        // Failures also end the refresh animation, so the list does not stay stuck in the loading
        // state.
        refreshlayout.finishRefresh()
        showToast(msg)
    }

    /**
     * A network failure ends the refresh without any message to the user.
     */
    override fun onNetWorkFail(exception: Throwable) {
        refreshlayout.finishRefresh()
    }

    fun getData() {
        mPresenter.getData(page)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending tick so the runnable does not update views after the fragment is
        // destroyed.
        handler.removeCallbacks(runnable)
    }

    companion object{
        /**
         * Factory that stores the mode in the arguments, where initView reads it back.
         */
        fun Instances(index: Int): RightTwoFragment {
            val fragment = RightTwoFragment()
            var bundle = Bundle()
            bundle.putInt("index", index)
            fragment.arguments = bundle
            return fragment
        }
    }

}
