/*
 * Builds a full-width popup with a comment input and a face panel, where one toggle button swaps
 * between the soft keyboard and that panel. The flag isKeyboardOpened records which of the two the
 * popup last switched to, and each tap picks its branch from it. Every switch shows or hides the
 * keyboard 250 ms later through postDelayed on the edit text. The soft input mode moves between
 * ADJUST_RESIZE and ADJUST_NOTHING around each switch.
 */
package com.velnenor.magicfootball.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lxj.xpopup.util.KeyboardUtils;
import com.velnenor.magicfootball.R;

public class TestPopupWindow extends PopupWindow {

    /**
     * True once the popup has asked for the keyboard and false after switching to the face panel;
     * it is never read back from the input method.
     */
    private boolean isKeyboardOpened;

    public TestPopupWindow(Context context) {
        super(context);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);

        // Transparent, so only the inflated comment layout is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment, null, false);
        setContentView(view);

        // ADJUST_RESIZE lets the window shrink above the keyboard while the input is active.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final EditText et_content = view.findViewById(R.id.et_content);
        final ImageView faceToggle = view.findViewById(R.id.face_toggle);
        final LinearLayout ll_face = view.findViewById(R.id.ll_face);

        et_content.setFocusable(true);
        et_content.requestFocus();
        // The flag becomes true only when this delayed call runs, so a tap on the toggle within
        // the first 250 ms takes the show-keyboard branch.
        et_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                isKeyboardOpened = true;
                KeyboardUtils.showSoftInput(et_content);
            }
        }, 250);
        faceToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isKeyboardOpened) {
                    isKeyboardOpened = false;
                    // Set before the keyboard hides, so its closing does not resize the window
                    // while the face panel takes the space.
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    ll_face.setVisibility(View.VISIBLE);
                    // The panel is made visible first, and the keyboard is hidden 250 ms later.
                    et_content.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtils.hideSoftInput(et_content);
                        }
                    }, 250);

                } else {
                    isKeyboardOpened = true;
                    // The face panel is hidden in the same delayed step that shows the keyboard,
                    // so the two swap at once. The soft input mode is set back to
                    // ADJUST_RESIZE in that step as well.
                    et_content.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            ll_face.setVisibility(View.GONE);
                            KeyboardUtils.showSoftInput(et_content);
                        }
                    }, 250);
                }
            }
        });
    }
}
