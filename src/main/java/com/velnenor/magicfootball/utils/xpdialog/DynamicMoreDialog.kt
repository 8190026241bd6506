/*
 * Centered action menu offering collect, follow and report, each forwarded to a delegate. The
 * constructor flags choose icons and labels, and isMine hides the follow and report rows along
 * with their dividers. Report reasons come from reportList and are shown in a two-column grid; a
 * tap on a grid item leaves only the tapped bean checked, and submit reads the checked bean back
 * from the same list. Collect, follow and a valid report each call the delegate and then dismiss.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.recommend.CustomGridAdapter
import com.velnenor.magicfootball.utils.ToastUtil

/**
 * hasCollected and hasFollowed mean no when zero and yes for any other value.
 */
class DynamicMoreDialog(context: Context, var hasCollected: Int, var hasFollowed: Int, var isMine: Boolean, var reportList: List<CustomBean>, var delegate: DynamicMoreDialogDelegate): CenterPopupView(context) {
    /**
     * Tracks whether the reason grid and submit button are shown; starts false and flips on each
     * tap of ll_report.
     */
    var isOpen = false
    override fun getImplLayoutId(): Int {
        return R.layout.xpo_dynamic_more
    }

    override fun initPopupContent() {
        super.initPopupContent()
        if(hasCollected==0){
            findViewById<ImageView>(R.id.image_collected).setImageResource(R.mipmap.image_collect_n)
            findViewById<TextView>(R.id.tv_collected).setText("收藏")
        }else{
            findViewById<ImageView>(R.id.image_collected).setImageResource(R.mipmap.image_collect_s)
            findViewById<TextView>(R.id.tv_collected).setText("已收藏")
        }
        if(hasFollowed==0){
            findViewById<ImageView>(R.id.image_followed).setImageResource(R.mipmap.image_follow_n)
            findViewById<TextView>(R.id.tv_followed).setText("关注")
        }else{
            findViewById<ImageView>(R.id.image_followed).setImageResource(R.mipmap.image_follow_s)
            findViewById<TextView>(R.id.tv_followed).setText("已关注")
        }
        if(isMine){
            findViewById<LinearLayout>(R.id.ll_follow).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_report).visibility = View.GONE
            findViewById<View>(R.id.view_line1).visibility = View.GONE
            findViewById<View>(R.id.view_line2).visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.ll_follow).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_report).visibility = View.VISIBLE
            findViewById<View>(R.id.view_line1).visibility = View.VISIBLE
            findViewById<View>(R.id.view_line2).visibility = View.VISIBLE
        }

        // The delegate is given no state, so it must work out for itself whether to add or remove
        // the collect; the same holds for follow.
        findViewById<LinearLayout>(R.id.ll_collect).setOnClickListener {
            delegate.onCollect()
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_follow).setOnClickListener {
            delegate.onFollow()
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_report).setOnClickListener {
            if(isOpen){
                isOpen = false
                findViewById<RecyclerView>(R.id.recyclerView_report).visibility = View.GONE
                findViewById<Button>(R.id.tv_submit).visibility = View.GONE
            }else{
                isOpen = true
                findViewById<RecyclerView>(R.id.recyclerView_report).visibility = View.VISIBLE
                findViewById<Button>(R.id.tv_submit).visibility = View.VISIBLE
            }
        }
        findViewById<Button>(R.id.tv_submit).setOnClickListener {
            val N=reportList.size
            var reasonId = 0
            var reasonContent = ""
            // Scans every bean, so if several are checked the last one wins: with items 0 and 2
            // checked, item 2's id and content are sent.
            for (i in 0 until N){
                if(reportList[i].isChecked){
                    reasonId = reportList[i].id
                    reasonContent = reportList[i].content
                }
            }
            // An empty reasonContent comes either from no checked bean or from a checked bean
            // whose content is empty; either case shows a toast and keeps the dialog open.
            if(TextUtils.isEmpty(reasonContent)){
                ToastUtil.showShortToast("请选择举报理由")
                return@setOnClickListener
            }
            delegate.onReport(reasonId,reasonContent)
            dismiss()
        }


        //初始化recyclerview
        findViewById<RecyclerView>(R.id.recyclerView_report).layoutManager = GridLayoutManager(context,2)
        var mAdapter = CustomGridAdapter()
        findViewById<RecyclerView>(R.id.recyclerView_report).adapter = mAdapter
        // Clears every bean and then flips the tapped one, which was just cleared, so it always
        // ends up checked and a second tap on it does not uncheck it.
        mAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val N=reportList.size
            for (i in 0 until N){
                reportList[i].isChecked = false
            }
            reportList[position].isChecked = !reportList[position].isChecked
            // Refreshes every cell, not just the tapped one, because the bean that was checked
            // before has changed too.
            adapter.notifyDataSetChanged()
        })
        mAdapter.setList(reportList)
    }

    interface DynamicMoreDialogDelegate{
        fun onCollect()
        fun onFollow()
        fun onReport(id: Int,content: String)
    }
}
