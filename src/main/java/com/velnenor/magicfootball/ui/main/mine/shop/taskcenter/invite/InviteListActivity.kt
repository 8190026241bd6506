/*
 * Shows the invite progress screen. initView wires the back button, title, rule dialog, withdraw
 * button and a list that does not scroll, and initData asks InviteListPresenter for the invite
 * summary and the milestone list. The presenter answers through onDataSuccess, which fills three
 * counters, and onInviteListSuccess, which colors three reward milestones and fills the adapter.
 * Both failure callbacks leave the screen unchanged.
 */
package com.velnenor.magicfootball.ui.main.mine.shop.taskcenter.invite

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.mine.shop.taskcenter.MyInviteBean
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.xpdialog.RuleDialog
import org.greenrobot.eventbus.EventBus

class InviteListActivity : BaseKActivity(), InviteListContract.View {
    /**
     * The presenter is created on first access and reused for every request. The attachView call
     * in initView registers this activity as its view.
     */
    val mPresenter by lazy { InviteListPresenter(this) }

    override fun layoutId(): Int {
        return R.layout.activity_invite_list
    }
    /**
     * Holds the last summary passed to onDataSuccess and is null until the first one arrives.
     */
    var myInviteBean: MyInviteBean? = null
    override fun initView() {
        mPresenter.attachView(this)
        val imaBack = findViewById<ImageView>(R.id.image_back)
        imaBack.setOnClickListener {
            finish()
        }
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "好友邀请进度"

        val image = findViewById<ImageView>(R.id.image_invate_bg)
        var layoutParams = image.getLayoutParams();
        // The background image is sized from the display width with a fixed 1:2 ratio. A display
        // 1080 pixels wide gives 1080×2160, whatever the image's own size.
        layoutParams.width = windowManager.defaultDisplay.width

        layoutParams.height = windowManager.defaultDisplay.width * 2
        // This lookup uses the same id as image, so it returns the same view. setLayoutParams
        // applies the edited params again and requests a new layout.
        val imageInviate = findViewById<ImageView>(R.id.image_invate_bg)
        imageInviate.setLayoutParams(layoutParams)

        val tvRule: TextView = findViewById<TextView>(R.id.tv_rule);
        tvRule.setOnClickListener(View.OnClickListener {
            XPopup.Builder(this)
                .asCustom(RuleDialog(this))
                .show()
        })
        val tvWithDraw: TextView = findViewById<TextView>(R.id.tv_withdraw);
        tvWithDraw.setOnClickListener(View.OnClickListener {
            // Posts an Event with code 322 to the default EventBus for any subscriber to that
            // code, then closes this screen. No withdrawal is requested from here.
            EventBus.getDefault().post(Event(322))
            finish()
        })

        inviteAdapter = InviterAdapter()
        val rv = findViewById<RecyclerView>(R.id.recyclerView_all)
        // The layout manager turns off vertical scrolling, so the list never scrolls by itself.
        // Any scrolling has to come from its parent.
        rv.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false;
            }
        }
        rv.adapter = inviteAdapter
    }

    override fun initData() {
        mPresenter.getData();
        mPresenter.inviteList();
    }

    /**
     * Assigned in initView. Until then it is null, and the safe call in onInviteListSuccess skips
     * setList.
     */
    var inviteAdapter: InviterAdapter? = null
    /**
     * Both failure callbacks do nothing, so the screen keeps whatever it showed before the failed
     * request.
     */
    override fun onFail(msg: String) {

    }

    override fun onNetWorkFail(exception: Throwable) {
    }

    override fun onDataSuccess(bean: MyInviteBean) {
        myInviteBean = bean;
        val tvInviteNum = findViewById<TextView>(R.id.tv_inv_num)
        tvInviteNum.setText(bean.inviteCount.toString())

        val tvInviteNumSuccess = findViewById<TextView>(R.id.tv_inv_num_success)
        tvInviteNumSuccess.setText(bean.inviteSuccess.toString())


        val tvInviteMoneyGet = findViewById<TextView>(R.id.tv_money_get)
        // The profit is scaled by 0.01 and shown with two decimals, so 250 displays as "2.50".
        tvInviteMoneyGet.setText("%.2f".format(bean.profit * 0.01))

    }

    /**
     * Shows the server message as a toast. Nothing on the screen is refreshed.
     */
    override fun onWithDrawSuccess(msg: String) {
        showToast(msg)

    }


    override fun onInviteListSuccess(bean: InviteListBean) {

        // The milestones are drawn only when schedule has exactly three entries. A null or empty
        // schedule, or any other size, leaves all three as they were.
        if (!bean.schedule.isNullOrEmpty() && bean.schedule.size == 3) {
            val item1 = bean.schedule[0];

            val tvOne = findViewById<TextView>(R.id.tv_money_one)
            tvOne.setText("+" + item1.amount + "球票")

            // A true status draws the red wallet image with color_bg_unread text, and a false
            // status draws the gray wallet with color_ed_hint text. The other two milestones
            // follow the same rule.
            if (item1.status) {
                val wlOne = findViewById<ImageView>(R.id.image_wl_one)
                wlOne.setImageResource(R.mipmap.image_wallet_red_bg)

                val tvOne = findViewById<TextView>(R.id.tv_money_one)
                tvOne.setTextColor(resources.getColor(R.color.color_bg_unread))
            } else {

                val wlOne = findViewById<ImageView>(R.id.image_wl_one)
                wlOne.setImageResource(R.mipmap.image_wallet_gray_bg)

                val tvOne = findViewById<TextView>(R.id.tv_money_one)
                tvOne.setTextColor(resources.getColor(R.color.color_ed_hint));
            }
            val item2 = bean.schedule[1];
            val tvTwo = findViewById<TextView>(R.id.tv_money_two)
            tvTwo.setText("+" + item2.amount + "球票");
            // For the second and third items, status also switches a red/gray layout pair, with
            // exactly one of the two visible. Item 2 drives ll_sc_red and ll_sc_gray, and item 3
            // drives ll_sc_red_two and ll_sc_gray_two. For example, statuses true, true, false
            // show ll_sc_red and ll_sc_gray_two.
            if (item2.status) {

                val wlTwo = findViewById<ImageView>(R.id.image_wl_two)
                wlTwo.setImageResource(R.mipmap.image_wallet_red_bg)
                val tvTwo = findViewById<TextView>(R.id.tv_money_two)
                tvTwo.setTextColor(resources.getColor(R.color.color_bg_unread))

                val llRed = findViewById<LinearLayout>(R.id.ll_sc_red)
                llRed.visibility = View.VISIBLE;


                val llGray = findViewById<LinearLayout>(R.id.ll_sc_gray)
                llGray.visibility = View.GONE;


            } else {

                val wlTwo = findViewById<ImageView>(R.id.image_wl_two)
                wlTwo.setImageResource(R.mipmap.image_wallet_gray_bg)

                val tvTwo = findViewById<TextView>(R.id.tv_money_two)
                tvTwo.setTextColor(resources.getColor(R.color.color_ed_hint));

                val llRed = findViewById<LinearLayout>(R.id.ll_sc_red)
                llRed.visibility = View.GONE;


                val llGray = findViewById<LinearLayout>(R.id.ll_sc_gray)
                llGray.visibility = View.VISIBLE;
            }
            val item3 = bean.schedule[2];
            val tvThree = findViewById<TextView>(R.id.tv_money_three)
            tvThree.setText("+" + item3.amount + "球票")


            if (item3.status) {
                val wlThree = findViewById<ImageView>(R.id.image_wl_three)
                wlThree.setImageResource(R.mipmap.image_wallet_red_bg)
                val tvThree = findViewById<TextView>(R.id.tv_money_three)
                tvThree.setTextColor(resources.getColor(R.color.color_bg_unread))

                val llRedTwo = findViewById<LinearLayout>(R.id.ll_sc_red_two)
                llRedTwo.visibility = View.VISIBLE;

                val llGrayTwo = findViewById<LinearLayout>(R.id.ll_sc_gray_two)
                llGrayTwo.visibility = View.GONE;
            } else {
                val wlThree = findViewById<ImageView>(R.id.image_wl_three)
                wlThree.setImageResource(R.mipmap.image_wallet_gray_bg)
                val tvThree = findViewById<TextView>(R.id.tv_money_three)
                tvThree.setTextColor(resources.getColor(R.color.color_ed_hint));

                val llRedTwo = findViewById<LinearLayout>(R.id.ll_sc_red_two)
                llRedTwo.visibility = View.GONE;

                val llGrayTwo = findViewById<LinearLayout>(R.id.ll_sc_gray_two)
                llGrayTwo.visibility = View.VISIBLE;

            }
        }


        // A null or empty list skips setList, so the adapter keeps its previous rows instead of
        // being cleared.
        if (!bean.list.isNullOrEmpty()) {
            inviteAdapter?.setList(bean.list)
        }
    }
}
