/*
 * Shows one system message in a full-screen dialog. The list item passed in as a Parcelable fills
 * the title, sender and send time at once, then the full body is fetched by the message id while
 * the state layout moves from loading to content or error. Create it through newInstance so the
 * arguments carry the message; afterCreate runs initView, which reads them and then starts
 * initData. Destroying the dialog emits an event for the message list.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.MessageDetailDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.MessageListDataResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import cn.brinotor.zzphe.mobile.doctor.util.time.DateStyle
import cn.brinotor.zzphe.mobile.doctor.util.time.DateUtil
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.capa.CapaLayout
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.jvm.JvmStatic

/**
 * The defaults supply the layout, status bar colour and immersion flag that the overrides below
 * return; newInstance uses the no-argument form, so all defaults apply.
 */
class SystemMessageDetailDialogFragment(private val layoutId: Int = R.layout.fragment_dialog_system_message_detail,
                                        private val statusBarColor: Int = R.color.bb_white,
                                        private val isImmersionBarEnabled: Boolean = true) : BaseFullScreenDialogFragment() {
    companion object {
        val TAG: String = SystemMessageDetailDialogFragment::class.java.simpleName
        /**
         * Key under which newInstance stores the parcelable and initView reads it back.
         */
        val MESSAGE_DATA = "message_data"

        @JvmStatic
        fun newInstance(messageData: MessageListDataResult.ContentBean.DataBean): SystemMessageDetailDialogFragment {
            val args = Bundle()
            val fragment = SystemMessageDetailDialogFragment()
            args.putParcelable(MESSAGE_DATA, messageData)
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

    override fun setTitleBar(): View {
        return requireView().findViewById<SimpleToolBar>(R.id.toolbar)
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        initToolbar()
        // Both non-null assertions throw if the fragment was built without newInstance or the
        // arguments lack the message.
        val messageData = arguments!!.getParcelable<MessageListDataResult.ContentBean.DataBean>(MESSAGE_DATA)
        requireView().findViewById<TextView>(R.id.tv_title).text = messageData!!.msg.title
        requireView().findViewById<TextView>(R.id.tv_name).text = messageData.msg.createBy.name
        // The send time is formatted with the year-to-seconds DateStyle pattern.
        requireView().findViewById<TextView>(R.id.tv_time).text = DateUtil.TimeStamp2date(messageData.getSentTime(), DateStyle.YYYY_MM_DD_HH_MM_SS.value)
        initData(messageData.getId())
    }

    private fun initData(id: String) {
        // The loading state shows first; every result path in the observer below replaces it with
        // content or error.
        requireView().findViewById<CapaLayout>(R.id.state_layout).toLoad()
        // dataLayer and commonDataSource must already be set, or the assertions throw before any
        // request is made.
        bind(dataLayer!!.commonDataSource!!.appGetMessageDetailData(id))
                .subscribe(object : Observer<MessageDetailDataResult> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(messageDetailDataResult: MessageDetailDataResult) {
                        if (Common.SUCCESS == messageDetailDataResult.code) {
                            val content = messageDetailDataResult.content
                            // Only the first element's content is shown. A null or empty list
                            // gives the error state with no toast, while a non-success code below
                            // also toasts the server's message.
                            if (!content.data.isNullOrEmpty()) {
                                requireView().findViewById<CapaLayout>(R.id.state_layout).toContent()
                                requireView().findViewById<TextView>(R.id.tv_content).text = content.data[0].msg.content
                            } else {
                                requireView().findViewById<CapaLayout>(R.id.state_layout).toError()
                            }

                        } else {
                            requireView().findViewById<CapaLayout>(R.id.state_layout).toError()
                            ToastUtil.show(messageDetailDataResult.msg)
                        }
                    }

                    // Any failure, whatever its cause, is reported to the user as no network.
                    override fun onError(e: Throwable) {
                        requireView().findViewById<CapaLayout>(R.id.state_layout).toError()
                        ToastUtil.showNoNetwork()
                    }

                    override fun onComplete() {

                    }
                })
    }

    private fun initToolbar() {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "通知详情")
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()
    }

    /**
     * The event fires on every destroy, whether or not the detail loaded.
     */
    override fun onDestroy() {
        // Tell the system message list to refresh
        Apollo.emit("system_information_update_list")
        super.onDestroy()
    }
}
