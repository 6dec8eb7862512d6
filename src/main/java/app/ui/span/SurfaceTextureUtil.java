package app.ui.span;

import android.graphics.SurfaceTexture;

/**
 * Written from its caller (app.raltavio.VideoPlayerView, when the player is torn down): frees a
 * video surface texture.
 */
public class SurfaceTextureUtil {
    public static void release(SurfaceTexture texture) {
        if (texture != null) {
            texture.release();
        }
    }
}
