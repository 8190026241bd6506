/*
 * Renders the suggested-people row of the follow list. Each bind builds a fresh horizontal adapter
 * of RecommendPeopleBean entries, ending in a footer that follows everyone at once. Follow taps
 * and the footer report to the shared delegate with the row's adapter position. Avatar and name
 * taps open UserInfoActivity directly. The row's scroll state is restored from followPosition and
 * followOffset, and each follow tap reports the current state.
 */
package com.velnenor.magicfootball.ui.main.home.follow

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.home.RecommendPeopleBean
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import org.jetbrains.anko.startActivity

class DynamicTypeThreeProvider(var delegate: DynamicAdapter.DynamicAdapterDelegate) : BaseItemProvider<RecommendBean>() {
    override val itemViewType: Int get() {
        return FollowBean.DynamicTyp_GuanZhu
    }

    override fun convert(helper: BaseViewHolder, item: RecommendBean) {
        val noFollowAdapter = NoFollowHorAdapter()
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView_followlist)
        // Only these three child views raise onItemChildClick, and the when below handles each of
        // them.
        noFollowAdapter.addChildClickViewIds(R.id.tv_follow, R.id.image_head, R.id.tv_people_name)//监听控件
        val mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = noFollowAdapter
        noFollowAdapter.setList(item.recomendPeopleList)

        val recomendPeopleList = item.recomendPeopleList
        // The footer comes after the people. An index of -1 appends it, and 0 is
        // LinearLayout.HORIZONTAL, which matches the layout manager.
        noFollowAdapter.addFooterView(getView(recomendPeopleList, helper),-1,0)

        var lastPosition = 0
        var lastOffset = 0

        // Restores the stored first-visible position and its pixel offset, so a rebind keeps the
        // row where those values were captured.
        mLayoutManager.scrollToPositionWithOffset(item.followPosition, item.followOffset)

        noFollowAdapter.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(
                quickAdapter: BaseQuickAdapter<*, *>,
                childView: View,
                position: Int
            ) {
                when(childView.id){
                    R.id.tv_follow->{
                        // Child 0 is the leftmost laid-out item, and its left edge is negative
                        // when it is partly scrolled off. That position and offset pair reaches
                        // onFollowOne.
                        val leftItem = mLayoutManager.getChildAt(0)!!
                        lastOffset = leftItem.left
                        lastPosition = mLayoutManager.getPosition(leftItem)

                        val bean = quickAdapter.data[position] as RecommendPeopleBean
                        delegate.onFollowOne(helper.layoutPosition,bean.id,lastPosition,lastOffset)
                    }
                    R.id.image_head->{
                        val bean = quickAdapter.data[position] as RecommendPeopleBean
                        context.startActivity<UserInfoActivity>("id" to bean.id )
                    }
                    R.id.tv_people_name->{
                        val bean = quickAdapter.data[position] as RecommendPeopleBean
                        context.startActivity<UserInfoActivity>("id" to bean.id )
                    }
                }
            }
        })
    }


    /**
     * Builds the footer with the people count, such as "3位" for three entries.
     */
    fun getView(list: List<RecommendPeopleBean>,baseViewHolder: BaseViewHolder) : View {
        val footView = LayoutInflater.from(context).inflate(R.layout.item_no_follow_h_footview,null)
        val footClick = footView.findViewById<LinearLayout>(R.id.ll_all)
        val tvNum = footView.findViewById<TextView>(R.id.tv_num)
        tvNum.text = list.size.toString() + "位"
        footClick.setOnClickListener {
            var ids = ""
            val size = list.size
            // For ids 5 and 9 this builds "5,9,", and the trailing comma is cut below to give
            // "5,9". An empty list leaves ids empty, so onFollowAll is not called.
            for (i in 0 until size) {
                ids += list[i].id.toString()+","
            }
            if (!TextUtils.isEmpty(ids)) {
                if (ids.contains(",")) {
                    val s = ids.lastIndexOf(",")
                    ids = ids.substring(0, s)
                }
                delegate.onFollowAll(baseViewHolder.layoutPosition,ids)
            }
        }
        return footView
    }

    override val layoutId: Int get() = R.layout.item_dynamic_three

}
