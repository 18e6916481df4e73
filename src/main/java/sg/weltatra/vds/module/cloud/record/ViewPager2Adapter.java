/*
 * Feeds a ViewPager2 with a fixed list of fragments supplied by the caller, mapping each page
 * position directly to a list index and using the list size as the page count.
 */
package sg.weltatra.vds.module.cloud.record;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import sg.weltatra.vds.base.BaseFragment;

public class ViewPager2Adapter extends FragmentStateAdapter {

    private final List<BaseFragment<?>> fragments;

    public ViewPager2Adapter(@NonNull FragmentActivity fragmentActivity, List<BaseFragment<?>> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance already stored in the list rather than building a new one, so the
        // caller owns the fragment objects.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
