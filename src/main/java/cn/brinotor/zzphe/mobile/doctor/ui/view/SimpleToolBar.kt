/*
 * A title bar laid out in code as one horizontal row: a back label with a left arrow, hidden at
 * first, followed by a title that takes the remaining width. Each backMode overload sets the
 * title, shows the back label and binds its click to finishing an activity or dismissing a dialog
 * fragment. setTitleLocation only changes the title's gravity to centred.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.brinotor.zzphe.mobile.doctor.R

/**
 * 标题栏: 返回键 + 标题
 */
class SimpleToolBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val ivBack = TextView(context)
    val tvCenter = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        ivBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_left, 0, 0, 0)
        ivBack.gravity = Gravity.CENTER_VERTICAL
        ivBack.text = "返回"
        ivBack.setPadding(0, 0, 24, 0)
        ivBack.visibility = View.GONE
        tvCenter.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        tvCenter.textSize = 18f
        addView(ivBack, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        // Width 0 with weight 1 lets the title fill whatever the back label leaves; while the
        // label is GONE it takes no space and the title starts at the left edge.
        addView(tvCenter, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }

    /** 返回键关闭界面 */
    fun backMode(activity: Activity, titleText: String) {
        tvCenter.text = titleText
        ivBack.visibility = View.VISIBLE
        // Each call replaces the previous click listener, so the last backMode call decides what
        // the back label closes.
        ivBack.setOnClickListener { activity.finish() }
    }

    /** 返回键关闭弹窗 */
    fun backMode(fragment: DialogFragment, titleText: String) {
        tvCenter.text = titleText
        ivBack.visibility = View.VISIBLE
        ivBack.setOnClickListener { fragment.dismiss() }
    }

    /** 标题居中 */
    fun setTitleLocation() {
        tvCenter.gravity = Gravity.CENTER
    }
}
