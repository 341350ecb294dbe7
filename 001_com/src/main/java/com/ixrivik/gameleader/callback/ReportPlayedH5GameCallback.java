/*
 * Fixes T to ReportPlayedH5GameResponse: parseBody hands the body text to
 * parseReportPlayedH5GameResponse, which maps it with a fresh Gson; an empty body gives null.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.ReportPlayedH5GameResponse;

public abstract class ReportPlayedH5GameCallback extends BaseCallback<ReportPlayedH5GameResponse> {
    protected ReportPlayedH5GameResponse parseReportPlayedH5GameResponse(String body) {
        return new Gson().fromJson(body, ReportPlayedH5GameResponse.class);
    }
    @Override
    protected ReportPlayedH5GameResponse parseBody(String body) {
        return parseReportPlayedH5GameResponse(body);
    }
}
