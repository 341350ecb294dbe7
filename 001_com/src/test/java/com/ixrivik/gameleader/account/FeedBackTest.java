package com.ixrivik.gameleader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.ChannelUtil;

import com.google.gson.JsonObject;
import com.ixrivik.gameleader.AppTestBase;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.stub.server.BackendServer;
import com.ixrivik.gameleader.ui.activity.FeedBackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Feedback, from the Me tab. */
public class FeedBackTest extends AccountTestBase {

    @Test
    public void feedbackReachesTheBackendWithChannelAndContact() throws Exception {
        signIn("13912340071");
        tap(me(openMeTab()).findViewById(R.id.lv_feed_back));
        FeedBackActivity feedback = startNext();
        int before = feedbacks().size();

        type(feedback, R.id.edit_content, "The game list loads slowly on my phone");
        type(feedback, R.id.edit_username, "Kite");
        type(feedback, R.id.edit_contact, "kite@example.com");
        tap(feedback.findViewById(R.id.lv_02));
        tap(feedback.findViewById(R.id.right_action_item_iv));
        waitFor(feedback::isFinishing);

        assertEquals(before + 1, feedbacks().size());
        JsonObject sent = feedbacks().get(before);
        assertEquals("The game list loads slowly on my phone", sent.get("feedback").getAsString());
        assertEquals(ChannelUtil.getChannel(app), sent.get("channelNum").getAsString());
        assertEquals("kite@example.com", sent.get("phone").getAsString());
        assertEquals("Kite", sent.get("name").getAsString());
        assertEquals("2", sent.get("type").getAsString());
        assertEquals(AccountManager.getInstance().getCurrentUserInfo().getUserId(), sent.get("userId").getAsString());
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        tap(me(openMeTab()).findViewById(R.id.lv_feed_back));
        FeedBackActivity feedback = startNext();
        int before = feedbacks().size();

        type(feedback, R.id.edit_content, "   ");
        type(feedback, R.id.edit_contact, "kite@example.com");
        tap(feedback.findViewById(R.id.right_action_item_iv));

        assertEquals(feedback.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertEquals(before, feedbacks().size());
    }

    private static void type(FeedBackActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The feedback bodies the backend stand-in holds. */
    @SuppressWarnings("unchecked")
    private static List<JsonObject> feedbacks() throws Exception {
        Field server = AppTestBase.class.getDeclaredField("server");
        server.setAccessible(true);
        Field held = BackendServer.class.getDeclaredField("feedbacks");
        held.setAccessible(true);
        return (List<JsonObject>) held.get(server.get(null));
    }
}
