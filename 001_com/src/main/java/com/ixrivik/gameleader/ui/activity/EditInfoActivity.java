/*
 * Shows the signed-in user's nickname, phone number and portrait, and lets the user change the
 * nickname on EditUserNameActivity or replace the portrait. The portrait path runs as a chain of
 * results: a bottom sheet offers gallery or camera, the chosen image goes to the system crop
 * screen, and the cropped file is read into bytes and uploaded through the account manager.
 * cameraUri and cropPath carry the file locations between these outside screens, and they are put
 * in the saved instance state so they survive if this activity is recreated meanwhile. onResume
 * re-reads the account data so changes made elsewhere show on return.
 */
package com.ixrivik.gameleader.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.teltavik.account.AccountSilentAPI.OnUploadPortraitResultListener;
import cn.valronor.android.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.app.MyApplication;
import com.ixrivik.gameleader.bean.eventbus.LoginSuccessMsg;
import com.ixrivik.gameleader.ui.base.BaseActivity;
import com.ixrivik.gameleader.ui.custom.CircleImageView;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;
import com.ixrivik.gameleader.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

public class EditInfoActivity extends BaseActivity {

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.iv_user_image)
    CircleImageView iv_user_image;

    @BindView(R.id.lv_image)
    LinearLayout lv_image;

    @BindView(R.id.lv_name)
    LinearLayout lv_name;

    @BindView(R.id.tool_bar)
    CustomToolBar tool_bar;

    /**
     * Width and height in pixels asked of the crop screen; with aspect 1:1 the portrait comes out
     * 200 by 200.
     */
    private static final int OUTPUT_SIZE = 200;
    /**
     * Resolved once when the class loads, so it points at whatever external storage root existed
     * then.
     */
    private static final String portraitDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GameLeader/Portrait/";

    /**
     * Built on first tap by showPickerDialog, then reused; onDestroy dismisses and clears it.
     */
    private Dialog pickerDialog;
    /**
     * Set by takePhoto and read back for the camera result, because the camera writes to this file
     * rather than returning the image in the result intent.
     */
    private Uri cameraUri;
    private File cropFile;
    /**
     * Set by createCropUri before the crop screen starts and read by uploadPortrait when the crop
     * result arrives.
     */
    private String cropPath;
    private Bitmap portraitBitmap;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, EditInfoActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        showUserInfo();
        lv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditUserNameActivity.start(EditInfoActivity.this);
            }
        });

        lv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerDialog();
            }
        });

        tool_bar.setShowBack(true);
        tool_bar.setShowTitle(true);
        tool_bar.setShowLogo(false);
        tool_bar.setTitle(getString(R.string.edit_info));
        tool_bar.setOnCustomToolBarListener(new CustomToolBar.OnCustomToolBarListener() {
            @Override
            public void onRightActionItemClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The camera or crop screen may outlive this one; their paths come back with it.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
            cropPath = savedInstanceState.getString("cropPath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
        outState.putString("cropPath", cropPath);
    }

    private void cropImage(Uri uri) {
        // Without a place to write (storage not mounted, toast shown) no crop is asked for.
        Uri output = createCropUri(uri);
        if (output == null) {
            return;
        }
        // The output extra makes the crop screen write into the file from createCropUri; request
        // code 0 routes its result to uploadPortrait.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("output", output);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", OUTPUT_SIZE);
        intent.putExtra("outputY", OUTPUT_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 0);
    }

    private Uri createCropUri(Uri uri) {
        Uri outputUri = null;

        // Only with mounted storage is a target file made; otherwise the method returns null and
        // cropImage stops.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(portraitDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String date = dateFormat.format(new java.util.Date());

            // The crop file keeps the source's extension: the path comes from the URI itself, or
            // from a lookup if that gives nothing, and then its text after the last dot is taken.
            // For a source at "/sdcard/DCIM/IMG_1.png" the name is "gl_crop_" plus a
            // yyyyMMddHHmmss stamp plus ".png"; with no extension found it falls back to "jpg".
            String extension = ImageUtils.getPathFromUri(uri);
            if (TextUtils.isEmpty(extension)) {
                extension = ImageUtils.queryImagePath(this, uri);
            }
            extension = getFileExtension(extension);
            if (TextUtils.isEmpty(extension)) {
                extension = "jpg";
            }

            String cropName = "gl_crop_" + date + "." + extension;
            // Both cropPath and cropFile are overwritten on each crop, so only the latest crop is
            // the one uploaded.
            cropPath = portraitDir + cropName;
            cropFile = new File(cropPath);
            outputUri = Uri.fromFile(cropFile);
        } else {
            Toast.makeText(this, getResources().getString(R.string.save_head_failed), Toast.LENGTH_SHORT).show();
        }
        return outputUri;
    }

    /**
     * Returns the text after the last '.', so "a/photo.png" gives "png". With no '.' in the file
     * name, or null or empty, it gives "".
     */
    public String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        } else {
            int point = fileName.lastIndexOf('.');
            return point <= fileName.lastIndexOf('/') ? "" : fileName.substring(point + 1);
        }
    }

    /**
     * Reads the whole file into memory in 1000-byte chunks; if the file can't be opened or read,
     * the exception is printed and null is returned.
     */
    private byte[] readFileBytes(String filepath) {

        byte[] buffer = null;


        try {

            File file = new File(filepath);

            FileInputStream fis = new FileInputStream(file);

            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);

            byte[] b = new byte[1000];

            int n;

            while ((n = fis.read(b)) != -1) {

                bos.write(b, 0, n);

            }

            fis.close();

            bos.close();

            buffer = bos.toByteArray();


        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();

        }


        return buffer;

    }

    private void showUserInfo() {
        tv_user_name.setText(cn.valronor.android.account.manager.AccountManager.getInstance().getCurrentUserInfo().getNickName());
        tv_phone.setText(cn.valronor.android.account.manager.AccountManager.getInstance().getPhoneNumber());

        // With no portrait URL a local default image is shown; otherwise Glide loads the URL with
        // that same image as placeholder, tied to the application rather than this activity.
        if (TextUtils.isEmpty(cn.valronor.android.account.manager.AccountManager.getInstance().getCurrentUserInfo().getPortraitUrl())) {
            iv_user_image.setImageResource(R.mipmap.user_image_unlogin);
        } else {
            Glide.with(MyApplication.getInstance()).load(cn.valronor.android.account.manager.AccountManager.getInstance().getCurrentUserInfo().getPortraitUrl()).dontAnimate().placeholder(R.mipmap.user_image_unlogin).into(iv_user_image);

        }
    }

    private void showPickerDialog() {
        // The dialog and its listeners are set up once; later taps only show it again.
        if (pickerDialog == null) {
            pickerDialog = new Dialog(this, R.style.ActionSheetDialogStyle);

            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
            TextView tv_choosephoto = (TextView) contentView.findViewById(R.id.tv_choosephoto);
            TextView tv_takephoto = (TextView) contentView.findViewById(R.id.tv_takephoto);
            TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancel);

            tv_choosephoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each choice starts its outside screen first and then closes the sheet.
                    pickPicture();
                    pickerDialog.dismiss();
                }
            });

            tv_takephoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto();
                    pickerDialog.dismiss();
                }
            });

            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerDialog.dismiss();
                }
            });

            pickerDialog.setContentView(contentView);

            // Anchoring at the bottom and stretching to the display width make the dialog act as a
            // full-width action sheet.
            pickerDialog.getWindow().setGravity(Gravity.BOTTOM);
            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            android.view.WindowManager.LayoutParams lp = pickerDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            lp.width = d.getWidth(); // 宽度设置为屏幕
            pickerDialog.getWindow().setAttributes(lp);
        }

        pickerDialog.show();
    }

    private void pickPicture() {
        // Before KitKat a generic content chooser is used; from KitKat on the pick targets the
        // media store's external images. Both use request code 2, so the result path reads the
        // chosen URI from the result intent in either case.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            /* 开启Pictures画面Type设定为image */
            intent.setType("image/*");
            /* 使用Intent.ACTION_GET_CONTENT这个Action */
            intent.setAction(Intent.ACTION_GET_CONTENT);
            /* 取得相片后返回本画面 */
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        }
    }

    private void takePhoto() {

        String photoDir = "";

        // The Camera folder is made only when storage is mounted; otherwise photoDir stays empty
        // and the toast below is shown instead of launching the camera.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            photoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + File.separator + "Camera";
            File dir = new File(photoDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        if (TextUtils.isEmpty(photoDir)) {
            ToastUtil.showToast(EditInfoActivity.this, getResources().getString(R.string.save_pic_failed));
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String date = dateFormat.format(new java.util.Date());
            String photoName = "gl_" + date + ".jpg";
            // Stored in the field, not a local, because the result comes back later with no path
            // and onActivityResult passes cameraUri to the crop step.
            cameraUri = Uri.fromFile(new File(photoDir, photoName));

            String picPath = photoDir + photoName;

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, 1);
        }

    }

    // Request codes: 0 = crop finished, 1 = photo taken, 2 = picture picked
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, such as a cancel, ends the chain with no toast and no change.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    uploadPortrait();
                    break;
                case 1:
                    cropImage(cameraUri);
                    break;
                case 2:
                    cropImage(data.getData());
                    break;
            }
        }
    }

    private void uploadPortrait() {
        // Uploads the bytes of the cropped file named by cropPath, which createCropUri set before
        // the crop screen ran.
        cn.valronor.android.account.manager.AccountManager.getInstance().uploadPortrait(readFileBytes(cropPath), new OnUploadPortraitResultListener() {
            @Override
            public void onResult(int code, String message, String data) {
                // A code of 0 is treated as success: the new portrait URL is loaded from the
                // account data and a LoginSuccessMsg is posted on the default bus for any
                // subscriber.
                if (code == 0) {
                    ToastUtil.showToast(EditInfoActivity.this, getString(R.string.image_success));
                    Glide.with(MyApplication.getInstance()).load(cn.valronor.android.account.manager.AccountManager.getInstance().getCurrentUserInfo().getPortraitUrl()).dontAnimate().placeholder(R.mipmap.user_image_unlogin).into(iv_user_image);
                    EventBus.getDefault().post(new LoginSuccessMsg());
                } else {
                    ToastUtil.showToast(EditInfoActivity.this, getString(R.string.image_error));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {

        // 关闭菜单
        if (pickerDialog != null) {
            // Dismissed before the activity goes away so its window does not outlive it; clearing
            // the field makes showPickerDialog build a fresh one if needed.
            pickerDialog.dismiss();
            pickerDialog = null;
        }


        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a nickname saved on EditUserNameActivity shows
        // without further steps.
        showUserInfo();
    }
}
