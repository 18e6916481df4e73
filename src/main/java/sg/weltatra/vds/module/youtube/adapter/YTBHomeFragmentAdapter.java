/*
 * Supplies one fragment per channel tab to a ViewPager2, putting the user cookie, channel URL and
 * the tab itself in each fragment's arguments. Tabs with type 0 get a home fragment, and all
 * others get a type fragment built through newLazyInstance. Each created fragment is also kept in
 * a list so that refreshFragment can call its onRetry.
 */
package sg.weltatra.vds.module.youtube.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.module.youtube.bean.YTBChannelTabBean;
import sg.weltatra.vds.module.youtube.fragment.YTBChannelDetailHomeFragment;
import sg.weltatra.vds.module.youtube.fragment.YTBChannelDetailTypeFragment;

public class YTBHomeFragmentAdapter extends FragmentStateAdapter {

    private final List<BaseFragment<?>> fragments = new ArrayList<>();;
    private final List<YTBChannelTabBean.TabBean> tabs;
    private final String channelUrl;
    private final String userCookie;

    public YTBHomeFragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<YTBChannelTabBean.TabBean> tabs , String channelUrl , String userCookie) {
        super(fragmentActivity);
        this.tabs = tabs;
        this.channelUrl = channelUrl;
        this.userCookie = userCookie;
    }

    /**
     * index counts fragments in the order createFragment made them, which matches the tab position
     * only when they were created in tab order. Any exception, including an index outside the
     * list, is caught and printed rather than thrown.
     */
    public void refreshFragment(int index){
        try {
            fragments.get(index).onRetry();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("user_cookie" , userCookie);
        bundle.putString("channel_url" , channelUrl);
        bundle.putSerializable("channel_tab" , tabs.get(position));
        BaseFragment<?> fragment = null;
        if (tabs.get(position).type == 0) {
            fragment = BaseFragment.newInstance(YTBChannelDetailHomeFragment.class, bundle);
        } else {
            fragment = BaseFragment.newLazyInstance(YTBChannelDetailTypeFragment.class, bundle);
        }
        // Appended on every call, so a position the pager creates again adds a second entry.
        fragments.add(fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
