/*
 * Keeps a growable list of LifeCycleProvider instances behind a lazily created singleton; callers
 * register with addProvider and read the live list through getProviders.
 */
package sg.evsarix.vds_library.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifeCycleProducers {

    private List<LifeCycleProvider> providers;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed object to
     * other threads.
     */
    private static volatile LifeCycleProducers instance;

    public static LifeCycleProducers getInstance() {
        if (instance == null) {
            synchronized (LifeCycleProducers.class) {
                if (instance == null) {
                    instance = new LifeCycleProducers();
                }
            }
        }
        return instance;
    }

    public LifeCycleProducers() {
        providers = new ArrayList<>();
    }

    public void clear() {
        if (providers != null) {
            providers.clear();
        }

    }

    public List<LifeCycleProvider> getProviders() {
        return providers;
    }

    public void addProvider(LifeCycleProvider provider) {
        providers.add(provider);
    }
}
