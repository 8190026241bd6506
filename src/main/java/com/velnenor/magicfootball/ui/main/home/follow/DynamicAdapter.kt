/*
 * Feeds a mixed list of RecommendBean entries to the follow page. Each entry's numeric type
 * chooses one of five item providers, and that provider renders it. Providers one and three share
 * the delegate for image viewing and follow actions. Clicks reported by provider one pass through
 * this adapter to its own listener.
 */
package com.velnenor.magicfootball.ui.main.home.follow

import android.widget.ImageView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean

/**
 * 首页-我的关注页Adapter
 */
class DynamicAdapter(var index: Int, var delegate: DynamicAdapterDelegate) : BaseProviderMultiAdapter<RecommendBean>() ,
        DynamicTypeOneProvider.OnClickListener {

    /**
     * setOnClickListener must be called before provider one reports a click, or onClick fails on
     * the uninitialised property.
     */
    lateinit var listener: OnClickListener

    init {
        addItemProvider(DynamicTypeOneProvider(index, delegate).setOnClickListener(this))
        addItemProvider(DynamicTypeTwoProvider())
        addItemProvider(DynamicTypeThreeProvider(delegate))
        addItemProvider(DynamicTypeFourProvider())
        addItemProvider(DynamicTypeAdProvider())
    }

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }


    /**
     * Types 1 to 4 map to their fixed view types. Any other value, such as 0 or 7, falls through
     * to the ad layout.
     */
    override fun getItemType(data: List<RecommendBean>, position: Int): Int {
        return if(data[position].type == 1){
            FollowBean.DynamicTyp_TuiJian
        }else if(data[position].type == 2){
            FollowBean.DynamicTyp_WenZhang
        }else if(data[position].type == 3){
            FollowBean.DynamicTyp_DongTai
        }else if(data[position].type == 4){
            FollowBean.DynamicTyp_GuanZhu
        }else{
            FollowBean.DynamicTyp_Ad
        }
    }

    override fun onClick(id: Int) {
        listener.onClick(id)
    }

    interface DynamicAdapterDelegate{
        fun seeBigImage(parentposition:Int,childposition:Int,imageView:ImageView,imageViewList:List<ImageView>)
        fun onFollowAll(position: Int, ids: String)
        /**
         * lastOffSet defaults to 0 when a caller has no pixel offset to pass.
         */
        fun onFollowOne(position: Int,id : Int,listPosition : Int,lastOffSet : Int = 0)
    }

    interface OnClickListener{
        fun onClick(id: Int)
    }

}
