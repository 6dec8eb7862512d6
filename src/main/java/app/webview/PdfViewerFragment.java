/*
 * Fetches raw PDF bytes from a URL passed in the fragment arguments and shows them in a PDFView,
 * or shows an error text instead. initView reads a title, a URL and a loading flag from the
 * arguments and starts the fetch, with a LoadHandler receiving the result. That handler stores the
 * bytes in pdfData, switches which views are visible and hides the progress indicator. initData
 * wires the close and download buttons; download needs both pdfData and write permission, and
 * otherwise requests the permission under code 4100. The permission callbacks both route back to
 * saveToDownloads. initView writes to titleView, so it relies on initContentView having run first.
 */
package app.webview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.widget.pdfviewer.PDFView;
import com.cyb.com.R;

import app.http.ApiClient;
import app.web.bridge.PdfPreviewHelper;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Fragment that loads a PDF and shows it, with an optional download button.
 */
public class PdfViewerFragment extends BaseFragment {

    /**
     * One code shared by the permission request and both callbacks, so each callback can recognise
     * its own request.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 4100;

    private PDFView pdfView;

    private FrameLayout closeButton;
    private TextView titleView;
    private TextView errorView;
    private FrameLayout downloadButton;
    private LinearLayout errorLayout;
    /**
     * Stays null until the handler receives bytes without an error, so the download button and
     * saveToDownloads do nothing until then.
     */
    private byte[] pdfData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pdfviewer;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        // Without arguments there is no title and no fetch, and the view stays in its layout's
        // initial state.
        if (arguments != null) {
            // Five-character argument key built by XOR, seeded at index 4; it is used to read the
            // title.
            char[] titleKey = new char[5];
            titleKey[4] = (char) (0xffffc1fb ^ 0xffffc19e);
            titleKey[0] = (char) (titleKey[4] ^ 0x11);
            titleKey[3] = (char) (titleKey[0] ^ 0x18);
            titleKey[1] = (char) (titleKey[3] ^ 5);
            titleKey[2] = (char) (titleKey[1] ^ 0x1d);
            String titleStr = arguments.getString(new String(titleKey).intern());
            // Three-character key, seeded at index 2, used to read the URL.
            char[] urlKey = new char[3];
            urlKey[2] = (char) (0xffff990d ^ 0xffff9961);
            urlKey[0] = (char) (urlKey[2] ^ 0x19);
            urlKey[1] = (char) (urlKey[0] ^ 7);
            String url = arguments.getString(new String(urlKey).intern());
            // Five-character key for the loading flag, seeded at index 1; if the argument is
            // absent, the flag defaults to true.
            char[] loadingKey = new char[5];
            loadingKey[1] = (char) (0xfffff5b7 ^ 0xfffff5c4);
            loadingKey[2] = (char) (loadingKey[1] ^ 0x34);
            loadingKey[3] = (char) (loadingKey[2] ^ 0x22);
            loadingKey[4] = (char) (loadingKey[2] ^ 0x33);
            loadingKey[0] = (char) (loadingKey[2] ^ 0x2e);
            boolean showLoading = arguments.getBoolean(new String(loadingKey).intern(), true);
            titleView.setText(titleStr);
            // The handler takes this fragment at construction; the fetched result comes back to it
            // as a message.
            ApiClient.getInstance().fetchRawContent(getContext(), showLoading, new LoadHandler(this), url);
        }
    }

    @Override
    public void initData() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().navigateBack(true);
            }
        });
        // A tap before any bytes have arrived is silently ignored.
        downloadButton.setOnClickListener(v -> {
            if (pdfData != null) {
                if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
                    saveToDownloads();
                } else {
                    PermissionHelper.requestPermission(this, Permissions.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_WRITE_EXTERNAL_STORAGE, this);
                }
            }
        });
    }

    @Override
    public void initContentView(View rootView, Bundle savedInstanceState) {
        pdfView = rootView.findViewById(R.id.pdfView);
        closeButton = rootView.findViewById(R.id.flClose);
        titleView = rootView.findViewById(R.id.tvTitle);
        errorView = rootView.findViewById(R.id.tvErrorMsg);
        errorLayout = rootView.findViewById(R.id.llError);
        downloadButton = rootView.findViewById(R.id.flDownload);
        closeButton.setContentDescription(LocaleUtils.getString(getContext(), R.string.close));
        downloadButton.setContentDescription(LocaleUtils.getString(getContext(), R.string.download));
    }

    @Override
    public boolean isLeftMenuEnabled() {
        getMainActivity().navigateBack(true);
        return true;
    }

    /**
     * For request 4100, saveToDownloads still runs after a denial; other request codes are
     * ignored.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                saveToDownloads();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the permission again on return, and saves only if it is now granted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
                    saveToDownloads();
                }
                break;
        }
    }

    /**
     * Guards against a null buffer, because all three callers can reach this method before the
     * bytes have arrived.
     */
    private void saveToDownloads() {
        if (pdfData != null) {
            PdfPreviewHelper.getInstance().saveOrConfirm(getContext(), pdfData);
        }
    }

    /**
     * Holds this fragment in a WeakReference, and handleMessage updates the outer fragment's views
     * directly.
     */
    private class LoadHandler extends Handler {
        private WeakReference<BaseFragment> fragmentRef;

        public LoadHandler(BaseFragment fragment) {
            fragmentRef = new WeakReference<BaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only messages whose what is 281 are handled. Other messages change nothing and leave
            // the progress indicator showing.
            if (msg.what == 281) {
                Bundle data = msg.getData();
                // Hidden first, so the button reappears only when bytes arrive and the tip check
                // below passes.
                downloadButton.setVisibility(View.GONE);
                // A null bundle skips straight to hiding the progress indicator.
                if (data != null) {
                    // Eight-character key for the error message, seeded at index 7.
                    char[] errorKey = new char[8];
                    errorKey[7] = (char) (0xffff84a2 ^ 0xffff84c5);
                    errorKey[0] = (char) (errorKey[7] ^ 2);
                    errorKey[6] = (char) (errorKey[0] ^ 0x16);
                    errorKey[4] = (char) (errorKey[6] ^ 1);
                    errorKey[1] = (char) (errorKey[4] ^ 0);
                    errorKey[3] = (char) (errorKey[6] ^ 0x1c);
                    errorKey[2] = (char) (errorKey[4] ^ 0);
                    errorKey[5] = (char) (errorKey[7] ^ 0x2a);
                    String errorMsg = data.getString(new String(errorKey).intern());
                    // Four-character key for the PDF bytes, seeded at index 3.
                    char[] dataKey = new char[4];
                    dataKey[3] = (char) (0xffffc052 ^ 0xffffc033);
                    dataKey[0] = (char) (dataKey[3] ^ 5);
                    dataKey[1] = (char) (dataKey[3] ^ 0);
                    dataKey[2] = (char) (dataKey[1] ^ 0x15);
                    byte[] dataBytes = data.getByteArray(new String(dataKey).intern());
                    // An error takes precedence. If the bundle holds both an error and bytes, only
                    // the error is shown and pdfData keeps its previous value.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        errorLayout.setVisibility(View.VISIBLE);
                        errorView.setText(errorMsg);
                    } else if (dataBytes != null) {
                        pdfData  = dataBytes;
                        // Offer the download only when the helper reports the expected value
                        String tipMessage = PdfPreviewHelper.getInstance().getTipMessage();
                        // Four-character string seeded at index 1. equals is called on the built
                        // string, so a null tipMessage simply yields false.
                        char[] expectedChars = new char[4];
                        expectedChars[1] = (char) (0xffff9a5e ^ 0xffff9a2c);
                        expectedChars[3] = (char) (expectedChars[1] ^ 0x17);
                        expectedChars[0] = (char) (expectedChars[3] ^ 0x11);
                        expectedChars[2] = (char) (expectedChars[3] ^ 0x10);
                        boolean hasDownload = new String(expectedChars).intern().equals(tipMessage);
                        if (hasDownload)
                            downloadButton.setVisibility(View.VISIBLE);
                        // The PDF view is shown whether or not the download button is.
                        pdfView.setVisibility(View.VISIBLE);
                        PdfPreviewHelper.getInstance().loadPdf(getContext(), pdfView, dataBytes);
                    } else {
                        // Neither an error text nor bytes arrived, so the helper supplies the
                        // message.
                        errorLayout.setVisibility(View.VISIBLE);
                        errorView.setText(PdfPreviewHelper.getInstance().getErrorMessage());
                    }
                }
                // Runs for every message with what 281, whichever branch was taken above.
                getMainActivity().hideProgress();
            }
        }
    }
}
