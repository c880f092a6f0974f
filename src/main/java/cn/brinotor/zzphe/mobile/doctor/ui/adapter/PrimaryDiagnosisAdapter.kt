/*
 * Binds MapDic dictionary entries to item_choose_hospital rows, showing dataName as the diagnosis
 * name and a right arrow. The arrow's visibility depends only on the length of dataCode.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import android.view.View
import android.widget.ImageView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.MapDic

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 初步诊断
 *
 */

class PrimaryDiagnosisAdapter(data: MutableList<MapDic.ContentBean.DataBean>) : BaseQuickAdapter<MapDic.ContentBean.DataBean, BaseViewHolder>(R.layout.item_choose_hospital, data) {

    /**
     * dataCode is read without a null check, so every entry needs a code.
     */
    override fun convert(viewHolder: BaseViewHolder, item: MapDic.ContentBean.DataBean) {
        //编码不超过两位时显示箭头
        val ivCheckedState = viewHolder.getView<ImageView>(R.id.iv_checked_state)
        // A code of three or more characters hides the arrow; for example, "01" shows it and
        // "0101" does not. The image is set in both branches, so a recycled row shows the same
        // icon.
        if (item.dataCode.length > 2) {
            ivCheckedState.setImageResource(R.mipmap.ic_me_right_arrow_gray_blue)
            ivCheckedState.visibility = View.GONE
        } else {
            ivCheckedState.setImageResource(R.mipmap.ic_me_right_arrow_gray_blue)
            ivCheckedState.visibility = View.VISIBLE
        }
        //诊断名
        viewHolder.setText(R.id.tv_name, item.dataName)

    }
}
