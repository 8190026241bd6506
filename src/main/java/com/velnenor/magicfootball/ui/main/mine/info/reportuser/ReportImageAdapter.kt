/*
 * Binds each tile of the horizontal image picker. An entry whose type is "add" shows a fixed
 * camera image and hides its delete button. Any other entry shows a delete button and passes its
 * imageurl to ImageLoader.loadImageLocal.
 */
package com.velnenor.magicfootball.ui.main.mine.info.reportuser

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader

class ReportImageAdapter : BaseQuickAdapter<ReportImageBean, BaseViewHolder>(R.layout.item_report_image, null) {
    override fun convert(holder: BaseViewHolder, item: ReportImageBean) {
        val imageview = holder.getView<ImageView>(R.id.imageview)
        val report_image_delete = holder.getView<ImageView>(R.id.report_image_delete)
        if (item.type.equals("add")){
            report_image_delete.visibility = View.GONE
            imageview.setImageResource(R.mipmap.image_camera)
        }else{
            report_image_delete.visibility = View.VISIBLE
            ImageLoader.loadImageLocal(context,imageview,item.imageurl)
        }
    }
}
