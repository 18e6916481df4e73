/*
 * Full-screen player for the shared AudioPlayer: it registers as a listener in initView and
 * removes itself in onDestroy. In between it copies the track, play state, progress, play mode and
 * sleep-timer countdown into the bound views, and sends button clicks and seek-bar releases back
 * to AudioPlayer. Each bound track's cover goes through Glide into a CustomTarget, is blurred on a
 * computation thread, then sampled with Palette to tint a gradient background. The coverTarget
 * field lets late blur or palette results from an earlier track be dropped. Cover rotation and the
 * two animation views run while playing and pause in onStop.
 */
package sg.weltatra.vds.module.home;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ykbjson.lib.screening.bean.DeviceInfo;

import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.databinding.ActivityMusicBinding;
import sg.weltatra.vds.dialog.AudioTimeOffDialog;
import sg.weltatra.vds.dialog.projection.ProjectionDialog;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.dialog.BottomDialogAddPlayList;
import sg.weltatra.vds.module.downloadlocal.dialog.BottomDialogMoreAudioPlayer;
import sg.weltatra.vds.player.IPlayerListener;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.player.audio.AudioPlayer;
import sg.weltatra.vds.player.playbar.PlayBarPlayList;
import sg.weltatra.vds.utils.AudioTimeManager;
import sg.weltatra.vds.utils.BlurBitmap;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.utils.YLog;
import sg.evsarix.vds_library.activity.ActivityStackManager;

public class MusicPlayerActivity extends BaseActivity<ActivityMusicBinding> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, IPlayerListener {


    /**
     * Opens this screen from whatever activity ActivityStackManager reports on top; if there is
     * none, nothing happens.
     */
    public static void launch() {
        Activity ac = ActivityStackManager.getInstance().getTopActivity();
        if (ac != null) {
            Intent i = new Intent();
            i.setClass(ac, MusicPlayerActivity.class);
            ac.startActivity(i);
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Callbacks reach this instance only between this call and removeListener in onDestroy.
        AudioPlayer.getInstance().addListener(this);
        binding.activityBack.setOnClickListener(this);

        binding.ivPlay.setOnClickListener(this);
        binding.ivPlayNext.setOnClickListener(this);
        binding.ivPlayPre.setOnClickListener(this);
        binding.ivCast.setOnClickListener(this);
        binding.ivMore.setOnClickListener(this);
        binding.ivPlayCycle.setOnClickListener(this);


        binding.ivPlayTimeDown.setOnClickListener(this);
        binding.ivPlayAddPl.setOnClickListener(this);
        binding.ivPlayOpenPl.setOnClickListener(this);

        binding.seekBar.setOnSeekBarChangeListener(this);

        binding.tvName.requestFocus();

        // The player may already be running when the screen opens, so the current track, mode and
        // position are pulled once here instead of waiting for the first callbacks; onProgress
        // ignores its middle argument, so 0 is passed.
        bindTrack(AudioPlayer.getInstance().getCurrentTask());
        updatePlayModeIcon();
        onProgress(AudioPlayer.getInstance().getCurrentPosition(), 0, AudioPlayer.getInstance().getDuration());
    }

    /**
     * Last non-null track given to bindTrack; the add-to-playlist button hands this to its dialog.
     */
    private DownloadTask downloadTask;
    private final int defaultBgColor = Color.rgb(238, 216, 217);
    /**
     * Most recent Glide target; the async blur and palette callbacks compare their captured target
     * with this field to detect that a newer track has replaced them.
     */
    private CustomTarget<Bitmap> coverTarget;
    /**
     * True while the user drags the seek bar, so playback ticks do not move the thumb under the
     * finger.
     */
    private boolean isTrackingTouch;

    private void bindTrack(@Nullable DownloadTask task) {
        // A null task keeps the previous track's views and downloadTask as they were.
        if(task==null) return;
        downloadTask = task;
        // Add-to-playlist is disabled and greyed for private tasks or any audio type other than 1,
        // and enabled with a dark tint otherwise.
        if (task.getIsPrivate()==1 || task.getAudioType()!=1) {
            binding.ivPlayAddPl.setEnabled(false);
            binding.ivPlayAddPl.setColorFilter(Color.parseColor("#FFE0E0E0"));
        } else {
            binding.ivPlayAddPl.setEnabled(true);
            binding.ivPlayAddPl.setColorFilter(Color.parseColor("#FF3C3F48"));
        }

        binding.tvName.setText(task.getNameNoSuffix());
        // An empty source type falls back to the localized string for key yp10023.
        binding.tvNameSub.setText(TextUtils.isEmpty(task.getFromwebType()) ? LanguageUtil.getInstance().getString("yp10023") : task.getFromwebType());

        String iconUrl = task.getIcon();
        YLog.logPlayer("musicDialog  icon  " + iconUrl);

        // Clearing the old target cancels its pending load, so an earlier cover cannot arrive
        // after this one.
        if (coverTarget != null) {
            Glide.with(App.getApp()).clear(coverTarget);
        }
        RequestBuilder<Bitmap> builder = Glide.with(App.getApp())
                .asBitmap();
        // An empty icon URL loads the bundled default drawable instead of a URL.
        builder.load(TextUtils.isEmpty(iconUrl) ? R.drawable.dialog_music_icon_default : iconUrl);
        // The assignment runs before into() is called, so coverTarget already points at this
        // target when its first callback fires.
        builder.into(coverTarget = new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // While a new cover loads, the blur is cleared and the background goes back to the
                // default colour.
                resetCoverArt();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Only logs; the icon and background keep whatever was last drawn.
                YLog.logPlayer("onLoadCleared");
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                loadCoverArt(resource, iconUrl);


            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                YLog.logPlayer("onLoadFailed");
                // On failure only the icon gets the default image; the background stays at the
                // default set in onLoadStarted.
                Glide.with(App.getApp()).load(R.drawable.dialog_music_icon_default).into(binding.ivIcon);
            }
        });
    }

    private void resetCoverArt() {
        // 清理黑色背景
        binding.imgBlur.setImageBitmap(null);
        // 取色背景
        applyGradientBackground(defaultBgColor, 0, true);
    }

    /**
     * The icon is shown at once. The blur is then computed off the main thread via Rx2Util, and
     * Palette runs on the original bitmap after that. The target is captured now so each later
     * step can check whether it is still current.
     */
    private void loadCoverArt(Bitmap resource, String iconUrl) {
        Glide.with(App.getApp()).load(resource).into(binding.ivIcon);
        final CustomTarget<Bitmap> target = coverTarget;
        Rx2Util.runOnComputation(new SingleCall<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return BlurBitmap.blur(App.getApp(), resource);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                // If another track was bound while blurring, coverTarget has changed and this
                // result is discarded.
                if (target != coverTarget) return;
                YLog.logPlayer("onResourceReady  " + String.valueOf(resource));
                Glide.with(App.getApp()).load(bitmap).into(binding.imgBlur);

                // Palette's async generate returns later still, so the staleness check is repeated
                // inside its listener.
                Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(@Nullable Palette palette) {
                        if (target != coverTarget) return;
                        // Tracks shown with the default icon keep the default colour; sampled
                        // colours are used only for a real cover URL.
                        if (TextUtils.isEmpty(iconUrl)) {
                            applyGradientBackground(defaultBgColor, 0, true);
                        } else {
                            if (palette == null) return;
                            int endColorTemp = Color.rgb(238, 226, 227);
                            // Colour choice order: dark vibrant, then dark muted, then dominant; 0
                            // means no swatch was found, and the dominant lookup falls back to
                            // endColorTemp.
                            int startColor = palette.getDarkVibrantColor(0);
                            if (startColor == 0) {
                                startColor = palette.getDarkMutedColor(0);
                            }
                            if (startColor == 0)
                                startColor = palette.getDominantColor(endColorTemp);
                            // The gradient runs from the sampled colour to 0 (transparent), at
                            // reduced alpha because isDefaultBg is false.
                            applyGradientBackground(startColor, 0, false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a two-stop linear gradient on imgBg using GradientDrawable's default top-to-bottom
     * orientation. Sampled colours are drawn at alpha 70 of 255, about 27%, and the default colour
     * is fully opaque. Each call also sets animalViewFile's image alpha to 100.
     */
    private void applyGradientBackground(int startColor, int endColor, boolean isDefaultBg) {
        int[] color = {startColor, endColor};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColors(color);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setCornerRadii(buildCornerRadii(14, 14));

        if (!isDefaultBg) {
            drawable.setAlpha(70);
        }

        binding.imgBg.setBackground(drawable);
        binding.animalViewFile.setImageAlpha(100);
    }

    /**
     * GradientDrawable reads this array as x/y pairs for top-left, top-right, bottom-right and
     * bottom-left. The first argument therefore rounds the top-left corner and the second the
     * top-right, while both bottom corners stay square. With (14, 14), both top corners get a 14
     * dp radius.
     */
    private float[] buildCornerRadii(int topRadius, int bottomRadius) {
        return new float[]{
                ConvertUtils.dp2px((float) topRadius), ConvertUtils.dp2px((float) topRadius),
                ConvertUtils.dp2px((float) bottomRadius), ConvertUtils.dp2px((float) bottomRadius),
                0, 0, 0, 0
        };
    }

    @Override
    public View getStatusBarView() {
        return binding.topView;
    }

    @Override
    public ActivityMusicBinding createBinding(LayoutInflater inflater) {
        return ActivityMusicBinding.inflate(inflater);
    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickUtil reports as too quick are ignored before any action runs.
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.iv_play: {
                AudioPlayer.getInstance().togglePlayPause();
            }
            break;
            case R.id.iv_play_next: {
                AudioPlayer.getInstance().playNextByUser();
            }
            break;
            case R.id.iv_play_pre: {

                AudioPlayer.getInstance().playPrevious();
            }
            break;
            case R.id.iv_cast: {
                showProjectionDialog();
            }
            break;
            case R.id.iv_more: {
                BottomDialogMoreAudioPlayer.showMoreMenu(this, AudioPlayer.getInstance().getCurrentTask(), new IConstantCallBack() {
                    @Override
                    public void onView(@NonNull View view) {
                        view.getId();

                    }
                });

            }
            break;
            case R.id.iv_play_cycle: {

                AudioPlayer.getInstance().cyclePlayMode();
            }
            break;
            case R.id.iv_play_time_down: {
                AudioTimeOffDialog.openDialog(this);
            }
            break;
            case R.id.iv_play_add_pl: {
                // Passes the last bound track; the button is disabled in bindTrack for private or
                // non-type-1 tasks.
                BottomDialogAddPlayList.showWithTask(this, downloadTask);
            }
            break;
            case R.id.iv_play_open_pl: {
                PlayBarPlayList.showPlayList();
            }
            break;
        }
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying, boolean hasNext, int playlistId) {
        // Only isPlaying is read here: it switches the play/pause icon and starts or pauses the
        // cover rotation.
        if (isPlaying) {
            binding.ivPlay.setImageResource(R.drawable.dialog_music_pause);
            startRotation();
        } else {
            binding.ivPlay.setImageResource(R.drawable.dialog_music_play);
            stopRotation();
        }
    }

    @Override
    public void onTaskChanged2(DownloadTask task) {
        bindTrack(task);
    }

    @Override
    public void onProgress(long progress, long start, long duration) {
        binding.tvCurTime.setText(TimeUtils.formatMillisAsClock(progress));
        binding.tvDurationTime.setText(TimeUtils.formatMillisAsClock(duration));
        // The maximum is reset on every tick so it follows the current track's duration. The long
        // is cast to int, which fits as long as duration stays within int range.
        binding.seekBar.setMax((int) duration);
        // While the user is dragging, only the labels update and the thumb is left alone.
        if (!isTrackingTouch) {
            binding.seekBar.setProgress((int) progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTrackingTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isTrackingTouch = false;
        // The seek is sent once, on release, using the thumb's final progress in the same units
        // that onProgress wrote.
        AudioPlayer.getInstance().seekTo(seekBar.getProgress());
    }

    @Override
    public void onSeeked() {
        // When a seek completes, playback is resumed, so seeking from a paused state starts
        // playing.
        AudioPlayer.getInstance().resume();
    }

    @Override
    public void onPlayerStart() {
        // Hides the countdown text and restores the plain timer icon.
        binding.tvPlayTimeDown.setText("");
        binding.tvPlayTimeDown.setVisibility(View.GONE);
        binding.ivPlayTimeDown.setImageResource(R.drawable.audio_play_time);
    }

    @Override
    public void onPositionChanged(long hour, long minute, long second) {
        // An all-zero time leaves the countdown display as it is. Otherwise an hh:mm:ss string is
        // built, with a zero hour or minute written as "00:". For example, hour 0, minute 5 and
        // second 7 start with "00:" followed by the padded minute and second.
        if (hour != 0 || minute != 0 || second != 0) {
            String time = "";
            if (hour != 0)
                time += AudioTimeManager.padTwoDigits(hour) + ":";
            else
                time += "00:";
            if (minute != 0)
                time += AudioTimeManager.padTwoDigits(minute) + ":";
            else
                time += "00:";
            time += AudioTimeManager.padTwoDigits(second);
            binding.tvPlayTimeDown.setText(time);
            binding.tvPlayTimeDown.setVisibility(View.VISIBLE);
            binding.ivPlayTimeDown.setImageResource(R.drawable.audio_play_time_1);
        }
    }

    @Override
    public void onPlayModeChanged(int playMode) {
        updatePlayModeIcon();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the rotation and animations while the screen is not visible; onStart restores
        // them from the live play state.
        stopRotation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.dialog_enter, 0);
        // Re-applies the current play state, restarting the rotation if audio is playing; only the
        // first argument affects the result.
        onPlayStateChanged(AudioPlayer.getInstance().isPlaying(), false, PlayerManager.playlistId);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the exit animation replaces the default transition.
        overridePendingTransition(0, R.anim.dialog_exit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is routed through onClick so it goes through FastClickUtil and the overridden
            // finish() with its exit animation.
            onClick(binding.activityBack);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().removeListener(this);
    }

    /**
     * Created on the first startRotation and reused afterwards, so a paused spin continues from
     * its current angle.
     */
    private ObjectAnimator rotationAnimator;

    /**
     * 开始旋转动画
     */
    private void startRotation() {
        // 如果动画已经存在且已经旋转过，那么从上次旋转的角度开始继续旋转
        if (rotationAnimator == null) {
            // 创建ObjectAnimator对象
            rotationAnimator = ObjectAnimator.ofFloat(binding.ivIcon, "rotation", 0f, 360f);
            // 设置动画时长
            rotationAnimator.setDuration(10000);
            // 设置动画插值器，这里是线性插值，也就是匀速变化
            rotationAnimator.setInterpolator(new LinearInterpolator());
            // 设置动画重复次数，这里是无限循环
            rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            // 设置动画重复模式，这里是从头开始循环
            rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }
        // A paused animator still counts as running, so it goes to resume() and continues from
        // where it stopped; a new or cancelled animator starts from 0°.
        if (!rotationAnimator.isRunning()) {
            rotationAnimator.start();
        } else {
            rotationAnimator.resume();
        }
        // If resumeAnimation() throws, playAnimation() is called on both views instead.
        try {
            binding.animalViewFile.resumeAnimation();
            binding.animalViewLine.resumeAnimation();
        } catch (Exception e) {
            binding.animalViewFile.playAnimation();
            binding.animalViewLine.playAnimation();
        }
    }


    /**
     * 暂停旋转
     */
    private void stopRotation() {
        if (rotationAnimator == null) {
            return;
        }
        // A running rotation is paused so it can resume at the same angle; otherwise it is
        // cancelled.
        if (rotationAnimator.isStarted() && rotationAnimator.isRunning()) {
            rotationAnimator.pause();
        } else {
            // 如果动画未在运行，直接取消动画
            rotationAnimator.cancel();
        }

        // The two animation views pause in step with the rotation.
        binding.animalViewFile.pauseAnimation();
        binding.animalViewLine.pauseAnimation();

    }


    /**
     * Configures the cast dialog with the current position in seconds (milliseconds / 1000). Both
     * callbacks pause local playback; onActivityResult resumes or replays it when the launched
     * screen returns.
     */
    private void showProjectionDialog() {
        ProjectionDialog dialog = new ProjectionDialog(this);
        dialog.setStyle(1);
        dialog.setMediaType(1);
        dialog.setCurrentPosition(AudioPlayer.getInstance().getCurrentPosition() / 1000);
        dialog.setCallBack(new ProjectionDialog.ProjectionDialogCallBack() {
            @Override
            public void onCastStarted(DeviceInfo deviceInfo) {
                AudioPlayer.getInstance().pause();
            }

            @Override
            public void onTutorialClick() {
                AudioPlayer.getInstance().pause();
            }
        });
        dialog.prepare();
        dialog.show();
    }

    /**
     * Modes 1, 2 and 3 map to the single, cycle and random icons; any other value leaves the icon
     * unchanged.
     */
    private void updatePlayModeIcon() {
        switch (AudioPlayer.getInstance().getPlayMode()) {
            case 1:
                binding.ivPlayCycle.setImageResource(R.drawable.audio_play_status_single);
                break;
            case 2:
                binding.ivPlayCycle.setImageResource(R.drawable.audio_play_status_cycle);
                break;
            case 3:
                binding.ivPlayCycle.setImageResource(R.drawable.audio_play_status_random);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from H5Activity resumes playback, which onTutorialClick had paused.
        if (requestCode == H5Activity.requestCode) {
            YLog.logPlayer("投屏教程返回--》");
            AudioPlayer.getInstance().resume();
        } else if (requestCode == 666 && null != data) {
            YLog.logPlayer("投屏页面返回--》");
            boolean isFinishPage = data.getBooleanExtra("isFinishLastPage", false);
            if (isFinishPage) {
                finish();
            } else {
                AudioPlayer.getInstance().playIndex(AudioPlayer.getInstance().getCurrentIndex());
                bindTrack(AudioPlayer.getInstance().getCurrentTask());
                binding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int currentSeekPosition = data.getIntExtra("currentSeekPosition", -1);
                        YLog.logPlayer("currentSeekPosition = " + currentSeekPosition);
                        if (currentSeekPosition > 0) {
                            AudioPlayer.getInstance().seekTo(currentSeekPosition);
                        }
                    }
                }, 500);
            }
        }
    }


    /**
     * Left empty because the seek is applied only in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
}
