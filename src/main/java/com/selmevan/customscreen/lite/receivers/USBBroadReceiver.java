/*
 * When a USB drive mounts at one of two known points and holds a lumo.flag file, copies the app's
 * lumo folder from external storage into the drive's lumo folder. The copy runs on a new thread.
 * Before it, a toast is shown and the presentation services are stopped; after it, another toast
 * is shown and the custom screen is restarted. copyFiles walks the source tree recursively and
 * rebuilds the same relative paths under the target.
 */
package com.selmevan.customscreen.lite.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import app.core.AppUtils;
import app.core.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * U盘挂载时，若U盘上存在标记文件，则将应用数据目录复制到U盘
 */
public class USBBroadReceiver extends BroadcastReceiver {
    public static final String TAG = USBBroadReceiver.class.getName();
    /**
     * Written in onReceive before the copy thread starts; the thread reads it to build the flag
     * and target paths.
     */
    public String mountPath = "";

    /**
     * Any exception while checking, such as a security error, counts as absent.
     */
    public final boolean fileExists(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public final void copyFiles(String oldPath, String newDir) {
        //如果文件目录不存在，则返回，不再走下面流程
        File sourceDir = new File(oldPath);
        // A missing source folder copies nothing and creates no target folder.
        if (!sourceDir.exists()) return;
        File[] files = sourceDir.listFiles();
        // listFiles gives null when the path is not a readable directory, which also ends the
        // copy.
        if (files == null) return;
        // The target folder is made first, so the files at its top level have somewhere to go.
        new File(newDir).mkdirs();
        for (File file : files) {
            //如果是文件夹，递归复制
            if (file.isDirectory()) {
                // The target path is the entry's absolute path with oldPath removed, appended to
                // newDir. Example: oldPath /s/lumo/pkg/, entry /s/lumo/pkg/sub and newDir
                // /mnt/udisk/lumo/ give /mnt/udisk/lumo/sub. The recursive call then has oldPath
                // /s/lumo/pkg/sub, so its child /s/lumo/pkg/sub/a.json gives
                // /mnt/udisk/lumo/sub/a.json. This needs oldPath in the form getAbsolutePath
                // returns.
                String targetPath = newDir + file.getAbsolutePath().replace(oldPath, "");
                AppUtils.logDebug(TAG, "文件夹 " + targetPath);
                File target = new File(targetPath);
                if (!target.exists()) {
                    target.mkdirs();
                }
                copyFiles(file.getAbsolutePath(), targetPath);
            } else {
                String targetPath = newDir + file.getAbsolutePath().replace(oldPath, "");
                AppUtils.logDebug(TAG, "文件 " + targetPath);
                File target = new File(targetPath);
                // An existing target file is deleted and rewritten in full. Target files with no
                // source counterpart are kept.
                if (target.exists()) {
                    new File(targetPath).delete();
                }
                // A file that fails is logged and skipped, and the loop continues with the rest.
                //复制文件
                try (FileInputStream input = new FileInputStream(file.getAbsolutePath());
                     FileOutputStream output = new FileOutputStream(targetPath)) {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = input.read(buf)) != -1) {
                        output.write(buf, 0, len);
                    }
                    input.close();
                    output.flush();
                    output.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    AppUtils.logError(TAG, "copyFiles: ", e);
                } catch (IOException e) {
                    e.printStackTrace();
                    AppUtils.logError(TAG, "copyFiles: ", e);
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.MEDIA_MOUNTED".equals(action)) {
            String mountUri = intent.getDataString();
            // The mount is matched by its data URI. Each of the two drives maps to its own /mnt
            // path, and any other URI is ignored.
            if ("file:///storage/udisk".equals(mountUri)) {
                mountPath = "/mnt/udisk/";
                new Thread(() -> {
                    // Without the flag file, the mount is ignored. The restart after copying goes
                    // through startCustomScreenService, which applies the current factory
                    // preference.
                    if (fileExists(mountPath + "/lumo.flag")) {
                        CommonUtils.INSTANCE.showToast(AppUtils.getContext(), "开始拷贝文件");
                        BootReceiver.stopPresentationServices(AppUtils.getContext());
                        copyFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lumo/" + AppUtils.getContext().getPackageName() + "/", mountPath + "lumo/");
                        CommonUtils.INSTANCE.showToast(AppUtils.getContext(), "文件拷贝完成");
                        BootReceiver.startCustomScreenService(AppUtils.getContext());
                    }
                }).start();
            } else if ("file:///storage/udisk2".equals(mountUri)) {
                mountPath = "/mnt/udisk2/";
                new Thread(() -> {
                    if (fileExists(mountPath + "/lumo.flag")) {
                        CommonUtils.INSTANCE.showToast(AppUtils.getContext(), "开始拷贝文件");
                        BootReceiver.stopPresentationServices(AppUtils.getContext());
                        copyFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lumo/" + AppUtils.getContext().getPackageName() + "/", mountPath + "lumo/");
                        CommonUtils.INSTANCE.showToast(AppUtils.getContext(), "文件拷贝完成");
                        BootReceiver.startCustomScreenService(AppUtils.getContext());

                    }
                }).start();
            }
        } else if ("android.intent.action.MEDIA_EJECT".equals(action)) {
        }
    }
}
