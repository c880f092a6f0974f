/*
 * Shows the detail of one patient handover record. On creation it sets up the toolbar and two
 * tabs, then fetches the record whose id arrives in the launching Intent under "id". It fills many
 * labelled TextViews and two signature images from the first entry of the response. The tabs only
 * switch visibility between the panels hand_base and hand_sing, which the single fetch fills
 * together, so switching tabs never reloads. hovId is written by the fetch and read by the to_pdf
 * click handler, which passes it on to PdfActivity; before a response arrives it is still empty.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.HandoverDetBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_handover_det.*

/**
 * 交接单详情
 */
class HandoverDetActivity(private val layoutId: Int = R.layout.fragment_handover_det) : BaseActivity(), TabLayout.OnTabSelectedListener {
    // Holds the activity itself once afterCreate runs; the Glide calls in onNext dereference it
    // with !!, so they rely on afterCreate having set it before the fetch starts.
    var con: Context? = null;
    // Id of the loaded record as text, taken from pageData.id in onNext. It stays empty until a
    // successful response with at least one entry arrives, and onViewClicked forwards whatever it
    // holds at click time.
    var hovId: String = ""
    // Returns the layout held by the constructor parameter. Every constructor parameter has a
    // default, so Kotlin also emits a no-arg constructor, and an instance the system creates
    // always uses fragment_handover_det.
    override fun getLayoutId(): Int {
        return layoutId
    }

    // Runs the setup in a fixed order: toolbar, then tabs, then the network load. The tabs and
    // their listener therefore exist before any data is written into the panels they toggle.
    override fun afterCreate(savedInstanceState: Bundle?) {
        con = this
        initToolbar()
        initList()
        getPageData()
    }

    // Adds the two tabs before registering this activity as listener. TabLayout selects the first
    // tab added when none is selected. The listener is not attached yet, so that first selection
    // is not dispatched, and the starting visibility of the two panels comes from the layout file.
    private fun initList() {
        tablayout_de.addTab(tablayout_de.newTab().setText("病情信息"))
        tablayout_de.addTab(tablayout_de.newTab().setText("交接签字"))
        tablayout_de.addOnTabSelectedListener(this)
    }

    // Sets up the back-navigation toolbar with the handover title, then applies the toolbar's own
    // title placement.
    private fun initToolbar() {
        toolbar.backMode(this, "交接单");
        toolbar.setTitleLocation()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    // Chooses the visible panel by comparing the tab's text with the two labels set in initList,
    // so a label changed there must be changed here too; any other text leaves both panels as they
    // are. The first label shows hand_base and hides hand_sing, and the second does the reverse.
    override fun onTabSelected(tab: TabLayout.Tab?) {
        when (tab!!.text.toString()) {
            "病情信息" -> {
                hand_base.visibility = View.VISIBLE
                hand_sing.visibility = View.GONE
            }
            "交接签字" -> {
                hand_base.visibility = View.GONE
                hand_sing.visibility = View.VISIBLE
            }
        }
    }
    private val progress: MaterialDialog by lazy {
        MaterialDialog(this)
                .cancelable(true)
                .message(R.string.one_moment_please)
    }
// Loads one handover record and writes it into the views. The id comes from the Intent extra "id",
// and the data layer's common source builds the request. bind() is applied to it, and the
// anonymous Observer renders the result in onNext.
private fun getPageData(){
    val dataLayer = getDataLayer()
    val handoverDet = dataLayer!!.commonDataSource!!.handoverDet(intent.getStringExtra("id"))
    handoverDet.bind().subscribe(object : Observer<HandoverDetBean> {
        override fun onSubscribe(d: Disposable) {
        }
        override fun onNext(bean: HandoverDetBean) {
            // Only a response whose code equals Common.SUCCESS is rendered. Any other code shows
            // bean.msg as a toast and leaves every view untouched.
            if (Common.SUCCESS==bean.code){
                // An empty data list renders nothing and leaves hovId empty. When the list holds
                // several entries, only the one at index 0 is shown.
                if (bean.content.data.size>0){

                    val pageData = bean.content.data[0]
                    hovId = pageData.id.toString()
                    // The record number and patient name are written without checks; every field
                    // after them is written only when its guard passes, so a skipped field keeps
                    // the text from the layout.
                    han_base_no.text = "交接单：" + pageData.sn
                    han_base_name.text = pageData.person.name
                    // Gender is written only when it is non-empty. MALE and FEMALE map to their
                    // own labels, and any other non-empty value maps to the unknown label.
                    if (!TextUtils.isEmpty(pageData.person.gender)){
                        when(pageData.person.gender){
                            "MALE"->{han_base_sex.text = "性别：男" }
                            "FEMALE"->{han_base_sex.text = "性别：女" }
                            else -> {han_base_sex.text = "性别：不详" }
                        }
                    }
                    // ageCode picks the unit. YEAR, MONTH, DAY and HOUR print the age followed by
                    // the unit, but only when age is non-null and its string form is non-empty.
                    // UNKNOWN and the four age groups print a fixed label. An unlisted code, or a
                    // null age with a numeric unit, leaves the text as laid out. For example,
                    // ageCode "MONTH" with age 8 shows "年龄：8  月".
                    when(pageData.person.ageCode){
                        "UNKNOWN"->{
                            han_base_age.text = "年龄：不详"
                        }
    /**
     * YEAR, 岁
    MONTH, 月
    DAY, 天
    HOUR, 小时
    YOUTH, 青年
    MIDDLE_AGE, 中年
    ELDERLY, 老年
    INFANT, 幼儿
    UNKNOWN, 不详*/
                        "YEAR"->{
                            if (pageData.person.age!=null&&!TextUtils.isEmpty(pageData.person.age.toString())){
                                han_base_age.text = "年龄："+pageData.person.age+" 岁"
                            }
                        }
                        "MONTH"->{
                            if (pageData.person.age!=null&&!TextUtils.isEmpty(pageData.person.age.toString()))
                                han_base_age.text = "年龄："+pageData.person.age+"  月"
                        }
                        "DAY"->{
                            if (pageData.person.age!=null&&!TextUtils.isEmpty(pageData.person.age.toString()))
                                han_base_age.text = "年龄："+pageData.person.age+"  天"
                        }
                        "HOUR"->{
                            if (pageData.person.age!=null&&!TextUtils.isEmpty(pageData.person.age.toString()))
                                han_base_age.text = "年龄："+pageData.person.age+"  小时"
                        }
                        "YOUTH"->{
                            han_base_age.text = "年龄：青年"
                        }
                        "MIDDLE_AGE"->{
                            han_base_age.text = "年龄：中年"
                        }
                        "ELDERLY"->{
                            han_base_age.text = "年龄：老年"
                        }
                        "INFANT"->{
                            han_base_age.text =  "年龄：幼儿"
                        }
                    }
                    // The task fields below are each written only when present. Nullable nested
                    // objects such as arriveLocation and returnHospital are checked for null
                    // before their text is read.
                    if (!TextUtils.isEmpty(pageData.task.plateNum)){
                        han_base_carno.text = "派车号："+pageData.task.plateNum
                    }
                    if (pageData.task.arriveLocation!=null&&!TextUtils.isEmpty(pageData.task.arriveLocation.addr)){
                        han_base_address.text = "发病地点："+pageData.task.arriveLocation.addr
                    }
                    if (!TextUtils.isEmpty(pageData.onsetTime)){
                        han_base_time.text = "预计发病时间："+pageData.onsetTime
                    }
                    if (!TextUtils.isEmpty(pageData.task.returnTime)){
                        han_base_sdtime.text = "送达时间："+pageData.task.returnTime
                    }
                    if (pageData.task.returnHospital!=null&&!TextUtils.isEmpty(pageData.task.returnHospital.orgName)){
                        han_base_hos.text = "送达医院："+pageData.task.returnHospital.orgName
                    }
                    if (!TextUtils.isEmpty(pageData.preliminaryDiagnosis)){
                        han_base_cb.text = "初步诊断："+pageData.preliminaryDiagnosis
                    }
                    if (!TextUtils.isEmpty(pageData.assessment)){
                        // Five assessment codes map to fixed severity labels, and a non-empty code
                        // outside them writes nothing.
                        when(pageData.assessment){
                            "CRITICAL" ->{han_base_bq.text = "病情判断：濒危" }
                            "SEVERE" ->{han_base_bq.text = "病情判断：危重" }
                            "MODERATE" ->{han_base_bq.text = "病情判断：急症" }
                            "MILD" ->{han_base_bq.text = "病情判断：非急症" }
                            "DECEASED" ->{han_base_bq.text = "病情判断：已死亡" }
                        }
                    }
                    //头部
                    if (pageData.headSigns!=null&&pageData.headSigns.size>0){
                        // Builds the label, then appends each sign's display text followed by a 、
                        // separator, then drops the last character to remove the final separator.
                        // For two signs A and B the string becomes 头部：A、B、 and is shown as 头部：A、B.
                        // The same pattern repeats for each body area below, and each one is
                        // guarded so a null or empty list writes nothing.
                        var headSigns = "头部："
                        for (i in 0 until pageData.headSigns.size){
                            headSigns+= pageData.headSigns[i].display+"、"
                        }
                        tv_tz_a.text = headSigns.substring(0,headSigns.length-1)
                    }
                    //颈部
                    if (pageData.neckSigns!=null&&pageData.neckSigns.size>0){
                        var neckSigns = "颈部："
                        for (i in 0 until pageData.neckSigns.size){
                            neckSigns+= pageData.neckSigns[i].display+"、"
                        }
                        tv_tz_b.text = neckSigns.substring(0,neckSigns.length-1)
                    }
                    //胸部
                    if (pageData.chestSigns!=null&&pageData.chestSigns.size>0){
                        var chestSigns = "胸部："
                        for (i in 0 until pageData.chestSigns.size){
                            chestSigns+= pageData.chestSigns[i].display+"、"
                        }
                        tv_tz_c.text = chestSigns.substring(0,chestSigns.length-1)
                    }
                    //肺脏
                    if (pageData.lungSigns!=null&&pageData.lungSigns.size>0){
                        var lungSigns = "肺脏："
                        for (i in 0 until pageData.lungSigns.size){
                            lungSigns+= pageData.lungSigns[i].display+"、"
                        }
                        tv_tz_d.text = lungSigns.substring(0,lungSigns.length-1)
                    }
                    //心脏
                    if (pageData.heartSigns!=null&&pageData.heartSigns.size>0){
                        var heartSigns = "心脏："
                        for (i in 0 until pageData.heartSigns.size){
                            heartSigns+= pageData.heartSigns[i].display+"、"
                        }
                        tv_tz_e.text = heartSigns.substring(0,heartSigns.length-1)
                    }
                    //心率
                    if (pageData.heartRate!=null&&!TextUtils.isEmpty( pageData.heartRate.value)){
                        // Heart rate is a single value rather than a list, so it is written
                        // directly with its per-minute unit once the value is non-empty.
                        tv_tz_f.text = "心率：${pageData.heartRate.value}次/分"
                    }
                    //心律
                    if (pageData.heartRhythms!=null&&pageData.heartRhythms.size>0){
                        var heartRhythms = "心律："
                        for (i in 0 until pageData.heartRhythms.size){
                            heartRhythms+= pageData.heartRhythms[i].display+"、"
                        }
                        tv_tz_g.text = heartRhythms.substring(0,heartRhythms.length-1)
                    }
                    //杂音
                    if (pageData.heartMurmurs!=null&&pageData.heartMurmurs.size>0){
                        var heartMurmurs = "杂音："
                        for (i in 0 until pageData.heartMurmurs.size){
                            heartMurmurs+= pageData.heartMurmurs[i].display+"、"
                        }
                        tv_tz_h.text = heartMurmurs.substring(0,heartMurmurs.length-1)
                    }
                    //腹部
                    if (pageData.abdomenSigns!=null&&pageData.abdomenSigns.size>0){
                        var abdomenSigns = "腹部："
                        for (i in 0 until pageData.abdomenSigns.size){
                            abdomenSigns+= pageData.abdomenSigns[i].display+"、"
                        }
                        tv_tz_i.text = abdomenSigns.substring(0,abdomenSigns.length-1)
                    }
                    //脊柱
                    if (pageData.spineSigns!=null&&pageData.spineSigns.size>0){
                        var spineSigns = "脊柱："
                        for (i in 0 until pageData.spineSigns.size){
                            spineSigns+= pageData.spineSigns[i].display+"、"
                        }
                        tv_tz_j.text = spineSigns.substring(0,spineSigns.length-1)
                    }
                    //四肢
                    if (pageData.limbSigns!=null&&pageData.limbSigns.size>0){
                        var limbSigns = "四肢："
                        for (i in 0 until pageData.limbSigns.size){
                            limbSigns+= pageData.limbSigns[i].display+"、"
                        }
                        tv_tz_k.text = limbSigns.substring(0,limbSigns.length-1)
                    }
                    //生命体征
                    if (pageData.vitalSigns!=null&&pageData.vitalSigns.vitalSignAtArrivalTime!=null&&!TextUtils.isEmpty(pageData.vitalSigns.vitalSignAtArrivalTime.t)){
                        // Six readings taken at arrival fill temp_a_text_a to temp_a_text_f. Each
                        // line repeats the null checks on vitalSigns and on the reading set, so a
                        // missing set, or one empty reading, only skips its own views.
                        temp_a_text_a.text = "体温(℃)："+ pageData.vitalSigns.vitalSignAtArrivalTime.t
                    }
                    if (pageData.vitalSigns!=null&&pageData.vitalSigns.vitalSignAtArrivalTime!=null&&!TextUtils.isEmpty(pageData.vitalSigns.vitalSignAtArrivalTime.pr)){
                        temp_a_text_b.text = "脉搏(次/分)："+ pageData.vitalSigns.vitalSignAtArrivalTime.pr
                    }
                    if (pageData.vitalSigns!=null&&pageData.vitalSigns.vitalSignAtArrivalTime!=null&&!TextUtils.isEmpty(pageData.vitalSigns.vitalSignAtArrivalTime.saO2)){
                        temp_a_text_c.text = "血氧饱和度(SaO2)："+ pageData.vitalSigns.vitalSignAtArrivalTime.saO2
                    }
                    if (pageData.vitalSigns!=null&&pageData.vitalSigns.vitalSignAtArrivalTime!=null&&!TextUtils.isEmpty(pageData.vitalSigns.vitalSignAtArrivalTime.rr)){
                        temp_a_text_d.text = "呼吸(次/分)："+pageData.vitalSigns.vitalSignAtArrivalTime.rr
                    }
                    if (pageData.vitalSigns!=null&&pageData.vitalSigns.vitalSignAtArrivalTime!=null&&!TextUtils.isEmpty(pageData.vitalSigns.vitalSignAtArrivalTime.bp)){
                        temp_a_text_e.text = "血压(Mmhg)："+pageData.vitalSigns.vitalSignAtArrivalTime.bp
                    }
                    if (pageData.vitalSigns!=null&&pageData.vitalSigns.vitalSignAtArrivalTime!=null&&!TextUtils.isEmpty(pageData.vitalSigns.vitalSignAtArrivalTime.consciousness)){
                        temp_a_text_f.text = "意识："+pageData.vitalSigns.vitalSignAtArrivalTime.consciousness
                    }
                    //上车时间生命体征
                    if (pageData.vitalSigns!=null&&pageData.vitalSigns.vitalSignAtBoardingTime!=null&&!TextUtils.isEmpty(pageData.vitalSigns.vitalSignAtBoardingTime.t)){
                        // The same six readings taken at boarding fill the temp_b views, with the
                        // same per-field guards.
                        temp_b_text_a.text = "体温(℃)："+pageData.vitalSigns.vitalSignAtBoardingTime.t
                    }
                    if (pageData.vitalSigns!=null&&pageData.vitalSigns.vitalSignAtBoardingTime!=null&&!TextUtils.isEmpty(pageData.vitalSigns.vitalSignAtBoardingTime.pr)){
                        temp_b_text_b.text ="脉搏(次/分)："+  pageData.vitalSigns.vitalSignAtBoardingTime.pr
                    }
                    if (pageData.vitalSigns!=null&&pageData.vitalSigns.vitalSignAtBoardingTime!=null&&!TextUtils.isEmpty(pageData.vitalSigns.vitalSignAtBoardingTime.saO2)){
                        temp_b_text_c.text = "血氧饱和度(SaO2)："+  pageData.vitalSigns.vitalSignAtBoardingTime.saO2
                    }
                    if (pageData.vitalSigns!=null&&pageData.vitalSigns.vitalSignAtBoardingTime!=null&&!TextUtils.isEmpty(pageData.vitalSigns.vitalSignAtBoardingTime.rr)){
                        temp_b_text_d.text ="呼吸(次/分)："+  pageData.vitalSigns.vitalSignAtBoardingTime.rr
                    }
                    if (pageData.vitalSigns!=null&&pageData.vitalSigns.vitalSignAtBoardingTime!=null&&!TextUtils.isEmpty(pageData.vitalSigns.vitalSignAtBoardingTime.bp)){
                        temp_b_text_e.text ="血压(Mmhg)："+  pageData.vitalSigns.vitalSignAtBoardingTime.bp
                    }
                    if (pageData.vitalSigns!=null&&pageData.vitalSigns.vitalSignAtBoardingTime!=null&&!TextUtils.isEmpty(pageData.vitalSigns.vitalSignAtBoardingTime.consciousness)){
                        temp_b_text_f.text ="意识："+  pageData.vitalSigns.vitalSignAtBoardingTime.consciousness
                    }
                    //到达医院生命体征
                    if (pageData.vitalSigns!=null&&pageData.vitalSigns.vitalSignAtReturnTime!=null&&!TextUtils.isEmpty(pageData.vitalSigns.vitalSignAtReturnTime.t)){
                        // The same six readings from vitalSignAtReturnTime fill the temp_c views,
                        // again guarded field by field.
                        temp_c_text_a.text  = "体温(℃)："+  pageData.vitalSigns.vitalSignAtReturnTime.t
                    }
                    if (pageData.vitalSigns!=null&&pageData.vitalSigns.vitalSignAtReturnTime!=null&&!TextUtils.isEmpty(pageData.vitalSigns.vitalSignAtReturnTime.pr)){
                        temp_c_text_b.text ="脉搏(次/分)："+  pageData.vitalSigns.vitalSignAtReturnTime.pr
                    }
                    if (pageData.vitalSigns!=null&&pageData.vitalSigns.vitalSignAtReturnTime!=null&& !TextUtils.isEmpty(pageData.vitalSigns.vitalSignAtReturnTime.saO2)){
                        temp_c_text_c.text ="血氧饱和度(SaO2)："+  pageData.vitalSigns.vitalSignAtReturnTime.saO2
                    }
                    if (pageData.vitalSigns!=null&&pageData.vitalSigns.vitalSignAtReturnTime!=null&&!TextUtils.isEmpty(pageData.vitalSigns.vitalSignAtReturnTime.rr)){
                        temp_c_text_d.text ="呼吸(次/分)："+  pageData.vitalSigns.vitalSignAtReturnTime.rr
                    }
                    if (pageData.vitalSigns!=null&&pageData.vitalSigns.vitalSignAtReturnTime!=null&&!TextUtils.isEmpty(pageData.vitalSigns.vitalSignAtReturnTime.bp)){
                        temp_c_text_e.text ="血压(Mmhg)："+  pageData.vitalSigns.vitalSignAtReturnTime.bp
                    }
                    if (pageData.vitalSigns!=null&&pageData.vitalSigns.vitalSignAtReturnTime!=null&& !TextUtils.isEmpty(pageData.vitalSigns.vitalSignAtReturnTime.consciousness)){
                        temp_c_text_f.text ="意识："+  pageData.vitalSigns.vitalSignAtReturnTime.consciousness
                    }
                    //病史信息
                    //伤部
                    if (pageData.trauma!=null&&pageData.trauma.parts!=null&&pageData.trauma.parts.codings!=null&&pageData.trauma.parts.codings.size>0){
                        // The label is written first so each loop step can append to the view's
                        // current text. Every coding's display is added followed by a space, then
                        // the free text in parts.text is added if present. That free text is read
                        // only when the codings list is non-empty.
                        tv_his_bw.text = "外伤部位："
                        for (i in 0 until pageData.trauma.parts.codings.size){
                            tv_his_bw.text = tv_his_bw.text.toString()+pageData.trauma.parts.codings[i].display+" "
                        }
                        if (!TextUtils.isEmpty(pageData.trauma.parts.text)){
                            tv_his_bw.text = tv_his_bw.text.toString()+pageData.trauma.parts.text
                        }
                    }
                    //外伤类型
                    if (pageData.trauma!=null&&pageData.trauma.type!=null&&pageData.trauma.type.codings!=null&&pageData.trauma.type.codings.size>0){
                        // Trauma types are joined with no separator between their display texts.
                        tv_his_lx.text = "外伤类型："
                        for (i in 0 until pageData.trauma.type.codings.size){
                            tv_his_lx.text = tv_his_lx.text.toString()+pageData.trauma.type.codings[i].display
                        }
                    }
                    if (pageData.accPerson!=null&& !TextUtils.isEmpty(pageData.accPerson.relatsh)){
                        // The accompanying person line shows only the relatsh field.
                        tv_his_pt.text = "陪同人员："+pageData.accPerson.relatsh
                    }
                    //辅助检查
                    if (pageData.auxExaminations!=null&&pageData.auxExaminations.size>0){
                        // The label is written first. Each examination whose item is ECG,
                        // BLOOD_GLUCOSE or OTHER and whose result is non-empty is appended as a
                        // name, a dash and the result, followed by two spaces. Other item codes
                        // are skipped, so if no examination qualifies only the label remains.
                        tv_tz_fz.text = "辅助检查："
                        for (i in 0 until pageData.auxExaminations.size){
                            when(pageData.auxExaminations[i].item){

                                "ECG"->
                                if (!TextUtils.isEmpty( pageData.auxExaminations[i].result)){
                                    tv_tz_fz.text = tv_tz_fz.text.toString()+
                                            "心电图 - "+pageData.auxExaminations[i].result +"  "
                                }
                                "BLOOD_GLUCOSE"->
                                    if (!TextUtils.isEmpty( pageData.auxExaminations[i].result)){
                                        tv_tz_fz.text = tv_tz_fz.text.toString()+
                                                "血糖 - "+pageData.auxExaminations[i].result +"  "
                                }
                                "OTHER"->
                                    if (!TextUtils.isEmpty( pageData.auxExaminations[i].result)){
                                        tv_tz_fz.text = tv_tz_fz.text.toString()+
                                                "其他 - "+pageData.auxExaminations[i].result +"  "
                                }
                            }
                            
                        }
                    }
                    //急救措施
                    if (pageData.treatments!=null&&pageData.treatments.size>0){
                        // Clears the view, then appends one line per treatment. A duration of 0
                        // writes only the treatment's display text. Otherwise the duration is
                        // split by integer division and remainder by 60 into hours and minutes, so
                        // 125 becomes 2 and 5 and is shown as 2时  5分.
                        tv_jj_cs.text = ""
                            for (i in 0 until pageData.treatments.size){
                                if (pageData.treatments[i].duration==0){
                                    tv_jj_cs.text = tv_jj_cs.text.toString()+pageData.treatments[i].coding.display+"\n"
                                }else{
                                    tv_jj_cs.text = tv_jj_cs.text.toString()+pageData.treatments[i].coding.display +"  "+
                                            pageData.treatments[i].duration/60+"时  "+pageData.treatments[i].duration%60+"分"+"\n"
                                }


                        }
                    }
                    //药物治疗
                    if (!TextUtils.isEmpty(pageData.meds)){
                        // Medication, notes and symptoms are free text, each shown with its label
                        // only when non-empty.
                        tv_yw.text = "药物治疗："+pageData.meds
                    }
                    //注意事项
                    if (!TextUtils.isEmpty(pageData.notes)){
                        tv_info.text = "注意事项："+pageData.notes
                    }
                    //输液通道
                    if (pageData.intlConnTube!=null&&!TextUtils.isEmpty(pageData.intlConnTube.type)){
                        // Each of the four tube fields gets its own view, written when
                        // intlConnTube is non-null and that field is non-empty.
                        tv_lj_zl.text = "种类："+pageData.intlConnTube.type
                    }
                    if (pageData.intlConnTube!=null&&!TextUtils.isEmpty(pageData.intlConnTube.area)){
                        tv_lj_bw.text = "部位："+pageData.intlConnTube.area
                    }
                    if (pageData.intlConnTube!=null&&!TextUtils.isEmpty(pageData.intlConnTube.patency)){
                        tv_lj_tc.text = "通畅："+pageData.intlConnTube.patency
                    }
                    if (pageData.intlConnTube!=null&&!TextUtils.isEmpty(pageData.intlConnTube.localComp)){
                        tv_lj_bf.text = "局部并发症："+pageData.intlConnTube.localComp
                    }
                    //症状
                    if (!TextUtils.isEmpty(pageData.symptoms)){
                        tv_lj_zz.text = "症状："+pageData.symptoms
                    }
                    //交接后签字
                    tv_jf_time.text = pageData.handover.handoverTime
                    // Each signature URL gets the token stored under app_token appended as an
                    // access_token parameter joined with &, so the image requests carry the
                    // current login token.
                    var prea = pageData.handover.predSigUrl+"&access_token="+ SpUtil.getString("app_token")
                    var successa = pageData.handover.succrSigUrl+"&access_token="+ SpUtil.getString("app_token")
                    // Glide loads the predecessor's signature into iv_pica and the successor's
                    // into iv_picb, using the activity held in con as its context.
                    Glide.with(con!!).load(prea).into(iv_pica)
                    Glide.with(con!!).load(successa).into(iv_picb)
                    // The two name views show the display text of the predecessor type and the
                    // successor type.
                    hon_jf_name.text = pageData.handover.predType.display
                    hon_js_name.text = pageData.handover.succrType.display
                }
            }else{
                // A non-success code surfaces the server's message; the views keep whatever they
                // showed before.
                ToastUtil.show(bean.msg)
            }
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }
    })
    }

    // Bound by ButterKnife to the to_pdf view. It starts PdfActivity for a result with request
    // code 0 and passes hovId under the extra "id". If the record has not loaded yet, that id is
    // still the empty string.
    @OnClick(R.id.to_pdf)
    fun onViewClicked(view: View) {
        when(view.id){
            R.id.to_pdf->{
                startActivityForResult(Intent().setClass(this, PdfActivity()::class.java).putExtra("id",hovId),0)
            }
        }
    }
}
