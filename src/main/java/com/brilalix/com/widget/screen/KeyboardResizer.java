/*
 * Sizes the first child of the activity's content frame to the visible window height while more
 * than a quarter of the root view is hidden, and puts back a recorded normal size otherwise. The
 * constructor captures that child and its FrameLayout params and registers a global layout
 * listener. On each layout pass where AppConstants.IS_LOCATION_ENABLED or ORIENTATION_CHANGED is
 * set, the listener records the normal size once and then calls resizeContent. resizeContent
 * writes into the shared contentParams and requests layout, and clears ORIENTATION_CHANGED after
 * forcing the normal size.
 */
package com.brilalix.com.widget.screen;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.AppLog;

/**
 * Shrinks the activity's root content view while the soft keyboard covers part of the window, and
 * restores the recorded normal size afterwards. It only acts while
 * AppConstants.IS_LOCATION_ENABLED or ORIENTATION_CHANGED is set.
 */
public class KeyboardResizer {

    private View contentView;
    /**
     * Size measured on the first layout pass that passes the flag check; it is never updated
     * later, so the getters keep reporting that first size.
     */
    private int contentHeight, contentWidth;
    private boolean firstLayout = true;
    /**
     * Size that resizeContent restores when the hidden area is small or ORIENTATION_CHANGED is
     * set; it starts as the first measured size and can be replaced through the setters.
     */
    private int normalHeight, normalWidth;
    /**
     * The child's own params object: resizeContent changes its height and width in place, and the
     * following requestLayout applies them.
     */
    private FrameLayout.LayoutParams contentParams;
    private Activity activity;
    /**
     * Read once in the constructor and added to the shrunk height on SDK 19 and later.
     */
    private int statusBarHeight;
    /**
     * Visible height handled by the last resize; it starts at 0, so the first resizeContent call
     * always sees a change and sets a size.
     */
    private int lastVisibleHeight;

    public KeyboardResizer(Activity activity) {

        this.activity = activity;
        // Assumes the content frame has at least one child; its params can be cast to
        // FrameLayout.LayoutParams because its parent is that FrameLayout.
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        statusBarHeight = getStatusBarHeight(activity);
        // The listener fires on every layout pass of the tree, including the passes caused by this
        // class's own requestLayout calls.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                if (AppConstants.IS_LOCATION_ENABLED || AppConstants.ORIENTATION_CHANGED) {
                    // The normal size is captured on the first pass where a flag is set, not on
                    // the first layout overall; while both flags are false nothing is recorded or
                    // resized.
                    if (firstLayout) {
                        contentHeight = contentView.getHeight();
                        contentWidth = contentView.getWidth();
                        normalHeight = contentHeight;
                        normalWidth = contentWidth;
                        firstLayout = false;
                    }
                    resizeContent();

                }

            }
        });


    }

    private int getVisibleHeight() {

        Rect r = new Rect();
        // The frame is the part of the window not covered by system UI or the keyboard, so its
        // height shrinks when the keyboard opens.
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    /**
     * Resolves a dimension resource by name with getIdentifier and converts it to whole pixels
     * with getDimensionPixelSize.
     */
    private int getStatusBarHeight(Activity act) {
        Resources resources = act.getResources();
        // Resource name, type and package are assembled from character codes
        char[] nameChars = new char[17];
        nameChars[9] = (char) (0xffffccaf ^ 0xffffccdd);
        nameChars[15] = (char) (nameChars[9] ^ 0x1a);
        nameChars[13] = (char) (nameChars[15] ^ 1);
        nameChars[16] = (char) (nameChars[13] ^ 0x1d);
        nameChars[14] = (char) (nameChars[9] ^ 0x15);
        nameChars[8] = (char) (nameChars[16] ^ 0x15);
        nameChars[6] = (char) (nameChars[14] ^ 0x38);
        nameChars[5] = (char) (nameChars[9] ^ 1);
        nameChars[7] = (char) (nameChars[6] ^ 0x3d);
        nameChars[3] = (char) (nameChars[13] ^ 0x1d);
        nameChars[10] = (char) (nameChars[13] ^ 0x36);
        nameChars[0] = (char) (nameChars[10] ^ 0x2c);
        nameChars[2] = (char) (nameChars[14] ^ 6);
        nameChars[11] = (char) (nameChars[13] ^ 1);
        nameChars[1] = (char) (nameChars[14] ^ 0x13);
        nameChars[12] = (char) (nameChars[14] ^ 2);
        nameChars[4] = (char) (nameChars[16] ^ 1);
        String name = new String(nameChars).intern();
        char[] typeChars = new char[5];
        typeChars[4] = (char) (0x5944 ^ 0x592a);
        typeChars[1] = (char) (typeChars[4] ^ 7);
        typeChars[3] = (char) (typeChars[4] ^ 0xb);
        typeChars[2] = (char) (typeChars[4] ^ 3);
        typeChars[0] = (char) (typeChars[4] ^ 0xa);
        String defType = new String(typeChars).intern();
        char[] packageChars = new char[7];
        packageChars[2] = (char) (0xffffac0d ^ 0xffffac69);
        packageChars[4] = (char) (packageChars[2] ^ 0xb);
        packageChars[0] = (char) (packageChars[2] ^ 5);
        packageChars[6] = (char) (packageChars[4] ^ 0xb);
        packageChars[1] = (char) (packageChars[6] ^ 0xa);
        packageChars[5] = (char) (packageChars[6] ^ 0xd);
        packageChars[3] = (char) (packageChars[0] ^ 0x13);
        int resourceId = resources.getIdentifier(name, defType, new String(packageChars).intern());
        return act.getResources().getDimensionPixelSize(resourceId);
    }



    /**
     * Chooses between a shrunk height and the normal size from how much of the root view is
     * hidden, then, if ORIENTATION_CHANGED is set, forces the normal size regardless of that
     * choice.
     */
    private void resizeContent() {

        int visibleHeight = getVisibleHeight();
        int previousHeight = lastVisibleHeight;
        // Log tag assembled from character codes
        char[] tagChars = new char[21];
        tagChars[1] = (char) (0x59c5 ^ 0x59aa);
        tagChars[16] = (char) (tagChars[1] ^ 6);
        tagChars[2] = (char) (tagChars[1] ^ 9);
        tagChars[7] = (char) (tagChars[2] ^ 0x2f);
        tagChars[14] = (char) (tagChars[2] ^ 2);
        tagChars[19] = (char) (tagChars[16] ^ 0xc);
        tagChars[3] = (char) (tagChars[2] ^ 0x12);
        tagChars[17] = (char) (tagChars[1] ^ 0xb);
        tagChars[4] = (char) (tagChars[14] ^ 0x2f);
        tagChars[11] = (char) (tagChars[4] ^ 0x3f);
        tagChars[13] = (char) (tagChars[19] ^ 0xc);
        tagChars[0] = (char) (tagChars[19] ^ 0x36);
        tagChars[5] = (char) (tagChars[2] ^ 3);
        tagChars[10] = (char) (tagChars[11] ^ 1);
        tagChars[6] = (char) (tagChars[5] ^ 0x1c);
        tagChars[9] = (char) (tagChars[11] ^ 4);
        tagChars[12] = (char) (tagChars[14] ^ 0x2c);
        tagChars[8] = (char) (tagChars[6] ^ 0x17);
        tagChars[15] = (char) (tagChars[17] ^ 0x33);
        tagChars[18] = (char) (tagChars[10] ^ 0x12);
        tagChars[20] = (char) (tagChars[11] ^ 0);
        String tag = new String(tagChars).intern();
        // Resizing triggers another global layout with the same visible height; this check stops
        // that second pass from resizing again and looping.
        if (visibleHeight != previousHeight) {
            int screenHeight = contentView.getRootView().getHeight();
            int heightDifference = screenHeight - visibleHeight;

            // Example: root 1920 and visible 1000 give a difference of 920, which exceeds 1920 / 4
            // = 480, so the child shrinks to 1000, or to 1072 on SDK 19+ with a 72-pixel status
            // bar; a difference of 400 would restore the normal size.
            if (heightDifference > (screenHeight / 4)) {
                if (Build.VERSION.SDK_INT < 19) {
                    contentParams.height = screenHeight - heightDifference;
                } else {
                    // The visible frame's height leaves out the area above its top edge, so
                    // statusBarHeight is added back to the child's height.
                    contentParams.height = screenHeight - heightDifference + statusBarHeight;
                    char[] messageChars = new char[11];
                    messageChars[7] = (char) (0xffffd3f0 ^ 0xffffd3d0);
                    messageChars[2] = (char) (messageChars[7] ^ 0x59);
                    messageChars[8] = (char) (messageChars[7] ^ 0x55);
                    messageChars[10] = (char) (messageChars[7] ^ 0xffffff3a);
                    messageChars[4] = (char) (messageChars[7] ^ 0x4f);
                    messageChars[0] = (char) (messageChars[8] ^ 0x1e);
                    messageChars[9] = (char) (messageChars[4] ^ 0x1f);
                    messageChars[6] = (char) (messageChars[2] ^ 0x1d);
                    messageChars[3] = (char) (messageChars[9] ^ 0x12);
                    messageChars[1] = (char) (messageChars[0] ^ 0xe);
                    messageChars[5] = (char) (messageChars[9] ^ 2);
                    // Logs a fixed message followed by the new height; the pre-19 branch changes
                    // the height without logging.
                    AppLog.debug(tag, new String(messageChars).intern() + contentParams.height);
                }
            } else {
                // The hidden part is a quarter of the root or less, so both dimensions go back to
                // the recorded normal size.
                contentParams.height = normalHeight;
                contentParams.width = normalWidth;
                char[] messageChars = new char[13];
                messageChars[4] = (char) (0x78e1 ^ 0x788e);
                messageChars[7] = (char) (messageChars[4] ^ 0x4f);
                messageChars[8] = (char) (messageChars[4] ^ 0xb);
                messageChars[0] = (char) (messageChars[4] ^ 4);
                messageChars[11] = (char) (messageChars[7] ^ 0x4e);
                messageChars[5] = (char) (messageChars[7] ^ 0x52);
                messageChars[12] = (char) (messageChars[5] ^ 0xffffff68);
                messageChars[9] = (char) (messageChars[5] ^ 0x1d);
                messageChars[6] = (char) (messageChars[4] ^ 0xb);
                messageChars[1] = (char) (messageChars[4] ^ 0xa);
                messageChars[3] = (char) (messageChars[1] ^ 7);
                messageChars[2] = (char) (messageChars[11] ^ 0x17);
                messageChars[10] = (char) (messageChars[2] ^ 0xe);
                AppLog.debug(tag, new String(messageChars).intern() + contentParams.height);
            }
            contentView.requestLayout();
            // Stored only after the new size is requested, so the next pass with the same visible
            // height is skipped by the check above.
            lastVisibleHeight = visibleHeight;
        }

        // Restore the normal layout size once when the flag is set
        if (AppConstants.ORIENTATION_CHANGED) {
            // This runs after the branch above, so in the same pass it overrides a keyboard
            // shrink; it requests layout only when the params actually differ.
            if (contentParams.height != normalHeight || contentParams.width != normalWidth) {
                contentParams.height = normalHeight;
                contentParams.width = normalWidth;
                contentView.requestLayout();
            }
            char[] messageChars = new char[19];
            messageChars[6] = (char) (0x1e74 ^ 0x1e54);
            messageChars[9] = (char) (messageChars[6] ^ 0x49);
            messageChars[8] = (char) (messageChars[9] ^ 0x1b);
            messageChars[0] = (char) (messageChars[9] ^ 0xa);
            messageChars[4] = (char) (messageChars[6] ^ 0x47);
            messageChars[17] = (char) (messageChars[8] ^ 0x1c);
            messageChars[13] = (char) (messageChars[6] ^ 0x41);
            messageChars[10] = (char) (messageChars[13] ^ 4);
            messageChars[3] = (char) (messageChars[9] ^ 7);
            messageChars[1] = (char) (messageChars[0] ^ 0xb);
            messageChars[18] = (char) (messageChars[3] ^ 0xffffff74);
            messageChars[7] = (char) (messageChars[1] ^ 0x27);
            messageChars[12] = (char) (messageChars[17] ^ 0x1a);
            messageChars[16] = (char) (messageChars[9] ^ 6);
            messageChars[15] = (char) (messageChars[8] ^ 0x1b);
            messageChars[14] = (char) (messageChars[1] ^ 0x1c);
            messageChars[11] = (char) (messageChars[7] ^ 0x21);
            messageChars[2] = (char) (messageChars[18] ^ 0xffffff7b);
            messageChars[5] = (char) (messageChars[17] ^ 0xb);
            AppLog.debug(tag, new String(messageChars).intern() + contentParams.height);
            // The static flag is cleared, so later passes act only while IS_LOCATION_ENABLED is
            // set.
            AppConstants.ORIENTATION_CHANGED = false;
        }

    }

    /**
     * Returns the size captured on the first acting pass, or 0 if no such pass has run.
     */
    public int getContentHeight() {
        return contentHeight;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    /**
     * Affects only later restores and requests no layout; a value set before the first acting pass
     * is overwritten by the measured size.
     */
    public void setNormalHeight(int normalHeight) {
        this.normalHeight = normalHeight;
    }

    public void setNormalWidth(int normalWidth) {
        this.normalWidth = normalWidth;
    }
}
