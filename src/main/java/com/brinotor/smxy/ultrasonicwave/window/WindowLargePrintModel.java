/*
 * Lets the user pick a template entry from an expandable list to fill the describe and notes
 * fields, then writes the edited text back into the bean passed to open. open keeps the original
 * bean and a copy; list clicks change only the copy and the fields, and only the confirm button
 * writes to the original. init builds the layout and listeners. loadData fills the fields from the
 * copy and loads the list through the presenter. destroy empties the list, presenter and adapter
 * and removes the view from the controller.
 */
package com.brinotor.smxy.ultrasonicwave.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotor.smxy.ultrasonicwave.R;
import com.brinotor.smxy.ultrasonicwave.adapter.AdapterModel;
import com.brinotor.smxy.ultrasonicwave.bean.Bean;
import com.brinotor.smxy.ultrasonicwave.bean.BeanModel;
import com.brinotor.smxy.ultrasonicwave.presenter.PresenterModel;

import java.util.List;

/**
 * 功能：病历模板大方（通用）
 */
public class WindowLargePrintModel extends WindowBase {
    private ViewGroup m_vgContent;

    private EditText m_edtDescrible, m_edtHint;
    private Button m_btnConfirm;
    private ExpandableListView m_viewContent;
    private PresenterModel m_presenter;
    private AdapterModel m_adapterModel;
    private List<List<BeanModel>> m_list;

    // 原来的病历模板对象，与本界面实际变化产生联系
    private Bean m_srcbean;
    // 陪本类自身使用的对象
    private Bean m_replicaBean;

    public void open(Bean m_bean) {
        this.m_srcbean = m_bean;
        // Working on a copy means list picks followed by a back press without confirm leave the
        // caller's bean unchanged.
        this.m_replicaBean = m_bean.copy();
        doOpen();
    }

    @Override
    protected View getPopView() {
        return m_vgContent;
    }

    @Override
    protected void init() {
        m_presenter = new PresenterModel();

        m_vgContent = (ViewGroup) m_controller.inflate(R.layout.window_model_large);
        ImageView m_ivBack = m_vgContent.findViewById(R.id.title_left);
        m_ivBack.setImageResource(R.drawable.arrow_left);
        m_ivBack.setOnClickListener(v -> m_controller.goBack());
        TextView tvTitle = m_vgContent.findViewById(R.id.title_tv);
        tvTitle.setText(R.string.mode_title);

        m_viewContent = m_vgContent.findViewById(R.id.modle_item_content);
        m_viewContent.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // Children are read at childPosition + 1, so index 0 of each group list is never
            // picked here; tapping the first child of group 2 reads m_list.get(2).get(1).
            BeanModel mBean = m_list.get(groupPosition).get(childPosition + 1);
            String describle = mBean.m_strResult;
            String notes = mBean.m_strConclusion;
            m_replicaBean.setDescrible(describle);
            m_replicaBean.setNotes(notes);

            m_edtDescrible.setText(describle);
            m_edtHint.setText(notes);

            // Marks the tapped child as selected and redraws the list so the choice shows.
            m_adapterModel.setselect(groupPosition, childPosition);
            m_adapterModel.notifyDataSetChanged();
            return true;
        });

        m_edtDescrible = m_vgContent.findViewById(R.id.model_edt_describle);
        m_edtHint = m_vgContent.findViewById(R.id.model_edt_hint);

        m_btnConfirm = m_vgContent.findViewById(R.id.model_btn_save);
        m_btnConfirm.setOnClickListener(v -> {
            // 点击确定按钮后，将非空的输入框内容写回原病历模板对象
            if (m_edtDescrible.length() != 0) {
                // An empty field leaves the matching value in the original bean as it was, rather
                // than clearing it.
                m_srcbean.setDescrible(m_edtDescrible.getText().toString());
            }
            if (m_edtHint.length() != 0) {
                m_srcbean.setNotes(m_edtHint.getText().toString());
            }
            m_controller.goBack();
        });

        m_controller.addContent(m_vgContent);
    }

    @Override
    protected void refreshData() { }

    @Override
    protected void loadData() {
        // 这里已经对 m_srcbean 进行赋值
        // 如果病历模板内容不为空
        if (m_replicaBean != null) {
            String strDescribe = m_replicaBean.getDescrible();
            String strHint = m_replicaBean.getNotes();

            // Null, empty or whitespace-only values leave the field unchanged.
            if (strDescribe != null && strDescribe.trim().length() != 0) m_edtDescrible.setText(strDescribe);
            if (strHint != null && strHint.trim().length() != 0) m_edtHint.setText(strHint);
        }

        // The list and a new adapter are built on every open, after the open delay, because init
        // and destroy run again each cycle.
        m_list = m_presenter.getData(m_controller.getUIContext());

        m_adapterModel = new AdapterModel(m_list);
        m_viewContent.setAdapter(m_adapterModel);
    }

    @Override
    public void destroy() {
        // On the close path this runs after loadData, so the list, presenter and adapter set there
        // are present; the next open rebuilds them.
        m_list.clear();
        m_list = null;
        m_presenter.clear();
        m_presenter = null;

        m_adapterModel.clear();
        m_adapterModel = null;

        // Detaches the view added in init; the next open inflates a new one because isInit is
        // false again.
        m_controller.removeContent(m_vgContent);
    }
}
