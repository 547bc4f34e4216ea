package com.velnofen.chengyue.image;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.cloud.QServiceCfg;

import java.io.File;

/**
 * 上传文件到腾讯云对象存储的指定目录，成功回调文件地址（主线程）
 */
public class FileUploader {
    private static final String BUCKET = "example-bucket-APPID";

    public interface UploadCallback {
        void onSuccess(File file, String url);

        void onError(File file);
    }

    private UploadCallback callback;

    public FileUploader setCallback(UploadCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * dir 如 "/audio/"，文件存为 dir + 时间戳_文件名
     */
    public void upload(final File file, String dir) {
        PutObjectRequest request = new PutObjectRequest(BUCKET, dir + System.currentTimeMillis() + "_" + file.getName(), file.getPath());
        request.setSign(600, null, null);
        QServiceCfg.instance(AppManager.getInstance()).getCosXmlService().putObjectAsync(request, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                if (callback != null) {
                    callback.onSuccess(file, result.accessUrl);
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                if (callback != null) {
                    callback.onError(file);
                }
            }
        });
    }
}
