/*
 * Entry point for binding an Observable to a lifecycle. bindUntilDestroy builds an ON_DESTROY
 * LifecycleScope and returns a converter that wraps the upstream in an ObservableLife.
 * isDisposedOrNull checks a stored Disposable.
 */
package sg.weltatra.vds.net.life;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public final class RxLife {

    public static <T> RxConverter<T> bindUntilDestroy(LifecycleOwner owner) {
        // observeOnMain is false here, so no thread switch is added.
        return bind(owner, Lifecycle.Event.ON_DESTROY, false);
    }

    private static <T> RxConverter<T> bind(LifecycleOwner owner, Lifecycle.Event event, boolean observeOnMain) {
        return createConverter(LifecycleScope.create(owner, event), observeOnMain);
    }

    private static <T> RxConverter<T> createConverter(Scope scope, boolean observeOnMain) {
        return new RxConverter<T>() {
            @Override
            public ObservableLife<T> apply(Observable<T> upstream) {
                //操作符变换
                return new ObservableLife<>(upstream, scope, observeOnMain);
            }
        };
    }

    public static boolean isDisposedOrNull(Disposable disposable) {
        return disposable == null || disposable.isDisposed();
    }
}
