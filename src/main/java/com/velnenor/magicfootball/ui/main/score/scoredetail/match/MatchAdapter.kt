/*
 * Binds each MatchBean of a match timeline to one row of item_match_content, placing the event on
 * the left or right half by team and choosing its label and icon from eventType. The side is
 * chosen first from teamType. A when on eventType then fills both halves with the same text and
 * image, so whichever half is visible shows it. A few codes also write the running score, and code
 * -1 turns the row into an end-of-match marker. MatchFragment owns the event list and hands it
 * over through setList.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.match

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R

/**
 * Rows use the item_match_content layout, and passing null starts the adapter with no data until
 * setList is called. The delegate is kept as a public var and is not called inside convert.
 */
class MatchAdapter(var delegate: MatchAdapterDelegate) :
    BaseQuickAdapter<MatchBean, BaseViewHolder>(R.layout.item_match_content, null) {
    /**
     * BaseQuickAdapter calls this for every bound row, recycled ones included, so any view whose
     * state depends on the item must be set here rather than left over from the previous item.
     */
    override fun convert(holder: BaseViewHolder, item: MatchBean) {
        var rel_left: RelativeLayout=holder.getView(R.id.rel_left)
        var rel_right: RelativeLayout=holder.getView(R.id.rel_right)
        var rl_time: RelativeLayout=holder.getView(R.id.rl_time)
        var ll_game_over: LinearLayout=holder.getView(R.id.ll_game_over)
        var tv_score_left: TextView=holder.getView(R.id.tv_score_left)
        var tv_score_right: TextView=holder.getView(R.id.tv_score_right)
        // Any teamType other than exactly "home" puts the event on the right. INVISIBLE keeps the
        // hidden half's space, so the row layout does not shift between the two sides.
        if (item.teamType=="home"){
            rel_left.visibility=View.VISIBLE
            rel_right.visibility=View.INVISIBLE
            holder.setText(R.id.tv_from_name,item.playerName)
        }else{
            rel_left.visibility=View.INVISIBLE
            rel_right.visibility=View.VISIBLE
            holder.setText(R.id.tv_to_name,item.playerName)
        }
        // This is reset on every bind because a recycled row may have shown the end-of-match
        // marker; only case -1 turns it back on.
        ll_game_over.visibility=View.GONE
        // The minute is shown as its plain toString, so 45 becomes "45".
        holder.setText(R.id.tv_minute,item.minute.toString())
        var iv_event_left:ImageView=holder.getView(R.id.iv_event_left)
        var iv_event_right:ImageView=holder.getView(R.id.iv_event_right)
        var tv_context_left:TextView=holder.getView(R.id.tv_content_left)
        var tv_context_right:TextView=holder.getView(R.id.tv_content_right)
        // Both halves get the same label and icon, since only the half made visible above can be
        // seen. Codes without a branch, such as 19, leave the text and icons as they were.
        when(item.eventType){
            -1->{
                rel_left.visibility=View.GONE
                rel_right.visibility=View.GONE
                rl_time.visibility=View.GONE
                ll_game_over.visibility=View.VISIBLE
            }
            // This is a scoring code. Besides the label and icon, item.score goes into the score
            // text on the event's side, so a home event writes to tv_score_left.
            0->{
                tv_context_left.setText("进球")
                tv_context_right.setText("进球")
                iv_event_right.setImageResource(R.mipmap.st_jinqiu)
                iv_event_left.setImageResource(R.mipmap.st_jinqiu)
                if(item.teamType=="home"){
                    tv_score_left.setText(item.score)
                }else{
                    tv_score_right.setText(item.score)
                }

            }
            // This code and the others without a score step set only the label and icon; the score
            // text views are not touched.
            1->{
                tv_context_left.setText("助攻")
                tv_context_right.setText("助攻")
                iv_event_right.setImageResource(R.mipmap.st_zhugong)
                iv_event_left.setImageResource(R.mipmap.st_zhugong)
            }
            2->{
                tv_context_left.setText("击中门框")
                tv_context_right.setText("击中门框")
                iv_event_right.setImageResource(R.mipmap.st_menkuang)
                iv_event_left.setImageResource(R.mipmap.st_menkuang)
            }
            // Like code 0, this writes item.score on the side chosen by teamType, not on the
            // opposing side.
            3->{
                tv_context_left.setText("乌龙")
                tv_context_right.setText("乌龙")
                iv_event_right.setImageResource(R.mipmap.st_wulong)
                iv_event_left.setImageResource(R.mipmap.st_wulong)
                if(item.teamType=="home"){
                    tv_score_left.setText(item.score)
                }else{
                    tv_score_right.setText(item.score)
                }
            }
            // This is the third code that writes the score, after 0 and 3.
            4->{
                tv_context_left.setText("点球")
                tv_context_right.setText("点球")
                iv_event_right.setImageResource(R.mipmap.st_dianqiu)
                iv_event_left.setImageResource(R.mipmap.st_dianqiu)
                if(item.teamType=="home"){
                    tv_score_left.setText(item.score)
                }else{
                    tv_score_right.setText(item.score)
                }
            }
            5->{
                tv_context_left.setText("射失点球")
                tv_context_right.setText("射失点球")
                iv_event_right.setImageResource(R.mipmap.st_dianqiubujin)
                iv_event_left.setImageResource(R.mipmap.st_dianqiubujin)
            }
            6->{
                tv_context_left.setText("扑出点球")
                tv_context_right.setText("扑出点球")
                iv_event_right.setImageResource(R.mipmap.st_dianqiubeipu)
                iv_event_left.setImageResource(R.mipmap.st_dianqiubeipu)
            }
            7->{
                tv_context_left.setText("红牌")
                tv_context_right.setText("红牌")
                iv_event_right.setImageResource(R.mipmap.st_hongpai)
                iv_event_left.setImageResource(R.mipmap.st_hongpai)
            }
            8->{
                tv_context_left.setText("黄牌")
                tv_context_right.setText("黄牌")
                iv_event_right.setImageResource(R.mipmap.st_huangpai)
                iv_event_left.setImageResource(R.mipmap.st_huangpai)
            }
            9->{
                tv_context_left.setText("两黄")
                tv_context_right.setText("两黄")
                iv_event_right.setImageResource(R.mipmap.st_lianghuang)
                iv_event_left.setImageResource(R.mipmap.st_lianghuang)
            }
            10->{
                tv_context_left.setText("红牌")
                tv_context_right.setText("红牌")
                iv_event_right.setImageResource(R.mipmap.st_hongpai)
                iv_event_left.setImageResource(R.mipmap.st_hongpai)
            }
            11->{
                tv_context_left.setText("替换下场")
                tv_context_right.setText("替换下场")
                iv_event_right.setImageResource(R.mipmap.st_huanren)
                iv_event_left.setImageResource(R.mipmap.st_huanren)
            }
            12->{
                tv_context_left.setText("替补登场")
                tv_context_right.setText("替补登场")
                iv_event_right.setImageResource(R.mipmap.st_huanren)
                iv_event_left.setImageResource(R.mipmap.st_huanren)
            }
            13->{
                tv_context_left.setText("突破最后防线")
                tv_context_right.setText("突破最后防线")
                iv_event_right.setImageResource(R.mipmap.st_tupo)
                iv_event_left.setImageResource(R.mipmap.st_tupo)
            }
            14->{
                tv_context_left.setText("门线救险")
                tv_context_right.setText("门线救险")
                iv_event_right.setImageResource(R.mipmap.st_menxian)
                iv_event_left.setImageResource(R.mipmap.st_menxian)
            }
            15->{
                tv_context_left.setText("致命失误丢球")
                tv_context_right.setText("致命失误丢球")
                iv_event_right.setImageResource(R.mipmap.st_zhiming_diuqiu)
                iv_event_left.setImageResource(R.mipmap.st_zhiming_diuqiu)
            }
            16->{
                tv_context_left.setText("致命失误被射门")
                tv_context_right.setText("致命失误被射门")
                iv_event_right.setImageResource(R.mipmap.st_zhiming_shemen)
                iv_event_left.setImageResource(R.mipmap.st_zhiming_shemen)
            }
            // Codes 17 and 18 reuse the icons of codes 4 and 5 but have their own labels.
            17->{
                tv_context_left.setText("点球命中（点球大战）")
                tv_context_right.setText("点球命中（点球大战）")
                iv_event_right.setImageResource(R.mipmap.st_dianqiu)
                iv_event_left.setImageResource(R.mipmap.st_dianqiu)
            }
            18->{
                tv_context_left.setText("射失点球（点球大战）")
                tv_context_right.setText("射失点球（点球大战）")
                iv_event_right.setImageResource(R.mipmap.st_dianqiubujin)
                iv_event_left.setImageResource(R.mipmap.st_dianqiubujin)
            }

        }
    }

    /**
     * Callback type taken by the constructor. MatchFragment supplies an implementation whose
     * addHeaderView body is empty.
     */
    interface MatchAdapterDelegate{
        fun addHeaderView()
    }
}
