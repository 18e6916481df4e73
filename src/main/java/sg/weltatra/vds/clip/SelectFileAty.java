/*
 * Lets the user pick a source file for audio editing. Two FrmAudioSelectFile pages (modes 0 and 1)
 * sit in a pager under two tabs. The right title button switches to a system file mode that hides
 * the tabs and places a mode-2 FrmAudioSelectFile in a separate container. The text of titleR
 * doubles as the mode marker: it is empty only in system file mode, so the back button returns to
 * the tabs instead of leaving. openDownloadedFile copies a chosen download under a progress dialog
 * and opens AudioEditorAty with the duration the copy reports.
 */
package sg.weltatra.vds.clip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sg.weltatra.ffmpeg.RxFFmpegUtils;
import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.TabsPagerAdapter;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.clip.audio.AudioEditorAty;
import sg.weltatra.vds.clip.audio.FrmAudioSelectFile;
import sg.weltatra.vds.databinding.ActivityDraftSelectFileBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.dialog.ProgressDialogClip;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.YToast;

public class SelectFileAty extends BaseActivity<ActivityDraftSelectFileBinding> implements View.OnClickListener {
    /**
     * Index 0 is the list tab's page and index 1 the folder tab's page; onActivityResult casts
     * index 1 to FrmAudioSelectFile.
     */
    private List<Fragment> fragments;

    /**
     * Moves the pager with a smooth scroll, then swaps the two background drawables and gives the
     * selected tab dark text and the other grey text. Indexes other than 0 and 1 only move the
     * pager.
     */
    private void selectTab(int i) {
        binding.vpPager.setCurrentItem(i, true);
        switch (i) {
            case 0:
                binding.tabList.setBackgroundResource(R.drawable.shape_ffffff_r6_bg);
                binding.tabList.setTextColor(Color.rgb(24, 24, 24));
                binding.tabFolder.setBackgroundResource(R.drawable.shape_2f2f2f_r6_bg);
                binding.tabFolder.setTextColor(Color.rgb(162, 162, 162));
                break;
            case 1:
                binding.tabList.setBackgroundResource(R.drawable.shape_2f2f2f_r6_bg);
                binding.tabList.setTextColor(Color.rgb(162, 162, 162));
                binding.tabFolder.setBackgroundResource(R.drawable.shape_ffffff_r6_bg);
                binding.tabFolder.setTextColor(Color.rgb(24, 24, 24));
                break;
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(FrmAudioSelectFile.newInstance(0));
        fragments.add(FrmAudioSelectFile.newInstance(1));
        // The adapter must be attached before selectTab(0) moves the pager and styles the tabs.
        setupViewPager();
        selectTab(0);
    }

    private void setupViewPager() {
        binding.vpPager.setOffscreenPageLimit(2);
        TabsPagerAdapter myPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), null, fragments);
        binding.vpPager.setAdapter(myPagerAdapter);
        binding.vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // selectTab then sets the page this callback has just reported, which ViewPager
                // treats as no change, so the two calls do not loop.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Default mode: shows the tab pages and hides the system file panel.
     */
    private void showDefaultTitle() {
        binding.title.setText(LanguageUtil.getInstance().getString("070302"));
        binding.titleR.setText(LanguageUtil.getInstance().getString("080110"));
        binding.tabTitle.setVisibility(View.VISIBLE);
        binding.frmSysfile.setVisibility(View.GONE);
    }

    /**
     * System file mode: hides the tabs and shows the system file picker.
     */
    private void showSysFileMode() {
        binding.title.setText(LanguageUtil.getInstance().getString("080120"));
        // The empty right title is what the back handling in onClick reads as system file mode.
        binding.titleR.setText("");
        binding.tabTitle.setVisibility(View.GONE);
        binding.frmSysfile.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any picker added by an earlier switch, so repeated switches keep one
        // mode-2 fragment in the container.
        transaction.replace(R.id.frm_sysfile, FrmAudioSelectFile.newInstance(2));
        transaction.commit();
    }

    @Override
    public View getStatusBarView() {
        return binding.topView;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showDefaultTitle();
        binding.activityBack.setOnClickListener(this);
        binding.titleR.setOnClickListener(this);
        binding.tabList.setOnClickListener(this);
        binding.tabFolder.setOnClickListener(this);
        binding.tabList.setText(LanguageUtil.getInstance().getString("080125"));
        binding.tabFolder.setText(LanguageUtil.getInstance().getString("080126"));
        // Fragments are built after the tab labels and listeners are set; initFragments ends by
        // selecting the first tab.
        initFragments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 10086 reloads the downloads shown on the second page.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            FrmAudioSelectFile frmDlVideos = (FrmAudioSelectFile) fragments.get(1);
            frmDlVideos.reloadDownloads();
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.activity_back:
                // An empty right title means system file mode, so back returns to the tabs rather
                // than finishing the activity.
                if ("".equals(binding.titleR.getText().toString())) {
                    showDefaultTitle();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.tab_folder:
                selectTab(1);
                break;
            case R.id.tab_list:
                selectTab(0);
                break;
            case R.id.title_r:
                // The analytics event is reported before the mode switch.
                DataCollectionTool.reportSimpleEvent("home_more_Otherfiles");
                showSysFileMode();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the banner ad each time the screen returns to the foreground.
        loadAd("tabsbannerad_ac");
    }

    @Override
    public ActivityDraftSelectFileBinding createBinding(LayoutInflater inflater) {
        return ActivityDraftSelectFileBinding.inflate(inflater);
    }

    /**
     * Picks the file path by download type: type 4 uses getFilepath and every other type uses
     * getPlayFile. A null path or a missing file only shows a toast. Otherwise the copying dialog
     * opens with its listener, and startCopy then begins the copy from the chosen path.
     */
    public void openDownloadedFile(DownloadTask item) {
        String path;
        if (item.getType() == 4) {
            path = item.getFilepath();
        } else {
            path = item.getPlayFile();
        }
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                //直接编辑
                ProgressDialogClip.showCopying(SelectFileAty.this, LanguageUtil.getInstance().getString("050137"), LanguageUtil.getInstance().getString("050154"), new ProgressDialogClip.ProgressClipListener() {
                    @Override
                    public void onComplete(int duration) {
                        // The duration reported when the copy completes is passed on to the
                        // editor.
                        AudioEditorAty.start(SelectFileAty.this, duration);
                    }

                    @Override
                    public void onClose() {
                        RxFFmpegUtils.exitFFmpeg();
                    }
                });
                ProgressDialogClip.startCopy(item, path, true);
            } else {
                YToast.showMessage("File does not exist");
            }
        } else {
            YToast.showMessage("File does not exist");
        }
    }
}
