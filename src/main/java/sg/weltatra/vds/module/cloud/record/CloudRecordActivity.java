/*
 * A screen with a back button and three text tabs above a ViewPager2 that hosts three
 * CloudRecordFragment pages, created with types 1, 2 and 3 in that order. Tapping a tab only moves
 * the pager to page 0, 1 or 2. The page change callback restyles the tabs, so the highlight
 * follows both taps and swipes. initView fills the labels from LanguageUtil, wires the click
 * listeners and then builds the pager, while start opens the screen from any Context.
 */
package sg.weltatra.vds.module.cloud.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.databinding.ActivityCloudRecordBinding;
import sg.weltatra.vds.language.LanguageUtil;

public class CloudRecordActivity extends BaseActivity<ActivityCloudRecordBinding> implements View.OnClickListener{

    /**
     * Holds the pages in order; an index here must match the tab positions used in highlightTab
     * and onClick.
     */
    private final List<BaseFragment<?>> fragments = new ArrayList<>();

    /**
     * All three tabs are reset first so only the selected one keeps the dark text and white
     * background. A position outside 0 to 2 leaves every tab in the default style.
     */
    private void highlightTab(int position) {
        resetTabColors();
        int selectedTextColor = ContextCompat.getColor(this, R.color.color_000000);
        switch (position) {
            case 0:
                binding.uploadTvVideo.setTextColor(selectedTextColor);
                binding.uploadTvVideo.setBackgroundResource(R.drawable.shape_white_r6);
                break;
            case 1:
                binding.uploadTvAudio.setTextColor(selectedTextColor);
                binding.uploadTvAudio.setBackgroundResource(R.drawable.shape_white_r6);
                break;
            case 2:
                binding.uploadTvPicture.setTextColor(selectedTextColor);
                binding.uploadTvPicture.setBackgroundResource(R.drawable.shape_white_r6);
                break;
        }
    }

    private void resetTabColors() {
        int defaultTextColor = ContextCompat.getColor(this, R.color.color_9AA2AF);
        binding.uploadTvVideo.setTextColor(defaultTextColor);
        binding.uploadTvVideo.setBackgroundResource(R.drawable.shape_e7e7e7_r6_bg);
        binding.uploadTvAudio.setTextColor(defaultTextColor);
        binding.uploadTvAudio.setBackgroundResource(R.drawable.shape_e7e7e7_r6_bg);
        binding.uploadTvPicture.setTextColor(defaultTextColor);
        binding.uploadTvPicture.setBackgroundResource(R.drawable.shape_e7e7e7_r6_bg);
    }

    public static void start(Context context){
        // A null context returns silently.
        if(context == null) return;
        Intent intent = new Intent(context,CloudRecordActivity.class);
        context.startActivity(intent);
    }

    private void setupPager() {
        // Types 1, 2 and 3 sit at pages 0, 1 and 2, matching the video, audio and picture tabs.
        fragments.add(CloudRecordFragment.newInstance(1));
        fragments.add(CloudRecordFragment.newInstance(2));
        fragments.add(CloudRecordFragment.newInstance(3));
        ViewPager2Adapter pagerAdapter = new ViewPager2Adapter(this, fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // The first tab is styled here directly, so the starting page is highlighted without
        // relying on the callback.
        highlightTab(0);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
            }
        });

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Gives the window a light status bar with dark icons and lays content out inside the
        // system bars.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.color_f4f4f4).init();
        binding.title.setText(LanguageUtil.getInstance().getString("wp10005"));
        binding.activityBack.setOnClickListener(this);
        binding.uploadTvVideo.setText(LanguageUtil.getInstance().getString("050104"));
        binding.uploadTvAudio.setText(LanguageUtil.getInstance().getString("050105"));
        binding.uploadTvPicture.setText(LanguageUtil.getInstance().getString("050106"));
        binding.uploadTvVideo.setOnClickListener(this);
        binding.uploadTvAudio.setOnClickListener(this);
        binding.uploadTvPicture.setOnClickListener(this);
        // The pager is set up last, after the tabs have their labels and listeners, so the first
        // highlight applies to finished tabs.
        setupPager();
    }

    @Override
    public void onClick(View v) {
        // Tab clicks only change the current page; the styling follows through onPageSelected.
        switch (v.getId()){
            case R.id.activity_back:{
                finish();
            }
            break;
            case R.id.upload_tv_audio:{
                binding.viewPager.setCurrentItem(1);
            }
            break;
            case R.id.upload_tv_picture:{
                binding.viewPager.setCurrentItem(2);
            }
            break;
            case R.id.upload_tv_video:{
                binding.viewPager.setCurrentItem(0);
            }
            break;
        }
    }

    @Override
    public ActivityCloudRecordBinding createBinding(LayoutInflater layoutInflater) {
        return ActivityCloudRecordBinding.inflate(layoutInflater);
    }
}
