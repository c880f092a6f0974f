/*
 * Binds MyPoiItem place entries to item_timely_search rows: a title line and an address line built
 * by joining province, city, business area and snippet.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import android.util.Log

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.other.AmapListPoiItem

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SearchRecordAdapter(data: MutableList<AmapListPoiItem.MyPoiItem>) : BaseQuickAdapter<AmapListPoiItem.MyPoiItem, BaseViewHolder>(R.layout.item_timely_search, data) {
    override fun convert(viewHolder: BaseViewHolder, item: AmapListPoiItem.MyPoiItem) {

        // Writes the fields that make up the address line to the debug log each time a row is
        // bound.
        Log.d("我是条目", "cityName${item.cityName}---snippet${item.snippet}---provinceName${item.provinceName}---distance${item.distance}---businessArea${item.businessArea}---")
        //标题
        viewHolder.setText(R.id.tv_title, item.title)

        // When city equals province, as for a city that is its own province, the name is written
        // once: province + businessArea + snippet. Otherwise, city goes between province and
        // businessArea.
        if (item.cityName == item.provinceName) {
            viewHolder.setText(R.id.tv_place_name, item.provinceName + item.businessArea + item.snippet)
        } else {
            viewHolder.setText(R.id.tv_place_name, item.provinceName + item.cityName + item.businessArea + item.snippet)
        }

    }
}
