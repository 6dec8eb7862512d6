package com.nortato.http.callback;

import android.content.Context;

import com.nortato.http.response.BaseResp;
import com.nortato.okhttp.callback.IGenericsSerializator;

import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

/**
 * BOCLFCallback's failure dialogs with OKHttpCallback's parsing: the body becomes the T bound by
 * the subclass.
 */
public class BOCLFBaseCallback<T extends BaseResp> extends BOCLFCallback<T> {

    private final IGenericsSerializator mGenericsSerializator;

    public BOCLFBaseCallback(Context context, IGenericsSerializator genericsSerializator) {
        super(context);
        mGenericsSerializator = genericsSerializator;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        String string = response.body().string();
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return mGenericsSerializator.transform(string, entityClass);
    }
}
