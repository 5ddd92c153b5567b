package app.core;

public class LogEntry {
    public int level;
    public String tag;
    public String message;

    /**
     * Plain record; level, tag and message are stored unchecked and stay reassignable.
     */
    public LogEntry(int level,String tag, String message) {
        this.level = level;
        this.tag=tag;
        this.message = message;
    }
}
