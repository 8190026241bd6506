/*
 * Shows a centered popup listing the BankInfo entries in banklist. Tapping a row passes that entry
 * to delegate.onConfirm, and tapping ll_add calls delegate.onAdd. Each of these paths calls the
 * delegate first and then dismisses. The close icon dismisses without calling the delegate.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.mine.income.withdraw.BankInfo
import com.velnenor.magicfootball.ui.main.mine.income.withdraw.SelectCardAdapter

@SuppressLint("ViewConstructor")
class SelectCardDialog(
    context: Context,
    var banklist: List<BankInfo>,
    var delegate: SelectCardDialogDelegate
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_select_card
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<ImageView>(R.id.image_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })

        val recyclerView: RecyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setLayoutManager(LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false))
        val adapter = SelectCardAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            // The adapter position indexes banklist directly, so the list given to the adapter
            // must stay the same object as banklist.
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                delegate.onConfirm(banklist.get(position))
                dismiss()
            }
        })
        // The list is bound after the click listener is attached; an empty banklist shows no rows,
        // but ll_add can still be used.
        adapter.setList(banklist)

        findViewById<LinearLayout>(R.id.ll_add).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                delegate.onAdd()
                dismiss()
            }
        })
    }

    /**
     * onConfirm receives the chosen BankInfo, and onAdd is called when the user taps ll_add
     * instead of picking a card.
     */
    interface SelectCardDialogDelegate {
        fun onConfirm(bean: BankInfo)
        fun onAdd()
    }

}
