package app.meldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.brilalix.com.raltavio.bean.RaltaVioHasVideoBean;
import com.brilalix.com.utils.LocaleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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

    @Test
    public void cachesMarketDataPerLanguage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String json = "{\"result\":{\"en_US\":[{\"id\":\"v1\",\"category\":\"fx\",\"titleText\":\"Weekly FX\",\"videoURL\":\"https://127.0.0.1/v1.mp4\"}],"
                + "\"zh_CN\":[{\"id\":\"v2\",\"category\":\"fx\",\"titleText\":\"cn\"}],\"zh_HK\":[]}}";
        Response response = new Response.Builder()
                .request(new Request.Builder().url("https://127.0.0.1/market").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), json)).build();
        RaltaVioHasVideoBean bean = new RaltaVioVideoCallback(app).parseNetworkResponse(response);

        LocaleUtils.saveLanguage(app, LocaleUtils.ENGLISH_CODE);
        RaltaVioManager manager = RaltaVioManager.getInstance();
        manager.setVideoBean(app, bean);

        assertEquals("Weekly FX", manager.findConfig(app, "v1").getTitleText());
        // v2 is only in the Chinese list.
        assertNull(manager.findConfig(app, "v2"));
    }
}
