/*
 * Reads the whole response body as a string and maps it with fastjson into a FullScreenPromotion.
 * The context only goes to the base callback.
 */
package app.network.callback;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.bean.FullScreenPromotion;
import com.nortato.http.callback.BOCExternalCallback;

import okhttp3.Response;

public class FullScreenPromotionCallback extends BOCExternalCallback<FullScreenPromotion> {

    public FullScreenPromotionCallback(Context context) {
        super(context);
    }

    @Override
    public FullScreenPromotion parseNetworkResponse(Response response) throws Exception {
        // string() consumes the body, so this is the only read of it.
        return JSON.parseObject(response.body().string(),FullScreenPromotion.class);
    }
}
