/*
 * Shows a bottom popup for editing a ScoreConfigBean: which of two tip options is chosen, the
 * goal-alert switches and the odds company. initPopupContent first copies the bean's flags into
 * the views, or creates a new bean when none was passed, and then attaches listeners that write
 * each user change straight into that same bean object. The chosen company is kept in the
 * isChecked field of the CompanyBean items in list. Pressing tv_ok passes the bean to
 * delegate.onConfirm and dismisses. The close icon only dismisses, but edits already written to
 * the bean stay in it.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lxj.xpopup.core.BottomPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.score.CompanyAdapter
import com.velnenor.magicfootball.ui.main.score.CompanyBean
import com.velnenor.magicfootball.ui.main.score.ScoreConfigBean

/**
 * A null configBean is replaced in initPopupContent, so it is non-null in every listener after
 * that; list is changed in place through its items' isChecked flags.
 */
@SuppressLint("ViewConstructor")
class ScoreSettingDialog(
    context: Context,
    var configBean: ScoreConfigBean?,
    var list: List<CompanyBean>,
    var delegate: ScoreSettingDialogDelegate
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_score_setting
    }

    override fun initPopupContent() {
        super.initPopupContent()
        if (configBean != null) {
            // liveTips 1 gives the same background pair that tapping ll_all sets, and any other
            // value gives the pair that ll_follow sets, so the two rows always show opposite
            // backgrounds.
            if (configBean?.liveTips == 1) {
                findViewById<TextView>(R.id.view_follow).setBackgroundResource(R.drawable.bg_circle)
                findViewById<TextView>(R.id.view_all).setBackgroundResource(R.drawable.bg_circle_f0)
            } else {
                findViewById<TextView>(R.id.view_follow).setBackgroundResource(R.drawable.bg_circle_f0)
                findViewById<TextView>(R.id.view_all).setBackgroundResource(R.drawable.bg_circle)
            }

            // The voice row, shake row and their divider are shown only while liveGoal is 1; the
            // switch_in listener keeps them in step with later user changes.
            if (configBean != null && configBean?.liveGoal == 1) {
                findViewById<Switch>(R.id.switch_in).setChecked(true)
                findViewById<LinearLayout>(R.id.ll_voice).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.ll_shake).setVisibility(View.VISIBLE)
                findViewById<View>(R.id.view_voice_line).setVisibility(View.VISIBLE)
            } else {
                findViewById<Switch>(R.id.switch_in).setChecked(false)
                findViewById<LinearLayout>(R.id.ll_voice).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.ll_shake).setVisibility(View.GONE)
                findViewById<View>(R.id.view_voice_line).setVisibility(View.GONE)
            }

            // These three switches are set whatever liveGoal is, so the hidden sub-settings keep
            // their stored values while the goal switch is off.
            findViewById<Switch>(R.id.sw_voice).setChecked(configBean != null && configBean?.liveGoalVoice == 1)
            findViewById<Switch>(R.id.sw_shrink).setChecked(configBean != null && configBean?.liveGoalRange == 1)
            findViewById<Switch>(R.id.sw_follow).setChecked(configBean != null && configBean?.liveFollowTop == 1)

            // Every item whose id equals liveOddsCompany is marked, so duplicate ids would all be
            // marked. Items are only set to true here, never cleared, so an item already flagged
            // keeps its flag.
            val size: Int = list.size
            for (i in 0 until size) {
                val id: Int = list.get(i).id
                if (configBean != null && id == configBean!!.liveOddsCompany) {
                    list.get(i).isChecked = true
                }
            }
        } else {
            // Without a config the views keep their layout defaults and a default bean collects
            // the edits; the non-null assertion in the tv_ok handler depends on this assignment.
            configBean = ScoreConfigBean()
        }

        // Tapping this row sets liveTips to 0 and swaps the two backgrounds into the opposite pair
        // from the ll_all handler below.
        findViewById<LinearLayout>(R.id.ll_follow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<TextView>(R.id.view_follow).setBackgroundResource(R.drawable.bg_circle_f0)
                findViewById<TextView>(R.id.view_all).setBackgroundResource(R.drawable.bg_circle)
                if (configBean != null) {
                    configBean!!.liveTips = 0
                }
            }
        })

        findViewById<LinearLayout>(R.id.ll_all).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<TextView>(R.id.view_follow).setBackgroundResource(R.drawable.bg_circle)
                findViewById<TextView>(R.id.view_all).setBackgroundResource(R.drawable.bg_circle_f0)
                if (configBean != null) {
                    configBean!!.liveTips = 1
                }
            }
        })

        // Turning the goal switch on or off shows or hides the dependent rows and writes liveGoal
        // as 1 or 0.
        findViewById<Switch>(R.id.switch_in).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Only react to changes made by the user, not by setChecked()
                if (!findViewById<Switch>(R.id.switch_in).isPressed) {
                    return
                }
                if (isChecked) {
                    findViewById<LinearLayout>(R.id.ll_voice).setVisibility(View.VISIBLE)
                    findViewById<LinearLayout>(R.id.ll_shake).setVisibility(View.VISIBLE)
                    findViewById<View>(R.id.view_voice_line).setVisibility(View.VISIBLE)
                    if (configBean != null) {
                        configBean!!.liveGoal = 1
                    }
                } else {
                    findViewById<LinearLayout>(R.id.ll_voice).setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.ll_shake).setVisibility(View.GONE)
                    findViewById<View>(R.id.view_voice_line).setVisibility(View.GONE)
                    if (configBean != null) {
                        configBean!!.liveGoal = 0
                    }
                }
            }
        })

        // Each of the three sub-switches below writes its own bean field as 1 when checked and 0
        // when unchecked, using the same pressed-state guard.
        findViewById<Switch>(R.id.sw_voice).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (!findViewById<Switch>(R.id.sw_voice).isPressed) {
                    return
                }
                if (isChecked) {
                    if (configBean != null) {
                        configBean!!.liveGoalVoice = 1
                    }
                } else {
                    if (configBean != null) {
                        configBean!!.liveGoalVoice = 0
                    }
                }
            }
        })

        findViewById<Switch>(R.id.sw_shrink).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (!findViewById<Switch>(R.id.sw_shrink).isPressed) {
                    return
                }
                if (isChecked) {
                    if (configBean != null) {
                        configBean!!.liveGoalRange = 1
                    }
                } else {
                    if (configBean != null) {
                        configBean!!.liveGoalRange = 0
                    }
                }
            }
        })

        findViewById<Switch>(R.id.sw_follow).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (!findViewById<Switch>(R.id.sw_follow).isPressed) {
                    return
                }
                if (isChecked) {
                    if (configBean != null) {
                        configBean!!.liveFollowTop = 1
                    }
                } else {
                    if (configBean != null) {
                        configBean!!.liveFollowTop = 0
                    }
                }
            }
        })

        // Closing does not call the delegate, yet the bean passed in has already been changed by
        // any taps.
        findViewById<ImageView>(R.id.image_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })

        findViewById<TextView>(R.id.tv_ok).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The delegate is called before dismiss, and it receives the same object the
                // caller passed in when one was given.
                delegate.onConfirm(configBean!!)
                dismiss()
            }
        })

        val recyclerView: RecyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setLayoutManager(LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false))
        val adapter = CompanyAdapter()
        // Single selection: every item is cleared, then the tapped one is set and its id stored.
        // With four items and a tap at position 2, items 0, 1 and 3 become false, item 2 becomes
        // true, liveOddsCompany becomes list[2].id, and the whole list is redrawn.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val size: Int = list.size
                for (i in 0 until size) {
                    list.get(i).isChecked = false
                }
                list.get(position).isChecked = true
                if (configBean != null) {
                    configBean!!.liveOddsCompany = list.get(position).id
                }
                adapter.notifyDataSetChanged()
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
        // The adapter gets list after the click listener is attached; the handler indexes list by
        // the adapter position, so both must refer to the same items.
        adapter.setList(list)
    }

    /**
     * Implemented by the caller to receive the edited bean when tv_ok is pressed.
     */
    interface ScoreSettingDialogDelegate {
        fun onConfirm(bean: ScoreConfigBean)
    }

}
