/*
 * A one-shot task: call yields a value, and the overridable success, error and finish hooks do
 * nothing by default.
 */
package sg.weltatra.vds.utils;

public abstract class SingleCall<T> {

    public abstract T call() throws Exception;

    public void onSuccess(T data) {

    }

    public void onError(Throwable throwable) {

    }

    public void onFinish() {
    }
}
