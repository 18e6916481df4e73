/*
 * Wraps a downstream Observer so that a subscription is tied to a Scope. On subscribe it calls
 * addObserver, and on termination removeObserver. The upstream Disposable sits in this object's
 * own atomic reference. Each terminal event marks that reference DISPOSED before forwarding, so
 * later signals are dropped. Exceptions thrown by the downstream go to RxJavaPlugins instead of
 * escaping.
 */
package sg.weltatra.vds.net.life;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

final class LifeObserver<T>
        extends AbstractLifecycle<Disposable>
        implements Observer<T> {

    private final Observer<? super T> downstream;

    LifeObserver(Observer<? super T> downstream, Scope scope) {
        super(scope);
        this.downstream = downstream;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public void onComplete() {
        if (isDisposed()) return;
        // Marking termination before calling out keeps a second terminal signal from reaching the
        // downstream.
        lazySet(DisposableHelper.DISPOSED);
        try {
            removeObserver();
            downstream.onComplete();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (isDisposed()) {
            // An error after termination cannot reach the downstream, so it goes to the global
            // handler instead of being lost.
            RxJavaPlugins.onError(t);
            return;
        }
        lazySet(DisposableHelper.DISPOSED);
        try {
            removeObserver();
            downstream.onError(t);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(new CompositeException(t, e));
        }
    }

    @Override
    public void onNext(T t) {
        if (isDisposed()) return;
        try {
            downstream.onNext(t);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            get().dispose();
            onError(e);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce accepts only the first Disposable, so a repeated onSubscribe is refused.
        if (DisposableHelper.setOnce(this, d)) {
            try {
                addObserver();
                downstream.onSubscribe(d);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                d.dispose();
                onError(e);
            }
        }
    }
}
