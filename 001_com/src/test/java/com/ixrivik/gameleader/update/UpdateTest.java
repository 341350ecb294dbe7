/*
 * Checks UpdateActivity, which is started with a package URL and an upgrade mode. The tests cover
 * the download with its progress views and the hand-off to the package installer, cancelling under
 * optional mode 1 and forced mode 3, and the failure state. openUpdate supplies the same extras
 * the update check passes; text reads a TextView's current text.
 */
package com.ixrivik.gameleader.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrivik.gameleader.AppTestBase;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.activity.UpdateActivity;

import org.junit.Test;

import java.io.File;

public class UpdateTest extends AppTestBase {

    @Test
    public void updateDownloadsThePackageWithItsProgressThenHandsItToTheInstaller() {
        UpdateActivity update = openUpdate(baseUrl() + "download/app.apk", "1");
        tap(update.findViewById(R.id.update));
        // Right after the tap, the title already shows the downloading text.
        assertEquals("正在下载升级包", text(update, R.id.update_title));

        // The activity finishes itself once the download completes and the install intent is sent.
        waitFor(update::isFinishing);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(4096, new File(install.getData().getPath()).length()); // the stand-in's apkSize
        assertTrue("in the app's own folder", install.getData().getPath().startsWith(app.getFilesDir().getPath()));

        // Progress figures: the bar runs over the package's bytes; percent and sizes in MB.
        ProgressBar bar = update.findViewById(R.id.update_pro);
        // Max and progress are both the byte count, so a finished download has them equal. In
        // megabytes 4096 bytes is about 0.004, which rounds to 0.0 at one decimal; that gives
        // 0.0M/0.0M even though the percent reads 100%.
        assertEquals(4096, bar.getMax());
        assertEquals(4096, bar.getProgress());
        assertEquals("100%", text(update, R.id.size_one));
        assertEquals("0.0M/0.0M", text(update, R.id.size_two));
    }

    @Test
    public void cancellingAForcedUpdateLeavesTheAppAnOptionalOneOnlyTheDialog() {
        Activity main = launchFromLauncher();
        UpdateActivity optional = openUpdate(baseUrl() + "download/app.apk", "1");
        tap(optional.findViewById(R.id.upgrade_ancel));
        assertTrue(optional.isFinishing());
        // Cancelling under mode 1 closes only the dialog, and the main screen stays.
        assertFalse(main.isFinishing());

        UpdateActivity forced = openUpdate(baseUrl() + "download/app.apk", "3");
        tap(forced.findViewById(R.id.upgrade_ancel));
        assertTrue(forced.isFinishing());
        // Cancelling under mode 3 also finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFailedDownloadSaysSoAndOffersRetry() {
        // A package that does not exist on the server makes the download fail.
        UpdateActivity update = openUpdate(baseUrl() + "download/missing.apk", "1");
        tap(update.findViewById(R.id.update));
        // The failure is reported asynchronously, so the test waits for the failure title.
        waitFor(() -> "升级包下载失败".equals(text(update, R.id.update_title)));
        assertEquals(View.VISIBLE, update.findViewById(R.id.rel_three).getVisibility()); // close / retry
        assertFalse(update.isFinishing());
    }

    /** Starts the update screen the way the update check does, with the extras it reads. */
    private UpdateActivity openUpdate(String url, String upgradeMode) {
        Intent intent = new Intent(app, UpdateActivity.class);
        intent.putExtra(UpdateActivity.EXTRA_URL, url);
        intent.putExtra(UpdateActivity.EXTRA_UPGRADE_MODE, upgradeMode);
        return start(intent);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
