/*
 * Abstract listener for a menu URL request, with start, failure, finish and success hooks. Success
 * delivers a MenuUrl.
 */
package app.network.callback;

import com.brilalix.com.bean.MenuUrl;

public abstract class MenuUrlCallback {
    public abstract void onStart();

    public abstract void onFail(Exception exception);

    public abstract void onFinish();

    public abstract void onSuccess(MenuUrl result);
}
