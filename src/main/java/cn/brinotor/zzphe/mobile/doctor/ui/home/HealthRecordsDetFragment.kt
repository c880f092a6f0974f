/*
 * Shows the result of a health record lookup as a vertical list inside a full-screen dialog
 * fragment. newInstance stores the record bean in the arguments under "dat". afterCreate sets up
 * the toolbar and attaches HeReAdapter to the RecyclerView over the shared list field, and only
 * then does getDatas read the bean back and fill that list. The first record in the bean's content
 * data becomes twelve plain label/value rows followed by twelve history rows. The adapter must
 * exist before getDatas runs, because getDatas calls setData on it.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.HeReDataBean
import cn.brinotor.zzphe.mobile.doctor.bean.HeReDetBean
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.HeReAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar

/**
 * 说明 : 健康档案查询结果
 */
class HealthRecordsDetFragment(
    private val layoutId: Int = R.layout.fragment_dialog_health_records_det,
    private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {

    /**
     * Created in afterCreate and kept so getDatas can push the filled rows to it.
     */
    var listAdapter: HeReAdapter? = null

    var bean: HeReDetBean? = null
    /**
     * Row list shared with the adapter: it goes to the adapter's constructor while still empty and
     * again through setData once filled.
     */
    var list: MutableList<HeReDataBean> = mutableListOf()

    companion object {

        val TAG: String = HealthRecordsDetFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(bean: HeReDetBean): HealthRecordsDetFragment {

            val args = Bundle()
            // The key "dat" must match the one getDatas reads back, and the bean is stored as
            // Serializable.
            args.putSerializable("dat", bean)

            // Built with the constructor defaults, so the layout, status bar color and immersion
            // flag are the ones declared on the class.
            val fragment = HealthRecordsDetFragment()
            fragment.arguments = args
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

        // The adapter receives the list while it is still empty, and rows arrive only when
        // getDatas runs below.
        listAdapter = HeReAdapter(requireContext(), list)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = listAdapter

        // Runs last so listAdapter is already assigned when getDatas calls setData on it.
        getDatas()

    }

    private fun getDatas() {
        // Only the first element of content.data is read below, and the query fragment opens this
        // screen only when that list is non-empty.
        bean = requireArguments().getSerializable("dat") as HeReDetBean?


        bean!!.content.data[0].let { usInfo ->
            list.add(HeReDataBean("姓名", usInfo.name,false,null))//姓名
            // Each row is HeReDataBean(label, value, flag, history), and the first twelve rows
            // carry a text value with the flag false and no history.
            list.add(HeReDataBean("性别", usInfo.gender,false,null))//性别
            list.add(HeReDataBean("证件类型", usInfo.idType,false,null))//证件类型
            list.add(HeReDataBean("证件号码", usInfo.idNum,false,null))//证件号码
            list.add(HeReDataBean("国籍", usInfo.nationality,false,null))//国籍
            list.add(HeReDataBean("民族", usInfo.ethnicity,false,null))//民族
            list.add(HeReDataBean("出生日期", usInfo.birthDate,false,null))//出生日期
            list.add(HeReDataBean("出生地", usInfo.birthPlace,false,null))//出生地
            list.add(HeReDataBean("手机号码", usInfo.mobileNumber,false,null))//手机号码
            list.add(HeReDataBean("婚姻状况", usInfo.marital,false,null))//婚姻状况
            list.add(HeReDataBean("血型", usInfo.aboBloodTypeDisplay,false,null))//血型
            list.add(HeReDataBean("业务日期", usInfo.uploadTime,false,null))//业务日期


            // From here each row has an empty value, the flag true and one of the record's history
            // fields as its fourth argument, giving 12 plain rows then 12 history rows, 24 in all.
            list.add(HeReDataBean("疾病史", "",true,usInfo.disHist))//疾病史
            list.add(HeReDataBean("传染病史", "",true,usInfo.infectDisHist))//传染病史
            list.add(HeReDataBean("预防接种史", "",true,usInfo.vaxHist))//预防接种史
            list.add(HeReDataBean("手术史", "",true,usInfo.surgicalHist))//手术史
            list.add(HeReDataBean("输血史", "",true,usInfo.bloodTransfusionHist))//输血史
            list.add(HeReDataBean("过敏史", "",true,usInfo.allergyHist))//过敏史
            list.add(HeReDataBean("个人史", "",true,usInfo.personalHist))//个人史
            list.add(HeReDataBean("婚育史", "",true,usInfo.obstetricHist))//婚育史
            list.add(HeReDataBean("现病史", "",true,usInfo.presentIllnessHist))//现病史
            list.add(HeReDataBean("既往史", "",true,usInfo.pastHist))//既往史
            list.add(HeReDataBean("家族史", "",true,usInfo.familyHist))//家族史
            list.add(HeReDataBean("月经史", "",true,usInfo.menstrualHist))//月经史


            // Hands the filled list to the adapter, and it is the same list object given at
            // construction.
            listAdapter!!.setData(list)


        }
    }

    /**
     * Returns the toolbar from the layout as the title bar.
     */
    override fun setTitleBar(): View {
        return requireView().findViewById<SimpleToolBar>(R.id.toolbar)
    }

    private fun initToolbar() {
        // Puts the toolbar in back mode tied to this fragment with the given title, then applies
        // setTitleLocation.
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this@HealthRecordsDetFragment, "健康档案")
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()

    }

}
