/*
 * Shows the songs of one stored playlist and lets the user play them, sort them, pick several of
 * them and act on the whole selection or on one song. initView reads the playlist id, name and
 * icon from the intent, registers with the shared AudioPlayer and starts loadPlaylist, which
 * queries the database through Rx2Util and fills the ListAudioAdapter. The adapter and the binding
 * are the state shared by every handler, and the player callbacks redraw the play, mode and
 * countdown views. Select mode is entered through toggleSelectAll and left through exitSelectMode,
 * which also writes a changed song order back to the database.
 */
package sg.weltatra.vds.module.downloadlocal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.ads.ListAdHelper;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.PlayListData;
import sg.weltatra.vds.bean.event.ConstantEvent;
import sg.weltatra.vds.databinding.ActivityPlayListDetailsBinding;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.dialog.AudioTimeOffDialog;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.encrypt.AESListener;
import sg.weltatra.vds.encrypt.PrivacyFile;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.adapter.ListAudioAdapter;
import sg.weltatra.vds.module.downloadlocal.dialog.BottomDialogMoreDownLoadTask;
import sg.weltatra.vds.module.downloadlocal.dialog.BottomDialogMorePlayListDetails;
import sg.weltatra.vds.module.downloadlocal.dialog.BottomDialogSort;
import sg.weltatra.vds.module.downloadlocal.dialog.DialogPlayListCreate;
import sg.weltatra.vds.module.downloadlocal.sort.SortUtils;
import sg.weltatra.vds.player.IPlayerListener;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.player.audio.AudioPlayer;
import sg.weltatra.vds.utils.AudioTimeManager;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.YLog;

/**
 * Acts as the click handler for its own header and footer views and as a player listener from
 * initView until onDestroy.
 */
public class PlaylistDetailsActivity extends BaseActivity<ActivityPlayListDetailsBinding> implements android.view.View.OnClickListener, IPlayerListener {

    /**
     * Read from the "id" extra, or -1 when the extra is missing. It is compared with
     * PlayerManager.playlistId to tell whether the player is running this playlist.
     */
    private int playlistId;
    private String playlistName;
    private String playlistIcon;
    private DialogPlayListCreate createDialog;

    /**
     * Holds the latest database load so it can be disposed before a reload and in onDestroy.
     */
    private Disposable loadDisposable;

    private ListAdHelper<ListAudioAdapter> adHelper;

    @Override
    public ActivityPlayListDetailsBinding createBinding(LayoutInflater inflater) {
        return ActivityPlayListDetailsBinding.inflate(inflater);
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying, boolean fromUser, int playlistId) {
        // The stop icon appears only while the player is playing this playlist's id. Playback of
        // any other playlist, or no playback, shows the play-all icon.
        if (playlistId == this.playlistId) {
            binding.audioIvPlay.setImageResource(isPlaying ? R.drawable.download_icon_stopall : R.drawable.icon_audio_playall);
        } else {
            binding.audioIvPlay.setImageResource(R.drawable.icon_audio_playall);
        }
        // The mode icon is refreshed on every state change as well, so it stays current even when
        // no mode callback arrived.
        updatePlayModeIcon(AudioPlayer.getInstance().getPlayMode());
    }

    @Override
    public void onPlayModeChanged(int mode) {
        updatePlayModeIcon(mode);
    }

    @Override
    public void onPlayerStart() {
        // Hides and clears the countdown and sets the plain timer icon again, as a freshly started
        // player has no countdown to show.
        binding.tvTimeDown.setText("");
        binding.tvTimeDown.setVisibility(View.GONE);
        binding.audioPlayTime.setImageResource(R.drawable.audio_play_time);
    }

    @Override
    public void onTaskChanged2(DownloadTask downloadTask) {
        if (adapter != null) {
            adapter.refreshAll();
        }
    }

    @Override
    public void onPositionChanged(long hours, long minutes, long seconds) {
        // When all three parts are zero nothing changes, so the last text shown stays. With hours
        // 0, minutes 5 and seconds 7 the text is "00:" + padTwoDigits(5) + ":" + padTwoDigits(7),
        // and the timer icon switches to its active version.
        if (hours != 0 || minutes != 0 || seconds != 0) {
            String timeString = hours != 0 ? AudioTimeManager.padTwoDigits(hours) + ":" : "00:";
            timeString += minutes != 0 ? AudioTimeManager.padTwoDigits(minutes) + ":" : "00:";
            timeString += AudioTimeManager.padTwoDigits(seconds);
            binding.tvTimeDown.setText(timeString);
            binding.tvTimeDown.setVisibility(View.VISIBLE);
            binding.audioPlayTime.setImageResource(R.drawable.audio_play_time_1);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // These extra keys must match the ones written by start().
        playlistId = getIntent().getIntExtra("id", -1);
        playlistName = getIntent().getStringExtra("name");
        playlistIcon = getIntent().getStringExtra("icon");
        binding.title.setText(LanguageUtil.getInstance().getString("gd10011"));
        binding.activityBack.setOnClickListener(this);
        binding.activityClose.setOnClickListener(this);
        binding.ivPrivate.setOnClickListener(this);
        binding.ivSelect.setOnClickListener(this);
        binding.ivMore.setOnClickListener(this);
        binding.audioPlayAdd.setOnClickListener(this);
        binding.audioPlayStatusCycle.setOnClickListener(this);
        binding.audioTvPlay.setOnClickListener(this);
        binding.audioPlayTime.setOnClickListener(this);
        binding.audioPlaySort.setOnClickListener(this);
        // Registered here and removed in onDestroy; this call runs before the adapter is built.
        AudioPlayer.getInstance().addListener(PlaylistDetailsActivity.this);

        // Syncs the play button with the player's current state at once, since the listener only
        // reports later changes.
        onPlayStateChanged(AudioPlayer.getInstance().isPlaying(), false, PlayerManager.playlistId);

        if (!TextUtils.isEmpty(playlistName)) {
            binding.tvName.setText(playlistName);
        }
        GlideUtils.loadLocalOrRemoteImage(playlistIcon,binding.ivImage,R.drawable.bg_default_playlist);

        // The adapter and adHelper must exist before loadPlaylist, because its onSuccess fills the
        // adapter and binds the helper.
        adapter = new ListAudioAdapter(PlaylistDetailsActivity.this, "native_pld", false);
        adapter.setOnItemClickListener(new OnItemClicklistener() {
            @Override
            public void onItemClick(View view, int position) {
                if (view.getId() == R.id.audio_item_more) {
                    showSongMenu((DownloadTask) view.getTag());
                } else if (view.getId() == R.id.view_item) {
                    // The clicked adapter position is turned by countNonAdBefore into an index in
                    // the list from getNormalItems, and playback of this playlist starts from that
                    // song.
                    AudioPlayer.getInstance().loadPlaylist(adapter.getNormalItems(),adapter.countNonAdBefore(position), playlistId);
                }
            }

            @Override
            public void onItemUpdate(Object data, int position) {
                // Sets one of three header states from the selection. With 5 songs and 2 selected,
                // the select-all icon shows, the count reads "2" and the more button is enabled.
                // With 5 of 5 selected, the unselect-all icon shows instead. With none, the count
                // is 0 and the more button is disabled.
                List<DownloadTask> selectedTasks = adapter.getSelectedTasks();
                if (selectedTasks.size() == 0) {
                    binding.ivSelect.setImageResource(R.drawable.icon_favorites_select);
                    binding.titleSNum.setText(String.valueOf(0));
                    binding.ivMore.setEnabled(false);
                    return;
                }
                if (selectedTasks.size() == adapter.countNormalItems()) {
                    binding.ivSelect.setImageResource(R.drawable.icon_favorites_unselect_all);
                    binding.titleSNum.setText(String.valueOf(selectedTasks.size()));
                    binding.ivMore.setEnabled(true);
                } else {
                    binding.ivSelect.setImageResource(R.drawable.icon_favorites_select_all);
                    binding.titleSNum.setText(String.valueOf(selectedTasks.size()));
                    binding.ivMore.setEnabled(true);
                }
            }
        });
        adHelper = new ListAdHelper<>("native_pld");
        binding.rvList.setAdapter(adapter);
        loadPlaylist();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen with RESULT_OK triggers a fresh load, whatever the request code.
        if (resultCode == RESULT_OK) {
            loadPlaylist();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.activity_close:
                exitSelectMode();
                break;
            case R.id.iv_select:
                toggleSelectAll();
                break;
            case R.id.iv_more:
                showPlaylistMenu();
                break;
            case R.id.audio_play_add:
                PlaylistAddActivity.start(this, playlistId);
                break;
            case R.id.audio_play_status_cycle:
                AudioPlayer.getInstance().cyclePlayMode();
                break;
            case R.id.audio_play_time:
                AudioTimeOffDialog.openDialog(PlaylistDetailsActivity.this);
                break;
            case R.id.audio_play_sort:
                BottomDialogSort.showSortDialog(this, new IConstantCallBack() {
                    @Override
                    public void onView(View view) {
                        sortSongs(view);
                    }
                });
                break;
            case R.id.audio_tv_play:
                // Pauses only when the player is playing and running this playlist. Otherwise,
                // even while another playlist plays, this list is loaded from its first song.
                if (AudioPlayer.getInstance().isPlaying() && PlayerManager.playlistId == playlistId) {
                    AudioPlayer.getInstance().pause();
                } else {
                    AudioPlayer.getInstance().loadPlaylist(adapter.getNormalItems(), 0, playlistId);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared player and disposes a pending load, so neither can reach
        // this activity's views after it is destroyed.
        AudioPlayer.getInstance().removeListener(PlaylistDetailsActivity.this);
        Rx2Util.disposeQuietly(loadDisposable);
    }

    /**
     * Runs on the main thread because both branches touch dialogs. Type 1 passes the event's
     * string to the open create dialog, type 2 opens a new one, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ConstantEvent<String> event) {
        if (event != null) {
            final int type = event.getType();
            switch (type) {
                case 1:
                    if (createDialog != null) {
                        createDialog.showIcon(event.getData());
                    }
                    break;
                case 2:
                    showCreateDialog();
                    break;
            }
        }
    }

    public void showCreateDialog() {
        // Any dialog still held is dismissed first, so createDialog always refers to the one shown
        // last, and type 1 events reach only that one.
        if (createDialog != null) {
            createDialog.dismiss();
            createDialog = null;
        }
        createDialog = new DialogPlayListCreate(PlaylistDetailsActivity.this,new IConstantCallBack() {
            @Override
            public void onIntValue(int result) {

            }
        });
        createDialog.show();
    }

    /**
     * Puts the id, name and icon under the keys that initView reads back.
     */
    public static void start(Context activity, int playlistId, String playlistName, String playlistIcon) {
        Intent i = new Intent();
        i.setClass(activity, PlaylistDetailsActivity.class);
        i.putExtra("id", playlistId);
        i.putExtra("name", playlistName);
        i.putExtra("icon", playlistIcon);
        activity.startActivity(i);
    }

    /**
     * Null until initView builds it; sortSongs and onTaskChanged2 check for that.
     */
    private ListAudioAdapter adapter;

    private void loadPlaylist() {
        // Disposes the previous load so that only the newest load delivers its result.
        Rx2Util.disposeQuietly(loadDisposable);
        loadDisposable = Rx2Util.runOnIo(new SingleCall<PlayListData>() {
            @Override
            public PlayListData call() throws Exception {
                // The database lookup is the part handed to Rx2Util.runOnIo.
                return DbHelperDownLoadTask.getInstance().findPlayList(playlistId, true);
            }

            @Override
            public void onSuccess(PlayListData data) {
                PlayListData list = data;
                // A missing playlist and a playlist without songs both take the error path, which
                // shows the empty state.
                if (list == null || !ListUtils.isNotEmpty(list.getSongList())) {
                    onError(null);
                    return;
                }
                List<DownloadTask> items = list.getSongList();
                showEmptyState(false);
                updateSongCount(items.size());
                adapter.setItems(items);
                // The playlist's own icon is loaded only when no icon came with the intent.
                if (TextUtils.isEmpty(playlistIcon) && items.size() > 0) {
                    GlideUtils.loadLocalOrRemoteImage(list.getIconForList(),binding.ivImage,R.drawable.bg_default_playlist);
                }
                adHelper.bind(binding.rvList, adapter);
                // Ads are inserted one second after the list is bound, not at once.
                binding.rvList.postDelayed(this::insertAds, 1000);
            }

            @Override
            public void onError(Throwable e) {
                showEmptyState(true);
            }

            @Override
            public void onFinish() {
                ProgressDialog.dismissCurrent();
            }

            private void insertAds() {
                adHelper.insertAdIfNeeded();
            }
        });
    }

    // 1: single, 2: cycle, 3: random
    private void updatePlayModeIcon(int mode) {
        // A mode value other than 1, 2 or 3 leaves the current icon unchanged.
        switch (mode) {
            case 1:
                binding.audioPlayStatusCycle.setImageResource(R.drawable.audio_play_status_single);
                break;
            case 2:
                binding.audioPlayStatusCycle.setImageResource(R.drawable.audio_play_status_cycle);
                break;
            case 3:
                binding.audioPlayStatusCycle.setImageResource(R.drawable.audio_play_status_random);
                break;
        }
    }

    private void showEmptyState(boolean show) {
        // The empty state offers an action that opens the add screen for this playlist. The list
        // state also hides the countdown until the next position update shows it again.
        if (show) {
            binding.ivSelect.setVisibility(View.GONE);
            binding.viewEmpty.getRoot().setVisibility(View.VISIBLE);
            binding.rvList.setVisibility(View.GONE);
            binding.groupPlayAll.setVisibility(View.GONE);
            binding.viewEmpty.tvAction.setText(LanguageUtil.getInstance().getString("gd10012"));
            binding.viewEmpty.tvAction.setVisibility(View.VISIBLE);
            binding.viewEmpty.tvAction.setOnClickListener(v -> PlaylistAddActivity.start(PlaylistDetailsActivity.this, playlistId));
        } else {
            binding.rvList.setVisibility(View.VISIBLE);
            binding.ivSelect.setVisibility(View.VISIBLE);
            binding.groupPlayAll.setVisibility(View.VISIBLE);
            binding.tvTimeDown.setVisibility(View.GONE);
            binding.viewEmpty.getRoot().setVisibility(View.GONE);
        }
    }

    private void toggleSelectAll() {
        // The first press only enters select mode and selects nothing. Later presses switch
        // between all selected and none selected.
        if (!adapter.isSelectMode()) {
            adapter.refreshIfNeeded(false, false);
            adapter.setSelectMode(true);
            binding.viewTop.setVisibility(View.GONE);
            binding.groupPlayAll.setVisibility(View.GONE);
            binding.ivMore.setVisibility(View.VISIBLE);
            binding.ivMore.setEnabled(false);
            binding.viewSelect.setVisibility(View.VISIBLE);
            binding.activityBack.setVisibility(View.INVISIBLE);
            binding.title.setText(LanguageUtil.getInstance().getString("050138"));
        } else {
            // Everything selected leads to clearing the selection. Any smaller count leads to
            // selecting all of them; only this path passes true as the first argument of
            // refreshIfNeeded.
            if (adapter.getSelectedTasks().size() == adapter.countNormalItems()) {
                adapter.refreshIfNeeded(false, true);
                binding.ivSelect.setImageResource(R.drawable.icon_favorites_select);
                binding.titleSNum.setText(String.valueOf(0));
                binding.ivMore.setEnabled(false);
            } else {
                adapter.refreshIfNeeded(true, true);
                binding.ivSelect.setImageResource(R.drawable.icon_favorites_unselect_all);
                binding.titleSNum.setText(String.valueOf(adapter.countNormalItems()));
                binding.ivMore.setEnabled(true);
            }
        }
    }

    private void exitSelectMode() {
        // Restores the normal header and play controls, then persists the song order, so every
        // path that leaves select mode may also write to the database.
        adapter.setSelectMode(false);
        binding.viewTop.setVisibility(View.VISIBLE);
        binding.groupPlayAll.setVisibility(View.VISIBLE);
        binding.tvTimeDown.setVisibility(View.GONE);
        binding.ivMore.setVisibility(View.GONE);
        binding.viewSelect.setVisibility(View.GONE);
        binding.activityBack.setVisibility(View.VISIBLE);
        binding.ivSelect.setImageResource(R.drawable.icon_favorites_select);
        binding.title.setText(LanguageUtil.getInstance().getString("gd10011"));
        saveSongOrder();
    }

    private void saveSongOrder() {
        // Writes only when the adapter marks its items as dirty, and it writes the whole list from
        // getItems().
        if (adapter.dirty) {
            DbHelperDownLoadTask.getInstance().updateTaskSortOrder(adapter.getItems());
        }
    }

    private void sortSongs(View view) {
        if (adapter == null) return;
        List<DownloadTask> oldDatas = adapter.getNormalItems();
        // An empty list leaves the adapter unchanged.
        if (!ListUtils.isNotEmpty(oldDatas)) {
            return;
        }
        // The sorted list replaces the adapter items, and ads are inserted again one second later,
        // as after a load.
        List<DownloadTask> datas = SortUtils.sortDownloadTasks(view, oldDatas);
        adapter.setItems(datas);
        binding.rvList.postDelayed(this::refreshAds, 1000);
    }

    private void refreshAds() {
        adHelper.insertAdIfNeeded();
    }

    private void showPlaylistMenu() {
        BottomDialogMorePlayListDetails.launch(PlaylistDetailsActivity.this, adapter.getSelectedTasks(), new IConstantCallBack() {
            @Override
            public void onView(View view) {
                switch (view.getId()) {
                    case R.id.tv_delete:
                        // Each selected task is removed from the adapter, and the songs left are
                        // then saved as the playlist's new song list before select mode ends.
                        List<DownloadTask> selectedTasks = adapter.getSelectedTasks();
                        for (DownloadTask task : selectedTasks) {
                            adapter.removeBean(task);
                        }
                        // The value of countNormalItems() is used as the number of songs left;
                        // zero switches to the empty state.
                        showEmptyState(adapter.countNormalItems() == 0);
                        updateSongCount(adapter.countNormalItems());
                        PlayListData list = DbHelperDownLoadTask.getInstance().findPlayList(playlistId, true);
                        list.setSongList(adapter.getNormalItems());
                        list.save();
                        exitSelectMode();
                        break;
                    case R.id.tv_move_privacy:
                        moveSelectedToPrivacy();
                        break;
                    case R.id.tv_move_to_audio:
                        // Leaves select mode and reloads, so the list shows the state stored in
                        // the database.
                        exitSelectMode();
                        loadPlaylist();
                        break;
                    case R.id.tv_save_play_list:
                        // Only leaves select mode; the order is saved there if the adapter is
                        // dirty.
                        exitSelectMode();
                        break;
                }
            }
        });
    }

    private void enableDrag() {
        if (adapter != null) {
            adapter.setSortMode(true);
        }
    }

    private void updateSongCount(int count) {
        String ys = LanguageUtil.getInstance().getString("050301");
        // The localized label is joined with the count, so a count of 12 gives the label followed
        // by " (12)".
        String text = String.format(ys + " (%s)", count);
        binding.audioTvPlay.setText(text);
    }

    private void showSongMenu(DownloadTask task) {
        BottomDialogMoreDownLoadTask.showDialogWithOptions(this, false, true, task, new IConstantCallBack() {
            @Override
            public void onIntValue(int result) {
                // Result 1 removes the song from the adapter and updates the count shown on the
                // play button.
                if (result == 1) {
                    adapter.removeBean(task);
                    updateSongCount(adapter.countNormalItems());
                }
            }

            @Override
            public void onView(View view) {
                switch (view.getId()) {
                    case R.id.tv_sequence:
                        // Turns on the adapter's sort mode so the songs can be reordered.
                        enableDrag();
                        break;
                    case R.id.tv_delete:
                    case R.id.tv_out_privacy:
                    case R.id.tv_move_privacy:
                        // Removal is posted to the root view, so it runs on the UI queue after
                        // this callback returns. The stored playlist is rewritten only when the
                        // clicked view carries the tag "reMovePlayList".
                        binding.getRoot().post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.removeBean(task);
                                showEmptyState(adapter.countNormalItems() == 0);
                                updateSongCount(adapter.countNormalItems());
                                Object tag = view.getTag();
                                if (tag instanceof String) {
                                    String DOWNLOAD_TASK_TAG = (String) tag;
                                    if ("reMovePlayList".equals(DOWNLOAD_TASK_TAG)) {
                                        PlayListData list = DbHelperDownLoadTask.getInstance().findPlayList(playlistId, true);
                                        list.setSongList(adapter.getNormalItems());
                                        list.save();
                                    }
                                }
                            }
                        });
                        break;
                    case R.id.tv_rename:
                        // Redraws only this song's row after a rename.
                        adapter.refreshBean(task);
                        break;
                    case R.id.tv_go_web_site:
                        String web_site = task.getFromweb();
                        if (web_site != null) {
                            // The song's source address is put into Constant.pendingUrl and the
                            // activity closes. Without a source address the activity stays open.
                            Constant.pendingUrl = web_site;
                            finish();
                        }
                        break;
                }
            }
        });
    }

    private void moveSelectedToPrivacy() {
        // Continues only when showSetupPromptIfNeeded returns false, and stops early when nothing
        // is selected.
        if (!PrivacyFile.getInstance().showSetupPromptIfNeeded(this)) {
            List<DownloadTask> selectedTasks = adapter.getSelectedTasks();
            if (selectedTasks.size() == 0) {
                YLog.debug("一个也没选 - - ");
                return;
            }
            PrivacyFile.getInstance().showConfirmDialog(this, new IConstantCallBack() {
                @Override
                public void onIntValue(int result) {
                    // The selection is read again when the user confirms, so the tasks handed to
                    // toggleTasks are the ones selected at that moment.
                    List<DownloadTask> selectedTasks = adapter.getSelectedTasks();
                    // The progress dialog is shown only for more than one item; onFinish of the
                    // next loadPlaylist dismisses it.
                    if (selectedTasks.size() > 1) {
                        ProgressDialog.showDefault(PlaylistDetailsActivity.this);
                    }
                    PrivacyFile.getInstance().toggleTasks(selectedTasks, new AESListener() {
                        @Override
                        public void onSkipped(int count) {
                            // Called once on the main thread after all items, local ones
                            // included, were handled: leaves select mode and reloads once.
                            exitSelectMode();
                            loadPlaylist();
                        }
                    });
                }
            });
        }
    }

}
