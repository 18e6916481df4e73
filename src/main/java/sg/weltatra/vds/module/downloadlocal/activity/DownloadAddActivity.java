package sg.weltatra.vds.module.downloadlocal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.databinding.ActivityDownloadAddBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadList;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadListAudioSub;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadListPicture;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadListVideo;

/**
 * Picks public downloads (video, song, audio, picture tabs) and moves them into the private folder.
 * The lists run in add mode ("addMode"), where their adapters are pinned in selection; the result
 * is RESULT_OK once something moved.
 */
public class DownloadAddActivity extends BaseActivity<ActivityDownloadAddBinding> implements View.OnClickListener {

    private final List<FrmDownloadList<?, ?, ?>> fragments = new ArrayList<>();

    /**
     * type is the first tab: 0 video, 1 audio (its Songs page first, as in the download list), 2
     * picture.
     */
    public static void start(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, DownloadAddActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    private FrmDownloadList<?, ?, ?> getCurrentList() {
        return fragments.get(binding.viewPagerVap.getCurrentItem());
    }

    @Override
    public ActivityDownloadAddBinding createBinding(LayoutInflater inflater) {
        return ActivityDownloadAddBinding.inflate(inflater);
    }

    @Override
    public boolean useImmersionBar() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra("type", 0);
        binding.title.setText(LanguageUtil.getInstance().getString("050127"));
        binding.tvIntoPrivate.setText(LanguageUtil.getInstance().getString("050127"));
        binding.tabVap.tabVideo.setText(LanguageUtil.getInstance().getString("050104"));
        binding.tabVap.tabSong.setText(LanguageUtil.getInstance().getString("gq10001"));
        binding.tabVap.tabSong.setVisibility(View.VISIBLE);
        binding.tabVap.tabAudio.setText(LanguageUtil.getInstance().getString("050105"));
        binding.tabVap.tabPicture.setText(LanguageUtil.getInstance().getString("050106"));
        binding.activityBack.setOnClickListener(this);
        binding.ivSelect.setOnClickListener(this);
        binding.tvIntoPrivate.setOnClickListener(this);
        binding.tabVap.tabVideo.setOnClickListener(this);
        binding.tabVap.tabSong.setOnClickListener(this);
        binding.tabVap.tabAudio.setOnClickListener(this);
        binding.tabVap.tabPicture.setOnClickListener(this);
        binding.tvIntoPrivate.setEnabled(false);

        // Public files only; add mode leaves out folders, ads and the more buttons.
        Bundle bundle = new Bundle();
        bundle.putInt("privacyType", 0);
        bundle.putBoolean("addMode", true);
        Bundle audioBundle = new Bundle(bundle);
        audioBundle.putInt("audioType", 0);
        Bundle songBundle = new Bundle(bundle);
        songBundle.putInt("audioType", 1);
        fragments.clear();
        fragments.add(BaseFragment.newInstance(FrmDownloadListVideo.class, bundle));
        fragments.add(BaseFragment.newInstance(FrmDownloadListAudioSub.class, songBundle));
        fragments.add(BaseFragment.newInstance(FrmDownloadListAudioSub.class, audioBundle));
        fragments.add(BaseFragment.newInstance(FrmDownloadListPicture.class, bundle));

        // On a recreation the pager brings back the pages it had, tagged "f" + position; the list
        // takes those in place of the new instances, which would never be shown.
        for (int page = 0; savedInstanceState != null && page < fragments.size(); page++) {
            Fragment shown = getSupportFragmentManager().findFragmentByTag("f" + page);
            if (shown != null) fragments.set(page, (FrmDownloadList<?, ?, ?>) shown);
        }
        binding.viewPagerVap.setOffscreenPageLimit(fragments.size());
        binding.viewPagerVap.setAdapter(new AddVPAdapter(this));
        binding.viewPagerVap.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        binding.viewPagerVap.setCurrentItem(Math.max(0, Math.min(type == 2 ? 3 : type, fragments.size() - 1)), false);
    }

    private void selectTab(int index) {
        TextView[] tabs = {binding.tabVap.tabVideo, binding.tabVap.tabSong, binding.tabVap.tabAudio, binding.tabVap.tabPicture};
        int colorSelect = ContextCompat.getColor(this, R.color.color_000000);
        int colorUnselect = ContextCompat.getColor(this, R.color.color_9AA2AF);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? colorSelect : colorUnselect);
            tabs[i].setBackgroundResource(i == index ? R.drawable.shape_white_r6 : R.drawable.shape_e7e7e7_r6_bg);
        }
        // From onPageSelected the pager is already there: a jump now, inside the tab's smooth scroll, would let that
        // scroll run on past the page.
        if (binding.viewPagerVap.getCurrentItem() != index) {
            binding.viewPagerVap.setCurrentItem(index, false);
        }
        updateSelectButton(true);
    }

    /**
     * The pages call this whenever their items or their selection change; the counts are read
     * from the page shown.
     */
    public void updateSelectButton(boolean loading) {
        FrmDownloadList<?, ?, ?> list = getCurrentList();
        if (list.binding == null) {
            return;
        }
        int total = list.getSelectedCount();
        int selected = list.getSelection().size();
        binding.ivSelect.setEnabled(total > 0);
        if (selected == 0) {
            binding.ivSelect.setImageResource(total > 0 ? R.drawable.icon_favorites_select : R.drawable.icon_favorites_select_gray);
        } else if (selected == total) {
            binding.ivSelect.setImageResource(R.drawable.icon_favorites_unselect_all);
        } else {
            binding.ivSelect.setImageResource(R.drawable.icon_favorites_select_all);
        }
        binding.tvChoiceNum.setText(String.valueOf(selected));
        binding.tvIntoPrivate.setEnabled(selected > 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_back) {
            finish();
        } else if (id == R.id.iv_select) {
            getCurrentList().toggleSelectAll();
            updateSelectButton(true);
        } else if (id == R.id.tv_into_private) {
            // The page moves its selection into the private folder and drops each moved row.
            getCurrentList().toggleSelectedPrivacy();
            setResult(RESULT_OK);
            binding.tvIntoPrivate.setEnabled(false);
        } else if (id == R.id.tab_video) {
            binding.viewPagerVap.setCurrentItem(0);
        } else if (id == R.id.tab_song) {
            binding.viewPagerVap.setCurrentItem(1);
        } else if (id == R.id.tab_audio) {
            binding.viewPagerVap.setCurrentItem(2);
        } else if (id == R.id.tab_picture) {
            binding.viewPagerVap.setCurrentItem(3);
        }
    }

    private class AddVPAdapter extends FragmentStateAdapter {

        public AddVPAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }
}
