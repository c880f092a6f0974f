/*
 * Turns each ECG time interval into one text line for an item_ecg_period row, formatting both
 * millisecond timestamps through DateUtil with the YYYY_MM_DD_HH_MM_SS pattern value.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.other.ECGTimeIntervalData
import cn.brinotor.zzphe.mobile.doctor.util.time.DateStyle
import cn.brinotor.zzphe.mobile.doctor.util.time.DateUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ECGPeriodAdapter(mData: MutableList<ECGTimeIntervalData>) : BaseQuickAdapter<ECGTimeIntervalData, BaseViewHolder>(R.layout.item_ecg_period, mData) {
    override fun convert(viewHolder: BaseViewHolder, item: ECGTimeIntervalData) {
        val startTime = DateUtil.TimeStamp2date(item.getStartTimeMills(), DateStyle.YYYY_MM_DD_HH_MM_SS.value)
        val endTime = DateUtil.TimeStamp2date(item.getEndTimeMills(), DateStyle.YYYY_MM_DD_HH_MM_SS.value)
        // The line reads start time, a run of dashes, end time, then 起 with the starting point and
        // 止 with the end point.
        viewHolder.setText(io.rong.imkit.R.id.tv_title, startTime + "-------" + endTime + "起" + item.getStartingPoint() + "止" + item.getEndPoint())
    }
}
