/*
 * Holds an upstream Observable and a Scope until subscribe is called. It then subscribes a
 * LifeObserver, which binds the subscription to that scope. subscribe mirrors RxJava's own steps:
 * it runs the RxJavaPlugins subscribe hook, then adds the optional main-thread hop and
 * onTerminateDetach before attaching the LifeObserver.
 */
package sg.weltatra.vds.net.life;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Result of RxLife converters. Call subscribe to subscribe with the scope attached.
 */
public class ObservableLife<T>
        extends RxSource<Observer<? super T>> {

    private final Observable<T> source;

    ObservableLife(Observable<T> source, Scope scope, boolean observeOnMain) {
        super(scope, observeOnMain);
        this.source = source;
    }

    private void subscribeWithLife(Observer<? super T> observer) {
        Observable<T> observable = source;
        // Without observeOnMain, signals arrive on whatever thread the upstream uses.
        if (observeOnMain) observable = observable
                .observeOn(AndroidSchedulers.mainThread());

        observable
                .onTerminateDetach()
                .subscribe(new LifeObserver<>(observer, scope));
    }

    public final void subscribe(Observer<? super T> observer) {
        ObjectHelper.requireNonNull(observer, "observer is null");
        try {
            Observer<? super T> hookedObserver = RxJavaPlugins.onSubscribe(source, observer);
            ObjectHelper.requireNonNull(hookedObserver, "The RxJavaPlugins.onSubscribe hook returned a null Observer. Please change the handler provided to RxJavaPlugins.setOnObservableSubscribe for invalid null returns. Further reading: https://github.com/ReactiveX/RxJava/wiki/Plugins");
            subscribeWithLife(hookedObserver);
        } catch (NullPointerException e) {
            // A null error is rethrown as is. Any other non-fatal Throwable is reported to
            // RxJavaPlugins and then rethrown wrapped in a NullPointerException, as RxJava's own
            // subscribe does.
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }
}
