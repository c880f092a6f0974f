/*
 * Full-screen dialog base: it reuses the parent's Dialog, including its back-press routing, and
 * makes it titleless, transparent, animated and MATCH_PARENT in both directions. A key listener
 * turns key code 300 into an Apollo "open_talkback" emission. Repeats arriving within 150 ms of
 * the previous such event are suppressed.
 */
package cn.brinotor.zzphe.mobile.doctor.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

import cn.brinotor.zzphe.mobile.doctor.R

import com.lorsalix.apollo.core.Apollo

/**
 * 全屏DialogFragment的基类
 */
abstract class BaseFullScreenDialogFragment : BaseDialogFragment() {

    /**
     * Time in milliseconds of the last key-300 event of any action; 0 lets the first press
     * through.
     */
    private var intervalTime = 0L

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = FrameLayout(requireActivity())
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        root.setBackgroundColor(Color.TRANSPARENT)
        // Built by the parent class, so the dialog keeps its back-press override.
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root)
        if (dialog.window !=null) {
            dialog.window!!.attributes.windowAnimations = R.style.dialog_animation
        }
        if (dialog.window !=null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // setLayout stretches the window to the full screen; the transparent background
            // removes the default window frame.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        dialog.setOnKeyListener { dialog, keyCode, event ->
            Log.d("DialogFragment",keyCode.toString())
            when (keyCode) {

                // 对讲键，150毫秒内的重复按键不再触发
                300 -> {
                    // Each key-300 event, including ACTION_UP, resets the timer. A down at 1000 ms
                    // emits; a down at 1100 ms is ignored and moves the timer to 1100, so only a
                    // gap of more than 150 ms emits again.
                    if (event.action == KeyEvent.ACTION_DOWN && System.currentTimeMillis() - intervalTime > 150) {
                        Apollo.emit("open_talkback")
                        intervalTime = System.currentTimeMillis()

                    }else{
                        intervalTime = System.currentTimeMillis()
                    }
                // Every key-300 event is consumed, whatever its action; other keys return false so
                // default handling continues.
                true

                }

                else -> false
            }
        }
        return dialog
    }

}
