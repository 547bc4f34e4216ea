/*
 * Runs the photo step of an actor verification request: the camera takes a picture, uCrop crops it
 * to a square, and the result is passed to CommitActorApplyActivity. Storage and camera
 * permissions are requested when the screen opens and checked again on each tap of the photo view.
 * mZiPaiuri carries the camera output uri from jumpToCameraActivity to onActivityResult.
 * mSelectZiPaiLocalPath is set only after a successful crop and is read by submitVerify, so
 * submitting needs a completed crop first.
 */
package com.velnofen.chengyue.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.constants.ResourcePaths;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.FileUtil;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//申请演员认证
public class ApplyActorActivity extends BaseActivity {
    @BindView(R.id.click_shoot_iv)
    ImageView mClickShootIv;

    /**
     * Request codes used by onActivityResult to tell a camera result (22) from a crop result
     * (1024).
     */
    private final int CAMERA_REQUEST_CODE = 22;
    private final int UCROP_SELF = 1024;//ucrop自定义返回码
    private Uri mZiPaiuri;
    /**
     * It stays empty until a crop succeeds, so an empty value means no photo has been chosen.
     */
    private String mSelectZiPaiLocalPath = "";


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_apply_actor);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.verify_apply);
        // Asks on entry only for the permissions not yet granted, so the first tap on the photo
        // view can open the camera directly.
        requestPermission();
    }


    @OnClick({R.id.click_shoot_iv, R.id.submit_now_tv,R.id.agree_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.click_shoot_iv:
                jumpToCamera();
                break;
            case R.id.submit_now_tv:
                submitVerify();
                break;
            case R.id.agree_tv:
                Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.green_agree));
                // Opens a page from the app's assets in the shared web view screen, with the title
                // passed as an extra.
                intent.putExtra("url","file:///android_asset/green.html");
                startActivity(intent);
                break;
        }
    }

    private void submitVerify() {
        if (TextUtils.isEmpty(mSelectZiPaiLocalPath)) {//判断是否选择了自拍照片
            ToastUtils.showToastResource(getApplicationContext(), R.string.id_card_picture_not_choose);
            return;
        }

        File file = new File(mSelectZiPaiLocalPath);
        // The cropped file is checked again because it may have been removed since the crop
        // finished.
        if (!file.exists()) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.file_not_exist);
            return;
        }

        // Only the local file path is passed on; this screen closes so going back skips it.
        CommitActorApplyActivity.start(this, mSelectZiPaiLocalPath);
        finish();


    }


    private void jumpToCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both storage and camera permissions must be granted. If either is missing, this call
            // only asks for permissions and does not open the camera.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)  // 写权限
                    == PackageManager.PERMISSION_GRANTED
                    &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)    // 相机权限
                            == PackageManager.PERMISSION_GRANTED) {
                jumpToCameraActivity();
                return;
            }
            requestPermission();
        } else {
            jumpToCameraActivity();
        }
    }

    /**
     * Collects only the permissions still missing and asks for them together with request code
     * 100; if none are missing, no dialog is shown.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> needPermissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.CAMERA);
            }
            if (needPermissions.size() != 0) {
                ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[]{}),
                        100);
            }
        }
    }

    public void jumpToCameraActivity() {
        File dir = new File(FileUtil.baseDir);
        if (!dir.exists()) {
            // mkdir creates a single directory level, so if the parent of baseDir is missing this
            // fails and the method returns without a message.
            boolean mkRet = dir.mkdir();
            if (!mkRet) {
                return;
            }
        }
        File file11 = new File(ResourcePaths.verifyDir, "zipai.jpg");
        if (!file11.getParentFile().exists()) {
            boolean mkRet1 = file11.getParentFile().mkdirs();
            if (!mkRet1) {
                return;
            }
        }
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // Cleared so that a failed setup does not leave an older uri for onActivityResult to crop.
        mZiPaiuri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (intent.resolveActivity(getPackageManager()) != null) {
                    String intimeFileName = file11.getName();
                    File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    File innertFile = new File(storageDir + "/" + intimeFileName);
                    intent.addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority has to match the provider declared for the package with the
                    // ".fileProvider" suffix, or getUriForFile throws and the catch below logs it.
                    mZiPaiuri = FileProvider.getUriForFile(getApplicationContext(),
                            getPackageName() + ".fileProvider", innertFile);

                }
            } else {
                mZiPaiuri = Uri.fromFile(file11);
            }

            LogUtil.log("==--", "头像selected: " + mZiPaiuri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //随意建一个文件接收原始拍摄的图片

            intent.putExtra(MediaStore.EXTRA_OUTPUT, mZiPaiuri);
            // If no camera app resolves on N or later, the uri stays null, and the launch failure
            // is caught and logged below.
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.error("", ex.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored, so the previous photo and path stay in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE: {
                    //相机返回呈现
                    LogUtil.log("==--", "头像selected: " + mZiPaiuri);
                    try {
                        if (null != mZiPaiuri) {

                            cutWithUCrop(mZiPaiuri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case UCROP_SELF: {
                    // UCrop.getOutput returns the destination uri given in cutWithUCrop, a file
                    // uri, so getPath below gives the local path of the crop.
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {

                        // Loads the crop into the tap target as a 150 dp square preview.
                        int imageWidth = DensityUtil3.dp2px(getApplicationContext(), 150);
                        int imageHeight = DensityUtil3.dp2px(getApplicationContext(), 150);

                        ImageLoader.loadImage(this, resultUri, mClickShootIv, imageWidth, imageHeight);
                        mSelectZiPaiLocalPath = resultUri.getPath();

                    }
                }
                break;
            }
        }
    }

    /**
     * Makes sure both directories exist, then crops into a new file in verifyDir. Because the file
     * is named by the current time in milliseconds, each crop writes a separate file.
     */
    private void cutWithUCrop(Uri sourceUri) {
        File dir = new File(FileUtil.baseDir);
        if (!dir.exists()) {
            boolean mkRet = dir.mkdirs();
            if (!mkRet) {
                return;
            }
        }

        File destImgDir = new File(ResourcePaths.verifyDir);
        if (!destImgDir.exists()) {
            boolean mkret = destImgDir.mkdirs();
            if (!mkret) {
                return;
            }
        }
        String cutDestpath = destImgDir.getPath() + File.separator + System.currentTimeMillis() + ".jpg";


        // The 480:480 ratio locks the crop to a square, and the max size limits the saved image to
        // 480×480 pixels. A 1200×900 photo, for example, is cropped square and saved at no more
        // than 480 pixels per side.
        UCrop.of(sourceUri, Uri.fromFile(new File(cutDestpath)))
                .withAspectRatio(480, 480)
                .withMaxResultSize(480, 480)
                .start(this, UCROP_SELF);
    }

}
