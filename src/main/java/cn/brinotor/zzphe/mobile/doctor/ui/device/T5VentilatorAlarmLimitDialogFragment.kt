/*
 * Shows ten ventilator alarm thresholds in a full-screen dialog, lets the user step each one up or
 * down within fixed bounds, and publishes the edited set when confirmed. newInstance stores a
 * DataBean in the arguments, and afterCreate copies it into ten mutable fields (initData) before
 * writing them into their TextViews (initView). From then on, onViewClicked is the only writer:
 * each add or reduce branch checks the field's range and, for paired limits, the gap to its
 * partner, then rewrites that field's TextView. Confirming builds a new DataBean from the fields,
 * emits it through Apollo and dismisses; cancel or a tap on the background dismisses without
 * emitting.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.view.View
import android.widget.TextView

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.AlarmThresholdResult
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.lorsalix.apollo.core.Apollo

/**
 * 呼吸机报警限值设置弹窗
 */
class T5VentilatorAlarmLimitDialogFragment(
    private val layoutId: Int = R.layout.fragment_dialog_t5_ventilator_alarm_limit,
    private val statusBarColor: Int = R.color.black_232323,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {

    /**
     * Returns the constructor value, which defaults to the T5 alarm-limit layout when the fragment
     * comes from newInstance.
     */
    override fun getLayoutId(): Int {
        return layoutId

    }

    override fun getStatusBarColor(): Int {
        return statusBarColor
    }

    override fun isImmersionBarEnabled(): Boolean {
        return isImmersionBarEnabled
    }

    /**
     * Returns a fresh View created from the host activity rather than a view from the layout.
     */
    override fun setTitleBar(): View {
        return View(requireActivity())
    }

    /**
     * initData must run before initView so the TextViews show the passed-in thresholds instead of
     * the field defaults; initView also needs requireView, so this must run once the view exists.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initData()
        initView()
    }

    /**
     * The ten fields below are the working copy the dialog edits. Their initial values are always
     * overwritten by initData before anything is displayed, and they are only copied out again on
     * confirm.
     */
    private var myPmax: Int = 15

    private var myPmin: Int = 0

    private var myMvMax: Int = 1

    private var myMvMin: Int = 0

    private var myRespRateMax: Int = 10

    private var myApneaTime: Int = 10

    private var myVtMax: Int = 120

    private var myVtMin: Int = 20

    private var myEtCO2Max: Int = 1

    private var myEtCO2Min: Int = 0

    /**
     * Throws NullPointerException when no DataBean is stored under ALARM_LIMIT, so the fragment
     * has to be created through newInstance or given an equivalent arguments Bundle.
     */
    private fun initData(){
        val alarmLimit: AlarmThresholdResult.DataBean = arguments?.getParcelable(ALARM_LIMIT) ?: throw NullPointerException("null cannot be cast to non-null type cn.brinotor.zzphe.mobile.doctor.bean.response.AlarmThresholdResult.DataBean")
        myPmax = alarmLimit.pmax
        myPmin = alarmLimit.pmin
        myMvMax = alarmLimit.mvMax
        myMvMin = alarmLimit.mvMin
        myRespRateMax = alarmLimit.respRateMax
        myApneaTime = alarmLimit.apneaTime
        myVtMax = alarmLimit.vtMax
        myVtMin = alarmLimit.vtMin
        myEtCO2Max = alarmLimit.etCO2Max
        myEtCO2Min = alarmLimit.etCO2Min

    }

    /**
     * Each TextView id here is rewritten by the matching add or reduce branch in onViewClicked.
     */
    private fun initView(){
        requireView().findViewById<TextView>(R.id.tv_upper_airway_pressure_limit).text = myPmax.toString()
        requireView().findViewById<TextView>(R.id.tv_lower_airway_pressure).text = myPmin.toString()
        requireView().findViewById<TextView>(R.id.tv_upper_limit_of_minute_ventilation).text = myMvMax.toString()
        requireView().findViewById<TextView>(R.id.tv_min_ventilation_limit).text = myMvMin.toString()
        requireView().findViewById<TextView>(R.id.tv_upper_respiratory_rate).text = myRespRateMax.toString()
        requireView().findViewById<TextView>(R.id.tv_embarrassment_of_breath_time).text = myApneaTime.toString()
        requireView().findViewById<TextView>(R.id.tv_upper_limit_of_tidal_volume).text = myVtMax.toString()
        requireView().findViewById<TextView>(R.id.tv_lower_tidal_volume).text = myVtMin.toString()
        requireView().findViewById<TextView>(R.id.tv_et_co2_upper_limit).text = myEtCO2Max.toString()
        requireView().findViewById<TextView>(R.id.tv_et_co2_lower_limit).text = myEtCO2Min.toString()

    }

    companion object{
        val TAG: String = T5VentilatorAlarmLimitDialogFragment::class.java.simpleName
        /**
         * Bundle key shared by newInstance, which writes it, and initData, which reads it back.
         */
        val ALARM_LIMIT = "alarm_limit"

        @JvmStatic
        fun newInstance(
            alarmLimit: AlarmThresholdResult.DataBean
        ): T5VentilatorAlarmLimitDialogFragment {
            val args = Bundle()
            args.putParcelable(ALARM_LIMIT,alarmLimit)
            // Uses the no-argument constructor, so the layout, status-bar colour and immersion
            // flag keep their defaults.
            val fragment = T5VentilatorAlarmLimitDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @OnClick(R.id.ll_upper_airway_pressure_limit_add,
        R.id.ll_upper_airway_pressure_limit_reduce,
        R.id.ll_lower_airway_pressure_add,
        R.id.ll_lower_airway_pressure_reduce,
        R.id.ll_upper_limit_of_minute_ventilation_add,
        R.id.ll_upper_limit_of_minute_ventilation_reduce,
        R.id.ll_min_ventilation_limit_add,
        R.id.ll_min_ventilation_limit_reduce,
        R.id.ll_upper_respiratory_rate_add,
        R.id.ll_upper_respiratory_rate_reduce,
        R.id.ll_embarrassment_of_breath_time_add,
        R.id.ll_embarrassment_of_breath_time_reduce,
        R.id.ll_upper_limit_of_tidal_volume_add,
        R.id.ll_upper_limit_of_tidal_volume_reduce,
        R.id.ll_lower_tidal_volume_add,
        R.id.ll_lower_tidal_volume_reduce,
        R.id.ll_et_co2_upper_limit_add,
        R.id.ll_et_co2_upper_limit_reduce,
        R.id.ll_et_co2_lower_limit_add,
        R.id.ll_et_co2_lower_limit_reduce,
        R.id.ll_placeholder_background,
        R.id.bt_cancel,
        R.id.bt_consent)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_placeholder_background -> {
                dismiss()
            }
            R.id.ll_upper_airway_pressure_limit_add -> {
                // An increase is allowed only while the value is 15 to 69, so 69 becomes 70 and a
                // further press at 70 only shows the toast.
                if (myPmax < 15 || myPmax > 69) {
                    ToastUtil.show("气道压力上限最大值70")
                } else {
                    myPmax += 1
                }
                requireView().findViewById<TextView>(R.id.tv_upper_airway_pressure_limit).text = myPmax.toString()
            }

            R.id.ll_upper_airway_pressure_limit_reduce ->{
                // An out-of-range value returns before the TextView refresh. The gap test keeps
                // the upper limit at least 11 above the lower: with 27 and 15 the gap is 12, so it
                // drops to 26; at 26 the gap is 11 and the toast is shown instead.
                if (myPmax < 16 || myPmax > 70) {
                    ToastUtil.show("气道压力上限最小值15")
                    return
                } else if ((myPmax - myPmin) > 11) {
                    myPmax -= 1
                } else {
                    ToastUtil.show("气道压力上限必须气道压力下限大10,请调节气道压力下限")
                }
                requireView().findViewById<TextView>(R.id.tv_upper_airway_pressure_limit).text = myPmax.toString()
            }

            R.id.ll_lower_airway_pressure_add -> {
                // Raising the lower limit uses the same more-than-11 gap rule as lowering the
                // upper limit, so neither button can close the gap below 11. A value outside 0 to
                // 59 returns silently, without a toast or a refresh.
                if (myPmin < 0 || myPmin > 59) {
                    return
                } else if ((myPmax - myPmin) > 11) {
                    myPmin += 1
                } else {
                    ToastUtil.show("气道压力下限必须小于气道压力上限10,请调节气道压力上限")
                }
                requireView().findViewById<TextView>(R.id.tv_lower_airway_pressure).text = myPmin.toString()
            }

            R.id.ll_lower_airway_pressure_reduce ->{
                // Lowering the lower limit only widens the gap to the upper one, so only the range
                // is checked, and 0 is the floor.
                if (myPmin < 1 || myPmin > 60) {
                    ToastUtil.show("气道压力下限最小值0")
                } else {
                    myPmin -= 1
                }
                requireView().findViewById<TextView>(R.id.tv_lower_airway_pressure).text = myPmin.toString()
            }

            R.id.ll_upper_limit_of_minute_ventilation_add -> {
                // Increases are allowed from 1 to 79, so the highest reachable value is 80.
                if (myMvMax < 1 || myMvMax > 79) {
                    ToastUtil.show("分钟通气上限值最大80")
                } else {
                    myMvMax += 1
                }
                requireView().findViewById<TextView>(R.id.tv_upper_limit_of_minute_ventilation).text = myMvMax.toString()
            }

            R.id.ll_upper_limit_of_minute_ventilation_reduce ->{
                // The gap rule keeps the upper limit at least 1 above the lower: with 3 and 1 the
                // gap is 2, so it drops to 2; with 2 and 1 the toast is shown.
                if (myMvMax < 2 || myMvMax > 80) {
                    ToastUtil.show("分钟通气上限值最大80")
                } else if((myMvMax - myMvMin)>1) {
                    myMvMax -= 1
                } else {
                    ToastUtil.show("分钟通气上限值必须大于分钟通气量下限值")
                }
                requireView().findViewById<TextView>(R.id.tv_upper_limit_of_minute_ventilation).text = myMvMax.toString()
            }

            R.id.ll_min_ventilation_limit_add -> {
                // Uses the same more-than-1 gap test as the upper reduce branch, so the lower
                // value never reaches the upper one through this button.
                if (myMvMin < 0 || myMvMin > 78) {
                    ToastUtil.show("分钟通气下限值最小0")
                } else if ((myMvMax - myMvMin) > 1) {
                    myMvMin += 1
                } else {
                    ToastUtil.show("分钟通气上限值必须大于分钟通气量下限值")
                }
                requireView().findViewById<TextView>(R.id.tv_min_ventilation_limit).text = myMvMin.toString()
            }

            R.id.ll_min_ventilation_limit_reduce ->{
                // Decrements only from 1 to 79, giving a floor of 0, with no gap check because
                // lowering cannot close the gap.
                if (myMvMin < 1 || myMvMin > 79) {
                    ToastUtil.show("分钟通气量下限最小值0")
                } else {
                    myMvMin -= 1
                }
                requireView().findViewById<TextView>(R.id.tv_min_ventilation_limit).text = myMvMin.toString()
            }

            R.id.ll_upper_respiratory_rate_add -> {
                // Respiratory-rate upper limit has no partner field, so only its range of 10 to
                // 125 is enforced, in steps of 1.
                if (myRespRateMax < 10 || myRespRateMax > 124) {
                    ToastUtil.show("呼吸频率上限最大125")
                } else {
                    myRespRateMax += 1
                }
                requireView().findViewById<TextView>(R.id.tv_upper_respiratory_rate).text = myRespRateMax.toString()
            }

            R.id.ll_upper_respiratory_rate_reduce ->{
                if (myRespRateMax < 11 || myRespRateMax > 125) {
                    ToastUtil.show("呼吸频率上限最小10")
                } else {
                    myRespRateMax -= 1
                }
                requireView().findViewById<TextView>(R.id.tv_upper_respiratory_rate).text = myRespRateMax.toString()
            }

            R.id.ll_embarrassment_of_breath_time_add -> {
                // The value named apnea time has no partner field and is kept within 5 to 60 in
                // steps of 1.
                if (myApneaTime < 5 || myApneaTime > 59) {
                    ToastUtil.show("窘息时间最大60")
                } else {
                    myApneaTime += 1
                }
                requireView().findViewById<TextView>(R.id.tv_embarrassment_of_breath_time).text = myApneaTime.toString()
            }

            R.id.ll_embarrassment_of_breath_time_reduce ->{
                if (myApneaTime < 6 || myApneaTime > 60) {
                    ToastUtil.show("窘息时间最小5")
                } else {
                    myApneaTime -= 1
                }
                requireView().findViewById<TextView>(R.id.tv_embarrassment_of_breath_time).text = myApneaTime.toString()
            }

            R.id.ll_upper_limit_of_tidal_volume_add -> {
                // Tidal volume moves in steps of 10, and an increase is allowed while the value is
                // 120 to 2900.
                if (myVtMax < 120 || myVtMax > 2900) {
                    ToastUtil.show("潮气量上限最大3000")
                } else {
                    myVtMax += 10
                }
                requireView().findViewById<TextView>(R.id.tv_upper_limit_of_tidal_volume).text = myVtMax.toString()
            }

            R.id.ll_upper_limit_of_tidal_volume_reduce -> {
                // Because values move by 10, the more-than-100 test means the gap is at least 110
                // before stepping: with 220 and 110 the upper limit drops to 210; at 210 and 110
                // the gap is 100 and the toast is shown.
                if (myVtMax < 130 || myVtMax > 3000) {
                    ToastUtil.show("潮气量上限最小120")
                } else if ((myVtMax - myVtMin) > 100) {
                    myVtMax -= 10
                } else {
                    ToastUtil.show("潮气量上限必须比潮气量下限大100")
                }
                requireView().findViewById<TextView>(R.id.tv_upper_limit_of_tidal_volume).text = myVtMax.toString()
            }

            R.id.ll_lower_tidal_volume_add -> {
                // Shares the more-than-100 gap test with the upper reduce branch, so the two tidal
                // limits stay at least 100 apart once they start there.
                if (myVtMin < 20 || myVtMin > 2390) {
                    ToastUtil.show("潮气量下限最大2400")
                } else if ((myVtMax - myVtMin) > 100) {
                    myVtMin += 10
                } else {
                    ToastUtil.show("潮气量上限必须比潮气量下限大100")
                }
                requireView().findViewById<TextView>(R.id.tv_lower_tidal_volume).text = myVtMin.toString()
            }

            R.id.ll_lower_tidal_volume_reduce -> {
                // Decrements by 10 only from 30 to 2400, so 20 is the lowest value reached from a
                // multiple of 10.
                if (myVtMin < 30 || myVtMin > 2400) {
                    ToastUtil.show("潮气量上限最大3000")
                } else {
                    myVtMin -= 10
                }
                requireView().findViewById<TextView>(R.id.tv_lower_tidal_volume).text = myVtMin.toString()
            }

            R.id.ll_et_co2_upper_limit_add -> {
                // EtCO2 limits step by 1; an increase of the upper limit is allowed from 1 to 149.
                if (myEtCO2Max < 1 || myEtCO2Max > 149) {
                    ToastUtil.show("etco2上限最大150")
                } else {
                    myEtCO2Max += 1
                }
                requireView().findViewById<TextView>(R.id.tv_et_co2_upper_limit).text = myEtCO2Max.toString()
            }

            R.id.ll_et_co2_upper_limit_reduce -> {
                if (myEtCO2Max < 2 || myEtCO2Max > 150) {
                    ToastUtil.show("etco2上限最小1")
                } else if (myEtCO2Max - myEtCO2Min > 1) {
                    myEtCO2Max -= 1
                } else {
                    ToastUtil.show("etco2上限值必须大于etco2下限值")
                }
                requireView().findViewById<TextView>(R.id.tv_et_co2_upper_limit).text = myEtCO2Max.toString()
            }

            R.id.ll_et_co2_lower_limit_add -> {
                // Raising the lower EtCO2 limit is allowed from 0 to 148 and only while the gap to
                // the upper limit is more than 1.
                if (myEtCO2Min < 0 || myEtCO2Min > 148) {
                    ToastUtil.show("etco2下限最大149")
                } else if (myEtCO2Max - myEtCO2Min > 1) {
                    myEtCO2Min += 1
                } else {
                    ToastUtil.show("etco2上限值必须大于etco2下限值")
                }
                requireView().findViewById<TextView>(R.id.tv_et_co2_lower_limit).text = myEtCO2Min.toString()
            }

            R.id.ll_et_co2_lower_limit_reduce -> {
                // Lowering cannot close the gap, so only the range 1 to 149 is checked, with 0 as
                // the floor.
                if (myEtCO2Min < 1 || myEtCO2Min > 149) {
                    ToastUtil.show("etco2下限最小值0")
                } else {
                    myEtCO2Min -= 1
                }
                requireView().findViewById<TextView>(R.id.tv_et_co2_lower_limit).text = myEtCO2Min.toString()
            }

            // Dismisses without emitting, so every change made in the dialog is dropped.
            R.id.bt_cancel -> {
                dismiss()
            }

            R.id.bt_consent -> {
                // Builds a new DataBean rather than editing the argument object, so the one passed
                // to newInstance keeps its original values.
                val alarmThresholdResult: AlarmThresholdResult.DataBean = AlarmThresholdResult.DataBean()

                alarmThresholdResult.pmax = myPmax
                alarmThresholdResult.pmin = myPmin
                alarmThresholdResult.mvMax = myMvMax
                alarmThresholdResult.mvMin = myMvMin
                alarmThresholdResult.respRateMax = myRespRateMax
                alarmThresholdResult.apneaTime = myApneaTime
                alarmThresholdResult.vtMax = myVtMax
                alarmThresholdResult.vtMin = myVtMin
                alarmThresholdResult.etCO2Max = myEtCO2Max
                alarmThresholdResult.etCO2Min = myEtCO2Min

                // Delivers the ten edited values to whatever listens for this Apollo event key;
                // the dialog then closes.
                Apollo.emit("ventilator_alarm_parameter_setting", alarmThresholdResult)
                dismiss()
            }
        }
    }
}
