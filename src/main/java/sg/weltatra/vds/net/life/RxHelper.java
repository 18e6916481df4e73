/*
 * Provides a transformer for compose that moves subscription work onto the io scheduler and
 * delivers results on the Android main thread.
 */
package sg.weltatra.vds.net.life;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class RxHelper {


    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return new ObservableTransformer<T, T>() {
            @NotNull
            @Override
            public ObservableSource<T> apply(@NotNull Observable<T> upstream) {
                // subscribeOn places the upstream work, while observeOn affects only delivery
                // below it.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
