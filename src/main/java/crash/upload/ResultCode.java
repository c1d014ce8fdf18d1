/*
 * Upload result code: 0 from the no-argument constructor, 207 when built from a Throwable, and
 * otherwise the given value.
 */
package crash.upload;

/**
 * 响应状态码
 */
public final class ResultCode {
    public final int code;

    public ResultCode(final int code) {
        this.code = code;
    }

    public ResultCode() {
        this.code = 0;
    }

    public ResultCode(final Throwable t) {
        this.code = 207;
        t.getMessage();
    }

    public ResultCode(final int code, final String msg) { this.code = code; }
}
