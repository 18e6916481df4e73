/*
 * Hosts the draft box screen: a header sized to the status bar, localized labels, and a
 * non-swiping pager holding a single audio draft list fragment. initView sets the labels and click
 * handlers, then initViews builds the fragment list and setupViewPager attaches it through
 * TabsPagerAdapter. The needsRefresh flag ties the lifecycle together: onPause raises it, and the
 * next onResume lowers it and asks the audio draft fragment to reload. Returning from another
 * screen, such as the file picker opened by the add view, therefore refreshes the list.
 */
package sg.weltatra.vds.clip;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.TabsPagerAdapter;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.clip.audio.FrmAudioDraftBox;
import sg.weltatra.vds.databinding.ActivityDraftBoxBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.weiget.NoScrollViewPager;

public class DraftBoxAty extends BaseActivity<ActivityDraftBoxBinding> implements View.OnClickListener {
    private NoScrollViewPager pager;
    private ImageView tab1Icon;
    private ImageView tab2Icon;
    private TextView tab2Size;
    private List<Fragment> fragments;
    /**
     * Set by onPause and consumed by onResume; initView clears it so the first resume after
     * creation does not trigger a reload.
     */
    private boolean needsRefresh = false;

    /**
     * Updates the tab indicator icons: the first icon is hidden and the second shown.
     */
    private void selectTab(int index) {
        tab1Icon.setVisibility(View.GONE);
        tab2Icon.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        pager = (NoScrollViewPager) findViewById(R.id.vp_pager);
        tab1Icon = (ImageView) findViewById(R.id.tab_1_ins);
        tab2Icon = (ImageView) findViewById(R.id.tab_2_ins);
        TextView tab1Size = (TextView) findViewById(R.id.tab_1_size);
        tab2Size = (TextView) findViewById(R.id.tab_2_size);
        // Only the audio draft fragment is added, so the adapter has a single page at index 0;
        // onResume relies on that index.
        fragments = new ArrayList<>();
        fragments.add(new FrmAudioDraftBox());
        pager.setCurrentItem(0);
        // Syncs the icons with the pager's current page before the adapter is attached.
        selectTab(pager.getCurrentItem());
        setupViewPager();
    }

    private void setupViewPager() {
        // Keeps up to two pages on each side of the current one alive instead of destroying
        // off-screen fragments.
        pager.setOffscreenPageLimit(2);
        TabsPagerAdapter myPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), null, fragments);
        pager.setAdapter(myPagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab icons in step with every page change the pager reports.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Posted so it runs after layout, when the top view has layout params to change; its
        // height then becomes the status bar height.
        binding.topView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = binding.topView.getLayoutParams();
                layoutParams.height = BarUtils.getStatusBarHeight();
                binding.topView.setLayoutParams(layoutParams);
            }
        });
        goBack(binding.activityBack);
        binding.title.setText(LanguageUtil.getInstance().getString("050133"));
        binding.tvStartEdit.setText(LanguageUtil.getInstance().getString("080102"));
        binding.tvDraft.setText(LanguageUtil.getInstance().getString("080103"));
        binding.tvDraft.setText(LanguageUtil.getInstance().getString("080103"));
        binding.tabAudio.setText(LanguageUtil.getInstance().getString("080105"));
        findViewById(R.id.view_add).setOnClickListener(this);
        findViewById(R.id.tab_1).setOnClickListener(this);
        findViewById(R.id.tab_2).setOnClickListener(this);
        initViews();
        // Cleared here so the onResume that follows creation skips the fragment reload.
        needsRefresh = false;
    }


    @Override
    public void onClick(View v) {
        // Clicks that FastClickUtil reports as too close together are dropped before dispatch.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.activity_back:
                onBackPressed();
                break;
            case R.id.tab_1:
                selectTab(0);
                break;
            case R.id.tab_2:
                selectTab(1);
                break;
            // Opening the file picker pauses this activity, so on return onResume reloads the
            // drafts.
            case R.id.view_add:
                DataCollectionTool.reportSimpleEvent("home_more_Startedit");
                startActivity(new Intent(this, SelectFileAty.class));
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, including leaving for SelectFileAty, marks the draft list stale.
        needsRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
            // Guards against a resume before initViews has built the list; only a FrmAudioDraftBox
            // at index 0 is reloaded.
            if (fragments != null && fragments.size() > 0) {
                Fragment fragment = fragments.get(0);
                if (fragment instanceof FrmAudioDraftBox) {
                    ((FrmAudioDraftBox) fragment).loadData();
                }
            }
        }
    }

    @Override
    public ActivityDraftBoxBinding createBinding(LayoutInflater inflater) {
        return ActivityDraftBoxBinding.inflate(inflater);
    }

    /**
     * Shows the count as plain text in the second tab label; calls made before initViews has found
     * that view are ignored.
     */
    public void setTab2Count(int count) {
        if (tab2Size != null) {
            tab2Size.setText("" + count);
        }
    }
}
