/*
 * Full-screen dialog that downloads a PDF from a URL passed in its arguments and then shows it in
 * a PDFView. newInstance stores the URL under the pdf_url key. afterCreate asks for storage read
 * and write permissions and starts downloadPDF only when both are granted. downloadPDF works out
 * the local file path, stores it in the path field, shows a progress dialog and starts a
 * FileDownloader task. The listener's completed callback reads path back to render the file, and
 * error only closes the dialog.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.annotation.ColorRes

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.github.barteksc.pdfviewer.PDFView
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.tamsiree.rxkit.RxFileTool
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

class ReadPDFDialogFragment(
    private val layoutId: Int = R.layout.fragment_dialog_read_pdf,
    @ColorRes private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = false
) : BaseFullScreenDialogFragment() {

    /**
     * The subfolder is joined directly onto the SD card path, so no separator is added between the
     * two here.
     */
    var FileLoad: String = "smxy/"
    /**
     * Set by downloadPDF before the task starts and read by the completed callback, so both refer
     * to the same file.
     */
    var path:String =""
    companion object {
        private const val PDF_URL: String = "pdf_url"
        val TAG: String = ReadPDFDialogFragment::class.java.simpleName

        /**
         * Stores the URL in the arguments bundle, which the system keeps when it recreates the
         * fragment; downloadPDF reads it from there.
         */
        @JvmStatic
        fun newInstance(url: String): ReadPDFDialogFragment {
            val args = Bundle()
            args.putString(PDF_URL, url)
            val fragment = ReadPDFDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val progress by lazy {
        MaterialDialog(requireActivity())
            .cancelable(true)
            .message(R.string.one_moment_please)
    }

    override fun getLayoutId() = layoutId

    override fun getStatusBarColor() = statusBarColor
    override fun isImmersionBarEnabled() = isImmersionBarEnabled

    override fun setTitleBar(): View = View(requireActivity())

    override fun afterCreate(savedInstanceState: Bundle?) {
        val rxPermissions = RxPermissions(this)
        // requestEachCombined emits one combined result, which is granted only when both
        // permissions are granted; if either is denied, only a toast asks the user to enable them.
        rxPermissions.requestEachCombined(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
            .subscribe {
                when {
                    it.granted -> {
                        downloadPDF()
                    }
                    else -> {
                        ToastUtil.show("打开读写权限")
                    }
                }
            }
    }

    private fun downloadPDF() {
        progress.show()
        // The URL argument is required: a fragment made without newInstance, or with no URL,
        // throws here.
        val url = arguments?.getString(PDF_URL)!!

        // Saved as "bg" + the last segment of the URL under the download folder
        val s = url.split("/")
        // Example: a URL ending in /files/report.pdf gives "report.pdf" as its last segment, so
        // the file goes to the SD card path plus "smxy/bgreport.pdf".
        path = RxFileTool.getSDCardPath() + FileLoad+"bg"+ s[s.size-1]
        Log.d("保存路径",path)
        FileDownloader.getImpl().create(url)
            .setPath(path)
            .setListener(object : FileDownloadListener() {
                // FileDownloadListener needs every callback overridden; completed and error are
                // the only ones that do anything.
                override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                }

                override fun connected(
                    task: BaseDownloadTask?,
                    etag: String?,
                    isContinue: Boolean,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                }

                override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                }

                override fun blockComplete(task: BaseDownloadTask?) {
                }

                override fun retry(
                    task: BaseDownloadTask?,
                    ex: Throwable?,
                    retryingTimes: Int,
                    soFarBytes: Int
                ) {
                }

                override fun completed(task: BaseDownloadTask) {
                    progress.dismiss()
                    val file = File(path)
                    // The URI points at the path the task wrote to. If the fragment's view is
                    // already gone, the callback returns without rendering; otherwise the PDF
                    // opens on its first page with swiping enabled.
                    val uri = Uri.fromFile(file)
                    (view ?: return).findViewById<PDFView>(R.id.pdfView).fromUri(uri)
                        .defaultPage(0)
                        .enableSwipe(true)
                        .load()
                }

                override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    // On a failed download the dialog closes but no message is shown, and the PDF
                    // view stays empty.
                    progress.dismiss()
                }

                override fun warn(task: BaseDownloadTask) {
                }
            }).start()
    }


}
