package app.core;

public class LogEntry {
    public int result;
    public String successMsg;
    public String errorMsg;

    /**
     * Plain record; result, successMsg and errorMsg are stored unchecked and stay reassignable.
     */
    public LogEntry(int result,String successMsg, String errorMsg) {
        this.result = result;
        this.successMsg=successMsg;
        this.errorMsg = errorMsg;
    }
}
