package cn.brinotor.zzphe.mobile.doctor.ui.intercom

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.ImTopGroupBean
import cn.brinotor.zzphe.mobile.doctor.bean.RyGrUsBean
import cn.brinotor.zzphe.mobile.doctor.bean.RyTopBean
import cn.brinotor.zzphe.mobile.doctor.bean.RyUsBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.KotlinPagerAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.lorsalix.apollo.core.annotations.Receive

import config.FlavorConfig

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.rong.imkit.RongIM
import io.rong.imkit.manager.AudioPlayManager
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.HQVoiceMessage

class IntercomFragment constructor(layoutId: Int = R.layout.fragment_intercom) : BaseFragment(), View.OnClickListener {
    companion object {
        val TAG = IntercomFragment::class.java.simpleName
    }

    private var mTaba: ImTemFragment? = null
    private var mTabb: ImFixedFragment? = null
    private var topState = false
    private var lsit: List<Fragment> = emptyList()
    private lateinit var playUserId: String
    private var layoutId: Int = 0

    override fun getLayoutId(): Int {
        return this.layoutId
    }

    init {
        this.layoutId = layoutId
        this.playUserId = ""
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_cancel_top).setOnClickListener(this)
        initFragTab()
        requireView().findViewById<LinearLayout>(R.id.top_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val groupId = SpUtil.getString("rong_group_id")
                val groupName = SpUtil.getString("rong_group_name")
                if (!TextUtils.isEmpty(groupId)) {
                    RongIM.getInstance()
                        .startConversation(
                            requireActivity(),
                            Conversation.ConversationType.GROUP,
                            groupId,
                            groupName
                        )
                }
            }
        })
    }

    private fun initFragTab() {
        mTaba = ImTemFragment()
        mTabb = ImFixedFragment()

        lsit = listOf<Fragment>(mTaba!!, mTabb!!)
        requireView().findViewById<ViewPager>(R.id.im_vip).setAdapter(KotlinPagerAdapter(lsit, requireActivity().supportFragmentManager))
        requireView().findViewById<TabLayout>(R.id.tb_im_table).setupWithViewPager(requireView().findViewById(R.id.im_vip))

        initTab()
        getTopGroup()
    }

    private fun initTab() {
        requireView().findViewById<TabLayout>(R.id.tb_im_table).getTabAt(0)?.setText("消息列表")
        requireView().findViewById<TabLayout>(R.id.tb_im_table).getTabAt(1)?.setText("对讲通讯录")
    }


    @Receive(value = ["RY_TOP_REF"])
    fun reTop() {
        getTopGroup()
    }

    @Receive(value = ["rrongyun_top"])
    fun ryToTop(p2: RyTopBean) {
        //置顶对话
        topState = true
        requireView().findViewById<LinearLayout>(R.id.top_layout).setVisibility(View.VISIBLE)
        requireView().findViewById<TextView>(R.id.ry_top_time).setText(L.getHm(p2.time))
        playUserId = p2.trId
        L.setTrId(p2.trId)
        getHead(p2)
    }

    @Receive(value = ["rrongyun_top_cel"])
    fun ryToTopCel() {
        topState = false
        playUserId = ""
        requireView().findViewById<LinearLayout>(R.id.top_layout).setVisibility(View.GONE)
        L.setTrId("")
        SpUtil.saveOrUpdate("rong_group_id", "")
        SpUtil.saveOrUpdate("rong_group_name", "")
    }

    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<TextView>(R.id.tv_cancel_top) -> {
            }
        }

    }


    @Receive(value = ["im_msg_new_t"])
    fun newMsgCon(p0: Message) {
        requireView().findViewById<TextView>(R.id.ry_top_time).setText(L.getHm(System.currentTimeMillis()))
        if (topState && playUserId == p0.targetId) {
            //对话框打开状态
            RongIMClient.getInstance().clearMessagesUnreadStatus(p0.conversationType, p0.targetId, System.currentTimeMillis(), object : RongIMClient.OperationCallback() {
                override fun onSuccess() {
                    L.e("未读成功》》", "未读成功")
                }

                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    L.e("未读失败》》", "未读失败")
                }
            })
        }

        if (topState && playUserId == p0.targetId && p0.objectName == "RC:HQVCMsg") {
            // Download the voice message of the pinned conversation and play it
            RongIM.getInstance().downloadMediaMessage(p0, object : IRongCallback.IDownloadMediaMessageCallback {
                override fun onSuccess(message: Message) {
                    val content = message.content as HQVoiceMessage
                    AudioPlayManager.getInstance().startPlay(requireContext(), content.localPath, AudioPlayListener(this@IntercomFragment))
                }

                override fun onProgress(message: Message, progress: Int) {
                }

                override fun onError(message: Message, code: RongIMClient.ErrorCode) {
                }

                override fun onCanceled(message: Message) {
                }
            })
        }
    }


    private fun getHead(p2: RyTopBean) {
        if (p2.type == "1") {
            bind(dataLayer!!.commonDataSource!!.getGrRyInfo(p2.trId)).subscribe(object : Observer<RyGrUsBean> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(tokenResult: RyGrUsBean) {
                    if (Common.SUCCESS == tokenResult.code) {
                        requireView().findViewById<TextView>(R.id.ry_top_name).setText(tokenResult.content.data.get(0).name)
                        requireView().findViewById<ImageView>(R.id.ry_top_img).setImageResource(R.mipmap.icon_temp_gd)
                        SpUtil.saveOrUpdate("rong_group_id", tokenResult.content.data.get(0).groupId)
                        SpUtil.saveOrUpdate("rong_group_name", tokenResult.content.data.get(0).name)

                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

            })

        } else {
            bind(dataLayer!!.commonDataSource!!.getRyInfo(p2.trId)).subscribe(object : Observer<RyUsBean> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(tokenResult: RyUsBean) {
                    if (Common.SUCCESS == tokenResult.code) {
                        requireView().findViewById<TextView>(R.id.ry_top_name).setText(tokenResult.content.data.get(0).ryName)
                        val ss = FlavorConfig.BASE_URL + "zzphe-service-mgt-user/users/{id}/image?access_token=" + SpUtil.getString("app_token")
                        var ss2: String = ss.replace("{id}", tokenResult.content.data.get(0).ryPortrait)
                        Glide.with(requireActivity()).load(ss2).error(R.mipmap.icon_per_head_home).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).apply(RequestOptions.bitmapTransform(
                                CircleCrop()
                            ))
                            .into(requireView().findViewById(R.id.ry_top_img))
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

            })
        }
    }

    fun getTopGroup() {
        L.e("刷新》》", "刷新")
        Handler().postDelayed(Runnable { //执行的代码
            bind(dataLayer!!.commonDataSource!!.getTopList(AppAccountUtil.getUserInfo().content.data.get(0).accountId.toString(), "固定分组")).subscribe(object : Observer<ImTopGroupBean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(orgCarResult: ImTopGroupBean) {
                    if (Common.SUCCESS == orgCarResult.getCode()) {
                        if (null != orgCarResult.content) {
                            if (null != orgCarResult.content.data) {
                                if (orgCarResult.content.data.size > 0) {
                                    if (null != orgCarResult.content.data.get(0).topTeam) {
                                        var p2 = RyTopBean()
                                        p2.time = System.currentTimeMillis()
                                        p2.type = "1"
                                        p2.trId = orgCarResult.content.data.get(0).topTeam.groupId
                                        ryToTop(p2)
                                    } else {
                                        ryToTopCel()
                                    }
                                } else {
                                    ryToTopCel()
                                }
                            } else {
                                ryToTopCel()
                            }
                        } else {
                            ryToTopCel()
                        }
                    } else {
                        ryToTopCel()
                        ToastUtil.show(orgCarResult.getMsg())
                    }
                }

                override fun onError(e: Throwable) {
                    ryToTopCel()
                }

                override fun onComplete() {

                }

            })
        }, 1000) //延迟的时间
    }
}
