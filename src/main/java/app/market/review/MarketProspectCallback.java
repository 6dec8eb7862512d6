/*
 * Turns an HTTP response into a MarketProspectBean for the BOCExternalCallback flow by reading the
 * whole body as a string and parsing it with fastjson; read or parse errors propagate.
 */
package app.market.review;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.raltavio.bean.MarketProspectBean;
import com.nortato.http.callback.BOCExternalCallback;

import okhttp3.Response;

public class MarketProspectCallback extends BOCExternalCallback<MarketProspectBean> {

    public MarketProspectCallback(Context context) {
        super(context);
    }

    @Override
    public MarketProspectBean parseNetworkResponse(Response response) throws Exception {
        return JSON.parseObject(response.body().string(), MarketProspectBean.class);
    }
}
