/*
 * Shows a grid of interest tags loaded through the presenter, lets the user toggle them, and posts
 * the chosen codes together with the level and gain values passed in by the launching screen.
 * initView reads the intent extras and wires the back, skip and submit buttons. initData builds
 * the adapter and grid, then asks the presenter for data, which comes back in onDataSuccess. After
 * a skip or a successful save, it closes the earlier LikeOneActivity and LikeTwoActivity screens
 * through their static instances. When the isLogin extra is true, it opens MainActivity first.
 */
package com.velnenor.magicfootball.ui.account.like

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.MainActivity
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.OtherUtils
import kotlinx.android.synthetic.main.activity_like_three.*
import org.jetbrains.anko.startActivity

/**
 * 感兴趣的内容
 */
class LikeThreeActivity : BaseKActivity(), LikeThreeContract.View {

    /**
     * Assigned in initData. getNum and the submit handler read its data list.
     */
    var adapter: LikeThreeAdapter? = null
    var isLogin = false
    /**
     * Codes chosen earlier. It is filled from the intent only when isLogin is false, and
     * onDataSuccess uses it to pre-check matching items.
     */
    var interestList = arrayListOf<String>()
    /**
     * Read from the intent and passed unchanged to setLikeData, as exp and gain.
     */
    var level = ""
    var gain = arrayListOf<String>()
    val mPresenter by lazy { LikeThreePresenter(this) }

    override fun layoutId(): Int {
        return R.layout.activity_like_three
    }

    override fun initView() {
        mPresenter.attachView(this)
        isLogin = intent.getBooleanExtra("islogin", false)
        // If the extra is missing, Kotlin's nullable toString gives the text "null" instead of
        // null.
        level = intent.getStringExtra("level").toString()
        // The cast throws if the extra is absent, so the launching screen must always supply
        // "gain".
        gain = intent.getStringArrayListExtra("gain") as ArrayList<String>
        image_back.setOnClickListener {
            finish()
        }
        // The logged-in flow shows the skip button and a go-to-home label. The other flow hides
        // skip and restores earlier selections from "interestlist".
        if (isLogin) {
            tv_back_num.visibility = View.VISIBLE
            tv_submit.text = "选好了，进入主页"
        } else {
            tv_back_num.visibility = View.GONE
            tv_submit.text = "确定"
            interestList = intent.getStringArrayListExtra("interestlist") as ArrayList<String>
        }
        // Skip does the same screen teardown as onSetLikeSuccess without saving. It reports an
        // event with the user id, and throws NullPointerException if no user info is stored.
        tv_back_num.setOnClickListener {
            if (isLogin) {
                startActivity<MainActivity>()
            }
            if (LikeOneActivity.likeOneActivityInstances != null) {
                LikeOneActivity.likeOneActivityInstances?.finish()
            }
            if (LikeTwoActivity.likeTwoActivityInstances != null) {
                LikeTwoActivity.likeTwoActivityInstances?.finish()
            }
            val map = HashMap<String, Any>()
            map["user_id"] = LoginUtils.getUserInfo()?.id ?: throw NullPointerException()
            OtherUtils.upToYouMeng(this, "skip_preference_interest_click", map)
            finish()
        }
        tv_submit.setOnClickListener {
            val list = arrayListOf<String>()
            // Collects the codes of checked items. An empty selection shows a toast instead of
            // submitting.
            val data = adapter?.data as List<LikeThreeBean>
            for (i in data.indices) {
                if (data[i].isChecked) {
                    list.add(data[i].code)
                }
            }
            if (list.size > 0) {
                mPresenter.setLikeData(level, gain, list)
            } else {
                showToast("请选择感兴趣的内容")
            }
        }
    }

    override fun initData() {
        adapter = LikeThreeAdapter()
        recyclerView.adapter = adapter
        // Uses a 12-column grid. `when` takes the first matching range, so overlapping ends go to
        // the earlier branch. Positions 0–2 take 4 columns (three per row), 3–6 take 3 (four per
        // row), 7–9 take 4, 10–14 take 3, and all later positions take 4. Position 14 therefore
        // starts a new row.
        val manager = GridLayoutManager(this, 12)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 设置指定位置所占的列数
                return when (position) {
                    in 3..6 -> {
                        3
                    }
                    in 6..9 -> {
                        4
                    }
                    in 9..14 -> {
                        3
                    }
                    else -> {
                        4
                    }
                }
            }
        }
        recyclerView.layoutManager = manager
        recyclerView.addItemDecoration(SpaceItemDecoration())
        // Flips the tapped item, redraws every row, and rewrites the submit label with the count
        // from getNum. For example, two checked items in the logged-in flow give "选好了 (2)，进入主页".
        adapter?.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as LikeThreeBean
            bean.isChecked = !bean.isChecked
            adapter.notifyDataSetChanged()
            if (getNum() > 0) {
                if (isLogin) {
                    tv_submit.text = "选好了 (" + getNum() + ")，进入主页"
                } else {
                    tv_submit.text = "选好了 (" + getNum() + ")，确定"
                }
            } else {
                if (isLogin) {
                    tv_submit.text = "选好了，进入主页"
                } else {
                    tv_submit.text = "确定"
                }
            }
        }
        mPresenter.getData()
    }

    //设置每个item的边距
    inner class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Offsets are in pixels. Under the span layout above, positions 0, 7 and 14 start rows and
         * 2 and 9 end rows. This insets the three-item rows 0–2 and 7–9 on both sides and position
         * 14 on the left.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPosition = parent.getChildAdapterPosition(view)
            when (itemPosition) {
                0 -> outRect.left = 60
                7 -> outRect.left = 60
                14 -> outRect.left = 60
            }
            when (itemPosition) {
                2 -> outRect.right = 60
                9 -> outRect.right = 60
            }
        }
    }

    /**
     * Counts checked items by scanning the adapter's list. It throws TypeCastException while the
     * adapter is still null.
     */
    fun getNum():Int{
        var num = 0
        for (i in (adapter?.data ?: throw TypeCastException("null cannot be cast to non-null type kotlin.collections.List<com.velnenor.magicfootball.ui.account.like.LikeThreeBean>")).indices) {
            if ((adapter?.data ?: throw TypeCastException("null cannot be cast to non-null type kotlin.collections.List<com.velnenor.magicfootball.ui.account.like.LikeThreeBean>"))[i].isChecked) {
                num++
            }
        }
        return num
    }

    /**
     * Network failures and error messages are ignored, so nothing is shown to the user.
     */
    override fun onNetWorkFail(exception: Throwable) {
    }

    override fun onFail(msg: String) {
    }

    //有数据返回
    override fun onDataSuccess(bean: LikeBean) {
        // A null interest list yields an empty grid. The nested loops check every item against
        // every saved code, so duplicates in interestList are harmless. In the logged-in flow
        // interestList stays empty and nothing is pre-checked.
        val list: ArrayList<LikeThreeBean> = ArrayList()
        bean.interest?.let { list.addAll(it) }
        if (interestList.size > 0) {
            for (i in interestList.indices) {
                for (j in list.indices) {
                    if (list[j].code == interestList[i]) {
                        list[j].isChecked = true
                    }
                }
            }
        }
        adapter?.setList(list)
    }

    /**
     * Shows the server's message, then performs the same navigation as the skip button.
     */
    override fun onSetLikeSuccess(msg: String) {
        showToast(msg)
        if (isLogin) {
            startActivity<MainActivity>()
        }
        if (LikeOneActivity.likeOneActivityInstances != null) {
            LikeOneActivity.likeOneActivityInstances?.finish()
        }
        if (LikeTwoActivity.likeTwoActivityInstances != null) {
            LikeTwoActivity.likeTwoActivityInstances?.finish()
        }
        finish()
    }
}
