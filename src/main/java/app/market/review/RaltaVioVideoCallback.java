package app.market.review;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.raltavio.bean.RaltaVioHasVideoBean;
import com.nortato.http.callback.BOCExternalCallback;

import okhttp3.Response;

public class RaltaVioVideoCallback extends BOCExternalCallback<RaltaVioHasVideoBean> {
    public RaltaVioVideoCallback(Context context) {
        super(context);
    }

    /**
     * Reads the whole body as a string, which consumes it, and maps the JSON onto
     * RaltaVioHasVideoBean.
     */
    @Override
    public RaltaVioHasVideoBean parseNetworkResponse(Response response) throws Exception {
        return JSON.parseObject(response.body().string(), RaltaVioHasVideoBean.class);
    }
}
