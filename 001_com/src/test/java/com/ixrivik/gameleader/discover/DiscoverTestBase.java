package com.ixrivik.gameleader.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrivik.gameleader.AppTestBase;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.request.CommentRequest;
import com.ixrivik.gameleader.bean.response.CommentResponse;
import com.ixrivik.gameleader.callback.CommentCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.activity.MainActivity;
import com.ixrivik.gameleader.ui.fragment.NewsFragment;
import com.ixrivik.gameleader.ui.fragment.VideoFragment;

import okhttp3.Call;

/** Ways into the Discover tab and its screens, shared by the news and video tests. */
public abstract class DiscoverTestBase extends AppTestBase {

    /** From the launcher to the main screen, then a tap on the Discover tab: its news page. */
    protected View openNewsPage() {
        MainActivity main = launchFromLauncher();
        tap(main.findViewById(R.id.main_bottom_nv_discover));
        Fragment discover = main.getSupportFragmentManager().findFragmentByTag("1");
        waitFor(() -> page(discover, NewsFragment.class) != null);
        View news = page(discover, NewsFragment.class).getView();
        waitFor(() -> list(news).getAdapter().getItemCount() > 1);
        return news;
    }

    /** The Discover tab, then a tap on its "video" title: the video page once its first page shows. */
    View openVideoPage() {
        View news = openNewsPage();
        MainActivity main = (MainActivity) news.getContext();
        tap(main.findViewById(R.id.discover_tab_video_tv));
        Fragment discover = main.getSupportFragmentManager().findFragmentByTag("1");
        waitFor(() -> page(discover, VideoFragment.class) != null);
        View video = page(discover, VideoFragment.class).getView();
        waitFor(() -> video.isShown() && list(video).getAdapter().getItemCount() > 1);
        return video;
    }

    private static Fragment page(Fragment discover, Class<?> type) {
        for (Fragment f : discover.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    protected static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.swipe_target);
    }

    static int count(View root) {
        return list(root).getAdapter().getItemCount();
    }

    /** A private field of a screen or manager, for what the app keeps no other way to reach. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The resource an ImageView's picture was made from. */
    static int imageOf(View imageView) {
        return shadowOf(((android.widget.ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    /** Praises a comment row from nothing, then takes the praise back: count and icon follow each answer. */
    static void assertPraiseToggles(View row) {
        TextView praise = row.findViewById(R.id.praise_tv);
        assertEquals("0", praise.getText().toString());
        assertEquals(R.mipmap.unpraised, imageOf(row.findViewById(R.id.praise_iv)));
        tap(row.findViewById(R.id.praise_ll));
        waitFor(() -> "1".equals(praise.getText().toString()));
        assertEquals(R.mipmap.praised, imageOf(row.findViewById(R.id.praise_iv)));
        tap(row.findViewById(R.id.praise_ll));
        waitFor(() -> "0".equals(praise.getText().toString()));
        assertEquals(R.mipmap.unpraised, imageOf(row.findViewById(R.id.praise_iv)));
    }

    /** Posts comments from another user straight to the stand-in, so a list has more than one page. */
    static void seedComments(String type, String targetId, int n) {
        int[] done = {0};
        for (int i = 1; i <= n; i++) {
            CommentRequest request = new CommentRequest();
            request.setUserId("seed-user");
            request.setUserName("Seed");
            request.setUserIcon("");
            request.setPhone("");
            request.setType(type);
            request.setNewsId("1".equals(type) ? targetId : "");
            request.setVideoId("3".equals(type) ? targetId : "");
            request.setH5GameId("");
            request.setVideoTitle("");
            request.setContent("Seeded comment " + i);
            HttpApi.publishComment(request, new CommentCallback() {
                @Override
                public void onResponse(CommentResponse response, int id) {
                    done[0]++;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    throw new AssertionError(e);
                }
            });
        }
        waitFor(() -> done[0] == n);
    }
}
