package com.velnofen.chengyue.constants;

import com.velnofen.chengyue.util.FileUtil;

/**
 * 资源路径常量
 */
public class ResourcePaths {
    
    /**
     * App keys from the server (PhoneLoginActivity): WeChat's id and secret, QQ's id, and the id and
     * secret of type 2. They stay empty until assigned at runtime.
     */
    public static String wxAppId = "";
    public static String tempPath = "";
    public static String wxAppSecret = "";
    public static String savePath = "";
    public static String qqAppId = "";
    
    /**
     * Fixed when the class first loads from FileUtil.baseDir; later baseDir changes are not seen.
     * Each ends with a slash so file names append directly.
     */
    public static final String compressDir = FileUtil.baseDir + "compress/";
    public static final String verifyDir = FileUtil.baseDir + "verify/";
    public static final String headDir = FileUtil.baseDir + "head/";
    public static final String coverDir = FileUtil.baseDir + "cover/";
    public static final String reportDir = FileUtil.baseDir + "report/";
    public static final String updateDir = FileUtil.baseDir + "update/";
    public static final String codeDir = FileUtil.baseDir + "code/";
    public static final String videoDir = FileUtil.baseDir + "video/";
    public static final String imageDir = FileUtil.baseDir + "image/";
    public static final String recordDir = FileUtil.baseDir + "record/";
    public static final String musicDir = FileUtil.baseDir + "music/";
    public static final String shareDir = FileUtil.baseDir + "share/";
}
