/*
 * Launches the ultrasound app chosen by the "type" extra and passes on all of this activity's
 * extras. It emits SER_STA true on creation and false on destroy, and the
 * close_the_ultrasound_interface event finishes it.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity

import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive

import kotlinx.android.synthetic.main.activity_ser_send.*

/**
 * 超声传屏：打开已安装的超声 app（type "0" 思多科，"1" 雷泽），把病人信息与传屏 ID 交给它；
 * 传屏期间（SER_STA 为 true）主界面的 MQTT 断开不当作账号在别处登录
 */
class SerSendActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_ser_send

    override fun afterCreate(savedInstanceState: Bundle?) {
        toolbar.backMode(this, "超声传屏")
        // Any value other than "1" picks the second package, including a missing extra.
        val packageName = if ("1" == intent.getStringExtra("type")) "org.qtproject.example.notification" else "com.stork.ultrasound"
        Apollo.emit("SER_STA", true)
        // When the package is not installed, the launch is skipped but SER_STA stays true until
        // onDestroy.
        packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it.putExtras(intent)) }
    }

    /**
     * 结束传屏
     */
    @Receive("close_the_ultrasound_interface")
    fun closeInterface() {
        finish()
    }

    override fun onDestroy() {
        Apollo.emit("SER_STA", false)
        super.onDestroy()
    }
}
