/*
 * Drives the profile editor from the Me tab. The portrait flow plays the gallery, camera and crop
 * screens itself: it reads the intents EditInfoActivity starts and feeds results back with
 * receiveResult. The name flow types into EditUserNameActivity and taps its confirm icon. Each
 * test signs in with its own phone number and checks the outcome in AccountManager, in the events
 * the base class records and in the Me tab's views. The storage state is set before the photo
 * sheet is used because the crop step depends on it. png builds real image bytes so the uploaded
 * portrait can be compared byte for byte.
 */
package com.ixrivik.gameleader.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import cn.valronor.android.account.manager.AccountManager;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.eventbus.LoginSuccessMsg;
import com.ixrivik.gameleader.ui.activity.EditInfoActivity;
import com.ixrivik.gameleader.ui.activity.EditUserNameActivity;
import com.ixrivik.gameleader.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** The portrait (pick, crop, upload) and the name, from the Me tab's profile entry. */
public class ProfileTest extends AccountTestBase {

    @Test
    public void pickedAndCroppedPictureBecomesThePortrait() throws IOException {
        // Mounted storage is needed for the crop step; noCropWithoutStorage shows what happens
        // without it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("13912340031");
        // The old URL is kept to prove that the portrait URL changes after the upload.
        String before = AccountManager.getInstance().getCurrentUserInfo().getPortraitUrl();
        MainActivity main = openMeTab();
        tap(me(main).findViewById(R.id.lv_editinfo));
        EditInfoActivity edit = startNext();
        assertEquals("13912340031", ((TextView) edit.findViewById(R.id.tv_phone)).getText().toString());

        // The sheet's "choose photo" asks the gallery for a picture (request code 2).
        tap(edit.findViewById(R.id.lv_image));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_choosephoto));
        // The gallery is asked through a chooser, and the test answers that request directly
        // instead of launching anything.
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        File picked = new File(app.getCacheDir(), "picked.png");
        // A 64-pixel blue square is written as the picked picture. Only its Uri travels on to the
        // crop intent, so these bytes are never expected in the final portrait.
        Files.write(picked.toPath(), png(64, Color.BLUE));
        // Answering the gallery request with the file's Uri makes the activity start the crop
        // screen next.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The picture goes to the crop screen (request code 0), which writes a 200 x 200 picture to "output".
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picked), crop.getData());
        assertEquals(200, crop.getIntExtra("outputX", 0));
        // The crop output is a file Uri ending in .png. The test writes a 200-pixel red square
        // there itself, as the crop screen would, creating the parent folders first.
        Uri output = crop.getParcelableExtra("output");
        assertTrue(output.getPath().endsWith(".png"));
        byte[] cropped = png(200, Color.RED);
        new File(output.getPath()).getParentFile().mkdirs();
        Files.write(new File(output.getPath()).toPath(), cropped);
        // The crop result carries no data, so the activity has to read the picture from the output
        // file it chose.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload is asynchronous. The first recorded event marks that the portrait change has
        // been handled.
        waitFor(() -> !events.isEmpty());

        String portrait = AccountManager.getInstance().getCurrentUserInfo().getPortraitUrl();
        assertNotEquals(before, portrait);
        // The new portrait URL is parsed as a file path, and its bytes must equal the cropped PNG
        // exactly. This shows the cropped picture was stored, not the picked one.
        assertArrayEquals(cropped, Files.readAllBytes(new File(Uri.parse(portrait).getPath()).toPath()));
        assertTrue(events.get(0) instanceof LoginSuccessMsg);
        assertEquals(edit.getString(R.string.image_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changedNameIsTheUsersAndShowsOnMeTab() {
        signIn("13912340032");
        MainActivity main = openMeTab();
        tap(me(main).findViewById(R.id.lv_editinfo));
        EditInfoActivity edit = startNext();
        tap(edit.findViewById(R.id.lv_name));
        EditUserNameActivity name = startNext();
        EditText field = name.findViewById(R.id.edit_username);
        // The field opens holding the current nickname.
        assertEquals(AccountManager.getInstance().getCurrentUserInfo().getNickName(), field.getText().toString());

        field.setText("Kite Runner");
        // The right-hand action icon in the title bar confirms the name.
        tap(name.findViewById(R.id.right_action_item_iv));

        assertEquals("Kite Runner", AccountManager.getInstance().getCurrentUserInfo().getNickName());
        // Exactly one event is recorded, so the change is announced once.
        assertEquals(1, events.size());
        assertTrue(name.isFinishing());
        // The Me tab already shows the new name without being reopened.
        assertEquals("Kite Runner", ((TextView) me(main).findViewById(R.id.tv_user_name)).getText().toString());
    }

    /** An empty name is refused with its message; a name over 20 GBK bytes is cut to the limit as it is typed. */
    @Test
    public void emptyAndOverLimitNames() {
        signIn("13912340033");
        String old = AccountManager.getInstance().getCurrentUserInfo().getNickName();
        MainActivity main = openMeTab();
        tap(me(main).findViewById(R.id.lv_editinfo));
        tap(((EditInfoActivity) startNext()).findViewById(R.id.lv_name));
        EditUserNameActivity name = startNext();
        EditText field = name.findViewById(R.id.edit_username);

        // The delete icon clears the field.
        tap(name.findViewById(R.id.iv_delete));
        assertEquals("", field.getText().toString());
        // Confirming an empty field shows the empty-name message. The old name stays and the
        // screen stays open.
        tap(name.findViewById(R.id.right_action_item_iv));
        assertEquals(name.getString(R.string.nick_name_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(old, AccountManager.getInstance().getCurrentUserInfo().getNickName());
        assertFalse(name.isFinishing());

        // Each ASCII letter is one GBK byte, so 26 letters are cut to the first 20 as they are
        // set.
        field.setText("abcdefghijklmnopqrstuvwxyz");
        assertEquals("abcdefghijklmnopqrst", field.getText().toString());
        // Each of these characters takes two GBK bytes. Eleven of them would be 22 bytes, so the
        // eleventh is dropped and ten remain, exactly 20 bytes.
        field.setText("一二三四五六七八九十壹");
        assertEquals("一二三四五六七八九十", field.getText().toString());
        tap(name.findViewById(R.id.right_action_item_iv));
        assertEquals("一二三四五六七八九十", AccountManager.getInstance().getCurrentUserInfo().getNickName());
        assertTrue(events.get(0) instanceof LoginSuccessMsg);
    }

    /** Without mounted storage there is nowhere to crop to: a picked picture goes to no crop screen. */
    @Test
    public void noCropWithoutStorage() {
        // With storage unmounted, the picked file need not exist, because the activity refuses
        // before any crop.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        signIn("13912340034");
        tap(me(openMeTab()).findViewById(R.id.lv_editinfo));
        EditInfoActivity edit = startNext();
        tap(edit.findViewById(R.id.lv_image));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_choosephoto));
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        Uri picked = Uri.fromFile(new File(app.getCacheDir(), "picked.png"));
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The save-failed message is shown and no crop intent follows. The check also accepts no
        // started activity at all.
        assertEquals(edit.getString(R.string.save_head_failed), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult next = shadowOf(edit).getNextStartedActivityForResult();
        assertFalse(next != null && "com.android.camera.action.CROP".equals(next.intent.getAction()));
    }

    /** The system recreates the screen while the camera is open; the photo taken is still the one cropped. */
    @Test
    public void photoIsCroppedAfterTheScreenIsRecreated() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("13912340035");
        tap(me(openMeTab()).findViewById(R.id.lv_editinfo));
        // A controller is used rather than the bare activity so the test can recreate the screen.
        ActivityController<EditInfoActivity> edit = startNextController();
        tap(edit.get().findViewById(R.id.lv_image));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_takephoto));
        // The camera intent names the file the photo will be written to, and this Uri must survive
        // recreation.
        Uri photo = shadowOf(edit.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        edit.recreate();
        // The camera result is delivered with code 1 and no data, to a new activity instance. That
        // instance must have kept the photo Uri across recreation.
        edit.get().onActivityResult(1, Activity.RESULT_OK, null);
        // The crop screen is asked to crop exactly the photo the camera wrote.
        assertEquals(photo, shadowOf(edit.get()).getNextStartedActivityForResult().intent.getData());
    }

    /** A stored name over the limit opens cut to it, with the cursor at its end. */
    @Test
    public void storedNameOverTheLimitOpensCut() {
        signIn("13912340036");
        // The 26-letter name is set directly on the account, bypassing the editor's limit; the
        // callback's result is ignored.
        AccountManager.getInstance().changeNickname("abcdefghijklmnopqrstuvwxyz", (code, message, nickname) -> { });
        tap(me(openMeTab()).findViewById(R.id.lv_editinfo));
        tap(((EditInfoActivity) startNext()).findViewById(R.id.lv_name));
        EditText field = ((EditUserNameActivity) startNext()).findViewById(R.id.edit_username);
        // The stored name opens as its first 20 letters, with the cursor after them at position
        // 20.
        assertEquals("abcdefghijklmnopqrst", field.getText().toString());
        assertEquals(20, field.getSelectionEnd());
    }

    /** A real PNG of a square of one colour. */
    private static byte[] png(int side, Color color) throws IOException {
        // Every pixel of the side-by-side square is set to the one colour before ImageIO encodes
        // it as PNG.
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < side; x++) {
            for (int y = 0; y < side; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
