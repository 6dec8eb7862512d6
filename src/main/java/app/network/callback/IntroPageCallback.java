/*
 * Reads the whole response body as a string and maps it with fastjson into an IntroPageBean. The
 * context only goes to the base callback.
 */
package app.network.callback;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.bean.IntroPageBean;
import com.nortato.http.callback.BOCExternalCallback;

import okhttp3.Response;

public class IntroPageCallback extends BOCExternalCallback<IntroPageBean> {

    public IntroPageCallback(Context context) {
        super(context);
    }

    @Override
    public IntroPageBean parseNetworkResponse(Response response) throws Exception {
        return JSON.parseObject(response.body().string(), IntroPageBean.class);
    }
}
