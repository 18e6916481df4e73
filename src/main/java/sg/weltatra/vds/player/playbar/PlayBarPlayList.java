/*
 * Shows the active player's playlist in a bottom sheet, marking the current item and keeping it in
 * sync through IPlayerListener callbacks. setupViews fetches the active PlayerManager, registers
 * this dialog as a listener, builds the adapter from its playlist and scrolls near the current
 * index; onStop unregisters the dialog. Play-state, mode and task changes refresh the icons and
 * rows, and the remaining callbacks are passed unchanged to PlayerListenerEvents. Tapping a row
 * plays it. Its delete button removes it, which may move playback to another item, or close the
 * sheet and hide the floating bar when nothing is left.
 */
package sg.weltatra.vds.player.playbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.databinding.DialogBottomPlayerPlayListBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.player.IPlayerListener;
import sg.weltatra.vds.player.PlayerListenerEvents;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.utils.YToast;
import sg.evsarix.vds_library.activity.ActivityStackManager;

public class PlayBarPlayList extends BaseSheetDialog<DialogBottomPlayerPlayListBinding> implements IPlayerListener {

    private PlayListAdapter adapter;
    PlayerManager playerManager;
    /**
     * Last reported play state. onBindViewHolder uses it to run or pause the animation on the
     * current row.
     */
    private boolean playing = true;

    public PlayBarPlayList(@NonNull Context context) {
        super(context);
    }

    private void scrollToPlayingItem(int index) {
        // Posted to the root view so the scroll runs later on the UI thread, after the adapter set
        // in setupViews is attached.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) return;
                // Targets up to three rows past the current index, clamped to the last row. With
                // index 5 and 10 items it scrolls to 8, with 7 items to 6, and with 6 items to 5.
                if (index + 3 < adapter.getItemCount()) {
                    binding.rvList.scrollToPosition(index + 3);
                } else if (index + 2 < adapter.getItemCount()) {
                    binding.rvList.scrollToPosition(index + 2);
                } else if (index + 1 < adapter.getItemCount()) {
                    binding.rvList.scrollToPosition(index + 1);
                } else {
                    binding.rvList.scrollToPosition(index);
                }
            }
        });
    }

    public static void showPlayList() {
        // Does nothing when no activity is on top of the stack, since the dialog needs an activity
        // context.
        Activity currentActivity = ActivityStackManager.getInstance().getTopActivity();
        if (currentActivity != null) {
            new PlayBarPlayList(currentActivity).show();
        }
    }


    final void updateTitleCount() {
        // Builds the title from the localized label followed by the playlist size, so four tasks
        // give the label plus " (4)".
        binding.tvTitle.setText(String.format(LanguageUtil.getInstance().getString("yp10011") + " (%s)", playerManager.getPlaylist().size()));
    }

    @Override
    public void onPlayModeChanged(int mode) {
        // Modes 1, 2 and 3 select the single, cycle and random icons. Any other value, such as the
        // -1 sent from setupViews, leaves the icon unchanged.
        switch (mode) {
            case 1:
                binding.ivAudioPlayStatusCycle.setImageResource(R.drawable.audio_play_status_single);
                break;
            case 2:
                binding.ivAudioPlayStatusCycle.setImageResource(R.drawable.audio_play_status_cycle);
                break;
            case 3:
                binding.ivAudioPlayStatusCycle.setImageResource(R.drawable.audio_play_status_random);
                break;
        }
    }

    @Override
    public void onTaskChanged2(DownloadTask task) {
        // Both are null when setupViews found no active player, so the callback does nothing then.
        if (adapter != null && playerManager != null) {
            adapter.notifyDataSetChanged();
            scrollToPlayingItem(playerManager.getCurrentIndex());
        }
    }

    @Override
    public void setupViews() {
        // When no player is active the sheet stays empty: adapter remains null and no listener is
        // registered, which the later callbacks and onStop check for.
        playerManager = PlayerManager.getActivePlayer();
        if (playerManager == null) {
            YToast.showMessage("no play info");
            return;
        }
        playing = playerManager.isPlaying();
        playerManager.addListener(this);
        onPlayModeChanged(-1);
        // onBindViewHolder reads playerManager, so playerManager has to be set before the adapter
        // is attached.
        adapter = new PlayListAdapter(playerManager.getPlaylist());
        binding.rvList.setHasFixedSize(true);
        binding.rvList.setAdapter(adapter);
        scrollToPlayingItem(playerManager.getCurrentIndex());
        binding.ivAudioPlayStatusCycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerManager.cyclePlayMode();
            }
        });
        updateTitleCount();
        onPlayModeChanged(playerManager.getPlayMode());
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (playerManager != null) {
            // Pairs with addListener in setupViews, so a stopped sheet no longer receives player
            // callbacks.
            playerManager.removeListener(this);
        }
    }

    @Override
    public DialogBottomPlayerPlayListBinding createBinding(LayoutInflater inflater) {
        return DialogBottomPlayerPlayListBinding.inflate(inflater);
    }

    @Override
    public void onPlayStateChanged(boolean playing, boolean isBuffering, int finishReason) {
        // Ignored until setupViews has built the adapter. The whole list is redrawn so the current
        // row's animation follows the new state.
        if (adapter != null) {
            this.playing = playing;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLengthChanged(long length) {
        PlayerListenerEvents.fireLengthChanged(this, length);
    }

    @Override
    public void onSeeked() {
        PlayerListenerEvents.fireSeeked(this);
    }

    @Override
    public void onProgress(long time, long start, long length) {
        PlayerListenerEvents.fireProgress(this, time, start, length);
    }

    @Override
    public void onEndReached() {
        PlayerListenerEvents.fireEndReached(this);
    }

    @Override
    public void onPlayerStart() {
        PlayerListenerEvents.firePlayerStart(this);
    }

    @Override
    public void onPositionChanged(long playTime, long playDuration, long totalDuration) {
        PlayerListenerEvents.firePositionChanged(this, playTime, playDuration, totalDuration);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        PlayerListenerEvents.fireError(this, errorCode, errorMessage);
    }

    @Override
    public void onBuffering(int state, int bufferingPercent, float downloadSpeed) {
        PlayerListenerEvents.fireBuffering(this, state, bufferingPercent, downloadSpeed);
    }

    class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.ViewHolder> {
        final List<DownloadTask> tasks;


        public PlayListAdapter(List<DownloadTask> lists) {
            this.tasks = lists;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            DownloadTask task = this.tasks.get(position);
            holder.titleView.setText(task.getName());
            // Only the row at the player's current index gets the highlight color, selection and
            // animation. Other rows are reset, because a recycled holder may still carry the
            // highlight.
            if (playerManager.getCurrentIndex() == position) {
                holder.titleView.setTextColor(Color.parseColor("#FFF14649"));
                holder.titleView.setSelected(true);
                holder.playingAnimation.setVisibility(View.VISIBLE);
                if (playing) {
                    holder.playingAnimation.playAnimation();
                } else {
                    holder.playingAnimation.pauseAnimation();
                }

            } else {
                holder.titleView.setTextColor(Color.BLACK);
                holder.titleView.setSelected(false);
                holder.playingAnimation.setVisibility(View.GONE);
            }
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time, which is why the RecyclerView
                    // lint warning is suppressed for it.
                    boolean needPlayNext = false;
                    // Deleting the current item pauses playback first and schedules another item
                    // to play once the list has shrunk.
                    if (position == playerManager.getCurrentIndex()) {
                        playerManager.pause();
                        needPlayNext = true;
                    }
                    if (tasks.size() > position) {
                        tasks.remove(position);
                    }
                    // When the current item was removed, the list is not redrawn here;
                    // onTaskChanged2 is where the list is otherwise redrawn and scrolled.
                    if (!needPlayNext) {
                        notifyDataSetChanged();
                    }
                    // An empty playlist closes the sheet and hides the floating bar, and no other
                    // item is played.
                    if (playerManager.getPlaylist().size() == 0) {
                        PlayBarPlayList.this.dismiss();
                        //hide dk floating view
                        PlayBar.getFloatingView().hide();
                        return;
                    }
                    updateTitleCount();
                    if (needPlayNext) {
                        // Posted so playback starts after this click handler, including the title
                        // update, has finished.
                        holder.deleteButton.post(new Runnable() {
                            @Override
                            public void run() {
                                // toIndex is the deleted position if it is still below the
                                // playlist size, else 0. With 2 items left, deleting position 1
                                // plays the new item 1, and deleting position 2 plays item 0.
                                int toIndex = position >= playerManager.getPlaylist().size() ? 0 : position;
                                playerManager.playIndex(toIndex);
                            }
                        });
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playerManager.playIndex(position);
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_play_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return tasks == null ? 0 : tasks.size();
        }



        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView deleteButton;
            LottieAnimationView playingAnimation;

            public ViewHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_name);
                deleteButton = itemView.findViewById(R.id.iv_delete);
                playingAnimation = itemView.findViewById(R.id.animal_play_ing);

            }
        }
    }
}
