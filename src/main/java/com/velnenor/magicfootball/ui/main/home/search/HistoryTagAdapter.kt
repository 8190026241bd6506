/*
 * Supplies one TextView tag per search-history string shown in a TagFlowLayout, inflating
 * item_history_text for each position.
 */
package com.velnenor.magicfootball.ui.main.home.search

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.velnenor.magicfootball.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlin.jvm.internal.Ref

internal class HistoryTagAdapter(
    private val activity: SearchActivity,
    private val resbean: HistoryBean,
    list: MutableList<String>
) : TagAdapter<String>(list) {
    override fun getView(parent: FlowLayout, position: Int, t: String?): View {
        // 获取布局文件
        val inflater = LayoutInflater.from(activity)
        // The activity's flowlayout is passed as parent only for layout params; attachToRoot is
        // false because the TagFlowLayout adds the returned view itself.
        val tagTextView: View = inflater.inflate(
            R.layout.item_history_text,
            activity.findViewById<TagFlowLayout>(R.id.flowlayout),
            false
        )
        val text = tagTextView.findViewById<TextView>(R.id.tv_text)
        // A null tag is shown as empty text.
        text.text = t ?: ""
        return tagTextView
    }
}
