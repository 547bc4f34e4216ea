package com.velnofen.chengyue.cloud;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;

/**
 * 腾讯云对象存储服务（单例）
 */
public class QServiceCfg {
    private static QServiceCfg instance;
    private final CosXmlService cosXmlService;

    private QServiceCfg(Context context) {
        cosXmlService = new CosXmlService(context);
    }

    public static synchronized QServiceCfg instance(Context context) {
        if (instance == null) {
            instance = new QServiceCfg(context.getApplicationContext());
        }
        return instance;
    }

    public CosXmlService getCosXmlService() {
        return cosXmlService;
    }
}
