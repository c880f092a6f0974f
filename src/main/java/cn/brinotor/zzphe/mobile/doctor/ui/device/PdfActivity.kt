/*
 * Shows a server PDF. afterCreate builds a download URL from the "id" extra and the stored app
 * token, and downloadPDF saves the file under the SD card with FileDownloader. A progress dialog
 * opens when the download starts and closes on completion or error. The path is set before the
 * download starts and read in completed, which loads the file into the PDFView.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.net.Uri
import android.os.Bundle
import android.util.Log

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.http.API
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.github.barteksc.pdfviewer.PDFView
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.tamsiree.rxkit.RxFileTool

import java.io.File

class PdfActivity(private val layoutId: Int = R.layout.fragment_pdf) : BaseActivity() {
    /**
     * This is joined straight onto the SD card path, so it must keep its trailing slash.
     */
    var FileLoad = "smxy/"
    var path = ""
    var id = ""

    /**
     * The dialog is created lazily on its first show in downloadPDF. The user can cancel it, but
     * nothing here links that to the download.
     */
    private val progress: MaterialDialog by lazy {
        MaterialDialog(this)
                .cancelable(true)
                .message(R.string.one_moment_please)
    }


    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        id = intent.getStringExtra("id")
        var downUrl = API.GET_PDF_DET + "?id=" + id + "&access_token=" + SpUtil.getString("app_token")
        // 日志中不输出 access_token
        L.e("下载地址》》", API.GET_PDF_DET + "?id=" + id)
        downloadPDF(downUrl)

    }

    /**
     * 下载PDF
     */
    private fun downloadPDF(url: String?) {
        progress.show()
        // The query is cut off before splitting, so the name is the last path segment. For
        // example, .../pdf/report.pdf?id=1 gives report.pdf.
        var len = url!!.substringBefore("?").split("/")
        // The millisecond prefix gives each view its own file, for example <millis>bgreport.pdf,
        // so repeated opens never overwrite an earlier copy.
        var fileName = System.currentTimeMillis().toString() + "bg" + len.get(len.size - 1)


        //文件名为 时间戳 + "bg" + 地址最后一段
        path = RxFileTool.getSDCardPath() + FileLoad + fileName
        //path为路径,若为xxx/xx/1.pdf，则最终保存的路径是SDPATH+xxx/xx/1.pdf

        Log.d("保存路径", path)
        var fd = FileDownloader.getImpl()
        fd.create(url)
                .setPath(path)
                .setListener(object : FileDownloadListener() {
                    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                        Log.d("超声进度", "pending")
                    }

                    override fun connected(task: BaseDownloadTask?, etag: String?, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {
                        Log.d("超声进度", "connected")
                    }


                    override fun progress(
                            task: BaseDownloadTask,
                            soFarBytes: Int,
                            totalBytes: Int
                    ) {
                        // The product is computed as a Long so soFarBytes*100 cannot overflow Int.
                        // For example, 512 of 2048 bytes logs 25%.
                        Log.d("超声进度", (soFarBytes.toLong() * 100 / totalBytes).toString() + "%")

                    }

                    override fun blockComplete(task: BaseDownloadTask?) {
                        Log.d("超声进度", "blockComplete")

                    }

                    override fun retry(
                            task: BaseDownloadTask?,
                            ex: Throwable?,
                            retryingTimes: Int,
                            soFarBytes: Int
                    ) {
                        Log.d("超声进度", "blockComplete")
                    }

                    override fun completed(task: BaseDownloadTask) {
                        progress.dismiss()
                        val file = File(path)
                        val uri = Uri.fromFile(file)

                        // The view loads from the saved path as a file URI and opens on page 0
                        // with swiping enabled.
                        findViewById<PDFView>(R.id.pdfView).fromUri(uri).defaultPage(0).enableSwipe(true).load()
                    }

                    override fun paused(
                            task: BaseDownloadTask,
                            soFarBytes: Int,
                            totalBytes: Int
                    ) {
                        Log.d("超声进度", "paused")

                    }

                    override fun error(
                            task: BaseDownloadTask,
                            e: Throwable
                    ) {
                        Log.d("超声进度", "error")
                        // On error only the dialog closes; the user sees no message and the viewer
                        // stays empty.
                        progress.dismiss()

                    }

                    override fun warn(task: BaseDownloadTask) {
                        Log.d("超声进度", "warn")
                    }
                }).start()
    }

    private fun initToolbar() {
        // Sets back navigation with a fixed title, then adjusts the title placement.
        findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "交接单查看")
        findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()
    }
}
