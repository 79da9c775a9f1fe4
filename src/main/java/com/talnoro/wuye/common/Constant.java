/*
 * Holds app-wide settings: backend and image host addresses, upload addresses, photo compression
 * limits and relative storage directory names. INTERFACE and MENU are mutable statics changed only
 * through their setters, so every later reader sees the last value set. Code that wants a
 * different base address must call setINTERFACE before getINTERFACE is read. The other addresses
 * are fixed strings built at class load from SERVER_IP and the port numbers.
 */
package com.talnoro.wuye.common;

import java.io.File;

/**
 * 常量类
 */
public class Constant {

    public static final boolean IS_DEBUG = true;

    public static String INTERFACE = "http://m.mall-service.example/v2";

    //图片上传地址
    public static final String INTERFACEUPLOAD = "http://upfile.mall-service.example";

    //图片地址
    public static final String INTERFACEIMG = "http://img.mall-service.example";

    /**
     * 设置接口地址
     */
    public static void setINTERFACE(String interfaceAddress) {
        INTERFACE = interfaceAddress;
    }


    /**
     * 获取接口地址
     */
    public static String getINTERFACE() {
        return INTERFACE;
    }

    public static String MENU = "";//menu

    public static void setMENU(String MENU) {
        Constant.MENU = MENU;
    }

    public static final String TextDome = "https://m.app-host.example/demo";

    public static final String SERVER_IP = "203.0.113.10";
    public static final int SERVER_PORT = 8082;
    public static final String SERVER_REQUEST_KEY = "YOUR_SERVER_REQUEST_KEY";
    public static final String SERVER_REQUEST_ADDRESS = SERVER_IP + ":" + SERVER_PORT;
    public static final String FILE_UPLOAD_ADDRESS = "http://" + SERVER_IP +
            "/Ajax/Handler.ashx?queryState=UpHandler";

    /**
     * 图片上传地址
     */
    public static final String UPLOAD_ADDRESS = "http://" + SERVER_IP +
            ":8081/upload/goods/uploadImage.shtml?sid=%@&name=image.png&mode=smavatar";

    /**
     * 产品照片图片压缩质量
     */
    public static final int PIC_QUALITY = 50;
    /**
     * 产品照片图片压缩最长边
     */
    public static final int PIC_MAX_SIDE_SIZE = 800;

    /**
     * 文件层级
     */
    public interface FileDir {
        String ROOT_DIR = "wuye";
        String TMP_DIR_NAME = "tmp";
        String CAPTURE_DIR_NAME = "catpure";
        String IMG_DISK_CACHE_DIR_NAME = "images";
        /**
         * Joined with File.separator, so the path is relative, e.g. "wuye/catpure" where the
         * separator is "/"; it needs a parent directory before use.
         */
        String CAPTURE_DIR = ROOT_DIR + File.separator + CAPTURE_DIR_NAME;
        String TMP_FILE_DIR = ROOT_DIR + File.separator + TMP_DIR_NAME;
    }
}
