/*
 * Runs a five-part scoring form. initData fills five option lists whose labels are value ranges or
 * response states, and initList shows each list in a two-column grid through a MewsAdapter that
 * calls this fragment back. On every ckSta callback the fragment recounts how many of the five
 * adapters report sta false and shows that count in tv_ti. On every back callback it adds up the
 * adapters' num values into tv_mews_fen. The reset button restores both counters, refills and
 * rebuilds all five grids, and scrolls back to the top. initData must run before initList, and
 * both must run before any callback, because the callbacks dereference the adapters with !!.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.InspectStateBean
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.MewsAdapter

/**
 * mews评分
 */
class InspectFragmentMews(private val layoutId: Int = R.layout.fragment_inspect_mews) : BaseFragment(),
    MewsAdapter.InumBack {
    /**
     * These stay null until initList builds them. Reset replaces all five with new instances.
     */
    private var mMewsAdapterA: MewsAdapter? = null
    private var mMewsAdapterD: MewsAdapter? = null
    private var mMewsAdapterE: MewsAdapter? = null
    private var mMewsAdapterF: MewsAdapter? = null
    private var mMewsAdapterG: MewsAdapter? = null
    /**
     * The total is recomputed on every back call, so it always equals the sum of the five
     * adapters' num values.
     */
    private var score: Int = 0
    private var mResA: MutableList<InspectStateBean> = mutableListOf()
    private var mResD: MutableList<InspectStateBean> = mutableListOf()
    private var mResE: MutableList<InspectStateBean> = mutableListOf()
    private var mResF: MutableList<InspectStateBean> = mutableListOf()
    private var mResG: MutableList<InspectStateBean> = mutableListOf()
    /**
     * Starts at 5, one for each list. ckSta subtracts one for each adapter whose sta is true, so
     * it ranges from 0 to 5.
     */
    private var allNum: Int = 5

    override fun getLayoutId(): Int = layoutId


    override fun afterCreate(savedInstanceState: Bundle?) {


        requireView().findViewById<TextView>(R.id.tv_ti).text = allNum.toString()
        initData()
        initList()
        requireView().findViewById<TextView>(R.id.tv_reset_mews).setOnClickListener {
            score = 0
            allNum = 5
            requireView().findViewById<TextView>(R.id.tv_ti).text = allNum.toString()
            requireView().findViewById<TextView>(R.id.tv_mews_fen).text = score.toString()
            initData()
            // Rebuilding the adapters after initData drops the earlier adapters, so the counts and
            // total depend only on the new ones.
            initList()
            requireView().findViewById<ScrollView>(R.id.scroll_Vi).smoothScrollTo(0, 0)
        }
    }

    private fun initData() {
        // The integers here are not in order of the labels. They are lowest (0) for the middle
        // range, 9-14, and rise in both directions: "<9" gets 2 and ">=30" gets 3.
        mResA.clear()
        mResA.add(InspectStateBean("<9",false,2))
        mResA.add(InspectStateBean("9-14",false,0))
        mResA.add(InspectStateBean("15-20",false,1))
        mResA.add(InspectStateBean("21-29",false,2))
        mResA.add(InspectStateBean(">=30",false,3))

        mResD.clear()
        // Same shape: 0 for 51-100, rising to 2 at "<=40" and to 3 at ">=130".
        mResD.add(InspectStateBean("<=40",false,2))
        mResD.add(InspectStateBean("41-50",false,1))
        mResD.add(InspectStateBean("51-100",false,0))
        mResD.add(InspectStateBean("101-110",false,1))
        mResD.add(InspectStateBean("111-129",false,2))
        mResD.add(InspectStateBean(">=130",false,3))

        mResE.clear()
        // 0 for 101-199. The integers rise as the values fall: "<70" gets 3. ">=200" gets 2.
        mResE.add(InspectStateBean("<70",false,3))
        mResE.add(InspectStateBean("70-80",false,2))
        mResE.add(InspectStateBean("81-100",false,1))
        mResE.add(InspectStateBean("101-199",false,0))
        mResE.add(InspectStateBean(">=200",false,2))

        mResF.clear()
        // Three ranges. Only the middle one, 35.0-38.4, gets 0, and each range on either side gets
        // 2.
        mResF.add(InspectStateBean("<35.0",false,2))
        mResF.add(InspectStateBean("35.0-38.4",false,0))
        mResF.add(InspectStateBean(">38.5",false,2))

        mResG.clear()
        // The integers rise with each step from the first state to the last, 0 to 3.
        mResG.add(InspectStateBean("清楚（警觉）",false,0))
        mResG.add(InspectStateBean("对声音有反应",false,1))
        mResG.add(InspectStateBean("对疼痛有反应",false,2))
        mResG.add(InspectStateBean("无反应",false,3))
    }

    private fun initList() {

        requireView().findViewById<RecyclerView>(R.id.news_rec_a).apply {
            // A span count of 2 lays the options out in two columns.
            layoutManager = GridLayoutManager(requireContext(),2)
            mMewsAdapterA =MewsAdapter(requireActivity(), mResA, this@InspectFragmentMews)
            adapter = mMewsAdapterA
            requireView().findViewById<RecyclerView>(R.id.news_rec_a).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.news_rec_a).isNestedScrollingEnabled = false
        }
        requireView().findViewById<RecyclerView>(R.id.news_rec_d).apply {
            layoutManager = GridLayoutManager(requireContext(),2)
            // Each adapter receives this fragment as its InumBack, so all five report to the same
            // ckSta and back.
            mMewsAdapterD = MewsAdapter(requireActivity(), mResD, this@InspectFragmentMews)
            adapter = mMewsAdapterD
            requireView().findViewById<RecyclerView>(R.id.news_rec_d).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.news_rec_d).isNestedScrollingEnabled = false
        }
        requireView().findViewById<RecyclerView>(R.id.news_rec_e).apply {
            layoutManager = GridLayoutManager(requireContext(),2)
            mMewsAdapterE = MewsAdapter(requireActivity(), mResE, this@InspectFragmentMews)
            adapter = mMewsAdapterE
            requireView().findViewById<RecyclerView>(R.id.news_rec_e).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.news_rec_e).isNestedScrollingEnabled = false
        }
        requireView().findViewById<RecyclerView>(R.id.news_rec_f).apply {
            layoutManager = GridLayoutManager(requireContext(),2)
            mMewsAdapterF = MewsAdapter(requireActivity(), mResF, this@InspectFragmentMews)
            adapter = mMewsAdapterF
            requireView().findViewById<RecyclerView>(R.id.news_rec_f).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.news_rec_f).isNestedScrollingEnabled = false
        }
        requireView().findViewById<RecyclerView>(R.id.news_rec_g).apply {
            layoutManager = GridLayoutManager(requireContext(),2)
            mMewsAdapterG = MewsAdapter(requireActivity(), mResG, this@InspectFragmentMews)
            adapter = mMewsAdapterG
            requireView().findViewById<RecyclerView>(R.id.news_rec_g).setHasFixedSize(true)
            // Turning off nested scrolling lets the outer ScrollView scroll_Vi scroll the content,
            // not the grid itself.
            requireView().findViewById<RecyclerView>(R.id.news_rec_g).isNestedScrollingEnabled = false
        }
    }

    /**
     * The sta argument is not read. Example: if A, E and G report sta true and D and F false,
     * allNum = 5 − 3 = 2, which is shown in tv_ti.
     */
    override fun ckSta(sta: Boolean) {
        allNum=5
        if (mMewsAdapterA!!.sta){
            allNum -=1
        }
        if (mMewsAdapterD!!.sta){
            allNum -=1
        }
        if (mMewsAdapterE!!.sta){
            allNum -=1
        }
        if (mMewsAdapterF!!.sta){
            allNum -=1
        }
        if (mMewsAdapterG!!.sta){
            allNum -=1
        }
       requireView().findViewById<TextView>(R.id.tv_ti).text=allNum.toString()
    }

    /**
     * The arguments are not read, and every adapter is summed again. Example: nums A=0, D=1, E=2,
     * F=0, G=3 give score = 6.
     */
    override fun back(sta: Boolean, num: Int) {
    score=0
        score +=mMewsAdapterA!!.num
        score +=mMewsAdapterD!!.num
        score +=mMewsAdapterE!!.num
        score +=mMewsAdapterF!!.num
        score +=mMewsAdapterG!!.num
    requireView().findViewById<TextView>(R.id.tv_mews_fen).text=score.toString()
    }
}
