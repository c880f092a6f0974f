/*
 * Full-screen dialog fragment with two rows, each of which opens a date-time picker and writes the
 * chosen moment into its own text view using the DateStyle.YYYY_MM_DD_HH_MM_SS pattern. The
 * layout, status-bar color and immersion flag come from the constructor defaults and reach the
 * base class through the overrides. newInstance packs a status string and a string array into the
 * arguments. The toolbar is looked up in the inflated view, so afterCreate and setTitleBar depend
 * on the view already existing.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.os.Bundle
import android.view.View
import android.widget.TextView

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.time.DateStyle
import cn.brinotor.zzphe.mobile.doctor.util.time.DateUtil

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener

import java.util.Calendar

/**
 * 翻译器
 */
class TranslateDialogFragment(
    private val layoutId: Int = R.layout.fragment_dialog_translate,
    private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {

    companion object {
        val TAG: String = TranslateDialogFragment::class.java.simpleName

        /**
         * The vararg arrives as an Array<String>, so putStringArray takes it directly. A call with
         * only a status stores an empty array.
         */
        @JvmStatic
        fun newInstance(status: String, vararg values: String): TranslateDialogFragment {
            val args = Bundle()
            args.putString("status", status)
            args.putStringArray("values", values)
            // Every constructor parameter has a default, so Kotlin also emits a no-argument
            // constructor, which the framework uses when it recreates the fragment; any other
            // input has to travel through arguments.
            val fragment = TranslateDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = layoutId
    override fun getStatusBarColor(): Int = statusBarColor
    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled
    /**
     * requireView throws IllegalStateException if this runs before the view is created, so the
     * base class may call it only after onCreateView.
     */
    override fun setTitleBar(): View = requireView().findViewById<SimpleToolBar>(R.id.toolbar)

    override fun afterCreate(savedInstanceState: Bundle?) {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "翻译器")
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()
    }

    /**
     * Each tap builds a new picker. The type array enables all six columns (year, month, day,
     * hour, minute, second), and the picker opens on the current time.
     */
    @OnClick(R.id.ll_start_time, R.id.ll_end_time)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_start_time -> {
                // Fires when the user confirms. The Date is turned into epoch milliseconds for
                // formatting, and v is the row passed to show().
                val pvTime = TimePickerBuilder(activity, OnTimeSelectListener { date, v ->
                    requireView().findViewById<TextView>(R.id.tv_start_time).text =
                        DateUtil.TimeStamp2date(date.time, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
                })
                    .setTimeSelectChangeListener(TranslateDialogFragmentOnViewClickedPvTimeClosure2)
                    .setType(booleanArrayOf(true, true, true, true, true, true))
                    .setDate(Calendar.getInstance())
                    .isDialog(true)
                    .build()
                pvTime.show(view)
            }
            R.id.ll_end_time -> {
                // Mirrors the start branch but writes to tv_end_time. Each text view holds only
                // its own selection.
                val pvTime = TimePickerBuilder(activity, OnTimeSelectListener { date, v ->
                    requireView().findViewById<TextView>(R.id.tv_end_time).text =
                        DateUtil.TimeStamp2date(date.time, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
                })
                    .setTimeSelectChangeListener(TranslateDialogFragmentOnViewClickedPvTimeClosure4)
                    .setType(booleanArrayOf(true, true, true, true, true, true))
                    .setDate(Calendar.getInstance())
                    .isDialog(true)
                    .build()
                pvTime.show(view)
            }
        }
    }
}
