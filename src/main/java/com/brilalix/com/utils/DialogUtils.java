/*
 * Builds and configures the app's dialogs: one- and two-button message dialogs, two web overlays
 * that load a page into a WebWidget, a PDF overlay, a bottom share sheet and a retake dialog. The
 * message, overlay and share builders return dialogs that are not yet shown, while showPdfOverlay
 * and showNonCancelableDialog show their dialogs themselves. In the message and share builders,
 * each button closes the dialog first and then runs an optional ClickCallback. Both web overlays
 * take their title and URL from a Bundle, or from the pre-setting menu for the current language
 * when no URL results. Every dialog here is made non-cancelable, so the back key closes none of
 * them, and private helpers at the end supply the string constants the overlays compare against.
 */
package com.brilalix.com.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.web.bridge.PdfPreviewHelper;
import app.http.ApiClient;

import com.brilalix.com.action.BaseAction;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.PreSettingMenu;
import com.brilalix.com.bean.PreSettingMenuConfig;
import com.brilalix.com.bean.PreSettingMenuLang;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.widget.WebWidget;
import com.brilalix.com.widget.idv.RetakeDialog;
import com.cyb.com.R;

import java.util.List;

/**
 * Holds static factory methods only and keeps no state between calls; each builder inflates its
 * own layout and captures its views and callbacks in listeners made for that call.
 */
public class DialogUtils {

    /**
     * Builds a one-button dialog from dialog_common, and the caller must call show(). Confirm
     * cancels the dialog before running callback, so the dialog is already closing when the
     * callback runs; a null callback just closes it.
     */
    public static AlertDialog createConfirmDialog(Context context, String message, String confirm, final ClickCallback callback) {

        // create() builds the AlertDialog without showing it, and setView below replaces its
        // default content with the inflated layout.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_common, null);
        TextView tvMessage = (AppCompatTextView) view.findViewById(R.id.tvMessage);
        Button btnConfirm = (AppCompatButton) view.findViewById(R.id.btnConfirm);
        Button btnCancel = (AppCompatButton) view.findViewById(R.id.btnCancel);

        tvMessage.setText(message);
        btnConfirm.setText(confirm);

        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (callback != null) {
                    callback.onClick();
                }
            }
        });

        // dialog_common also holds the cancel button used by the two-button variant; GONE hides it
        // and frees its space, so confirm stands alone.
        btnCancel.setVisibility(View.GONE);
        dialog.setView(view);
        // Because the dialog is not cancelable, neither the back key nor an outside tap closes it,
        // and confirm is the only way out.
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * Follows the same flow as createConfirmDialog but inflates dialog_title and also fills
     * tvTitle. With the hidden cancel button and the non-cancelable setting, confirm is again the
     * only exit.
     */
    public static AlertDialog createTitledDialog(Context context, String title, String message, String confirm, final ClickCallback callback) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_title, null);
        TextView tvTitle = (AppCompatTextView) view.findViewById(R.id.tvTitle);
        TextView tvMessage = (AppCompatTextView) view.findViewById(R.id.tvMessage);
        Button btnConfirm = (AppCompatButton) view.findViewById(R.id.btnConfirm);
        Button btnCancel = (AppCompatButton) view.findViewById(R.id.btnCancel);

        tvTitle.setText(title);
        tvMessage.setText(message);
        btnConfirm.setText(confirm);

        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (callback != null) {
                    callback.onClick();
                }
            }
        });

        btnCancel.setVisibility(View.GONE);
        dialog.setView(view);
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * Builds a two-button dialog on dialog_common, taking the message, the confirm label and the
     * cancel label in that order, then confirmCallback and cancelCallback. Each button cancels the
     * dialog before running its own callback; a null callback makes that button only close the
     * dialog.
     */
    public static AlertDialog createTwoButtonDialog(Context context, String message, String confirm, String cancel, final ClickCallback confirmCallback, final ClickCallback cancelCallback) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        View view = View.inflate(context, R.layout.dialog_common, null);
        TextView tvMessage = (AppCompatTextView) view.findViewById(R.id.tvMessage);
        Button btnCancel = (AppCompatButton) view.findViewById(R.id.btnCancel);
        Button btnConfirm = (AppCompatButton) view.findViewById(R.id.btnConfirm);

        tvMessage.setText(message);
        btnCancel.setText(cancel);
        btnConfirm.setText(confirm);

        // Unlike in createConfirmDialog, the cancel button stays visible here because it gets a
        // label and a listener.
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (cancelCallback != null) {
                    cancelCallback.onClick();
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (confirmCallback != null) {
                    confirmCallback.onClick();
                }
            }
        });

        dialog.setView(view);
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * The label order differs from createTwoButtonDialog: the cancel text comes before the confirm
     * text, while the callbacks still come confirm first. For example, (ctx, "T", "M", "No",
     * "Yes", onYes, onNo) labels btnCancel "No" and btnConfirm "Yes", and tapping "Yes" runs
     * onYes.
     */
    public static AlertDialog createTitledTwoButtonDialog(Context context, String title, String message, String cancel, String confirm, final ClickCallback confirmCallback, final ClickCallback cancelCallback) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        View view = View.inflate(context, R.layout.dialog_title, null);
        TextView tvTitle = (AppCompatTextView) view.findViewById(R.id.tvTitle);
        TextView tvMessage = (AppCompatTextView) view.findViewById(R.id.tvMessage);
        Button btnCancel = (AppCompatButton) view.findViewById(R.id.btnCancel);
        Button btnConfirm = (AppCompatButton) view.findViewById(R.id.btnConfirm);

        tvTitle.setText(title);
        tvMessage.setText(message);
        btnCancel.setText(cancel);
        btnConfirm.setText(confirm);

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (cancelCallback != null) {
                    cancelCallback.onClick();
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (confirmCallback != null) {
                    confirmCallback.onClick();
                }
            }
        });

        dialog.setView(view);
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * Argument-free click hook for the builders above; each builder calls it only after cancelling
     * the dialog, and a null reference is allowed and skipped.
     */
    public interface ClickCallback {
        void onClick();
    }

    /**
     * Builds a plain Dialog that hosts dialog_overlay with a WebWidget page, and the caller shows
     * it. The fragment supplies the context, the main activity and the BaseAction, so it needs a
     * context when this runs. The title and URL come from the bundle, or from the pre-setting menu
     * as traced below.
     */
    public static Dialog createOverlayDialog(final BaseFragment fragment, final Bundle bundle) {

        View view = View.inflate(fragment.getContext(), R.layout.dialog_overlay, null);
        RelativeLayout llContent = (RelativeLayout) view.findViewById(R.id.llContent);
        LinearLayout llBG = (LinearLayout) view.findViewById(R.id.llBG);
        FrameLayout flClose = (FrameLayout) view.findViewById(R.id.flClose);
        WebView webView = (WebView) view.findViewById(R.id.wvOverlay);
        TextView tvTitle = (AppCompatTextView) view.findViewById(R.id.tvTitle);
        final Dialog dialog = new Dialog(fragment.getContext());

        // Sizing goes through the window: setContentView comes first, then the attributes are
        // read, changed and written back with setAttributes, and that write-back is what applies
        // the size.
        Window window = dialog.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int screenWidth = DimenUtils.getScreenWidth(fragment.getContext());
        int screenHeight = DimenUtils.getScreenHeight(fragment.getContext());
        // The overlay takes 85% of the screen width and 80% of its height, truncated by the int
        // cast. On a 1080 x 1920 screen that is 918 x 1536; a width of 1081 gives 918.85, stored
        // as 918.
        layoutParams.width = (int) ((double) screenWidth * 0.85);
        layoutParams.height = (int) ((double) screenHeight * 0.80);
        window.setAttributes(layoutParams);
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        BaseAction action = new BaseAction(fragment);
        // The WebWidget ties webView to the fragment's main activity and a new BaseAction; its
        // last argument is a tag string built by overlayWebTagChars.
        WebWidget wwWeb = new WebWidget(fragment.getMainActivity(), fragment, webView, action, new String(overlayWebTagChars(175971543 + 1563288739 + 64)).intern());
        // compilePattern returns the object whose setupWebSettings configures the view; both run
        // here, before loadUrl further down.
        wwWeb.compilePattern().setupWebSettings();
        // title is assigned on every branch below before tvTitle uses it; aosUrl starts from the
        // text built by overlayDefaultUrlChars.
        String title, aosUrl = new String(overlayDefaultUrlChars(112 - 1001048677 ^ 0xb6e0dea4)).intern();

        // The lookup order is the bundle's title value, else the current aosUrl text; then the
        // bundle's URL value replaces aosUrl only when it is non-null. Without a bundle, title
        // takes the starting aosUrl text.
        if (bundle != null) {
            // title first holds the key and is then overwritten with the value found. When the key
            // is absent, title becomes aosUrl's current text, not the key.
            title = new String(overlayTitleKeyChars(104 - 165897515 ^ 0xf8f4dc90)).intern();
            if (bundle.getString(title) != null) {
                title = bundle.getString(title);
            }
            else {
                title = aosUrl;
            }
            String urlKey = new String(overlayUrlKeyChars(83 - 819381127 ^ 0x89a25db7)).intern();
            // A non-null but zero-length bundle URL still replaces aosUrl and then sends control
            // into the menu fallback, since TextUtils.isEmpty treats null and zero length alike.
            if (bundle.getString(urlKey) != null) {
                aosUrl = bundle.getString(urlKey);
            }
        }
        else {
            title = aosUrl;
        }

        // As a fallback, searches the pre-setting menu from ActionHelper, in the list for the
        // current language, for the entry whose id equals the overlayMenuIdChars string.
        if (TextUtils.isEmpty(aosUrl)) {
            PreSettingMenu data = ActionHelper.getInstance().getPreSettingMenu();
            String lang = LocaleUtils.getLanguage(fragment.getContext());
            int langIndex = -1;
            // The hash test is a cheap first filter, and equals then confirms the match, since
            // different strings can share a hash. A match sets langIndex to 0, 1 or 2; any other
            // language leaves it at -1.
            int hashCode = lang.hashCode();
            if (hashCode != 3241) {
                if (hashCode != 115861276) {
                    if (hashCode == 115861812) {
                        if (lang.equals(new String(overlayZhHkLangChars(76 - 11088178 ^ 0x85b539a4)).intern())) {
                            langIndex = 1;
                        }
                    }
                } else {
                    if (lang.equals(new String(overlayZhCnLangChars(1803984851 - 314877303 - 100)).intern())) {
                        langIndex = 0;
                    }
                }
            } else {
                if (lang.equals(new String(overlayEnLangChars(-116 - 1111787415 ^ 0xa12b020d)).intern())) {
                    langIndex = 2;
                }
            }
            PreSettingMenuLang result = data.getResult();
            List<PreSettingMenuConfig> list;
            // Both 2 and -1 fall to the default branch, so every language other than the two Zh
            // cases uses getEn_US.
            switch (langIndex) {
                case 0:
                    list = result.getZh_CN();
                    break;
                case 1:
                    list = result.getZh_HK();
                    break;
                default:
                    list = result.getEn_US();
            }

            // The loop has no break, so if several entries share the id, the last one wins. If
            // none match, aosUrl and title keep their earlier values.
            for (int i = 0; i < list.size(); i++) {
                String id = list.get(i).getId();
                if (new String(overlayMenuIdChars((0x7750b98e ^ 0x1a7b6534) - 40)).intern().equals(id)) {
                    aosUrl = list.get(i).getAosUrl();
                    title = list.get(i).getTitle();
                }
            }
        }

        tvTitle.setText(title);

        // A null URL, as from a matching entry without an aosUrl, skips loading and leaves the
        // page blank while the title still shows.
        if (aosUrl != null) {
            wwWeb.loadUrl(aosUrl);
        }

        // Tapping the backdrop closes the dialog without posting any event. Only the close button
        // notifies EventBus.
        llBG.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The close button posts an EventMessage whose name is built from a character table and
        // whose second argument has zero characters. It posts before dismissing.
        flClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Slot 8 is set first, and every other slot is derived by XOR from a slot already
                // set, so the assignment order must stay as written.
                char[] eventChars = new char[26];
                eventChars[8] = (char) (0xffffbc5c ^ 0xffffbc39);
                eventChars[6] = (char) (eventChars[8] ^ 3);
                eventChars[16] = (char) (eventChars[8] ^ 0x16);
                eventChars[20] = (char) (eventChars[16] ^ 0x1a);
                eventChars[3] = (char) (eventChars[20] ^ 0x36);
                eventChars[18] = (char) (eventChars[3] ^ 0x2c);
                eventChars[19] = (char) (eventChars[6] ^ 0x15);
                eventChars[10] = (char) (eventChars[6] ^ 0xe);
                eventChars[14] = (char) (eventChars[3] ^ 0x34);
                eventChars[25] = (char) (eventChars[10] ^ 0x1b);
                eventChars[21] = (char) (eventChars[3] ^ 0x30);
                eventChars[13] = (char) (eventChars[10] ^ 0xa);
                eventChars[1] = (char) (eventChars[18] ^ 0x16);
                eventChars[22] = (char) (eventChars[21] ^ 1);
                eventChars[11] = (char) (eventChars[20] ^ 0x36);
                eventChars[24] = (char) (eventChars[3] ^ 0x35);
                eventChars[2] = (char) (eventChars[8] ^ 0x1c);
                eventChars[4] = (char) (eventChars[20] ^ 0x1b);
                eventChars[15] = (char) (eventChars[14] ^ 0x34);
                eventChars[17] = (char) (eventChars[20] ^ 0xc);
                eventChars[0] = (char) (eventChars[17] ^ 0xe);
                eventChars[9] = (char) (eventChars[24] ^ 0x19);
                eventChars[23] = (char) (eventChars[22] ^ 0x31);
                eventChars[5] = (char) (eventChars[19] ^ 0x16);
                eventChars[7] = (char) (eventChars[21] ^ 0x1d);
                eventChars[12] = (char) (eventChars[9] ^ 0x12);
                EventBus.getInstance().post(new EventMessage(new String(eventChars).intern(), new String(new char[0]).intern()));
                dialog.dismiss();
            }
        });

        // The back key cannot close this overlay; llBG and flClose are the views that close it.
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * AlertDialog variant of createOverlayDialog, with the same bundle and menu lookup. Its size
     * is applied to llContent rather than to the window, and its close button posts an event only
     * when the bundle carries a notification value. The caller shows it.
     */
    public static AlertDialog createOverlayAlertDialog(final BaseFragment fragment, final Bundle bundle) {

        final AlertDialog dialog = new AlertDialog.Builder(fragment.getContext()).create();
        View view = View.inflate(fragment.getContext(), R.layout.dialog_overlay, null);
        RelativeLayout llContent = (RelativeLayout) view.findViewById(R.id.llContent);
        LinearLayout llBG = (LinearLayout) view.findViewById(R.id.llBG);
        FrameLayout flClose = (FrameLayout) view.findViewById(R.id.flClose);
        WebView webView = (WebView) view.findViewById(R.id.wvOverlay);
        TextView tvTitle = (AppCompatTextView) view.findViewById(R.id.tvTitle);

        int screenWidth = DimenUtils.getScreenWidth(fragment.getContext());
        int screenHeight = DimenUtils.getScreenHeight(fragment.getContext());
        // Uses the same 85% by 80% box as createOverlayDialog, here applied as layout params on
        // llContent instead of window attributes.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ((double) screenWidth * 0.85), (int) ((double) screenHeight * 0.80));
        llContent.setLayoutParams(params);

        BaseAction action = new BaseAction(fragment);
        // The tag comes from alertWebTagChars. The web setup and URL resolution below mirror
        // createOverlayDialog step for step, so keep the two in step when changing either.
        WebWidget wwWeb = new WebWidget(fragment.getMainActivity(), fragment, webView, action, new String(alertWebTagChars(-21 - 608359347 ^ 0x90a83cf8)).intern());
        wwWeb.compilePattern().setupWebSettings();
        String title, aosUrl = new String(alertDefaultUrlChars(672029170 - -1408137950 + 114)).intern();

        // Follows the same rule as before: the bundle's title, else the starting aosUrl text, with
        // the bundle's URL replacing aosUrl only when non-null.
        if (bundle != null) {
            title = new String(alertTitleKeyChars(-128 - 20841329 ^ 0xe8339e28)).intern();
            if (bundle.getString(title) != null) {
                title = bundle.getString(title);
            }
            else {
                title = aosUrl;
            }
            String urlKey = new String(alertUrlKeyChars(1084438978 - 344594872 - 1)).intern();
            if (bundle.getString(urlKey) != null) {
                aosUrl = bundle.getString(urlKey);
            }
        }
        else {
            title = aosUrl;
        }

        // Runs the same menu fallback as createOverlayDialog, using the alert helpers for the
        // language strings and the menu id.
        if (TextUtils.isEmpty(aosUrl)) {
            PreSettingMenu data = ActionHelper.getInstance().getPreSettingMenu();
            String lang = LocaleUtils.getLanguage(fragment.getContext());
            int langIndex = -1;
            int hashCode = lang.hashCode();
            // As before, the hash narrows the candidates and equals confirms; unmatched languages
            // keep -1.
            if (hashCode != 3241) {
                if (hashCode != 115861276) {
                    if (hashCode == 115861812) {
                        if (lang.equals(new String(alertZhHkLangChars(1395505789 + 548809084 - 112)).intern())) {
                            langIndex = 1;
                        }
                    }
                } else {
                    if (lang.equals(new String(alertZhCnLangChars(625919628 - -536410107 + 47)).intern())) {
                        langIndex = 0;
                    }
                }
            } else {
                if (lang.equals(new String(alertEnLangChars(1650626185 - 1146959928 - 80)).intern())) {
                    langIndex = 2;
                }
            }
            PreSettingMenuLang result = data.getResult();
            List<PreSettingMenuConfig> list;
            // Both -1 and 2 reach the default branch and read getEn_US.
            switch (langIndex) {
                case 0:
                    list = result.getZh_CN();
                    break;
                case 1:
                    list = result.getZh_HK();
                    break;
                default:
                    list = result.getEn_US();
            }

            // There is no break here either, so the last entry with a matching id sets aosUrl and
            // title.
            for (int i = 0; i < list.size(); i++) {
                String id = list.get(i).getId();
                if (new String(alertMenuIdChars(835677927 - 200124218 - 83)).intern().equals(id)) {
                    aosUrl = list.get(i).getAosUrl();
                    title = list.get(i).getTitle();
                }
            }
        }

        tvTitle.setText(title);

        if (aosUrl != null) {
            wwWeb.loadUrl(aosUrl);
        }

        // Backdrop taps only dismiss; no event is posted from this listener.
        llBG.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        flClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // notification stays null with no bundle, with no key, or with a null value for
                // the key, and in each of those cases the close button only dismisses.
                String notification = null;
                if (bundle != null) {
                    // Slot 0 is set first; slots 4, 1 and 2 read slot 0, slot 5 reads slot 4 and
                    // slot 3 reads slot 2, so the order must be kept.
                    char[] keyChars = new char[6];
                    keyChars[0] = (char) (0x22e6 ^ 0x2295);
                    keyChars[4] = (char) (keyChars[0] ^ 0x10);
                    keyChars[5] = (char) (keyChars[4] ^ 6);
                    keyChars[1] = (char) (keyChars[0] ^ 0x1c);
                    keyChars[2] = (char) (keyChars[0] ^ 6);
                    keyChars[3] = (char) (keyChars[2] ^ 7);
                    String notificationKey = new String(keyChars).intern();
                    if (bundle.getString(notificationKey) != null) {
                        notification = bundle.getString(notificationKey);
                    }
                }

                // Only the presence of the notification matters; its value is not passed on, and
                // the message carries the built event name and a second argument of zero
                // characters.
                if (notification != null) {
                    // Slot 20 is set first, and every later assignment reads a slot set before it.
                    char[] eventChars = new char[26];
                    eventChars[20] = (char) (0xffffde36 ^ 0xffffde5f);
                    eventChars[14] = (char) (eventChars[20] ^ 2);
                    eventChars[6] = (char) (eventChars[14] ^ 0xd);
                    eventChars[5] = (char) (eventChars[20] ^ 0xc);
                    eventChars[17] = (char) (eventChars[6] ^ 3);
                    eventChars[24] = (char) (eventChars[20] ^ 3);
                    eventChars[18] = (char) (eventChars[20] ^ 0x1a);
                    eventChars[21] = (char) (eventChars[24] ^ 5);
                    eventChars[8] = (char) (eventChars[5] ^ 0);
                    eventChars[7] = (char) (eventChars[17] ^ 0x17);
                    eventChars[3] = (char) (eventChars[6] ^ 0x39);
                    eventChars[0] = (char) (eventChars[21] ^ 4);
                    eventChars[23] = (char) (eventChars[0] ^ 0x34);
                    eventChars[12] = (char) (eventChars[8] ^ 4);
                    eventChars[15] = (char) (eventChars[24] ^ 0x35);
                    eventChars[10] = (char) (eventChars[17] ^ 0xd);
                    eventChars[4] = (char) (eventChars[12] ^ 0x13);
                    eventChars[11] = (char) (eventChars[20] ^ 0x36);
                    eventChars[1] = (char) (eventChars[11] ^ 0x3a);
                    eventChars[2] = (char) (eventChars[18] ^ 0xa);
                    eventChars[19] = (char) (eventChars[21] ^ 0x1c);
                    eventChars[22] = (char) (eventChars[11] ^ 0x31);
                    eventChars[9] = (char) (eventChars[0] ^ 0x18);
                    eventChars[25] = (char) (eventChars[1] ^ 0x16);
                    eventChars[13] = (char) (eventChars[25] ^ 0x11);
                    eventChars[16] = (char) (eventChars[18] ^ 0);
                    EventBus.getInstance().post(new EventMessage(new String(eventChars).intern(), new String(new char[0]).intern()));
                }

                // Dismiss runs whether or not an event was posted.
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * Shows the PDF overlay at once, then starts loading filePath. context must be the
     * MainActivity, because it is cast to register the view, to supply a Handler and to clear the
     * view on close; any other Context throws ClassCastException.
     */
    public static void showPdfOverlay(final Context context, String title, String filePath, boolean isDownload) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_overlay_pdf, null);
        RelativeLayout llContent = (RelativeLayout) view.findViewById(R.id.llContent);
        FrameLayout flClose = (FrameLayout) view.findViewById(R.id.flClose);
        ((MainActivity) context).setPdfView(view);
        // The view was handed to MainActivity through setPdfView just above, before the dialog is
        // shown and before the content is fetched.
        TextView tvTitle = (AppCompatTextView) view.findViewById(R.id.tvTitle);
        FrameLayout flDownload = (FrameLayout) view.findViewById(R.id.flDownload);

        int screenWidth = DimenUtils.getScreenWidth(context);
        int screenHeight = DimenUtils.getScreenHeight(context);
        // Uses the same 85% by 80% box as the web overlays, set on llContent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ((double) screenWidth * 0.85), (int) ((double) screenHeight * 0.80));
        llContent.setLayoutParams(params);

        tvTitle.setText(title);
        // The close and download frames get localized content descriptions from LocaleUtils, so
        // screen readers can announce them.
        flClose.setContentDescription(LocaleUtils.getString(context, R.string.close));
        flDownload.setContentDescription(LocaleUtils.getString(context, R.string.download));

        // Closing posts the event, clears the activity's PDF view and the bytes held by
        // PdfPreviewHelper, and then dismisses, so the next overlay starts without this one's
        // data.
        flClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Slot 5 is set first, and each following slot is an XOR of one assigned earlier,
                // so reordering would change the result.
                char[] eventChars = new char[26];
                eventChars[5] = (char) (0xffff8556 ^ 0xffff8533);
                eventChars[3] = (char) (eventChars[5] ^ 0x3a);
                eventChars[0] = (char) (eventChars[5] ^ 0xe);
                eventChars[24] = (char) (eventChars[3] ^ 0x35);
                eventChars[2] = (char) (eventChars[24] ^ 0x13);
                eventChars[10] = (char) (eventChars[3] ^ 0x37);
                eventChars[23] = (char) (eventChars[0] ^ 0x34);
                eventChars[16] = (char) (eventChars[24] ^ 0x19);
                eventChars[12] = (char) (eventChars[16] ^ 0x12);
                eventChars[21] = (char) (eventChars[3] ^ 0x30);
                eventChars[9] = (char) (eventChars[12] ^ 0x12);
                eventChars[7] = (char) (eventChars[0] ^ 0x19);
                eventChars[6] = (char) (eventChars[24] ^ 0xc);
                eventChars[15] = (char) (eventChars[3] ^ 0);
                eventChars[17] = (char) (eventChars[9] ^ 0x16);
                eventChars[14] = (char) (eventChars[10] ^ 3);
                eventChars[11] = (char) (eventChars[5] ^ 0x3a);
                eventChars[13] = (char) (eventChars[15] ^ 0x3d);
                eventChars[25] = (char) (eventChars[16] ^ 0);
                eventChars[22] = (char) (eventChars[16] ^ 0x1d);
                eventChars[20] = (char) (eventChars[6] ^ 0xf);
                eventChars[8] = (char) (eventChars[23] ^ 0x3a);
                eventChars[1] = (char) (eventChars[14] ^ 0xe);
                eventChars[18] = (char) (eventChars[15] ^ 0x2c);
                eventChars[19] = (char) (eventChars[10] ^ 0x1b);
                eventChars[4] = (char) (eventChars[5] ^ 0x17);
                EventBus.getInstance().post(new EventMessage(new String(eventChars).intern(), new String(new char[0]).intern()));
                ((MainActivity) context).setPdfView(null);
                PdfPreviewHelper.getInstance().setPdfBytes(null);
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.setCancelable(false);
        // The dialog is shown before the fetch starts, so the overlay is visible while content
        // loads; the method returns nothing, so the caller gets no handle to it.
        dialog.show();

        // fetchRawContent gets the activity's Handler and the isDownload flag; isDownload is used
        // only here.
        ApiClient.getInstance().fetchRawContent(context, isDownload, ((MainActivity) context).getHandler(), filePath);
    }

    /**
     * Builds a bottom sheet with four share targets and a cancel row, and the caller shows it.
     * Each target cancels the sheet, then runs its callback if it is not null; tvCancel only
     * cancels.
     */
    public static Dialog createShareDialog(Context context, final ClickCallback wa, final ClickCallback wc, final ClickCallback line, final ClickCallback more) {

        View view = View.inflate(context, R.layout.dialog_share, null);
        RelativeLayout rltWhatsApp = (RelativeLayout) view.findViewById(R.id.rltWhatsApp);
        RelativeLayout rltWeChat = (RelativeLayout) view.findViewById(R.id.rltWeChat);
        RelativeLayout rltLine = (RelativeLayout) view.findViewById(R.id.rltLine);
        RelativeLayout rltMore = (RelativeLayout) view.findViewById(R.id.rltMore);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        final Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // BOTTOM gravity with MATCH_PARENT width and WRAP_CONTENT height pins the sheet to the
        // bottom edge at full width and as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(view);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        rltWhatsApp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (wa != null)
                    wa.onClick();
            }
        });

        rltWeChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (wc != null)
                    wc.onClick();
            }
        });

        rltLine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (line != null)
                    line.onClick();
            }
        });

        rltMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (more != null)
                    more.onClick();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Because the sheet is not cancelable, the back key does not close it; the rows and
        // tvCancel do.
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * Builds, locks and shows a RetakeDialog, returning it already showing. Outside touches and
     * the back key are both disabled, so closing is left to RetakeDialog and the listener.
     */
    public static RetakeDialog showNonCancelableDialog(Context context, RetakeDialog.RetakeListener listener) {

        RetakeDialog dialog = new RetakeDialog(context, listener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        return dialog;
    }

    // Each helper below rebuilds the characters of an encoded string constant from a seed.

    private static char[] overlayMenuIdChars(int seed) {
        // The first slot is a base XORed with the seed and narrowed to 16 bits by the char cast;
        // every other slot is a fixed XOR of a slot set earlier, starting from slot 7.
        char[] chars = new char[10];
        chars[7] = (char) (0xffffdcdb ^ seed);
        chars[4] = (char) (chars[7] ^ 0x19);
        chars[3] = (char) (chars[4] ^ 0x11);
        chars[8] = (char) (chars[3] ^ 2);
        chars[9] = (char) (chars[8] ^ 0x1a);
        chars[2] = (char) (chars[9] ^ 0xd);
        chars[0] = (char) (chars[4] ^ 0x14);
        chars[1] = (char) (chars[3] ^ 0);
        chars[5] = (char) (chars[3] ^ 0xe);
        chars[6] = (char) (chars[5] ^ 3);
        return chars;
    }

    /**
     * Builds the seven characters of the alert WebWidget tag; slot 4 comes from the seed, and the
     * rest derive from slot 4 or from slots derived from it.
     */
    private static char[] alertWebTagChars(int seed) {
        char[] chars = new char[7];
        chars[4] = (char) (0x108c ^ seed);
        chars[1] = (char) (chars[4] ^ 0x1a);
        chars[6] = (char) (chars[4] ^ 0x15);
        chars[3] = (char) (chars[6] ^ 0xb);
        chars[5] = (char) (chars[4] ^ 0xd);
        chars[2] = (char) (chars[5] ^ 4);
        chars[0] = (char) (chars[4] ^ 3);
        return chars;
    }

    /**
     * Builds the five-character key for createOverlayDialog's title lookup: slot 0 comes from the
     * seed, slot 4 from slot 0, slot 3 from slot 4, and slots 2 and 1 from slot 3.
     */
    private static char[] overlayTitleKeyChars(int seed) {
        char[] chars = new char[5];
        chars[0] = (char) (0x47d9 ^ seed);
        chars[4] = (char) (chars[0] ^ 0x11);
        chars[3] = (char) (chars[4] ^ 9);
        chars[2] = (char) (chars[3] ^ 0x18);
        chars[1] = (char) (chars[3] ^ 5);
        return chars;
    }

    /**
     * Gives the two characters compared with the language in createOverlayDialog's 3241 branch;
     * slot 1 is slot 0 XOR 0xb.
     */
    private static char[] overlayEnLangChars(int seed) {
        char[] chars = new char[2];
        chars[0] = (char) (0x759d ^ seed);
        chars[1] = (char) (chars[0] ^ 0xb);
        return chars;
    }

    /**
     * Gives the string compared with the language in the 115861812 branch: slot 2 comes from the
     * seed, slots 3 and 4 follow from it, then slot 0 from slot 4 and slot 1 from slot 0.
     */
    private static char[] overlayZhHkLangChars(int seed) {
        char[] chars = new char[5];
        chars[2] = (char) (0xfffff6e1 ^ seed);
        chars[3] = (char) (chars[2] ^ 0xb);
        chars[4] = (char) (chars[2] ^ 8);
        chars[0] = (char) (chars[4] ^ 0x2d);
        chars[1] = (char) (chars[0] ^ 0x12);
        return chars;
    }

    /**
     * Alert counterpart of overlayZhHkLangChars, in which every slot derives directly from slot 1.
     */
    private static char[] alertZhHkLangChars(int seed) {
        char[] chars = new char[5];
        chars[1] = (char) (0xffffe3e1 ^ seed);
        chars[2] = (char) (chars[1] ^ 0x37);
        chars[4] = (char) (chars[1] ^ 0x3f);
        chars[3] = (char) (chars[1] ^ 0x3c);
        chars[0] = (char) (chars[1] ^ 0x12);
        return chars;
    }

    /**
     * Gives the string compared in createOverlayDialog's 115861276 branch: slot 1 comes from the
     * seed, slot 0 from slot 1, slots 3 and 4 from slot 0, and slot 2 from slot 1.
     */
    private static char[] overlayZhCnLangChars(int seed) {
        char[] chars = new char[5];
        chars[1] = (char) (0xfffff990 ^ seed);
        chars[0] = (char) (chars[1] ^ 0x12);
        chars[3] = (char) (chars[0] ^ 0x39);
        chars[4] = (char) (chars[0] ^ 0x34);
        chars[2] = (char) (chars[1] ^ 0x37);
        return chars;
    }

    /**
     * Builds the three-character key for the overlay's bundle URL lookup, filled from the end:
     * slot 2, then slot 1, then slot 0.
     */
    private static char[] overlayUrlKeyChars(int seed) {
        char[] chars = new char[3];
        chars[2] = (char) (0x6117 ^ seed);
        chars[1] = (char) (chars[2] ^ 0x1e);
        chars[0] = (char) (chars[1] ^ 7);
        return chars;
    }

    /**
     * Builds the alert overlay's URL key; slots 0 and 1 both derive from slot 2.
     */
    private static char[] alertUrlKeyChars(int seed) {
        char[] chars = new char[3];
        chars[2] = (char) (0x2065 ^ seed);
        chars[0] = (char) (chars[2] ^ 0x19);
        chars[1] = (char) (chars[2] ^ 0x1e);
        return chars;
    }

    /**
     * Builds the alert overlay's title key; slot 2 copies slot 0, since an XOR with 0 changes
     * nothing.
     */
    private static char[] alertTitleKeyChars(int seed) {
        char[] chars = new char[5];
        chars[0] = (char) (0x6253 ^ seed);
        chars[1] = (char) (chars[0] ^ 0x1d);
        chars[4] = (char) (chars[0] ^ 0x11);
        chars[2] = (char) (chars[0] ^ 0);
        chars[3] = (char) (chars[2] ^ 0x18);
        return chars;
    }

    /**
     * Builds the id compared with each PreSettingMenuConfig in createOverlayAlertDialog; slot 9
     * comes from the seed, and the rest chain from it.
     */
    private static char[] alertMenuIdChars(int seed) {
        char[] chars = new char[10];
        chars[9] = (char) (0xffffc703 ^ seed);
        chars[2] = (char) (chars[9] ^ 0xd);
        chars[0] = (char) (chars[2] ^ 0x10);
        chars[7] = (char) (chars[9] ^ 0x10);
        chars[5] = (char) (chars[9] ^ 0x16);
        chars[8] = (char) (chars[0] ^ 7);
        chars[4] = (char) (chars[2] ^ 4);
        chars[3] = (char) (chars[5] ^ 0xe);
        chars[1] = (char) (chars[0] ^ 5);
        chars[6] = (char) (chars[4] ^ 0x1c);
        return chars;
    }

    /**
     * Ignores its seed and returns an array with no characters.
     */
    private static char[] alertDefaultUrlChars(int seed) {
        return new char[0];
    }

    /**
     * Alert counterpart of overlayEnLangChars; slot 1 comes from the seed, and slot 0 follows from
     * it.
     */
    private static char[] alertEnLangChars(int seed) {
        char[] chars = new char[2];
        chars[1] = (char) (0x566f ^ seed);
        chars[0] = (char) (chars[1] ^ 0xb);
        return chars;
    }

    /**
     * Ignores its seed and returns an array with no characters, like alertDefaultUrlChars.
     */
    private static char[] overlayDefaultUrlChars(int seed) {
        return new char[0];
    }

    /**
     * Gives the string compared in the alert 115861276 branch; slot 3 comes from the seed, slots
     * 0, 2 and 1 from slot 3, and slot 4 from slot 1.
     */
    private static char[] alertZhCnLangChars(int seed) {
        char[] chars = new char[5];
        chars[3] = (char) (0xffffbef5 ^ seed);
        chars[0] = (char) (chars[3] ^ 0x39);
        chars[2] = (char) (chars[3] ^ 0x1c);
        chars[1] = (char) (chars[3] ^ 0x2b);
        chars[4] = (char) (chars[1] ^ 0x26);
        return chars;
    }

    /**
     * Builds the tag for createOverlayDialog's WebWidget: slot 2 comes from the seed, slots 0, 4,
     * 6 and 1 derive from it, and slots 5 and 3 from slot 0.
     */
    private static char[] overlayWebTagChars(int seed) {
        char[] chars = new char[7];
        chars[2] = (char) (0x1ff ^ seed);
        chars[0] = (char) (chars[2] ^ 0xa);
        chars[4] = (char) (chars[2] ^ 9);
        chars[5] = (char) (chars[0] ^ 0xe);
        chars[6] = (char) (chars[2] ^ 0x1c);
        chars[1] = (char) (chars[2] ^ 0x13);
        chars[3] = (char) (chars[0] ^ 0x1d);
        return chars;
    }
}
