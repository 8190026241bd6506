/*
 * Shows the coin balance and a two-column grid of goods that can be exchanged for coins, split
 * into two tabs, and switches the header and status bar style as the page scrolls. initView
 * attaches the presenter and wires the listeners, then initData loads the current tab. The
 * presenter answers through onDataSuccess, which fills the adapter. A confirmed exchange stores
 * goodid before calling exChange, and onExChangeSuccess reads goodid back for the analytics event.
 * isImmersionBar records which header style is showing, so the bar is only re-initialised when the
 * scroll crosses the threshold.
 */
package com.velnenor.magicfootball.ui.main.mine.shop

import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.mine.shop.change.ChangeRecordActivity
import com.velnenor.magicfootball.ui.main.mine.task.TaskActivity
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.OtherUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.xpdialog.ConfirmPhoneNumDialog
import com.velnenor.magicfootball.utils.xpdialog.KnowBallPaiDialog
import com.velnenor.magicfootball.utils.xpdialog.TipDialog
import com.velnenor.magicfootball.widget.webview.CustomWebViewActivity

import kotlinx.android.synthetic.main.activity_bill_shop.*
import org.jetbrains.anko.startActivity

class BillShopActivity : BaseKActivity(), BillShopContract.View {
    /**
     * Created lazily on first access, which is the attachView call in initView.
     */
    val mPresenter: BillShopPresenter by lazy {
        BillShopPresenter(this)
    }
    var adapter: BillShopAdapter? = null
    /**
     * Tab key passed to the presenter as the type: 1 for the ll_shenjiquan tab and 2 for the
     * ll_kaquan tab.
     */
    var tagIndex = 1 //默认神级券
    var isImmersionBar: Boolean = true
    /**
     * Id of the last good whose exchange was confirmed, kept so onExChangeSuccess can report it.
     * It is not cleared, so it always holds the most recently confirmed one.
     */
    var goodid: Int = 0


    override fun useImmersionBar(): Boolean = true
    override fun layoutId(): Int = R.layout.activity_bill_shop
    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener { finish() }
        image_back_b.setOnClickListener { finish() }
        // Read once at setup. If there is no user info, the safe call turns the text into the
        // string "null".
        tv_bill_num.text = LoginUtils.getUserInfo()?.coin.toString()
        // The threshold is met once ll_center's top has scrolled up to or under the header. For
        // example, with top 600 and header height 150, scrollY 450 gives 0 and switches to the
        // white bar, while scrollY 449 gives 1 and keeps the transparent one.
        scroll_view.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int -> //value：滚动偏移量
            if (ll_center.top - ll_top_all.height - scrollY <= 0) {
                //如果滚动到了RecyclerView
                if (isImmersionBar) {
                noInmmerBar()
                }
            } else if (!isImmersionBar) {
                inmmerBar()
            }
        }
        // tagIndex must be set before getData, because getData reads it. The bold, 18sp style
        // marks the selected tab.
        ll_shenjiquan.setOnClickListener {
            tagIndex=1
            tv_sjq.setTextColor(resources.getColor(R.color.color_text))
            tv_sjq.paint.isFakeBoldText = true
            tv_sjq.textSize = 18f
            tv_kq.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_kq.paint.isFakeBoldText = false
            tv_kq.textSize = 16f
            getData()
        }
        ll_kaquan.setOnClickListener {
            tagIndex=2
            tv_sjq.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_sjq.paint.isFakeBoldText = false
            tv_sjq.textSize = 16f
            tv_kq.setTextColor(resources.getColor(R.color.color_text))
            tv_kq.paint.isFakeBoldText = true
            tv_kq.textSize = 18f
            getData()
        }
        tv_rule.setOnClickListener {
            startActivity<CustomWebViewActivity>("title" to "规则说明", "url" to UrlUtils.h5_rule)
        }
        tv_change_record.setOnClickListener { startActivity<ChangeRecordActivity>() }

        // Opens the task screen and closes the shop.
        tv_submit.setOnClickListener {
            startActivity<TaskActivity>()
            finish()
        }

        adapter = BillShopAdapter()
        // Child clicks are only delivered for ids registered here.
        adapter?.addChildClickViewIds(R.id.tv_change)
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_change -> {
                    // Here, adapter is the lambda parameter, not the field.
                    var bean = adapter.data[position] as ShenJiQuanBean
                    // For this type the dialog collects a phone number and passes it to exChange
                    // as the contact. Other goods send an empty contact.
                    if (bean.goodType == 3) {//电话券
                        XPopup.Builder(this)
                            .asCustom(ConfirmPhoneNumDialog(this, bean, object : ConfirmPhoneNumDialog.ConfirmPhoneNumDialogDelegate {
                                    override fun onConfirm(phone: String) {
                                        goodid=bean.id
                                        mPresenter.exChange(bean.id,phone)
                                    }

                                })).show()
                    } else {
                        // These userState values match the adapter's button styles. State 1 can be
                        // exchanged, state 2 leads to the task screen, and any other state, such
                        // as 0, shows the same text as the adapter's state-0 button.
                        when (bean.userState) {
                            1 -> {
                                XPopup.Builder(this)
                                    .asCustom(KnowBallPaiDialog(this, bean, object : KnowBallPaiDialog.KnowBallPaiDialogDelegate {
                                            override fun onConfirm() {
                                                goodid=bean.id
                                                mPresenter.exChange(bean.id,"")

                                            }

                                        })).show()
                            }
                            2 -> {
                                startActivity<TaskActivity>()
                            }
                            else -> {
                                ToastUtil.showToastCustomer("已抢光", this@BillShopActivity)
                            }
                        }
                    }
                }
            }
        }

        // Vertical scrolling is disabled so the grid scrolls with the outer NestedScrollView, and
        // the header check above sees every scroll.
        recyclerView.layoutManager =
            object : GridLayoutManager(this@BillShopActivity, 2) {
                override fun canScrollVertically() = false
            }
        recyclerView.adapter = adapter

    }

    override fun initData() {
        getData()
    }

    /**
     * Transparent status bar with light icons and the normal header. Used while the list is still
     * below the header.
     */
    fun inmmerBar() {
        ll_top_w.visibility = View.GONE
        ll_top_nomal.visibility = View.VISIBLE
        view_top.setBackgroundColor(resources.getColor(R.color.transparent))
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false, 0.0f)
            .init()
        isImmersionBar = true
    }

    /**
     * White status bar with dark icons and the white header. Used once the list reaches the
     * header.
     */
    fun noInmmerBar() {
        ll_top_w.visibility = View.VISIBLE
        ll_top_nomal.visibility = View.GONE
        view_top.setBackgroundColor(resources.getColor(R.color.white))
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true, 0.0f)
            .init()
        isImmersionBar = false
    }

    override fun onFail(msg: String) {
    }

    override fun onNetWorkFail(exception: Throwable) {
    }

    /**
     * Replaces the whole list, so each tab switch shows only that tab's goods.
     */
    override fun onDataSuccess(list: List<ShenJiQuanBean>) {
        adapter?.setList(list)
    }

    /**
     * Shows the message in a tip dialog. It then sends a "goods_click" event with the user id and
     * the goodid saved when the exchange was confirmed.
     */
    override fun onExChangeSuccess(msg: String) {
        XPopup.Builder(this).asCustom(TipDialog(this, msg, "")).show()

        val map = HashMap<String, Any>()
        map["user_id"] = LoginUtils.getUserInfo()?.id!!
        map["good_id"] = goodid

        OtherUtils.upToYouMeng(this, "goods_click", map)

    }

    fun getData() {
        mPresenter.getData(tagIndex)
    }

}
