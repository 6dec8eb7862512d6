package com.brilalix.com.widget.search.request.callback;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.brilalix.com.widget.leftmenu.bean.KeyWord;
import com.brilalix.com.widget.screen.MainMenuManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Hot search keywords as the server's reply reaches them (the keyword fetch's callback): a reply
 * with all three languages is kept for the left menu, which shows at most ten, ordered by sort.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchKeyWordCallbackTest {

    @Test
    public void repliedKeywordsBecomeTheHotWordsInSortOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(MainMenuManager.class, "instance", null);
        StringBuilder words = new StringBuilder("[");
        for (int i = 12; i >= 1; i--) {
            words.append("{\"keyword\":\"word").append(i).append("\",\"sort\":").append(i).append(i > 1 ? "}," : "}");
        }
        words.append("]");
        String body = "{\"result\":{\"en_US\":" + words + ",\"zh_CN\":" + words + ",\"zh_HK\":" + words + "}}";
        Response reply = new Response.Builder().request(new Request.Builder().url("https://127.0.0.1/keywords").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        new SearchKeyWordCallback(context).parseNetworkResponse(reply);

        List<KeyWord> hot = MainMenuManager.getInstance().getSearchKeywords(context);
        List<String> shown = new ArrayList<>();
        for (KeyWord keyWord : hot) {
            shown.add(keyWord.getKeyword());
        }
        assertEquals(10, shown.size());
        assertEquals("word1", shown.get(0));
        assertEquals("word10", shown.get(9));
    }
}
