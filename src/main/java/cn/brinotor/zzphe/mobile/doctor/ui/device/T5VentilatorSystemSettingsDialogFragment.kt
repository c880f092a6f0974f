/*
 * Full-screen dialog that shows and submits two on/off switches for a device: an etco2 switch, and
 * an hfnc switch whose row appears only when the ventilator mode argument equals 7. newInstance
 * packs the device id, mode and co2 module value into the arguments bundle, which initView and
 * systemSettings both read back. requireArguments throws if no bundle was set, so the fragment has
 * to be created through newInstance. The confirm button builds a parameter map from the switch
 * states, shows the progress dialog and subscribes to setVentilationSystemConfiguration. The
 * dialog closes itself only when that stream completes, while an error just hides the progress and
 * leaves it open.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilationSystemConfigurationResult
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class T5VentilatorSystemSettingsDialogFragment(
    @LayoutRes private val layoutId: Int = R.layout.fragment_dialog_t5_ventilator_system_setup,
    @ColorRes private val statusBarColor: Int = R.color.black_232323,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {
    /**
     * Built lazily on first show in systemSettings, because requireActivity needs the fragment to
     * be attached; cancelable lets the user hide it while the request is still running.
     */
    private val progress by lazy {
        MaterialDialog(requireActivity())
            .cancelable(true)
            .message(R.string.one_moment_please)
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

    override fun setTitleBar(): View {
        return View(requireActivity())
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        val ventilatorModel = requireArguments().getInt(VENTILATOR_MODE)
        val co2Module = requireArguments().getInt(CO2_MODULE)
        // Mode 7 is the only value that shows the hfnc row, and systemSettings repeats the same
        // test to decide whether to send hfncOnOff.
        if (7 == ventilatorModel) {
            requireView().findViewById<LinearLayout>(R.id.ll_hfnc).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_hfnc).visibility = View.GONE
        }
        // Values other than 0 and 1 leave the switch in whatever state the layout gives it.
        if (co2Module == 0) {
            requireView().findViewById<Switch>(R.id.sw_etco2).isChecked = false
        } else if (co2Module == 1) {
            requireView().findViewById<Switch>(R.id.sw_etco2).isChecked = true
        }
    }

    @OnClick(R.id.ll_placeholder_background, R.id.bt_cancel, R.id.bt_consent)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_placeholder_background -> {
                dismiss()
            }
            R.id.bt_cancel -> {
                dismiss()
            }
            R.id.bt_consent -> {
                systemSettings()
            }
        }
    }

    private fun systemSettings() {
        val deviceID = requireArguments().getString(DEVICE_ID).toString()
        val params = HashMap<String, Any>()
        params["devId"] = deviceID
        // Each switch state becomes 1 or 0, e.g. a checked etco2 switch sends etco2OnOff = 1.
        params["etco2OnOff"] = if (requireView().findViewById<Switch>(R.id.sw_etco2).isChecked) 1 else 0
        val ventilatorModel = requireArguments().getInt(VENTILATOR_MODE)
        // For any mode other than 7 the map holds only devId and etco2OnOff.
        if (7 == ventilatorModel) {
            params["hfncOnOff"] = if (requireView().findViewById<Switch>(R.id.sw_hfnc).isChecked) 1 else 0
        }

        progress.show()

        bind(dataLayer!!.commonDataSource!!.setVentilationSystemConfiguration(params))
            .subscribe(object : Observer<VentilationSystemConfigurationResult> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(ventilationSystemConfigurationResult: VentilationSystemConfigurationResult) {

                }

                override fun onError(e: Throwable) {
                    // Only logs and hides the progress, so the dialog stays open and the user can
                    // confirm again or cancel.
                    Log.d("失败", e.message)
                    progress.dismiss()
                }

                // Closing here rather than in onNext means the dialog goes away only after the
                // stream ends without error.
                override fun onComplete() {
                    progress.dismiss()
                    dismiss()
                }

            })

    }

    companion object {
        val TAG: String = T5VentilatorSystemSettingsDialogFragment::class.java.simpleName
        private const val DEVICE_ID = "device_id"
        private const val VENTILATOR_MODE = "ventilator_mode"
        private const val CO2_MODULE = "co2_module"

        @JvmStatic
        fun newInstance(deviceID: String, modeState: Int, co2Module: Int): T5VentilatorSystemSettingsDialogFragment {
            val args = Bundle()
            args.putString(DEVICE_ID, deviceID)
            args.putInt(VENTILATOR_MODE, modeState)
            args.putInt(CO2_MODULE, co2Module)
            val fragment = T5VentilatorSystemSettingsDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
