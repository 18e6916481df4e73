/*
 * Runs a SingleCall's work on a background scheduler and delivers its result or error on the
 * Android main thread; the class also offers null-tolerant Disposable helpers.
 */
package sg.weltatra.vds.utils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Rx2Util {

    /**
     * call() runs inside the Single, and any Exception it throws goes to call.onError. onFinish
     * runs after onSuccess or onError.
     */
    public static <T> Disposable runOnComputation(final SingleCall<T> call) {

        return Single.<T>create(e -> {
            try {
                // In RxJava 2, a null return from call() becomes a NullPointerException and
                // reaches onError, not onSuccess.
                e.onSuccess(call.call());
            } catch (Exception exception) {
                e.onError(exception);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data1) -> {
                    call.onSuccess(data1);
                    call.onFinish();
                }, throwable -> {
                    call.onError(throwable);
                    call.onFinish();
                });
    }

    /**
     * Accepts null and skips handles that are already disposed.
     */
    public static void disposeQuietly(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Same contract as runOnComputation. Only the first scheduler passed differs.
     */
    public static <T> Disposable runOnIo(final SingleCall<T> call) {
        return Single.<T>create(e -> {
            try {
                e.onSuccess(call.call());
            } catch (Exception exception) {
                e.onError(exception);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data1) -> {
                    call.onSuccess(data1);
                    call.onFinish();
                }, throwable -> {
                    call.onError(throwable);
                    call.onFinish();
                });
    }

    /**
     * Also true for null, so callers can treat a missing subscription as finished.
     */
    public static boolean isDisposedOrNull(Disposable disposable) {
        return (disposable == null || disposable.isDisposed());
    }
}
