package ir.zenvadex.payment.domain.model;

/**
 * The billing server's answer to a consume: errorCode is 0 on success, else the HTTP code.
 */
public class SonSuccess {
    private final Integer errorCode;

    public SonSuccess(int code) {
        errorCode = code == 200 ? 0 : code;
    }

    public Integer getErrorCode() {
        return errorCode;
    }
}
