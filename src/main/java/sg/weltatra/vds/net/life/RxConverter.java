/*
 * Converter for Observable.as that wraps an upstream in an ObservableLife.
 */
package sg.weltatra.vds.net.life;

import io.reactivex.ObservableConverter;

public interface RxConverter<T>
        extends ObservableConverter<T, ObservableLife<T>> {
}
