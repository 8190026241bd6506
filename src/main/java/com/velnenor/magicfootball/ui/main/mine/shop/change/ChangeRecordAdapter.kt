/*
 * Binds each RecordBean to an item_change_record row, filling in the image, name, exchange date,
 * coin cost and a status badge. Whether the badge shows depends on item.type, and for coupons also
 * on item.state.
 */
package com.velnenor.magicfootball.ui.main.mine.shop.change

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.TimeUtils
import java.text.SimpleDateFormat

class ChangeRecordAdapter:BaseQuickAdapter<RecordBean,BaseViewHolder>(R.layout.item_change_record) {

    override fun convert(holder: BaseViewHolder, item: RecordBean) {
        val iv_imge = holder.getView<ImageView>(R.id.iv_imge)
        ImageLoader.loadImage(context, iv_imge, item.goodImg)
        holder.setText(R.id.tv_coachname,item.goodName)
        // exchangeTime goes through TimeUtils.millis2String with a yyyy-MM-dd pattern, and the
        // fixed suffix is added after it.
        holder.setText(R.id.tv_des,TimeUtils.millis2String(item.exchangeTime,SimpleDateFormat("yyyy-MM-dd"))+"兑换")
        // The coin count is shown as a negative, so 50 becomes "-50".
        holder.setText(R.id.tv_score,"-"+item.coinNum)
        val iv_status = holder.getView<ImageView>(R.id.iv_status)
        // "sj" records hide the badge. "coupon" records show icon_nogive for state 1 and
        // icon_hasgive for state 2, and hide it for any other state. Any other type leaves the
        // badge's visibility as it was.
        if (item.type == "sj"){
            iv_status.visibility =View.GONE
        }else if (item.type == "coupon"){
            when (item.state) {
                1 -> {
                    iv_status.setImageResource(R.mipmap.icon_nogive)
                    iv_status.visibility =View.VISIBLE

                }
                2 -> {
                    iv_status.setImageResource(R.mipmap.icon_hasgive)
                    iv_status.visibility =View.VISIBLE

                }
                else -> {
                    iv_status.visibility =View.GONE
                }
            }
             }
        }

    }
