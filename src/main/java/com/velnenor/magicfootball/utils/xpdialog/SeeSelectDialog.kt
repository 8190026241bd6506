/*
 * Shows a partial-shadow popup with a vertical, non-scrolling list of JingCaiBean items, where
 * tapping tv_love in a row passes that row's id to delegate.onDelete. The dialog does not remove
 * items itself: it re-binds list after the call, so a row disappears only if the delegate has
 * removed it from this same list. The popup dismisses once list is empty. onShow re-binds list
 * each time the popup opens, and isDialoShowing is true from onShow until onDismiss.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.annotation.SuppressLint
import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.impl.PartShadowPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.JingCaiBean
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.SeeSelectAdapter

@SuppressLint("ViewConstructor")
class SeeSelectDialog(
    context: Context,
    var delegate: SeeSelectDialogDelegate
) : PartShadowPopupView(context) {

    var adapter: SeeSelectAdapter? = null
    var list = ArrayList<JingCaiBean>()
    var isDialoShowing = false

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_see_select
    }

    override fun initPopupContent() {
        super.initPopupContent()
        adapter = SeeSelectAdapter()
        val recyclerView: RecyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        // Vertical scrolling is switched off for this list inside the popup.
        recyclerView.layoutManager = object :
            LinearLayoutManager(context, VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = adapter
        adapter?.addChildClickViewIds(R.id.tv_love)
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val id = view.id
            if (id == R.id.tv_love) {
                // The id is read before onDelete runs, so it belongs to the tapped row even if the
                // delegate then removes that row.
                delegate.onDelete(list[position].id)
                this@SeeSelectDialog.adapter?.setList(list)
                if(list.size == 0){
                    dismiss()
                }
            }
        }
    }

    interface SeeSelectDialogDelegate {
        fun onDelete(id: String)
        fun onConfirm()
    }

    override fun onShow() {
        super.onShow()
        isDialoShowing = true

        // adapter is still null until initPopupContent has run, so the list is only bound once the
        // views exist.
        if (adapter != null) {
            adapter?.setList(list)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        isDialoShowing = false
    }
}
