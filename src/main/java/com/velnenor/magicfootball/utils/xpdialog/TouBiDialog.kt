/*
 * Shows a centered XPopup dialog where the user picks one of six fixed coin amounts and confirms
 * it. initPopupContent sets one of two titles from isChongZHi and shows the logged-in user's
 * balance. It also gives each amount tile a click handler that highlights that tile, dims the
 * other five and stores its amount in payMoney. The submit button reads payMoney, refuses zero
 * with a toast, and otherwise hands the amount to the delegate and closes the dialog; the close
 * icon only dismisses.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.ToastUtil

/**
 * The caller supplies the delegate that receives the confirmed amount and the flag that picks the
 * title; the flag is read only in initPopupContent and the delegate only on submit.
 */
class TouBiDialog(
    context: Context,
    var delegate: TouBiDialogDelegate,
    var isChongZHi:Boolean,
) : CenterPopupView(context) {
    /**
     * Layout the popup shows; every id looked up below (six ll_ tiles, six tv_ labels, title,
     * close icon, balance hint, submit button) must exist in it, or findViewById returns null and
     * the call made on the result throws.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.xpo_toubi
    }
    /**
     * Amount set by the last tapped tile; 0 means nothing chosen yet, which the submit handler
     * rejects. Each tap overwrites it, so only the latest tile counts.
     */
    var payMoney=0
    override fun initPopupContent() {
        // Lets the base popup run its own setup before the views here are looked up and given
        // listeners.
        super.initPopupContent()
        // isChongZHi only switches the title text; the amounts, the balance line and the submit
        // behaviour are the same in both modes.
        if(isChongZHi){
            findViewById<TextView>(R.id.tv_title).text="硬币充值"
        }else{
            findViewById<TextView>(R.id.tv_title).text="投币支持"
        }
        // Closing this way never calls the delegate, so the caller gets no callback for a
        // dismissed dialog.
        findViewById<ImageView>(R.id.image_close).setOnClickListener{
            dismiss()
        }

        // Shows the balance divided by 100, e.g. a balanceSj of 1234 shows as 12.34. getUserInfo()
        // and its balanceSj must be non-null when the popup is built, because the !! throws a
        // NullPointerException otherwise.
        findViewById<TextView>(R.id.tv_paytype_hint).text="余额(剩余:${LoginUtils.getUserInfo()?.balanceSj!!.toFloat()/100})"
        // Tile ids do not match the amounts they set: ll_100, ll_200, ll_300, ll_400, ll_500 and
        // ll_30 set 5, 10, 15, 20, 25 and 30.
        findViewById<LinearLayout>(R.id.ll_100).setOnClickListener{
            // Every handler rewrites all six backgrounds and all six label colours instead of
            // tracking the previously selected tile, so exactly one tile shows the _s background
            // whatever the tap order; a seventh tile would need lines added to every handler.
            findViewById<LinearLayout>(R.id.ll_100).setBackgroundResource(R.drawable.bg_wallet_money_s)
            findViewById<LinearLayout>(R.id.ll_200).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_300).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_400).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_500).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_30).setBackgroundResource(R.drawable.bg_wallet_money_n)
            // The selected tile's label gets color_main and the rest get color_ed_hint, matching
            // the background change above.
            findViewById<TextView>(R.id.tv_100).setTextColor(resources.getColor(R.color.color_main))
            findViewById<TextView>(R.id.tv_200).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_300).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_400).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_500).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_30).setTextColor(resources.getColor(R.color.color_ed_hint))

            // Passed to onConfirm unchanged; e.g. tapping ll_100 and then submit calls
            // onConfirm(5).
            payMoney=5
        }
        // Same pattern as the ll_100 handler, with ll_200 highlighted and 10 stored.
        findViewById<LinearLayout>(R.id.ll_200).setOnClickListener{
            findViewById<LinearLayout>(R.id.ll_100).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_200).setBackgroundResource(R.drawable.bg_wallet_money_s)
            findViewById<LinearLayout>(R.id.ll_300).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_400).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_500).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_30).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<TextView>(R.id.tv_100).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_200).setTextColor(resources.getColor(R.color.color_main))
            findViewById<TextView>(R.id.tv_300).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_400).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_500).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_30).setTextColor(resources.getColor(R.color.color_ed_hint))
            payMoney=10
        }
        // Highlights ll_300 and stores 15.
        findViewById<LinearLayout>(R.id.ll_300).setOnClickListener{
            findViewById<LinearLayout>(R.id.ll_100).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_200).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_300).setBackgroundResource(R.drawable.bg_wallet_money_s)
            findViewById<LinearLayout>(R.id.ll_400).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_500).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_30).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<TextView>(R.id.tv_100).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_200).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_300).setTextColor(resources.getColor(R.color.color_main))
            findViewById<TextView>(R.id.tv_400).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_500).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_30).setTextColor(resources.getColor(R.color.color_ed_hint))
            payMoney=15
        }
        // Highlights ll_400 and stores 20.
        findViewById<LinearLayout>(R.id.ll_400).setOnClickListener{
            findViewById<LinearLayout>(R.id.ll_100).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_200).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_300).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_400).setBackgroundResource(R.drawable.bg_wallet_money_s)
            findViewById<LinearLayout>(R.id.ll_500).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_30).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<TextView>(R.id.tv_100).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_200).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_300).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_400).setTextColor(resources.getColor(R.color.color_main))
            findViewById<TextView>(R.id.tv_500).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_30).setTextColor(resources.getColor(R.color.color_ed_hint))
            payMoney=20
        }
        // Highlights ll_500 and stores 25.
        findViewById<LinearLayout>(R.id.ll_500).setOnClickListener{
            findViewById<LinearLayout>(R.id.ll_100).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_200).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_300).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_400).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_500).setBackgroundResource(R.drawable.bg_wallet_money_s)
            findViewById<LinearLayout>(R.id.ll_30).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<TextView>(R.id.tv_100).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_200).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_300).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_400).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_500).setTextColor(resources.getColor(R.color.color_main))
            findViewById<TextView>(R.id.tv_30).setTextColor(resources.getColor(R.color.color_ed_hint))
            payMoney=25
        }
        // The only tile whose id suffix equals the amount it stores.
        findViewById<LinearLayout>(R.id.ll_30).setOnClickListener{
            findViewById<LinearLayout>(R.id.ll_100).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_200).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_300).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_400).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_500).setBackgroundResource(R.drawable.bg_wallet_money_n)
            findViewById<LinearLayout>(R.id.ll_30).setBackgroundResource(R.drawable.bg_wallet_money_s)
            findViewById<TextView>(R.id.tv_100).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_200).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_300).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_400).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_500).setTextColor(resources.getColor(R.color.color_ed_hint))
            findViewById<TextView>(R.id.tv_30).setTextColor(resources.getColor(R.color.color_main))
            payMoney=30
        }

        findViewById<Button>(R.id.tv_submit).setOnClickListener {
            // If no tile was tapped, payMoney is still 0; the toast asks for an amount and the
            // early return keeps the dialog open so the user can pick one.
            if(payMoney<=0){
                ToastUtil.showToast("请选择投币数量")
                return@setOnClickListener
            }
            // The delegate gets the amount while the popup is still showing; dismiss runs only
            // after it returns, so an exception thrown by onConfirm leaves the dialog open.
            delegate.onConfirm(payMoney)
            dismiss()
        }
    }
    /**
     * Callback the owner implements; when payMoney is set only through the tiles, num is one of 5,
     * 10, 15, 20, 25 or 30.
     */
    interface TouBiDialogDelegate {
        fun onConfirm(num: Int)
    }
}
