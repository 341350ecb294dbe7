/*
 * Sets T to PraiseResponse; parseBody delegates to parsePraiseResponse, a Gson mapping that throws
 * on malformed JSON.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.PraiseResponse;

public abstract class PraiseCallback extends BaseCallback<PraiseResponse> {
    protected PraiseResponse parsePraiseResponse(String body) {
        return new Gson().fromJson(body, PraiseResponse.class);
    }
    @Override
    protected PraiseResponse parseBody(String body) {
        return parsePraiseResponse(body);
    }
}
