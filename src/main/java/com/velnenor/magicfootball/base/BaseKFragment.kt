package com.velnenor.magicfootball.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velnenor.magicfootball.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

/**
 * lazyLoad runs once the view exists and the fragment is first visible to the user.
 */
abstract class BaseKFragment : Fragment() {

    @JvmField
    var rootView: View? = null

    /** True once the view exists and initView has run. */
    var isViewPrepare = false

    /** True once lazyLoad has run; pages reload on becoming visible again after that. */
    var hasLoadData = false
    private var progressDialog: ProgressDialog? = null

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun lazyLoad()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept and returned again when the view is recreated, so its state
        // survives.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the view is reused, initView runs only once per fragment instance.
        if (!isViewPrepare) {
            isViewPrepare = true
            initView()
        }
        loadIfVisible()
    }

    /**
     * The hint may arrive before the view exists. In that case onViewCreated does the load later.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        loadIfVisible()
    }

    private fun loadIfVisible() {
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            // The flag is set before lazyLoad, so a call made during lazyLoad does not load a
            // second time.
            hasLoadData = true
            lazyLoad()
        }
    }

    fun getRootView(): View? = rootView

    override fun onDestroy() {
        super.onDestroy()
        hideDialog()
        // Pages register themselves; a destroyed page stops receiving events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun showToast(msg: String) {
        ToastUtil.showShortToast(msg)
    }

    fun showDialog() {
        // A fragment that is not attached to an activity shows no dialog.
        val context = activity ?: return
        if (progressDialog == null) {
            progressDialog = ProgressDialog(context).apply {
                setCanceledOnTouchOutside(false)
                setMessage("加载中...")
            }
        }
        progressDialog?.show()
    }

    fun hideDialog() {
        progressDialog?.let { if (it.isShowing) it.dismiss() }
    }
}
