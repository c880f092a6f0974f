/*
 * Declares the calls the scan presenter makes on its screen. These cover refreshing button states
 * from the SDK connect, freeze, mode and cine objects plus the measuring flag, showing or hiding
 * the image area and the delete control, opening the part and measurement dialogs, setting the
 * part, and redrawing the gray bar.
 */
package com.brinotor.smxy.ultrasonicwave.functions;

import api.hard.HS_Freeze;
import api.os.HS_Cine;
import api.os.HS_Connect;
import api.os.HS_Mode;

import java.util.List;

/**
 * 主（扫查）界面的约定
 */
public interface ContractMain {

    interface MainView {
        void updateBtnClickable(HS_Connect connect, HS_Freeze freeze, HS_Mode mode, HS_Cine cine, boolean m_flag);

        void updateBtnClickable(int btnState);

        void setViewShow();

        void setViewGone();

        void showPartsDialog(List<String> dataList);

        void showMeasureDialog();

        void setDeleteVisible();

        void setDeleteGone();

        void setPart(String orgpart);

        void invalidateGrayBar();
    }
}
