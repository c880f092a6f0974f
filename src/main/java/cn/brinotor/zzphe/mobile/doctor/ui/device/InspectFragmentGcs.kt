/*
 * Runs a three-part scoring form. initData fills three option lists (eye, verbal and motor
 * responses), and initList shows each list in its own vertical RecyclerView through a MewsAdapter
 * that calls this fragment back. On every ckSta callback the fragment recounts how many of the
 * three adapters report sta false and shows that count. On every back callback it adds up the
 * adapters' num values into the total. The reset button restores both counters, refills and
 * rebuilds all three lists, and scrolls back to the top.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.InspectStateBean
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.MewsAdapter

/**
 * gcs评分
 */
class InspectFragmentGcs(private val layoutId: Int = R.layout.fragment_inspect_gcs) :
    BaseFragment(), MewsAdapter.InumBack {
    /**
     * These stay null until initList runs. ckSta and back read them with !!, so a callback that
     * arrives before initList would throw.
     */
    private var mMewsAdapterA: MewsAdapter? = null
    private var mMewsAdapterB: MewsAdapter? = null
    private var mMewsAdapterC: MewsAdapter? = null
    /**
     * The total shown in tv_fen. back rebuilds it from the adapters each time instead of adding
     * the callback's num, so repeated callbacks never count twice.
     */
    private var score: Int = 0

    private var mResA: MutableList<InspectStateBean> = mutableListOf()
    private var mResB: MutableList<InspectStateBean> = mutableListOf()
    private var mResC: MutableList<InspectStateBean> = mutableListOf()
    /**
     * Starts at 3, one for each list. ckSta subtracts one for each adapter whose sta is true, so
     * it stays between 0 and 3.
     */
    private var allNum: Int = 3

    override fun getLayoutId(): Int = layoutId


    override fun afterCreate(savedInstanceState: Bundle?) {


        // Shows the starting count of 3 before any list exists.
        requireView().findViewById<TextView>(R.id.tv_gcs_ti).text = allNum.toString()
        initData()
        initList()
        requireView().findViewById<TextView>(R.id.tv_reset_gcs).setOnClickListener {
            score = 0
            allNum = 3
            requireView().findViewById<TextView>(R.id.tv_gcs_ti).text = allNum.toString()
            requireView().findViewById<TextView>(R.id.tv_fen).text = score.toString()
            // initData must run before initList so the new adapters are built over the refilled
            // lists. The old adapters are replaced, so later sta and num values come only from the
            // new ones.
            initData()
            initList()
            requireView().findViewById<ScrollView>(R.id.scroll_vi).smoothScrollTo(0, 0)
        }
        requireView().findViewById<TextView>(R.id.tv_standard).visibility = View.VISIBLE

    }

    private fun initData() {
        // 清空眼睑反应数据并添加新数据
        mResA.clear().also {
            // clear() returns Unit, so also only orders the adds after the list is emptied. The
            // same list object is kept. Each bean gets a label, false and an integer, which runs
            // from 4 down to 0 here.
            mResA.add(InspectStateBean("自然睁眼", false, 4))
            mResA.add(InspectStateBean("呼唤会睁眼", false, 3))
            mResA.add(InspectStateBean("有刺激或痛楚会睁眼", false, 2))
            mResA.add(InspectStateBean("对于刺激无反应", false, 1))
            mResA.add(InspectStateBean("肿到睁不开", false, 0))
        }

        // 清空语言反应数据并添加新数据
        mResB.clear().also {
            // Six entries, with integers from 5 down to 0.
            mResB.add(InspectStateBean("说话有条理", false, 5))
            mResB.add(InspectStateBean("可应答，但有答非所问的情形", false, 4))
            mResB.add(InspectStateBean("可说单字", false, 3))
            mResB.add(InspectStateBean("可发出声音", false, 2))
            mResB.add(InspectStateBean("无任何反应", false, 1))
            mResB.add(InspectStateBean("插管或气切无法正常发声", false, 0))
        }

        // 清空机体运动反应数据并添加新数据
        mResC.clear().also {
            // Six entries, with integers from 6 down to 1, so none of them is 0.
            mResC.add(InspectStateBean("可依指令动作", false, 6))
            mResC.add(InspectStateBean("施以刺激时，可定位出疼痛位置", false, 5))
            mResC.add(InspectStateBean("对疼痛刺激有反应，肢体回缩", false, 4))
            mResC.add(InspectStateBean("对疼痛刺激有反应，肢体弯曲", false, 3))
            mResC.add(InspectStateBean("对疼痛刺激有反应，肢体伸直", false, 2))
            mResC.add(InspectStateBean("无任何反应", false, 1))
        }
    }



    private fun initList() {


        requireView().findViewById<RecyclerView>(R.id.gcs_rec_a).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Passing this fragment as the InumBack routes the adapter's ckSta and back calls
            // here.
            mMewsAdapterA = MewsAdapter(requireActivity(), mResA, this@InspectFragmentGcs)
            adapter = mMewsAdapterA
            requireView().findViewById<RecyclerView>(R.id.gcs_rec_a).setHasFixedSize(true)
            // Turning off nested scrolling lets the page's ScrollView scroll the content, not the
            // list itself.
            requireView().findViewById<RecyclerView>(R.id.gcs_rec_a).isNestedScrollingEnabled = false
        }
        requireView().findViewById<RecyclerView>(R.id.gcs_rec_b).apply {
            layoutManager = LinearLayoutManager(requireContext())
            mMewsAdapterB = MewsAdapter(requireActivity(), mResB, this@InspectFragmentGcs)
            adapter = mMewsAdapterB
            requireView().findViewById<RecyclerView>(R.id.gcs_rec_b).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.gcs_rec_b).isNestedScrollingEnabled = false
        }

        requireView().findViewById<RecyclerView>(R.id.gcs_rec_c).apply {
            layoutManager = LinearLayoutManager(requireContext())
            mMewsAdapterC = MewsAdapter(requireActivity(), mResC, this@InspectFragmentGcs)
            adapter = mMewsAdapterC
            requireView().findViewById<RecyclerView>(R.id.gcs_rec_c).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.gcs_rec_c).isNestedScrollingEnabled = false
        }
    }

    /**
     * The sta argument is not read, and the count is rebuilt from all three adapters. Example: if
     * A and C report sta true and B false, allNum = 3 − 2 = 1.
     */
    override fun ckSta(sta: Boolean) {
        allNum=3
        if (mMewsAdapterA!!.sta){
            allNum -=1
        }
        if (mMewsAdapterB!!.sta){
            allNum -=1
        }
        if (mMewsAdapterC!!.sta){
            allNum -=1
        }
        requireView().findViewById<TextView>(R.id.tv_gcs_ti).text=allNum.toString()

    }

    /**
     * The sta and num arguments are not read. Example: if the adapters hold num 4, 5 and 6, then
     * score = 0 + 4 + 5 + 6 = 15, which is shown in tv_fen.
     */
    override fun back(sta: Boolean, num: Int) {
        score = 0
        score += mMewsAdapterA!!.num
        score += mMewsAdapterB!!.num
        score += mMewsAdapterC!!.num
        requireView().findViewById<TextView>(R.id.tv_fen).text = score.toString()
    }
}
