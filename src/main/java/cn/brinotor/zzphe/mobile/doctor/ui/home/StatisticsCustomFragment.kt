/*
 * Shows a doctor's task count and total mission mileage for a date range. On creation it queries
 * from today to tomorrow. Tapping the start or end label opens a date picker at the bottom of the
 * screen, and once both dates are set both queries run again for that range. Each query shows the
 * shared progress dialog and writes its result into its own TextView, or "0" when the call fails.
 * The picked dates are kept in fields, so a later pick of one date reuses the other.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.TaskCountQueryResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.TotalMissionMileageQueryResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import cn.brinotor.zzphe.mobile.doctor.util.time.DateStyle
import cn.brinotor.zzphe.mobile.doctor.util.time.DateUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.google.gson.Gson
import com.tamsiree.rxkit.RxTimeTool

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

class StatisticsCustomFragment(private val layoutId: Int = R.layout.fragment_statistics_custom) :
  BaseFragment() {
  /**
   * Set only by the start-date picker and empty until then. Queries rerun only when both this and
   * myEndTime are non-empty.
   */
  private var myStartingTime: String? = ""
  override fun getLayoutId(): Int = layoutId
  private var myEndTime: String? = ""
  /**
   * Lazy because requireActivity needs the fragment to be attached. Both queries share this one
   * dialog, so whichever request ends first dismisses it for both.
   */
  private val progress by lazy {
    MaterialDialog(requireActivity()).cancelable(true)
      .message(res = R.string.one_moment_please)
  }

  /**
   * view初始化后的逻辑处理
   *
   * @param savedInstanceState 为fragment提供了回收重启时所需要恢复的状态数据
   */
  override fun afterCreate(savedInstanceState: Bundle?) {
    initData()

  }

  private fun initData() {
    // The default range runs from today at 00:00:00 to tomorrow at 00:00:00, which covers exactly
    // the current day.
    val startingTime = RxTimeTool.getCurrentDateTime(DateStyle.YYYY_MM_DD.value)
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DATE, 1)
    val endTime = RxTimeTool.simpleDateFormat(DateStyle.YYYY_MM_DD.value, calendar.time)
    Log.d("时间", "$startingTime---------$endTime")
    requireView().findViewById<TextView>(R.id.tv_time_interval).text = "${startingTime}至$endTime"
    // Both requests start at once, each with its own subscription.
    getTheNumberOfTasks("$startingTime 00:00:00", "$endTime 00:00:00")
    getMileageInKilometers("$startingTime 00:00:00", "$endTime 00:00:00")
  }

  /**
   * 获取里程数
   */
  private fun getMileageInKilometers(startingTime: String, endTime: String) {
    progress.show()
    // The dialog is hidden only in onError or onComplete, so the stream must finish for it to go
    // away.
    bind(
      getDataLayer()!!.commonDataSource!!
        .totalMissionMileageQuery(startingTime, endTime, "Day")
    )
      .subscribe(object : Observer<TotalMissionMileageQueryResult> {
        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(totalMissionMileageQueryResult: TotalMissionMileageQueryResult) {
          // A null code turns into null, which never equals Common.SUCCESS, so it is handled as a
          // failure and the message is shown.
          if (Common.SUCCESS != totalMissionMileageQueryResult.code?.toInt()) {
            ToastUtil.show(totalMissionMileageQueryResult.msg)
            requireView().findViewById<TextView>(R.id.tv_custom_mileage).text = "0"

          } else {
            val data = totalMissionMileageQueryResult.content.data
            // Only the first inner list is summed. For example, entries with statistics 3.2 and
            // 1.15 show as "4.35".
            if (!data.isNullOrEmpty() && data[0].isNotEmpty()) {
              var mileageKm = 0.0
              for (mileageData in data[0]) {
                mileageKm += mileageData.statistics
              }
              // The value keeps at most two decimals and is cut down rather than rounded, so
              // 12.347 becomes "12.34" and 5.0 becomes "5".
              val format = DecimalFormat("0.##")
              format.roundingMode = RoundingMode.FLOOR
              requireView().findViewById<TextView>(R.id.tv_custom_mileage).text =
                format.format(mileageKm)
            } else {
              requireView().findViewById<TextView>(R.id.tv_custom_mileage).text = "0"

            }
          }
        }

        override fun onError(e: Throwable) {
          progress.dismiss()
          requireView().findViewById<TextView>(R.id.tv_custom_mileage).text = "0"
        }

        override fun onComplete() {
          progress.dismiss()
        }

      })
  }

  /**
   * 获取任务数量
   */
  private fun getTheNumberOfTasks(startingTime: String, endTime: String) {
    // The logged-in user is read as JSON from saved preferences. If it is empty or has no entries,
    // a toast asks the user to log in again and no request is sent.
    val userInfo = SpUtil.getString("user_info", "")
    if (!TextUtils.isEmpty(userInfo)) {
      val userBean = Gson().fromJson<UserInfoBean>(userInfo, UserInfoBean::class.java)
      if (userBean!!.content.data.size > 0) {
        // The id of the first user entry is the user the count query is for.
        val id = userBean.content.data[0].id
        progress.show()
        bind(
          getDataLayer()!!.commonDataSource!!
            .taskCountQuery(startingTime, endTime, "BY_DAY", id.toString())
        )
          .subscribe(object : Observer<TaskCountQueryResult> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(taskCountQueryResult: TaskCountQueryResult) {
              if (Common.SUCCESS != taskCountQueryResult.code?.toInt()) {
                ToastUtil.show(taskCountQueryResult.msg)
                requireView().findViewById<TextView>(R.id.tv_custom_times).text = "0"
              } else {
                val data = taskCountQueryResult.content.data
                if (!data.isNullOrEmpty()) {
                  // The total is cut to a whole number, so 7.9 shows as "7".
                  requireView().findViewById<TextView>(R.id.tv_custom_times).text =
                    data[0].total.toInt()
                    .toString()
                } else {
                  requireView().findViewById<TextView>(R.id.tv_custom_times).text = "0"
                }


              }
            }

            override fun onError(e: Throwable) {
              progress.dismiss()
              requireView().findViewById<TextView>(R.id.tv_custom_times).text = "0"
            }

            override fun onComplete() {
              progress.dismiss()
            }

          })
      } else {
        ToastUtil.show("账号信息异常,请重新登录")
      }
    } else {
      ToastUtil.show("账号信息异常,请重新登录")
    }
  }

  /**
   * 时间选择器
   *
   * @param status
   * 0 开始时间
   * 1 结束时间
   */
  private fun datePicker(status: Int) {
    // The picker opens on today's date.
    val selectedDate = Calendar.getInstance()
    val pvTime1 = TimePickerBuilder(activity
    ) { date: Date, v: View? ->
      when (status) {
        0 -> {
          myStartingTime = DateUtil.TimeStamp2date(date.time, DateStyle.YYYY_MM_DD.value)
          Log.d("开始时间", myStartingTime)
          val startTime = DateUtil.TimeStamp2date(date.time, DateStyle.YYYY_MM_DD.value)
          requireView().findViewById<TextView>(R.id.tv_start_time).text = startTime
        }
        1 -> {
          myEndTime = DateUtil.TimeStamp2date(date.time, DateStyle.YYYY_MM_DD.value)
          Log.d("结束时间", myEndTime)
          val endTime = DateUtil.TimeStamp2date(date.time, DateStyle.YYYY_MM_DD.value)
          requireView().findViewById<TextView>(R.id.tv_end_time).text = endTime
        }
      }
      // The first pick alone does nothing more. Once both dates are set, every later pick of
      // either date reruns both queries.
      if (!TextUtils.isEmpty(myStartingTime) && !TextUtils.isEmpty(myEndTime)) {
        requireView().findViewById<TextView>(R.id.tv_time_interval).text =
          "${myStartingTime}至$myEndTime"
        getTheNumberOfTasks("$myStartingTime 00:00:00", "$myEndTime 00:00:00")
        getMileageInKilometers("$myStartingTime 00:00:00", "$myEndTime 00:00:00")

      }
    }
      .setTimeSelectChangeListener { Log.e("TAG", "onTimeSelectChanged") }
      .setType(booleanArrayOf(true, true, true, false, false, false))
      .setDate(selectedDate)
      .isDialog(true)
      .build()
    // In dialog mode the container is stretched to full width and placed at the bottom, with a
    // slide animation, so the picker looks like a bottom sheet.
    val mDialog = pvTime1.dialog
    if (mDialog != null) {
      val params = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM
      )
      params.leftMargin = 0
      params.rightMargin = 0
      val dialogContainerLayout = pvTime1.dialogContainerLayout
      dialogContainerLayout.layoutParams = params
      val dialogWindow = mDialog.window
      if (dialogWindow != null) {
        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
        dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
      }
    }
    // The picker is shown over the fragment's root view.
    pvTime1.show(view)
  }

  companion object {
    val TAG = StatisticsCustomFragment::class.java.simpleName

    @JvmStatic
    fun newInstance() =
      StatisticsCustomFragment().apply {
        arguments = Bundle().apply {

        }
      }
  }

  /**
   * ButterKnife sends clicks on the two date labels here. Each label opens the picker with its own
   * status.
   */
  @SuppressLint("NonConstantResourceId")
  @OnClick(R.id.tv_start_time, R.id.tv_end_time)
  fun onViewClicked(view: View) {
    when (view.id) {
      R.id.tv_start_time -> datePicker(0)
      R.id.tv_end_time -> datePicker(1)
    }
  }
}
