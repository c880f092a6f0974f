/*
 * Binds each medical-record entry of a patient-information list to an item_patient_information
 * row. BaseQuickAdapter calls convert for each row it binds. Text fields come from the entry's
 * person, and two views are shown or hidden by entry flags. The avatar is loaded through Glide,
 * using the token stored under "app_token" in SpUtil.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.response.PatientInformationListResult
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 患者信息界面适配器
 *
 */

class PatientInformationAdapter(data: MutableList<PatientInformationListResult.ContentBean.DataBean.EmrsBean>) : BaseQuickAdapter<PatientInformationListResult.ContentBean.DataBean.EmrsBean, BaseViewHolder>(R.layout.item_patient_information, data) {

    /**
     * Called for each row being bound, often with a recycled holder. Only views that a branch
     * below sets change for this item.
     */
    override fun convert(viewHolder: BaseViewHolder, item: PatientInformationListResult.ContentBean.DataBean.EmrsBean) {

        //病例号
        val person = item.person
        // person.sn is shown as the case number. person is read without a null check here and on
        // the next line.
        viewHolder.setText(R.id.tv_detail_case_number, person.sn)

        //姓名
        viewHolder.setText(R.id.tv_name, person.name)

        //性别
        when (person?.gender) {
            "MALE" -> viewHolder.setText(R.id.tv_gender, "男")
            "FEMALE" -> viewHolder.setText(R.id.tv_gender, "女")
            "UNKNOWN" -> viewHolder.setText(R.id.tv_gender, "未知")
        }
        //年龄
        when (person?.ageCode) {
            "DAY" -> {
                // A null age, or an age whose string form is empty, shows "--". Otherwise the
                // number and unit are joined with a space, so age 3 with ageCode "DAY" gives "3
                // 天".
                if (person?.age == null || TextUtils.isEmpty(person?.age.toString())) {
                    viewHolder.setText(R.id.tv_age, "--")
                } else {
                    viewHolder.setText(R.id.tv_age, person.age.toString() + " 天")

                }
            }
            "MONTH" -> {
                // Same rule for months: age 5 gives "5 月".
                if (person?.age == null || TextUtils.isEmpty(person?.age.toString())) {
                    viewHolder.setText(R.id.tv_age, "--")
                } else {
                    viewHolder.setText(R.id.tv_age, person.age.toString() + " 月")
                }
            }
            "HOUR" -> {
                // Same rule for hours: age 12 gives "12 小时".
                if (person?.age == null || TextUtils.isEmpty(person?.age.toString())) {
                    viewHolder.setText(R.id.tv_age, "--")
                } else {
                    viewHolder.setText(R.id.tv_age, person.age.toString() + " 小时")
                }
            }
            "YEAR" -> {
                // Same rule for years: age 45 gives "45 岁". The category codes below show a fixed
                // word and ignore age.
                if (person?.age == null || TextUtils.isEmpty(person?.age.toString())) {
                    viewHolder.setText(R.id.tv_age, "--")
                } else {
                    viewHolder.setText(R.id.tv_age, person.age.toString() + " 岁")
                }
            }
            "YOUTH" -> viewHolder.setText(R.id.tv_age, "青年")
            "MIDDLE_AGE" -> viewHolder.setText(R.id.tv_age, "中年")
            "ELDERLY" -> viewHolder.setText(R.id.tv_age, "老年")
            "INFANT" -> viewHolder.setText(R.id.tv_age, "幼儿")
            "UNKNOWN" -> viewHolder.setText(R.id.tv_age, "不详")
        }
        // The diagnose-report button is shown only when assocData is true. GONE removes it from
        // the layout rather than leaving a blank gap.
        val btDiagnoseReport = viewHolder.getView<Button>(R.id.bt_diagnose_report)
        if (item.assocData) {
            btDiagnoseReport.visibility = View.VISIBLE
        } else {
            btDiagnoseReport.visibility = View.GONE
        }

        val stat = viewHolder.getView<TextView>(R.id.handover_state)
        // TextUtils.isEmpty is true for both null and "". The handover label appears only for
        // entries with a non-empty hosId.
        if (!TextUtils.isEmpty(item.hosId)) {
            stat.visibility = View.VISIBLE
        } else {
            stat.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(person.photoUrl)) {
            // The token is appended starting with "&", so it joins a query string that must
            // already be in photoUrl. If loading fails, the default head icon is shown.
            Glide.with(context).load(person.photoUrl + "&access_token=" + SpUtil.getString("app_token")).error(R.mipmap.icon_per_head_home).apply(RequestOptions.bitmapTransform(CircleCrop())).into(viewHolder.getView(R.id.iv_head_te) as ImageView)
        } else {
            // With no photo URL, the default icon goes through the same Glide circle crop, so
            // every avatar has the same shape.
            Glide.with(context).load(R.mipmap.icon_per_head_home).error(R.mipmap.icon_per_head_home).apply(RequestOptions.bitmapTransform(CircleCrop())).into(viewHolder.getView(R.id.iv_head_te) as ImageView)
        }
    }
}
