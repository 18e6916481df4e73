/*
 * Maps a Throwable from a network call to a user-facing message by testing its type in a fixed
 * order. BaseObserver uses it in onError.
 */
package sg.weltatra.vds.net.base;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import com.google.gson.JsonParseException;

import retrofit2.HttpException;

/**
 * 网络请求异常处理类
 */
public class RxExceptionUtil {

    /**
     * 异常处理
     */
    public static String getErrorMessage(Throwable throwable) {

        String errorMessage;

        // The first matching type wins, and unknown-host and refused-connection errors share one
        // message.
        if (throwable instanceof UnknownHostException) {
            errorMessage = "网络不可用";

        } else if (throwable instanceof ConnectException) {
            errorMessage = "网络不可用";

        } else if (throwable instanceof SocketTimeoutException) {
            errorMessage = "请求网络超时";

        } else if (throwable instanceof HttpException) {
            // HTTP errors carry their status code. For example, a 404 response gives the fixed
            // prefix followed by 404.
            errorMessage = getHttpErrorMessage((HttpException) throwable);

        } else if (throwable instanceof ParseException || throwable instanceof JSONException
                || throwable instanceof JsonParseException) {
            errorMessage = "数据解析错误";

        } else {
            // Any other type falls back to its own message, which may be null.
            errorMessage = throwable.getMessage();
        }

        return errorMessage;
    }

    /**
     * HTTP 请求异常处理
     *
     * @param httpException HTTP 请求异常
     * @return HTTP 请求异常信息
     */
    private static String getHttpErrorMessage(HttpException httpException) {
        return "网络请求失败 " + httpException.code();
    }

}
