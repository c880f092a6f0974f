/*
 * Shows the signed-in user's profile from a JSON record cached under "user_info" and lets the user
 * change their avatar, name, password, gender, contacts and specialty, or log out. The shared
 * field userBean is set by loadUser and read by the dictionary observer in getDic, which turns the
 * post and title codes into display names. Apollo events connect the pieces: "RE_USER" repaints
 * the profile, and "app_login_successful" (which loadUser emits when the cache has no content)
 * triggers getDic. Changing the avatar takes two activity results in a row: the picker (205) leads
 * to the crop screen (280), whose output file is uploaded and then the avatar is loaded again.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.my

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.View

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.CkHeadBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapDic
import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.view.CustomDialog
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.MyLoad
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import config.FlavorConfig

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_personal_center.*

import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

//个人信息
class PersonalCenterFragment(private val layoutId: Int = R.layout.fragment_personal_center) : BaseFragment() {
    /**
     * Returns the constructor argument, which defaults to the personal-center layout, so a caller
     * can supply another layout.
     */
    override fun getLayoutId(): Int = layoutId
    companion object {
        val TAG: String = PersonalCenterFragment::class.java.simpleName
        val IS_SHOW_STATUS_BAR = "is_show_status_bar"

        /**
         * Stores the status-bar flag in the arguments under IS_SHOW_STATUS_BAR. Nothing in this
         * class reads it back.
         */
        fun newInstance(isShowStatusBar: Boolean): PersonalCenterFragment {
            val args = Bundle()
            val fragment = PersonalCenterFragment()
            fragment.arguments = args
            args.putBoolean(IS_SHOW_STATUS_BAR, isShowStatusBar)
            return fragment
        }
    }

    /**
     * Request code for the Matisse picker. The crop step uses the literal 280, and
     * onActivityResult tells the two apart by these codes.
     */
    val REQUEST_CODE_CHOOSE = 205
    /**
     * Set by startPhotoZoom just before the crop activity starts, and read when the 280 result
     * arrives, because the crop writes to this file instead of returning data.
     */
    var uriClipUri: Uri? = null
    /**
     * Holds the last profile parsed by loadUser. The getDic callbacks return early while it or its
     * content is null.
     */
    var userBean: UserInfoBean? = null

    /**
     * Repaints the labels from the event's bean without updating userBean or the cache, so a later
     * getDic result still maps codes from the older userBean.
     */
    @Receive("RE_USER")
    fun ReUser(userBean: UserInfoBean) {
        initView(userBean)
    }

    /**
     * getDic subscribes before loadUser sets userBean. A dictionary result that is delivered while
     * userBean is still null is dropped by its guard.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        getDic()
        loadUser()
        getUserHead()
    }

    /**
     * Gson returns null for an empty string, so a missing cache entry, like a record without
     * content, emits "app_login_successful" instead of painting the view.
     */
    @Receive("RE_USER")
    fun loadUser() {
        val userInfoString = SpUtil.getString("user_info", "")
        val bean: UserInfoBean? = Gson().fromJson(userInfoString, UserInfoBean::class.java)//缓存获取用户信息
        userBean=bean
        if (bean != null) {
            if (bean.content != null) {
                initView(userBean)
            } else {
                Apollo.emit("app_login_successful")
            }
        } else {
            Apollo.emit("app_login_successful")
        }
    }

    /**
     * Reads only the first entry of content.data. A gender of "MALE" shows 男, and any other value,
     * including null, shows 女.
     */
    private fun initView(userBean: UserInfoBean?) {
        tv_pr_name.text = userBean!!.content.data[0].name
        tv_gender.text = if (userBean.content.data[0].gender == "MALE") "男" else "女"
        tv_pr_phone.text = userBean.content.data[0].phone
        tv_per_org.text = userBean.content.data[0].org.orgName
        tv_per_no.text = userBean.content.data[0].jobNumber
        tv_per_department.text = userBean.content.data[0].department.name
        tv_per_skill.text = userBean.content.data[0].speciality
    }

    /**
     * The bound numeric id has no branch in the when below, so it lands in the empty else.
     */
    @OnClick(R.id.tv_per_name, R.id.tv_per_gender, R.id.tv_per_psd, 2131298552, R.id.tv_logout,
            R.id.home_per_head, R.id.lay_contacts, R.id.ll_special_skill, R.id.lay_help)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_per_psd -> PsdCkDialogFragment.newInstance("密码修改").show(childFragmentManager, TAG)//密码修改
            R.id.tv_per_name -> NameCkDialogFragment.newInstance("姓名修改").show(childFragmentManager, TAG)//姓名修改
            R.id.home_per_head -> CkHead()//头像修改
            R.id.lay_contacts -> ContactsFragment.newInstance("联系人").show(childFragmentManager, TAG)//联系人
            R.id.lay_help -> ToastUtil.show("帮助中心")
            R.id.ll_special_skill -> ExpertiseModificationInterfaceDialogFragment.newInstance().show(childFragmentManager, TAG)//修改个人专业能力
            // Logging out shows a toast and calls AppAccountUtil.reRegister with the host activity
            // before emitting "MQTT_DIS".
            R.id.tv_logout -> {
                saveUserData()
                Apollo.emit("MQTT_DIS")
            }
            // Passes the gender label's current text and iGenderBack to the dialog. Any chosen
            // result comes back through that callback object.
            R.id.tv_per_gender -> {
                val context: Context? = activity
                val s = tv_gender.text.toString()
                val dailog = CustomDialog(context, s, iGenderBack)
                dailog.show()
            }
            else -> {
            }
        }
    }

    private fun saveUserData() {
        ToastUtil.show("退出成功，请重新登录！")
        AppAccountUtil.reRegister(requireActivity())
    }

    /**
     * Opens the picker for a single image without the camera button. The choice comes back to
     * onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private fun CkHead() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .capture(false) //true 使用相机，false 不使用
                .captureStrategy(CaptureStrategy(true, "cn.brinotor.zzphe.mobile.doctor.FileProvider"))
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(MyLoad())
                .forResult(REQUEST_CODE_CHOOSE)
    }

    /**
     * Any result other than RESULT_OK for either code is ignored, so cancelling the picker or the
     * crop leaves the avatar unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // maxSelectable(1) limits the list to one entry, so index 0 is the picked image.
            val list = Matisse.obtainResult(data)
            this.startPhotoZoom(list[0])
        } else if (requestCode == 280 && resultCode == Activity.RESULT_OK) {
            loadFile(uriClipUri)
        }
    }

    /**
     * Sends the cropped file through ckHead. On Common.SUCCESS it reloads the avatar, otherwise it
     * shows the server's msg. Errors are only logged.
     */
    private fun loadFile(uri: Uri?) {
        L.e("头像上传》》》", uri.toString())
        bind(dataLayer!!.commonDataSource!!.ckHead(L.uriToFile(uri, requireContext())))
                .subscribe(object : Observer<CkHeadBean> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(mResult: CkHeadBean) {
                        if (Common.SUCCESS == mResult.code) {
                            ToastUtil.show("修改成功")
                            getUserHead()
                        } else {
                            ToastUtil.show(mResult.msg.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        L.e("头像上传》》》onError", e.toString())
                    }

                    override fun onComplete() {
                        L.e("头像上传》》》onComplete", "onComplete")
                    }
                })
        // Subscribed right after the upload call rather than in its callbacks, so this request
        // does not wait for the upload or depend on its outcome. It takes accountId and id from
        // AppAccountUtil's user info, not from userBean.
        bind(dataLayer!!.commonDataSource!!.ReRyInfo(
                AppAccountUtil.getUserInfo().content.data[0].accountId.toString(), "",
                AppAccountUtil.getUserInfo().content.data[0].id.toString()))
                .subscribe(PersonalCenterFragmentLoadFileClosure2())
    }

    /**
     * Returns null for a null or empty path and also when any exception occurs. The array is sized
     * by available(), and Base64.DEFAULT breaks the output into lines.
     */
    fun imageToBase64(path: String?): String? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        var `is`: InputStream? = null
        var data: ByteArray? = null
        var result: String? = null
        try {
            `is` = FileInputStream(path)
            //创建一个字符流大小的数组。
            data = ByteArray(`is`.available())
            //写入数组
            `is`.read(data)
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (null != `is`) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        return result
    }

    /**
     * Asks for a 1:1 crop scaled to 200×200 JPEG. With return-data false, the image is expected in
     * the EXTRA_OUTPUT file rather than in the result intent.
     */
    private fun startPhotoZoom(uri: Uri) {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true")
        // aspectX,aspectY 是宽高的比例
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 200)
        intent.putExtra("outputY", 200)
        //设置临时存储路径
        val externalStorageDirectory = Environment.getExternalStorageDirectory()//获取跟目录
        val uri1 = Uri.parse("file:///" + externalStorageDirectory.path + "/clip.jpg")
        uriClipUri = uri1
        //将剪切得到的图片输出
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri1)
        intent.putExtra("return-data", false)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true)
        startActivityForResult(intent, 280)
    }

    /**
     * Fills {id} with the first user entry's id and appends the saved token. Memory and disk
     * caching are both off, so a freshly uploaded avatar is fetched again instead of showing a
     * stale copy. A failed load shows the default head icon.
     */
    private fun getUserHead() {
        val HEADPATH = FlavorConfig.BASE_URL + "zzphe-service-mgt-user/users/{id}/image?access_token=" + SpUtil.getString("app_token")
        val h = HEADPATH.replace("{id}", AppAccountUtil.getUserInfo().content.data[0].id.toString())
        Glide.with(requireActivity())
                .load(h)
                .error(R.mipmap.icon_per_head_home)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(home_per_head)
        // the access token is left out of the log
        L.e("个人中心》》》", h.substringBefore("?access_token="))
    }

    //dialogBack
    var iGenderBack: CustomDialog.IGenderBack = PersonalCenterFragmentIGenderBackClosure(this)

    /**
     * Runs at start-up and again on each "app_login_successful" event, so the post and title
     * labels are refreshed after a login.
     */
    @Receive("app_login_successful")
    fun getDic() {
        bind(dataLayer!!.commonDataSource!!.getDic("true"))
                .subscribe( object : Observer<MapDic> {
                    override fun onSubscribe(d: Disposable) {
                    }
                    override fun onNext(bean: MapDic) {
                        // Skips the whole result while no profile is loaded, because the lookups
                        // below dereference userBean.
                        if (userBean?.content == null) return
                        if (Common.SUCCESS == bean.code) {
                            // Every matching UserPostCode entry overwrites the label, so the last
                            // match in the list is the one shown.
                            for (i in 0 until bean.content.data.size) {
                                if (bean.content.data[i].dictCode == "UserPostCode") {
                                    if (bean.content.data[i].dataCode == userBean!!.content.data[0].post) {
                                        tv_per_post.text = bean.content.data[i].dataName
                                    }
                                }
                            }
                            for (i in 0 until bean.content.data.size) {
                                if (bean.content.data[i].dictCode == "UserTitleCode") {
                                    // title may hold several comma-separated codes, and only the
                                    // first is looked up. For example, "A,B" is matched as "A".
                                    if (bean.content.data[i].dataCode == userBean!!.content.data[0].title.split(",")[0]) {
                                        tv_per_role.text = bean.content.data[i].dataName
                                    }
                                }
                            }
                        } else {
                            // A non-success code shows the raw post and title codes from the
                            // cached record instead of dictionary names. onError does the same
                            // below.
                            tv_per_role.text = userBean!!.content.data[0].post
                            tv_per_post.text = userBean!!.content.data[0].title
                        }
                    }
                    override fun onError(e: Throwable) {
                        if (userBean?.content == null) return
                        tv_per_role.text = userBean!!.content.data[0].post
                        tv_per_post.text = userBean!!.content.data[0].title
                    }
                    override fun onComplete() {
                    }
                })
    }

    /**
     * Built on first access with requireContext, so that first access has to happen while the
     * fragment is attached. The user can cancel it.
     */
    internal val progress: MaterialDialog by lazy {
        MaterialDialog(requireContext())
                .cancelable(true)
                .message(res = R.string.one_moment_please)
    }
}
