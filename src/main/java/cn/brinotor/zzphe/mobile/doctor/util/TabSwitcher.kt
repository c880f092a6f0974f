/*
 * Makes a set of CompoundButtons act as one single-choice tab group and reports changes to an
 * optional listener. init looks up each id under a root view and registers the button. Each
 * button's change handler unchecks the previous button, and mCheckedId holds the selected id, with
 * -1 meaning none.
 */
package cn.brinotor.zzphe.mobile.doctor.util

import android.view.View
import android.widget.CompoundButton
import androidx.collection.SparseArrayCompat

class TabSwitcher {

    private var mListener: OnTabCheckedChangedListener? = null
    /**
     * Set while a handler unchecks the previous button, so that button's own handler returns early
     * instead of re-entering.
     */
    private var mProtectFromCheckedChange = false
    private val mButtons = SparseArrayCompat<CompoundButton>()
    private var mCheckedId = -1


    /**
     * 初始化单选按钮组，参数不能为找不到的id或者某个布局中不存在的id，也不能为不是CompoundButton子类的id

     * @param ids Id列表
     * *
     * @throws NullPointerException 当view为null时抛出此异常
     * @throws IllegalArgumentException 当id列表存在某个id不符合时抛出此异常
     */
    fun init(view: View?, vararg ids: Int) {

        view ?: throw NullPointerException("the view is null")

        for (id in ids) {

            view.findViewById<View>(id) ?: throw IllegalArgumentException(
                    "can not find view with id " + id)

            view.findViewById<View>(id) as? CompoundButton ?: throw IllegalArgumentException(
                    "the id is not of a compoundButton")

            val compoundButton = view.findViewById<View>(id) as CompoundButton

            add(id, compoundButton)
        }


    }

    private fun add(id: Int, button: CompoundButton) {

        // 放入
        mButtons.put(id, button)
        // 设置改变监听器
        button.setOnCheckedChangeListener { buttonView, isChecked ->
            // 这里进行保护
            if (mProtectFromCheckedChange) {
                return@setOnCheckedChangeListener
            }
            mProtectFromCheckedChange = true
            // Example: A is checked and the user checks B. B's handler sets the flag, unchecks A
            // (A's handler returns early), clears the flag, records B and reports (B, true).
            if (mCheckedId != -1) {
                mButtons.get(mCheckedId)!!.isChecked = false
            }
            mProtectFromCheckedChange = false
            val id = buttonView.id
            setCheckedId(id)
            // call the listener
            if (null != mListener) {
                mListener!!.onTabCheckedChanged(buttonView, isChecked)
            }
        }
    }


    fun checked(id: Int) {
        val view = mButtons.get(id)
        // Ids not registered through init are ignored.
        if (view == null) {
            return
        }
        // This uncheck is not guarded. With A selected, checked(B) first runs A's handler, which
        // reports (A, false), and then B's handler reports (B, true).
        if (mCheckedId != -1) {
            mButtons.get(mCheckedId)!!.isChecked = false
        }
        mButtons.get(id)!!.isChecked = true
        setCheckedId(id)
    }

    private fun setCheckedId(checkedId: Int) {
        mCheckedId = checkedId
    }

    fun setListener(listener: OnTabCheckedChangedListener) {
        mListener = listener
    }


    interface OnTabCheckedChangedListener {
        fun onTabCheckedChanged(button: CompoundButton, isChecked: Boolean)
    }
}
