package app.meldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.brilalix.com.raltavio.bean.RaltaVioHasVideoBean;
import com.brilalix.com.raltavio.bean.RaltaVioHasVideoConfig;
import com.brilalix.com.utils.LocaleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.market.review.RaltaVioVideoCallback;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The market data answer, parsed by its callback, is cached in RaltaVioManager and looked up in
 * the list of the app's language.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RaltaVioManagerTest {

    private static RaltaVioHasVideoBean parse(Application app, String json) throws Exception {
        Response response = new Response.Builder()
                .request(new Request.Builder().url("https://127.0.0.1/market").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), json)).build();
        return new RaltaVioVideoCallback(app).parseNetworkResponse(response);
    }

    @Test
    public void cachesMarketDataPerLanguage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String json = "{\"result\":{\"en_US\":[{\"id\":\"v1\",\"category\":\"fx\",\"titleText\":\"Weekly FX\",\"videoURL\":\"https://127.0.0.1/v1.mp4\"}],"
                + "\"zh_CN\":[{\"id\":\"v2\",\"category\":\"fx\",\"titleText\":\"cn\"}],\"zh_HK\":[]}}";
        RaltaVioHasVideoBean bean = parse(app, json);

        LocaleUtils.saveLanguage(app, LocaleUtils.ENGLISH_CODE);
        RaltaVioManager manager = RaltaVioManager.getInstance();
        manager.setVideoBean(app, bean);

        assertEquals("Weekly FX", manager.findConfig(app, "v1").getTitleText());
        // v2 is only in the Chinese list.
        assertNull(manager.findConfig(app, "v2"));
    }

    /** The top videos of a category (the video page's list): its items with a video, newest first, five at most. */
    @Test
    public void topVideosAreTheNewestFiveOfTheCategoryWithAVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StringBuilder list = new StringBuilder("{\"id\":\"a9\",\"category\":\"fx\",\"sortingDate\":\"2024-05-09 10:00:00\"},"
                + "{\"id\":\"s8\",\"category\":\"stock\",\"videoURL\":\"https://127.0.0.1/s.mp4\",\"sortingDate\":\"2024-05-08 10:00:00\"}");
        for (int day = 1; day <= 7; day++) {
            list.append(",{\"id\":\"v").append(day).append("\",\"category\":\"fx\",\"videoURL\":\"https://127.0.0.1/v.mp4\","
                    + "\"sortingDate\":\"2024-05-0").append(day).append(" 10:00:00\"}");
        }
        String json = "{\"result\":{\"en_US\":[" + list + "],\"zh_CN\":[],\"zh_HK\":[]}}";
        LocaleUtils.saveLanguage(app, LocaleUtils.ENGLISH_CODE);
        RaltaVioManager manager = RaltaVioManager.getInstance();
        manager.reset();
        manager = RaltaVioManager.getInstance();
        manager.setVideoBean(app, parse(app, json));

        List<RaltaVioHasVideoConfig> top = manager.getTopVideos(app, "FX");
        assertEquals(5, top.size());
        for (int i = 0; i < 5; i++) {
            assertEquals("v" + (7 - i), top.get(i).getId());
        }
    }
}
