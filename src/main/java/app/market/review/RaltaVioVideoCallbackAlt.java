package app.market.review;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.raltavio.bean.RaltaVioHasVideoBean;
import com.nortato.http.callback.BOCExternalCallback;

import okhttp3.Response;

public class RaltaVioVideoCallbackAlt extends BOCExternalCallback<RaltaVioHasVideoBean> {
    public RaltaVioVideoCallbackAlt(Context context) {
        super(context);
    }

    /**
     * Same parsing as RaltaVioVideoCallback; a body read failure or JSON error propagates to
     * the caller as the declared Exception.
     */
    @Override
    public RaltaVioHasVideoBean parseNetworkResponse(Response response) throws Exception {
        return JSON.parseObject(response.body().string(), RaltaVioHasVideoBean.class);
    }
}
