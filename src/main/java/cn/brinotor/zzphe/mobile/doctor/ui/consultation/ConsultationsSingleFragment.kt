/*
 * Shows three list pages in a ViewPager and lets a RadioGroup choose which page is visible.
 * afterCreate must run first, because it fills the shared `fragments` list that the inner adapter
 * reads for its count, pages and titles. Checking a radio button moves the pager to the matching
 * index. The shown code does not update the radio buttons when the user swipes between pages.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.consultation

import android.os.Bundle
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import com.afollestad.materialdialogs.MaterialDialog

/**
 * A simple [Fragment] subclass.
 * Use the [ConsultationsSingleFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class ConsultationsSingleFragment(private val layoutId: Int = R.layout.fragment_consultations_sin) :
    BaseFragment(), RadioGroup.OnCheckedChangeListener {
    private val progress: MaterialDialog by lazy {
        MaterialDialog(requireActivity())
            .cancelable(false)
            .message(R.string.one_moment_please)
    }

    override fun getLayoutId() = layoutId
    /**
     * Stays null until afterCreate fills it. The adapter dereferences it with !!, so the pager
     * must not ask for pages before then.
     */
    private var fragments: MutableList<Fragment>? = null  //数据源

    override fun afterCreate(savedInstanceState: Bundle?) {
        requireView().findViewById<RadioGroup>(R.id.rg_cutover).setOnCheckedChangeListener(this)

        // The list is filled before the adapter is attached, because attaching the adapter makes
        // the pager call getCount and getItem on this list.
        fragments = ArrayList()
        fragments!!.add(RyListDoctorFragment())
        fragments!!.add(RyListOrgFragment())
        fragments!!.add(RyListFragment())
        val myPagerAdapter =
            MyPagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = myPagerAdapter
        // A limit equal to the page count (3) keeps every page alive on each side of the current
        // page, so switching pages never destroys one.
        requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = fragments!!.size
        requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = 0
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Maps each button to a fixed page index: rb_status1 to 0, rb_status2 to 1 and rb_status3
        // to 2. Any other id leaves the pager unchanged.
        when (checkedId) {
            R.id.rb_status1 -> requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = 0
            R.id.rb_status2 -> requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = 1
            R.id.rb_status3 -> requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        }
    }

    /**
     * An inner class so it can read the outer `fragments` list. It is built on
     * childFragmentManager, so the pages belong to this fragment's lifecycle.
     */
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments!![position]
        }

        override fun getCount(): Int {
            return fragments!!.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // The title comes from the "title" string in each page's own arguments bundle.
            return fragments!![position].requireArguments().getString("title")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            ConsultationsSingleFragment().apply {
                arguments = Bundle().apply {

                }
            }

        val TAG: String = ConsultationsSingleFragment::class.java.simpleName
    }
}
