/*
 * Checks the splash advert cycle. Launching the app reaches the main screen, which downloads the
 * ad picture to external storage and records its path in ShareProferencesUtil; a later launch
 * shows that picture. With no recorded ad, or when the recorded file is missing, the welcome
 * picture is shown instead. splashPicture starts the app again from its launch intent for each
 * look.
 */
package com.ixrivik.gameleader.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.ixrivik.gameleader.AppTestBase;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.util.ShareProferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

public class SplashAdTest extends AppTestBase {

    @Test
    public void theMainScreenFetchesTheAdAndTheNextStartShowsIt() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the ad is kept on the SD card
        launchFromLauncher();
        // The download runs in the background, so the recorded path is polled until a file exists
        // there.
        waitFor(() -> new File(ShareProferencesUtil.getSplashImagePath()).isFile());
        File ad = new File(ShareProferencesUtil.getSplashImagePath());
        // The picture is always stored under the package's Cache folder on external storage as
        // ad1.jpg.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "com.ixrivik.gameleader/Cache/ad1.jpg"), ad);

        ImageView shown = splashPicture();
        // Glide fades from the welcome placeholder into the stored picture.
        waitFor(() -> shown.getDrawable() instanceof TransitionDrawable);
        // Layer 1 of the transition is the stored picture fading in; layer 0 is the placeholder.
        GlideBitmapDrawable picture = (GlideBitmapDrawable) ((TransitionDrawable) shown.getDrawable()).getDrawable(1);
        assertTrue(picture.getBitmap().getWidth() > 0);
    }

    @Test
    public void theSplashShowsTheWelcomePictureWhenThereIsNoAdOrItsFileIsGone() {
        // A fresh run has no recorded ad, so the drawable comes from the welcome resource.
        assertEquals(R.mipmap.welcome, shadowOf(splashPicture().getDrawable()).getCreatedFromResId());

        ShareProferencesUtil.setSplashImagePath(new File(app.getCacheDir(), "ad1.jpg").getPath()); // never written
        assertEquals(R.mipmap.welcome, shadowOf(splashPicture().getDrawable()).getCreatedFromResId());
    }

    /** Starts the app again and returns the splash screen's picture. */
    private ImageView splashPicture() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launch);
        return splash.findViewById(R.id.ad_iv);
    }
}
