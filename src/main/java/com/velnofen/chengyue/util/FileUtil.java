package com.velnofen.chengyue.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 应用文件根目录，以 / 结尾
     */
    public static final String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/chengyue/";

    /**
     * 删除目录下的文件
     */
    public static void clearDir(String dir) {
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
