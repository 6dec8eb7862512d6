/*
 * An abstract speech-input dialog: it draws the microphone UI, moves between listening, loading
 * and error states, and hands cleaned recognition text to a callback. The recognizer itself comes
 * from subclasses through initRecognizer, startRecognition, stopRecognition and onStartListening.
 * onCreate inflates the layout, binds and sizes the views, then calls initRecognizer. showDialog
 * shows the dialog, stores the hint and session id, and starts recognition. showLoading,
 * showResult and showError switch the view state. After an error, the retryable flag lets a tap on
 * the icon or text restart recognition. Closing by dismiss or cancel stops recognition first.
 */
package app.speech;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DimenUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.widget.DiffuseView;
import com.cyb.com.R;

import app.branch.state.TwoStringCallback;
import app.speech.text.ChineseConverter;
import app.speech.text.TextCleaner;

import java.io.IOException;

/**
 * Every abstract hook runs on the dialog's views, so subclasses can rely on bindViews having
 * finished before initRecognizer is called.
 */
public abstract class BaseIatDialog extends Dialog implements View.OnClickListener {

    /**
     * Log tag for both error-level log calls in showResult.
     */
    private final String tag = BaseIatDialog.class.getSimpleName();
    private Context context;
    /**
     * Core radius of the diffuse animation in dp, converted to pixels in adjustLayout.
     */
    private final int radius = 35;
    private RelativeLayout dialogLayout;
    private ImageView closeIcon;
    private FrameLayout closeLayout;
    private TextView tipsView;
    private DiffuseView diffuseView;
    private TextView textView;
    private ImageView loadingIcon;
    private TextView iflyView;
    private ImageView micIcon;
    private FrameLayout loadingLayout;
    /**
     * Gate for the retry taps in onClick. showError sets it to true and showSpeakPrompt clears it,
     * so taps do nothing while listening.
     */
    private boolean retryable = false;
    /**
     * Passed back unchanged as the second value of every result callback. showDialog overwrites it
     * with whatever it is given, null included.
     */
    private String sessionId = "".intern();
    private TwoStringCallback resultCallback;
    /**
     * Public and set in the constructor. showDialog replaces it only when given a non-empty hint.
     */
    public String hint;


    public BaseIatDialog(@NonNull Context context) {
        super(context);
        // Builds the default hint from a two-character array. It remains in place when showDialog
        // receives a null or empty hint.
        char[] chars = new char[2];
        chars[1] = (char) (0xffffbb07 ^ 0xffffbb66);
        chars[0] = (char) (chars[1] ^ 0xc);
        hint = new String(chars).intern();
        // Kept for resource lookup, screen sizing and the BaseActivity cast in showResult.
        this.context = context;
    }

    /**
     * Must run after setContentView, because findViewById looks up views in the inflated
     * layout_dialog_ifly. Before that, the lookups find nothing.
     */
    private void bindViews() {
        dialogLayout = findViewById(R.id.rlDialog);
        closeIcon = findViewById(R.id.ivClose);
        closeLayout = findViewById(R.id.flClose);
        tipsView = findViewById(R.id.tvTips);
        diffuseView = findViewById(R.id.dvSpeak);
        textView = findViewById(R.id.tvText);
        iflyView = findViewById(R.id.tvIfly);
        loadingIcon = findViewById(R.id.ivLoading);
        micIcon = findViewById(R.id.ivMic);
        loadingLayout = findViewById(R.id.flLoading);
        closeIcon.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        loadingIcon.setOnClickListener(this);
        textView.setOnClickListener(this);
        // Runs last because it resizes dialogLayout, diffuseView and loadingLayout, which must
        // already be bound.
        adjustLayout();
    }

    private void adjustLayout() {
        // The dialog takes 4/5 of screen width and 3/5 of height. For a 1080×1920 screen that
        // gives 864×1152 px.
        int dialogWidth = (int) (DimenUtils.getScreenWidth(context) * 4.0F / 5.0F);
        int dialogHeight = (int) (DimenUtils.getScreenHeight(context) * 3.0F / 5.0F);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dialogWidth, dialogHeight);
        dialogLayout.setLayoutParams(layoutParams);
        diffuseView.setCoreRadius(DimenUtils.dpToPx(context, radius));
        // The loading frame is a square 2.4 times the core radius. If getCoreRadius returns 100,
        // the frame is 240 px square and centred.
        int innerSize = (int) (2.4 * diffuseView.getCoreRadius());
        FrameLayout.LayoutParams innerLayout = new FrameLayout.LayoutParams(innerSize, innerSize, Gravity.CENTER);
        loadingLayout.setLayoutParams(innerLayout);
    }

    public abstract void onStartListening();

    public abstract void initRecognizer();

    /**
     * Delegates straight to the subclass hook with no state change of its own.
     */
    public void startListening() {
        onStartListening();
    }

    /** Empty by default; subclasses may override. */
    public void onReady() {

    }

    @Override
    public void cancel() {
        // Recognition is stopped before the dialog's own cancel handling, so no result arrives for
        // a closing dialog.
        stopRecognition();
        super.cancel();
    }

    public abstract void stopRecognition();

    /** Empty by default; subclasses may override. */
    public void onCancelled() {
    }

    @Override
    public void dismiss() {
        stopRecognition();
        super.dismiss();
    }

    /**
     * Show recognition result.
     */
    public void showResult(String text) {
        // Null or empty text counts as a failed recognition and shows the non-network error
        // message instead of calling the callback.
        if (TextUtils.isEmpty(text)) {
            showError(false);
            return;
        }
        text = TextCleaner.stripPunctuation(text);
        // The context must be a BaseActivity, or this cast throws. The environment string selects
        // any conversion below.
        String language = ((BaseActivity) context).getApp().getEnvironment();
        // only the language matched by the last branch gets its text converted
        int languageIndex = -1;
        // String.hashCode serves as a cheap filter. equals then confirms the match, since
        // different strings can share a hash.
        int hashCode = language.hashCode();
        if (hashCode == 2155) {
            char[] chars = new char[2];
            chars[1] = (char) (0x2736 ^ 0x2778);
            chars[0] = (char) (chars[1] ^ 0xd);
            if (language.equals(new String(chars).intern())) {
                languageIndex = 1;
            }
        } else if (hashCode == 2217) {
            char[] chars = new char[2];
            chars[1] = (char) (0xffff8d3a ^ 0xffff8d74);
            chars[0] = (char) (chars[1] ^ 0xb);
            if (language.equals(new String(chars).intern())) {
                languageIndex = 2;
            }
        } else if (hashCode == 2691) {
            char[] chars = new char[2];
            chars[1] = (char) (0xfffffd3b ^ 0xfffffd6c);
            chars[0] = (char) (chars[1] ^ 3);
            if (language.equals(new String(chars).intern())) {
                languageIndex = 0;
            }
        }
        if (languageIndex == 0) {
            // If the converter throws IOException, the error is logged and the text keeps its
            // unconverted form.
            try {
                text = ChineseConverter.getInstance().toTraditional(text);
            } catch (IOException e) {
                AppLog.error(tag, Log.getStackTraceString(e));
            }
        }
        char[] prefix = new char[7];
        prefix[0] = (char) (0xffff89e2 ^ 0xffff8990);
        prefix[5] = (char) (prefix[0] ^ 6);
        prefix[4] = (char) (prefix[5] ^ 0x18);
        prefix[1] = (char) (prefix[0] ^ 0x17);
        prefix[3] = (char) (prefix[4] ^ 0x19);
        prefix[2] = (char) (prefix[5] ^ 7);
        prefix[6] = (char) (prefix[5] ^ 0x4e);
        // Logs the final text, after stripping and any conversion, at error level under a fixed
        // prefix.
        AppLog.error(tag, new String(prefix).intern() + text);
        // With no callback set, the result is only logged.
        if (resultCallback != null) {
            resultCallback.onPairResult(text, sessionId);
        }
    }

    /**
     * Show loading.
     */
    public void showLoading() {
        // The rotate animation gets a linear interpolator so the loading icon spins at a constant
        // speed.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        loadingIcon.setAnimation(animation);
        tipsView.setText(LocaleUtils.getString(context, R.string.recognising));
        diffuseView.stop();
        diffuseView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIcon.setImageResource(R.mipmap.icon_mic_loading);
        micIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Set result callback.
     *
     * @param callback result callback
     */
    public void setResultCallback(TwoStringCallback callback) {
        this.resultCallback = callback;
    }

    /**
     * super.show() comes first because the first show runs onCreate, which binds the views that
     * showSpeakPrompt then changes.
     */
    public void showDialog(String hint, String sessionId) {
        super.show();
        if (!TextUtils.isEmpty(hint)) {
            this.hint = hint;
        }
        this.sessionId = sessionId;
        // The prompt is reset before recognition starts, which clears retryable and hides any
        // earlier error text.
        showSpeakPrompt();
        startRecognition();
    }

    /**
     * Show error message.
     */
    public void showError(boolean isNetworkError) {
        // Stops the spin started by showLoading so the static mic icon set below does not rotate.
        loadingIcon.clearAnimation();
        tipsView.setText(LocaleUtils.getString(context, isNetworkError ? R.string.web_network_prompt : R.string.cant_recognise));
        diffuseView.stop();
        diffuseView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIcon.setImageResource(R.mipmap.icon_mic);
        micIcon.setVisibility(View.GONE);
        // The speak-again text, together with loadingIcon, becomes the tap target for a retry once
        // retryable is true.
        textView.setText(LocaleUtils.getString(context, R.string.speak_again));
        textView.setVisibility(View.VISIBLE);
        retryable = true;
    }

    public void showSpeakPrompt() {
        tipsView.setText(LocaleUtils.getString(context, R.string.speak_now));
        iflyView.setText(LocaleUtils.getString(context, R.string.provided_by_iflytek));
        loadingLayout.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        diffuseView.setVisibility(View.VISIBLE);
        diffuseView.setCoreImage(R.mipmap.icon_mic_white);
        // Turning retryable off here means a restart through onClick cannot be triggered again
        // until the next error.
        retryable = false;
    }

    public void resumeAnimation() {
        // The check keeps a running diffuse animation from being restarted.
        if (!diffuseView.isDiffusing()) {
            diffuseView.start();
        }
    }

    public abstract void startRecognition();

    @Override
    public void onClick(View v) {
        // Close taps go through dismiss, so recognition is stopped. Icon and text taps restart
        // recognition only in the error state.
        switch (v.getId()) {
            case R.id.flClose:
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.ivLoading:
            case R.id.tvText:
                if (!retryable) return;
                showSpeakPrompt();
                startRecognition();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to be called before setContentView, or Android rejects it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_ifly);
        bindViews();
        // The recognizer is set up only after the views exist, so its callbacks can update them at
        // once.
        initRecognizer();
    }
}
