/*
 * Shows map sidebar entries in item_car_list rows and filters them by search text at bind time.
 * convert picks a display name from the entry's state, writes it to msg_name and hands it to
 * checkDisplay. checkDisplay then shows or collapses ll_item.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.MapSidebarListData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MapCarListAdapter(data: ArrayList<MapSidebarListData>?) : BaseQuickAdapter<MapSidebarListData, BaseViewHolder>(R.layout.item_car_list, data) {
    override fun convert(helper: BaseViewHolder, item: MapSidebarListData) {
        val mState = item.getState()
        val mSearchContent = item.getSearchContent()
        val itemView = helper.getView<LinearLayout>(R.id.ll_item)

        var myName: String
        // State 0 puts stName and name on separate lines. State 1 uses stName alone and falls back
        // to "异常数据" when it is empty. Any other state uses name.
        if (mState==0) {
            myName = item.getStName() + " \n " + item.getName()
            checkDisplay(mSearchContent, myName, itemView)
            helper.setText(R.id.msg_name, myName)
        } else if (mState==1) {
            // With a null stName, this branch sets neither the text nor the visibility.
            if (item.getStName() != null) {
                myName = item.stName
                if (TextUtils.isEmpty(myName)) {
                    myName = "异常数据"
                }
                checkDisplay(mSearchContent, myName, itemView)
                helper.setText(R.id.msg_name, myName)
            }
        } else {
            myName = item.name
            checkDisplay(mSearchContent, myName, itemView)
            helper.setText(R.id.msg_name, item.getName())
        }

    }

    private fun checkDisplay(mSearchContent: String?, myName: String, itemView: LinearLayout) {
        if (TextUtils.isEmpty(mSearchContent)) {
            itemView.visibility = View.VISIBLE
        } else {
            // The !! holds because TextUtils.isEmpty is true for null. The match is a
            // case-sensitive substring test: a search for "A1" keeps "A12" visible and hides "B2".
            val status = myName.contains(mSearchContent!!)
            if (status) {
                itemView.visibility = View.VISIBLE
            } else {
                itemView.visibility = View.GONE
            }
        }
    }
}
