// Stand-in for AndroidPdfViewer's PDFView (barteksc/AndroidPdfViewer; the served fork com.github.mhiew:android-pdf-viewer
// keeps this package): the real view renders through pdfium's native library, which does not load under Robolectric.
// Keeps the loaded document's uri and the options the callers set; draws nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PDFView extends RelativeLayout {
    private Uri uri;
    private int defaultPage;
    private boolean swipe;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public class Configurator {
        private final Uri uri;
        private int defaultPage = 0;
        private boolean enableSwipe = true;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public void load() {
            PDFView.this.uri = uri;
            PDFView.this.defaultPage = defaultPage;
            PDFView.this.swipe = enableSwipe;
        }
    }
}
