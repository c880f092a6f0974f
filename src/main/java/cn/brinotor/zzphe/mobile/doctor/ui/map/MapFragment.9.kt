package cn.brinotor.zzphe.mobile.doctor.ui.map

import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.MapDic
import cn.brinotor.zzphe.mobile.doctor.bean.MapHosBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapMarkerBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapPerBean
import cn.brinotor.zzphe.mobile.doctor.bean.UnitsBean
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.LocationSource
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import config.FlavorConfig

// Helpers that search the hospital, practitioner, unit and dictionary lists and
// bind the matching details to the map views.
class MapFragment :BaseFragment(), LocationSource, AMapLocationListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, AMap.OnMarkerClickListener, AdapterView.OnItemClickListener{
    private var mMapAllHos: MapHosBean?=null
    private var mMapDic: MapDic?=null
    private var mUnitsBean: UnitsBean?=null
    private var mMapAllPer: MapMarkerBean?=null
    private var allpeBean: MapPerBean?=null
    private  fun getHospitalData(ids: String) {
        var dat: MapHosBean.ContentBean.DataBean?=null
        for (i in 0 until mMapAllHos!!.content.data.size){
            if (mMapAllHos!!.content.data[i].shortName==ids){
                dat= mMapAllHos!!.content.data[i]
            }
        }

        view!!.findViewById<LinearLayout>(R.id.re_map_hos_layout).visibility= View.VISIBLE
        view!!.findViewById<TextView>(R.id.map_pop_hosname).text = dat!!.shortName
        view!!.findViewById<TextView>(R.id.map_pop_hosaddress).text= dat.location.address.text
        view!!.findViewById<TextView>(R.id.map_pop_hosphone).text = "---"
        view!!.findViewById<TextView>(R.id.map_pop_hosjj).text = "简介：---"
        if (dat.imageUrl!=null&&dat.imageUrl!="null"){
            Glide.with(requireActivity()).load(dat.imageUrl).into(view!!.findViewById<ImageView>(R.id.map_pop_hospic))
        }else{
            view!!.findViewById<ImageView>(R.id.map_pop_hospic).setImageResource(R.mipmap.icon_hos_pic)
        }
        view!!.findViewById<TextView>(R.id.map_pop_hosphone).setOnClickListener(MapFragmentGetHospitalDataClosure)
    }
    internal fun getPos(tit: String): String {
        var ti: String =""
        if (mMapDic==null)return ti
        for (i in 0 until mMapDic!!.content.data.size){
            if (mMapDic!!.content.data[i].dictCode=="UserPostCode"){
                if (mMapDic!!.content.data[i].dataCode==tit){
                    ti = mMapDic!!.content.data[i].dataName
                }
            }
        }
        return ti
    }
    private  fun getPerData(ids: String) {
        var dat: MapMarkerBean.ContentBean.DataBean?=null
        for (i in 0 until mMapAllPer!!.content.data.size){
            if (mMapAllPer!!.content.data[i].name==ids){
                dat= mMapAllPer!!.content.data[i]
            }
        }
        bind(dataLayer!!.commonDataSource!!.getMapPer(dat!!.departmentId,dat.userId.toString())).subscribe(MapFragmentGetPerDataClosure(this))
        var ss=FlavorConfig.BASE_URL +"zzphe-service-mgt-user/users/{id}/image?access_token=" + SpUtil.getString("app_token")
        ss=ss.replace("{id}", getIdc(dat.userId.toString()))
        Glide.with(requireActivity())
            .load(ss)
            .error(R.mipmap.icon_per_head_home)
            .skipMemoryCache(true)//不做内存缓存
            .diskCacheStrategy(DiskCacheStrategy.NONE)//不做硬盘缓存
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(view!!.findViewById<ImageView>(R.id.map_per_head))
    }

    private fun getIdc(idd: String): String {
        var s1=""
        for (i in 0 until allpeBean!!.content.data.size){
            if (allpeBean!!.content.data[i].accountId.toString()==idd){
                s1= allpeBean!!.content.data[i].id.toString()
            }
        }
        return s1
    }
    private fun getSinIdc(idd: String): String {
        var s1=""
        for (i in 0 until mUnitsBean!!.content.data.size){
            if (mUnitsBean!!.content.data[i].acctId.toString()==idd){
                s1= mUnitsBean!!.content.data[i].userId.toString()
            }
        }
        return s1
    }
}
