package app.core;

import android.content.Context;
import android.os.Environment;

/**
 * 这个类是为了帮助配置初始化的。
 */
public class AppLogger {

    public static final AppLogger instance = new AppLogger();
    public Context context;

    public static AppLogger getInstance() {
        return instance;
    }

    /**
     * Call once before logging through AppUtils; the log path is on external storage.
     */
    public void init(Context context){
        this.context = context;

        c.e.a.a_2.a_3 configBuilder = new c.e.a.a_2.a_3();
        configBuilder.a = 3;          // 指定日志级别
        configBuilder.b = "EXAMPLE";  // 指定 TAG
        c.e.a.a_2 logConfiguration = configBuilder.a();

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/example/" + this.context.getPackageName() + "/log/";
        c.e.a.i.a_2 androidPrinter = new c.e.a.i.a_2(true);
        c.e.a.i.d.a_2.b_2 filePrinterBuilder = new c.e.a.i.d.a_2.b_2(path); // 指定保存日志文件的路径
        // 指定日志文件名生成器
        filePrinterBuilder.b = new DailyFileNameGenerator();
        // 10485760 bytes = 10 MiB.
        c.e.a.i.d.b.b_2 sizeStrategy = new c.e.a.i.d.b.c_2(10485760L);
        // maxBackupIndex must be in 0..Integer.MAX_VALUE-1; out-of-range values throw.
        int maxBackupIndex = (filePrinterBuilder.c = (c.e.a.i.d.b.a_2) (!(sizeStrategy instanceof c.e.a.i.d.b.a_2)
                ? new c.e.a.h.c.a.a.a_2(sizeStrategy) : sizeStrategy)).b();
        if (maxBackupIndex < 0) {
            throw new IllegalArgumentException("Max backup index should not be less than 0");
        }
        if (maxBackupIndex == Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Max backup index too big: " + maxBackupIndex);
        }
        // 604800000 ms = 7 days.
        filePrinterBuilder.d = new c.e.a.i.d.c.b_2(604800000L);
        // 日志格式
        filePrinterBuilder.e = new c.e.a.e.c_2("{d yyyy-MM-dd HH:mm:ss.SSS} {l}/{t}: {m}");
        // 未指定的项使用默认值
        if (filePrinterBuilder.b == null) {
            filePrinterBuilder.b = new c.e.a.i.d.d.a_2("log");
        }
        if (filePrinterBuilder.c == null) {
            filePrinterBuilder.c = new c.e.a.h.c.a.a.a_2(new c.e.a.i.d.b.c_2(1048576L));
        }
        if (filePrinterBuilder.d == null) {
            filePrinterBuilder.d = new c.e.a.i.d.c.c_2();
        }
        if (filePrinterBuilder.e == null) {
            filePrinterBuilder.e = new c.e.a.e.a_2();
        }
        c.e.a.i.b_2[] printers = {androidPrinter, new c.e.a.i.d.a_2(filePrinterBuilder)};

        // 初始化 XLog
        if (c.e.a.d_2.c) {
            c.e.a.h.a_2.a.d("XLog is already initialized, do not initialize again");
        }
        c.e.a.d_2.c = true;
        c.e.a.d_2.a = logConfiguration;
        c.e.a.d_2.b = new c.e.a.i.c_2(printers);
    }


}
