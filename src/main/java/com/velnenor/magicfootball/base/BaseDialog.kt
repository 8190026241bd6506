/*
 * Builds the dialog without a title bar. The window feature is requested before setContentView,
 * since Android rejects feature requests once content is set.
 */
package com.velnenor.magicfootball.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window

/**
 * A plain dialog that shows getLayoutRes(), then runs initLogic, setListener and processLogic.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    abstract fun getLayoutRes(): Int

    abstract fun initLogic()

    abstract fun setListener()

    abstract fun processLogic()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getLayoutRes())
        initLogic()
        setListener()
        processLogic()
    }
}
