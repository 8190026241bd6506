/*
 * Shows messages either as Android Toasts or as XPopup custom dialogs. The positioned Center and
 * Top variants share one cached Toast: the first call creates it with its own duration and
 * gravity, and later calls only replace its text. showToast and showLongToast instead build a new
 * Toast on the main Looper each time, so they can be called from any thread. The dialog helpers
 * need an explicit Context and show nothing of their own for a null message.
 */
package com.velnenor.magicfootball.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.App
import com.velnenor.magicfootball.utils.xpdialog.TipDialog
import com.velnenor.magicfootball.utils.xpdialog.TipShowDialog

object ToastUtil {


    /**
     * Only set while null and never cleared, so one instance serves every positioned call for the
     * life of the process.
     */
    private var toast: Toast? = null


    //ShortToast
    fun showShortToast(msg: String?) {
        // A null message is dropped silently.
        if (msg != null) {
            showToast(msg)
        }
    }

    /**
     * 居中显示Toast
     */
    fun showShortToastCenter(msg: String?) {
        // Nothing is shown while App.instances is null.
        App.instances?.let {
            if (toast == null) {
                toast = Toast.makeText(it, msg, Toast.LENGTH_SHORT)
                toast!!.setGravity(Gravity.CENTER, 0, 0)
            } else {
                // Reuse keeps the first creation's gravity and duration: after
                // showShortToastCenter, a call to showLongToastTop still shows a short, centred
                // toast.
                toast!!.setText(msg)
            }
            toast!!.show()
        }
    }

    fun showShortToastTop(msg: String?) {
        App.instances?.let {
            if (toast == null) {
                toast = Toast.makeText(it, msg, Toast.LENGTH_SHORT)
                toast!!.setGravity(Gravity.TOP, 0, 0)
            } else {
                toast!!.setText(msg)
            }
            toast!!.show()
        }
    }

    //LongToast
    fun showLongToastCenter(msg: String?) {
        App.instances?.let {
            if (toast == null) {
                toast = Toast.makeText(it, msg, Toast.LENGTH_LONG)
                toast!!.setGravity(Gravity.CENTER, 0, 0)
            } else {
                toast!!.setText(msg)
            }
            toast!!.show()
        }
    }

    /**
     * Gets LENGTH_LONG and top gravity only if it is the call that creates the shared toast.
     */
    fun showLongToastTop(msg: String?) {
        App.instances?.let {
            if (toast == null) {
                toast = Toast.makeText(it, msg, Toast.LENGTH_LONG)
                toast!!.setGravity(Gravity.TOP, 0, 0)
            } else {
                toast!!.setText(msg)
            }
            toast!!.show()
        }
    }



    /**
     * 短时间显示Toast
     * @param content 显示的内容
     */
    fun showToast(content: String) {
        // The try covers only starting the thread; an exception from the posted Toast code is
        // thrown later on the main thread and is not caught here.
        try
        {
            // Each call starts a new thread that posts the Toast to the main Looper, so it can be
            // called off the main thread.
            Thread(Runnable {
                //子线程中使用Toast
                Handler(Looper.getMainLooper()).post {
                    //显示信息
                    Toast.makeText(App.instances, content, Toast.LENGTH_SHORT).show()
                }
            }).start()}
        catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 长时间显示Toast
     * @param content 显示的内容
     */
    fun showLongToast(content:String) {

        Thread(Runnable {
            // A freshly started plain thread has not prepared a Looper, so this check passes for
            // it.
            if (Looper.myLooper() == null){
                //子线程中使用Toast
                Handler(Looper.getMainLooper()).post {
                    //显示信息
                    Toast.makeText(App.instances, content, Toast.LENGTH_LONG).show()
                }
            }

        }).start()

    }



    /**
     * 自定义弹框样式的通知
     *
     */
    fun showToastCustomer(msg:String?,context: Context) {
        // With a null msg, asCustom receives null rather than a TipDialog.
        XPopup.Builder(context).hasShadowBg(false) // 去掉半透明背景
            .asCustom(if (msg != null) TipDialog(context, msg, "") else null).show()
    }

    /**
     * 自定义弹框样式的通知
     *
     */
    fun showToastCustomerWrong(msg:String?,context: Context) {
        // Differs from showToastCustomer only in passing "wrong" as the third TipDialog argument.
        XPopup.Builder(context).hasShadowBg(false) // 去掉半透明背景
            .asCustom(if (msg != null) TipDialog(context, msg, "wrong") else null).show()
    }


    /**
     * 以TipShowDialog弹框显示通知
     */
    fun showToastRelease(msg:String?,context: Context) {
        // TipShowDialog takes just the context and the message, with no third argument.
        XPopup.Builder(context).hasShadowBg(false) // 去掉半透明背景
            .asCustom(if (msg != null) TipShowDialog(context, msg) else null).show()
    }
}
