/*
 * Bottom popup for picking a font size on a TextRatingBar, reporting changed picks through
 * SetFontSizeDialogDelegate. An incoming fontsize of -1 shows as rating 0, and a picked rating of
 * 0 is sent back as -1, so caller and dialog share that encoding.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.LinearLayout

import com.lxj.xpopup.core.BottomPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.widget.TextRatingBar

class SetFontSizeDialog(
    context: Context,
    var fontsize: Int,
    var delegate: SetFontSizeDialogDelegate
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_set_font_size
    }

    override fun initPopupContent() {
        super.initPopupContent()
        if (fontsize == -1) {
            findViewById<TextRatingBar>(R.id.ratingbar).setRating(0)
        } else {
            findViewById<TextRatingBar>(R.id.ratingbar).setRating(fontsize)
        }
        findViewById<LinearLayout>(R.id.ll_cancle).setOnClickListener {
            dismiss()
        }
        findViewById<TextRatingBar>(R.id.ratingbar).setOnRatingListener(object :
            TextRatingBar.OnRatingListener {
            override fun onRating(rating: Int) {
                // Picking 0 when fontsize is already -1 is ignored and the popup stays open. Any
                // other pick dismisses it, but onConfirm runs only on a change: fontsize 3 and
                // rating 3 just closes, while fontsize 3 and rating 0 sends -1.
                if (!(fontsize == -1 && rating == 0)) {
                    if (fontsize != rating) {
                        if (rating == 0) {
                            delegate.onConfirm(-1)
                        } else {
                            delegate.onConfirm(rating)
                        }
                    }
                    dismiss()
                }
            }
        })
    }

    interface SetFontSizeDialogDelegate {
        fun onConfirm(size: Int)
    }
}
