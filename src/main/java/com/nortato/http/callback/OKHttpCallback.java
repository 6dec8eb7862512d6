/*
 * Reads an HTTP body as text, logs it along with the target class name, and converts it with the
 * supplied serializer into the response type that the subclass fixes as its generic argument.
 */
package com.nortato.http.callback;

import android.content.Context;

import com.nortato.http.response.BaseResp;
import com.nortato.okhttp.callback.Callback;
import com.nortato.okhttp.callback.IGenericsSerializator;
import com.nortato.utils.BOCLFLogUtil;

import java.lang.reflect.ParameterizedType;

import okhttp3.Request;
import okhttp3.Response;

public class OKHttpCallback<T extends BaseResp> extends Callback<T> {

    public static final String TAG = "NortaTo";

    private Context context;
    IGenericsSerializator mGenericsSerializator;

    public OKHttpCallback(Context context, IGenericsSerializator genericsSerializator) {
        this.context = context;
        mGenericsSerializator = genericsSerializator;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        // string() reads the whole body, and an OkHttp body can be consumed only once, so later
        // steps must use this copy.
        String string = response.body().string();
        // log tag is assembled at run time from masked characters
        char[] chars = new char[15];
        chars[9] = (char) (0xffffd8f3 ^ 0xffffd890);
        chars[0] = (char) (chars[9] ^ 0x21);
        chars[11] = (char) (chars[9] ^ 0x25);
        chars[2] = (char) (chars[0] ^ 1);
        chars[8] = (char) (chars[2] ^ 0x2d);
        chars[12] = (char) (chars[9] ^ 0xf);
        chars[6] = (char) (chars[8] ^ 0xf);
        chars[7] = (char) (chars[9] ^ 0x16);
        chars[13] = (char) (chars[12] ^ 3);
        chars[1] = (char) (chars[2] ^ 0xc);
        chars[5] = (char) (chars[2] ^ 0xf);
        chars[10] = (char) (chars[0] ^ 0x2a);
        chars[14] = (char) (chars[9] ^ 0x14);
        chars[3] = (char) (chars[8] ^ 0x26);
        chars[4] = (char) (chars[2] ^ 8);
        String logTag = new String(chars).intern();
        BOCLFLogUtil.d(logTag, string);
        // This works only when getClass() is a subclass that fixes T, for example an anonymous new
        // OKHttpCallback<SomeResp>(ctx, s) {}. For a plain instance the type argument is a type
        // variable, and the cast to Class throws ClassCastException.
        Class<T> entityClass = (Class<T>) ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        BOCLFLogUtil.d(logTag, entityClass.getSimpleName());
        return mGenericsSerializator.transform(string, entityClass);
    }

    @Override
    public void onError(Request request, Exception e) {
    }

    @Override
    public void onResponse(T response) {
        // Throws NullPointerException if parsing returned null; subclasses override this to act on
        // the parsed result.
        response.getErrorCode();
    }
}
