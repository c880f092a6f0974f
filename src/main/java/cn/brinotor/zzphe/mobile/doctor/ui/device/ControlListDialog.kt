/*
 * Full-screen dialog that lets the user pick a controllable device for the room number saved under
 * "tomorrow_room_number". After creation it requests the device list, fills a spinner with
 * nicknames and records the chosen position. The click handler then looks up the matching device
 * and emits it as the "ptz_select_success" event before closing. A non-zero code, null data or an
 * empty list shows the server message and closes the dialog at once. Layout, status-bar color and
 * immersion flag come from constructor arguments, and newInstance uses their defaults.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.other.PTZDeviceData
import cn.brinotor.zzphe.mobile.doctor.bean.response.PtzControlListResult
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.lorsalix.apollo.core.Apollo

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.ArrayList

/**
 * 选择可控设备
 */
class ControlListDialog(layoutId: Int = R.layout.dialog_control_list, statusBarColor: Int = R.color.bb_white,
                        isImmersionBarEnabled: Boolean = false) : BaseFullScreenDialogFragment() {

    private val layoutId = layoutId

    private val statusBarColor = statusBarColor

    /**
     * 是否启用沉浸式状态栏
     */
    private val isImmersionBarEnabled = isImmersionBarEnabled

    /**
     * Holds the devices in the same order as deviceNameDataList, so one spinner position indexes
     * both. It stays null until a non-empty result arrives.
     */
    private var deviceDataList: MutableList<PTZDeviceData>? = null
    private var deviceAdapter: ArrayAdapter<String>? = null
    private var deviceNameDataList: MutableList<String>? = null
    /**
     * Last spinner position reported by the selection listener. It stays 0 if the user never
     * changes the selection.
     */
    private var sequenceNumber: Int = 0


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

    /**
     * Starts the device request, then sets focus order on views already present in the layout.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initData()
        initViewFocus()
    }

    private fun initViewFocus() {
        // Sets directional focus targets by raw view ids for the spinner and the reset button.
        requireView().findViewById<Spinner>(R.id.room_inputnumber).nextFocusUpId = 2131296425
        requireView().findViewById<Spinner>(R.id.room_inputnumber).nextFocusDownId = 2131296448

        requireView().findViewById<Button>(R.id.bt_reset).nextFocusLeftId = 2131296425
        requireView().findViewById<Button>(R.id.bt_reset).nextFocusLeftId = 2131296425

        requireView().findViewById<Button>(R.id.bt_reset).nextFocusDownId = 2131298027

        requireView().findViewById<Button>(R.id.bt_reset).nextFocusUpId = 2131298027

    }

    /**
     * 查询可控设备
     */
    private fun initData() {

        //查询可控设备
        val roomID = SpUtil.getString("tomorrow_room_number", "").toString()

        // onSubscribe keeps no Disposable and onError only logs, so after a failure the dialog
        // stays open with no adapter on the spinner.
        dataLayer!!.commonDataSource!!.getPtzControlList(roomID).bind().subscribe(object : Observer<PtzControlListResult> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(ptzControlListResult: PtzControlListResult) {
                Log.d("ptzControlListResult", "成功")
                if (ptzControlListResult.code == 0) {
                    if (ptzControlListResult.content.data != null) {
                        val size = ptzControlListResult.content.data.size
                        if (size > 0) {
                            // On a reload both lists are cleared, not replaced, so they refill in
                            // step from index 0.
                            if (deviceDataList != null) {
                                deviceDataList!!.clear()
                            } else {
                                deviceDataList = ArrayList()
                            }
                            if (deviceNameDataList != null) {
                                deviceNameDataList!!.clear()
                            } else {
                                deviceNameDataList = ArrayList()
                            }

                            for (i in 0 until ptzControlListResult.content.data.size) {
                                // Each entry yields a device whose id is rongCloudUserId, plus its
                                // nickname, and it is appended to both lists at the same index. A
                                // null nickname throws at the !! before either list is added to.
                                val ptzDeviceData = PTZDeviceData().also {
                                    it.deviceId = ptzControlListResult.content.data[i].rongCloudUserId
                                    it.userNickname = ptzControlListResult.content.data[i].userNickname
                                    deviceNameDataList!!.add(ptzControlListResult.content.data[i].userNickname!!)
                                    deviceDataList!!.add(it)

                                }
                            }

                            //设备下拉框设置
                            deviceAdapter = ArrayAdapter(requireActivity(), R.layout.choose_vcf_simple_spinner_item, deviceNameDataList!!)
                            deviceAdapter!!.setDropDownViewResource(R.layout.choose_simple_spinner_dropdown_item)
                            requireView().findViewById<Spinner>(R.id.room_inputnumber).adapter = deviceAdapter
                            requireView().findViewById<Spinner>(R.id.room_inputnumber).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                                // arg2 is the selected position, later used to index
                                // deviceDataList.
                                override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, arg2: Int, arg3: Long) {
                                    sequenceNumber = arg2
                                }

                                override fun onNothingSelected(arg0: AdapterView<*>?) {}
                            }
                        } else {
                            //没有数据
                            ToastUtil.show(ptzControlListResult.msg.toString())
                            dismiss()
                        }
                    } else {
                        ToastUtil.show(ptzControlListResult.msg.toString())
                        dismiss()
                    }
                } else {
                    ToastUtil.show(ptzControlListResult.msg.toString())
                    dismiss()
                }
            }

            override fun onError(e: Throwable) {
                Log.d("ptzControlListResult", "失败")
            }

        })
    }

    companion object {

        val TAG: String = ControlListDialog::class.java.simpleName

        /**
         * Creates the dialog with default constructor values and an empty argument bundle.
         */
        @JvmStatic
        fun newInstance(): ControlListDialog {
            val args = Bundle()

            val fragment = ControlListDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Binds clicks on three raw view ids to one handler that branches on view.id.
     */
    @OnClick(2131296425, 2131296448, 2131297065)
    fun onViewClicked(view: View) {
        when (view.id) {

            2131296425 -> {
                //选择设备
                if (deviceDataList != null) {
                    // Emits the device at the saved spinner position. If no list was loaded, the
                    // dialog just closes.
                    val ptzDeviceData = deviceDataList!![sequenceNumber]
                    Apollo.emit<Any>("ptz_select_success", ptzDeviceData)
                }
                dismiss()
            }
            2131296448 -> {
                dismiss()
            }
            R.id.ll_blank -> {
                dismiss()
            }

        }
    }
}
