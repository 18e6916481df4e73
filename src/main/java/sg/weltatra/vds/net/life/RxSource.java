/*
 * Base holding the scope and the main-thread flag used by ObservableLife.
 */
package sg.weltatra.vds.net.life;

abstract class RxSource<E> {

    Scope scope;
    boolean observeOnMain;

    RxSource(Scope scope, boolean observeOnMain) {
        this.scope = scope;
        this.observeOnMain = observeOnMain;
    }
}
