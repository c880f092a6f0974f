/*
 * Loads a grouped contacts directory from the data layer, shows it in a dialog fragment and
 * filters it as the user types. afterCreate registers the fragment as the search field's text
 * watcher and starts the load behind a non-cancelable progress dialog. A successful, non-empty
 * response is kept in orgCar, shown through ContactsAllAdapter and flattened into serAllList.
 * onTextChanged then switches between the grouped list and a search list built from the serAllList
 * entries that match the query.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.my

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.ContactsBean
import cn.brinotor.zzphe.mobile.doctor.bean.SerAllListBean
import cn.brinotor.zzphe.mobile.doctor.bean.UserListBean
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.ContactsAllAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.ContactsSerAdapter
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_contacts.*

class ContactsFragment(
    layoutId1: Int = R.layout.activity_contacts,
    private val statusBarColor: Int = R.color.vcf_status_bar_green,
    private val isImmersionBarEnabled: Boolean = false) : BaseDialogFragment(),
    TextWatcher{
    private val layoutId = layoutId1
    var conAdapter: ContactsAllAdapter? = null
    var orgCar:ContactsBean?=null
    var serAllList: MutableList<SerAllListBean> = ArrayList()
    // Built lazily on first show, so it needs an attached activity; cancelable(false) keeps it up
    // until onNext or onError dismisses it.
    private val progress: MaterialDialog by lazy {
        MaterialDialog(requireActivity()).cancelable(false)
            .message(R.string.one_moment_please)
    }

    companion object {
        /**
         * Uses the default constructor arguments and stores the string in the arguments bundle
         * under the key "data".
         */
        fun newInstance(data: String)=
            ContactsFragment().apply{
                arguments=Bundle().apply{
                    putString("data",data)
                }
            }
        val TAG: String = ContactsFragment::class.java.simpleName
    }
    var serList: MutableList<SerAllListBean> = ArrayList()
    var orgList: MutableList<String> = ArrayList()
    var modeList: MutableList<UserListBean> = ArrayList()
    override fun getLayoutId()=layoutId
    override fun getStatusBarColor():Int{
        return statusBarColor
    }
    override fun isImmersionBarEnabled():Boolean{
        return isImmersionBarEnabled
    }
    override fun setTitleBar(): View? {
        return View(activity)
    }
    override fun afterCreate(savedInstanceState: Bundle?) {
        // The watcher is attached before the load finishes, so a search typed early runs over an
        // empty serAllList and shows no matches.
        ed_ser_user.addTextChangedListener(this)
        getData()
    }

    private fun getData() {
        progress.show()
        bind(dataLayer!!.commonDataSource!!.contacts).subscribe(object :
            Observer<ContactsBean> {
            override fun onComplete() {
            }
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(orgCarResult: ContactsBean) {

                // A code of 0 counts as success; any other code shows the response's msg as a
                // toast.
                if (orgCarResult.code == 0) {
                    if (orgCarResult.content.data.size > 0) {
                        orgCar=orgCarResult
                        conAdapter = ContactsAllAdapter(requireContext(), orgCarResult)
                        list_contacts.setAdapter(conAdapter);
                        // Must run after orgCar is assigned, because getUsList dereferences orgCar
                        // with !!.
                        getUsList()

                    } else {
                        ToastUtil.show("暂无通讯录")
                    }
                } else {
                    ToastUtil.show(orgCarResult.msg)
                }
                // The dialog is dismissed on both the success and failure branches; onError also
                // dismisses it but shows no message.
                progress.dismiss()
            }

            override fun onError(e: Throwable) {
                progress.dismiss()
            }
        })
    }

    // Flattens all contacts of all departments into one list used for searching
    private fun getUsList(){
        serAllList.clear()
        // For example, 2 departments each holding 3 contacts yield 6 entries.
        for (i in 0..orgCar!!.content.data.size-1){
            for (ii in 0..orgCar!!.content.data[i].contactsInDept.size-1){
                for (iii in 0..orgCar!!.content.data[i].contactsInDept[ii].contacts.size-1){
                    var bean=SerAllListBean()
                    bean.id=orgCar!!.content.data[i].contactsInDept[ii].contacts[iii].id
                    bean.name=orgCar!!.content.data[i].contactsInDept[ii].contacts[iii].name
                    bean.phone=orgCar!!.content.data[i].contactsInDept[ii].contacts[iii].phone
                    bean.post=orgCar!!.content.data[i].contactsInDept[ii].contacts[iii].roleName
                    // Name, phone and department name are joined with no separator, so a query can
                    // match across the boundary between them.
                    bean.serText=orgCar!!.content.data[i].contactsInDept[ii].contacts[iii].name+orgCar!!.content.data[i].contactsInDept[ii].contacts[iii].phone+orgCar!!.content.data[i].contactsInDept[ii].department.name
                    serAllList.add(bean)
                }
            }
        }
    }

    @OnClick(R.id.iv_back)
    fun onViewClicked(view: View) {
        // Only the back button is handled; it closes the dialog.
        when (view.id) {
            R.id.iv_back -> {
                dismiss()
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(str: CharSequence?, start: Int, before: Int, count: Int) {
        var contName=str.toString();
        // A blank or whitespace-only query restores the grouped list and, once data has loaded,
        // resets its adapter to the full result.
        if (TextUtils.isEmpty(contName.trim())){
            list_contacts.visibility=View.VISIBLE;
            list_temp_ser.visibility=View.GONE;
            if (orgCar!=null){
                conAdapter!!.setData(orgCar)
            }
        }else{
            list_contacts.visibility=View.GONE;
            list_temp_ser.visibility=View.VISIBLE;
            serList.clear();

            for(j in 0..serAllList.size-1){
                // The match is a case-sensitive substring test against the trimmed query.
                if (serAllList[j].serText.contains(contName.trim())){
                    serList.add(serAllList[j])
                }
            }
            // A new adapter is created on each change, but it wraps the same serList, which is
            // cleared and refilled above.
            var adap=ContactsSerAdapter(requireContext(),serList)
            list_temp_ser.adapter=adap;
        }
    }

    private fun ZZData() {}
}
