/*
 * Fixes T to GetMyCollectionListResponse: parseBody hands the text to
 * parseMyCollectionListResponse, which maps it with Gson, leaving absent keys as null or zero.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.GetMyCollectionListResponse;

public abstract class GetMyCollectionListCallback extends BaseCallback<GetMyCollectionListResponse> {
    protected GetMyCollectionListResponse parseMyCollectionListResponse(String body) {
        return new Gson().fromJson(body, GetMyCollectionListResponse.class);
    }
    @Override
    protected GetMyCollectionListResponse parseBody(String body) {
        return parseMyCollectionListResponse(body);
    }
}
