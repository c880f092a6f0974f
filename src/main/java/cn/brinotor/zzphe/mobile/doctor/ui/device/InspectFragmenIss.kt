/*
 * Shows a checklist of injury criteria in six grouped lists and keeps two figures on screen: how
 * many groups remain and a severity score. afterCreate fills the six bean lists in initData, then
 * builds one MewsAdapter per list in initList and registers this fragment as each adapter's
 * callback. The adapters then call ckSta and back, and the fragment reads the sta and num values
 * from all six adapters to recompute both figures. The reset button clears the counters, refills
 * the lists and rebuilds the adapters in the same order.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.InspectStateBean
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.MewsAdapter

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * for this class.
 */
class InspectFragmenIss(private val layoutId: Int=R.layout.fragment_inspect_lss) : BaseFragment(), MewsAdapter.InumBack {
    /**
     * Each field stays null until initList runs. ckSta and back use !! on all six, so those
     * callbacks are only valid after initList.
     */
    private var mIssAdapterA: MewsAdapter? = null
    private var mIssAdapterB: MewsAdapter? = null
    private var mIssAdapterC: MewsAdapter? = null
    private var mIssAdapterD: MewsAdapter? = null
    private var mIssAdapterE: MewsAdapter? = null
    private var mIssAdapterF: MewsAdapter? = null
    /**
     * Holds the last result computed by back. It stays 0 until back is called and goes back to 0
     * on reset.
     */
    private var score = 0
    /**
     * Each list backs one adapter. The same MutableList instances are cleared and refilled on
     * reset rather than replaced.
     */
    private var mResA = mutableListOf<InspectStateBean>()
    private var mResB = mutableListOf<InspectStateBean>()
    private var mResC = mutableListOf<InspectStateBean>()
    private var mResD = mutableListOf<InspectStateBean>()
    private var mResE = mutableListOf<InspectStateBean>()
    private var mResF = mutableListOf<InspectStateBean>()
    /**
     * The number of groups still counted as open. It starts at 6, one per adapter, and ckSta
     * rebuilds it on every callback.
     */
    private var allNum = 6
    override fun getLayoutId(): Int = layoutId
    /**
     * initData must run before initList, because each adapter is built around a list that must
     * already hold its entries.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_nu_ti).text=allNum.toString()
        initData()
        initList()
        // Reset puts both counters back to their starting values before rebuilding. Without that,
        // the screen would show stale figures until the next adapter callback.
        requireView().findViewById<TextView>(R.id.tv_reset_lss).setOnClickListener {
            score = 0
            allNum = 6
            requireView().findViewById<TextView>(R.id.tv_nu_ti).text=allNum.toString()
            requireView().findViewById<TextView>(R.id.tv_lss_fen).text = score.toString()
            // New adapters replace the old ones, so any later sta and num reads come from fresh
            // instances built over freshly created beans, each with false.
            initData()
            initList()
            // Scrolls back to the top so the first group is in view after a reset.
            requireView().findViewById<ScrollView>(R.id.scroll_vi).smoothScrollTo(0,0)
        }
    }

    /**
     * Fills the six lists with fixed entries. Each entry pairs a block of criteria text with false
     * and an integer grade, and the grade rises down each list.
     */
    private fun initData() {
        // Clearing first keeps a reset from appending a second copy of every entry.
        mResA.clear()
        mResA.add(InspectStateBean("1. 头部外伤后，头痛头晕\n" +
                "2. 颈椎创伤，无骨折", false, 1))
        mResA.add(InspectStateBean("1. 意外事故致记忆丧失\n" +
                "2. 嗜睡、木僵 、迟钝 , 能被语言刺激唤醒\n" +
                "3. 昏迷 < 1h\n" +
                "4. 单纯颅顶骨折\n" +
                "5. 甲状腺挫伤\n" +
                "6. 臂丛神经损伤\n" +
                "7. 颈椎棘室或横突骨折或移位\n" +
                "8. 颈椎轻度压缩骨折(<=20%)",false,2))
        mResA.add(InspectStateBean("1. 昏迷1-6h \n" +
                "2. 昏迷<1h伴神经障碍 \n" +
                "3. 颅底骨折 \n" +
                "4. 粉碎、开放或凹陷性颅骨顶骨折、脑挫裂伤、蛛网膜下腔出血 \n" +
                "5. 颈动脉内膜撕裂、血栓形成 \n" +
                "6. 喉、咽挫伤 \n" +
                "7. 颈椎挫伤 \n" +
                "8. 颈椎或椎板、椎弓跟或关节突脱位或骨折 \n" +
                "9. >1个椎体的压缩骨折或前缘压缩>10%",false,3))
        mResA.add(InspectStateBean("1. 昏迷1-6h,伴神经障碍 \n" +
                "2. 昏迷6-24h \n" +
                "3. 仅对疼痛刺激有恰当反应 \n" +
                "4. 颅骨骨折性凹陷>2cm \n" +
                "5. 脑膜破裂或组织缺失 \n" +
                "6. 颅内血肿<=100ml \n" +
                "7. 颈椎不完全损坏 \n" +
                "8. 喉压扎伤 \n" +
                "9. 颈动脉内膜撕裂，血栓形成伴神经障碍",false,4))
        mResA.add(InspectStateBean("1. 昏迷伴有不适当的动作 \n" +
                "2. 昏迷>24h \n" +
                "3. 干损伤 \n" +
                "4. 颅内血肿>100ml \n" +
                "5. 颈4或以下颈髓完全损伤",false,5))
        mResA.add(InspectStateBean("1. 碾压骨折 \n" +
                "2. 脑干碾压撕裂 \n" +
                "3. 断头 \n" +
                "4. 颈3或以上颈髓下轧、裂伤或完全断裂，有或无骨折",false,6))


        mResB.clear()
        mResB.add(InspectStateBean("1.角膜擦伤  \n" +
                "2.舌浅表裂伤  \n" +
                "3.鼻骨或额骨骨折  \n" +
                "4.牙齿折断、撕裂或脱位",false,1))

        mResB.add(InspectStateBean("1.\u9475骨、眶骨、下颌体或下颌关节突骨折  \n" +
                "2.LeFort l型骨折  \n" +
                "3.巩膜、角膜裂伤", false,2))

        mResB.add(InspectStateBean("1.视神经挫伤  \n" +
                "2.LeFort II型骨折",false,3))

        mResB.add(InspectStateBean("1.LeFort III型骨折", false, 4))

        mResC.clear()
        mResC.add(InspectStateBean("1.肋骨骨折   \n" +
                "2.胸椎扭伤  \n" +
                "3.胸壁挫伤\n" +
                "4.胸骨挫伤",false,1))

        mResC.add(InspectStateBean("1.2-3肋骨骨折   \n" +
                "2.胸骨骨折 \n" +
                "3.胸椎脱位、棘突或横突骨折  \n" +
                "4.胸椎轻度压缩骨折(<=20%)",false,2))

        mResC.add(InspectStateBean("1.单叶肺挫伤、裂伤  \n" +
                "2.单侧血胸 \n" +
                "3.膈肌破裂 \n" +
                "4.肋骨骨折>=4根  \n" +
                "5.锁骨下动脉或无名动脉内膜裂伤、血栓形成   \n" +
                "6.轻度呼入性损伤  \n" +
                "7.胸椎脱位，椎板、椎弓根或关节突骨折  \n" +
                "8.椎体压缩骨折>1个椎骨或高度>20%",false,3))

        mResC.add(InspectStateBean("1.多叶肺挫伤、裂伤  \n" +
                "2.纵隔血肿或气肿  \n" +
                "3.双侧血气胸  \n" +
                "4.连枷胸  \n" +
                "5.心肌挫伤  \n" +
                "6.张力性气胸  \n" +
                "7.血胸>=1000ML  \n" +
                "8.气管撕裂  \n" +
                "9.主动脉内膜撕裂  \n" +
                "10.锁骨下动脉或无名动脉重度裂伤  \n" +
                "11.脊髓不完全损伤综合征",false,4))

        mResC.add(InspectStateBean("1.重度动脉裂伤  \n" +
                "2.心脏裂伤  \n" +
                "3.支气管、气管破裂  \n" +
                "4.连枷胸、吸入烧伤需机械通气  \n" +
                "5.喉、气管分离  \n" +
                "6.多叶肺撕裂伤伴张力性气胸，纵隔积血、积气或血胸>=1000ML   \n" +
                "7.脊髓裂伤或完全损伤",false,5))

        mResC.add(InspectStateBean("1.主动脉完全离断  \n" +
                "2.胸部广泛碾压", false,6))

        //腹部和盆腔
        mResD.clear()
        mResD.add(InspectStateBean("1.擦伤、挫伤，浅表裂伤：阴囊、阴道、阴唇 \n" +
                "2.要扭伤 \n" +
                "3.血尿",false,1))

        mResD.add(InspectStateBean("1.挫伤，浅表裂伤：胃、肠系膜、小肠、膀胱、输尿管、尿道 \n" +
                "2.轻度挫伤，裂伤：胃、肝、脾、胰 \n" +
                "3.挫伤：十二指肠、结肠 \n" +
                "4.腰椎脱位、横突或棘突骨折 \n" +
                "5.腰椎轻度压缩性(<=20%) \n" +
                "6.神经根损伤",false,2))

        mResD.add(InspectStateBean("1.浅表裂伤：十二指肠、结肠、直肠 \n" +
                "2.穿孔：小肠、肠系膜、膀胱、输尿管、尿道 \n" +
                "3.大血管中度挫伤、轻度裂伤或血腹>1000ml的肾、肝、脾、胰 \n" +
                "4.轻度髂动、静脉裂伤后腹膜血肿 \n" +
                "5.腰椎脱位或椎板、椎弓根、关节突骨折 \n" +
                "6.椎体压缩骨折>1个椎骨或>20%前缘高度",false,3))

        mResD.add(InspectStateBean("1.穿孔：胃、十二指肠、结肠、直肠 \n" +
                "2.穿孔伴组织缺失：胃、膀胱、小肠、输尿管、尿道 \n" +
                "3.肝裂伤（浅表性）\n" +
                "4.严重髂动脉或静动脉裂伤 \n" +
                "5.不全截瘫 \n" +
                "6.胎盘剥离",false,4))

        mResD.add(InspectStateBean("1.重度裂伤伴缺失或严重污染：十二指肠、结肠、直肠 \n" +
                "2.复杂破裂：肝、脾、肾、胰 \n" +
                "3.完全性腰髓损伤",false,5))

        mResD.add(InspectStateBean("1.躯干横断", false,6))

        mResE.clear()
        mResE.add(InspectStateBean("1.挫伤：肘、肩、腕、踝 \n" +
                "2.骨折、脱位：指、趾 \n" +
                "3.扭伤：肩、锁、肩、肘、指、腕、髋、踝、趾",false,1))

        mResE.add(InspectStateBean("1.骨折：肱、桡、尺、腓、胫、锁骨、肩胛、腕、掌、跟、耻骨支或骨盆单纯骨折 \n" +
                "2.脱位：肘、手、肩、肩锁关节 \n" +
                "3.严重肌肉、肌腱裂伤\n" +
                "4.内膜裂伤、轻度撕裂：腕、肱、腘动脉、腕、股、腘静脉",false,2))

        mResE.add(InspectStateBean("1.骨盆粉碎性骨折 \n" +
                "2.股骨骨折 \n" +
                "3.脱位：腕、踝、膝、髋 \n" +
                "4.膝下和上肢断裂 \n" +
                "5.膝韧带断裂 \n" +
                "6.坐骨神经撕裂 \n" +
                "7.内膜撕裂、轻度撕裂：股动脉 \n" +
                "8.重度裂伤伴或不伴血栓形成：腋、腘动脉，腘、股动脉",false,3))

        mResE.add(InspectStateBean("1.骨盆碾压性骨折 \n" +
                "2.膝下外伤性离断、碾压伤 \n" +
                "3.重度撕裂伤：股动脉或肱动脉",false,4))

        mResE.add(InspectStateBean("1.骨盆开放粉碎性骨折", false,5))
        //体表
        mResF.clear()
        mResF.add(InspectStateBean("1.擦/挫伤：面/手<=25cm 身体<=50cm \n" +
                "2.浅表裂伤：面面/手<=5cm 身体<=10cm \n" +
                "3.一度烧伤<=100% \n" +
                "4.二度-三度烧伤/脱套伤<10%体表面积", false,0))
        mResF.add(InspectStateBean("1.擦/挫伤：面/手>25cm 身体>50cm \n" +
                "2.浅表裂伤：面面/手>5cm 身体>10cm \n" +
                "3.二度或三度烧伤/脱套伤10%-19%体表面积",false,2))
        mResF.add(InspectStateBean("1.二度或三度烧伤/脱套伤20%-29%体表面积",false,3))
        mResF.add(InspectStateBean("1.二度或三度烧伤/脱套伤30%-39%体表面积",false,4))
        mResF.add(InspectStateBean("1.二度或三度烧伤/脱套伤40%-89%体表面积",false,5))
        mResF.add(InspectStateBean("1.二度或三度烧伤/脱套伤>=90%体表面积",false,6))

    }

    /**
     * Configures the six RecyclerViews the same way, in groups of five calls, each pairing a list
     * with its own adapter. Each call looks the view up again with findViewById.
     */
    private fun initList() {
        requireView().findViewById<RecyclerView>(R.id.lss_rec_a).layoutManager = LinearLayoutManager(requireContext())
        // Passing this as the callback is what routes the adapter's events into ckSta and back
        // below.
        mIssAdapterA = MewsAdapter(requireActivity(), mResA, this)
        requireView().findViewById<RecyclerView>(R.id.lss_rec_a).adapter = mIssAdapterA
        requireView().findViewById<RecyclerView>(R.id.lss_rec_a).setHasFixedSize(true)
        // With nested scrolling off and a fixed size, each list scrolls with the outer ScrollView
        // instead of on its own.
        requireView().findViewById<RecyclerView>(R.id.lss_rec_a).isNestedScrollingEnabled = false

        requireView().findViewById<RecyclerView>(R.id.lss_rec_b).layoutManager = LinearLayoutManager(requireContext())
        mIssAdapterB = MewsAdapter(requireActivity(), mResB, this)
        requireView().findViewById<RecyclerView>(R.id.lss_rec_b).adapter = mIssAdapterB
        requireView().findViewById<RecyclerView>(R.id.lss_rec_b).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.lss_rec_b).isNestedScrollingEnabled = false


        requireView().findViewById<RecyclerView>(R.id.lss_rec_c).layoutManager = LinearLayoutManager(requireContext())
        mIssAdapterC = MewsAdapter(requireActivity(), mResC, this)
        requireView().findViewById<RecyclerView>(R.id.lss_rec_c).adapter = mIssAdapterC
        requireView().findViewById<RecyclerView>(R.id.lss_rec_c).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.lss_rec_c).isNestedScrollingEnabled = false

        requireView().findViewById<RecyclerView>(R.id.lss_rec_d).layoutManager = LinearLayoutManager(requireContext())
        mIssAdapterD = MewsAdapter(requireActivity(), mResD, this)
        requireView().findViewById<RecyclerView>(R.id.lss_rec_d).adapter = mIssAdapterD
        requireView().findViewById<RecyclerView>(R.id.lss_rec_d).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.lss_rec_d).isNestedScrollingEnabled = false

        requireView().findViewById<RecyclerView>(R.id.lss_rec_e).layoutManager = LinearLayoutManager(requireContext())
        mIssAdapterE = MewsAdapter(requireActivity(), mResE, this)
        requireView().findViewById<RecyclerView>(R.id.lss_rec_e).adapter = mIssAdapterE
        requireView().findViewById<RecyclerView>(R.id.lss_rec_e).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.lss_rec_e).isNestedScrollingEnabled = false

        requireView().findViewById<RecyclerView>(R.id.lss_rec_f).layoutManager = LinearLayoutManager(requireContext())
        mIssAdapterF = MewsAdapter(requireActivity(), mResF, this)
        requireView().findViewById<RecyclerView>(R.id.lss_rec_f).adapter = mIssAdapterF
        requireView().findViewById<RecyclerView>(R.id.lss_rec_f).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.lss_rec_f).isNestedScrollingEnabled = false

    }



    /**
     * The sta argument is ignored. The count is rebuilt from all six adapters each time, so
     * repeated callbacks cannot drift. For example, if only A and C report sta true, the count is
     * 6 - 2 = 4.
     */
    override fun ckSta(sta: Boolean) {
        // Starting over from 6 is what makes the count a fresh tally rather than a running one.
        allNum = 6
        if (mIssAdapterA!!.sta)
            allNum--
        if (mIssAdapterB!!.sta)
            allNum--
        if (mIssAdapterC!!.sta)
            allNum--
        if (mIssAdapterD!!.sta)
            allNum--
        if (mIssAdapterE!!.sta)
            allNum--
        if (mIssAdapterF!!.sta)
            allNum--
        requireView().findViewById<TextView>(R.id.tv_nu_ti).text=allNum.toString()
    }
    /**
     * Both arguments are ignored. The score is recomputed from the num of every adapter, so it
     * does not depend on which adapter fired the callback.
     */
    override fun back(sta: Boolean, num:Int) {
        // The order is fixed as A to F, but only the values matter below, not their positions.
        val nums = listOf(mIssAdapterA!!.num, mIssAdapterB!!.num, mIssAdapterC!!.num,
                mIssAdapterD!!.num, mIssAdapterE!!.num, mIssAdapterF!!.num)
        // If any group reports 6, the score is fixed at 75. Otherwise the three largest values are
        // squared and summed, as in the Injury Severity Score rule. For example, nums 4, 3, 2, 0,
        // 0, 1 give 16 + 9 + 4 = 29, and six zeros give 0.
        score = if (nums.contains(6)) 75 else nums.sortedDescending().take(3).map { it * it }.sum()
        requireView().findViewById<TextView>(R.id.tv_lss_fen).text = score.toString()
    }
}
