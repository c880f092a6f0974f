/*
 * Downloads a PDF for the record passed in the "dat" extra, shows it in pdfView, then collects two
 * signatures before submitting a handover for that record. afterCreate reads the record and starts
 * the download; the downloader's completed callback loads the saved file into the viewer. Each
 * signature button opens PintActivity, and onActivityResult stores the returned signer kind and
 * image path into the A or B fields. Submitting is allowed only once pathA and pathB are both
 * non-empty; loadData then builds a HandoverBean from those four fields and sends the whole
 * record.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.body.AdvanceNoticeBody
import cn.brinotor.zzphe.mobile.doctor.bean.response.AdvanceNoticeResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.http.API
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.lorsalix.apollo.core.Apollo
import com.tamsiree.rxkit.RxFileTool

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_sing.*

import java.io.File

@SuppressLint("Registered")
class SingActivity (private val layoutId: Int = R.layout.fragment_sing)  : BaseActivity() {
    /**
     * Set once in afterCreate and read with !! afterwards, so loadPdf and loadData rely on
     * afterCreate having run first.
     */
    var constructAdvanceNoticeBody: AdvanceNoticeBody?= null

    /**
     * Signer kinds returned by PintActivity; only the value "0" is special-cased when loadData
     * maps them to codings.
     */
    var perA :String= ""
    var perB :String= ""
    /**
     * Signature image paths; an empty string means that side has not signed yet, which is what the
     * button handlers and the submit check test.
     */
    var pathA :String= ""
    var pathB :String= ""

    var FileLoad ="smxy/"

    /**
     * Target file of the current download, read back by the completed callback to build the URI.
     */
    var  path :String = ""

    @delegate:SuppressLint("CheckResult")
    private val progress: MaterialDialog by lazy {
        MaterialDialog(this).cancelable(true)
                .apply {
                    message(R.string.one_moment_please)
                }
    }

    override fun getLayoutId(): Int = layoutId


    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        // The cast throws if the "dat" extra is missing or holds another type.
        constructAdvanceNoticeBody=intent.getSerializableExtra("dat") as AdvanceNoticeBody
        initList()
        L.e("数据》》》》》",Gson().toJson( constructAdvanceNoticeBody).toString())

        loadPdf()
    }

    private fun loadPdf() {
      // The record's pinId replaces the "{id}" placeholder in the endpoint template.
      val  pdfUrl= API.GET_PDF.replace("{id}", constructAdvanceNoticeBody!!.pinId)
      val  pdfPath= pdfUrl+"&access_token="+
                     SpUtil.getString("app_token")

        // the token is left out of the log
        L.e("下载地址》》",pdfUrl)


        downloadPDF(pdfPath)



    }
    private fun downloadPDF(url: String) {
        progress.show()
        // The token suffix is cut off before splitting, so the file name comes from the last path
        // segment only; for ".../pdf/abc&access_token=x" the segment is "abc".
        val  arr        = url.substringBefore("&access_token=").split("/").toTypedArray()
        // The millisecond prefix makes each download a new file, e.g. "1700000000000bgabc".
        val  fileName   = System.currentTimeMillis().toString()+"bg"+arr[arr.size - 1]
        path = RxFileTool.getSDCardPath() +FileLoad+fileName
        Log.d("保存路径",path)
        FileDownloader.getImpl().create(url).setPath(path)
        .setListener(object : FileDownloadListener() {
            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                Log.d("超声进度","pending")
            }

            override fun connected(task: BaseDownloadTask?, etag: String?, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {
                Log.d("超声进度","connected")
            }

            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                // soFarBytes is widened to Long before multiplying by 100 so large sizes do not
                // overflow Int; 512 of 2048 bytes gives 51200 / 2048 = "25%".
                Log.d("超声进度", (soFarBytes.toLong() * 100 / totalBytes).toString() + "%")
            }

            override fun blockComplete(task: BaseDownloadTask?) {
                Log.d("超声进度", "blockComplete")
            }

            override fun retry(task: BaseDownloadTask?, ex: Throwable?, retryingTimes: Int, soFarBytes: Int) {
                Log.d("超声进度", "blockComplete")
            }

            override fun completed(task: BaseDownloadTask) {
                progress.dismiss()
               var file = File(path)
                var  uri=Uri.fromFile(file)
                // Opens the downloaded file at the first page with swiping enabled.
                pdfView.fromUri(uri).defaultPage(0)
                        .enableSwipe(true).load()

            }

            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                Log.d("超声进度", "paused")
            }

            override fun error(task: BaseDownloadTask, e: Throwable) {
                Log.d("超声进度", "error")
                progress.dismiss()
            }

            override fun warn(task: BaseDownloadTask) {
                Log.d("超声进度", "warn")
            }
        }).start()
    }




    private fun initToolbar() {
        toolbar.backMode(this,"交接单签字")
        toolbar.setTitleLocation()
    }

    private fun initList() {

    }


    @OnClick(R.id.bt_imga, R.id.bt_imgb,R.id.bt_determine)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.bt_imga -> {
             if(TextUtils.isEmpty(pathA)){
                 // Both sides use request code 0; the "type" extra ("0" or "1") is what tells the
                 // result apart when it comes back.
                 startActivityForResult(Intent().setClass(this,PintActivity().javaClass).putExtra("type","0"),0)
             }else{
                 ToastUtil.show("已签字，请勿重复提交！")
             }

            }
            R.id.bt_imgb -> {
                if(TextUtils.isEmpty(pathB)){
                    startActivityForResult(Intent().setClass(this,PintActivity().javaClass).putExtra("type","1"),0)

                }else{
                    ToastUtil.show("已签字，请勿重复提交！")
                }
            }

            R.id.bt_determine->{
           // Submission needs both signature paths, the same condition that recolors the submit
           // button in onActivityResult.
           if(!TextUtils.isEmpty(pathA)&&!TextUtils.isEmpty(pathB)){
                loadData()
           }else{
               ToastUtil.show("请签字后在进行提交")
           }




            }


        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 is handled; any other result, such as a cancel, leaves the signature
        // state unchanged.
        if (resultCode==1)
        {
            var  type  = data!!.getStringExtra("type")
            var peo     = data!!.getStringExtra("per")
            var pat     = data!!.getStringExtra("path")
            L.e(" 数据》》》",type+peo+pat)
            // Type "0" fills side A, and every other value, not just "1", fills side B.
            if (type=="0"){
                perA=peo!!
                pathA=pat!!
                sta_iva.setImageResource(R.mipmap.icon_sina_on)
            }else{
                perB=peo!!
                pathB=pat!!
                sta_ivb.setImageResource(R.mipmap.icon_sinb_on)

            }
            if(!TextUtils.isEmpty(pathA)&&!TextUtils.isEmpty(pathB)){
                bt_determine.setBackgroundResource(R.color.text_car_blue)
            }
        }

    }


    private fun loadData() {
        // The handover timestamp is taken at submit time, not when the signatures were made.
        val   handover=AdvanceNoticeBody.HandoverBean()

        handover.handoverTime    = L.getNowTime()

        handover.predSigUrl     = pathA
        // Signer kind "0" maps to code "1"; any other kind maps to code "999".
        handover.predType       =  AdvanceNoticeBody.TraumaBean.PartsBean.CodingsBean(if (perA=="0") "1" else "999" ,if (perA=="0") "120" else "其他")

        handover.succrSigUrl    = pathB
        // For side B, kind "0" maps to code "1" and anything else to code "2".
        handover.succrType      =  AdvanceNoticeBody.TraumaBean.PartsBean.CodingsBean(if (perB=="0")"1" else "2" , if (perB=="0")"医院接诊医师" else "护士")

        // The handover is attached to the same record received in the intent, which is then sent
        // whole.
        constructAdvanceNoticeBody!!.handover=handover


        L.e("数据》》》》》",Gson().toJson(constructAdvanceNoticeBody).toString())
       progress.show()
        bind(dataLayer!!.commonDataSource!!.NeHandover(constructAdvanceNoticeBody!!))
                .subscribe(object : Observer<AdvanceNoticeResult> {

                    override fun onNext(t: AdvanceNoticeResult) {
                        if (Common.SUCCESS==t.code) {
                            val  advanceNoticeResult    =   t.content
                            var  advanceNoticeContent   =   advanceNoticeResult.data
                            // A success code with null or empty data is still treated as a failure
                            // and only shows the server message.
                            if (advanceNoticeContent==null || advanceNoticeContent.size<=0){
                                val  msg    =   t.msg
                                ToastUtil.show(msg)
                            }else{
                                ToastUtil.show("交接单创建成功")

                                // The activity closes before the two events are emitted.
                                finish()
                                Apollo.emit("HAN_SE")
                                Apollo.emit("refresh")
                            }
                        }else{
                            val  msg    =   t.msg
                            ToastUtil.show(msg)
                        }
                    }
                    override fun onComplete() {
                        progress.dismiss()
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onError(e: Throwable) {
                        progress.dismiss()
                    }
                })
    }
}
