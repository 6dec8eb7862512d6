package com.brilalix.com.widget.pdfviewer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.PointF;
import android.view.ViewGroup;

import com.brilalix.com.widget.pdfviewer.scroll.PdfTextStyle;
import com.brilalix.com.widget.pdfviewer.util.FitPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The PDF viewer opens a document from bytes on its worker, reports its pages and renders the
 * pages in view; a document that is not a PDF reaches the error listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PDFViewTest {

    private static byte[] pdf(int pages) {
        StringBuilder sb = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Pages /Count " + pages + " /MediaBox [0 0 595 842] >> endobj\n");
        for (int i = 0; i < pages; i++) {
            sb.append(i + 2).append(" 0 obj << /Type /Page /Parent 1 0 R >> endobj\n");
        }
        return sb.append("%%EOF\n").toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * The document opens on an AsyncTask worker; its result comes back through the main looper.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** A viewer filling an activity, laid out at 600 x 800. */
    private static PDFView shownView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PDFView pdfView = new PDFView(activity);
        activity.setContentView(pdfView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pdfView.layout(0, 0, 600, 800);
        return pdfView;
    }

    @Test
    public void loadsPagesAndReportsErrors() {
        PDFView pdfView = shownView();
        PdfTextStyle handle = new PdfTextStyle(pdfView.getContext());
        final List<Throwable> errors = new ArrayList<>();
        pdfView.fromBytes(pdf(3)).defaultPage(1).scrollHandle(handle).spacing(8).pageFitPolicy(FitPolicy.BOTH)
                .onError(errors::add).load();
        waitFor(() -> pdfView.getPageCount() > 0);

        assertEquals(3, pdfView.getPageCount());
        assertEquals(1, pdfView.getCurrentPage());
        assertEquals("2", handle.getText().toString());
        assertEquals(0, errors.size());

        pdfView.fromBytes("not a pdf".getBytes(StandardCharsets.ISO_8859_1)).onError(errors::add).load();
        waitFor(() -> !errors.isEmpty());
        assertEquals(1, errors.size());
        assertEquals(0, pdfView.getPageCount());
    }

    /** Swiping sideways through a zoomed page: a pan inside the page stays, a stop across two pages settles on the next one. */
    @Test
    public void zoomedPagePansAndSnapsOnlyAtItsEdge() {
        PDFView pdfView = shownView();
        pdfView.fromBytes(pdf(3)).swipeHorizontal(true).load();
        waitFor(() -> pdfView.getPageCount() > 0);
        pdfView.zoomCenteredTo(3f, new PointF(0, 0));

        pdfView.moveTo(-300, 0);
        pdfView.performPageSnap();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(-300f, pdfView.getCurrentXOffset(), 0.5f);

        pdfView.moveTo(-1700, 0);
        pdfView.performPageSnap();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(-1800f, pdfView.getCurrentXOffset(), 0.5f);
    }
}
