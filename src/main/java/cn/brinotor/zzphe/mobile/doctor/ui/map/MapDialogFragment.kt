/*
 * Shows a full-screen dialog whose content is a map fragment hosted in its child fragment manager.
 * The base dialog reads the layout, status bar colour and immersion flag through the getters
 * below, then afterCreate sets up the toolbar before placing the map fragment into fl_container.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.map

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar

class MapDialogFragment(
    private val layoutId: Int = R.layout.fragment_dialog_map,
    private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): MapDialogFragment {
            val args = Bundle()
            // The no-argument call takes every constructor default, and the arguments bundle stays
            // empty.
            val fragment = MapDialogFragment()
            fragment.arguments = args
            return fragment
        }

        val TAG = MapDialogFragment::class.java.simpleName
    }

    private var myFragment: Fragment? = null

    override fun getLayoutId(): Int {
        return this.layoutId
    }

    override fun getStatusBarColor(): Int {
        return this.statusBarColor
    }

    override fun isImmersionBarEnabled(): Boolean {
        return this.isImmersionBarEnabled
    }

    /**
     * requireView throws if called before the dialog's view exists.
     */
    override fun setTitleBar(): View {
        return requireView().findViewById(R.id.toolbar)
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initView()
    }

    private fun initToolbar() {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "地图导航")
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()
    }

    private fun initView() {

        val fragmentManager = this.childFragmentManager
        // Looks up a map fragment already held by the child manager under MapFragment.TAG, and
        // creates one only if none is found.
        if (this.myFragment == null) {
            this.myFragment = fragmentManager.findFragmentByTag(MapFragment.TAG)
        }
        if (this.myFragment == null) {
            this.myFragment = MapFragment.newInstance()
        }
        // Detach any previous instance before adding the map fragment again
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // The remove and add are two separate transactions, each committed asynchronously and run
        // in commit order.
        transaction.remove(this.myFragment!!).commit()
        // The map fragment is added under MapFragment.TAG, so the lookup above can find it later.
        fragmentManager.beginTransaction().add(R.id.fl_container, this.myFragment!!, MapFragment.TAG)
            .show(this.myFragment!!).commit()
    }
}
