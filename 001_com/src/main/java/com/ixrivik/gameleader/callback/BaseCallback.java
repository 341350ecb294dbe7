/*
 * Turns an OkHttp response into T by reading the whole body as one string for the subclass's
 * parseBody; id is unused.
 */
package com.ixrivik.gameleader.callback;

import com.ixrivik.gameleader.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class BaseCallback<T> extends Callback<T> {

    protected abstract T parseBody(String body);

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        // The body can be read only once, so nothing else may consume it before this call.
        return parseBody(response.body().string());
    }

}
