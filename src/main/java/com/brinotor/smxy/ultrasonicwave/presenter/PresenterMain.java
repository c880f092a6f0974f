/*
 * Drives the scan screen through the SDK objects it owns, one each for connection, freeze, mode
 * and cine. After each change it pushes their state to the attached MainView through updateView.
 * takeView must run first, because connectHsUsb, runOrFreeze, measure and selectPart call the view
 * directly, while updateView skips a dropped view. Saved pictures and cine files go to a folder
 * given by the caller, and results are reported by toast through AppConfig's controller, which
 * must be set.
 */
package com.brinotor.smxy.ultrasonicwave.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import api.hard.HS_Freeze;
import api.image.HS_Part;
import api.os.HS_Cine;
import api.os.HS_Connect;
import api.os.HS_Mode;

import com.brinotor.smxy.ultrasonicwave.config.AppConfig;
import com.brinotor.smxy.ultrasonicwave.functions.ContractMain;
import com.brinotor.smxy.ultrasonicwave.utils.UtilsBitmap;
import com.brinotor.smxy.ultrasonicwave.utils.UtilsDate;
import com.brinotor.smxy.ultrasonicwave.utils.UtilsUsb;
import com.brinotor.smxy.ultrasonicwave.widget.ViewGrayBar;
import com.brinotor.smxy.ultrasonicwave.widget.ViewSample;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 主（扫查）界面的业务：经探头 SDK 连接、实时/冻结、模式、部位、测量、电影回放，以及存图
 */
public class PresenterMain {
    private ContractMain.MainView m_view;

    private final HS_Connect m_connect = new HS_Connect();
    private final HS_Freeze m_freeze = new HS_Freeze();
    private final HS_Mode m_mode = new HS_Mode();
    private final HS_Cine m_cine = new HS_Cine();

    // 是否处于测量状态
    private boolean m_bMeasure = false;

    public void takeView(ContractMain.MainView view) {
        m_view = view;
    }

    public void dropView() {
        m_view = null;
    }

    private void updateView() {
        if (m_view != null) {
            m_view.updateBtnClickable(m_connect, m_freeze, m_mode, m_cine, m_bMeasure);
        }
    }

    public void connectHsUsb() {
        UsbManager manager = UtilsUsb.getManager(AppConfig.getController().getUIContext());
        // The image area is shown only when open succeeds, but the buttons refresh either way, so
        // a failed attempt still updates their state.
        if (m_connect.open(manager, UtilsUsb.getHSDevice(manager))) {
            m_view.setViewShow();
        }
        updateView();
    }

    public void runOrFreeze() {
        // Going live turns measuring off and hides delete, while freezing leaves both as they
        // were.
        if (m_freeze.isRun()) {
            m_freeze.setFreeze();
        } else {
            m_freeze.setRun();
            m_bMeasure = false;
            m_view.setDeleteGone();
        }
        updateView();
    }

    /** 设备断开时冻结图像 */
    public void freeze() {
        // This path never switches back to live, whatever the current state, unlike runOrFreeze.
        m_freeze.setFreeze();
        updateView();
    }

    public void changeMode() {
        // Any mode other than B goes to B, so repeated calls alternate between B and BM.
        if (m_mode.isModeB()) {
            m_mode.setModeBM();
        } else {
            m_mode.setModeB();
        }
        updateView();
    }

    public void selectPart() {
        m_view.showPartsDialog(new HS_Part().getParts());
    }

    public void measure() {
        // Each call flips measuring: turning it on opens the item dialog and shows delete, and
        // turning it off hides delete.
        m_bMeasure = !m_bMeasure;
        if (m_bMeasure) {
            m_view.showMeasureDialog();
            m_view.setDeleteVisible();
        } else {
            m_view.setDeleteGone();
        }
        updateView();
    }

    public void playOrstop() {
        if (m_cine.isPlay()) {
            m_cine.stop();
        } else {
            m_cine.play();
        }
        updateView();
    }

    public void preFrame(SeekBar seekBar) {
        m_cine.setIndex(m_cine.getIndex() - 1);
        // The bar is set from the index read back from the SDK, not from the computed one, so it
        // shows whatever index the SDK kept.
        seekBar.setProgress(m_cine.getIndex());
    }

    public void nexFrame(SeekBar seekBar) {
        m_cine.setIndex(m_cine.getIndex() + 1);
        seekBar.setProgress(m_cine.getIndex());
    }

    public void progressChanged(SeekBar seekBar, int progress) {
        // The seek bar position is applied as the cine index directly, with no bounds check here.
        m_cine.setIndex(progress);
    }

    public void savaCine(String path) {
        // mkdirs also creates missing parents, and its result is not checked; an existing folder
        // is fine. The toast text follows the boolean returned by save.
        new File(path).mkdirs();
        boolean saved = m_cine.save(path + "/" + UtilsDate.dateFormat(UtilsDate.YYYYMMDDHHMMSS, System.currentTimeMillis()) + ".avi");
        showToast(saved ? "电影已保存" : "电影保存失败");
    }

    /**
     * 保存图片：标题栏在上，图像与灰阶条左右拼接在下，存为 path 目录下的 png
     */
    public void savaPic(ViewSample surfaceView, ViewGrayBar grayBar, ViewGroup vgTitle, String path) {
        // Each view is drawn into its own bitmap first. The image and gray bar are joined side by
        // side, then the title goes on top, and only a null result from the union helpers is
        // caught before writing.
        Bitmap bitmap = UtilsBitmap.unionT2B(vgTitle, viewBitmap(vgTitle),
                UtilsBitmap.unionL2R(viewBitmap(surfaceView), viewBitmap(grayBar)));
        if (bitmap == null) {
            showToast("图片保存失败");
            return;
        }
        File dir = new File(path);
        dir.mkdirs();
        File file = new File(dir, UtilsDate.dateFormat(UtilsDate.YYYYMMDDHHMMSS, System.currentTimeMillis()) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored. An IOException from opening or
            // closing the file shows the failure toast instead.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            showToast("图片已保存");
        } catch (IOException e) {
            showToast("图片保存失败");
        }
    }

    private static Bitmap viewBitmap(View view) {
        // Both sizes are at least 1 because createBitmap rejects 0, so a view not yet laid out
        // yields a 1×1 blank bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void showToast(String msg) {
        Context context = AppConfig.getController().getUIContext();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
