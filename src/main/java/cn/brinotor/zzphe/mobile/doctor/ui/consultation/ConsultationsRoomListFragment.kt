/*
 * Shows a searchable list of consultation rooms for the signed-in account. getData fetches rooms
 * of the type chosen by mState, keeps the rows that the checked radio button allows in list, and
 * serData passes either list or its name-filtered copy serList to the adapter. A radio change, a
 * swipe refresh or a "REFRESH_ROOM" event re-runs getData, while typing only re-filters the rows
 * already held. afterCreate sets up listAdapter before the first fetch, because serData and
 * onTextChanged dereference it with !!.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.consultation

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.RoomListBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.RyRoomAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_consultations_room_list.*
import java.util.ArrayList

class ConsultationsRoomListFragment(private val layoutId : Int = R.layout.fragment_consultations_room_list) : BaseFragment(), RadioGroup.OnCheckedChangeListener, RyRoomAdapter.Iback, TextWatcher, SwipeRefreshLayout.OnRefreshListener {

  companion object {
    val TAG: String = ConsultationsRoomListFragment::class.java.simpleName
    /**
     * The arguments Bundle is empty, so the fragment reads no arguments.
     */
    @JvmStatic fun newInstance(): ConsultationsRoomListFragment {
      val args = Bundle()
      val fragment = ConsultationsRoomListFragment()
      fragment.setArguments(args)
      return fragment
    }
  }

  override fun getLayoutId(): Int {
    return layoutId
  }

  var listAdapter: RyRoomAdapter? = null
  /**
   * Index into the type table in getData: values 0 to 3 each map to a room type, and any other
   * value sends an empty type. It starts at 2, which is "Org".
   */
  var mState = 2
  /**
   * Rows from the latest response that pass the radio filter. The adapter is built over this same
   * list, and setSta decides emptiness from it.
   */
  var list: MutableList<RoomListBean.ContentBean.DataBean.ListBean> = ArrayList<RoomListBean.ContentBean.DataBean.ListBean>()
  /**
   * Reused buffer for name matches. It is cleared before each search, so it holds only the last
   * query's rows.
   */
  var serList: MutableList<RoomListBean.ContentBean.DataBean.ListBean> = ArrayList<RoomListBean.ContentBean.DataBean.ListBean>()

  override fun afterCreate(savedInstanceState: Bundle?) {

    listAdapter = RyRoomAdapter(requireContext(), list, this)
    recycler_view.layoutManager=LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    recycler_view.adapter=listAdapter

    ed_name.addTextChangedListener(this)

    rg_cutover.setOnCheckedChangeListener(this)

    im_sin_refreshLayout.setOnRefreshListener(this)

    getData()
  }

  override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
    getData()
  }

  private fun getData() {
    var type = ""
    when (mState) {
      0 -> type = "Vehicle"
      1 -> type = "Knapsack"
      2 -> type = "Org"
      3 -> type = "LiveClass"
    }
    // Uses the accountId of the first data entry in the stored user info. bind(...) wraps the
    // request before the observer subscribes.
    bind(dataLayer!!.commonDataSource!!.getRoomList(AppAccountUtil.getUserInfo().content.data[0].accountId.toString(),
      type))
      .subscribe(object : Observer<RoomListBean> {
        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(tokenResult: RoomListBean) {
          // The list is cleared before the code is checked, so a failed response leaves it empty
          // and shows the empty page.
          list.clear()
          listAdapter?.notifyDataSetChanged()
          if (Common.SUCCESS == tokenResult.code) {
            if (0 != tokenResult.content.data[0].total) {
              // The checked radio button selects which rooms are listed
              when (rg_cutover.checkedRadioButtonId) {
                R.id.rb_status1 -> list.addAll(tokenResult.content.data[0].list)
                // Keeps only rows whose clinicDo.useStatus equals this exact text and drops rows
                // with any other status.
                R.id.rb_status2 -> for (i in 0 until tokenResult.content.data[0].list.size) {
                  val s = tokenResult.content.data[0].list[i].clinicDo.useStatus
                  if ("会诊中" == s) {
                    list.add(tokenResult.content.data[0].list[i])
                  }
                }
                // Same filter as the previous branch, but matching the other status text.
                R.id.rb_status3 -> for (i in 0 until tokenResult.content.data[0].list.size) {
                  val s1 = tokenResult.content.data[0].list[i].clinicDo.useStatus
                  if ("未开始" == s1) {
                    list.add(tokenResult.content.data[0].list[i])
                  }
                }
              }
              // Re-applies the current search text, so a reload does not show rows the user had
              // already filtered out.
              serData()
            } else if (-1 == tokenResult.code) {
              getData()
            }
          } else {
            ToastUtil.show(tokenResult.msg)
          }
          // Runs for every response, successful or not, after the list is rebuilt.
          setSta()
          im_sin_refreshLayout.isRefreshing = false
        }
        // On error, list keeps its previous rows, so the empty page reflects the last load that
        // reached onNext.
        override fun onError(e: Throwable) {
          im_sin_refreshLayout.isRefreshing = false
          setSta()
        }
        override fun onComplete() {
          im_sin_refreshLayout.isRefreshing = false
        }
      })
  }

  private fun serData() {
    if (TextUtils.isEmpty(ed_name.text.toString().trim())) {
      listAdapter!!.setData(list)
    } else {
      serList.clear()
      for (i in list.indices) {
        // Plain, case-sensitive substring match. For example, typing "2" keeps a room named "Room
        // 12".
        if (list[i].clinicDo.name.contains(ed_name.text.toString().trim())) {
          serList.add(list[i])
        }
      }
      listAdapter!!.setData(serList)
    }
  }

  private fun setSta() {
    // Reads list, not serList, so the empty page stays hidden while a search matches nothing, as
    // long as the radio filter kept some rows.
    if (0 < list.size) {
      list_emp_pag.visibility = View.GONE
    } else {
      list_emp_pag.visibility = View.VISIBLE
    }
  }
  override fun back(poi: Int) {
    // Forwards the adapter's position unchanged as the event payload.
    Apollo.emit("INVI_ROOM", poi)
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
  }
  /**
   * Same filtering as serData but on the new text s, so each keystroke rebuilds serList from list
   * without a network call.
   */
  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    if (TextUtils.isEmpty(s.toString().trim())) {
      listAdapter!!.setData(list)
    } else {
      serList.clear()
      for (i in list.indices) {
        if (list[i].clinicDo.name.contains(s.toString().trim())) {
          serList.add(list[i])
        }
      }
      listAdapter!!.setData(serList)
    }
  }
  override fun afterTextChanged(s: Editable?) {
  }

  /**
   * Lets an Apollo "REFRESH_ROOM" emission trigger the same reload as a swipe.
   */
  @Receive("REFRESH_ROOM")
  override fun onRefresh() {
    getData()
  }
}
