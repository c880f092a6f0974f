/*
 * Shows the personal center as a dialog with a back-mode toolbar and hosts a
 * PersonalCenterFragment as a child inside R.id.fl_per_root. The layout, status bar color and
 * immersion flag come from constructor defaults, and the base-class hooks read them back.
 * afterCreate sets up the toolbar before embedding the child, and both steps need the fragment's
 * view to exist.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.my

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar

/**
 * 说明：个人中心
 */
class PerDialogFragment(private val layoutId: Int = R.layout.fragment_dialog_per,
                        private val statusBarColor: Int = R.color.vcf_status_bar_green,
                        private val isImmersionBarEnabled: Boolean = false) : BaseDialogFragment() {
  /**
   * Holds the child fragment so that later afterCreate calls reuse the same instance.
   */
  private var mMyFragment: Fragment? = null

  companion object {
    val TAG: String = PerDialogFragment::class.java!!.getSimpleName()

    fun newInstance(): PerDialogFragment {
      val args = Bundle()

      // The no-argument call applies every constructor default, and the arguments bundle stays
      // empty.
      val fragment = PerDialogFragment()
      fragment.setArguments(args)
      return fragment
    }
  }

  override fun getLayoutId(): Int {
    return layoutId
  }

  override fun getStatusBarColor(): Int {
    return statusBarColor
  }

  override fun isImmersionBarEnabled(): Boolean {
    return isImmersionBarEnabled
  }

  override fun afterCreate(savedInstanceState: Bundle?) {
    initToolbar()
    initView()

  }


  private fun initToolbar() {
    view!!.findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "个人中心")
  }


  private fun initView() {
    if (mMyFragment == null) {
      // Looks the child up by tag first, so a fragment the child manager already holds is reused
      // instead of a second copy being created.
      mMyFragment = childFragmentManager.findFragmentByTag(PersonalCenterFragment.TAG)
    }
    if (mMyFragment == null) {
      mMyFragment = PersonalCenterFragment.newInstance(false)
    }
    // Removing before adding keeps the same instance from being added twice under one tag; the two
    // transactions run in the order they are committed.
    childFragmentManager.beginTransaction().remove(mMyFragment!!).commit()
    childFragmentManager.beginTransaction()
      .add(R.id.fl_per_root, mMyFragment!!, PersonalCenterFragment.TAG).show(mMyFragment!!).commit()

  }

  override fun setTitleBar(): View {
    return View(activity)
  }


}
