/*
 * Reads the whole response body as a string and maps it with fastjson into a BranchTicketInfoBean.
 * The context is only handed to the base callback.
 */
package app.network.callback;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.bean.BranchTicketInfoBean;
import com.nortato.http.callback.BOCExternalCallback;

import okhttp3.Response;

public class BranchTicketCallback extends BOCExternalCallback<BranchTicketInfoBean> {

    public BranchTicketCallback(Context context) {
        super(context);
    }

    @Override
    public BranchTicketInfoBean parseNetworkResponse(Response response) throws Exception {
        // string() consumes the body, so the body can be read only once.
        return JSON.parseObject(response.body().string(), BranchTicketInfoBean.class);
    }
}
