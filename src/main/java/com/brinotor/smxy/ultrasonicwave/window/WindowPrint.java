/*
 * Report screen: loadData reads the patient's saved PNG images into a thumbnail grid, the tap
 * callback keeps up to four chosen images in a list that the preview adapter also holds, and
 * refreshData shows the patient line and the findings and hint texts from the Bean. Tapping either
 * text opens WindowPrintDescrible on the same Bean, and the template button opens the model
 * window. Upload draws the report view group into a bitmap, wraps it in a hand-built one-page PDF
 * saved under the Bean's path and emits the file's details on the Apollo bus. init must run before
 * loadData, which uses the grid and the preview adapter set up there.
 */
package com.brinotor.smxy.ultrasonicwave.window;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.os.HS_Connect;

import com.brinotor.smxy.ultrasonicwave.R;
import com.brinotor.smxy.ultrasonicwave.adapter.AdapterPrint;
import com.brinotor.smxy.ultrasonicwave.adapter.AdapterPrintImage;
import com.brinotor.smxy.ultrasonicwave.bean.Bean;
import com.brinotor.smxy.ultrasonicwave.bean.BeanImage;
import com.brinotor.smxy.ultrasonicwave.bean.MedicalRecordPDFDocumentBody;
import com.brinotor.smxy.ultrasonicwave.config.AppConfig;
import com.brinotor.smxy.ultrasonicwave.utils.Utils;
import com.brinotor.smxy.ultrasonicwave.utils.UtilsBitmap;
import com.brinotor.smxy.ultrasonicwave.utils.UtilsDate;
import com.lorsalix.apollo.core.Apollo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：报告。从已保存的图片中选最多 4 张，填写超声所见与提示（可选模板），生成 PDF 报告交主界面上传
 */
public class WindowPrint extends WindowBase {
    /**
     * Caps the selection in the tap callback and is also the grid's column count, so four
     * thumbnails fit in one row.
     */
    private static final int MAX_IMAGES = 4;

    private ViewGroup m_vgContent;
    private ViewGroup m_vgReport;
    private TextView m_tvPatient, m_tvDescrible, m_tvHint;
    private RecyclerView m_rclImages;
    private AdapterPrint m_adapterPrint;
    private AdapterPrintImage m_adapterPrintImage;
    /**
     * Selected images in tap order; init hands this same list to the preview adapter, so it must
     * stay this instance, and changes show there after notifyDataSetChanged.
     */
    private final List<BeanImage> m_listSelected = new ArrayList<>();

    private Bean m_bean;

    /**
     * m_bean must be set before doOpen, because the load, refresh and click code all read it.
     */
    public void open(Bean bean) {
        m_bean = bean;
        doOpen();
    }

    @Override
    protected View getPopView() {
        return m_vgContent;
    }

    @Override
    protected void init() {
        m_vgContent = (ViewGroup) m_controller.inflate(R.layout.window_print);
        ImageView ivBack = m_vgContent.findViewById(R.id.title_left);
        ivBack.setImageResource(R.drawable.arrow_left);
        ivBack.setOnClickListener(v -> m_controller.goBack());
        TextView tvTitle = m_vgContent.findViewById(R.id.title_tv);
        tvTitle.setText(R.string.main_report);

        m_vgReport = m_vgContent.findViewById(R.id.print_vg_report);
        m_tvPatient = m_vgContent.findViewById(R.id.print_tv_patient);
        m_tvDescrible = m_vgContent.findViewById(R.id.print_tv_describle);
        // Index 0 edits the findings (describle) and 1 the hint (notes), the same codes
        // WindowPrintDescrible switches on.
        m_tvDescrible.setOnClickListener(v -> m_controller.openWindowPrintDescrible(m_bean, 0));
        m_tvHint = m_vgContent.findViewById(R.id.print_tv_hint);
        m_tvHint.setOnClickListener(v -> m_controller.openWindowPrintDescrible(m_bean, 1));
        m_vgContent.findViewById(R.id.print_btn_model).setOnClickListener(v -> m_controller.openWindowModel(m_bean));
        m_vgContent.findViewById(R.id.print_btn_upload).setOnClickListener(v -> upload());

        m_rclImages = m_vgContent.findViewById(R.id.print_rcl_images);
        m_rclImages.setLayoutManager(new GridLayoutManager(m_controller.getUIContext(), MAX_IMAGES));

        m_adapterPrintImage = new AdapterPrintImage(m_controller);
        m_adapterPrintImage.setStringList(m_listSelected);
        RecyclerView rclPreview = m_vgContent.findViewById(R.id.print_rcl_preview);
        rclPreview.setLayoutManager(new LinearLayoutManager(m_controller.getUIContext()));
        rclPreview.setAdapter(m_adapterPrintImage);

        m_controller.addContent(m_vgContent);
    }

    @Override
    protected void loadData() {
        // 病人目录下保存的图片
        List<BeanImage> list = new ArrayList<>();
        // Images are looked for in the subfolder named by the Bean's id under its path; listFiles
        // gives null when that folder is missing, which leaves the grid empty.
        File[] files = new File(m_bean.getPath(), m_bean.getId()).listFiles((dir, name) -> name.endsWith(".png"));
        if (files != null) {
            // File ordering compares path names, so thumbnails appear in file-name order.
            Arrays.sort(files);
            for (File file : files) {
                // Each full image is decoded and scaled to an 80 by 60 dp thumbnail, and the
                // BeanImage keeps the file path next to it.
                Bitmap bitmap = UtilsBitmap.scale(BitmapFactory.decodeFile(file.getPath()),
                        Utils.dp2px(AppConfig.g_fDensity, 80), Utils.dp2px(AppConfig.g_fDensity, 60), true);
                list.add(new BeanImage(file.getPath(), bitmap));
            }
        }
        m_adapterPrint = new AdapterPrint(list, (beanImage, position) -> {
            // A fifth selection is refused while deselecting is always allowed: with four chosen,
            // tapping an unchosen image returns at once, while tapping a chosen one drops the
            // count to three.
            if (!beanImage.isSelected() && m_listSelected.size() >= MAX_IMAGES) {
                return;
            }
            beanImage.setSelected(!beanImage.isSelected());
            if (beanImage.isSelected()) {
                m_listSelected.add(beanImage);
            } else {
                m_listSelected.remove(beanImage);
            }
            // Only the tapped grid cell is redrawn, but the whole preview is refreshed because
            // removing an image shifts the positions after it.
            m_adapterPrint.notifyItemChanged(position);
            m_adapterPrintImage.notifyDataSetChanged();
        });
        m_rclImages.setAdapter(m_adapterPrint);
        refreshData();
    }

    @Override
    protected void refreshData() {
        // The time shown is the moment of refreshing, not a stored check time.
        m_tvPatient.setText(m_bean.getName() + "  " + UtilsDate.dateFormat(UtilsDate.YYYY_MM_DD_HH_MM, System.currentTimeMillis()));
        m_tvDescrible.setText(m_bean.getDescrible());
        m_tvHint.setText(m_bean.getNotes());
    }

    /**
     * 把报告页画成一页 PDF，交主界面上传
     */
    private void upload() {
        long now = System.currentTimeMillis();
        // Bitmap.createBitmap throws for a zero width or height, which a view reports before
        // layout, so each side is at least 1 pixel; otherwise the bitmap is exactly the view's
        // size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, m_vgReport.getWidth()), Math.max(1, m_vgReport.getHeight()), Bitmap.Config.ARGB_8888);
        m_vgReport.draw(new Canvas(bitmap));
        // The PDF goes straight under the Bean's path, not the id subfolder holding the images,
        // and its name carries the time to the second, so two uploads within one second write the
        // same file.
        File file = new File(m_bean.getPath(), "report_" + UtilsDate.dateFormat(UtilsDate.YYYYMMDDHHMMSS, now) + ".pdf");
        // On a write failure the method returns before emitting, so no upload is requested for
        // that file.
        try (OutputStream out = new FileOutputStream(file)) {
            writePdf(bitmap, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        MedicalRecordPDFDocumentBody body = new MedicalRecordPDFDocumentBody();
        body.setPath(file.getPath());
        body.setName(m_bean.getName());
        body.setIdentityNumber(m_bean.getIdentityNumber());
        body.setSerialNo(new HS_Connect().getProbeSN());
        // The same now is used for the file name and the check time, so the two agree.
        body.setCheckTime(now);
        // Whatever listens for this key on the Apollo bus receives the body; no upload happens in
        // this class.
        Apollo.emit("medicalRecordPDFDocumentBody", body);
    }

    /**
     * 一页的 PDF，页面即该图（JPEG）
     */
    private static void writePdf(Bitmap bitmap, OutputStream out) throws IOException {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The JPEG bytes can be embedded unchanged because the image object declares the DCTDecode
        // filter; JPEG carries no alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // cm scales the image's unit square to w by h, so one bitmap pixel fills one point: a 720
        // by 1000 bitmap gives a 720 by 1000 point page, matching the MediaBox; draw.length()
        // counts characters, which equal bytes because the text is ASCII.
        String draw = "q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q";
        // Objects are numbered 1 to 5 by their place in this array (catalog, page tree, page,
        // image, content stream), and the 2 0 R, 4 0 R style references depend on that order.
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                        + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.size() + " >>\nstream\n",
                "<< /Length " + draw.length() + " >>\nstream\n" + draw + "\nendstream"};
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            // size() before writing is this object's byte offset from the file start; the 9-byte
            // header makes the first one 9.
            offsets[i] = pdf.size();
            pdf.write(((i + 1) + " 0 obj\n" + objects[i]).getBytes(StandardCharsets.US_ASCII));
            // The image object's text ends at stream, so its JPEG bytes and endstream are written
            // here; /Length was set to jpeg.size(), the exact count writeTo copies.
            if (i == 3) {
                jpeg.writeTo(pdf);
                pdf.write("\nendstream".getBytes(StandardCharsets.US_ASCII));
            }
            pdf.write("\nendobj\n".getBytes(StandardCharsets.US_ASCII));
        }
        int xref = pdf.size();
        // The table covers objects 0 to 5; entry 0 is the required free entry with generation
        // 65535, and every entry is exactly 20 bytes: 10-digit offset, space, 5-digit generation,
        // space, type, space, newline.
        StringBuilder tail = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            tail.append(String.format("%010d 00000 n \n", offset));
        }
        // startxref gives the offset of the xref keyword recorded above, and /Size 6 counts entry
        // 0 plus the five objects.
        tail.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        pdf.write(tail.toString().getBytes(StandardCharsets.US_ASCII));
        pdf.writeTo(out);
    }

    @Override
    public void destroy() {
        // The preview adapter is created in init, while the grid adapter only exists once loadData
        // has run, hence the null check.
        m_adapterPrintImage.clear();
        if (m_adapterPrint != null) {
            m_adapterPrint.clear();
        }
        m_controller.removeContent(m_vgContent);
    }
}
