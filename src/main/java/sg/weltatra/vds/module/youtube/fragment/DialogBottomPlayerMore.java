/*
 * Builds a bottom sheet of player options (sleep timer, play mode, playback speed and quality) and
 * pushes each choice to the VideoPlayer singleton. setupViews fills the labels and attaches click
 * listeners, then calls setupOptions. setupOptions shows or hides the timer and play-mode sections
 * from the constructor flags and highlights the current timer, mode, speed and quality read back
 * from VideoPlayer. Each click handler first repaints its group in the normal color and then
 * highlights the tapped label. Speed, mode and quality clicks also notify the
 * OnItemCheckedListener and dismiss the sheet.
 */
package sg.weltatra.vds.module.youtube.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.databinding.DialogBottomMoreYoutbPlayerBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.YToast;

public class DialogBottomPlayerMore extends BaseSheetDialog<DialogBottomMoreYoutbPlayerBinding> implements View.OnClickListener {
    private OnItemCheckedListener itemCheckedListener;
    /**
     * Quality strings in display order: index i is shown on tvQuality<i>, so selectQuality and
     * setupViews depend on this order matching the labels.
     */
    private List<String> qualities;
    /**
     * Read only in setupOptions, so these flags must be set before setupViews runs; the
     * constructor does that.
     */
    private final boolean showTimerOptions;
    private final boolean showPlayModeOptions;
    /**
     * When non-empty, setupViews looks it up in qualities to choose the initially highlighted
     * label.
     */
    private String selectedQuality;
    /**
     * Used to resolve the normal and highlight text colors.
     */
    private final Context context;

    /**
     * Timer values passed to setSleepTimer: 0 for tvTimeCur, -1 for tvTimeEnd, otherwise
     * milliseconds. updateTimerSelection compares getSleepTimer against these same values, so
     * change both together.
     */
    private final View.OnClickListener timerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Repaints all five timer labels first, so only the tapped one is left highlighted;
            // unlike the other groups, this handler does not dismiss the sheet or notify the
            // listener.
            resetTimerColors();
            if (view == binding.tvTimeCur) {
                highlightSelected(binding.tvTimeCur);
                VideoPlayer.getInstance().setSleepTimer(0);
            } else if (view == binding.tvTimeEnd) {
                highlightSelected(binding.tvTimeEnd);
                VideoPlayer.getInstance().setSleepTimer(-1);
            } else if (view == binding.tv15m) {
                highlightSelected(binding.tv15m);
                VideoPlayer.getInstance().setSleepTimer(15 * 60 * 1000); // 15分钟，单位毫秒
            } else if (view == binding.tv30m) {
                highlightSelected(binding.tv30m);
                VideoPlayer.getInstance().setSleepTimer(30 * 60 * 1000);  // 30分钟，单位毫秒
            } else if (view == binding.tv60m) {
                highlightSelected(binding.tv60m);
                // 1 * 60 * 60 * 1000 = 3,600,000 ms, which fits comfortably in an int.
                VideoPlayer.getInstance().setSleepTimer(1 * 60 * 60 * 1000);  // 1小时，单位毫秒
            }
        }
    };

    private final View.OnClickListener speedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each speed branch sends an empty quality, the chosen speed and playMode -100, so a
            // listener can tell a speed event apart from quality events (-1, -1) and mode events
            // (speed 0.0f).
            OnItemCheckedListener checkedListener = itemCheckedListener;
            resetSpeedColors();
            // The defaults are only placeholders: every branch that reaches the toast overwrites
            // playerSpeed.
            float playerSpeed = 0.5f;
            int playMode = -100;
            if (view.getId() == R.id.view_05x) {
                playerSpeed = 0.5f;
                highlightSelected(binding.view05x);
                VideoPlayer.getInstance().setSpeed(playerSpeed);
                if (checkedListener != null)
                    itemCheckedListener.onItemChecked("", playerSpeed, playMode);
            } else if (view.getId() == R.id.view_075x) {
                playerSpeed = 0.75f;
                highlightSelected(binding.view075x);
                VideoPlayer.getInstance().setSpeed(playerSpeed);
                if (checkedListener != null)
                    itemCheckedListener.onItemChecked("", playerSpeed, playMode);
            } else if (view.getId() == R.id.view_1x) {
                playerSpeed = 1f;
                highlightSelected(binding.view1x);
                VideoPlayer.getInstance().setSpeed(playerSpeed);
                if (checkedListener != null)
                    itemCheckedListener.onItemChecked("", playerSpeed, playMode);
            } else if (view.getId() == R.id.view_125x) {
                playerSpeed = 1.25f;
                highlightSelected(binding.view125x);
                VideoPlayer.getInstance().setSpeed(playerSpeed);
                if (checkedListener != null)
                    itemCheckedListener.onItemChecked("", playerSpeed, playMode);
            } else if (view.getId() == R.id.view_15x) {
                playerSpeed = 1.5f;
                highlightSelected(binding.view15x);
                VideoPlayer.getInstance().setSpeed(playerSpeed);
                if (checkedListener != null)
                    itemCheckedListener.onItemChecked("", playerSpeed, playMode);
            } else if (view.getId() == R.id.view_2x) {
                playerSpeed = 2f;
                highlightSelected(binding.view2x);
                VideoPlayer.getInstance().setSpeed(playerSpeed);
                if (checkedListener != null)
                    itemCheckedListener.onItemChecked("", playerSpeed, playMode);
            } else {
                // An unknown view id leaves the colors reset but skips the toast and keeps the
                // sheet open.
                return;
            }

            // The speed is turned into text by string concatenation, so 1.25f becomes "1.25" and
            // 1f becomes "1.0" in the message.
            String message = String.format(LanguageUtil.getInstance().getString("060114"), playerSpeed + "");
            YToast.showMessage(message);
            dismiss();
        }
    };

    private final View.OnClickListener playModeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mode codes 6, 1 and 2 must match the values that setupOptions compares against
            // getPlayMode, or the highlight will not follow the saved mode.
            OnItemCheckedListener checkedListener = itemCheckedListener;
            resetPlayModeColors();
            int id = v.getId();
            if (id == R.id.tv_close_play) {
                highlightSelected(binding.tvClosePlay);
                VideoPlayer.getInstance().setPlayMode(6);
                if (checkedListener != null)
                    itemCheckedListener.onItemChecked("", 0.0f, 6);
            } else if (id == R.id.tv_single_cycle) {
                highlightSelected(binding.tvSingleCycle);
                VideoPlayer.getInstance().setPlayMode(1);
                if (checkedListener != null)
                    itemCheckedListener.onItemChecked("", 0.0f, 1);
            } else if (id == R.id.tv_list_play) {
                highlightSelected(binding.tvListPlay);
                VideoPlayer.getInstance().setPlayMode(2);
                if (checkedListener != null)
                    itemCheckedListener.onItemChecked("", 0.0f, 2);
            }

            // Dismisses on any click, even one whose id matches no branch.
            dismiss();
        }
    };


    /**
     * qualities may be null or empty; setupViews then hides the whole quality section.
     */
    public DialogBottomPlayerMore(@NonNull Context context, List<String> qualities, boolean showTimerOptions, boolean showPlayModeOptions) {
        super(context);
        this.context = context;
        this.qualities = qualities;
        this.showTimerOptions = showTimerOptions;
        this.showPlayModeOptions = showPlayModeOptions;
    }

    @Override
    public DialogBottomMoreYoutbPlayerBinding createBinding(LayoutInflater inflater) {
        return DialogBottomMoreYoutbPlayerBinding.inflate(inflater);
    }

    /**
     * Null-safe highlight: paints the label in color_F14649, while every reset method paints its
     * group in color_3c3f48.
     */
    private void highlightSelected(TextView view) {
        if (view == null) return;
        view.setTextColor(context.getResources().getColor(R.color.color_F14649));

    }

    /**
     * Resets all five quality labels, including tvQuality3 and tvQuality4, which setupViews
     * neither fills nor wires.
     */
    private void resetQualityColors() {
        if (binding == null || context == null) return;
        int normalColor = context.getResources().getColor(R.color.color_3c3f48);
        binding.tvQuality0.setTextColor(normalColor);
        binding.tvQuality1.setTextColor(normalColor);
        binding.tvQuality2.setTextColor(normalColor);
        binding.tvQuality3.setTextColor(normalColor);
        binding.tvQuality4.setTextColor(normalColor);
    }

    /**
     * Maps the player's stored timer back to a label: -1 selects tvTimeEnd, 900,000 selects tv15m,
     * 1,800,000 selects tv30m, 3,600,000 selects tv60m and 0 selects tvTimeCur. Any other value
     * leaves every timer label at the normal color.
     */
    private void updateTimerSelection() {
        resetTimerColors();
        int sleepTimer = VideoPlayer.getInstance().getSleepTimer();
        if (sleepTimer == -1) {
            highlightSelected(binding.tvTimeEnd);
        } else if (sleepTimer == 15 * 60 * 1000) {
            highlightSelected(binding.tv15m);
        } else if (sleepTimer == 30 * 60 * 1000) {
            highlightSelected(binding.tv30m);
        } else if (sleepTimer == 1 * 60 * 60 * 1000) {
            highlightSelected(binding.tv60m);
        } else if (sleepTimer == 0) {
            highlightSelected(binding.tvTimeCur);
        }
    }

    /**
     * Runs at the end of setupViews, so its selectSpeed and selectQuality calls replace the
     * provisional quality highlight set there with state read from VideoPlayer.
     */
    private void setupOptions() {
        if (binding == null) return;
        if (showTimerOptions) {
            binding.playTimedOff.setText(LanguageUtil.getInstance().getString("060105"));
            binding.tvTimeCur.setText(LanguageUtil.getInstance().getString("060106"));
            binding.tvTimeEnd.setText(LanguageUtil.getInstance().getString("060107"));

            binding.playTimedOff.setVisibility(View.VISIBLE);
            binding.playTimedOff1.setVisibility(View.VISIBLE);
            binding.playTimedOff2.setVisibility(View.VISIBLE);
            // The timer section is only synced and wired when shown. The play-mode click
            // listeners, however, are attached in setupViews whatever the flag.
            updateTimerSelection();
            binding.tvTimeCur.setOnClickListener(timerClickListener);
            binding.tvTimeEnd.setOnClickListener(timerClickListener);
            binding.tv15m.setOnClickListener(timerClickListener);
            binding.tv30m.setOnClickListener(timerClickListener);
            binding.tv60m.setOnClickListener(timerClickListener);
        } else {
            binding.playTimedOff.setVisibility(View.GONE);
            binding.playTimedOff1.setVisibility(View.GONE);
            binding.playTimedOff2.setVisibility(View.GONE);
        }

        if (showPlayModeOptions) {
            binding.playLoopPlayback.setVisibility(View.VISIBLE);
            binding.playLoopPlayback1.setVisibility(View.VISIBLE);
            int currentMode = VideoPlayer.getInstance().getPlayMode();
            if (currentMode == 1) {
                highlightSelected(binding.tvSingleCycle);
            } else if (currentMode == 2) {
                highlightSelected(binding.tvListPlay);
            } else if (currentMode == 6) {
                highlightSelected(binding.tvClosePlay);
            }
        } else {
            binding.playLoopPlayback.setVisibility(View.GONE);
            binding.playLoopPlayback1.setVisibility(View.GONE);
        }


        // Restores the speed highlight from the player, so reopening the sheet reflects the last
        // choice.
        float playerSpeedBySaved = VideoPlayer.getInstance().getSpeed();
        selectSpeed(playerSpeedBySaved);

        String quality = VideoPlayer.getInstance().getQuality();
        // An empty or null quality makes selectQuality return before resetting, which keeps
        // setupViews' fallback highlight.
        selectQuality(quality);
    }

    private void resetSpeedColors() {
        int color = context.getResources().getColor(R.color.color_3c3f48);
        if (binding == null) return;
        binding.view05x.setTextColor(color);
        binding.view075x.setTextColor(color);
        binding.view1x.setTextColor(color);
        binding.view125x.setTextColor(color);
        binding.view15x.setTextColor(color);
        binding.view2x.setTextColor(color);
    }

    private void resetPlayModeColors() {
        int color = ContextCompat.getColor(getContext(), R.color.color_3c3f48);
        if (binding == null) return;
        binding.tvListPlay.setTextColor(color);
        binding.tvSingleCycle.setTextColor(color);
        binding.tvClosePlay.setTextColor(color);
    }

    private void resetTimerColors() {
        int color = context.getResources().getColor(R.color.color_3c3f48);
        if (binding == null) return;
        binding.tvTimeEnd.setTextColor(color);
        binding.tv15m.setTextColor(color);
        binding.tv30m.setTextColor(color);
        binding.tv60m.setTextColor(color);
        binding.tvTimeCur.setTextColor(color);
    }

    /**
     * Public so callers can resync the highlight. The reset happens only after the null and empty
     * checks pass. The first equal entry wins. A match at index 5 or above resets every label but
     * highlights none.
     */
    public void selectQuality(String quality) {
        if (qualities == null || binding == null || TextUtils.isEmpty(quality)) return;
        int size = qualities.size();
        resetQualityColors();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(quality, qualities.get(i))) {
                if (i == 0) {
                    highlightSelected(binding.tvQuality0);
                } else if (i == 1) {
                    highlightSelected(binding.tvQuality1);
                } else if (i == 2) {
                    highlightSelected(binding.tvQuality2);
                } else if (i == 3) {
                    highlightSelected(binding.tvQuality3);
                } else if (i == 4) {
                    highlightSelected(binding.tvQuality4);
                }
                break;
            }
        }
    }

    /**
     * Uses exact float equality. The six listed speeds are exactly representable in binary, so
     * values set by speedClickListener match, while any other speed leaves all speed labels
     * unhighlighted.
     */
    public void selectSpeed(float speed) {
        resetSpeedColors();
        if (binding == null) return;
        if (speed == 0.5f) {
            highlightSelected(binding.view05x);
        } else if (speed == 0.75f) {
            highlightSelected(binding.view075x);
        } else if (speed == 1.0f) {
            highlightSelected(binding.view1x);
        } else if (speed == 1.25f) {
            highlightSelected(binding.view125x);
        } else if (speed == 1.5f) {
            highlightSelected(binding.view15x);
        } else if (speed == 2.0f) {
            highlightSelected(binding.view2x);
        }
    }

    @Override
    public void setupViews() {
        binding.playLoopPlayback.setText(LanguageUtil.getInstance().getString("dy100615"));
        binding.tvClosePlay.setText(LanguageUtil.getInstance().getString("dy100616"));
        binding.tvSingleCycle.setText(LanguageUtil.getInstance().getString("dy100617"));
        binding.tvListPlay.setText(LanguageUtil.getInstance().getString("dy100618"));
        binding.playSpeed.setText(LanguageUtil.getInstance().getString("dy100619"));
        binding.playQuality.setText(LanguageUtil.getInstance().getString("dy100620"));
        // Only the first three qualities get labels here. With two entries, the third label turns
        // INVISIBLE (not GONE), so the row keeps its spacing; with one entry, both the second and
        // third do.
        if (ListUtils.isNotEmpty(qualities)) {
            int selectedIndex = -1;
            if (qualities.size() >= 3) {
                binding.tvQuality0.setText(qualities.get(0));
                binding.tvQuality1.setText(qualities.get(1));
                binding.tvQuality2.setText(qualities.get(2));
            } else if (qualities.size() == 2) {
                binding.tvQuality0.setText(qualities.get(0));
                binding.tvQuality1.setText(qualities.get(1));
                binding.tvQuality2.setVisibility(View.INVISIBLE);
            } else if (qualities.size() == 1) {
                binding.tvQuality0.setText(qualities.get(0));
                binding.tvQuality1.setVisibility(View.INVISIBLE);
                binding.tvQuality2.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(selectedQuality)) {
                int count = qualities.size();
                for (int i = 0; i < count; i++) {
                    if (TextUtils.equals(qualities.get(i), selectedQuality)) {
                        selectedIndex = i;
                        break;
                    }
                }
            }

            // Without a match, the last quality is highlighted
            if (selectedIndex == -1) {
                selectedIndex = qualities.size() - 1;
            }

            if (selectedIndex == 0) {
                highlightSelected(binding.tvQuality0);
            } else if (selectedIndex == 1) {
                highlightSelected(binding.tvQuality1);
            } else {
                highlightSelected(binding.tvQuality2);
            }

        } else {
            binding.playQuality.setVisibility(View.GONE);
            binding.playQualityContent.setVisibility(View.GONE);
        }
        binding.tvClosePlay.setOnClickListener(playModeClickListener);
        binding.tvSingleCycle.setOnClickListener(playModeClickListener);
        binding.tvListPlay.setOnClickListener(playModeClickListener);
        binding.view05x.setOnClickListener(speedClickListener);
        binding.view075x.setOnClickListener(speedClickListener);
        binding.view1x.setOnClickListener(speedClickListener);
        binding.view125x.setOnClickListener(speedClickListener);
        binding.view15x.setOnClickListener(speedClickListener);
        binding.view2x.setOnClickListener(speedClickListener);
        // Quality labels use the dialog's own onClick rather than a separate listener field.
        binding.tvQuality0.setOnClickListener(DialogBottomPlayerMore.this);
        binding.tvQuality1.setOnClickListener(DialogBottomPlayerMore.this);
        binding.tvQuality2.setOnClickListener(DialogBottomPlayerMore.this);
        // Must run after the labels are filled and listeners attached, because it overrides the
        // highlights chosen above.
        setupOptions();
    }

    /**
     * Callers receive one field per event type. Quality clicks send (text, -1, -1), speed clicks
     * send ("", speed, -100) and mode clicks send ("", 0.0f, mode).
     */
    public interface OnItemCheckedListener {
        void onItemChecked(String quality, float playSpeed, int playerMode);
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.itemCheckedListener = listener;
    }


    /**
     * The label's displayed text is what gets passed to setQuality and the listener, so label text
     * must equal the quality string for selectQuality to find it again.
     */
    @Override
    public void onClick(View v) {
        resetQualityColors();
        int id = v.getId();
        if (id == R.id.tv_quality_0) {
            highlightSelected(binding.tvQuality0);
            VideoPlayer.getInstance().setQuality(binding.tvQuality0.getText().toString());
            if (itemCheckedListener != null)
                itemCheckedListener.onItemChecked(binding.tvQuality0.getText().toString(), -1, -1);
        } else if (id == R.id.tv_quality_1) {
            highlightSelected(binding.tvQuality1);
            VideoPlayer.getInstance().setQuality(binding.tvQuality1.getText().toString());
            if (itemCheckedListener != null)
                itemCheckedListener.onItemChecked(binding.tvQuality1.getText().toString(), -1, -1);
        } else if (id == R.id.tv_quality_2) {
            highlightSelected(binding.tvQuality2);
            VideoPlayer.getInstance().setQuality(binding.tvQuality2.getText().toString());
            if (itemCheckedListener != null)
                itemCheckedListener.onItemChecked(binding.tvQuality2.getText().toString(), -1, -1);
        } else if (id == R.id.tv_quality_3) {
            highlightSelected(binding.tvQuality3);
            VideoPlayer.getInstance().setQuality(binding.tvQuality3.getText().toString());
            if (itemCheckedListener != null)
                itemCheckedListener.onItemChecked(binding.tvQuality3.getText().toString(), -1, -1);
        } else if (id == R.id.tv_quality_4) {
            highlightSelected(binding.tvQuality4);
            VideoPlayer.getInstance().setQuality(binding.tvQuality4.getText().toString());
            if (itemCheckedListener != null)
                itemCheckedListener.onItemChecked(binding.tvQuality4.getText().toString(), -1, -1);
        }
        dismiss();

    }
}
