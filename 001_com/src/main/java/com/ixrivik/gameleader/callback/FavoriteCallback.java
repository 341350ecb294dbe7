/*
 * Binds T to FavoriteResponse; parseBody forwards the text to parseFavoriteResponse, which a
 * subclass can override to change mapping without touching parseBody.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.FavoriteResponse;

public abstract class FavoriteCallback extends BaseCallback<FavoriteResponse> {
    protected FavoriteResponse parseFavoriteResponse(String body) {
        return new Gson().fromJson(body, FavoriteResponse.class);
    }

    @Override
    protected FavoriteResponse parseBody(String body) {
        return parseFavoriteResponse(body);
    }
}
