/*
 * Lists AMap POI search results in item_map_search rows. It logs each bound item's fields at debug
 * level, then shows its title and an assembled address.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import android.util.Log

import cn.brinotor.zzphe.mobile.doctor.R

import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MapSearchAdapter(arrayList: MutableList<PoiItem>): BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_map_search,arrayList){
    override fun convert(viewHolder: BaseViewHolder, item: PoiItem) {

        Log.d("我是条目", "cityName" + item.cityName + "---snippet" +
                item.snippet + "---provinceName" + item.getProvinceName() + "---distance"
                + item.getDistance() + "---businessArea" + item.getBusinessArea() + "---")
        viewHolder.setText(io.rong.imkit.R.id.tv_title,item.title)
        // When the city name equals the province name, the city is left out so it is not repeated.
        // Otherwise the address joins province, city, business area and snippet.
        if (item.cityName == item.provinceName) {
            viewHolder.setText(R.id.tv_place_name,item.provinceName+item.businessArea+item.snippet)
        } else {
            viewHolder.setText(R.id.tv_place_name,item.provinceName+item.cityName+item.businessArea+item.snippet)
        }
    }
}
