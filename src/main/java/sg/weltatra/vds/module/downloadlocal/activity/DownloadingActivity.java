/*
 * Shows the download-task pages in a ViewPager2 and runs a shared toolbar (back, select, delete,
 * selected count) above them. There are two pages, web and cloud, when VipConstant's channel check
 * or Constant.shouldSkipCheck passes; otherwise only the web page is shown and the tab group is
 * hidden. Every toolbar action is forwarded to the page at the pager's current position through
 * the BaseDownFragment methods. Edit mode lives in that page: the activity reads it back and
 * mirrors it on the toolbar. While editing, the activity locks both tab buttons and swiping.
 */
package sg.weltatra.vds.module.downloadlocal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.base.BaseDownFragment;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.databinding.ActivityDownloadingBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.dialog.DeleteDialog;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadingCloud;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadingWeb;
import sg.weltatra.vds.vip.VipConstant;

/**
 * 下载页面
 */
public class DownloadingActivity extends BaseActivity<ActivityDownloadingBinding> implements View.OnClickListener {
    /**
     * Read from the "type" intent extra (default 0) and passed on to the web page's arguments
     * under the same key.
     */
    private int downloadType;
    /**
     * When true, the pager starts on position 1, the cloud page.
     */
    private boolean openCloud;

    /**
     * List index equals pager position, because the adapter serves these exact instances; every
     * getCurrentItem lookup in this class indexes it.
     */
    private final List<BaseDownFragment<?>> fragments = new ArrayList<>();

    /**
     * Finger position saved at ACTION_DOWN and compared on each ACTION_MOVE to tell a vertical
     * drag from a horizontal one.
     */
    private float touchStartX, touchStartY;
    /**
     * False only between enterEditMode and exitEditMode; while false, dispatchTouchEvent keeps
     * swiping off for the whole gesture.
     */
    private boolean editEnabled = true;

    /**
     * Locks or unlocks both ways of changing page, by swipe and by tab tap, so the page in edit
     * mode stays the current one.
     */
    private void setTabsEnabled(boolean enabled) {
        editEnabled = enabled;
        binding.viewPager.setUserInputEnabled(enabled);
        binding.normalDown.setEnabled(enabled);
        binding.cloudDown.setEnabled(enabled);
    }

    /**
     * Styles tab 0 or tab 1 as selected and moves the pager there without animation. It runs from
     * onPageSelected, where the pager is already on that index, so ViewPager2 treats the call as a
     * no-op and no second selection event is fired.
     */
    private void selectTab(int index) {
        int colorSelect = ContextCompat.getColor(this, R.color.color_000000);
        int colorUnselect = ContextCompat.getColor(this, R.color.color_9AA2AF);
        if (index == 0) {
            binding.normalDown.setTextColor(colorSelect);
            binding.cloudDown.setTextColor(colorUnselect);
            binding.normalDown.setBackgroundResource(R.drawable.shape_white_r6);
            binding.cloudDown.setBackgroundResource(R.drawable.shape_e7e7e7_r6_bg);
        } else {
            binding.normalDown.setTextColor(colorUnselect);
            binding.cloudDown.setTextColor(colorSelect);
            binding.normalDown.setBackgroundResource(R.drawable.shape_e7e7e7_r6_bg);
            binding.cloudDown.setBackgroundResource(R.drawable.shape_white_r6);
        }

        binding.viewPager.setCurrentItem(index, false);
        // Refreshes the toolbar from the counts of the page that is now showing.
        updateSelectionState();
    }

    /**
     * Only runs after the DeleteDialog in onClick reports a confirmation, and acts on the current
     * page only.
     */
    private void deleteSelectedTasks() {
        BaseDownFragment<?> fragment = fragments.get(binding.viewPager.getCurrentItem());
        fragment.deleteSelectedTasks();
    }

    /**
     * Resets the count to "0" and greys out delete until updateSelectionState sees a selection.
     * The tabs are locked before the page itself enters edit mode.
     */
    private void enterEditMode() {
        binding.activityBack.setImageResource(R.drawable.icon_activity_close);
        binding.tvTitle.setText(LanguageUtil.getInstance().getString("050138"));
        binding.tvSelectCount.setVisibility(View.VISIBLE);
        binding.tvSelectCount.setText("0");
        binding.ivDelete.setVisibility(View.VISIBLE);
        binding.ivDelete.setImageResource(R.drawable.icon_delete_gray);
        binding.ivDelete.setEnabled(false);
        setTabsEnabled(false);
        BaseDownFragment<?> fragment = fragments.get(binding.viewPager.getCurrentItem());
        fragment.enterEditMode();
    }

    /**
     * refresh is true when coming from updateSelectionState, where the page has already left edit
     * mode. Only the back button passes false, which also calls the page's exitEditMode.
     */
    private void exitEditMode(boolean refresh) {
        binding.ivDelete.setVisibility(View.GONE);
        binding.activityBack.setImageResource(R.drawable.icon_activity_back);
        binding.tvTitle.setText(LanguageUtil.getInstance().getString("050500"));
        binding.tvSelectCount.setVisibility(View.GONE);
        // Puts back the plain select icon, replacing any select-all or unselect-all icon left over
        // from edit mode.
        binding.ivSelect.setImageResource(R.drawable.icon_favorites_select);
        setTabsEnabled(true);
        if (!refresh) {
            BaseDownFragment<?> fragment = fragments.get(binding.viewPager.getCurrentItem());
            fragment.exitEditMode();
        }
    }

    /**
     * Edit mode is whatever the current page reports through isEditMode.
     */
    private boolean isEditMode() {
        BaseDownFragment<?> fragment = fragments.get(binding.viewPager.getCurrentItem());
        return fragment.isEditMode();
    }

    /**
     * The page decides whether this selects all items or clears them; the toolbar catches up when
     * updateSelectionState runs again.
     */
    private void selectAllItems() {
        BaseDownFragment<?> fragment = fragments.get(binding.viewPager.getCurrentItem());
        fragment.toggleSelectAll();
    }

    /**
     * The toolbar is reset first if the page is not in edit mode. Icons are then picked from the
     * page counts: total from getTotalCount, selected from getSelectedCount.
     */
    public void updateSelectionState() {
        // Passes true so the page's own exitEditMode is not called a second time.
        if (!isEditMode()) {
            exitEditMode(true);
        }
        BaseDownFragment<?> fragment = fragments.get(binding.viewPager.getCurrentItem());
        int totalCount = fragment.getTotalCount();
        // With an empty page, select is disabled and the count is blanked; delete is left as it
        // was.
        if (totalCount == 0) {
            binding.ivSelect.setEnabled(false);
            binding.ivSelect.setImageResource(R.drawable.icon_favorites_select_gray);
            binding.tvSelectCount.setText("");
        } else {
            binding.ivSelect.setEnabled(true);
            int selectedCount = fragment.getSelectedCount();
            binding.tvSelectCount.setText(String.valueOf(selectedCount));
            // Worked cases with 3 tasks: 3 selected gives the unselect-all icon with delete
            // enabled, 0 gives the plain icon with delete disabled, and 1 or 2 give the select-all
            // icon with delete enabled.
            if (selectedCount == totalCount) {
                binding.ivSelect.setImageResource(R.drawable.icon_favorites_unselect_all);
                binding.ivDelete.setImageResource(R.drawable.icon_favorites_delete);
                binding.ivDelete.setEnabled(true);
            } else if (selectedCount == 0) {
                binding.ivSelect.setImageResource(R.drawable.icon_favorites_select);
                binding.ivDelete.setImageResource(R.drawable.icon_delete_gray);
                binding.ivDelete.setEnabled(false);
            } else {
                binding.ivSelect.setImageResource(R.drawable.icon_favorites_select_all);
                binding.ivDelete.setImageResource(R.drawable.icon_favorites_delete);
                binding.ivDelete.setEnabled(true);
            }
        }
    }

    /**
     * Runs before any child view sees the touch. Example: DOWN at (100,200) then MOVE to (110,260)
     * gives dx 10 < dy 60, so swiping is turned off until ACTION_UP, even if later moves are
     * horizontal.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 编辑模式或纵向滑动时禁止ViewPager2左右切换
        if (!editEnabled) {
            // In edit mode, swiping is forced off on every event, whatever the gesture.
            binding.viewPager.setUserInputEnabled(false);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartX = ev.getX();
                    touchStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float dx = Math.abs(ev.getX() - touchStartX);
                    float dy = Math.abs(ev.getY() - touchStartY);
                    if (dx < dy) {
                        binding.viewPager.setUserInputEnabled(false);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    touchStartX = 0;
                    touchStartY = 0;
                    // Swipe is turned back on only here, and only outside edit mode.
                    binding.viewPager.setUserInputEnabled(true);
                    break;
            }
        }
        // The event is passed on in every case; this method only changes whether the pager can
        // swipe.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        //状态栏
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.color_f4f4f4);
        immersionBar.init();

        binding.tvTitle.setText(LanguageUtil.getInstance().getString("050500"));
        binding.normalDown.setText(LanguageUtil.getInstance().getString("wp10031"));
        binding.cloudDown.setText(LanguageUtil.getInstance().getString("wp10032"));


        binding.normalDown.setOnClickListener(this);
        binding.cloudDown.setOnClickListener(this);
        binding.activityBack.setOnClickListener(this);
        binding.ivSelect.setOnClickListener(this);
        binding.ivDelete.setOnClickListener(this);

        // Reported once per initView call.
        DataCollectionTool.reportEvent("home_mydownload_downloading");

        Intent i = getIntent();
        downloadType = i.getIntExtra("type", 0);
        openCloud = i.getBooleanExtra("isCloud", false);


        // Cleared so that only this run's pages are in the list.
        fragments.clear();
        Bundle bundle = new Bundle();
        bundle.putInt("type", downloadType);
        // The cloud page gets no arguments; only the web page receives the type bundle.
        if (VipConstant.getInstance().isChannelVipEnabled() || Constant.shouldSkipCheck()) {
            binding.downGroup.setVisibility(View.VISIBLE);
            fragments.add(BaseFragment.newInstance(FrmDownloadingWeb.class, bundle));
            fragments.add(BaseFragment.newInstance(FrmDownloadingCloud.class, null));
        } else {
            binding.downGroup.setVisibility(View.GONE);
            fragments.add(BaseFragment.newInstance(FrmDownloadingWeb.class, bundle));
        }

        // On a recreation the pager brings back the pages it had, tagged "f" + position; the list
        // takes those in place of the new instances, which would never be shown.
        for (int page = 0; savedInstanceState != null && page < fragments.size(); page++) {
            Fragment shown = getSupportFragmentManager().findFragmentByTag("f" + page);
            if (shown != null) fragments.set(page, (BaseDownFragment<?>) shown);
        }
        // Limit equals page count, so no page is dropped while off screen.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(new DownVPAdapter(this));
        // Any change of page, by swipe, tab tap or setCurrentItem, restyles the tabs through
        // selectTab.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The plain setCurrentItem call animates the move to the cloud page.
        binding.viewPager.setCurrentItem(openCloud ? 1 : 0);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_back) {
            if (isEditMode()) {
                exitEditMode(false);
            } else {
                finish();
            }
        } else if (id == R.id.iv_select) {
            if (isEditMode()) {
                selectAllItems();
            } else {
                enterEditMode();
            }
        } else if (id == R.id.iv_delete) {
            // The dialog's callback receives true when the user confirms; any other answer leaves
            // the tasks alone.
            DeleteDialog deleteDialog = new DeleteDialog(this, b -> {
                if (b) {
                    deleteSelectedTasks();
                }
            });
            deleteDialog.show();
        } else if (id == R.id.normal_down) {
            // The tab taps only move the pager; restyling and the toolbar refresh follow from
            // onPageSelected.
            binding.viewPager.setCurrentItem(0);
        } else if (id == R.id.cloud_down) {
            binding.viewPager.setCurrentItem(1);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public ActivityDownloadingBinding createBinding(LayoutInflater inflater) {
        return ActivityDownloadingBinding.inflate(inflater);
    }

    /**
     * Hands back the instances held in fragments instead of creating new ones, so the list and the
     * pager refer to the same page objects.
     */
    private class DownVPAdapter extends FragmentStateAdapter {

        public DownVPAdapter(@NonNull FragmentActivity fragmentActivity) {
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
