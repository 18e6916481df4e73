/*
 * Plays a saved audio file alongside its waveform. The activity is launched with a file path under
 * "file" and a draft id under "id". It loads the file into PlayerMager, then, after the waveform
 * view is laid out, decodes the draft's PCM data with DecodeWaveData. onDecodeFinished draws the
 * waveform, gives the player the decoded duration and starts playback. After that,
 * onPositionChanged keeps the labels, seek bar and waveform cursor in step, and seek-bar drags
 * move both the player and the waveform.
 */
package sg.weltatra.vds.clip.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;

import java.io.File;
import java.util.ArrayList;

import sg.weltatra.vds.R;
import sg.weltatra.vds.activity.BaseInitActivity;
import sg.weltatra.vds.bean.DraftBoxBean;
import sg.weltatra.vds.clip.DraftBoxDbHelper;
import sg.weltatra.vds.clip.audio.decode.DecodeWaveData;
import sg.weltatra.vds.clip.utils.PlayerMager;
import sg.weltatra.vds.databinding.ActivityAudioEditorPlayBinding;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.utils.YToast;

public class AudioPlayerAty extends BaseInitActivity implements View.OnClickListener, PlayerMager.PlayerListener, DecodeWaveData.DecodeWaveDataListener {

    private PlayerMager player;
    private ActivityAudioEditorPlayBinding binding;
    private DecodeWaveData waveDecoder;

    /**
     * Request code 10086 matches the save screen's, whose onActivityResult treats RESULT_OK as its
     * own close.
     */
    public static void launchPlayer(Activity activity, String playFile, int draftId) {
        Intent intent = new Intent();
        intent.setClass(activity, AudioPlayerAty.class);
        intent.putExtra("file", playFile);
        intent.putExtra("id", draftId);
        activity.startActivityForResult(intent, 10086);
    }

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = ActivityAudioEditorPlayBinding.inflate(getLayoutInflater())).getRoot());

        binding.topView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = binding.topView.getLayoutParams();
                params.height = BarUtils.getStatusBarHeight();
                binding.topView.setLayoutParams(params);
            }
        });

        binding.btnClose.setOnClickListener(this);
        binding.btnPlay.setOnClickListener(this);
        binding.seekBar.setOnSeekBarChangeListener(seekListener);

        String playFile = getIntent().getStringExtra("file");
        // The "file" extra must be present, because new File(null) throws a NullPointerException.
        File file = new File(playFile);
        binding.tvName.setText(file.getName());
        player = new PlayerMager(this, this);
        player.loadMedia(playFile);

        int draftId = getIntent().getIntExtra("id", -1);
        DraftBoxBean draft = DraftBoxDbHelper.getInstance().getDraft(draftId);
        //初始化波形
        binding.viewWav.post(new Runnable() {
            @Override
            public void run() {
                if(draft != null){
                    ProgressDialog.showDefault(AudioPlayerAty.this);
                    waveDecoder = new DecodeWaveData(draft.getPcmFile(),draft.getClipDuration(),draft.getClipStartTime(),AudioPlayerAty.this);
                    waveDecoder.start();
                }else {
                    YToast.showMessage("Failed to load waveform data");
                }
            }
        });

    }

    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; onPositionChanged also calls setProgress, and reacting to that
            // would feed positions back into the player.
            if (fromUser) {
                player.seekTo(progress);
                binding.viewWav.setCurrentTime(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onPositionChanged(long positionMs) {
        long duration = player.getDuration();

        // Positions within 500 ms of the end snap to it, and later ones are clamped. With a
        // duration of 30000, 29600 and 30400 both show as 30000.
        if (Math.abs(positionMs - duration) <= 500L) {
            positionMs = duration;
        }

        if (positionMs > duration) {
            positionMs = duration;
        }

        binding.tvTimeStart.setText(TimeUtils.formatMillisAsClock(positionMs));
        binding.seekBar.setProgress((int) positionMs);

        binding.tvTimeEnd.setText(TimeUtils.formatMillisAsClock(duration));
        // The maximum is refreshed on every update because the duration can change once the
        // decoded duration overrides it.
        binding.seekBar.setMax((int) duration);

        binding.viewWav.setCurrentTime(positionMs);

    }

    @Override
    public void onDecodeFinished(long mp3Dur, ArrayList<Short> amplitudes, Short max, int originalDur) {
        ProgressDialog.dismissCurrent();

        binding.viewWav.loadWave(mp3Dur, amplitudes, max, originalDur);

        // The decoded duration is given to the player before playback starts, so position updates
        // use it.
        player.durationOverride = mp3Dur;
        player.play();
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        // Posted onto the button so the icon is set through the view's message queue.
        binding.btnPlay.post(() -> binding.btnPlay.setImageResource(isPlaying ? R.drawable.clip_editor_pause : R.drawable.clip_editor_play));
    }

    /**
     * Left empty so the system back key does nothing; only the close button leaves, with
     * RESULT_OK.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close: {
                setResult(RESULT_OK);
                finish();
            }
            break;

            case R.id.btn_play: {
                // Once playback has ended, it rewinds to 0 so that the toggle restarts from the
                // beginning.
                if (player.isEnded()) {
                    player.seekTo(0);
                }
                player.togglePlayback();
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
