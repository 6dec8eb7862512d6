/*
 * Builds Android alert dialogs in three ways: stock AlertDialogs with one or two system buttons,
 * dialogs inflated from a caller-supplied layout, and dialogs whose body is a WebView handed to
 * BOCLFWebView. The layout ids, theme id, full-screen flag and two local HTML values are fields
 * set through setters and kept on the shared instance from getInstance, so each setting carries
 * over to every later dialog shown from it. setCustomDialogView must run before either
 * showMainDialog method, and setLocalHtml before the WebView methods, because those read the
 * fields directly. Every dialog here is made non-cancelable, so the back key does not dismiss it.
 */
package com.nortato.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.nortato.string.LangString;

public class BOCLFDialogUtils {

    /**
     * Callback for the custom-layout and WebView dialogs; unlike DialogInterface.OnClickListener
     * it receives no dialog or button index.
     */
    public interface OnClickListener {

        void onClick();
    }

    private static BOCLFDialogUtils instance;

    /**
     * Lazily creates the shared instance with a null check, a lock on the class and a second null
     * check, so two threads racing past the first check still end up with one object.
     */
    public static BOCLFDialogUtils getInstance() {
        if (instance == null) {
            synchronized (BOCLFDialogUtils.class) {
                if (instance == null) {
                    instance = new BOCLFDialogUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Resource ids read by the showMainDialog methods to inflate the layout and find its message
     * view and two buttons; they stay 0 until setCustomDialogView runs.
     */
    private int layoutId;
    private int primaryButtonId;
    private int secondButtonId;
    private int messageViewId;
    private boolean customDialog = false;
    /**
     * Theme passed to AlertDialog.Builder by the custom and WebView dialogs; 0 lets the builder
     * fall back to the alert dialog theme of the context.
     */
    private int styleId = 0;
    /**
     * When true, and only on API 23 or later, the custom-layout dialogs lay out behind a
     * transparent status bar.
     */
    private boolean fullScreen = false;
    private String localHtmlOneBtn, localHtmlTwoBtn;

    /**
     * The dialog is already showing when it is returned, so the caller gets a live dialog it can
     * dismiss.
     */
    public AlertDialog showWithOneBtn(Context context, String title, String message, String btnText, DialogInterface.OnClickListener onClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);//设置头与提示信息内容
        builder.setPositiveButton(btnText, onClick);//这里设置按钮，onClick是点击按钮时回调的接口
        AlertDialog dialog = builder.create();//创建出弹窗
        dialog.setCanceledOnTouchOutside(false);//这是设置触摸外部不取消的
        dialog.setCancelable(false);
        dialog.show();//弹窗出来
        // getButton is called after show because AlertDialog creates its button views only once
        // its content is built; before that it returns null.
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);//这里是获取了button
        button.setAllCaps(false);//修改文字大小写

        return dialog;
    }

    /**
     * System-styled upgrade prompt: the primary button installs (opens the store or given link),
     * the second one lets the launch go on.
     */
    public AlertDialog showUpgradeDialog(Context context, String url, DialogInterface.OnClickListener onClickUpgrade, DialogInterface.OnClickListener onClickLater) {
        // A null title means the stock dialog shows no title area; the primary (positive) button
        // calls onClickUpgrade and the second (negative) one calls onClickLater.
        return showWithTwoBtn(context, null, LangString.upgrade_installapp, LangString.common_yesna, LangString.common_llater, onClickUpgrade, onClickLater);
    }

    public boolean isCustomDialog() {
        return customDialog;
    }

    /**
     * Casts the context to Activity to reach its WindowManager, so a non-Activity context throws
     * ClassCastException; the result is the height in pixels reported by getMetrics.
     */
    public int screenHeight(Context context) {
        WindowManager wm = ((Activity) context).getWindowManager();

        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics.heightPixels;
    }

    public int screenWidth(Context context) {
        WindowManager wm = ((Activity) context).getWindowManager();

        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics.widthPixels;
    }

    public void setCustomDialog(boolean customDialog) {
        this.customDialog = customDialog;
    }

    /**
     * Must be called before showMainDialogWithOne or showMainDialogWithTwo. messageViewId must
     * name an AppCompatTextView and both button ids AppCompatButtons in that layout, and all three
     * must exist even for the one-button dialog, because it still looks up the second button to
     * hide it.
     */
    public void setCustomDialogView(Context context, boolean customDialog, int layoutId, int messageViewId, int primaryButtonId, int secondButtonId) {
        this.layoutId = layoutId;
        this.customDialog = customDialog;
        this.messageViewId = messageViewId;
        this.secondButtonId = secondButtonId;
        this.primaryButtonId = primaryButtonId;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setLocalHtml(String localHtmlOneBtn, String localHtmlTwoBtn) {
        this.localHtmlOneBtn = localHtmlOneBtn;
        this.localHtmlTwoBtn = localHtmlTwoBtn;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    /**
     * Primary maps to the positive button and second to the negative; builders.show creates and
     * shows in one step, so both buttons exist when they are fetched below.
     */
    public AlertDialog showWithTwoBtn(Context context, String title, String message, String primaryButtonTxt, String secondButtonTxt, DialogInterface.OnClickListener onClickPrimaryBtn, DialogInterface.OnClickListener onClickSecondBtn) {
        AlertDialog.Builder builders = new AlertDialog.Builder(context);
        builders.setMessage(message);
        builders.setPositiveButton(primaryButtonTxt, onClickPrimaryBtn);
        builders.setNegativeButton(secondButtonTxt, onClickSecondBtn);
        builders.setTitle(title);
        builders.setCancelable(false);
        AlertDialog dialog = builders.show();
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button button1 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        button.setAllCaps(false);
        button1.setAllCaps(false);
        return dialog;
    }

    public AlertDialog showMainDialogWithOne(final Context context, String title, String message, String primaryButtonTxt, final OnClickListener callbackListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, styleId);
        final AlertDialog dialog = builder.create();
        View dialogView = View.inflate(context, layoutId, null);
        AppCompatTextView tvMessage = dialogView.findViewById(messageViewId);
        AppCompatButton btnSecond = dialogView.findViewById(secondButtonId);
        AppCompatButton btnPrimary = dialogView.findViewById(primaryButtonId);
        tvMessage.setText(message);
        btnPrimary.setText(primaryButtonTxt);
        // GONE rather than INVISIBLE, so the hidden second button takes no room in the layout.
        btnSecond.setVisibility(View.GONE);
        btnPrimary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the callback runs, so it is already closing when
                // the callback does its work, for example opening another dialog.
                dialog.cancel();
                if (callbackListener != null) {
                    callbackListener.onClick();
                }
            }
        });
        dialog.setView(dialogView);
        dialog.setCancelable(false);
        // The window flags are applied before show so the content can lay out under the status
        // bar; with fullScreen false or below API 23 the dialog keeps its default window.
        if (fullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);

            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Like showMainDialogWithOne but keeps the second button, giving it its own text and callback;
     * each button cancels the dialog first and then calls its listener, skipping a null one.
     */
    public AlertDialog showMainDialogWithTwo(final Context context, String title, String message, String primaryButtonTxt, String secondButtonTxt, final OnClickListener callbackPrimaryListener, final OnClickListener callbackSecondListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, styleId);
        final AlertDialog dialog = builder.create();
        View dialogView = View.inflate(context, layoutId, null);
        AppCompatTextView tvMessage = dialogView.findViewById(messageViewId);
        AppCompatButton btnSecond = dialogView.findViewById(secondButtonId);
        AppCompatButton btnPrimary = dialogView.findViewById(primaryButtonId);
        tvMessage.setText(message);
        btnPrimary.setText(primaryButtonTxt);
        btnSecond.setText(secondButtonTxt);
        btnPrimary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (callbackPrimaryListener != null) {
                    callbackPrimaryListener.onClick();
                }
            }
        });
        btnSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (callbackSecondListener != null) {
                    callbackSecondListener.onClick();
                }
            }
        });
        dialog.setView(dialogView);
        dialog.setCancelable(false);
        if (fullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);

            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Sizes a WebView to the screen width and to the screen height less 72 pixels, wraps it in a
     * LinearLayout and has BOCLFWebView load localHtmlOneBtn with the button text and callback
     * values. For example, a 1080 by 2400 pixel screen gives a 1080 by 2328 WebView. The screen
     * helpers need an Activity context.
     */
    public AlertDialog showDialogOneBtnWithWebView(Context context, java.lang.String btn,String callBacks, final OnClickListener callbackListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, styleId);
        final AlertDialog dialog = builder.create();
        WebView webView = new WebView(context);
        int deviceWidth = screenWidth(context);
        int deviceHeight = screenHeight(context);

        deviceHeight -= 72;
        LinearLayout ll_root = new LinearLayout(context);
        ll_root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(deviceWidth, deviceHeight);
        webView.setLayoutParams(layoutParam);
        ll_root.addView(webView);
        BOCLFWebView blFWebView = new BOCLFWebView(webView);
        blFWebView.init().config();
        blFWebView.loadUrlWithOneBtn(dialog,localHtmlOneBtn,btn,callBacks,callbackListener);
        dialog.setView(ll_root);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }


    /**
     * Two-button form of the method above using localHtmlTwoBtn; loadUrlWithTwoBtn receives
     * callbackListener2 before callbackListener, the reverse of the parameter order here.
     */
    public AlertDialog showDialogTwoBtnWithWebView(Context context, String btn,String callBacks,String callBackt, final OnClickListener callbackListener,final OnClickListener callbackListener2) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, styleId);
        final AlertDialog dialog = builder.create();
        WebView webView = new WebView(context);
        int deviceWidth = screenWidth(context);
        int deviceHeight = screenHeight(context);

        deviceHeight -= 72;
        LinearLayout ll_root = new LinearLayout(context);
        ll_root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(deviceWidth, deviceHeight);
        webView.setLayoutParams(layoutParam);
        ll_root.addView(webView);
        BOCLFWebView blFWebView = new BOCLFWebView(webView);
        blFWebView.init().config();
        blFWebView.loadUrlWithTwoBtn(dialog,localHtmlTwoBtn,btn,callBacks,callBackt,callbackListener2,callbackListener);
        dialog.setView(ll_root);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }


}
