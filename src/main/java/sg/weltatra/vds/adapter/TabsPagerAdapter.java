/*
 * Pages through a given list of fragments with optional titles on top of
 * FragmentStatePagerAdapter. getCount needs a non-null fragments list, while getItem returns null
 * for a null list or an index out of range.
 */
package sg.weltatra.vds.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    public TabsPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles list every tab gets an empty title; a titles list shorter than the
        // fragments list throws on the missing index.
        if (titles == null) {
            return "";
        }
        return titles.get(position);
    }

    // Saved fragment state is deliberately not restored.
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null || position < 0 || position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }
}
