/*
 * Edits the clip range of one saved draft's audio. The draft is found through the "taskId" extra,
 * its PCM file is loaded into a PlayerMager, and a DecodeWaveData is started to build waveform
 * amplitudes for the wave view. The wave view reports cursor, range and button-enable changes
 * through DrawWaveListener. Those callbacks write clip start and end into the draft and refresh
 * the time labels. Playback position arrives through PlayerListener and is clamped so playback
 * stops at the clip end. Saving persists the draft and opens the save screen, while closing asks
 * whether to delete the draft.
 */
package sg.weltatra.vds.clip.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;

import java.util.ArrayList;

import sg.weltatra.vds.R;
import sg.weltatra.vds.activity.BaseInitActivity;
import sg.weltatra.vds.bean.DraftBoxBean;
import sg.weltatra.vds.clip.DraftBoxDbHelper;
import sg.weltatra.vds.clip.audio.decode.DecodeWaveData;
import sg.weltatra.vds.clip.utils.PlayerMager;
import sg.weltatra.vds.clip.view.DrawWaveListener;
import sg.weltatra.vds.databinding.ActivityAudioEditorBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.dialog.MsgDialog;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.dialog.MsgDialogUtil;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.player.audio.AudioPlayer;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.utils.YLog;

public class AudioEditorAty extends BaseInitActivity implements View.OnClickListener, PlayerMager.PlayerListener, DecodeWaveData.DecodeWaveDataListener, DrawWaveListener {

    private ActivityAudioEditorBinding binding;

    private DecodeWaveData waveDecoder;
    private PlayerMager playerManager;
    private DraftBoxBean draft;

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAudioEditorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.topView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = binding.topView.getLayoutParams();
                layoutParams.height = BarUtils.getStatusBarHeight();
                binding.topView.setLayoutParams(layoutParams);
            }
        });
        binding.btnClose.setOnClickListener(this);
        binding.btnCloseLoading.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);
        binding.btnPlay.setOnClickListener(this);
        binding.btnClipStartAdd.setOnClickListener(this);
        binding.btnClipStartReduce.setOnClickListener(this);
        binding.btnClipEndAdd.setOnClickListener(this);
        binding.btnClipEndReduce.setOnClickListener(this);
        binding.btnZoomB.setOnClickListener(this);
        binding.btnZoomS.setOnClickListener(this);
        binding.tvClipStart.setOnClickListener(this);
        binding.tvClipEnd.setOnClickListener(this);
        binding.btnToStart.setOnClickListener(this);
        binding.btnToEnd.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
        // A missing extra gives -1, and if no draft is found the screen closes before any player
        // or decoder exists. That is why onPause and onDestroy check playerManager for null.
        int draftId = getIntent().getIntExtra("taskId", -1);
        draft = DraftBoxDbHelper.getInstance().getDraft(draftId);
        if (draft == null) {
            finish();
            System.gc();
            return;
        }
        playerManager = new PlayerMager(this, this);
        String pcmPath = draft.getPcmFile();
        playerManager.loadMedia(pcmPath);
        binding.viewWave.setDrawWaveListener(this);
        // Decoding is started from a post on the wave view, so it begins only once the view is
        // attached and its queued UI work runs.
        binding.viewWave.post(new Runnable() {
            @Override
            public void run() {
                waveDecoder = new DecodeWaveData(draft.getPcmFile(), draft.getDuration(), 0, AudioEditorAty.this);
                waveDecoder.start();
            }
        });
        binding.btnSave.setText(LanguageUtil.getInstance().getString("080901"));
    }

    /**
     * Back is swallowed, so the user can only leave through the close buttons, the save flow, or
     * the result handled in onActivityResult.
     */
    @Override
    public void onBackPressed() {
        //禁止使用返回
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProgressDialog.dismissCurrent();
        if (playerManager != null) {
            playerManager.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerManager != null) {
            playerManager.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The app-wide audio and video players are paused every time this screen comes to the
        // front, so they do not play over the editor.
        AudioPlayer.getInstance().pause();
        VideoPlayer.getInstance().pause();
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps on any control are dropped before dispatch.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_close_loading:
                finish();
                break;
            case R.id.btn_close:
                showDiscardDialog();
                break;
            case R.id.btn_save:
                saveDraft();
                break;
            case R.id.btn_play:
                binding.viewWave.ensureCursorVisible();
                playerManager.togglePlayback();
                break;
            case R.id.tv_clip_start:
                showSelectTimeDialog(true);
                break;
            case R.id.tv_clip_end:
                showSelectTimeDialog(false);
                break;
            case R.id.btn_to_start:
                binding.viewWave.scrollToEdge(true);
                break;
            case R.id.btn_to_end:
                binding.viewWave.scrollToEdge(false);
                break;
            case R.id.btn_clip_start_reduce:
                // Each adjust button moves its bound by 100 ms; for example a start of 2000
                // becomes 1900 after one tap of reduce. Any limits on the new value are applied
                // inside the wave view.
                binding.viewWave.setClipStartTime(binding.viewWave.getClipStartTime() - 100);
                break;
            case R.id.btn_clip_start_add:
                binding.viewWave.setClipStartTime(binding.viewWave.getClipStartTime() + 100);
                break;
            case R.id.btn_clip_end_reduce:
                binding.viewWave.setClipEndTime(binding.viewWave.getClipEndTime() - 100);
                break;
            case R.id.btn_clip_end_add:
                binding.viewWave.setClipEndTime(binding.viewWave.getClipEndTime() + 100);
                break;
            case R.id.btn_zoom_s: {
                // zoom returns whether another step in the same direction is possible, which sets
                // this button's enabled state. The opposite zoom button is always re-enabled,
                // since one step one way can always be undone.
                boolean zoomS = binding.viewWave.zoom(false);
                YLog.debug("zoomS = " + zoomS);
                setZoomButtonState(1, zoomS);
                setZoomButtonState(2, true);
            }
            break;
            case R.id.btn_zoom_b: {
                boolean zoomB = binding.viewWave.zoom(true);
                YLog.debug("zoomB = " + zoomB);
                setZoomButtonState(2, zoomB);
                setZoomButtonState(1, true);
            }
            break;
        }
    }

    private void showDiscardDialog() {
        // OK deletes the draft and closes the editor. Cancel passes this same listener to
        // MsgDialogUtil.registerOkListener.
        MsgDialog msgDialog = new MsgDialog(this, true, new MsgDialog.OnOkClickListener() {
            @Override
            public void onOk() {
                draft.delete();
                finish();
            }

            @Override
            public void onCancel() {
                MsgDialogUtil.registerOkListener(this);
            }
        });
        msgDialog.setSubtitle(LanguageUtil.getInstance().getString("080933"));
        msgDialog.setTitle(LanguageUtil.getInstance().getString("080934"));
        msgDialog.setCancelText(LanguageUtil.getInstance().getString("000011"));
        msgDialog.setOkText(LanguageUtil.getInstance().getString("000023"));
        msgDialog.show();
    }

    private void saveDraft() {
        //保存草稿
        draft.save();
        DataCollectionTool.reportSimpleEvent("home_more_Savesuccessful");
        AudioEditorSaveAty.launchSave(this, draft.getId());
    }

    private void showSelectTimeDialog(boolean isStart) {
        // The dialog receives the current clip bounds and the full draft duration, and writes the
        // chosen millisecond value back to whichever bound it was opened for.
        new SelectTimeBottomDialog(this, isStart, binding.viewWave.getClipStartTime(), binding.viewWave.getClipEndTime(), draft.getDuration(), new SelectTimeBottomDialog.SelectTimeCallBack() {
            @Override
            public void onTimeSelected(boolean isStart, long millseconds) {
                if (isStart) {
                    binding.viewWave.setClipStartTime(millseconds);
                } else {
                    binding.viewWave.setClipEndTime(millseconds);
                }
            }

            @Override
            public void onClose() {
            }
        }).show();
    }

    /**
     * The taskId put here is the draft id that onCreate looks up.
     */
    public static void start(Context context, int taskId) {
        Intent intent = new Intent();
        intent.setClass(context, AudioEditorAty.class);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    public void onPositionChanged(long time) {
        // Stops playback at the clip end. If the position is within 500 ms of the end, playback is
        // paused and the cursor snaps to the end. For an end of 10000 and a time of 9600, the gap
        // is 400, so it pauses and calls itself with 10000, which then takes the first branch and
        // ends the recursion.
        binding.viewWave.setCurrentTime(time);
        if (time >= binding.viewWave.getClipEndTime()) {
            if (playerManager != null) {
                playerManager.pause();
            }
        } else if (binding.viewWave.getClipEndTime() - time < 500) {
            if (playerManager != null) {
                playerManager.pause();
            }
            onPositionChanged(binding.viewWave.getClipEndTime());
        }
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        binding.btnPlay.setImageResource(playing ? R.drawable.clip_editor_pause : R.drawable.clip_editor_play);
    }

    @Override
    public void onDecodeFinished(long msTime, ArrayList<Short> amp, Short maxAmplitude, int dSize) {
        // Decode results that arrive after the screen has started finishing are dropped, so no
        // views are touched during teardown.
        if (isFinishing()) {
            return;
        }
        binding.viewWave.setWaveData(amp, msTime, maxAmplitude, dSize);
        // The loading overlay, its close button and its label are hidden through a post on the
        // loading view.
        binding.viewLoading.post(new Runnable() {
            @Override
            public void run() {
                binding.viewLoading.setVisibility(View.GONE);
                binding.btnCloseLoading.setVisibility(View.GONE);
                binding.tvLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Despite the parameter name, this callback carries the clip end. It stores the value on the
     * draft, then updates the end label and the duration label (end minus start, as the wave view
     * computes it) on the UI thread.
     */
    @Override
    public void onPositionSet(final long startPosition) {
        draft.setClipEndTime(startPosition);
        binding.tvClipEnd.post(new Runnable() {
            @Override
            public void run() {
                binding.tvClipEnd.setText(TimeUtils.formatMillisWithTenths(startPosition));
                binding.tvClipDur.setText(TimeUtils.formatMillisWithTenths(binding.viewWave.getClipDur()));
            }
        });
    }

    /**
     * Stores the clip start on the draft, then refreshes the start and duration labels through a
     * post. The draft therefore always holds the bounds last reported by the wave view.
     */
    @Override
    public void onCursorMoved(long startPosition) {
        draft.setClipStartTime(startPosition);
        binding.tvClipStart.post(new Runnable() {
            @Override
            public void run() {
                binding.tvClipStart.setText(TimeUtils.formatMillisWithTenths(startPosition));
                binding.tvClipDur.setText(TimeUtils.formatMillisWithTenths(binding.viewWave.getClipDur()));
            }
        });
    }

    @Override
    public void onWaveTapped(long time, boolean isJump) {
        // A jump tap seeks the player, and the player reports the new position back through
        // onPositionChanged. A plain tap only moves the cursor, which still goes through the
        // clip-end clamp.
        if (isJump) {
            playerManager.seekTo(time);
        } else {
            onPositionChanged(time);
        }
    }

    @Override
    public void onDragStateChanged(boolean isLeftEnable, boolean isRightEnable) {
        binding.btnToStart.setEnabled(isLeftEnable);
        binding.btnToEnd.setEnabled(isRightEnable);
        binding.btnToStart.setImageResource(isLeftEnable ? R.drawable.clip_editor_btn_to_start : R.drawable.clip_editor_btn_to_start_0);
        binding.btnToEnd.setImageResource(isRightEnable ? R.drawable.clip_editor_btn_to_end : R.drawable.clip_editor_btn_to_end_0);
    }

    @Override
    public void onSegmentSelected(int segment, boolean enable) {
        binding.btnClipStartReduce.post(new Runnable() {
            @Override
            public void run() {
                // Segments 1 and 2 are the start reduce and add buttons, and 3 and 4 are the end
                // reduce and add buttons. Any other value changes nothing.
                switch (segment) {
                    case 1:
                        binding.btnClipStartReduce.setEnabled(enable);
                        binding.btnClipStartReduce.setImageResource(enable ? R.drawable.clip_editor_btn_reduce : R.drawable.clip_editor_btn_reduce_un);
                        break;
                    case 2:
                        binding.btnClipStartAdd.setEnabled(enable);
                        binding.btnClipStartAdd.setImageResource(enable ? R.drawable.clip_editor_btn_add : R.drawable.clip_editor_btn_add_un);
                        break;

                    case 3:
                        binding.btnClipEndReduce.setEnabled(enable);
                        binding.btnClipEndReduce.setImageResource(enable ? R.drawable.clip_editor_btn_reduce : R.drawable.clip_editor_btn_reduce_un);
                        break;

                    case 4:
                        binding.btnClipEndAdd.setEnabled(enable);
                        binding.btnClipEndAdd.setImageResource(enable ? R.drawable.clip_editor_btn_add : R.drawable.clip_editor_btn_add_un);
                        break;
                }
            }
        });

    }

    @Override
    public void onWaveReleased() {
        // Playback is paused whenever the user lets go of the wave view.
        playerManager.pause();
    }

    @Override
    public void onRangeChanged(boolean isSelectStart, long startTime, long endTime) {

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 10086 closes this screen; other results leave
        // the editor open.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            finish();
            System.gc();
        }
    }

    /**
     * 设置放大缩小按钮状态
     */
    public void setZoomButtonState(int zoom, boolean isCanZoom) {
        // State 1 targets the zoom-s button and any other value targets the zoom-b button.
        // Disabling a button also swaps in its _0 icon.
        if (zoom == 1) {
            binding.btnZoomS.setEnabled(isCanZoom);
            binding.btnZoomS.setImageResource(isCanZoom ? R.drawable.clip_editor_btn_zoom_s : R.drawable.clip_editor_btn_zoom_s_0);
        } else {
            binding.btnZoomB.setEnabled(isCanZoom);
            binding.btnZoomB.setImageResource(isCanZoom ? R.drawable.clip_editor_btn_zoom_b : R.drawable.clip_editor_btn_zoom_b_0);
        }
    }
}
