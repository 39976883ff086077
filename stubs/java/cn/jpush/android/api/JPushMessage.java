package cn.jpush.android.api;

/** Stand-in for the JPush SDK's answer to an alias call. */
public class JPushMessage {
    private final int errorCode;

    public JPushMessage(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
