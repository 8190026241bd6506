package com.velnenor.magicfootball.base

import android.content.Context

/**
 * Presenters hold their screen while it is attached; callbacks after detachView reach nothing.
 */
abstract class BaseKPresenter<V : IBaseView>(var mContext: Context) : IPresenter<V> {

    /**
     * This is null before attachView and after detachView, so use it with ?. .
     */
    var mRootView: V? = null

    override fun attachView(view: V) {
        mRootView = view
    }

    override fun detachView() {
        mRootView = null
    }
}
