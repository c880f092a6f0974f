/*
 * Downloads an ultrasound report file and renders it in a PDFView. On creation it requests storage
 * read and write permission, and only after the grant does it fetch report details by the id in
 * its arguments. The first record's pictureUrls is preferred, with videoUrls as the fallback, and
 * the chosen URL is downloaded to a path on the SD card. That path is kept in a field so the
 * download's completed callback can load the same file into the viewer. A lazily built progress
 * dialog is shown while the download runs and dismissed on completion or error.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.UltrasoundReportDetailsResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.github.barteksc.pdfviewer.PDFView
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.lorsalix.capa.CapaLayout
import com.tamsiree.rxkit.RxFileTool
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File

class UltrasoundReportDetailDialogFragment(
    private val layoutId: Int = R.layout.fragment_dialog_ultrasound_report_detail,
    private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {
    override fun getLayoutId(): Int = layoutId
    override fun getStatusBarColor(): Int = statusBarColor
    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled
    override fun setTitleBar(): View = requireView().findViewById(R.id.toolbar)
    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
    }

    /**
     * This directory segment is appended to the SD card path, and its trailing slash lets the file
     * name follow directly.
     */
    var FileLoad = "smxy/"
    /**
     * downloadPDF sets this before starting the download, and the completed callback reads it back
     * to open the file.
     */
    var path: String = ""
    /**
     * Being lazy, the dialog calls requireActivity only on its first use, after the fragment is
     * attached. Dismissing it does not stop the download.
     */
    private val progress by lazy {
        MaterialDialog(requireActivity())
            .cancelable(true)
            .message(R.string.one_moment_please)
    }

    private fun initView() {
        initToolbar()
        // The loading state covers the screen during the permission prompt and the request that
        // follows.
        requireView().findViewById<CapaLayout>(R.id.state_layout).toLoad()
        val rxPermissions = RxPermissions(this)
        // requestEachCombined emits a single combined result, which is granted only when both
        // permissions are granted.
        rxPermissions
            .requestEachCombined(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe { permission ->
                if (permission.granted) {
                    initData()
                } else {
                    requireView().findViewById<CapaLayout>(R.id.state_layout).toError()
                    ToastUtil.show("打开读写权限")
                }
            }

    }

    private fun initData() {
        val dataId = requireArguments().getString(DATA_ID, "")
        val ultrasoundReportDetailsResultObservable =
            dataLayer!!.commonDataSource!!.getUltrasoundReportDetails(dataId)
        bind(ultrasoundReportDetailsResultObservable)
            .subscribe(object : Observer<UltrasoundReportDetailsResult> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(ultrasoundReportDetailsResult: UltrasoundReportDetailsResult) {
                    if (Common.SUCCESS == ultrasoundReportDetailsResult.code) {
                        // The empty check guards the data[0] reads below.
                        if (!ultrasoundReportDetailsResult.content.data.isNullOrEmpty()) {
                            requireView().findViewById<CapaLayout>(R.id.state_layout).toContent()
                            val url = ultrasoundReportDetailsResult.content.data[0].pictureUrls
                            val url2 = ultrasoundReportDetailsResult.content.data[0].videoUrls
                            // pictureUrls wins whenever it is non-empty; videoUrls is downloaded
                            // only when pictureUrls is empty, and both go through the same PDF
                            // path.
                            if (!TextUtils.isEmpty(url)) {
                                downloadPDF(url)
                            } else if (!TextUtils.isEmpty(url2)) {
                                downloadPDF(url2)
                            } else {
                                ToastUtil.show("不存在超声报告")
                                // With neither URL present, the empty state is shown and no
                                // download starts.
                                requireView().findViewById<CapaLayout>(R.id.state_layout).toEmpty()
                            }
                        } else {
                            requireView().findViewById<CapaLayout>(R.id.state_layout).toError()
                        }
                    } else {
                        requireView().findViewById<CapaLayout>(R.id.state_layout).toError()
                        ToastUtil.show(ultrasoundReportDetailsResult.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    requireView().findViewById<CapaLayout>(R.id.state_layout).toError()
                    ToastUtil.showNoNetwork()
                }

                // Nothing happens on completion because onNext has already set the final state.
                override fun onComplete() {}
            })
    }

    private fun downloadPDF(url: String) {
        progress.show()
        // The file name is the text after the last "/" with "bg" in front, so a URL ending in
        // /files/r.pdf saves to the SD card path plus smxy/bgr.pdf. A URL with no slash is used
        // whole.
        val urls = url.split("/")
        path = RxFileTool.getSDCardPath() + FileLoad +
                "bg${urls[urls.size - 1]}"
        Log.d("保存路径", path)
        FileDownloader.getImpl().create(url)
            .setPath(path)
            .setListener(object : FileDownloadListener() {
                override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    Log.d("超声进度", "pending")
                }

                override fun connected(
                    task: BaseDownloadTask?,
                    etag: String?,
                    isContinue: Boolean,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                    Log.d("超声进度", "connected")
                }

                override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    // Multiplying as Long keeps soFarBytes * 100 from overflowing Int on large
                    // files; 512 of 2048 bytes logs 25%.
                    Log.d("超声进度", "${soFarBytes * 100L / totalBytes}%")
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
                    // The dialog is dismissed before the view check, so it closes even if the
                    // fragment's view is already gone.
                    progress.dismiss()
                    // The callback can arrive after the view is destroyed, and requireView would
                    // then throw.
                    if (view == null) return
                    val file = File(path)
                    val uri = Uri.fromFile(file)
                    // The local file is loaded, starting at the first page with swiping enabled.
                    requireView().findViewById<PDFView>(R.id.pdfView).fromUri(uri).defaultPage(0)
                        .enableSwipe(true).load()
                }

                override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    Log.d("超声进度", "paused")
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    // A failed download only logs and closes the progress dialog; the state layout
                    // stays on content as set in onNext.
                    Log.d("超声进度", "error")
                    progress.dismiss()
                }

                override fun warn(task: BaseDownloadTask) {
                    Log.d("超声进度", "warn")
                }
            }).start()
    }

    private fun initToolbar() {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "超声报告详情")
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()
    }

    companion object {
        val TAG: String = UltrasoundReportDetailDialogFragment::class.java.simpleName
        val DATA_ID = "data_id"

        @JvmStatic
        fun newInstance(dataId: String): UltrasoundReportDetailDialogFragment =
            UltrasoundReportDetailDialogFragment().apply {
                // The id is stored under DATA_ID, the key initData reads back.
                arguments = Bundle().apply {
                    putString(DATA_ID, dataId)
                }
            }
    }
}
