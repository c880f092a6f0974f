/*
 * File-system helpers for the app's storage. A home directory under external storage is preferred,
 * with the internal files directory as fallback, and fixed subfolders for temp files, logs,
 * patients and users are created under it on request; getSysUserDir always uses internal storage.
 * Root paths are cached in static fields on first use. The remaining methods copy folder trees and
 * asset trees, write a log file once, delete recursively and report free external space.
 */
package com.brinotor.smxy.ultrasonicwave.utils;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * <p> Title : UtilFile </p>
 * <p> description : 文件读取操作</p>
 */

public class UtilsFile {

    /**
     * Cached external root; it is set only while storage is mounted and then kept for the process
     * even if storage is later removed.
     */
    private static String EX_ROOT_PATH = null;
    /**
     * Cached internal root, taken from the first context passed in.
     */
    private static String SYS_ROOT_PATH = null;
    private static final String ENCODING = "UTF-8";
    private static final String TAG = "UtilsFile";

    private UtilsFile() {
    }

    /**
     * 检测内置SD卡
     *
     * @return true 可用，false 不可用
     */
    public static boolean checkSDCard() {
        // Only the fully mounted state counts, so read-only media report false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取扩展根路径
     *
     * @return
     */
    public static String getExRootPath(Context context) {
        // While storage is unmounted nothing is cached, so a call made after mounting picks up the
        // path.
        if (!checkSDCard()) {
            return null;
        } else {
            if (EX_ROOT_PATH == null) {
                EX_ROOT_PATH = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName();
            }
            return EX_ROOT_PATH;
        }
    }

    /**
     * 获取程序私有根路径
     *
     * @return
     */
    public static String getRootPath(Context context) {
        if (SYS_ROOT_PATH == null) {
            SYS_ROOT_PATH = context.getFilesDir().getAbsolutePath();
        }
        return SYS_ROOT_PATH;
    }

    /**
     * 获取系统目录
     *
     * @param app Context
     * @return 程序数据存放目录
     */
    public static File getExHomeDir(Context app) {
        String rootPath = getExRootPath(app);
        // Falls back to the internal files directory when external storage is not mounted; the
        // result of mkdirs is not checked, so the returned directory may still not exist.
        File homeDir = new File(rootPath != null ? rootPath : getRootPath(app));
        if (!homeDir.exists()) {
            homeDir.mkdirs();
        }
        return homeDir;
    }

    /**
     * 获取临时目录
     *
     * @param app Context
     * @return 临时目录
     */
    public static File getExTmpDir(Context app) {
        File tmpDir = new File(getExHomeDir(app), "/tmp");
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        return tmpDir;
    }

    /**
     * 获取日志存放目录
     *
     * @param app Context
     * @return 日志目录
     */
    public static File getExLogDir(Context app) {
        File logDir = new File(getExHomeDir(app), "/log");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        return logDir;
    }

    /**
     * 获取根据身份证归档的患者信息目录
     *
     * @param app Context
     * @return 患者信息目录
     */
    public static File getExPatientDir(Context app) {
        File patientDir = new File(getExHomeDir(app), "/patient");
        if (!patientDir.exists()) {
            patientDir.mkdirs();
        }
        return patientDir;
    }

    /**
     * 获取医生数据目录
     *
     * @param app Context
     * @return 结果目录
     */
    public static File getExUserDir(Context app) {
        File userDir = new File(getExHomeDir(app), "/user");
        if (!userDir.exists()) {
            userDir.mkdirs();
        }
        return userDir;
    }

    /**
     * 获取医生数据目录
     *
     * @param app Context
     * @return 结果目录
     */
    public static File getSysUserDir(Context app) {
        // Always on internal storage regardless of the external card; PresenterModel reads its
        // template database from below this folder.
        File userDir = new File(getRootPath(app), "/user");
        if (!userDir.exists()) {
            userDir.mkdirs();
        }
        return userDir;
    }

    /**
     * <p> Description: 复制文件夹 </p>
     *
     * @param fromFile 原文件夹路径
     * @param toFile   目标文件夹路径
     */
    public static void copy(String fromFile, String toFile) {
        // toFile must end with a separator because names are appended directly, e.g. copy("/a/",
        // "/b/") writes file x to "/b/x" and recurses into subfolder d as copy("/a/d/", "/b/d/");
        // a missing source returns silently.
        File sources = new File(fromFile);
        if (!sources.exists()) {
            return;
        }

        File target = new File(toFile);
        if (!target.exists()) {
            target.mkdirs();
        }

        File[] fileName = sources.listFiles();
        for (int i = 0; i < fileName.length; i++) {
            if (fileName[i].isDirectory()) {
                copy(fileName[i] + "/", toFile + fileName[i].getName() + "/");
            } else {

                copyFile(fileName[i].getAbsolutePath(), toFile + fileName[i].getName());

            }
        }

    }

    /**
     * Copies in 1 KB chunks and overwrites any existing target; an IOException is printed and
     * swallowed, so the caller cannot tell whether the copy succeeded.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            BufferedInputStream inBuff = new BufferedInputStream(new FileInputStream(oldPath));
            BufferedOutputStream outBuff = new BufferedOutputStream(new FileOutputStream(newPath));

            // 缓冲数组
            byte[] bt = new byte[1024];
            int len;
            while ((len = inBuff.read(bt)) > 0) {
                outBuff.write(bt, 0, len);
            }
            // 刷新此缓冲的输出流
            outBuff.flush();

            //关闭流
            inBuff.close();
            outBuff.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * <p> Description: 复制资源文件 </p>
     *
     * @param context
     * @param srcPath 原文件路径
     * @param toPath  目标文件路径
     */
    public static void copyResource(Context context, String srcPath, String toPath) {
        try {
            // AssetManager.list gives the entries of an asset folder and an empty array for a
            // plain file, so a non-empty listing is copied as a folder by recursion and anything
            // else is opened as a file.
            String[] filesName = context.getResources().getAssets().list(srcPath);
            if (filesName.length > 0) {
                File file = new File(toPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String name : filesName) {
                    copyResource(context, srcPath + "/" + name, toPath + "/" + name);
                }
            } else {
                // 目标文件路径
                File file = new File(toPath);
                // 建立输入输出流 assets
                BufferedInputStream bufferedInputStream = new BufferedInputStream(context.getResources().getAssets().open(srcPath));
                BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
                byte[] is = new byte[1024];
                int len;
                // Reads until -1 marks the end of the asset stream.
                while ((len = bufferedInputStream.read(is)) != -1) {
                    outputStream.write(is, 0, len);
                }
                //刷新此缓冲的输出流
                outputStream.flush();
                bufferedInputStream.close();
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p> Description: 文件是否存在 </p>
     *
     * @param parent   路径
     * @param fileName 文件名
     * @return true 存在，false 不存在
     */
    public static boolean isExists(File parent, String fileName) {
        File file = new File(parent, fileName);
        return file.exists();
    }


    /**
     * <p> Description: 保存日志文件 </p>
     *
     * @param context
     * @param fileName 文件名
     * @param content  内容
     */
    public static void saveToLog(Context context, @NonNull String fileName, @NonNull String content) {
        File logFile = getExLogDir(context);
        File file = new File(logFile, fileName);
        // An existing log file is left as it is and the new content is dropped; only a new name
        // gets written, in UTF-8.
        if (!file.exists()) {
            //新建文件
            try {
                //写字符到文件
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                OutputStreamWriter osw = new OutputStreamWriter(fos, ENCODING);
                BufferedWriter bufw = new BufferedWriter(osw);
                bufw.write(content);
                bufw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * <p> Description: 保存临时文件 </p>
     */
    public static void saveToTmp() {
        return;
    }

    /**
     * 递归删除所有文件和文件夹
     *
     * @param file 待删除文件
     * @return true 删除成功，false 删除失败
     */
    public static boolean deleteFile(File file) {
        // Returns false only for null or a missing path; otherwise it returns true whatever the
        // individual deletes returned.
        if (file == null) {
            return false;
        } else {
            if (!file.exists()) {
                return false;
            } else {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    int len = files.length;
                    if (len == 0) {
                        file.delete();
                    } else {
                        // Children go first because File.delete removes a directory only when it
                        // is empty.
                        for (int i = 0; i < len; i++) {
                            deleteFile(files[i]);
                        }
                        file.delete();
                    }
                }
            }
        }
        return true;
    }

    /**
     * <p> Description: 获取内存卡剩余容量 </p>
     *
     * @return
     */
    public static long getSDCardFreeSize() {
        long size = 0;
        if (!checkSDCard()) {
            return size;
        } else {
            File sdcardDir = Environment.getExternalStorageDirectory();
            // Usable space in bytes for this app, in the form formatDiskSize takes; 0 when storage
            // is not mounted.
            size = sdcardDir.getUsableSpace();
        }
        return size;
    }

}
