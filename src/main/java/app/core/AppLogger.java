/*
 * Sets up XLog so that each log call goes both to the Android log and to files on external
 * storage. init stores the context, which is used here only for the package name in the folder
 * path, then hands XLog its level, tag and both printers in one call.
 */
package app.core;

import android.content.Context;
import android.os.Environment;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.PatternFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;

/**
 * 这个类是为了帮助配置初始化的。
 */
public class AppLogger {

    public static final AppLogger instance = new AppLogger();
    public Context context;

    public static AppLogger getInstance() {
        return instance;
    }

    public void init(Context context){
        this.context = context;

        LogConfiguration logConfiguration = new LogConfiguration.Builder()
                .logLevel(LogLevel.DEBUG)          // 指定日志级别
                .tag("EXAMPLE")  // 指定 TAG
                .build();

        // For a package named com.a.b, the folder is the external storage root followed by
        // /example/com.a.b/log/.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/example/" + this.context.getPackageName() + "/log/";
        Printer androidPrinter = new AndroidPrinter(true);
        // 10485760 bytes (10 × 1024 × 1024) is the size at which a file is backed up. 604800000 ms
        // (7 × 24 × 3600 × 1000) is the age after which a file is deleted.
        Printer filePrinter = new FilePrinter.Builder(path) // 指定保存日志文件的路径
                // 指定日志文件名生成器
                .fileNameGenerator(new DailyFileNameGenerator())
                .backupStrategy(new FileSizeBackupStrategy(10485760L))
                .cleanStrategy(new FileLastModifiedCleanStrategy(604800000L))
                // 日志格式
                .flattener(new PatternFlattener("{d yyyy-MM-dd HH:mm:ss.SSS} {l}/{t}: {m}"))
                // 未指定的项使用默认值
                .build();

        // 初始化 XLog
        XLog.init(logConfiguration, androidPrinter, filePrinter);
    }


}
