/*
 * Maps a failed call's throwable to an ErrorInfo whose message is chosen by the throwable's type,
 * checked in a fixed order.
 */
package app.network;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a failed call's throwable into a short message for the log.
 */
public final class ErrorParser {

    public static ErrorInfo parse(Throwable throwable) {
        ErrorInfo info = new ErrorInfo();
        // A NoNetworkException keeps its own message; the other cases build theirs from the type.
        if (throwable instanceof NoNetworkException) {
            info.message = throwable.getMessage();
        } else if (throwable instanceof SocketTimeoutException) {
            info.message = "连接超时";
        } else if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            info.message = "无法连接服务器";
        } else if (throwable instanceof HttpException) {
            // The HTTP status is appended, e.g. a 500 reply gives "服务器错误 500".
            info.message = "服务器错误 " + ((HttpException) throwable).code();
        } else {
            // Any other type lands here with its toString; a null throwable does too, because
            // instanceof is false for null.
            info.message = "未知错误: " + throwable;
        }
        return info;
    }

    /** What went wrong, as text. */
    public static final class ErrorInfo {
        public String message;
    }
}
