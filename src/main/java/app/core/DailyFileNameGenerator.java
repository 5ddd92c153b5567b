/*
 * Names XLog's log files by calendar day, so every entry from one day goes into a single file such
 * as yyyy-MM-dd.log.
 */
package app.core;

import com.elvishew.xlog.printer.file.naming.FileNameGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DailyFileNameGenerator implements FileNameGenerator
 {
    /**
     * Each thread gets its own SimpleDateFormat, since that class is not thread-safe.
     */
    public ThreadLocal<SimpleDateFormat> formatter = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
    };
    /**
     * Returning true makes the file printer ask for a name again, so a new file starts when the
     * day changes.
     */
    @Override
    public boolean isFileNameChangeable() {
        return true;
    }
     @Override
     public String generateFileName(int logLevel, long timestamp) {
        SimpleDateFormat sdf = formatter.get();
        // Setting the zone on every call picks up a change to the device's default zone made after
        // the formatter was created.
        sdf.setTimeZone(TimeZone.getDefault());
        //强制每天生成一个日志文件
        return sdf.format(new Date(timestamp)) +".log";
    }

}
