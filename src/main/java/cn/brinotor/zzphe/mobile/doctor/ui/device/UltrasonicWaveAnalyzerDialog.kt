/*
 * Full-screen dialog in which the user picks an ultrasound device type and requests a
 * shared-screen room token for a vehicle. newInstance passes the plate number in through the
 * fragment arguments. Tapping connect reads the plate back and, if it is non-empty, initQNToken
 * asks the data source for a token. onNext stores the token and onComplete checks it. When a token
 * is present, the chosen device type and the token are emitted as an Apollo event under
 * close_the_ultrasonic_popover and the dialog closes. A lazily built progress dialog is shown
 * during the request and dismissed on completion or error.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.body.QNtheRoomTokenBody
import cn.brinotor.zzphe.mobile.doctor.bean.other.UltrasonicWaveBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.QNtheRoomTokenResult
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.lorsalix.apollo.core.Apollo

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 超声波上传
 */
class UltrasonicWaveAnalyzerDialog(@LayoutRes private val layoutId: Int = R.layout.dialog_ultrasonic_wave_analyzer,
                                   @ColorRes private val statusBarColor: Int = R.color.bb_white,
                                   private val isImmersionBarEnabled: Boolean = false) : BaseFullScreenDialogFragment() {

    companion object {
        val TAG: String = UltrasonicWaveAnalyzerDialog::class.java.simpleName
        val LICENSE_PLATE_NUMBER = "license_plate_number"

        /**
         * Stores the plate number in the arguments bundle under LICENSE_PLATE_NUMBER, where the
         * connect handler reads it back later.
         */
        @JvmStatic
        fun newInstance(licensePlateNumber: String): UltrasonicWaveAnalyzerDialog {
            val args = Bundle()
            args.putString(LICENSE_PLATE_NUMBER, licensePlateNumber)
            val fragment = UltrasonicWaveAnalyzerDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private var deviceDataList: MutableList<String>? = null
    private var vehicleAdapter: ArrayAdapter<String>? = null
    /**
     * Written only by onNext and read in onComplete. It starts empty and is not cleared between
     * requests on the same dialog.
     */
    private var token: String = ""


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
        initData()
    }

    private fun initData() {
        // The spinner shows its entries in this order. The text of the selected entry is sent
        // unchanged as the equipment type in the emitted event.
        deviceDataList= mutableListOf()
        deviceDataList!!.add("思多科")
        deviceDataList!!.add("汇声")
        vehicleAdapter = ArrayAdapter(requireActivity(), R.layout.choose_vcf_simple_spinner_item, deviceDataList!!)
        requireView().findViewById<Spinner>(R.id.equipment_type).adapter = vehicleAdapter
    }

    /**
     * Built on first use, after which the same progress dialog serves every request. It is
     * cancelable, so the user can dismiss it.
     */
    private val progress by lazy {
        MaterialDialog(requireActivity())
                .cancelable(true)
                .message(R.string.one_moment_please)
    }


    private fun initQNToken(licensePlateNumber: String) {
        progress.show()
        if (!TextUtils.isEmpty(licensePlateNumber)) {
            var body = QNtheRoomTokenBody()
            // Every request sends room type 0 and user id 0, so the vehicle number is the only
            // varying field of the body.
            body.roomType = 0
            body.userId = 0
            body.vehicleNo = (licensePlateNumber)
            bind(dataLayer!!.commonDataSource!!.getQNtheRoomToken(body)).subscribe(object : Observer<QNtheRoomTokenResult> {
                override fun onComplete() {
                    progress.dismiss()
                    // If the stream completes without emitting a result on the first request,
                    // token is still empty and the toast is shown instead of the event.
                    if (!TextUtils.isEmpty(token)) {
                        var roomInputnumber = requireView().findViewById<Spinner>(R.id.equipment_type).selectedItem.toString()

                        val eventBeen = UltrasonicWaveBean()
                        eventBeen.equipmentType = (roomInputnumber)
                        eventBeen.token = (token)
                        Apollo.emit("close_the_ultrasonic_popover", eventBeen)
                        dismiss()
                    } else {
                        ToastUtil.show("获取超声波共享屏幕房间Token为空,请检查您的网络.")
                    }
                    Log.d("-------------------", "成功")
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(qnTheRoomTokenResult: QNtheRoomTokenResult) {
                    token = qnTheRoomTokenResult.token.toString()
                }

                // Errors only close the progress dialog and log the exception. No event is emitted
                // and the dialog stays open.
                override fun onError(e: Throwable) {
                    progress.dismiss()
                    Log.d("-------------------", e.toString())

                }
            })
        } else {
            ToastUtil.show("请选择正确的车辆")
        }
    }

    /**
     * Both buttons share this handler: close only dismisses the dialog, while connect checks the
     * plate number and starts the token request.
     */
    @OnClick(R.id.close, R.id.connect)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.close -> {
                dismiss()
            }

            R.id.connect -> {
                val roomInputnumber = requireView().findViewById<Spinner>(R.id.room_inputnumber).selectedItem
                val licensePlateNumber: String = arguments!!.getString(LICENSE_PLATE_NUMBER).toString()
                if (!TextUtils.isEmpty(licensePlateNumber)) {
                    initQNToken(licensePlateNumber)
                }
                else{
                    ToastUtil.show("请选择对应的车辆")
                }

            }
        }
    }

    override fun setTitleBar(): View? {
        return requireView().findViewById(R.id.ll_popup_window)
    }

}
