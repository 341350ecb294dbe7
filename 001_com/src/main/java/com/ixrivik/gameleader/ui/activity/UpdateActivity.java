/*
 * Downloads an update package from the URL in the launching intent into the app's files folder,
 * shows its progress, and opens the system installer when the download finishes. Buttons and the
 * back key either start a download (first try or retry) or close the streams and finish; in force
 * mode, closing also exits the app. A background thread does the network and file I/O and reaches
 * the UI only through handler messages: 0 sets the bar's maximum, 1 updates the bar and texts, 2
 * installs and -1 shows the failure layout. The streams and byte counts are fields shared by the
 * download thread, the handler and the close task.
 */
package com.ixrivik.gameleader.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valronor.android.util.L;
import cn.valronor.android.util.manager.ActivityStackManager;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class UpdateActivity extends BaseActivity {

    private static final String TAG = "UpdateActivity";

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_UPGRADE_MODE = "upgradeMode";
    /**
     * Read once in initViews and shown in updateImage; because it is static, it must be set before
     * this activity is created.
     */
    public static Bitmap upgradeBitmap;
    public static final long BYTES_PER_MB = 1024 * 1024;
    private static final String MODE_NONE = "0";
    private static final String MODE_OPTIONAL = "1";
    private static final String MODE_ALERT = "2";
    /**
     * MODE_FORCE is the only mode compared in this class: it stops an outside touch from closing
     * the window and makes closeUpdate exit the app.
     */
    private static final String MODE_FORCE = "3";

    private Button cancelUpgradeButton;
    private Button cancelButton;
    private Button retryButton;
    private ProgressBar progressBar;
    private ImageView updateImage;
    private TextView sizeOneText;
    private TextView sizeTwoText;
    private TextView titleText;
    /**
     * Full path of the downloaded package; the constructor sets it under external storage, then
     * initViews replaces it with a path under the files folder.
     */
    private String apkPath;
    private String url;
    private String upgradeMode;
    private String updateInfo;
    private OutputStream fileOutput;
    private InputStream responseInput;
    /**
     * Content-Length of the response, or -1 when the server sends none; used as the progress bar's
     * maximum.
     */
    private int totalSize;
    /**
     * Bytes written so far in the current attempt; reset to 0 at the start of each download.
     */
    private int downloadedBytes;
    private String dirName = "file";
    private String apkName = "GameLeader.apk";
    /**
     * Evaluated before the constructor body runs, so the constructor can build apkPath from it.
     */
    private String storageRoot = Environment.getExternalStorageDirectory() + "";
    private Button closeButton;
    private RelativeLayout layoutOne;
    private RelativeLayout layoutTwo;
    private RelativeLayout layoutThree;
    private RelativeLayout imageLayout;
    private LinearLayout linearOne;
    private Button updateButton;

    public UpdateActivity() {
        // Field initializers have already run at this point, so storageRoot, dirName and apkName
        // are set; initViews later rebuilds this path from the files folder.
        this.apkPath = (this.storageRoot + "/" + this.dirName + "/" + this.apkName);
    }

    /**
     * Created on the thread that constructs the activity, which is the main thread, so messages
     * posted from the download thread run their view updates there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Download failure: shows layoutOne, linearOne and layoutThree, hides the progress
                // row and the image, and sets the title shown on failure.
                case -1:
                    layoutOne.setVisibility(View.VISIBLE);
                    layoutTwo.setVisibility(View.GONE);
                    linearOne.setVisibility(View.VISIBLE);
                    layoutThree.setVisibility(View.VISIBLE);
                    imageLayout.setVisibility(View.GONE);
                    titleText.setText("升级包下载失败");
                    break;
                case 0:
                    // Sent once per attempt after totalSize is read, before any progress message.
                    UpdateActivity.this.progressBar.setMax(UpdateActivity.this.totalSize);
                    break;
                case 1:
                    UpdateActivity.this.progressBar.setProgress(UpdateActivity.this.downloadedBytes);
                    // Example: 5,242,880 of 10,485,760 bytes gives downSum 5.0 and total 10.0, so
                    // the texts read "50%" and "5.0M/10.0M"; the pattern "0" rounds the percentage
                    // to a whole number.
                    double downSum = UpdateActivity.this.downloadedBytes / 1048576.0D;
                    double total = UpdateActivity.this.totalSize / 1048576.0D;
                    String result = new DecimalFormat("0").format(downSum * 100.0D / total);
                    UpdateActivity.this.sizeOneText.setText(result + "%");
                    UpdateActivity.this.sizeTwoText.setText(new DecimalFormat("0.0").format(downSum) + "M/" + new DecimalFormat("0.0").format(total) + "M");
                    break;
                case 2:
                    // Sent after the read loop reaches end of stream.
                    UpdateActivity.this.installApk();
                    break;
            }
        }
    };

    /**
     * Posts a bare message that carries only its what code; download-thread traffic to the UI goes
     * through here or through sendEmptyMessage.
     */
    private void notifyHandler(int what) {
        Message message = new Message();
        message.what = what;
        this.handler.sendMessage(message);
    }

    private void initListeners() {
        //点击取消下载的处理
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                L.logDebug(TAG, "取消");
                // Closing the streams is what ends a download still running on its own thread,
                // because finishing the activity alone does not stop that thread.
                closeStreams();
                closeUpdate();
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                L.logDebug(TAG, "重试");
                // A retry runs a whole new download from the first byte, with a new connection and
                // a new thread, and overwrites the file.
                startDownload();
            }
        });

        cancelUpgradeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                L.logDebug(TAG, "取消升级");
                closeStreams();
                closeUpdate();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.logDebug(TAG, "关闭");
                // Unlike the two cancel buttons, this one only finishes and leaves any download
                // streams untouched.
                closeUpdate();
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.logDebug(TAG, "升级");
                // Starts the first download attempt.
                startDownload();

            }
        });
    }

    // Closes the download streams on a background thread
    private void closeStreams() {
        // Reads the fields when it runs, so it closes whichever streams the latest attempt
        // assigned. The null checks cover a cancel that comes before any download has opened them.
        // Both closes share one try, so an IOException from the first close skips the second.
        Runnable closeTask = new Runnable() {
            public void run() {
                try {
                    if (UpdateActivity.this.fileOutput != null) {
                        UpdateActivity.this.fileOutput.close();
                    }
                    if (UpdateActivity.this.responseInput != null) {
                        UpdateActivity.this.responseInput.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(closeTask).start();
    }

    //关闭升级
    private void closeUpdate() {
        // finish runs first in every mode; only in force mode does it then ask
        // ActivityStackManager to exit the app.
        finish();
        if (MODE_FORCE.equals(this.upgradeMode)) {
            ActivityStackManager.getInstance().exitApp(this);
        }


    }

    private void initViews() {

        Intent intent = getIntent();
        // A missing url extra leaves url null; new URL then throws in the download thread, which
        // posts the failure message.
        this.url = intent.getStringExtra(EXTRA_URL);
        this.upgradeMode = intent.getStringExtra(EXTRA_UPGRADE_MODE);
        // the package is kept in the app's own folder, where no other app can swap it before the install
        this.storageRoot = getFilesDir().getPath();
        this.apkPath = (this.storageRoot + "/" + this.dirName + "/" + this.apkName);
        // In force mode, touching outside the window does not finish it.
        setFinishOnTouchOutside(!MODE_FORCE.equals(this.upgradeMode));

        this.cancelUpgradeButton = (Button) findViewById(R.id.upgrade_ancel); //取消升级
        this.cancelButton = (Button) findViewById(R.id.upgrade); //取消
        this.retryButton = (Button) findViewById(R.id.retry); //重试
        this.progressBar = (ProgressBar) findViewById(R.id.update_pro);
        this.updateImage = (ImageView) findViewById(R.id.update_img);

        // A null bitmap leaves the image view empty.
        updateImage.setImageBitmap(upgradeBitmap);

        this.sizeOneText = (TextView) findViewById(R.id.size_one);
        this.sizeTwoText = (TextView) findViewById(R.id.size_two);
        this.titleText = (TextView) findViewById(R.id.update_title);
        this.closeButton = (Button) findViewById(R.id.close); //关闭

        this.layoutOne = (RelativeLayout) findViewById(R.id.rel_one);
        this.layoutTwo = (RelativeLayout) findViewById(R.id.rel_two);
        this.layoutThree = (RelativeLayout) findViewById(R.id.rel_three);

        this.linearOne = (LinearLayout) findViewById(R.id.lin_one);
        this.imageLayout = (RelativeLayout) findViewById(R.id.rel_img);
        this.updateButton = (Button) findViewById(R.id.update); //升级

        // Initial state: only the image block is visible; startDownload and the -1 message switch
        // the other blocks on.
        layoutOne.setVisibility(View.GONE);
        layoutTwo.setVisibility(View.GONE);
        linearOne.setVisibility(View.GONE);
        layoutThree.setVisibility(View.GONE);
        imageLayout.setVisibility(View.VISIBLE);
    }

    //安装更新包
    private void installApk() {
        final Intent installIntent;
        // apkPath is built by concatenation with "/" separators, so it is never empty here.
        if (!TextUtils.isEmpty(this.apkPath)) {
            installIntent = new Intent();
            installIntent.setAction(Intent.ACTION_VIEW);
            // The installer is launched in a new task, and this activity finishes right after
            // starting it.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The Android package MIME type makes the system send this intent to the package
            // installer.
            installIntent.setDataAndType(Uri.fromFile(new File(this.apkPath)), "application/vnd.android.package-archive");
            startActivity(installIntent);

            finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.update_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The listeners are set on the button fields that initViews assigns.
        initListeners();
    }

    // Shows the progress views and downloads the package on a background thread
    protected void startDownload() {

        // Runs on the UI thread before the worker starts: shows the progress blocks and hides the
        // image and layoutThree.
        layoutOne.setVisibility(View.VISIBLE);
        layoutTwo.setVisibility(View.VISIBLE);
        linearOne.setVisibility(View.VISIBLE);
        layoutThree.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);
        titleText.setText("正在下载升级包");

        Thread downloadThread = new Thread() {
            public void run() {
                try {
                    // Any failure before the read loop, such as a bad URL, a failed connection or
                    // a failed file creation, lands in the outer catch and posts -1.
                    URL downloadUrl = new URL(UpdateActivity.this.url);
                    HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
                    // Read before getInputStream; the value is -1 when the response has no length.
                    UpdateActivity.this.totalSize = connection.getContentLength();

                    File apkFile = new File(UpdateActivity.this.apkPath);
                    // getInputStream throws for HTTP error statuses, which ends in the outer
                    // catch.
                    UpdateActivity.this.responseInput = connection.getInputStream();
                    String dirPath = UpdateActivity.this.storageRoot + "/" + UpdateActivity.this.dirName;
                    // mkdir creates only the last folder; the files folder above it already
                    // exists, and a folder that is already there is left as is.
                    new File(dirPath).mkdir();

                    // createNewFile does nothing if the file already exists; FileOutputStream then
                    // truncates it, so a retry writes into an empty file.
                    apkFile.createNewFile();
                    UpdateActivity.this.fileOutput = new FileOutputStream(apkFile);
                    byte[] buffer = new byte[1024];
                    // Reset before message 0 so that a retry's progress starts at zero.
                    UpdateActivity.this.downloadedBytes = 0;
                    UpdateActivity.this.notifyHandler(0);
                    try {
                        while (true) {
                            // Reads up to 1,024 bytes per call; a return of -1 marks end of
                            // stream.
                            int len = UpdateActivity.this.responseInput.read(buffer);
                            if (len == -1) {
                                break;
                            }
                            UpdateActivity.this.fileOutput.write(buffer, 0, len);
                            UpdateActivity.this.downloadedBytes = (len + UpdateActivity.this.downloadedBytes);
                            // One progress message goes out per chunk, so a 10 MB file posts at
                            // least 10,240 of them.
                            UpdateActivity.this.notifyHandler(1);
                        }
                    } catch (Exception e) {
                        UpdateActivity.this.notifyHandler(-1);
                        // a failed stream cannot be read again, so stop the download and close both streams
                        UpdateActivity.this.closeStreams();
                        return;
                    }

                    // The install message is sent only once the loop has reached end of stream.
                    UpdateActivity.this.notifyHandler(2);

                    UpdateActivity.this.fileOutput.close();
                    UpdateActivity.this.responseInput.close();
                    UpdateActivity.this.handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    // Covers failures outside the read loop; read and write errors are handled by
                    // the inner catch.
                    UpdateActivity.this.notifyHandler(-1);
                    e.printStackTrace();
                }
                super.run();
            }
        };
        downloadThread.start();

    }

    /**
     * Back closes the streams and finishes, like the cancel buttons, then still passes the event
     * on to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeStreams();
            closeUpdate();
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
