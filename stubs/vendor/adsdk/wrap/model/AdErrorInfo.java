package vendor.adsdk.wrap.model;

/**
 * Stand-in for the vivo video SDK's error: a message and a code.
 */
public class AdErrorInfo {
    private final String errorMsg;
    private final int errorCode;

    public AdErrorInfo(String errorMsg, int errorCode) {
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
