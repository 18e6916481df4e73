/*
 * Hosts three pager tabs for downloaded audio: songs (page 0), playlists (page 1) and audio (page
 * 2). Edit mode, selection, sorting and item queries are forwarded to the fragment on the current
 * page, which getCurrentList finds through the CustomFrmStateAdapter registry. Each forwarding
 * call does nothing, or returns a default, before loadData has built the adapter. The class also
 * listens to AudioPlayer to keep the play-all icon, the play-mode icon and the sleep-timer
 * countdown current. In the player, playlist id -2 stands for the songs tab list and -3 for the
 * audio tab list. Tab labels show database counts, capped at "999+".
 */
package sg.weltatra.vds.module.downloadlocal.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.CustomFrmStateAdapter;
import sg.weltatra.vds.base.BaseAdapter;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.databinding.FragmentDownloadAudioBinding;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.dialog.AudioTimeOffDialog;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.activity.DownloadActivity;
import sg.weltatra.vds.module.downloadlocal.dialog.BottomDialogSort;
import sg.weltatra.vds.module.downloadlocal.sift.SiftParam;
import sg.weltatra.vds.module.downloadlocal.sift.SiftUtils;
import sg.weltatra.vds.player.IPlayerListener;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.player.audio.AudioPlayer;
import sg.weltatra.vds.utils.AudioTimeManager;
import sg.weltatra.vds.utils.IConstantCallBack;

/**
 * Điều phối UI chung cho NhomDownload audio.
 * Delegate edit mode sang current-visible sub-fragment qua FrmDownloadList interface.
 */
public class FrmDownloadListAudio<AD extends BaseAdapter<?>>
        extends FrmDownloadListTask<AD, FragmentDownloadAudioBinding> implements View.OnClickListener, IPlayerListener {
    /**
     * initTabs overwrites these defaults with localized strings. The array length of 3 sets the
     * pager's page count through getItemCount.
     */
    private final String[] tabTitles = new String[]{"Songs", "PlayList", "Audio"};

    @Override
    public boolean isAllSelected() {
        // Reports false when no page fragment is reachable yet.
        FrmDownloadList cur = getCurrentList();
        return cur != null && cur.isAllSelected();
    }

    @Override
    public void toggleSelectedPrivacy() {
        FrmDownloadList cur = getCurrentList();
        if (cur != null) cur.toggleSelectedPrivacy();
    }

    @Override
    public void onPlayStateChanged(boolean playing, boolean local, int playlistId) {
        // The stop icon shows only while playing and while the player's playlist belongs to the
        // visible tab: page 0 with -2, or page 2 with -3. The && pairs bind before the ||. For
        // example, on page 2 while list -2 plays, the play-all icon is shown.
        if (binding.viewPagerList.getCurrentItem() == 0 && playlistId == -2 || binding.viewPagerList.getCurrentItem() == 2 && playlistId == -3) {
            binding.audioIvPlay.setImageResource(playing ? R.drawable.download_icon_stopall : R.drawable.icon_audio_playall);
        } else {
            binding.audioIvPlay.setImageResource(R.drawable.icon_audio_playall);
        }
    }

    @Override
    public void toggleSelectAll() {
        FrmDownloadList cur = getCurrentList();
        if (cur != null) cur.toggleSelectAll();
    }

    @Override
    public void onItemsLoaded(List<DownloadTask> data) {
        FrmDownloadList cur = getCurrentList();
        if (cur != null) cur.onItemsLoaded(data);
    }

    @Override
    public void startSortMode() {
        FrmDownloadList cur = getCurrentList();
        if (cur != null) cur.startSortMode();
    }

    /**
     * These getters return views inside the viewDownloading include, used to show the download in
     * progress.
     */
    @Override
    public ProgressBar getProgressBar() {
        return binding.viewDownloading.downloadingProgress;
    }

    @Override
    public TextView getNameView() {
        return binding.viewDownloading.downloadingItemTv;
    }

    @Override
    public TextView getCountView() {
        return binding.viewDownloading.downloadingSize;
    }

    @Override
    public TextView getSpeedView() {
        return binding.viewDownloading.downloadingStatus;
    }

    @Override
    public TextView getVipSpeedView() {
        return binding.viewDownloading.downloadingStatusVip;
    }

    @Override
    public View getContainerView() {
        return binding.viewDownloading.getRoot();
    }

    @Override
    public void loadData() {
        // super.loadData runs before the arguments are read, and privacyType must be set before
        // initTabs uses it for counts and sub-fragment bundles.
        super.loadData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            privacyType = bundle.getInt("privacyType", 0);
        }
        // Paired with removeListener in onDestroy.
        AudioPlayer.getInstance().removeListener(this);
        AudioPlayer.getInstance().addListener(this);
        // Set to 2, the same task type that refreshListItem accepts.
        downloadType = 2;
        // Tab click
        binding.tabSong.setOnClickListener(this);
        binding.tabPlayList.setOnClickListener(this);
        binding.tabAudio.setOnClickListener(this);

        // Nút toolbar — playAll, playMode, sort, timer
        binding.audioTvPlay.setOnClickListener(this);
        binding.audioPlayStatusCycle.setOnClickListener(this);
        binding.audioPlayTime.setOnClickListener(this);
        binding.audioPlaySort.setOnClickListener(this);
        // Runs last so that the listeners above and privacyType are ready when the pager and its
        // first page are created.
        initTabs();
    }

    @Override
    public FragmentDownloadAudioBinding createBinding(LayoutInflater inflater, ViewGroup viewGroup, boolean bool) {
        return FragmentDownloadAudioBinding.inflate(inflater);
    }

    @Override
    public void onTaskChanged2(DownloadTask task) {
        FrmDownloadList cur = getCurrentList();
        if (cur != null) cur.onTaskUpdated();
    }

    @Override
    public void refreshListItem(DownloadTask task) {
        // Only type 2 tasks are handled. audioType 1 goes to page 0 and any other value goes to
        // page 2, the same mapping that createFragment puts into each sub-fragment's audioType
        // argument.
        if (task.getType() != 2) {
            return;
        }
        CustomFrmStateAdapter adapter = (CustomFrmStateAdapter) binding.viewPagerList.getAdapter();
        if (adapter == null) {
            return;
        }
        try {
            FrmDownloadListAudioSub f;
            if (task.getAudioType() == 1) {
                f = (FrmDownloadListAudioSub) adapter.getFragment(0);
            } else {
                f = (FrmDownloadListAudioSub) adapter.getFragment(2);
            }
            // If that page's fragment exists, it handles the change itself. Otherwise only the tab
            // label is refreshed below.
            if (f != null) {
                f.onTaskChanged(task);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the page fragment is not created yet or the cast throws. A count of -1
        // makes updateTabCount re-query the database. For example, a task with audioType 0
        // recounts page 2.
        updateTabCount(task.getAudioType()==1?0:2, -1);
    }

    @Override
    public ImageView getIconView() {
        return binding.viewDownloading.downloadingItemIcon;
    }

    @Override
    public ImageView getStatusIconView() {
        return binding.viewDownloading.ivDownloadingState;
    }

    @Override
    public void onPlayerStart() {
        // A new track clears the countdown text and restores the plain timer icon.
        // onPositionChanged shows them again.
        binding.tvTimeDown.setText("");
        binding.tvTimeDown.setVisibility(View.GONE);
        binding.audioPlayTime.setImageResource(R.drawable.audio_play_time);
    }


    @Override
    public List<DownloadTask> getSelection() {
        // Returns an empty list, never null, when no page fragment is reachable.
        FrmDownloadList cur = getCurrentList();
        if (cur != null) {
            return cur.getSelection();
        }
        return new ArrayList<>();
    }

    @Override
    public void deleteSelectedItems(boolean ignored) {
        FrmDownloadList cur = getCurrentList();
        if (cur != null) cur.deleteSelectedItems(ignored);
    }

    @Override
    public void startEditing() {
        FrmDownloadList cur = getCurrentList();
        if (cur != null) cur.startEditing();
        // Hides the play-all bar and locks swiping so that selection stays on one tab. stopEditing
        // undoes both.
        binding.clPlayAll.setVisibility(View.GONE);
        binding.viewPagerList.setUserInputEnabled(false);
    }

    @Override
    public void stopEditing() {
        FrmDownloadList cur = getCurrentList();
        if (cur != null) cur.stopEditing();
        binding.clPlayAll.setVisibility(View.VISIBLE);
        binding.viewPagerList.setUserInputEnabled(true);
    }

    @Override
    public void endSortMode() {
        FrmDownloadList cur = getCurrentList();
        if (cur != null) cur.endSortMode();
    }

    @Override
    public int getSelectedCount() {
        FrmDownloadList cur = getCurrentList();
        return cur != null ? cur.getSelectedCount() : 0;
    }

    @Override
    public void onListRefresh2() {
    }

    @Override
    public String getAdPlacement() {
        // This host returns no ad placement of its own.
        return null;
    }

    // ── Getter phục vụ delegate toolbar Activity ─────────────────────────────

    /**
     * Trả về true khi viewpager đang ở tab 1 = PlayList
     */
    public boolean isPlayListPage() {
        return binding.viewPagerList.getCurrentItem() == 1;
    }

    // ── Select/clear helper ───────────────────────────────────────────────────

    /**
     * Trả về FrmDownloadList của sub-fragment đang visible.
     */
    private FrmDownloadList getCurrentList() {
        // Returns null before initTabs sets the adapter, and returns the registered fragment for
        // the current index otherwise. That fragment may itself be null if the page has not been
        // created. The raw cast assumes each page fragment extends FrmDownloadList.
        CustomFrmStateAdapter adapter = (CustomFrmStateAdapter) binding.viewPagerList.getAdapter();
        if (adapter == null) return null;
        return (FrmDownloadList) adapter.getFragment(binding.viewPagerList.getCurrentItem());
    }
    // ── Tab logic ────────────────────────────────────────────────────────────

    private TextView getTabTextView(int position) {
        // Any position outside 0 to 2 falls back to the audio tab view.
        switch (position) {
            case 0:
                return binding.tabSong;
            case 1:
                return binding.tabPlayList;
            case 2:
                return binding.tabAudio;
        }
        return binding.tabAudio;
    }

    private void initTabs() {
        tabTitles[0] = LanguageUtil.getInstance().getString("gq10001");
        tabTitles[1] = LanguageUtil.getInstance().getString("gq10002");
        tabTitles[2] = LanguageUtil.getInstance().getString("gq10003");
        // The counts are read once here to set the initial labels. updateTabCount refreshes them
        // later.
        int taskCountMusic = DbHelperDownLoadTask.getInstance().countMusicTasks(privacyType);
        int playListCount = DbHelperDownLoadTask.getInstance().countPlayLists();
        int taskCountAudio = DbHelperDownLoadTask.getInstance().countVideoTasks(privacyType);
        // A zero count shows the title alone. Otherwise the label is the title, a space and the
        // count, with counts above 999 shown as "999+". For example, 1200 songs gives the songs
        // title followed by " 999+".
        binding.tabSong.setText(taskCountMusic == 0 ? tabTitles[0] : String.format(tabTitles[0] + " %s", taskCountMusic > 999 ? "999+" : taskCountMusic));
        binding.tabPlayList.setText(playListCount == 0 ? tabTitles[1] : String.format(tabTitles[1] + " %s", playListCount > 999 ? "999+" : playListCount));
        binding.tabAudio.setText(taskCountAudio == 0 ? tabTitles[2] : String.format(tabTitles[2] + " %s", taskCountAudio > 999 ? "999+" : taskCountAudio));
        // Page 1 builds the playlist fragment. Pages 0 and 2 build sub-fragments with audioType 1
        // and 0 respectively, plus privacyType. addFragment registers each instance so that
        // getFragment and getCurrentList can find it.
        CustomFrmStateAdapter customTabAdapter = new CustomFrmStateAdapter(getActivity()) {
            @NotNull
            @Override
            public Fragment createFragment(int position) {
                BaseFragment<?> fragment;
                switch (position) {
                    case 1: {
                        fragment = BaseFragment.newInstance(FrmDownloadListAudioPlayList.class, null);
                        break;
                    }
                    default: {
                        Bundle bundle = new Bundle();
                        bundle.putInt("audioType", position == 0 ? 1 : 0);
                        bundle.putInt("privacyType", privacyType);
                        fragment = BaseFragment.newInstance(FrmDownloadListAudioSub.class, bundle);
                        break;
                    }
                }
                addFragment(position, fragment);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return tabTitles.length;
            }
        };
        binding.viewPagerList.setAdapter(customTabAdapter);
        // Swipes reach selectTab through this callback, and tab clicks call selectTab directly.
        binding.viewPagerList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectTab(position);
            }
        });
    }

    /**
     * position -1 means the current page, and count -1 means the count is re-queried from the
     * database. Any page outside 0 to 2 returns early in that case.
     */
    public void updateTabCount(int position, int count) {
        int p = position;
        if (position == -1) {
            p = binding.viewPagerList.getCurrentItem();
        }
        if (count == -1) {
            switch (p) {
                case 0:
                    count = DbHelperDownLoadTask.getInstance().countMusicTasks(privacyType);
                    break;
                case 1:
                    count = DbHelperDownLoadTask.getInstance().countPlayLists();
                    break;
                case 2:
                    count = DbHelperDownLoadTask.getInstance().countVideoTasks(privacyType);
                    break;
                default:
                    return;
            }
        }
        // A zero count resets the label to the bare title. The play-all group is hidden only when
        // the call targets the current page through -1.
        if (count == 0) {
            getTabTextView(p).setText(tabTitles[p]);
            if (position == -1) binding.groupPlayAll.setVisibility(View.GONE);
        } else {
            String countString = count+"";
            if (count > 999) {
                countString = "999+";
            }
            getTabTextView(p).setText(String.format(tabTitles[p] + " %s", countString));
            // The play-all group and its label change only for the current page. For example,
            // updateTabCount(2, -1) while on page 0 relabels the audio tab but leaves the group
            // alone.
            if (position == -1 || position == binding.viewPagerList.getCurrentItem()) {
                binding.groupPlayAll.setVisibility(View.VISIBLE);
                binding.tvTimeDown.setVisibility(View.GONE);
                String finalCountString = countString;
                // The label text is posted to the view's queue rather than set now. The copy is
                // made because the inner class can only capture a value that is effectively final.
                binding.audioTvPlay.post(new Runnable() {
                    @Override
                    public void run() {
                        String str = LanguageUtil.getInstance().getString("050301");
                        binding.audioTvPlay.setText(String.format(str + " (%s)", finalCountString));
                    }
                });
            }
        }
        // the play-all group is never shown on the playlist tab
        if (binding.viewPagerList.getCurrentItem() == 1) {
            binding.groupPlayAll.setVisibility(View.GONE);
        }
    }

    /**
     * Guards against being called while binding is null, before the view exists.
     */
    public void setPagerInputEnabled(boolean enabled) {
        if (binding != null) {
            binding.viewPagerList.setUserInputEnabled(enabled);
        }
    }

    /**
     * This and the two item queries fall back to the base defaults, -1 and empty lists, when no
     * page fragment is reachable.
     */
    @Override
    public int getSortMode() {
        FrmDownloadList fragment = getCurrentList();
        if (fragment != null) {
            return fragment.getSortMode();
        }
        return super.getSortMode();
    }

    @Override
    public List<DownloadTask> getItems() {
        FrmDownloadList fragment = getCurrentList();
        if (fragment != null) {
            return fragment.getItems();
        }
        return super.getItems();
    }

    @Override
    public List<DownloadTask> getFilteredItems() {
        FrmDownloadList fragment = getCurrentList();
        if (fragment != null) {
            return fragment.getFilteredItems();
        }
        return super.getFilteredItems();
    }

    /**
     * Returns early while detached. Otherwise it resets all three tab colours to black and
     * highlights the chosen tab. The songs and audio tabs refresh the play icon from the player
     * and fetch their filter parameters with keys 9 and 2. The playlist tab hides the play-all
     * group and has no filter.
     */
    private void selectTab(int position) {
        FragmentActivity context = getActivity();
        if (context == null) {
            return;
        }
        binding.viewPagerList.setCurrentItem(position, false);
        binding.tabSong.setTextColor(Color.BLACK);
        binding.tabPlayList.setTextColor(Color.BLACK);
        binding.tabAudio.setTextColor(Color.BLACK);
        int checkedColor;
        checkedColor = ContextCompat.getColor(context, R.color.color_f14649);
        SiftParam siftParam = null;
        switch (position) {
            case 0:
                binding.tabSong.setTextColor(checkedColor);
                onPlayStateChanged(AudioPlayer.getInstance().isPlaying(), false, PlayerManager.playlistId);
                siftParam = SiftUtils.getInstance().getParam(9, privacyType);
                break;
            case 1:
                binding.tabPlayList.setTextColor(checkedColor);
                binding.groupPlayAll.setVisibility(View.GONE);
                break;
            case 2:
                binding.tabAudio.setTextColor(checkedColor);
                onPlayStateChanged(AudioPlayer.getInstance().isPlaying(), false, PlayerManager.playlistId);
                siftParam = SiftUtils.getInstance().getParam(2, privacyType);
                break;
        }
        // The unchecked cast requires the host to be DownloadActivity, because any other host
        // throws here. Edit actions are shown only on the playlist tab, and the filter indicator
        // is active only when the tab's parameters have a condition.
        DownloadActivity a = (DownloadActivity) context;
        a.setEditActionsVisible(position == 1);
        a.setSiftActive(siftParam != null && siftParam.hasCondition());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_song:
                selectTab(0);
                break;
            case R.id.tab_play_list:
                selectTab(1);
                break;
            case R.id.tab_audio:
                selectTab(2);
                break;
            case R.id.audio_play_sort:
                // The sort choice is forwarded to whichever page is current when the dialog calls
                // back.
                BottomDialogSort.showSortDialog(getActivity(), new IConstantCallBack() {
                    @Override
                    public void onView(View v) {
                        FrmDownloadList cur = getCurrentList();
                        if (cur != null) cur.onSortClick(v);
                    }
                });
                break;
            case R.id.audio_tv_play:
                // If the player is already playing this tab's own list, the button pauses it.
                // Otherwise it loads the current page's items from index 0, using id -2 on page 0
                // and -3 on any other page. For example, on page 2 while list -2 plays, the audio
                // tab's list starts.
                if (AudioPlayer.getInstance().isPlaying() && (binding.viewPagerList.getCurrentItem() == 0 && PlayerManager.playlistId == -2 || binding.viewPagerList.getCurrentItem() == 2 && PlayerManager.playlistId == -3)) {
                    AudioPlayer.getInstance().pause();
                } else {
                    FrmDownloadList cur = getCurrentList();
                    if (cur != null)
                        AudioPlayer.getInstance().loadPlaylist(cur.getItems(), 0, binding.viewPagerList.getCurrentItem() == 0 ? -2 : -3);
                }

                break;
            case R.id.audio_play_status_cycle:
                AudioPlayer.getInstance().cyclePlayMode();
                break;
            case R.id.audio_play_time:
                AudioTimeOffDialog.openDialog(getActivity());
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the removal and re-registration in loadData so that the singleton player
        // keeps no reference once the fragment is gone.
        AudioPlayer.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        AudioPlayer.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The play mode may have changed while the fragment was paused, so the icon is read again.
        // The current page also receives onResume, because it is not resumed through this host
        // otherwise.
        updatePlayModeIcon(AudioPlayer.getInstance().getPlayMode());
        FrmDownloadList cur = getCurrentList();
        if (cur != null) cur.onResume();
    }

    private void updatePlayModeIcon(int mode) {
        // Only modes 1, 2 and 3 have icons. Any other value leaves the current icon unchanged.
        switch (mode) {
            case 2:
                binding.audioPlayStatusCycle.setImageResource(R.drawable.audio_play_status_cycle);
                break;
            case 1:
                binding.audioPlayStatusCycle.setImageResource(R.drawable.audio_play_status_single);
                break;
            case 3:
                binding.audioPlayStatusCycle.setImageResource(R.drawable.audio_play_status_random);
                break;
        }
    }

    @Override
    public void onPositionChanged(long total, long time, long position) {
        // When all three values are zero, nothing changes. Otherwise the text is built as
        // "total:time:position": a zero in either of the first two parts becomes "00", each
        // nonzero part goes through padTwoDigits, and the last part is always padded. The timer
        // icon also switches to its active variant.
        if (total != 0 || time != 0 || position != 0) {
            String str = "";
            if (total != 0) {
                str = AudioTimeManager.padTwoDigits(total) + ":";
            } else {
                str += "00:";
            }
            if (time != 0) {
                str += AudioTimeManager.padTwoDigits(time) + ":";
            } else {
                str += "00:";
            }
            str += AudioTimeManager.padTwoDigits(position);
            binding.tvTimeDown.setText(str);
            binding.tvTimeDown.setVisibility(View.VISIBLE);
            binding.audioPlayTime.setImageResource(R.drawable.audio_play_time_1);
        }

    }

    @Override
    public void onPlayModeChanged(int type) {
        // Keeps the play-mode icon in step when the mode changes from elsewhere, for example
        // through cyclePlayMode in onClick.
        updatePlayModeIcon(type);
    }
}
