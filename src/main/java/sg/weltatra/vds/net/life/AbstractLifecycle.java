package sg.weltatra.vds.net.life;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Base of the observers that end with their scope: holds the upstream disposable and registers
 * itself with the scope while subscribed. The scope (a Lifecycle) is only touched on the main
 * thread; calls from other threads are posted there.
 */
abstract class AbstractLifecycle<T> extends AtomicReference<T> implements Disposable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Scope scope;

    protected AbstractLifecycle(Scope scope) {
        this.scope = scope;
    }

    /**
     * The scope disposes this observer when it ends.
     */
    final void addObserver() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            scope.addObserver(this);
        } else {
            MAIN.post(() -> {
                // Already ended before the post ran: nothing to watch any more.
                if (!isDisposed()) {
                    scope.addObserver(this);
                }
            });
        }
    }

    final void removeObserver() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            scope.removeObserver();
        } else {
            MAIN.post(scope::removeObserver);
        }
    }
}
