/*
 * Shows a bottom sheet for picking a country entry. The header shows selectedCountry, the
 * RecyclerView lists datalist, and tapping a row passes that row's item to the delegate and closes
 * the sheet. An empty-state view is shown only when datalist has no items. The adapter field stays
 * null until initPopupContent creates it.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.core.BottomPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.score.library.LibraryCountryItemAdapter
import com.velnenor.magicfootball.ui.main.score.library.LibraryCountryItemBean

class LibraryCountrySelectDialog(
    context: Context,
    var selectedCountry: String,
    var datalist: List<LibraryCountryItemBean>,
    var delegate: LibraryCountrySelectDialogDelegate
) : BottomPopupView(context) {
    var adapter: LibraryCountryItemAdapter? = null

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_library_select
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<ImageView>(R.id.image_close).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_country).text = selectedCountry
        adapter = LibraryCountryItemAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            // This layout manager refuses vertical scrolling, so the RecyclerView itself never
            // scrolls its rows.
            layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = this@LibraryCountrySelectDialog.adapter
        }
        // The click position indexes datalist directly, which lines up because setList below
        // receives that same list.
        adapter?.setOnItemClickListener { adapter, view, position ->
            delegate?.onSelect(datalist[position])
            dismiss()
        }
        adapter?.setList(datalist)
        if(datalist.isNotEmpty()){
            findViewById<View>(R.id.ll_empty).visibility = GONE
        }else{
            findViewById<View>(R.id.ll_empty).visibility = VISIBLE
        }
    }

    /**
     * Caps the height the popup may take at 1400.
     */
    override fun getMaxHeight(): Int {
        return 1400
    }

    fun setData(list: List<LibraryCountryItemBean>) {
    }

    interface LibraryCountrySelectDialogDelegate{
        fun onSelect(itemBean: LibraryCountryItemBean)
    }
}
