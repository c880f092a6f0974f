/*
 * Binds system messages to item_system_message rows with title, sender name, sent time and an
 * unread marker. The time is formatted by DateUtil using the YYYY_MM_DD_HH_MM_SS style. The marker
 * shows only while isRead is false.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.response.MessageListDataResult
import cn.brinotor.zzphe.mobile.doctor.util.time.DateStyle
import cn.brinotor.zzphe.mobile.doctor.util.time.DateUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 系统消息
 *
 */

class SystemMessageAdapter(data: MutableList<MessageListDataResult.ContentBean.DataBean>) : BaseQuickAdapter<MessageListDataResult.ContentBean.DataBean, BaseViewHolder>(R.layout.item_system_message, data) {

    /**
     * msg and msg.createBy are force-unwrapped. An entry missing either one throws a
     * NullPointerException while its row is being bound.
     */
    override fun convert(viewHolder: BaseViewHolder, item: MessageListDataResult.ContentBean.DataBean) {
        //标题
        viewHolder.setText(R.id.tv_title, item.msg!!.title)

        //发件人
        viewHolder.setText(R.id.tv_name, item.msg!!.createBy!!.name)

        //时间
        viewHolder.setText(R.id.tv_time, DateUtil.TimeStamp2date(item.sentTime, DateStyle.YYYY_MM_DD_HH_MM_SS.value))

        //未读标记
        viewHolder.setVisible(R.id.tv_message_status, !item.isRead)

    }
}
