/*
 * Shows three scoring screens, InspectFragmentMews, InspectFragmentGcs and InspectFragmenIss, in
 * one frame and switches between them with a radio group. initList creates them in a fixed order
 * and hands the list to the project's FragmentManager helper, which is bound to
 * R.id.inspect_Frame. It then maps each radio button id to an index and checks the first button so
 * that index 0 is shown at start.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.FragmentManager

class InspectActivity @JvmOverloads constructor(
    private val layoutId: Int = R.layout.fragment_dialog_inspect
) : BaseActivity() {
    private var mFragmentManager: FragmentManager? = null
    private var mInspectFragmenIss: InspectFragmenIss? = null
    private var mInspectFragmentGcs: InspectFragmentGcs? = null
    private var mInspectFragmentMews: InspectFragmentMews? = null
    /**
     * The order of this list sets the indices that switchFragment uses: 0 is Mews, 1 is Gcs, 2 is
     * Iss.
     */
    private var fragments: MutableList<Fragment>  = ArrayList<Fragment>()



    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initList()
    }
    private fun initToolbar() {
        findViewById<SimpleToolBar>(R.id.toolbar).backMode(this,"医学评分")
        findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()
    }


    private fun initList() {
        mInspectFragmentMews = InspectFragmentMews()
        mInspectFragmentGcs = InspectFragmentGcs()
        mInspectFragmenIss = InspectFragmenIss()
        fragments.add(mInspectFragmentMews!!)
        fragments.add(mInspectFragmentGcs!!)
        fragments.add(mInspectFragmenIss!!)


        // This is the project's util FragmentManager, not the AndroidX one. It needs initFragment
        // before any switchFragment call.
        mFragmentManager = FragmentManager(this, R.id.inspect_Frame)
        mFragmentManager!!.initFragment(fragments)

        findViewById<RadioGroup>(R.id.inspect_rg).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // Check ids other than these three radio buttons are ignored.
                when (checkedId) {
                    R.id.inspect_rba -> {
                        mFragmentManager!!.switchFragment(0)
                    }
                    R.id.inspect_rbb -> {
                        mFragmentManager!!.switchFragment(1)
                    }
                    R.id.inspect_rbc -> {
                        mFragmentManager!!.switchFragment(2)
                    }
                }
            }

        })
        // This is set after the listener is attached, so the check change reaches
        // switchFragment(0) and the first fragment appears.
        findViewById<RadioButton>(R.id.inspect_rba).isChecked = true
    }
}
