/*
 * Handles file-input requests from a WebView page. It launches camera, gallery, video or generic
 * chooser activities and hands the picked file back through the page's pending ValueCallback.
 * onShowFileChooser (array callback) and the openFileChooser overloads (single-Uri callback) store
 * the callback, answer any earlier pending one with null, and choose an intent from the accept
 * type. The activity result must then reach onActivityResult, which resolves the file and delivers
 * it. onReceiveValue and handleFile choose the callback field by SDK level and clear it after
 * answering. Console, alert and confirm events are logged and then left to default handling.
 */
package com.zennerel.extension.common.ui.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zennerel.extension.common.utils.Logger;
import com.zennerel.extension.common.utils.PathUtils;

import java.io.File;

public class BaseWebChromeClient extends WebChromeClient {

    protected final Activity mActivity;
    /**
     * Pending single-Uri callback from openFileChooser; it stays non-null until answered or
     * cancelled.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-Uri callback from onShowFileChooser; it has the same lifecycle.
     */
    private ValueCallback<Uri[]> mUploadMessageArray;
    /**
     * Name of the file the camera is told to write under PATH; onActivityResult reads it back for
     * REQ_CAMERA.
     */
    private String imageName;

    /**
     * onActivityResult switches on these request codes, so they must stay distinct.
     */
    private final int REQ_CAMERA = 1;
    private final int REQ_CHOOSE = 2;
    private final int VIDEO_REQUEST = 120;
    /**
     * Camera output directory, fixed at construction from the external storage root.
     */
    private final String PATH = Environment.getExternalStorageDirectory() + "/DCIM";

    public BaseWebChromeClient(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onCloseWindow(WebView window) {
        Logger.debug("onCloseWindow");
        super.onCloseWindow(window);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.debug("onConsoleMessage --> consoleMessage:" + consoleMessage + " , message:" + consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Logger.debug("onJsAlert --> url:" + url + " , message:" + message + " , result:" + result);
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        Logger.debug("onJsConfirm --> url:" + url + " , message:" + message + " , result:" + result);
        return false;
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        Logger.debug("onReachedMaxAppCacheSize , " + requiredStorage + " , " + quota + " , " + quotaUpdater);
        // Grants twice the requested size, e.g. 5,000,000 bytes needed gives a 10,000,000 byte
        // quota.
        quotaUpdater.updateQuota(requiredStorage * 2);
        super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
    }


    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Logger.debug("onShowFileChooser , " + webView + " , " + filePathCallback + " , " + fileChooserParams);
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && (fileChooserParams.getAcceptTypes()[0]).equals("image/*")) {
            if (mUploadMessageArray != null) {
                mUploadMessageArray.onReceiveValue(null);
            }
            mUploadMessageArray = filePathCallback;
            selectImage();
        } else if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && (fileChooserParams.getAcceptTypes()[0]).equals("video/*")) {
            if (mUploadMessageArray != null) {
                mUploadMessageArray.onReceiveValue(null);
            }
            mUploadMessageArray = filePathCallback;
            recordVideo();
        } else if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && (fileChooserParams.getAcceptTypes()[0]).equals("*/*")) {
            if (mUploadMessageArray != null) {
                mUploadMessageArray.onReceiveValue(null);
            }
            mUploadMessageArray = filePathCallback;
            openFileInput();
        } else {
            // A missing or other accept type answers the callback with null at once. Returning
            // true tells the WebView the request has been handled.
            filePathCallback.onReceiveValue(null);
            onReceiveValue();
        }
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        Logger.debug("openFileChooser , " + uploadMsg + " , " + acceptType);
        try {
            if (acceptType.equals("image/*")) {// 表示按照图片格式过滤
                if (this.mUploadMessage != null) {
                    this.mUploadMessage.onReceiveValue(null);
                }
                this.mUploadMessage = uploadMsg;
                selectImage();
            } else {
                onReceiveValue();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        Logger.debug("openFileChooser , uploadMsg : " + uploadMsg);
        this.openFileChooser(uploadMsg, "image/*");
    }

    /**
     * The capture argument is only logged.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        Logger.debug("openFileChooser , " + uploadMsg + " , " + acceptType + " , " + capture);
        this.openFileChooser(uploadMsg, acceptType);
    }

    /**
     * Receives results from the activities started here, and any result other than RESULT_OK
     * cancels the pending callback. REQ_CAMERA reads the photo written to PATH/imageName.
     * REQ_CHOOSE turns the returned Uri into a path through PathUtils. Both then go through
     * handleFile. Any exception, such as null data, cancels the callback through onReceiveValue.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("onActivityResult --> RequestCode : " + requestCode + " , ResultCode : " + resultCode + " , Intent : " + data);
        try {
            if (resultCode != Activity.RESULT_OK) {
                onReceiveValue();
            } else {
                Uri uri;
                String filePath;
                switch (requestCode) {
                    case REQ_CAMERA:
                        File file = new File(PATH, imageName);
                        handleFile(file);
                        break;
                    case REQ_CHOOSE:
                        uri = data.getData();
                        filePath = PathUtils.getPath(mActivity, uri);
                        File chosenFile = new File(filePath);
                        handleFile(chosenFile);
                        break;
                    case VIDEO_REQUEST:
                        // Video results skip handleFile and pass the returned Uri straight to
                        // whichever callback is pending, checking the array callback first.
                        if (null == mUploadMessage && null == mUploadMessageArray)
                            return;
                        uri = data != null && Activity.RESULT_OK == resultCode ? data.getData() : null;
                        if (mUploadMessageArray != null) {
                            if (Activity.RESULT_OK == resultCode) {
                                mUploadMessageArray.onReceiveValue(new Uri[]{uri});
                            } else {
                                mUploadMessageArray.onReceiveValue(new Uri[]{});
                            }
                            mUploadMessageArray = null;
                        } else if (mUploadMessage != null) {
                            if (Activity.RESULT_OK == resultCode) {
                                mUploadMessage.onReceiveValue(uri);
                            } else {
                                mUploadMessage.onReceiveValue(Uri.EMPTY);
                            }
                            mUploadMessage = null;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onReceiveValue();
        }
    }

    /**
     * Item 0 opens the camera and item 1 the album. Cancelling the dialog answers the pending
     * callback with null, so the page can open the picker again.
     */
    private void selectImage() {
        Logger.debug("selectImage");
        try {
            String[] selects = {"拍摄", "从相册中选择"};
            new AlertDialog.Builder(mActivity).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onReceiveValue();
                }
            }).setItems(selects, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            openCamera();
                            break;
                        case 1:
                            openAlbum();
                            break;
                    }
                }
            }).show();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Opens the image gallery; the result comes back under REQ_CHOOSE.
     */
    private void openAlbum() {
        Logger.debug("openAlbum");
        try {
            if (hasSdCard()) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                mActivity.startActivityForResult(intent, REQ_CHOOSE);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Names the photo as the current time in milliseconds plus .png, creates PATH if needed, and
     * asks the camera to write there through EXTRA_OUTPUT. onActivityResult then finds the file by
     * imageName.
     */
    private void openCamera() {
        Logger.debug("openCamera");
        try {
            if (hasSdCard()) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                imageName = System.currentTimeMillis() + ".png";
                File path = new File(PATH);
                if (!path.exists()) {
                    path.mkdirs();
                }
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PATH, imageName)));

                mActivity.startActivityForResult(cameraIntent, REQ_CAMERA);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * When external storage is not mounted, this shows a toast and cancels the pending callback,
     * so callers just skip launching.
     */
    private boolean hasSdCard() {
        boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!isMounted) {
            Toast.makeText(mActivity, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
            onReceiveValue();
        }
        return isMounted;
    }

    /**
     * Cancels the callback this API level uses, the array one on Lollipop and above and the single
     * one below, then clears it.
     */
    private void onReceiveValue() {
        Logger.debug("onReceiveValue");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mUploadMessageArray != null) {
                    mUploadMessageArray.onReceiveValue(null);
                    mUploadMessageArray = null;
                }
            } else {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void handleFile(File file) {
        Logger.debug("handleFile , " + file);
        try {
            if (!file.isFile()) {
                onReceiveValue();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (null == mUploadMessageArray)
                        return;
                    Uri[] results = {Uri.fromFile(file)};
                    // 将图片Uri添加到mUploadMessageArray中，最后在恢复给 h5
                    mUploadMessageArray.onReceiveValue(results);
                    mUploadMessageArray = null;
                } else {
                    if (null == mUploadMessage)
                        return;
                    Uri result = Uri.fromFile(file);
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Builds a chooser over ACTION_GET_CONTENT for any type, with a camera capture offered as an
     * extra option. Unlike openCamera, the photo name has no extension, and both choices return
     * under REQ_CHOOSE.
     */
    private void openFileInput() {
        Logger.debug("openFileInput");
        try {
            imageName = String.valueOf(System.currentTimeMillis());
            File imageFile = new File(PATH, imageName);
            if (!imageFile.getParentFile().exists()) {
                imageFile.getParentFile().mkdirs();
            }
            Uri imageUri = Uri.fromFile(imageFile);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
            fileIntent.setType("*/*");
            Intent chooserIntent = Intent.createChooser(fileIntent, "选择操作");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});
            mActivity.startActivityForResult(chooserIntent, REQ_CHOOSE);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void recordVideo() {
        Logger.debug("recordVideo");
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Quality 1 asks for high quality, and the duration limit is 10 seconds; the result
            // comes back under VIDEO_REQUEST.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            mActivity.startActivityForResult(intent, VIDEO_REQUEST);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
