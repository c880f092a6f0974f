/*
 * Edits one text of the shared Bean: m_iIndex 0 picks the findings (describle) and any other value
 * the hint (notes), and that choice sets the title, the text loaded into the editor and the field
 * saved. Save writes the editor's text into the Bean, hides the keyboard and goes back.
 */
package com.brinotor.smxy.ultrasonicwave.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotor.smxy.ultrasonicwave.R;
import com.brinotor.smxy.ultrasonicwave.bean.Bean;
import com.brinotor.smxy.ultrasonicwave.utils.UtilsSoftInput;

/**
 * 功能：编辑报告的超声所见（iIndex 0）或超声提示（iIndex 1）
 */
public class WindowPrintDescrible extends WindowBase {
    private ViewGroup m_vgContent;
    private EditText m_edtContent;

    private Bean m_bean;
    private int m_iIndex;

    /**
     * Both fields are set before doOpen since the title, the loaded text and the save target
     * depend on them.
     */
    public void open(Bean bean, int iIndex) {
        m_bean = bean;
        m_iIndex = iIndex;
        doOpen();
    }

    @Override
    protected View getPopView() {
        return m_vgContent;
    }

    @Override
    protected void init() {
        m_vgContent = (ViewGroup) m_controller.inflate(R.layout.window_print_describle);
        ImageView ivBack = m_vgContent.findViewById(R.id.title_left);
        ivBack.setImageResource(R.drawable.arrow_left);
        ivBack.setOnClickListener(v -> m_controller.goBack());
        TextView tvTitle = m_vgContent.findViewById(R.id.title_tv);
        tvTitle.setText(m_iIndex == 0 ? "超声所见" : "超声提示");

        m_edtContent = m_vgContent.findViewById(R.id.describle_edt_content);
        // Saving replaces the field even with empty text; leaving by the back arrow keeps the old
        // value.
        m_vgContent.findViewById(R.id.describle_btn_save).setOnClickListener(v -> {
            if (m_iIndex == 0) {
                m_bean.setDescrible(m_edtContent.getText().toString());
            } else {
                m_bean.setNotes(m_edtContent.getText().toString());
            }
            UtilsSoftInput.hideSoftInput(m_edtContent);
            m_controller.goBack();
        });

        m_controller.addContent(m_vgContent);
    }

    @Override
    protected void loadData() {
        m_edtContent.setText(m_iIndex == 0 ? m_bean.getDescrible() : m_bean.getNotes());
        // Focus is requested before showing the keyboard so that typing goes into this editor.
        m_edtContent.requestFocus();
        UtilsSoftInput.showSoftInput(m_edtContent);
    }

    @Override
    public void destroy() {
        m_controller.removeContent(m_vgContent);
    }
}
