/*
 * Builds one page of the three-page welcome flow from an integer "type" argument. getInstance
 * stores it in the arguments bundle, and initView reads it back to choose the picture, the caption
 * and which of three indicator dots is highlighted. The third page hides the dots and shows a
 * login button that clears the first-login flag, opens MainActivity and finishes the hosting
 * WelcomeActivity.
 */
package com.velnenor.magicfootball.ui.welcome

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.MainActivity
import com.velnenor.magicfootball.utils.LoginUtils

import org.jetbrains.anko.startActivity

class WelcomFragment : BaseKFragment() {
    /**
     * The default 1 is always replaced in initView, by the argument or by -1 when the key is
     * missing, and -1 draws no page.
     */
    var type: Int = 1
    /**
     * A member function, so it is called on an existing instance; it returns a new fragment, not
     * this one.
     */
    fun getInstance(type: Int): Fragment {
        val fragment = WelcomFragment()
        val bundle = Bundle()
        bundle.putInt("type", type)
        fragment.arguments = bundle
        return fragment
    }


    override fun initView() {
        // arguments!! throws if the fragment was created without a bundle, so instances need to
        // come from getInstance.
        type = arguments!!.getInt("type", -1)
        if (type == 1) {
            requireView().findViewById<ImageView>(R.id.image).setImageResource(R.mipmap.image_welcom_n1)
            requireView().findViewById<ImageView>(R.id.image_bottom).setImageResource(R.mipmap.image_welcom_n1_text_1)
            requireView().findViewById<LinearLayout>(R.id.ll_position).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_n1).setBackgroundResource(R.drawable.bg_circle_color_main)
            requireView().findViewById<TextView>(R.id.tv_n2).setBackgroundResource(R.drawable.bg_circle_e1e2)
            requireView().findViewById<TextView>(R.id.tv_n3).setBackgroundResource(R.drawable.bg_circle_e1e2)
        }else if (type == 2){
            requireView().findViewById<ImageView>(R.id.image).setImageResource(R.mipmap.image_welcom_n2)
            requireView().findViewById<ImageView>(R.id.image_bottom).setImageResource(R.mipmap.image_welcom_n1_text_2)
            requireView().findViewById<LinearLayout>(R.id.ll_position).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_n1).setBackgroundResource(R.drawable.bg_circle_e1e2)
            requireView().findViewById<TextView>(R.id.tv_n2).setBackgroundResource(R.drawable.bg_circle_color_main)
            requireView().findViewById<TextView>(R.id.tv_n3).setBackgroundResource(R.drawable.bg_circle_e1e2)
        }else if (type == 3){
            requireView().findViewById<ImageView>(R.id.image).setImageResource(R.mipmap.image_welcom_n3)
            requireView().findViewById<ImageView>(R.id.image_bottom).setImageResource(R.mipmap.image_welcom_n1_text_3)
            requireView().findViewById<LinearLayout>(R.id.ll_position).visibility=View.GONE
            requireView().findViewById<TextView>(R.id.tv_login).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_login).setOnClickListener {
                // Clearing the flag first makes SplashActivity's change() choose MainActivity on
                // later launches; the cast below throws if another activity hosts this fragment.
                LoginUtils.setFirstLogin(false)
               context!!.startActivity<MainActivity>()
                (activity as WelcomeActivity).finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_welcome
    }

    override fun lazyLoad() {
    }

}
