/*
 * Abstract RxJava observer that turns each emitted response into an onSuccess or onFailure
 * callback for subclasses. onNext judges success by the BaseResponseData code. onError maps the
 * Throwable to a message through RxExceptionUtil. The Disposable from onSubscribe is kept for use
 * at termination.
 */
package sg.weltatra.vds.net.base;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * 网络请求订阅者抽象类
 */
public abstract class BaseObserver<T> implements Observer<T> {

    private Disposable disposable;

    @Override
    public void onComplete() {
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onError(@NotNull Throwable e) {
        onFailure(e, -998, RxExceptionUtil.getErrorMessage(e));
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onNext(@NonNull T data) {
        if (data instanceof BaseResponseData) {
            final BaseResponseData responseData = (BaseResponseData) data;
            // Both 0 and 200 count as success. For example, code 401 goes to onFailure with the
            // server's message and a null Throwable.
            if (responseData.code == 0 || responseData.code == 200) {
                onSuccess(data);
            } else {
                onFailure(null, responseData.code, responseData.message);
            }
        } else {
            onFailure(null, -999, "返回数据不是BaseResponseData子类");
        }
    }

    @Override
    public void onSubscribe(@NotNull Disposable d) {
        disposable = d;
    }

    /**
     * 网络请求返回成功
     */
    public abstract void onSuccess(T data);

    /**
     * 网络请求返回失败
     *
     * @param e Throwable异常
     */
    public abstract void onFailure(Throwable e, int errorCode, String message);
}
