// Stand-in for RxTool's RxFileTool (tamsiree/RxTool RxKit).
package com.tamsiree.rxkit;

import android.os.Environment;

import java.io.File;

public class RxFileTool {
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }
}
