/*
 * A Scope bound to an Android Lifecycle. When the chosen event is observed, it disposes the
 * Disposable passed to addObserver and stops listening. Only one Disposable is held, so a later
 * addObserver replaces it.
 */
package sg.weltatra.vds.net.life;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.Disposable;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class LifecycleScope implements Scope, LifecycleEventObserver {

    private final Lifecycle lifecycle;

    private final Lifecycle.Event event;

    private Disposable disposable;

    private LifecycleScope(Lifecycle lifecycle, Lifecycle.Event event) {
        this.lifecycle = lifecycle;
        this.event = event;
    }

    static LifecycleScope create(LifecycleOwner owner, Lifecycle.Event event) {
        return new LifecycleScope(owner.getLifecycle(), event);
    }

    @Override
    public void addObserver(Disposable d) {
        disposable = d;
        // Removing first keeps the scope from being registered twice when addObserver is called
        // again.
        removeObserver();
        Objects.requireNonNull(lifecycle, "lifecycle is null").addObserver(this);
    }

    @Override
    public void removeObserver() {
        Objects.requireNonNull(lifecycle, "lifecycle is null").removeObserver(this);
    }

    @Override
    public void onStateChanged(@NotNull LifecycleOwner source, Lifecycle.Event event) {
        // Other events are ignored; e.g. ON_STOP is ignored while waiting for ON_DESTROY.
        if (event.equals(this.event)) {
            disposable.dispose();
            source.getLifecycle().removeObserver(this);
        }
    }
}
