/*
 * Binds each TaskBean to an item_task row: icon, name, coin reward, progress text and bar, and an
 * action button whose look follows the task's state. TaskActivity listens for clicks on that
 * button through its id, tv_chouquan.
 */
package com.velnenor.magicfootball.ui.main.mine.task

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader

public class TaskAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_task) {
    override fun convert(holder: BaseViewHolder, item: TaskBean) {
        val layout: LinearLayout = holder.getView(R.id.layout_qiudou)
        val progressbar = holder.getView<ProgressBar>(R.id.progressbar)
        val iamge_icon = holder.getView<ImageView>(R.id.iamge_icon)
        ImageLoader.loadImage(context, iamge_icon, item.icon)
        holder.setText(R.id.tv_text, item.name)
        holder.setText(R.id.tv_qiudou_num, "+" + item.coin)
        val tv_chouquan = holder.getView<TextView>(R.id.tv_chouquan)
        val tv_finish_text = holder.getView<TextView>(R.id.tv_finish_text)
        tv_finish_text.setText("已完成 ${item.schedule}/${item.num}")
        // The button has three looks, checked in order: claimed (status 1) wins even when isFinish
        // is 1, then finished but unclaimed, then not finished.
        if (item.status == 1) {
            tv_chouquan.setText("已领取")
            tv_chouquan.setBackgroundResource(R.drawable.bg_comment_14)
            tv_chouquan.setTextColor(context.resources.getColor(R.color.color_text_808))
        } else if (item.isFinish == 1) {
            tv_chouquan.setText("领取")
            tv_chouquan.setBackgroundResource(R.drawable.bg_color_main_16)
            tv_chouquan.setTextColor(context.resources.getColor(R.color.white))
        } else {
            tv_chouquan.setText("去完成")
            tv_chouquan.setBackgroundResource(R.drawable.bg_add_follow)
            tv_chouquan.setTextColor(context.resources.getColor(R.color.color_main))
        }

        // Code 0004 hides the coin reward and progress bar and shows remark in place of the
        // schedule count.
        if (item.code == "0004") {
            layout.visibility = View.GONE
            progressbar.visibility = View.GONE
            tv_finish_text.setText(item.remark)
        }else{
            layout.visibility = View.VISIBLE
            progressbar.visibility = View.VISIBLE
            // Float division keeps the fraction: schedule 2 of num 5 gives 40, where integer
            // division would give 0.
            progressbar.progress = (item.schedule.toFloat() / item.num * 100).toInt()
        }
    }
}
