/*
 * Contract for a lifetime that accepts a Disposable and can stop tracking it.
 */
package sg.weltatra.vds.net.life;

import io.reactivex.disposables.Disposable;

public interface Scope {

    void addObserver(Disposable disposable);

    void removeObserver();
}
