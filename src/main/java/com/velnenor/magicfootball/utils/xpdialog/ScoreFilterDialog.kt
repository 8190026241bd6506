/*
 * Shows a bottom popup where the user ticks teams, grouped under index letters, from one of two
 * lists in a ConfigBean: `all` or `one`, chosen by a pair of tabs. Taps toggle isChecked directly
 * on the bean's items, so ticks on both lists stay in the passed-in configBean across tab
 * switches. Select-all and clear act only on the list of the current tab. teamList mirrors the
 * list on screen and feeds both the side-bar letter lookup and the confirm step. Confirm gathers
 * the checked ids, pushes the bean to ScoreRootFragment, hands the ids to the delegate and closes.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dlong.rep.dlsidebar.DLSideBar
import com.lxj.xpopup.core.BottomPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.score.ScoreFilterAdapter
import com.velnenor.magicfootball.ui.main.score.ScoreRootFragment
import com.velnenor.magicfootball.ui.main.score.content.ConfigBean

class ScoreFilterDialog(
    context: Context,
    var configBean: ConfigBean,
    var isHideOne: Boolean,
    var delegate: ScoreFilterDialogDelegate
) :
    BottomPopupView(context) {

    /**
     * Holds the same group objects as whichever of configBean.all or configBean.one is on screen,
     * so confirm and letter scrolling follow the active tab.
     */
    var teamList = arrayListOf<ConfigBean.ConfigItemBean>()
    var scoreFilterAdapter: ScoreFilterAdapter? = null
    /**
     * 0 selects the `all` list and 1 selects `one`; every handler branches on this, and any value
     * other than 0 takes the `one` branch.
     */
    var currentSelect = 0

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<RecyclerView>(R.id.recyclerView_content).layoutManager =
            LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
            )
        scoreFilterAdapter =
            ScoreFilterAdapter(object : ScoreFilterAdapter.ScoreFilterAdapterDelegate {
                // parentPosition picks the group and childPosition the team inside it. The flip is
                // made on the bean's own item, then the whole list is redrawn because the adapter
                // is not told which row changed.
                override fun onItemSelect(parentPosition: Int, childPosition: Int) {
                    if (currentSelect == 0) {
                        configBean.all[parentPosition].teams[childPosition].isChecked =
                            !configBean.all[parentPosition].teams[childPosition].isChecked
                    } else {
                        configBean.one[parentPosition].teams[childPosition].isChecked =
                            !configBean.one[parentPosition].teams[childPosition].isChecked
                    }
                    scoreFilterAdapter?.notifyDataSetChanged()
                }

            })
        findViewById<RecyclerView>(R.id.recyclerView_content).adapter = scoreFilterAdapter
        scoreFilterAdapter?.setList(configBean.all)
        // Starts on `all` to match the initial currentSelect of 0.
        teamList.addAll(configBean.all)
        // Gathers each group's word in list order as the side-bar entries; for example, groups A,
        // B and D give the entries A, B, D. The entries are built once, from `all` only.
        val temp1 = ArrayList<String>()
        for (i in teamList.indices) {
            temp1.add(teamList[i].word)
        }

        findViewById<DLSideBar>(R.id.sb_index).setOnTouchingLetterChangedListener(mSBTouchListener)
        findViewById<DLSideBar>(R.id.sb_index).setmStringArray(temp1.toTypedArray())
        findViewById<DLSideBar>(R.id.sb_index).initData(null)

        // ll_select holds the tab row; while it is hidden currentSelect stays 0, so only `all` can
        // be edited.
        if (isHideOne) {
            findViewById<LinearLayout>(R.id.ll_select).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_select).visibility = View.VISIBLE
        }
        // Sets every team in every group of the active list to checked, leaving the other list
        // untouched.
        findViewById<TextView>(R.id.tv_select_all).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (currentSelect == 0) {
                    for (j in 0 until configBean.all.size) {
                        for (k in 0 until configBean.all[j].teams.size) {
                            configBean.all[j].teams[k].isChecked = true
                        }
                    }
                } else {
                    for (j in 0 until configBean.one.size) {
                        for (k in 0 until configBean.one[j].teams.size) {
                            configBean.one[j].teams[k].isChecked = true
                        }
                    }
                }
                scoreFilterAdapter?.notifyDataSetChanged()
            }

        })
        // Clears every team in every group of the active list.
        findViewById<TextView>(R.id.tv_reselect_all).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (currentSelect == 0) {
                    for (j in 0 until configBean.all.size) {
                        for (k in 0 until configBean.all[j].teams.size) {
                            configBean.all[j].teams[k].isChecked = false
                        }
                    }
                } else {
                    for (j in 0 until configBean.one.size) {
                        for (k in 0 until configBean.one[j].teams.size) {
                            configBean.one[j].teams[k].isChecked = false
                        }
                    }
                }
                scoreFilterAdapter?.notifyDataSetChanged()
            }

        })
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Reads only teamList, so ticks on the inactive list stay in the bean but are not
                // reported. For example, checked ids 3 in the first group and 7 in the second give
                // [3, 7], in group order.
                val filterList = arrayListOf<Int>()
                for (j in 0 until teamList.size) {
                    for (k in 0 until teamList[j].teams.size) {
                        if (teamList[j].teams[k].isChecked) {
                            filterList.add(teamList[j].teams[k].id)
                        }
                    }
                }
                // Runs before the delegate, so the score page already holds the edited bean when
                // onConfirm fires.
                saveConfig()
                delegate.onConfirm(filterList)
                dismiss()
            }

        })
        // Closing this way sends nothing to the delegate, but toggles already made remain on the
        // bean.
        findViewById<ImageView>(R.id.image_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }

        })
        // Switching to `all` bolds and darkens its label, greys the other labels and hides
        // view_color. It then repoints both the adapter and teamList. A tap on the tab that is
        // already active only redraws.
        findViewById<LinearLayout>(R.id.ll_all).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (currentSelect != 0) {
                    currentSelect = 0
                    findViewById<TextView>(R.id.tv_all).paint.isFakeBoldText = true
                    findViewById<TextView>(R.id.tv_all).setTextColor(context.resources.getColor(R.color.color_text))
                    findViewById<TextView>(R.id.tv_one).paint.isFakeBoldText = false
                    findViewById<TextView>(R.id.tv_one).setTextColor(context.resources.getColor(R.color.color_ed_hint))
                    findViewById<TextView>(R.id.tv_color).paint.isFakeBoldText = false
                    findViewById<TextView>(R.id.tv_color).setTextColor(context.resources.getColor(R.color.color_ed_hint))
                    findViewById<View>(R.id.view_color).visibility = View.INVISIBLE
                    // Clearing first keeps teamList from mixing groups of both lists.
                    teamList.clear()
                    scoreFilterAdapter?.setList(configBean.all)
                    teamList.addAll(configBean.all)
                }

                scoreFilterAdapter?.notifyDataSetChanged()
            }

        })
        // Same as the `all` tab, mirrored for `one`.
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (currentSelect != 1) {
                    currentSelect = 1
                    findViewById<TextView>(R.id.tv_all).paint.isFakeBoldText = false
                    findViewById<TextView>(R.id.tv_all).setTextColor(context.resources.getColor(R.color.color_ed_hint))
                    findViewById<TextView>(R.id.tv_one).paint.isFakeBoldText = true
                    findViewById<TextView>(R.id.tv_one).setTextColor(context.resources.getColor(R.color.color_text))
                    findViewById<TextView>(R.id.tv_color).paint.isFakeBoldText = false
                    findViewById<TextView>(R.id.tv_color).setTextColor(context.resources.getColor(R.color.color_ed_hint))
                    findViewById<View>(R.id.view_color).visibility = View.INVISIBLE
                    teamList.clear()
                    scoreFilterAdapter?.setList(configBean.one)
                    teamList.addAll(configBean.one)
                }

                scoreFilterAdapter?.notifyDataSetChanged()
            }

        })
        scoreFilterAdapter?.notifyDataSetChanged()
    }

    // Scrolls the list to the first group whose index letter was touched
    private val mSBTouchListener =
        DLSideBar.OnTouchingLetterChangedListener { s ->
            if (teamList.size > 0) {
                // Matching is exact string equality between a group's word and the touched entry.
                // Only the first match scrolls, and an entry with no group does nothing.
                for (i in teamList.indices) {
                    val firstResume = teamList[i]
                    val firstSpell = firstResume.word
                    if (firstSpell == s) {
                        findViewById<RecyclerView>(R.id.recyclerView_content).scrollToPosition(i)
                        break
                    }
                }
            }
        }

    // Pushes the edited filter config back to the score page
    fun saveConfig() {
        // ScoreRootFragment is reached through a static reference; when it is null the edits stay
        // only on the bean.
        if (ScoreRootFragment.scoreRootFragment != null) {
            ScoreRootFragment.scoreRootFragment?.updateConfigData(configBean)
        }
    }

    /**
     * XPopup inflates this layout as the popup's body.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.xpo_score_filter
    }

    /**
     * Receives the ids of the checked teams on the tab that was active at confirm.
     */
    interface ScoreFilterDialogDelegate {
        fun onConfirm(filterList: List<Int>)
    }
}
