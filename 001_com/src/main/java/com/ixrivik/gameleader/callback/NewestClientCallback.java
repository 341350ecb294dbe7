/*
 * Fixes T to NewestClientResponse; parseBody forwards the text to parseNewestClientResponse, which
 * Gson-maps it and leaves missing fields at default values.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.NewestClientResponse;

public abstract class NewestClientCallback extends BaseCallback<NewestClientResponse> {
    protected NewestClientResponse parseNewestClientResponse(String body) {
        return new Gson().fromJson(body, NewestClientResponse.class);
    }
    @Override
    protected NewestClientResponse parseBody(String body) {
        return parseNewestClientResponse(body);
    }
}
