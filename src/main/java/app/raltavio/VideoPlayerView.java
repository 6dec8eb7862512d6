/*
 * Drives a video player embedded in a fragment's layout: a MediaPlayer renders into a TextureView
 * created in code, while buttons, a seek bar and two time labels control playback and report on
 * it. prepareVideo starts a background thread that resets the player and prepares the URL
 * asynchronously. PreparedListener then starts playback and ProgressThread, which posts the
 * position once a second through progressHandler to updateProgress on the handler's thread.
 * ErrorListener sets playError, which changes how togglePlayPause, stopPlayback and release treat
 * the player. A separate thread hides the control bar after a delay, and onClick routes taps to
 * play/pause, mute, control visibility and full screen. setVideoSize has to run before
 * enterFullScreen, and release is meant as the last call.
 */
package app.raltavio;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DeviceUtils;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.widget.screen.ScreenUtils;
import com.cyb.com.R;

import app.raltavio.foreignchange.MarketVideoFragment;
import app.ui.span.SurfaceTextureUtil;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Serves as the click listener for every control view and as the TextureView's surface listener,
 * so a single object owns all player and view state.
 */
public class VideoPlayerView implements View.OnClickListener, TextureView.SurfaceTextureListener {

    private final String label;
    private RelativeLayout videoLayout;
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private TextView startTimeText;
    private TextView endTimeText;
    private ImageView volumeButton;
    private ImageView fullScreenButton;
    /**
     * Screen size captured in setVideoSize; enterFullScreen derives the full-screen layout from
     * these, so they stay 0 until setVideoSize has run.
     */
    private int screenWidth;
    private int screenHeight;
    private boolean soundEnabled = true;
    /**
     * Embedded-mode height passed to setVideoSize; exitFullScreen restores both videoLayout and
     * videoFrame to it.
     */
    private int normalHeight;
    /**
     * Checked by enterFullScreen and exitFullScreen so each applies its layout changes only when
     * the mode actually changes.
     */
    private boolean fullScreen = false;
    private LinearLayout contentLayout;
    private LinearLayout controlLayout;
    private ImageView smallControlButton;
    private TextureView textureView;
    private RelativeLayout toolBar;
    private FrameLayout videoFrame;
    /**
     * Latest prepare thread; prepareVideo interrupts it before starting another.
     */
    private PrepareThread prepareThread;
    /**
     * True while the control bar is shown; a tap on the video area toggles on it, and
     * HideControlsTask hides the bar only while it is true.
     */
    private boolean controlsVisible = false;
    /**
     * Polls the player position while playing; replaced by startProgressThread and interrupted by
     * hideControls, stopPlayback and release.
     */
    private ProgressThread progressThread;
    /**
     * Last position shown by updateProgress, where a repeat of this value is read as a stall. It
     * is static, so every instance shares it.
     */
    private static int lastProgress;
    private RelativeLayout coverLayout;
    private ImageView playPauseButton;
    /**
     * Source of the current or last prepare; PrepareThread's constructor overwrites it, and a
     * retry after an error reuses it.
     */
    private String videoUrl = "";
    private ProgressBar loadingBar;
    private TextView warningText;
    private TextView retryText;
    /**
     * Set by ErrorListener and cleared by PreparedListener. While true, togglePlayPause prepares
     * again instead of toggling, and stop() is skipped.
     */
    private boolean playError = false;
    /**
     * Runs HideControlsTask; startHideTimer replaces it on each showControls.
     */
    private Thread hideThread;
    private MarketVideoFragment fragment;

    public VideoPlayerView(MarketVideoFragment fragment, String videoUrl, View view, String videoId) {
        // Text is assembled from XOR-chained characters at runtime.
        char[] chars = new char[11];
        chars[2] = (char) (0xffffff94 ^ 0xfffffff0);
        chars[10] = (char) (chars[2] ^ 0x16);
        chars[1] = (char) (chars[10] ^ 0x1b);
        chars[3] = (char) (chars[10] ^ 0x17);
        chars[6] = (char) (chars[10] ^ 0x1e);
        chars[7] = (char) (chars[10] ^ 0x13);
        chars[5] = (char) (chars[10] ^ 0x22);
        chars[4] = (char) (chars[1] ^ 6);
        chars[0] = (char) (chars[10] ^ 0x24);
        chars[8] = (char) (chars[7] ^ 0x18);
        chars[9] = (char) (chars[3] ^ 0);
        this.label = new String(chars).intern();
        this.fragment = fragment;
        this.videoUrl = videoUrl;
        // Order matters: bindViews must fill the view fields before initPlayer, whose
        // resetTimeDisplay writes to the time labels and seek bar. bindListeners needs both the
        // TextureView from bindViews and the player from initPlayer, because the surface callback
        // hands the surface to mediaPlayer.
        bindViews(view);
        initPlayer();
        bindListeners();
    }

    /**
     * Stops position polling and clears controlsVisible at once. The view changes are posted to
     * the main activity's UI thread because HideControlsTask calls this from a background thread.
     */
    private void hideControls() {
        if (progressThread != null) {
            progressThread.interrupt();
        }
        progressThread = null;
        controlsVisible = false;
        this.fragment.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playPauseButton.setVisibility(View.INVISIBLE);
                // Slides the bar down by its own height over 300 ms without changing its
                // visibility, so showControls can bring it back with translationY 0.
                controlLayout.animate().setDuration(300).translationY(controlLayout.getHeight());
            }
        });
        // When HideControlsTask is the caller, hideThread is the calling thread itself, so this
        // interrupts and drops the current thread, which is already finishing.
        if (hideThread != null && hideThread.isAlive()) {
            hideThread.interrupt();
            hideThread = null;
        }
    }

    /**
     * Puts the same assembled text in both time labels and zeroes the seek bar; initPlayer uses it
     * for the state before any video is prepared.
     */
    public void resetTimeDisplay() {
        char[] chars = new char[5];
        chars[4] = (char) (0x279f ^ 0x27af);
        chars[1] = (char) (chars[4] ^ 0);
        chars[2] = (char) (chars[1] ^ 0xa);
        chars[0] = (char) (chars[1] ^ 0);
        chars[3] = (char) (chars[4] ^ 0);
        String text = new String(chars).intern();
        startTimeText.setText(text);
        endTimeText.setText(text);
        seekBar.setProgress(0);
    }

    public void togglePlayPause() {
        // After release has nulled the player, every tap is ignored here.
        if (mediaPlayer == null) {
            return;
        }
        // After an error the player has been reset, so start() cannot work. The saved videoUrl is
        // prepared again instead, with the big button hidden while the loading bar shows.
        if (playError) {
            playPauseButton.setVisibility(View.INVISIBLE);
            retryText.setVisibility(View.GONE);
            prepareVideo(videoUrl);
            return;
        }
        if (retryText.getVisibility() == View.VISIBLE) {
            retryText.setVisibility(View.GONE);
        }
        if (mediaPlayer.isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    /**
     * Hides any loading bar and switches both buttons to the play icon, even when the player was
     * not playing.
     */
    public void pause() {
        if (loadingBar.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.GONE);
        }
        // pause() throws unless playing, as when the page is left before the video was started.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playPauseButton.setImageResource(R.mipmap.video_play);
        smallControlButton.setImageResource(R.mipmap.video_play_small);
    }

    /**
     * ProgressThread exits as soon as the player stops playing, so each start needs a fresh thread
     * to resume seek bar and time updates.
     */
    public void play() {
        mediaPlayer.start();
        startProgressThread();
        playPauseButton.setImageResource(R.mipmap.video_pause);
        smallControlButton.setImageResource(R.mipmap.video_pause_small);
    }

    /**
     * reset() returns the player to its idle state so a later prepareVideo can set a new source;
     * the progress and hide threads are interrupted and dropped.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            // A player in the error state (or reset after one) cannot be stopped.
            if (!playError) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        }
        if (progressThread != null) {
            progressThread.interrupt();
            progressThread = null;
        }
        if (hideThread != null && hideThread.isAlive()) {
            hideThread.interrupt();
            hideThread = null;
        }
    }

    /**
     * Only stores the URL, which a retry in togglePlayPause uses; nothing is prepared here.
     */
    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    /**
     * Reverses enterFullScreen: shows the embedded-mode views again, requests portrait on phones
     * and an unspecified orientation on tablets, and resizes both containers to normalHeight.
     */
    public void exitFullScreen() {
        if (fullScreen) {
            fullScreen = false;
            toolBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            warningText.setVisibility(View.VISIBLE);
            fullScreenButton.setImageResource(R.mipmap.video_full_screen);
            if (DeviceUtils.isTablet(this.fragment.getMainActivity())) {
                this.fragment.getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                this.fragment.getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Fresh params replace the ones enterFullScreen set, which drops its centering rule
            // and custom frame width.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, normalHeight);
            videoLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, normalHeight);
            videoFrame.setLayoutParams(layoutParams2);
        }
    }

    /**
     * The TextureView is not taken from the layout. It is created here and added to videoFrame at
     * wrap-content size, and setVideoSize later stretches it to fill the frame.
     */
    private void bindViews(View view) {
        videoLayout = view.findViewById(R.id.rlVideoPlayer);
        playPauseButton = view.findViewById(R.id.ivPlayOrPause);
        controlLayout = view.findViewById(R.id.lltControl);
        smallControlButton = view.findViewById(R.id.ivControl);
        startTimeText = view.findViewById(R.id.tvStartTime);
        endTimeText = view.findViewById(R.id.tvEndTime);
        volumeButton = view.findViewById(R.id.ivVolume);
        fullScreenButton = view.findViewById(R.id.ivFullScreen);
        seekBar = view.findViewById(R.id.seekBar);
        videoFrame = view.findViewById(R.id.flVideo);
        toolBar = view.findViewById(R.id.rlToolBar);
        warningText = view.findViewById(R.id.tvWarningTip);
        contentLayout = view.findViewById(R.id.lltContent);
        loadingBar = view.findViewById(R.id.pbLoading);
        coverLayout = view.findViewById(R.id.rltVideoCover);
        retryText = view.findViewById(R.id.tvRetry);
        textureView = new TextureView(this.fragment.getContext());
        videoFrame.addView(textureView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Every clickable view shares onClick, which tells them apart by id.
     */
    private void bindListeners() {
        playPauseButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        smallControlButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener());
        volumeButton.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        warningText.setOnClickListener(this);
        textureView.setSurfaceTextureListener(this);
    }

    /**
     * Creates the player once; later sources reuse it through reset() in PrepareThread.
     */
    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(3);
        resetTimeDisplay();
    }

    /**
     * Keeps the big button hidden while the loading bar is visible. Icons are chosen from the
     * player's actual playing state, not from a flag.
     */
    private void showControls() {
        controlsVisible = true;
        controlLayout.setVisibility(View.VISIBLE);
        if (loadingBar.getVisibility() == View.VISIBLE) {
            playPauseButton.setVisibility(View.INVISIBLE);
        } else {
            playPauseButton.setVisibility(View.VISIBLE);
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playPauseButton.setImageResource(R.mipmap.video_pause);
            smallControlButton.setImageResource(R.mipmap.video_pause_small);
        } else {
            playPauseButton.setImageResource(R.mipmap.video_play);
            smallControlButton.setImageResource(R.mipmap.video_play_small);
        }
        // Slides the bar back from the offset set by hideControls, then starts the timer that
        // hides it again.
        controlLayout.animate().setDuration(300).translationY(0);
        startHideTimer();
    }

    /**
     * Treats value as milliseconds, because DateFormat.format accepts a Number as an
     * epoch-millisecond time, so a position or duration is formatted as a clock time from the
     * epoch. A new SimpleDateFormat is built on each call from an assembled pattern, and the
     * explicit zone keeps the output independent of the device's default zone.
     */
    private String formatTime(int value) {
        char[] patternChars = new char[5];
        patternChars[3] = (char) (0x3068 ^ 0x301b);
        patternChars[4] = (char) (patternChars[3] ^ 0);
        patternChars[1] = (char) (patternChars[3] ^ 0x1e);
        patternChars[2] = (char) (patternChars[1] ^ 0x57);
        patternChars[0] = (char) (patternChars[2] ^ 0x57);
        SimpleDateFormat dateFormat = new SimpleDateFormat(new String(patternChars).intern());
        char[] zoneChars = new char[5];
        zoneChars[2] = (char) (0xf17 ^ 0xf43);
        zoneChars[1] = (char) (zoneChars[2] ^ 0x19);
        zoneChars[4] = (char) (zoneChars[1] ^ 0x7d);
        zoneChars[0] = (char) (zoneChars[2] ^ 0x13);
        zoneChars[3] = (char) (zoneChars[0] ^ 0x6c);
        dateFormat.setTimeZone(TimeZone.getTimeZone(new String(zoneChars).intern()));
        return dateFormat.format(value);
    }

    /**
     * Looks up ConnectivityManager by an assembled service name and acts on the active network.
     * With no network, or one that is not available, it hides the loading bar and calls pause().
     * With an available network it calls pause() only when the type is 0 and the player is
     * playing; every other case returns without pausing.
     */
    private void onNetworkChanged() {
        char[] serviceChars = new char[12];
        serviceChars[8] = (char) (0xffffdbad ^ 0xffffdbdb);
        serviceChars[9] = (char) (serviceChars[8] ^ 0x1f);
        serviceChars[4] = (char) (serviceChars[9] ^ 0xc);
        serviceChars[1] = (char) (serviceChars[9] ^ 6);
        serviceChars[7] = (char) (serviceChars[1] ^ 6);
        serviceChars[11] = (char) (serviceChars[1] ^ 0x16);
        serviceChars[2] = (char) (serviceChars[4] ^ 0xb);
        serviceChars[0] = (char) (serviceChars[4] ^ 6);
        serviceChars[3] = (char) (serviceChars[0] ^ 0xd);
        serviceChars[10] = (char) (serviceChars[3] ^ 0x1a);
        serviceChars[6] = (char) (serviceChars[10] ^ 0);
        serviceChars[5] = (char) (serviceChars[4] ^ 6);
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.fragment.getMainActivity().getSystemService(new String(serviceChars).intern())).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            loadingBar.setVisibility(View.GONE);
        } else {
            int type = activeNetworkInfo.getType();
            activeNetworkInfo.getTypeName();
            if (type == 0 && mediaPlayer != null && mediaPlayer.isPlaying()) {
            } else {
                return;
            }
        }
        mediaPlayer.pause();
    }

    /**
     * Receives positions from ProgressThread once a second. A value equal to the last one means
     * the position did not advance and is treated as buffering: the loading bar is shown, the big
     * button is hidden, and nothing else changes. For example, 5000 then 5000 shows the bar; a
     * following 6000 hides it, moves the seek bar and updates the start label.
     */
    private void updateProgress(int value) {
        if (lastProgress == value) {
            loadingBar.setVisibility(View.VISIBLE);
            if (loadingBar.getVisibility() == View.VISIBLE) {
                playPauseButton.setVisibility(View.INVISIBLE);
                return;
            }
            return;
        }
        if (loadingBar.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.GONE);
        }
        // Stored before display so the next tick compares against this value.
        lastProgress = value;
        seekBar.setProgress(value);
        startTimeText.setText(formatTime(value));
    }

    /**
     * Records the screen size for enterFullScreen and the embedded height for exitFullScreen,
     * sizes videoLayout and videoFrame to full width at that height, and makes the TextureView
     * fill the frame.
     */
    public void setVideoSize(int width, int height) {
        screenWidth = ScreenUtils.getScreenWidth(this.fragment.getActivity());
        screenHeight = ScreenUtils.getScreenHeight(this.fragment.getActivity());
        normalHeight = height;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, normalHeight);
        videoLayout.setLayoutParams(layoutParams);
        // Unlike exitFullScreen, this edits videoFrame's existing params, so any rule they already
        // carry is kept.
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) videoFrame.getLayoutParams();
        layoutParams2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams2.height = height;
        videoFrame.setLayoutParams(layoutParams2);
        textureView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Until this runs the player has no output surface; the Surface wraps the texture that the
        // TextureView draws.
        Surface surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture itself after this
        // callback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Tears down in order: stops the player only if it is playing, releases it and nulls it so
     * later calls see null, frees the texture, stops both threads, then drops pending position
     * messages and the handler. All steps share one try block, so an exception at one step skips
     * the steps after it.
     */
    public void release() {
        try {
            if (mediaPlayer != null) {
                // Only a playing player is stopped: stop() throws when idle, preparing or errored.
                if (!playError && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            SurfaceTextureUtil.release(textureView.getSurfaceTexture());
            if (progressThread != null) {
                progressThread.interrupt();
                progressThread = null;
            }
            if (hideThread != null && hideThread.isAlive()) {
                hideThread.interrupt();
                hideThread = null;
            }
            // 99 is the code ProgressThread sends; removing these messages keeps queued positions
            // from reaching updateProgress after teardown.
            progressHandler.removeMessages(99);
            progressHandler = null;
        } catch (Exception e) {
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Interrupts any earlier polling thread before starting a new one, so each call, including the
     * one in PreparedListener, restarts polling.
     */
    private void startProgressThread() {
        if (progressThread != null) {
            progressThread.interrupt();
        }
        progressThread = null;
        progressThread = new ProgressThread();
        progressThread.start();
    }

    /**
     * Waits 3000 ms on its own thread, then hides the controls if they are still shown;
     * hideControls posts its view work to the UI thread.
     */
    class HideControlsTask implements Runnable {

        @Override
        public void run() {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            if (controlsVisible) {
                hideControls();
            }
        }
    }

    /**
     * The seek bar max is the duration in milliseconds, so progress is a position in milliseconds.
     * Only changes with fromUser set seek the player, so the setProgress calls in updateProgress
     * do not feed back into seekTo.
     */
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mediaPlayer != null && fromUser) {
                mediaPlayer.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Shows the big play button and the retry text, and sets playError so the next tap prepares
     * the source again. It then resets the player through stopPlayback, which skips stop() because
     * playError is already set.
     */
    class ErrorListener implements MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            if (loadingBar.getVisibility() == View.VISIBLE) {
                loadingBar.setVisibility(View.GONE);
            }
            playPauseButton.setVisibility(View.VISIBLE);
            playPauseButton.setImageResource(R.mipmap.video_play);
            retryText.setVisibility(View.VISIBLE);
            playError = true;
            stopPlayback();
            // Returning false reports the error as unhandled; under MediaPlayer's contract that
            // makes the player call its completion listener.
            return false;
        }
    }

    /**
     * Runs when prepareAsync finishes: starts playback, clears playError, and fills the labels and
     * seek bar from the player's position and duration in milliseconds.
     */
    class PreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.start();
            playError = false;
            startTimeText.setText(formatTime(mediaPlayer.getCurrentPosition()));
            endTimeText.setText(formatTime(mediaPlayer.getDuration()));
            seekBar.setMax(mediaPlayer.getDuration());
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            // The end label is compared with an assembled string: on a match the loading bar stays
            // visible; otherwise it is hidden together with the controls.
            String endText = endTimeText.getText().toString();
            char[] chars = new char[5];
            chars[1] = (char) (0xffff8eda ^ 0xffff8eea);
            chars[3] = (char) (chars[1] ^ 0);
            chars[0] = (char) (chars[1] ^ 0);
            chars[4] = (char) (chars[0] ^ 0);
            chars[2] = (char) (chars[4] ^ 0xa);
            if (new String(chars).intern().equals(endText)) {
                loadingBar.setVisibility(View.VISIBLE);
            } else {
                loadingBar.setVisibility(View.GONE);
                hideControls();
            }
            char[] tagChars = new char[11];
            tagChars[1] = (char) (0xffffb35d ^ 0xffffb32f);
            tagChars[10] = (char) (tagChars[1] ^ 0x5c);
            tagChars[9] = (char) (tagChars[10] ^ 0);
            tagChars[4] = (char) (tagChars[9] ^ 0x43);
            tagChars[6] = (char) (tagChars[1] ^ 0x1c);
            tagChars[7] = (char) (tagChars[9] ^ 0x5a);
            tagChars[5] = (char) (tagChars[9] ^ 0x4b);
            tagChars[2] = (char) (tagChars[4] ^ 0xc);
            tagChars[0] = (char) (tagChars[6] ^ 8);
            tagChars[3] = (char) (tagChars[6] ^ 9);
            tagChars[8] = (char) (tagChars[4] ^ 0x43);
            // Logs the fragment's aspect ratio under an assembled tag.
            AppLog.debug(new String(tagChars).intern(), fragment.getAspectRatio() + "");
            // Polling starts only after start(), because ProgressThread exits at once when the
            // player is not playing.
            startProgressThread();
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates this object. ProgressThread's messages therefore run updateProgress on that thread,
     * not on the polling thread.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 99) {
                updateProgress(message.arg1);
            }
        }
    };

    class PrepareThread extends Thread {

        /**
         * Writes the url into the outer videoUrl field, which run() and later retries read.
         */
        private PrepareThread(String url) {
            videoUrl = url;
        }

        @Override
        @TargetApi(12)
        public void run() {
            super.run();
            // Any exception from these player calls is caught and discarded.
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(videoUrl);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new PreparedListener());
                mediaPlayer.setOnErrorListener(new ErrorListener());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Polls once a second while the player plays, and exits when the player stops or is null.
     */
    class ProgressThread extends Thread {

        @Override
        public void run() {
            while (true) {
                try {
                    if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                        break;
                    }
                    // The reported value is one second ahead of the real position: at 4200 ms the
                    // message carries 5200.
                    int currentPosition = mediaPlayer.getCurrentPosition() + 1000;
                    Message message = new Message();
                    message.what = 99;
                    message.arg1 = currentPosition;
                    progressHandler.sendMessage(message);
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                } catch (IllegalStateException e) {
                    // An IllegalStateException from the player nulls mediaPlayer for the whole
                    // view and ends the thread; after that, togglePlayPause does nothing.
                    mediaPlayer = null;
                    return;
                }
            }
        }
    }

    /**
     * Interrupts the previous prepare thread, starts a new one and shows the loading bar. The bar
     * may be hidden again by PreparedListener, ErrorListener, pause or an advancing
     * updateProgress.
     */
    public void prepareVideo(String url) {
        if (prepareThread != null) {
            prepareThread.interrupt();
            prepareThread = null;
        }
        prepareThread = new PrepareThread(url);
        prepareThread.start();
        loadingBar.setVisibility(View.VISIBLE);
    }

    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are ignored.
            if (action == null) {
                return;
            }
            switch (action) {
            }
        }
    };

    /**
     * Registers networkReceiver with the main activity for actions whose names the helpers below
     * build. Each helper XORs its seed into one starting character, so a seed expression and its
     * helper only work as a pair.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(new String(firstActionChars((0x2b7fe33d ^ 0x67337839) + 18)).intern());
        intentFilter.addAction(new String(secondActionChars((0x4bd00972 ^ 0x6379aee4) + 112)).intern());
        intentFilter.addAction(new String(thirdActionChars(1366017992 - 714043823 + 14)).intern());
        intentFilter.addAction(new String(fourthActionChars(113 - 404854050 ^ 0xd494cb37)).intern());
        String fifthAction = new String(fifthActionChars(1767830166 - 838451326 + 94)).intern();
        intentFilter.addAction(fifthAction);
        intentFilter.addAction(fifthAction);
        fragment.getMainActivity().registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Fills 43 chars: the first from the seed, each later one from an already set char XOR a
     * constant, so the assignments must keep this order.
     */
    private char[] firstActionChars(int seed) {
        char[] chars = new char[43];
        chars[24] = (char) (0xffff9b53 ^ seed);
        chars[20] = (char) (chars[24] ^ 0x6b);
        chars[17] = (char) (chars[20] ^ 0x40);
        chars[34] = (char) (chars[20] ^ 0x6b);
        chars[26] = (char) (chars[20] ^ 0x60);
        chars[0] = (char) (chars[17] ^ 0xf);
        chars[6] = (char) (chars[0] ^ 5);
        chars[15] = (char) (chars[0] ^ 4);
        chars[13] = (char) (chars[15] ^ 0x11);
        chars[25] = (char) (chars[26] ^ 0x1c);
        chars[38] = (char) (chars[26] ^ 0xf);
        chars[1] = (char) (chars[25] ^ 0x3c);
        chars[19] = (char) (chars[6] ^ 0x10);
        chars[35] = (char) (chars[24] ^ 0x1a);
        chars[2] = (char) (chars[38] ^ 0x25);
        chars[18] = (char) (chars[1] ^ 0xb);
        chars[10] = (char) (chars[35] ^ 0x2b);
        chars[8] = (char) (chars[13] ^ 0x1a);
        chars[22] = (char) (chars[35] ^ 0xb);
        chars[41] = (char) (chars[26] ^ 0xb);
        chars[37] = (char) (chars[13] ^ 0x3c);
        chars[27] = (char) (chars[15] ^ 0x20);
        chars[39] = (char) (chars[27] ^ 0xb);
        chars[5] = (char) (chars[2] ^ 0xd);
        chars[23] = (char) (chars[17] ^ 0x26);
        chars[29] = (char) (chars[10] ^ 0x2b);
        chars[16] = (char) (chars[22] ^ 0x26);
        chars[12] = (char) (chars[39] ^ 0x2b);
        chars[40] = (char) (chars[16] ^ 0x35);
        chars[30] = (char) (chars[16] ^ 0x21);
        chars[36] = (char) (chars[18] ^ 0x26);
        chars[32] = (char) (chars[17] ^ 0x2f);
        chars[14] = (char) (chars[39] ^ 0x26);
        chars[31] = (char) (chars[34] ^ 0x11);
        chars[42] = (char) (chars[34] ^ 1);
        chars[9] = (char) (chars[30] ^ 0x36);
        chars[28] = (char) (chars[34] ^ 0x11);
        chars[11] = (char) (chars[26] ^ 0x60);
        chars[4] = (char) (chars[2] ^ 0xb);
        chars[3] = (char) (chars[36] ^ 0x31);
        chars[7] = (char) (chars[38] ^ 0x6f);
        chars[33] = (char) (chars[41] ^ 0x11);
        chars[21] = (char) (chars[15] ^ 0x20);
        return chars;
    }

    /**
     * Fills 33 chars the same way: one from the seed, the rest chained from earlier entries, so
     * reordering lines changes the result.
     */
    private char[] secondActionChars(int seed) {
        char[] chars = new char[33];
        chars[10] = (char) (0xffffa872 ^ seed);
        chars[26] = (char) (chars[10] ^ 0x2b);
        chars[20] = (char) (chars[26] ^ 0x71);
        chars[17] = (char) (chars[26] ^ 0x31);
        chars[21] = (char) (chars[20] ^ 0x7d);
        chars[24] = (char) (chars[20] ^ 0x7a);
        chars[15] = (char) (chars[26] ^ 0x3a);
        chars[25] = (char) (chars[26] ^ 0x1a);
        chars[13] = (char) (chars[24] ^ 0x20);
        chars[12] = (char) (chars[24] ^ 0x31);
        chars[31] = (char) (chars[13] ^ 0x33);
        chars[23] = (char) (chars[10] ^ 0x35);
        chars[22] = (char) (chars[31] ^ 0x13);
        chars[19] = (char) (chars[23] ^ 0x35);
        chars[27] = (char) (chars[10] ^ 0x37);
        chars[3] = (char) (chars[15] ^ 0x17);
        chars[28] = (char) (chars[31] ^ 0xf);
        chars[14] = (char) (chars[17] ^ 6);
        chars[16] = (char) (chars[12] ^ 0x17);
        chars[29] = (char) (chars[27] ^ 2);
        chars[5] = (char) (chars[27] ^ 0x2a);
        chars[18] = (char) (chars[5] ^ 0xc);
        chars[1] = (char) (chars[3] ^ 0x1c);
        chars[30] = (char) (chars[31] ^ 9);
        chars[4] = (char) (chars[17] ^ 1);
        chars[2] = (char) (chars[14] ^ 0xc);
        chars[8] = (char) (chars[18] ^ 0xb);
        chars[0] = (char) (chars[2] ^ 5);
        chars[11] = (char) (chars[4] ^ 0x41);
        chars[9] = (char) (chars[1] ^ 0xb);
        chars[6] = (char) (chars[9] ^ 1);
        chars[7] = (char) (chars[1] ^ 0x40);
        chars[32] = (char) (chars[0] ^ 0x24);
        return chars;
    }

    /**
     * Fills 36 chars from the seed through the same chain of XORs on entries already set.
     */
    private char[] thirdActionChars(int seed) {
        char[] chars = new char[36];
        chars[12] = (char) (0x5644 ^ seed);
        chars[30] = (char) (chars[12] ^ 0x20);
        chars[2] = (char) (chars[12] ^ 7);
        chars[31] = (char) (chars[30] ^ 0xb);
        chars[26] = (char) (chars[12] ^ 0x2a);
        chars[8] = (char) (chars[26] ^ 0x27);
        chars[21] = (char) (chars[30] ^ 6);
        chars[22] = (char) (chars[21] ^ 6);
        chars[10] = (char) (chars[12] ^ 0x17);
        chars[1] = (char) (chars[22] ^ 0x2d);
        chars[28] = (char) (chars[2] ^ 0x3d);
        chars[4] = (char) (chars[1] ^ 1);
        chars[7] = (char) (chars[1] ^ 0x40);
        chars[29] = (char) (chars[28] ^ 6);
        chars[35] = (char) (chars[26] ^ 0xc);
        chars[11] = (char) (chars[26] ^ 0x67);
        chars[15] = (char) (chars[10] ^ 0x1a);
        chars[17] = (char) (chars[11] ^ 0x6d);
        chars[18] = (char) (chars[26] ^ 6);
        chars[33] = (char) (chars[12] ^ 0x2d);
        chars[6] = (char) (chars[8] ^ 0xa);
        chars[16] = (char) (chars[12] ^ 0x4d);
        chars[34] = (char) (chars[16] ^ 0x69);
        chars[23] = (char) (chars[18] ^ 0x1b);
        chars[13] = (char) (chars[10] ^ 0x1b);
        chars[3] = (char) (chars[15] ^ 0x1c);
        chars[5] = (char) (chars[30] ^ 0x2a);
        chars[32] = (char) (chars[12] ^ 0x22);
        chars[14] = (char) (chars[13] ^ 1);
        chars[0] = (char) (chars[7] ^ 0x4f);
        chars[20] = (char) (chars[3] ^ 0x3c);
        chars[9] = (char) (chars[0] ^ 4);
        chars[24] = (char) (chars[5] ^ 0x20);
        chars[25] = (char) (chars[35] ^ 0x13);
        chars[27] = (char) (chars[12] ^ 0x37);
        chars[19] = (char) (chars[29] ^ 0x11);
        return chars;
    }

    /**
     * Fills 35 chars; each entry depends on one set above it, starting from the seed.
     */
    private char[] fourthActionChars(int seed) {
        char[] chars = new char[35];
        chars[15] = (char) (0xffffa011 ^ seed);
        chars[9] = (char) (chars[15] ^ 0xc);
        chars[18] = (char) (chars[9] ^ 0x2c);
        chars[4] = (char) (chars[9] ^ 0xa);
        chars[8] = (char) (chars[4] ^ 1);
        chars[30] = (char) (chars[15] ^ 0x28);
        chars[25] = (char) (chars[9] ^ 0x31);
        chars[3] = (char) (chars[30] ^ 0x33);
        chars[23] = (char) (chars[30] ^ 0x15);
        chars[29] = (char) (chars[8] ^ 0x26);
        chars[27] = (char) (chars[29] ^ 0x17);
        chars[26] = (char) (chars[15] ^ 0x2c);
        chars[34] = (char) (chars[25] ^ 0x10);
        chars[5] = (char) (chars[8] ^ 7);
        chars[17] = (char) (chars[15] ^ 0x3e);
        chars[0] = (char) (chars[15] ^ 8);
        chars[14] = (char) (chars[26] ^ 0x23);
        chars[19] = (char) (chars[34] ^ 2);
        chars[6] = (char) (chars[30] ^ 0x25);
        chars[32] = (char) (chars[19] ^ 1);
        chars[22] = (char) (chars[4] ^ 0x3c);
        chars[11] = (char) (chars[26] ^ 0x6b);
        chars[33] = (char) (chars[23] ^ 0x11);
        chars[31] = (char) (chars[17] ^ 0x19);
        chars[13] = (char) (chars[0] ^ 8);
        chars[16] = (char) (chars[27] ^ 0x71);
        chars[12] = (char) (chars[29] ^ 0x3f);
        chars[7] = (char) (chars[31] ^ 0x60);
        chars[20] = (char) (chars[18] ^ 0);
        chars[2] = (char) (chars[32] ^ 0x23);
        chars[28] = (char) (chars[32] ^ 4);
        chars[24] = (char) (chars[3] ^ 0x33);
        chars[1] = (char) (chars[12] ^ 0x19);
        chars[21] = (char) (chars[20] ^ 0x16);
        chars[10] = (char) (chars[0] ^ 0x15);
        return chars;
    }

    /**
     * Fills 29 chars from the seed through the same kind of XOR chain.
     */
    private char[] fifthActionChars(int seed) {
        char[] chars = new char[29];
        chars[1] = (char) (0x3218 ^ seed);
        chars[0] = (char) (chars[1] ^ 0xf);
        chars[23] = (char) (chars[1] ^ 0x2d);
        chars[12] = (char) (chars[23] ^ 0x34);
        chars[22] = (char) (chars[0] ^ 0x3e);
        chars[13] = (char) (chars[1] ^ 7);
        chars[15] = (char) (chars[1] ^ 7);
        chars[21] = (char) (chars[22] ^ 0x1a);
        chars[28] = (char) (chars[0] ^ 0x24);
        chars[26] = (char) (chars[0] ^ 0x2f);
        chars[19] = (char) (chars[23] ^ 2);
        chars[18] = (char) (chars[26] ^ 0x1a);
        chars[20] = (char) (chars[15] ^ 0x3d);
        chars[24] = (char) (chars[12] ^ 0x3f);
        chars[6] = (char) (chars[20] ^ 0x30);
        chars[4] = (char) (chars[18] ^ 0x3b);
        chars[5] = (char) (chars[22] ^ 0x36);
        chars[27] = (char) (chars[1] ^ 0x29);
        chars[14] = (char) (chars[23] ^ 0x25);
        chars[8] = (char) (chars[14] ^ 8);
        chars[9] = (char) (chars[28] ^ 0x20);
        chars[2] = (char) (chars[21] ^ 0x21);
        chars[17] = (char) (chars[27] ^ 0x14);
        chars[10] = (char) (chars[27] ^ 0x33);
        chars[11] = (char) (chars[28] ^ 0x6b);
        chars[7] = (char) (chars[24] ^ 0x66);
        chars[16] = (char) (chars[10] ^ 0x5a);
        chars[25] = (char) (chars[28] ^ 4);
        chars[3] = (char) (chars[5] ^ 0x1b);
        return chars;
    }

    /**
     * Replaces any running hide thread so the delay counts from the latest showControls.
     */
    private void startHideTimer() {
        if (hideThread != null && hideThread.isAlive()) {
            hideThread.interrupt();
            hideThread = null;
        }
        hideThread = new Thread(new HideControlsTask());
        hideThread.start();
    }

    /**
     * Full screen requests landscape and sizes the video from the screen size stored in
     * setVideoSize. Despite its name, width ends up holding the layout height, and frameWidth the frame
     * width.
     */
    private void enterFullScreen() {
        if (!fullScreen) {
            fullScreen = true;
            toolBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            warningText.setVisibility(View.GONE);
            coverLayout.setVisibility(View.GONE);
            fullScreenButton.setImageResource(R.mipmap.video_exit_full_screen);
            this.fragment.getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
            // Both branches give the same values: height becomes the longer screen side, and width
            // the shorter side minus the status bar. With a 1080x1920 screen and a 60 status bar,
            // either orientation gives height 1920 and width 1020.
            boolean isVerticalScreen = screenWidth < screenHeight;
            int height = screenHeight;
            int width = screenWidth;
            int statusBarHeight = ScreenUtils.getStatusBarHeight(this.fragment.getActivity());
            if (isVerticalScreen) {
                width = screenWidth - statusBarHeight;
            } else {
                height = screenWidth;
                width = screenHeight - statusBarHeight;
            }
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = width;
            videoLayout.setLayoutParams(layoutParams);
            // The frame takes the full layout height and a width from the aspect ratio; if that
            // width exceeds the long side, it is capped and the height is recomputed. With width
            // 1020 and ratio 1.5, the frame is 1530x1020 centered horizontally. With ratio 2.0,
            // 2040 exceeds 1920, so the frame becomes 1920x960 centered vertically.
            int frameWidth = (int) (width * this.fragment.getAspectRatio());
            int target = RelativeLayout.CENTER_HORIZONTAL;
            if (frameWidth > height) {
                frameWidth = height;
                width = (int) (height / this.fragment.getAspectRatio());
                target = RelativeLayout.CENTER_VERTICAL;
            }
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(frameWidth, width);
            // The centering rule is anchored to videoLayout's id.
            layoutParams2.addRule(target, videoLayout.getId());
            videoFrame.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Every click first posts an EventMessage with an assembled name and an empty payload, then
     * dispatches by view id. Ids not listed, such as the warning text, get only the post.
     */
    @Override
    public void onClick(View view) {
        char[] chars = new char[26];
        chars[9] = (char) (0x38ad ^ 0x38de);
        chars[11] = (char) (chars[9] ^ 0x2c);
        chars[4] = (char) (chars[9] ^ 1);
        chars[23] = (char) (chars[4] ^ 0x2d);
        chars[22] = (char) (chars[23] ^ 0x31);
        chars[19] = (char) (chars[9] ^ 0);
        chars[10] = (char) (chars[19] ^ 0x1b);
        chars[25] = (char) (chars[19] ^ 0);
        chars[8] = (char) (chars[25] ^ 0x16);
        chars[2] = (char) (chars[22] ^ 0x17);
        chars[1] = (char) (chars[9] ^ 0x16);
        chars[17] = (char) (chars[10] ^ 0xd);
        chars[3] = (char) (chars[25] ^ 0x2c);
        chars[15] = (char) (chars[23] ^ 0);
        chars[13] = (char) (chars[23] ^ 0x3d);
        chars[14] = (char) (chars[3] ^ 0x34);
        chars[16] = (char) (chars[15] ^ 0x2c);
        chars[24] = (char) (chars[16] ^ 0x19);
        chars[7] = (char) (chars[10] ^ 0x1a);
        chars[20] = (char) (chars[7] ^ 0x1b);
        chars[12] = (char) (chars[8] ^ 4);
        chars[18] = (char) (chars[8] ^ 0x16);
        chars[6] = (char) (chars[12] ^ 7);
        chars[0] = (char) (chars[2] ^ 0x12);
        chars[5] = (char) (chars[17] ^ 0);
        chars[21] = (char) (chars[16] ^ 0x1c);
        EventBus.getInstance().post(new EventMessage(new String(chars).intern(), ""));
        switch (view.getId()) {
            // Both play buttons go through togglePlayPause, which sets both icons, so they stay in
            // step.
            case R.id.ivControl:
            case R.id.ivPlayOrPause:
                togglePlayPause();
                return;
            // A tap on the video area toggles the control bar on controlsVisible.
            case R.id.rlVideoPlayer:
                if (!controlsVisible) {
                    showControls();
                    return;
                } else {
                    hideControls();
                    return;
                }
            case R.id.ivVolume:
                // Mute sets both channel gains to 0 and unmute sets them back to 1; soundEnabled
                // records which state is active for the next tap.
                if (soundEnabled) {
                    mediaPlayer.setVolume(0, 0);
                    volumeButton.setImageResource(R.mipmap.video_no_sound);
                    soundEnabled = false;
                    return;
                } else {
                    mediaPlayer.setVolume(1, 1);
                    volumeButton.setImageResource(R.mipmap.video_normal_volume);
                    soundEnabled = true;
                    return;
                }
            case R.id.ivFullScreen:
                // Toggles on the fullScreen flag, which enterFullScreen and exitFullScreen also
                // check themselves.
                if (fullScreen) {
                    exitFullScreen();
                    return;
                } else {
                    enterFullScreen();
                    return;
                }
            default:
                return;
        }
    }
}
