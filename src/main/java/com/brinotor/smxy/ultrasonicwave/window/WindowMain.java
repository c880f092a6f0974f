/*
 * Runs the main imaging screen as the view half of a presenter pair. init inflates the layout,
 * wires each button and the cine seek bar to PresenterMain, and registers this window with it; the
 * presenter then calls back through the ContractMain.MainView methods to show dialogs, toggle
 * views and set button states. Button availability comes from one of two updateBtnClickable
 * overloads, one driven by a state constant and one by HS_Connect, HS_Freeze, HS_Mode and HS_Cine
 * objects, and each pairs a _norm or _dis image with a setClickable call. Patient details come
 * from the static m_beanPatient, which fills the title and builds save paths. init must run before
 * the other methods, since it assigns every view field.
 */
package com.brinotor.smxy.ultrasonicwave.window;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import api.hard.HS_Freeze;
import api.image.HS_Part;
import api.measure.HS_MeasureRemove;
import api.os.HS_Cine;
import api.os.HS_Connect;
import api.os.HS_Mode;

import com.brinotor.smxy.ultrasonicwave.R;
import com.brinotor.smxy.ultrasonicwave.adapter.AdapterParts;
import com.brinotor.smxy.ultrasonicwave.bean.Bean;
import com.brinotor.smxy.ultrasonicwave.dialog.AlterDialog;
import com.brinotor.smxy.ultrasonicwave.dialog.DialogChooseItem;
import com.brinotor.smxy.ultrasonicwave.functions.ContractMain;
import com.brinotor.smxy.ultrasonicwave.presenter.PresenterMain;
import com.brinotor.smxy.ultrasonicwave.utils.Utils;
import com.brinotor.smxy.ultrasonicwave.widget.ViewGrayBar;
import com.brinotor.smxy.ultrasonicwave.widget.ViewSample;
import com.brinotor.smxy.ultrasonicwave.widget.ViewSuspend;

import java.util.List;

/**
 * Each control is enabled or disabled by swapping its image and its clickable flag together, so
 * whenever a new control is added, both overloads of updateBtnClickable need a matching branch for
 * it.
 */
public class WindowMain extends WindowBase implements ContractMain.MainView {

    /**
     * These codes are read only by updateBtnClickable(int); any value outside 0 to 5 falls to its
     * default branch and leaves every control as it was.
     */
    public static final int BTN_STATE_DEFAULT = 0;//未连接BTN状态
    public static final int BTN_STATE_RUN = 1;//Run状态
    public static final int BTN_STATE_FREEZE = 2;//Freeze状态
    public static final int BTN_STATE_MEASURE = 3;//Measure状态
    public static final int BTN_STATE_CINE_PLAY = 4;//CineRun状态：未操作Stop,Forward或previous
    public static final int BTN_STATE_CINE_STOP = 5;//CineStop状态：从CineRun时执行了Stop,Forward或previous

    /**
     * Static, so one patient is shared by every WindowMain instance; nothing in this class assigns
     * it, and each reader here checks it for null first and does nothing without it.
     */
    public static Bean m_beanPatient;

    /**
     * Created in init and linked with takeView; destroy unlinks it with dropView, so presenter
     * callbacks should not arrive after destroy.
     */
    private PresenterMain m_presenter;

    /**
     * Root view inflated in init; it is what getPopView returns and what is added to and removed
     * from the controller's content.
     */
    private ViewGroup m_vgWindow;
    /**
     * Passed to savaPic along with the image and gray bar, so the saved picture can include the
     * title area.
     */
    private ViewGroup m_vgTitle;
    private TextView m_tvName;
    private TextView m_tvSex;
    private TextView m_tvOld;
    /**
     * Holds the image and receives the cine seek bar and gray bar in init; setPart, setViewShow
     * and close all act on it.
     */
    private ViewSample m_surfaceView;
    private ImageView m_ivBack;

    private ImageView miv_part;
    private ImageView miv_mode;
    private ImageView miv_runOrfreeze;
    private ImageView miv_measure;
    private ImageView miv_savePic;
    private ImageView miv_preFrame;
    private ImageView miv_nexFrame;
    private ImageView miv_playOrstop;
    private ImageView miv_saveCine;
    private AppCompatSeekBar mskbar_cineProgress;
    /**
     * Delete control shown only while measuring; it is given the surface view in showMeasureDialog
     * before the measure dialog opens.
     */
    private ViewSuspend m_ivDelete;
    /**
     * Created lazily on the first delete click and then reused for every later click.
     */
    private HS_MeasureRemove mhs_remove;

    private ViewGrayBar m_grayBar;

    @Override
    public boolean isOpenAnim() {
        return false;
    }

    @Override
    public boolean isCloseAnim() {
        return false;
    }

    /**
     * Public entry point that hands straight to doOpen in WindowBase.
     */
    public void open() {
        doOpen();
    }

    @Override
    protected View getPopView() {
        // Returns null until init has inflated the layout, and also when inflation failed.
        return m_vgWindow;
    }

    @SuppressWarnings("unused")
    public PresenterMain getPresenter() {
        return m_presenter;
    }

    @Override
    protected void init() {
        // The presenter must exist and hold this view before any listener below can fire, because
        // every handler calls straight into m_presenter.
        m_presenter = new PresenterMain();
        m_presenter.takeView(this);

        m_vgWindow = (ViewGroup) m_controller.inflate(R.layout.window_main);
        // When inflation yields null, init stops here: no view field is assigned, no listener is
        // attached, and the window is never added to the controller.
        if (m_vgWindow == null) return;

        m_vgTitle = m_vgWindow.findViewById(R.id.vg_title);

        m_ivBack = m_vgWindow.findViewById(R.id.title_left);
        m_ivBack.setImageResource(R.drawable.arrow_left);
        // Back arrow runs the same close path as a programmatic close, freezing a running scan
        // before leaving.
        m_ivBack.setOnClickListener(v -> close());

        TextView tvOther = m_vgWindow.findViewById(R.id.title_tv_other);
        tvOther.setText(R.string.main_report);
        // Passes the static patient as it is when the report link is tapped, which may be null.
        tvOther.setOnClickListener(v -> m_controller.openWindowPrint(m_beanPatient));

        m_tvName = m_vgWindow.findViewById(R.id.title_tv_name);
        m_tvSex = m_vgWindow.findViewById(R.id.title_tv_sex);
        m_tvOld = m_vgWindow.findViewById(R.id.title_tv_old);

        m_surfaceView = m_vgWindow.findViewById(R.id.img_mainview);
        m_ivDelete = m_vgWindow.findViewById(R.id.iv_delete);
        // Each tap removes one item through removeLast, so repeated taps take measurements off one
        // at a time, newest first.
        m_ivDelete.setOnClickListener(v -> {
            if (mhs_remove == null) {
                mhs_remove = new HS_MeasureRemove();
            }
            mhs_remove.removeLast();
        });

        mskbar_cineProgress = m_vgWindow.findViewById(R.id.skb_play_progress);
        mskbar_cineProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user reach the presenter; the setProgress calls in
                // updateBtnClickable report fromUser as false, so moving the thumb from code never
                // loops back into progressChanged.
                if (fromUser) {
                    m_presenter.progressChanged(seekBar, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The surface view gets this same seek bar instance, so its progress and the presenter's
        // frame stepping both work on one control.
        m_surfaceView.setSeekBar(mskbar_cineProgress);

        m_grayBar = m_vgWindow.findViewById(R.id.gray_bar_view);
        m_surfaceView.setGrayView(m_grayBar);

        miv_preFrame = m_vgWindow.findViewById(R.id.iv_previous);
        // The previous and next handlers pass the seek bar so the presenter can move the frame and
        // the thumb together.
        miv_preFrame.setOnClickListener(v -> m_presenter.preFrame(mskbar_cineProgress));

        miv_nexFrame = m_vgWindow.findViewById(R.id.iv_forward);
        miv_nexFrame.setOnClickListener(v -> m_presenter.nexFrame(mskbar_cineProgress));

        miv_playOrstop = m_vgWindow.findViewById(R.id.iv_play);
        miv_playOrstop.setOnClickListener(v -> m_presenter.playOrstop());

        miv_saveCine = m_vgWindow.findViewById(R.id.iv_save);
        // A cine is saved only if a patient is set and both its path and the probe serial from
        // HS_Connect pass Utils.isNull; otherwise the tap does nothing. For example, path "p" and
        // serial "S1" give the target "p/S1".
        miv_saveCine.setOnClickListener(v -> {
            if (m_beanPatient != null) {
                String path = m_beanPatient.getPath();
                HS_Connect hs_connect = new HS_Connect();
                String id = hs_connect.getProbeSN();
                if (!Utils.isNull(path) && !Utils.isNull(id)) {
                    m_presenter.savaCine(path + "/" + id);
                }
            }
        });

        miv_part = m_vgWindow.findViewById(R.id.imgbtn_checkPoint);
        miv_part.setOnClickListener(v -> {
            m_presenter.selectPart();
        });

        miv_mode = m_vgWindow.findViewById(R.id.imgbtn_changeMode);
        miv_mode.setOnClickListener(v -> m_presenter.changeMode());

        miv_runOrfreeze = m_vgWindow.findViewById(R.id.imgbtn_freeze);
        miv_runOrfreeze.setOnClickListener(v -> {
            m_presenter.runOrFreeze();
        });

        miv_measure = m_vgWindow.findViewById(R.id.imgbtn_measure);
        miv_measure.setOnClickListener(v -> m_presenter.measure());

        miv_savePic = m_vgWindow.findViewById(R.id.imgbtn_savePic);
        // The guard checks the patient path and the probe serial, but the target joins the patient
        // path with getId(), so path "p" and id "7" give "p/7". When the path or serial is
        // rejected, a toast is shown instead; with no patient at all, nothing happens.
        miv_savePic.setOnClickListener(v -> {
            if (m_beanPatient != null) {
                String path = m_beanPatient.getPath();
                HS_Connect hs_connect = new HS_Connect();
                String id = hs_connect.getProbeSN();
                if (!Utils.isNull(path) && !Utils.isNull(id)) {
                    m_presenter.savaPic(m_surfaceView, m_grayBar, m_vgTitle, m_beanPatient.getPath() + "/" + m_beanPatient.getId());
                } else {
                    m_presenter.showToast("无用户ID,无法进行图片保存!");
                }
            }
        });

        // The root is added to the controller's content only after all views are found and wired.
        m_controller.addContent(m_vgWindow);

        // Must stay the last step: setOnClickListener makes each image view clickable, and this
        // call switches them all back to non-clickable with disabled images until a device state
        // is known.
        updateBtnClickable(BTN_STATE_DEFAULT);
    }

    @Override
    public void updateBtnClickable(HS_Connect connect, HS_Freeze freeze, HS_Mode mode, HS_Cine cine, boolean m_flag) {
        if (connect.isStatusSuccessful()) {
            if (freeze.isRun()) {
                // While running, the seek bar is reset to 0 and locked so it cannot point into a
                // cine that is still being captured.
                mskbar_cineProgress.setThumb(m_controller.getResources().getDrawable(R.drawable.thumb_disable));
                mskbar_cineProgress.setProgress(0);
                mskbar_cineProgress.setEnabled(false);

                miv_savePic.setImageResource(R.drawable.main_content_save_norm);
                miv_savePic.setClickable(true);

                miv_runOrfreeze.setClickable(true);
                miv_runOrfreeze.setImageResource(R.drawable.main_content_freeze_norm);

                miv_part.setImageResource(R.drawable.main_content_part_norm);
                miv_part.setClickable(true);

                // The mode button shows the image of the other mode: in B mode it shows the BM
                // pattern and in BM mode the B pattern; if neither check is true, the image is
                // left unchanged.
                if (mode.isModeB()) {
                    miv_mode.setImageResource(R.drawable.main_content_pattern_bm_norm);
                }
                if (mode.isModeBM()) {
                    miv_mode.setImageResource(R.drawable.main_content_pattern_b_norm);
                }
                miv_mode.setClickable(true);

                miv_measure.setImageResource(R.drawable.main_content_measure_dis);
                miv_measure.setClickable(false);

                miv_preFrame.setImageResource(R.drawable.cine_prev_dis);
                miv_nexFrame.setImageResource(R.drawable.cine_next_dis);
                miv_playOrstop.setImageResource(R.drawable.cine_play_dis);
                miv_saveCine.setImageResource(R.drawable.cine_save_dis);

                miv_preFrame.setClickable(false);
                miv_nexFrame.setClickable(false);
                miv_playOrstop.setClickable(false);
                miv_saveCine.setClickable(false);

            } else {
                mskbar_cineProgress.setEnabled(true);
                // The seek bar runs from 0 to size minus one, so each position is one frame index;
                // a cine of 100 frames gives a max of 99, and the thumb starts at the current
                // index.
                int maxvalue = cine.getSize() - 1;
                mskbar_cineProgress.setMax(maxvalue);
                mskbar_cineProgress.setProgress(cine.getIndex());
                mskbar_cineProgress.setThumb(m_controller.getResources().getDrawable(R.drawable.thumb_normal));

                // Only the image of the run/freeze button changes in this branch; its clickable
                // flag keeps whatever an earlier call set, and the same is true of the
                // save-picture button.
                miv_runOrfreeze.setImageResource(R.drawable.main_content_freeze_dis);

                miv_part.setImageResource(R.drawable.main_content_part_dis);
                miv_part.setClickable(false);

                if (mode.isModeB()) {
                    miv_mode.setImageResource(R.drawable.main_content_pattern_bm_dis);
                }
                if (mode.isModeBM()) {
                    miv_mode.setImageResource(R.drawable.main_content_pattern_b_dis);
                }
                miv_mode.setClickable(false);

                /* 是否进入到Cine判断*/
                if (!cine.isPlay()) {
                    miv_measure.setImageResource(R.drawable.main_content_measure_norm);
                    miv_measure.setClickable(true);

                    miv_preFrame.setImageResource(R.drawable.cine_prev_norm);
                    miv_nexFrame.setImageResource(R.drawable.cine_next_norm);
                    miv_saveCine.setImageResource(R.drawable.cine_save_norm);

                    miv_preFrame.setClickable(true);
                    miv_nexFrame.setClickable(true);
                    miv_saveCine.setClickable(true);

                    miv_playOrstop.setImageResource(R.drawable.cine_play_norm);

                } else {
                    miv_playOrstop.setImageResource(R.drawable.cine_pause_norm);

                    miv_measure.setImageResource(R.drawable.main_content_measure_dis);
                    miv_preFrame.setImageResource(R.drawable.cine_prev_dis);
                    miv_nexFrame.setImageResource(R.drawable.cine_next_dis);
                    miv_saveCine.setImageResource(R.drawable.cine_save_dis);
                    miv_measure.setClickable(false);
                    miv_preFrame.setClickable(false);
                    miv_nexFrame.setClickable(false);
                    miv_saveCine.setClickable(false);
                }
                // The play/pause button stays clickable in both cases so playback can always be
                // toggled from a frozen state.
                miv_playOrstop.setClickable(true);

                // Applied last so it overrides the cine settings chosen just above, leaving the
                // seek bar at 0 and all four cine buttons disabled while measure and mode keep
                // their earlier settings.
                if (m_flag) {
                    mskbar_cineProgress.setThumb(m_controller.getResources().getDrawable(R.drawable.thumb_disable));
                    mskbar_cineProgress.setProgress(0);
                    mskbar_cineProgress.setEnabled(false);

                    miv_preFrame.setImageResource(R.drawable.cine_prev_dis);
                    miv_nexFrame.setImageResource(R.drawable.cine_next_dis);
                    miv_playOrstop.setImageResource(R.drawable.cine_play_dis);
                    miv_saveCine.setImageResource(R.drawable.cine_save_dis);

                    miv_preFrame.setClickable(false);
                    miv_nexFrame.setClickable(false);
                    miv_playOrstop.setClickable(false);
                    miv_saveCine.setClickable(false);
                }
            }
        } else {
            // With no connection, all nine buttons and the seek bar are disabled, the same as
            // BTN_STATE_DEFAULT.
            miv_part.setImageResource(R.drawable.main_content_part_dis);

            if (mode.isModeB()) {
                miv_mode.setImageResource(R.drawable.main_content_pattern_bm_dis);
            }
            if (mode.isModeBM()) {
                miv_mode.setImageResource(R.drawable.main_content_pattern_b_dis);
            }
            miv_runOrfreeze.setImageResource(R.drawable.main_content_freeze_dis);

            miv_measure.setImageResource(R.drawable.main_content_measure_dis);
            miv_savePic.setImageResource(R.drawable.main_content_save_dis);

            miv_preFrame.setImageResource(R.drawable.cine_prev_dis);
            miv_nexFrame.setImageResource(R.drawable.cine_next_dis);
            miv_playOrstop.setImageResource(R.drawable.cine_play_dis);
            miv_saveCine.setImageResource(R.drawable.cine_save_dis);

            /*设置进度不可操作 */
            mskbar_cineProgress.setThumb(m_controller.getResources().getDrawable(R.drawable.thumb_disable));
            mskbar_cineProgress.setProgress(0);
            mskbar_cineProgress.setEnabled(false);

            miv_part.setClickable(false);
            miv_mode.setClickable(false);
            miv_runOrfreeze.setClickable(false);

            miv_measure.setClickable(false);
            miv_savePic.setClickable(false);

            miv_preFrame.setClickable(false);
            miv_nexFrame.setClickable(false);
            miv_playOrstop.setClickable(false);
            miv_saveCine.setClickable(false);

        }
    }

    @Override
    public void updateBtnClickable(int btnState) {
        switch (btnState) {
            case BTN_STATE_DEFAULT:
                miv_part.setImageResource(R.drawable.main_content_part_dis);
                // A new HS_Mode is built for each check, and the mode image follows the same
                // swapped pairing as the other overload.
                if (new HS_Mode().isModeB()) {
                    miv_mode.setImageResource(R.drawable.main_content_pattern_bm_dis);
                }
                if (new HS_Mode().isModeBM()) {
                    miv_mode.setImageResource(R.drawable.main_content_pattern_b_dis);
                }
                miv_runOrfreeze.setImageResource(R.drawable.main_content_freeze_dis);

                miv_measure.setImageResource(R.drawable.main_content_measure_dis);
                miv_savePic.setImageResource(R.drawable.main_content_save_dis);

                miv_preFrame.setImageResource(R.drawable.cine_prev_dis);
                miv_nexFrame.setImageResource(R.drawable.cine_next_dis);
                miv_playOrstop.setImageResource(R.drawable.cine_play_dis);
                miv_saveCine.setImageResource(R.drawable.cine_save_dis);

                /*设置进度不可操作 */
                mskbar_cineProgress.setThumb(m_controller.getResources().getDrawable(R.drawable.thumb_disable));
                mskbar_cineProgress.setProgress(0);
                mskbar_cineProgress.setEnabled(false);

                miv_part.setClickable(false);
                miv_mode.setClickable(false);
                miv_runOrfreeze.setClickable(false);

                miv_measure.setClickable(false);
                miv_savePic.setClickable(false);

                miv_preFrame.setClickable(false);
                miv_nexFrame.setClickable(false);
                miv_playOrstop.setClickable(false);
                miv_saveCine.setClickable(false);

                break;

            // In the running state, part, mode, freeze and save picture are active, while measure,
            // the four cine buttons and the seek bar are locked with the thumb at 0.
            case BTN_STATE_RUN:
                miv_part.setImageResource(R.drawable.main_content_part_norm);
                miv_part.setClickable(true);
                if (new HS_Mode().isModeB()) {
                    miv_mode.setImageResource(R.drawable.main_content_pattern_bm_norm);
                }

                if (new HS_Mode().isModeBM()) {
                    miv_mode.setImageResource(R.drawable.main_content_pattern_b_norm);
                }
                miv_mode.setClickable(true);

                miv_runOrfreeze.setImageResource(R.drawable.main_content_freeze_norm);
                miv_runOrfreeze.setClickable(true);

                miv_savePic.setImageResource(R.drawable.main_content_save_norm);
                miv_savePic.setClickable(true);

                miv_preFrame.setImageResource(R.drawable.cine_prev_dis);
                miv_nexFrame.setImageResource(R.drawable.cine_next_dis);
                miv_playOrstop.setImageResource(R.drawable.cine_play_dis);
                miv_saveCine.setImageResource(R.drawable.cine_save_dis);

                miv_preFrame.setClickable(false);
                miv_nexFrame.setClickable(false);
                miv_playOrstop.setClickable(false);
                miv_saveCine.setClickable(false);
                /*设置进度不可操作 */
                mskbar_cineProgress.setThumb(m_controller.getResources().getDrawable(R.drawable.thumb_disable));
                mskbar_cineProgress.setProgress(0);
                mskbar_cineProgress.setEnabled(false);

                miv_measure.setImageResource(R.drawable.main_content_measure_dis);
                miv_measure.setClickable(false);
                break;

            // After a freeze, the cine range is loaded just as in BTN_STATE_CINE_STOP, but the
            // play button shows the pause image, as it does in BTN_STATE_CINE_PLAY; freeze is
            // given only its disabled image, and its clickable flag is not changed.
            case BTN_STATE_FREEZE:
                miv_measure.setImageResource(R.drawable.main_content_measure_norm);
                miv_measure.setClickable(true);

                miv_savePic.setImageResource(R.drawable.main_content_save_norm);
                miv_savePic.setClickable(true);

                miv_preFrame.setImageResource(R.drawable.cine_prev_norm);
                miv_preFrame.setClickable(true);
                miv_nexFrame.setImageResource(R.drawable.cine_next_norm);
                miv_nexFrame.setClickable(true);

                // Two separate HS_Cine instances supply the size and the index; with 50 frames and
                // index 10, the max becomes 49 and the thumb sits at 10.
                int maxvalue = new HS_Cine().getSize() - 1;
                mskbar_cineProgress.setMax(maxvalue);
                mskbar_cineProgress.setProgress(new HS_Cine().getIndex());
                mskbar_cineProgress.setThumb(m_controller.getResources().getDrawable(R.drawable.thumb_normal));
                mskbar_cineProgress.setEnabled(true);

                miv_saveCine.setImageResource(R.drawable.cine_save_norm);
                miv_saveCine.setClickable(true);

                miv_playOrstop.setImageResource(R.drawable.cine_pause_norm);
                miv_playOrstop.setClickable(true);

                miv_runOrfreeze.setImageResource(R.drawable.main_content_freeze_dis);

                miv_part.setImageResource(R.drawable.main_content_part_dis);
                miv_part.setClickable(false);

                if (new HS_Mode().isModeB()) {
                    miv_mode.setImageResource(R.drawable.main_content_pattern_bm_dis);
                }

                if (new HS_Mode().isModeBM()) {
                    miv_mode.setImageResource(R.drawable.main_content_pattern_b_dis);
                }
                miv_mode.setClickable(false);
                break;

            // In measure, only measure and save picture stay active; the seek bar and all cine
            // buttons are locked, and part and mode are disabled.
            case BTN_STATE_MEASURE:
                miv_measure.setImageResource(R.drawable.main_content_measure_norm);
                miv_measure.setClickable(true);

                miv_savePic.setImageResource(R.drawable.main_content_save_norm);
                miv_savePic.setClickable(true);

                miv_runOrfreeze.setImageResource(R.drawable.main_content_freeze_dis);

                miv_preFrame.setImageResource(R.drawable.cine_prev_dis);
                miv_nexFrame.setImageResource(R.drawable.cine_next_dis);
                miv_playOrstop.setImageResource(R.drawable.cine_play_dis);
                miv_saveCine.setImageResource(R.drawable.cine_save_dis);

                miv_preFrame.setClickable(false);
                miv_nexFrame.setClickable(false);
                miv_playOrstop.setClickable(false);
                miv_saveCine.setClickable(false);

                /*设置进度不可操作 */
                mskbar_cineProgress.setThumb(m_controller.getResources().getDrawable(R.drawable.thumb_disable));
                mskbar_cineProgress.setProgress(0);
                mskbar_cineProgress.setEnabled(false);

                miv_part.setImageResource(R.drawable.main_content_part_dis);
                miv_part.setClickable(false);

                if (new HS_Mode().isModeB()) {
                    miv_mode.setImageResource(R.drawable.main_content_pattern_bm_dis);
                }
                if (new HS_Mode().isModeBM()) {
                    miv_mode.setImageResource(R.drawable.main_content_pattern_b_dis);
                }
                miv_mode.setClickable(false);
                break;

            // During playback, the seek bar stays enabled and follows the cine index, while frame
            // stepping, cine save, measure, part and mode are disabled.
            case BTN_STATE_CINE_PLAY:
                miv_playOrstop.setImageResource(R.drawable.cine_pause_norm);
                miv_playOrstop.setClickable(true);

                miv_savePic.setImageResource(R.drawable.main_content_save_norm);
                miv_savePic.setClickable(true);

                miv_runOrfreeze.setImageResource(R.drawable.main_content_freeze_dis);

                mskbar_cineProgress.setEnabled(true);
                int maxValue = new HS_Cine().getSize() - 1;
                mskbar_cineProgress.setMax(maxValue);
                mskbar_cineProgress.setProgress(new HS_Cine().getIndex());
                mskbar_cineProgress.setThumb(m_controller.getResources().getDrawable(R.drawable.thumb_normal));

                miv_preFrame.setImageResource(R.drawable.cine_prev_dis);
                miv_nexFrame.setImageResource(R.drawable.cine_next_dis);
                miv_preFrame.setClickable(false);
                miv_nexFrame.setClickable(false);

                miv_saveCine.setImageResource(R.drawable.cine_save_dis);
                miv_saveCine.setClickable(false);

                miv_part.setImageResource(R.drawable.main_content_part_dis);
                miv_part.setClickable(false);
                if (new HS_Mode().isModeB()) {
                    miv_mode.setImageResource(R.drawable.main_content_pattern_bm_dis);
                }
                if (new HS_Mode().isModeBM()) {
                    miv_mode.setImageResource(R.drawable.main_content_pattern_b_dis);
                }
                miv_mode.setClickable(false);

                miv_measure.setImageResource(R.drawable.main_content_measure_dis);
                miv_measure.setClickable(false);
                break;

            // Stopped playback reopens measure, frame stepping and cine save, and the play button
            // shows the play image so the next tap resumes playback.
            case BTN_STATE_CINE_STOP:
                miv_measure.setImageResource(R.drawable.main_content_measure_norm);
                miv_measure.setClickable(true);

                miv_savePic.setImageResource(R.drawable.main_content_save_norm);
                miv_savePic.setClickable(true);

                miv_preFrame.setImageResource(R.drawable.cine_prev_norm);
                miv_preFrame.setClickable(true);
                miv_nexFrame.setImageResource(R.drawable.cine_next_norm);
                miv_nexFrame.setClickable(true);

                mskbar_cineProgress.setMax(new HS_Cine().getSize() - 1);
                mskbar_cineProgress.setProgress(new HS_Cine().getIndex());
                mskbar_cineProgress.setThumb(m_controller.getResources().getDrawable(R.drawable.thumb_normal));
                mskbar_cineProgress.setEnabled(true);

                miv_saveCine.setImageResource(R.drawable.cine_save_norm);
                miv_saveCine.setClickable(true);

                miv_playOrstop.setImageResource(R.drawable.cine_play_norm);
                miv_playOrstop.setClickable(true);

                miv_runOrfreeze.setImageResource(R.drawable.main_content_freeze_dis);

                miv_part.setImageResource(R.drawable.main_content_part_dis);
                miv_part.setClickable(false);

                if (new HS_Mode().isModeB()) {
                    miv_mode.setImageResource(R.drawable.main_content_pattern_bm_dis);
                }
                if (new HS_Mode().isModeBM()) {
                    miv_mode.setImageResource(R.drawable.main_content_pattern_b_dis);
                }
                miv_mode.setClickable(false);
                break;

            default:
                break;

        }
    }

    @Override
    public void setViewShow() {
        if (m_surfaceView != null) {
            m_surfaceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setViewGone() {
        // The image view is made INVISIBLE rather than GONE, so it keeps its space in the layout.
        m_surfaceView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showPartsDialog(List<String> dataList) {
        // Builds a cancellable dialog anchored to the bottom that also closes on an outside tap,
        // with its list filled from dataList.
        AlterDialog alterDialog = new AlterDialog(m_controller.getUIContext());
        alterDialog.setCancel(true);
        alterDialog.setCancelOnOutside(true);
        alterDialog.setAnimal(R.style.anim_dialog_translate_enter_exit);
        alterDialog.setGravity(Gravity.BOTTOM);
        alterDialog.showDialog(m_controller.inflate(R.layout.dialog_set_listview), view -> {
            ListView listView = view.findViewById(R.id.set_dialog_listview);
            // A chosen row stores its index through HS_Part, shows that row's text on the surface
            // view, then closes the dialog; the index is used both for the HS_Part call and to
            // read dataList.
            listView.setAdapter(new AdapterParts(dataList, index -> {
                new HS_Part().setIndex(index);
                setPart(dataList.get(index));
                alterDialog.dismiss();
            }));
        });
    }

    @Override
    public void showMeasureDialog() {
        // The delete control is given the surface view before the dialog opens, so removals act on
        // the view being measured.
        m_ivDelete.setView(m_surfaceView);
        // The cast needs the controller's UI context to be an Activity; any other Context throws
        // ClassCastException here.
        DialogChooseItem.showDialog((Activity) m_controller.getUIContext());
    }

    @Override
    public void setDeleteVisible() {
        m_ivDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDeleteGone() {
        // GONE removes the delete control from the layout as well as hiding it.
        m_ivDelete.setVisibility(View.GONE);
    }

    @Override
    public void setPart(String orgpart) {
        String part = orgpart;
        // Text with a semicolon is cut down to its second field, so "A;B" becomes "B" and "A;B;C"
        // also becomes "B"; text without one is used whole.
        if (orgpart.contains(";")) {
            String[] parts = orgpart.split(";");
            part = parts[1];
        }

        if (m_surfaceView != null) {
            m_surfaceView.setPart(part);
        }
    }

    @Override
    public void invalidateGrayBar() {
        // Forces the gray bar to redraw from its current state; this does nothing until init has
        // found it.
        if (m_grayBar != null) {
            m_grayBar.invalidate();
        }
    }

    @Override
    protected void loadData() {
        if (m_beanPatient != null) {
            int sex = m_beanPatient.getSex();
            String sexStr = null;

            // Sex code 0, 1 and -1 map to the male, female and unknown strings; any other code
            // leaves sexStr null and passes that to setText.
            if (sex == 0) {
                sexStr = m_controller.getResources().getString(R.string.main_sex_male);
            } else if (sex == 1) {
                sexStr = m_controller.getResources().getString(R.string.main_sex_female);
            } else if (sex == -1) {
                sexStr = m_controller.getResources().getString(R.string.main_sex_unknown);
            }

            m_tvName.setText(m_beanPatient.getName());
            m_tvSex.setText(sexStr);
            // The age text comes from Utils.getOld applied to the stored birth value.
            m_tvOld.setText(Utils.getOld(m_beanPatient.getBirth()));
        }
    }

    @Override
    public void destroy() {
        // The presenter is detached first, so it stops calling back before the root view is
        // removed and m_controller is cleared; m_controller is null from here on, so no other
        // method that uses it can run after destroy.
        m_presenter.dropView();
        m_controller.removeContent(m_vgWindow);
        m_controller = null;
    }

    @Override
    protected void refreshData() {
    }

    public void close() {
        // A scan that is still running is frozen before the surface view is closed and the main
        // activity is asked to close; a scan that is already frozen is left as it is.
        HS_Freeze hs_freeze = new HS_Freeze();
        if (hs_freeze.isRun()) {
            hs_freeze.setFreeze();
        }
        m_surfaceView.close();
        m_controller.closeMainActivity();
    }

    public void initUSBDevice() {
        // Opening the USB connection is left to the presenter; its outcome reaches the buttons
        // through the updateBtnClickable callbacks.
        m_presenter.connectHsUsb();
    }
}
