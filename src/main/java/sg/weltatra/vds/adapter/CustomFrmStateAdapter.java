/*
 * Keeps fragments in a map keyed by an int for a ViewPager2 adapter, so the page count equals the
 * number of distinct keys registered.
 */
package sg.weltatra.vds.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.HashMap;
import java.util.Map;

public class CustomFrmStateAdapter extends FragmentStateAdapter {
    private Map<Integer, Fragment> fragments = new HashMap<>();

    public CustomFrmStateAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return null;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    /**
     * Putting an existing key again replaces its fragment and leaves the count unchanged.
     */
    public void addFragment(int t, Fragment fragment) {
        fragments.put(t, fragment);
    }
}
