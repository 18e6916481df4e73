/*
 * Drives remote playback of a downloaded or online video on a device reached through ClingCastSdk,
 * showing its status, progress and volume and letting the user pause, seek, change device or pick
 * another playlist item. Setup registers one listener object with the SDK and with a network
 * receiver, and its callbacks, several of which hop to the UI thread, feed the shared fields
 * currentPosition, isPlaying and deviceInfo. A cast starts either from a direct URL in the intent
 * (castFromUrl, resolved through NewPipeUtil when it is a page link) or from PlayerManager's
 * current task (castCurrentTask). Completion and the next/previous buttons move through the
 * playlist via castPlaylistItem. setupCast must load deviceInfo before readIntentExtras starts a
 * cast, and confirming the exit dialog releases the SDK, reports watch time and returns the last
 * position to the caller.
 */
package sg.weltatra.vds.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.cynovel.sdk.ClingCastSdk;
import com.cynovel.sdk.IClingCastListener;
import com.cynovel.sdk.NetworkReceiver;
import com.ykbjson.lib.screening.bean.DeviceInfo;
import com.ykbjson.lib.screening.bean.MediaInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.schabi.newpipe.extractor.stream.VideoStream;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.adapter.PlayerFileAdapter;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.event.DownTimerEvent;
import sg.weltatra.vds.databinding.ActivityCastControlBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.dialog.MsgDialog;
import sg.weltatra.vds.dialog.projection.ProjectionDialog;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.newpipe.INewPipe;
import sg.weltatra.vds.module.newpipe.NewPipeUtil;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

public class CastControlActivity extends BaseActivity<ActivityCastControlBinding> implements View.OnClickListener {
    /**
     * True while the user drags the progress bar and for three seconds after release; onProgress
     * ignores device position reports during that time so they cannot drag the thumb back before
     * the device has applied the seek.
     */
    private boolean isSeeking = false;
    /**
     * Shared by every view passed to animateVisibility, so only the very first show or hide in the
     * activity skips the slide animation.
     */
    private boolean isFirstAnimation = true;

    /**
     * Read from the intent; castCurrentTask and castMedia map 0 to SDK media type 2, and both 1
     * and 2 to type 3.
     */
    private int mediaType = 0;
    private NetworkReceiver networkReceiver;
    /**
     * Selects which URL castCurrentTask sends: the task's vurl when true, its local play file when
     * false; castPlaylistItem also resolves page URLs only when true.
     */
    private boolean isOnline = false;
    /**
     * When non-empty, a direct URL cast takes precedence over the playlist task both on start and
     * on reconnect.
     */
    private String castUrl = null;
    private String castName = null;
    /**
     * Last task handed to the device; castCurrentTask keeps the previous value when
     * PlayerManager.currentTask is null, and the analytics callbacks read its URL and name.
     */
    private DownloadTask downloadTask = null;
    /**
     * Playback position in seconds; it is multiplied by 1000 whenever it is saved or returned to
     * the caller.
     */
    private int currentPosition = 0;

    private PlayerFileAdapter playerFileAdapter;
    private boolean isPlaying;
    /**
     * Wall-clock milliseconds when the device reported start, used for the watch-time total in the
     * exit dialog.
     */
    private long castStartTime;
    private DeviceInfo deviceInfo;

    /**
     * Common stop path: drops the device connection and shows the retry button in place of the
     * device name.
     */
    private void showCastStopped() {
        ClingCastSdk.getInstance().disconnectDevice();
        binding.tvStatus.setText(LanguageUtil.getInstance().getString("060216"));
        binding.tvDeviceName.setVisibility(View.INVISIBLE);
        binding.tvRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses what to cast after the device reports the end of playback, based on the active
     * player's sleep timer and play mode.
     */
    private void playNextOnCompletion() {
        PlayerManager playerManager = PlayerManager.getActivePlayer();
        if (playerManager == null) {
            showCastStopped();
            return;
        }
        // A sleep timer value of -1 ends the session after the current item instead of advancing.
        if (playerManager.getSleepTimer() == -1) {
            showCastStopped();
            return;
        }

        YLog.info(logTag, "playMode = " + playerManager.getPlayMode());
        // Mode 1 recasts the same task, modes 4 and 6 stop, and every other mode asks the player
        // for the next index with false as the second argument (castNextItem passes true); an
        // index of -999 then stops in castPlaylistItem.
        if (playerManager.getPlayMode() == 1) {
            castCurrentTask();
        } else if (playerManager.getPlayMode() == 4 || playerManager.getPlayMode() == 6) {
            showCastStopped();
        } else {
            int index = playerManager.getNextIndex(playerManager.getPlayMode(), false);
            castPlaylistItem(playerManager, index);
        }
    }

    /**
     * Casts a single URL from the intent outside the playlist, so the list, next and previous
     * buttons are hidden; deviceInfo must already be set because its name is read here.
     */
    private void castFromUrl(String url) {
        binding.tvName.setText(castName);
        binding.tvStatus.setText(LanguageUtil.getInstance().getString("060214"));
        binding.tvDeviceName.setText(deviceInfo.getName());
        binding.ivPlayList.setVisibility(View.GONE);
        binding.ivPlayNext.setVisibility(View.GONE);
        binding.ivPlayPre.setVisibility(View.GONE);

        // Page links that NewPipeUtil can resolve are first turned into a stream URL
        // asynchronously; any other URL is sent to the device as is.
        if (NewPipeUtil.isPlayableUrl(url)) {
            new NewPipeUtil().loadStream(url, new INewPipe() {
                @Override
                public void onVideoStreams(List<VideoStream> videoStreams) {
                    // The last entry of the stream list is cast; an empty or null list goes
                    // through onError and stops the cast.
                    if (videoStreams != null && !videoStreams.isEmpty()) {
                        // 选择最后一个
                        String videoUrl = videoStreams.get(videoStreams.size() - 1).getContent();
                        castMedia(videoUrl, castName);
                    } else {
                        onError(-1, "no stream");
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    showCastStopped();
                }
            });
        } else {
            castMedia(url, castName);
        }
    }

    /**
     * Opens the device picker with the current media type and position so a new device can
     * continue from the same point.
     */
    private void showProjectionDialog() {
        ProjectionDialog projectionDialog = new ProjectionDialog(this);
        projectionDialog.setStyle(0);
        projectionDialog.setMediaType(mediaType);
        projectionDialog.setCurrentPosition(currentPosition);
        projectionDialog.prepare();
        projectionDialog.show();
    }

    /**
     * Slides a panel in or out over 200 ms and sets its final visibility only when the animation
     * ends; a call asking for the state the view already has returns at once.
     */
    private void animateVisibility(final boolean visible, final View v) {
        if (v == null) return;
        // Showing counts as done when VISIBLE, hiding only when GONE, so an INVISIBLE view can
        // still be shown or hidden.
        if (visible && v.getVisibility() == View.VISIBLE) return;
        if (!visible && v.getVisibility() == View.GONE) return;
        if (isFirstAnimation) {
            isFirstAnimation = false;
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        // Stops any running slide first so a quick show-then-hide does not let an old listener set
        // the wrong final visibility.
        v.clearAnimation();
        v.animate().cancel();
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        TranslateAnimation translateAnimation;
        // In landscape the panel moves along x by its own width (it sits at the right edge); in
        // portrait it moves along y by its own height (it sits at the bottom). Showing starts
        // offset and ends at 0, hiding goes from 0 to the offset.
        if (visible) {
            if (isLandscape()) {
                translateAnimation = new TranslateAnimation(v.getWidth(), 0f, 0f, 0f);
            } else {
                translateAnimation = new TranslateAnimation(0f, 0f, v.getHeight(), 0f);
            }
        } else {
            if (isLandscape()) {
                translateAnimation = new TranslateAnimation(0f, v.getWidth(), 0f, 0f);
            } else {
                translateAnimation = new TranslateAnimation(0f, 0f, 0f, v.getHeight());
            }
        }
        translateAnimation.setDuration(200);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setAnimationListener(listener);
        v.startAnimation(translateAnimation);
    }

    /**
     * Always false here, so initView uses the portrait layout; a subclass returning true gets the
     * landscape background, panel placement and horizontal slides.
     */
    protected boolean isLandscape() {
        return false;
    }

    @Override
    public ActivityCastControlBinding createBinding(LayoutInflater inflater) {
        return ActivityCastControlBinding.inflate(inflater);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The playlist panel's constraints are rebuilt in code for the orientation, so the layout
        // file's own constraints for layoutContent are overwritten.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.layoutPlayList.layoutContent.getLayoutParams();
        if (isLandscape()) {
            binding.ivCastBg.setImageResource(R.drawable.icon_cast_bg_landscape);
            // Landscape: the panel is pinned to the top, bottom and end of its parent with height
            // 0 (fill between constraints) and a fixed 630 dp width, with its inner list pushed
            // 300 dp from the left.
            lp.bottomToBottom = binding.layoutPlayList.getRoot().getId();
            lp.topToTop = binding.layoutPlayList.getRoot().getId();
            lp.startToStart = -1;
            lp.endToEnd = binding.layoutPlayList.getRoot().getId();
            lp.width = ConvertUtils.dp2px(630f);
            lp.height = 0;
            binding.layoutPlayList.layoutContent.setBackgroundResource(R.drawable.bg_player_more_dialog_black_angle180);
            binding.layoutPlayList.layoutContent.setLayoutParams(lp);
            ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) binding.layoutPlayList.layoutInner.getLayoutParams();
            lp1.setMargins(ConvertUtils.dp2px(300f), 0, 0, 0);
            binding.layoutPlayList.layoutInner.setLayoutParams(lp1);

            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) binding.layoutControl.getLayoutParams();
            // Moves the control block above center in landscape; portrait keeps the bias from the
            // layout file.
            lp2.verticalBias = 0.4f;
            binding.layoutControl.setLayoutParams(lp2);
        } else {
            binding.ivCastBg.setImageResource(R.drawable.icon_cast_bg_portrait);
            // Portrait: the panel is pinned to the bottom and both sides with width 0 (fill
            // between constraints) and a fixed 700 dp height, with its inner list 330 dp below the
            // panel top.
            lp.bottomToBottom = binding.layoutPlayList.getRoot().getId();
            lp.topToTop = -1;
            lp.startToStart = binding.layoutPlayList.getRoot().getId();
            lp.endToEnd = binding.layoutPlayList.getRoot().getId();
            lp.height = ConvertUtils.dp2px(700f);
            lp.width = 0;
            binding.layoutPlayList.layoutContent.setBackgroundResource(R.drawable.bg_player_more_dialog_black_angle90);
            binding.layoutPlayList.layoutContent.setLayoutParams(lp);

            ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) binding.layoutPlayList.layoutInner.getLayoutParams();
            lp1.setMargins(0, ConvertUtils.dp2px(330f), 0, 0);
            binding.layoutPlayList.layoutInner.setLayoutParams(lp1);
        }
        binding.back.setOnClickListener(this);
        binding.btnChangeDev.setOnClickListener(this);
        binding.btnExit.setOnClickListener(this);
        binding.tvRetry.setOnClickListener(this);
        binding.ivPlay.setOnClickListener(this);
        binding.ivPlayPre.setOnClickListener(this);
        binding.ivPlayNext.setOnClickListener(this);
        binding.ivPlayList.setOnClickListener(this);
        binding.backPlay.setOnClickListener(this);
        // Tapping the dimmed area around the playlist hides it, with FastClickUtil filtering
        // double taps.
        binding.layoutPlayList.getRoot().setOnClickListener(this::onRootClick);

        // 监听滑动
        binding.sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Only the clock label follows the thumb while dragging; the device is not told
                // until the drag ends.
                binding.tvPosition.setText(TimeUtils.formatSecondsAsClock(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks on release using the bar's value, which is in seconds because
                // updateProgress and castCurrentTask set the bar max to the duration in seconds.
                ClingCastSdk.getInstance().seekTo2(seekBar.getProgress());
                // The three-second delay keeps isSeeking true until the device has had time to
                // report the new position, e.g. a drop from 120 to 30 is not undone by a late
                // report of 121.
                binding.tvPosition.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isSeeking = false;
                    }
                }, 3000);
            }
        });
        binding.sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The widget's own isFromUser flag, not the fromUser argument, decides whether the
                // value is sent to the device, so setProgress calls from updateVolume are meant
                // not to be sent back.
                boolean isBySelfUser = binding.sbVolume.isFromUser();
                YLog.info(logTag, "onProgressChanged " + isBySelfUser + "   " + progress);
                if (isBySelfUser) {
                    ClingCastSdk.getInstance().setVolume2(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                YLog.debug(logTag, "onStartTrackingTouch ");

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                YLog.debug(logTag, "onStopTrackingTouch ");
            }
        });
        // setupCast must run before readIntentExtras, because readIntentExtras refuses to cast
        // while deviceInfo is still null.
        initLanguageUI();
        setupCast();
        readIntentExtras();
    }

    private void initLanguageUI() {
        binding.tvRetry.setText(LanguageUtil.getInstance().getString("060218"));
        binding.btnChangeDev.setText(LanguageUtil.getInstance().getString("060219"));
        binding.tvExit.setText(LanguageUtil.getInstance().getString("060220"));
        binding.backPlay.setText(LanguageUtil.getInstance().getString("060225"));
    }

    /**
     * Loads cast parameters from the current intent and starts casting; also used from onNewIntent
     * to restart with new extras.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mediaType = bundle.getInt("mediaType", 0);
            isOnline = bundle.getBoolean("isOnLine", false);
            // Missing keys give empty strings, so an intent without castUrl falls through to
            // castCurrentTask.
            castUrl = bundle.getString("castUrl", "");
            castName = bundle.getString("castName", "");
        }
        // With no connected device nothing is cast; only a toast is shown.
        if (deviceInfo == null) {
            YToast.showMessage("请选择接设备");
            return;
        }
        if (!TextUtils.isEmpty(castUrl)) {
            castFromUrl(castUrl);
            return;
        }
        castCurrentTask();
    }

    /**
     * Registers castListener for SDK events and for Wi-Fi hotspot and connectivity broadcasts;
     * onDestroy undoes both registrations.
     */
    private void setupCast() {
        ClingCastSdk.getInstance().addListener(castListener);
        // Takes whatever device the SDK already considers current; it may be null if none was
        // chosen before this screen opened.
        setDeviceInfo(ClingCastSdk.getInstance().getCurrentDevice());
        networkReceiver = new NetworkReceiver();
        networkReceiver.setCastListener(castListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    private void onRootClick(View v) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        animateVisibility(false, binding.layoutPlayList.getRoot());
    }

    /**
     * Single listener for device, network and playback events; callbacks that touch views in a way
     * that can start a new cast go through runOnUiThread.
     */
    private final IClingCastListener castListener = new IClingCastListener() {
        @Override
        public void onDevicesChanged(List<DeviceInfo> deviceInfoList) {
            YLog.info(logTag, "onUpdateDevices " + deviceInfoList.size());
        }

        @Override
        public void onDeviceConnected(DeviceInfo deviceInfo) {
            YLog.info(logTag, "onConnect " + deviceInfo.toString());
            // The newly connected device becomes the SDK's and this screen's current device before
            // any cast starts, since handleConnected reads its name.
            ClingCastSdk.getInstance().setCurrentDevice(deviceInfo);
            setDeviceInfo(deviceInfo);
            runOnUiThread(() -> handleConnected(deviceInfo));
        }

        @Override
        public void onDeviceDisconnected(DeviceInfo deviceInfo) {
            YLog.info(logTag, "onDisconnect " + deviceInfo.toString());
            {
                // Disconnect analytics include the video URL and device name only when they are
                // known.
                Map<String, String> params = new HashMap<>();
                params.put("cast_disconnect_time", TimeUtils.getCurrentTime());
                if (downloadTask != null) {
                    params.put("video_url", downloadTask.getVurl());
                }
                DeviceInfo deviceInfo1 = ClingCastSdk.getInstance().getCurrentDevice();
                if (deviceInfo1 != null) {
                    params.put("dev_name", deviceInfo1.getName());
                }
                DataCollectionTool.reportCommonEvent("home_mydownload_video_player_Break", params);
            }
            // After showing the disconnected state, handleDisconnected recasts the current task.
            runOnUiThread(() -> handleDisconnected());
        }

        @Override
        public void onNetworkStateChanged() {
            YLog.info(logTag, "onNetChanged ");
            ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Only a Wi-Fi network that exists and is neither connected nor connecting changes the
            // status; other changes leave the screen as it is.
            if (ni != null && !ni.isConnectedOrConnecting()) {
                binding.tvStatus.setText(LanguageUtil.getInstance().getString("060213"));
                binding.tvDeviceName.setVisibility(View.INVISIBLE);
                binding.tvRetry.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onError(int what, String extra) {
            // Errors are logged and reported to analytics only; the screen state is not changed
            // here.
            YLog.info(logTag, "onError " + what + "  " + extra);

            Map<String, String> params = new HashMap<>();
            params.put("cast_error_time", TimeUtils.getCurrentTime());
            params.put("cast_error_code", what + "");
            params.put("cast_error_msg", extra);
            if (downloadTask != null) {
                params.put("video_url", downloadTask.getVurl());
            }
            DeviceInfo deviceInfo1 = ClingCastSdk.getInstance().getCurrentDevice();
            if (deviceInfo1 != null) {
                params.put("dev_name", deviceInfo1.getName());
            }
            DataCollectionTool.reportCommonEvent("home_mydownload_video_player_Error", params);
        }

        @Override
        public void onPlay() {
            YLog.info(logTag, "onPlay ");
            isPlaying = true;
            runOnUiThread(() -> handlePlaying());
            // A volume of -1 means the device has not reported one yet, so it is queried once
            // playback begins and the reply arrives through onVolumeChanged.
            if (deviceInfo.getVolume() == -1) {
                ClingCastSdk.getInstance().queryVolume();
            }
        }

        @Override
        public void onSeekCompleted() {
            YLog.info(logTag, "onSeek ");
        }

        @Override
        public void onPlaybackFinished() {
            YLog.info(logTag, "onCompletion ");
            runOnUiThread(() -> handleCompletion());
        }

        @Override
        public void onPause() {
            YLog.info(logTag, "onPause ");
            isPlaying = false;
            binding.ivPlay.setImageResource(R.drawable.play_video_play);
        }

        @Override
        public void onStart() {
            YLog.info(logTag, "onStart ");

            {
                Map<String, String> params = new HashMap<>();
                params.put("cast_start_time", TimeUtils.getCurrentTime());
                // Recorded at start so the exit dialog can report how long the cast lasted.
                castStartTime = System.currentTimeMillis();
                if (downloadTask != null) {
                    params.put("video_url", downloadTask.getVurl());
                    params.put("video_name", downloadTask.getName());
                    // Uses the file suffix as the video type when present, otherwise the task's
                    // format field.
                    params.put("video_type", !TextUtils.isEmpty(downloadTask.getSuffix()) ? downloadTask.getSuffix() : downloadTask.getFormat());
                    params.put("video_quality", downloadTask.getQuality());
                }
                DeviceInfo deviceInfo1 = ClingCastSdk.getInstance().getCurrentDevice();
                if (deviceInfo1 != null) {
                    params.put("dev_name", deviceInfo1.getName());
                }
                DataCollectionTool.reportCommonEvent("home_mydownload_video_player_Castsuccess", params);
            }
            // Resumes at the saved position in seconds set by castCurrentTask, or 0 for a direct
            // URL cast.
            ClingCastSdk.getInstance().seekTo2(currentPosition);
        }

        @Override
        public void onProgress(long duration, long position, int wantPlaying) {
            YLog.info(logTag, "onPositionUpdate " + duration + "/" + position + "/" + wantPlaying);
            // Reports with a zero duration or position are skipped, as are all reports during a
            // drag or its three-second settle time.
            if (duration != 0 && position != 0 && !isSeeking) {
                // one second short of the end counts as the end
                if (duration - position == 1) position = duration;
                currentPosition = (int) position;
                runOnUiThread(() -> updateProgress(duration));
                PlayerManager playerManager = PlayerManager.getActivePlayer();
                if (playerManager != null) {
                    // Seconds from the device are saved in milliseconds, e.g. 95 s becomes 95000
                    // ms, the unit castCurrentTask later divides by 1000.
                    playerManager.saveProgress(position * 1000L, duration * 1000L);
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume) {
            YLog.info(logTag, "onVolumeChange = " + volume);
            runOnUiThread(() -> updateVolume(volume));
        }

        // Restores the device name, then restarts the cast on the new connection, preferring a
        // direct URL over the playlist task.
        private void handleConnected(DeviceInfo deviceInfo) {
            binding.tvDeviceName.setVisibility(View.VISIBLE);
            binding.tvRetry.setVisibility(View.GONE);
            binding.tvDeviceName.setText(deviceInfo.getName());
            binding.tvStatus.setText(LanguageUtil.getInstance().getString("060214"));
            if (!TextUtils.isEmpty(castUrl)) {
                castFromUrl(castUrl);
                return;
            }
            castCurrentTask();
        }

        private void handleDisconnected() {
            binding.tvDeviceName.setVisibility(View.INVISIBLE);
            binding.tvRetry.setVisibility(View.VISIBLE);
            binding.tvStatus.setText(LanguageUtil.getInstance().getString("060213"));
            // Attempts to cast the current task again right after showing the disconnected state.
            castCurrentTask();
        }

        private void handlePlaying() {
            binding.ivPlay.setImageResource(R.drawable.play_video_pause);
            binding.tvStatus.setText(LanguageUtil.getInstance().getString("060215"));
        }

        private void handleCompletion() {
            playNextOnCompletion();
        }

        // The device's duration replaces the estimate set by castCurrentTask or the 0 set by
        // castMedia as the bar maximum.
        private void updateProgress(long duration) {
            binding.sbProgress.setMax((int) duration);
            binding.sbProgress.setProgress(currentPosition);

            binding.tvPosition.setText(TimeUtils.formatSecondsAsClock(currentPosition));
            binding.tvDuration.setText(TimeUtils.formatSecondsAsClock((int) duration));
        }

        // Volume is on a 0 to 100 scale; 0 shows the muted icon, 1 to 49 the low icon and 50 or
        // more the high icon.
        private void updateVolume(int volume) {
            binding.sbVolume.setProgress(volume);
            binding.sbVolume.setMax(100);
            if (volume == 0) {
                binding.ivVoice.setImageResource(R.drawable.play_video_voice0);
            } else if (volume < 50) {
                binding.ivVoice.setImageResource(R.drawable.play_video_voice1);
            } else {
                binding.ivVoice.setImageResource(R.drawable.play_video_voice2);
            }
        }
    };

    /**
     * Back never closes the screen directly; it asks for confirmation and, if confirmed, also ends
     * the calling page.
     */
    @Override
    public void onBackPressed() {
        showExitDialog(true);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_change_dev) {
            showProjectionDialog();
        } else if (i == R.id.back) {
            showExitDialog(true);
        } else if (i == R.id.back_play) {
            BackstageSettingAty.start(this);
        } else if (i == R.id.iv_play) {
            YLog.info(logTag, "isCastPlay = " + isPlaying);
            if (isPlaying) {
                ClingCastSdk.getInstance().pause2();
            } else {
                ClingCastSdk.getInstance().play2();
            }
        } else if (i == R.id.iv_play_list) {
            showPlaylist();
            // Shows the panel after refreshing the list selection so it opens scrolled to the
            // current item.
            binding.layoutPlayList.tvTitle.setText("Please select the video you want to project");
            animateVisibility(true, binding.layoutPlayList.getRoot());
        } else if (i == R.id.btn_exit) {
            // Exit button: same confirmation as back, but the result tells the caller not to
            // finish its own page.
            showExitDialog(false);
        } else if (i == R.id.iv_play_next) {
            castNextItem();
        } else if (i == R.id.iv_play_pre) {
            castPreviousItem();
        } else if (i == R.id.tv_retry) {
            // Reconnects to the last known device; success is handled in onDeviceConnected, which
            // restarts the cast.
            ClingCastSdk.getInstance().connectDevice(deviceInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        // Removes the SDK listener registered in setupCast so a finished screen no longer receives
        // SDK callbacks.
        if (castListener != null) {
            ClingCastSdk.getInstance().removeListener(castListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownTimerEvent event) {
        YLog.debug(logTag, "DownTimerEvent= " + event.getType() + "  " + event.isPrivate());
        if (isPlaying) {
            ClingCastSdk.getInstance().pause2();
            YToast.showMessage("time off");
        }
    }

    /**
     * Volume keys adjust the remote device and are consumed, so the phone's own volume does not
     * change; other keys keep default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                ClingCastSdk.getInstance().volumeUp();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                ClingCastSdk.getInstance().volumeDown();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Casts the playlist entry at position, where -999 means there is none (end of list or no
     * valid neighbour) and stops the session.
     */
    private void castPlaylistItem(PlayerManager player, int position) {
        if (position != -999) {
            player.setCurrentIndex(position);
            // Reads the task PlayerManager exposes after setCurrentIndex; a null task stops the
            // cast.
            DownloadTask t = PlayerManager.currentTask;
            if (t == null) {
                showCastStopped();
                return;
            }
            // Online items keep their source in filepath; it is resolved to a stream URL and
            // stored as vurl, which castCurrentTask sends because isOnline is true.
            if (isOnline) {
                String newUrl = t.getFilepath();
                if (NewPipeUtil.isPlayableUrl(newUrl)) {
                    new NewPipeUtil().loadStream(newUrl, new INewPipe() {
                        @Override
                        public void onVideoStreams(List<VideoStream> videoStreams) {
                            if (videoStreams != null && !videoStreams.isEmpty()) {
                                // 选择最后一个
                                String videoUrl = videoStreams.get(videoStreams.size() - 1).getContent();
                                PlayerManager.currentTask.setVurl(videoUrl);
                                castCurrentTask();
                            } else {
                                onError(-1, "no stream");
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            showCastStopped();
                        }
                    });
                } else {
                    PlayerManager.currentTask.setVurl(newUrl);
                    castCurrentTask();
                }
            } else {
                // Offline items need no resolution: castCurrentTask casts the task's local play
                // file.
                castCurrentTask();
            }
        } else {
            showCastStopped();
        }
    }

    private void castNextItem() {
        PlayerManager playerManager = PlayerManager.getActivePlayer();
        if (playerManager == null) {
            showCastStopped();
            return;
        }
        // Passing true, unlike playNextOnCompletion, marks the request as a user press of the next
        // button.
        int position = playerManager.getNextIndex(playerManager.getPlayMode(), true);
        castPlaylistItem(playerManager, position);
    }

    private void castPreviousItem() {
        PlayerManager playerManager = PlayerManager.getActivePlayer();
        if (playerManager == null) {
            showCastStopped();
            return;
        }
        int position = playerManager.getPreviousIndex();
        castPlaylistItem(playerManager, position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntentExtras();
    }

    /**
     * Prepares the playlist panel: finds the current task by id, defaulting to row 0 when it is
     * not in the list, and selects and scrolls to it.
     */
    private void showPlaylist() {
        PlayerManager playerManager = PlayerManager.getActivePlayer();
        if (playerManager == null) return;
        DownloadTask task = PlayerManager.currentTask;
        if (task != null) {
            List<DownloadTask> taskList = playerManager.getPlaylist();
            int selecteIndex = 0;
            for (int i = 0; i < taskList.size(); i++) {
                if (task.getId() == taskList.get(i).getId()) {
                    selecteIndex = i;
                    break;
                }
            }
            // The adapter is built once with the list and type from the first call; later calls
            // only move its selection.
            if (this.playerFileAdapter == null) {
                this.playerFileAdapter = new PlayerFileAdapter(task.getType(), taskList, selecteIndex, new OnItemClicklistener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // A tap casts the tapped row through the same path as next/previous and
                        // then slides the panel away.
                        castPlaylistItem(playerManager, position);
                        animateVisibility(false, binding.layoutPlayList.getRoot());
                    }
                });
                this.binding.layoutPlayList.rvList.setHasFixedSize(true);
                this.binding.layoutPlayList.rvList.setAdapter(this.playerFileAdapter);
            } else {
                this.playerFileAdapter.setSelectedPosition(selecteIndex);
            }
            this.binding.layoutPlayList.rvList.scrollToPosition(selecteIndex);
        }
    }

    private void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Confirms ending the cast; on OK it releases the SDK, reports watch time and returns the last
     * position so the caller can resume locally.
     */
    private void showExitDialog(final boolean isFinishLastPage) {
        MsgDialog exitDialog = new MsgDialog(this, new MsgDialog.OnOkClickListener() {
            @Override
            public void onOk() {
                ClingCastSdk.getInstance().release();

                {
                    Map<String, String> params = new HashMap<>();
                    params.put("cast_end_time", TimeUtils.getCurrentTime());
                    // Watch time is milliseconds since onStart, e.g. a start 90000 ms ago reports
                    // 90000.
                    params.put("cast_total_time", String.valueOf(System.currentTimeMillis() - castStartTime));
                    if (downloadTask != null) {
                        params.put("video_url", downloadTask.getVurl());
                        params.put("video_quality", downloadTask.getQuality());
                    }
                    DeviceInfo deviceInfo1 = ClingCastSdk.getInstance().getCurrentDevice();
                    if (deviceInfo1 != null) {
                        params.put("dev_name", deviceInfo1.getName());
                    }
                    DataCollectionTool.reportCommonEvent("home_mydownload_video_player_Watch_Time", params);
                }

                Intent intent = new Intent();
                // currentPosition is in seconds, so 95 is returned as 95000 milliseconds.
                intent.putExtra("currentSeekPosition", currentPosition * 1000);
                intent.putExtra("isFinishLastPage", isFinishLastPage);
                intent.putExtra("mediaType", mediaType);
                // The result reaches the caller only if it started this screen for a result.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
        exitDialog.setSubtitle(LanguageUtil.getInstance().getString("060221"));
        exitDialog.setTitle(LanguageUtil.getInstance().getString("060222"));
        exitDialog.setCancelText(LanguageUtil.getInstance().getString("000011"));
        exitDialog.setOkText(LanguageUtil.getInstance().getString("060224"));
        exitDialog.show();
    }

    /**
     * Casts PlayerManager's current task, falling back to the previously cast task; requires
     * deviceInfo to be non-null for its name.
     */
    private void castCurrentTask() {
        binding.tvDeviceName.setText(deviceInfo.getName());
        currentPosition = 0;
        DownloadTask task = PlayerManager.currentTask;
        if (task != null) {
            downloadTask = task;
        }
        if (downloadTask == null) {
            YToast.showMessage("source error");
            return;
        }
        MediaInfo mediaInfo = new MediaInfo();
        // Saved progress is in milliseconds and becomes whole seconds, e.g. 95500 becomes 95;
        // onStart later seeks the device there.
        currentPosition = downloadTask.getPlayProgress();
        currentPosition = currentPosition/1000;
        // Only media types 0 and 2 show the quality suffix; any value besides 0, 1 and 2 leaves
        // the SDK media type at its MediaInfo default.
        switch (mediaType) {
            case 0:
                mediaInfo.setMediaType(2);
                if (!TextUtils.isEmpty(downloadTask.getQuality())) {
                    binding.type.setText("   ·   " + downloadTask.getQuality());
                }
                break;
            case 2:
                mediaInfo.setMediaType(3);
                if (!TextUtils.isEmpty(downloadTask.getQuality())) {
                    binding.type.setText("   ·   " + downloadTask.getQuality());
                }
                break;
            case 1:
                mediaInfo.setMediaType(3);
                break;
        }
        YLog.info(logTag, "currentPosition = " + currentPosition);
        // Task duration in milliseconds becomes the seek bar maximum in seconds until the device
        // reports its own duration.
        int duration = (int) downloadTask.getDuration() / 1000;
        String name = downloadTask.getName();
        String castUrl;
        if (isOnline) {
            castUrl = downloadTask.getVurl();
        } else {
            castUrl = downloadTask.getPlayFile();
        }

        binding.tvName.setText(name);
        binding.tvDuration.setText(TimeUtils.formatSecondsAsClock(duration));
        binding.sbProgress.setMax(duration);
        binding.sbProgress.setProgress(0);

        YLog.info(logTag, castUrl);
        // The media id is the Base64 form of the URL bytes, so the same URL always yields the same
        // id.
        mediaInfo.setMediaId(Base64.encodeToString(castUrl.getBytes(), 2));
        mediaInfo.setUri(castUrl);
        mediaInfo.setMediaName(name);
        ClingCastSdk.getInstance().playMedia(mediaInfo);
    }

    /**
     * Casts a resolved or direct URL from castFromUrl; unlike castCurrentTask it starts at 0 and
     * leaves the duration unknown.
     */
    private void castMedia(String url, String name) {
        MediaInfo mediaInfo = new MediaInfo();
        currentPosition = 0;
        switch (mediaType) {
            case 0:
                mediaInfo.setMediaType(2);
                break;
            case 2:
                mediaInfo.setMediaType(3);
                break;
            case 1:
                mediaInfo.setMediaType(3);
                break;
        }
        YLog.info(logTag, "currentPosition = " + currentPosition);
        // Duration is unknown for a direct URL, so the bar stays at max 0 until the first
        // onProgress report sets it.
        int duration = 0;

        binding.sbProgress.setMax(duration);
        binding.sbProgress.setProgress(0);

        mediaInfo.setMediaId(Base64.encodeToString(url.getBytes(), 2));
        mediaInfo.setUri(url);
        mediaInfo.setMediaName(name);
        ClingCastSdk.getInstance().playMedia(mediaInfo);
    }

}
