/*
 * Runs a step-by-step download tutorial as overlays on the current activity. It starts with a
 * Lighter highlight of the home tab and website list (step 1), then download overlays on the
 * activity's decor view (steps 2 and 3). A parsing overlay fetches stream info through NewPipeUtil
 * (step 4), followed by an audio/video choice (step 5) and a stream list whose confirm button
 * starts a real download through DownLoadService_Task (step 6). All steps share the singleton's
 * step, container and guideView, and remember the activity, URL, listener and parsed data so
 * showExitDialog can rebuild the current step when the user declines to leave. Calls must come in
 * order: showDownloadTipGuide needs the container from showDownloadGuide, and
 * showSelectView/showMediaSelect need the guideView inflated by showParsingGuide.
 */
package sg.weltatra.vds.guide;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.ItemBean;
import sg.weltatra.vds.bean.NewPipeData;
import sg.weltatra.vds.bean.NewPipeStream;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.dialog.DownLoadJsonDialog;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.download.DownLoadService_Task;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.newpipe.INewPipe;
import sg.weltatra.vds.module.newpipe.NewPipeNotifier;
import sg.weltatra.vds.module.newpipe.NewPipeUtil;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.NetWorkUtil;
import sg.weltatra.vds.utils.TimeFormater;
import sg.weltatra.vds.utils.Util;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.vip.VipConstant;
import sg.weltatra.vds.weiget.GridSpacingItemDecoration;
import sg.weltatra.vds.weiget.guide.Lighter;
import sg.weltatra.vds.weiget.guide.interfaces.OnLighterListener;
import sg.weltatra.vds.weiget.guide.interfaces.OnLighterViewClickListener;
import sg.weltatra.vds.weiget.guide.interfaces.LighterClickHandler;
import sg.weltatra.vds.weiget.guide.parameter.LighterParameter;
import sg.weltatra.vds.weiget.guide.shape.RectShape;

public class GuideHelper {
    /**
     * Current stage: 1 home, 2 download, 3 download tip, 4 parsing, 5 type choice, 6 stream list,
     * -1 after a parse progress callback, 0 after finishing; read by showExitDialog and sent in
     * analytics reports.
     */
    private int step = 0;

    /**
     * Set by showHomeGuide before show(), because the Lighter click callbacks reach it through
     * this field rather than the local variable.
     */
    private Lighter lighter;

    /**
     * Remembered by showDownloadGuide so showExitDialog can re-inflate step 2 or 3 with the same
     * activity, source flag and URL.
     */
    private String url;
    private boolean youtube;
    private Activity activity;
    /**
     * Decor view of the activity the last overlay was added to; every show method overwrites it,
     * and removeGuideView and dismissWithDialog set it to null while guideView keeps its old
     * reference.
     */
    private ViewGroup container;
    private View guideView;
    /**
     * Saved by showParsingGuide so steps 4 to 6 can be rebuilt on the same activity.
     */
    private Activity parsingActivity;

    private String parsingUrl;
    /**
     * newPipeData restores step 5; selectedData and videoMode restore step 6.
     */
    private NewPipeData newPipeData;
    private boolean videoMode;
    private NewPipeData selectedData;
    private OnLighterViewClickListener clickListener;

    /**
     * Read once in the constructor, and the constructor only runs for the eager static instance,
     * so it holds the feature flag as it was when the class loaded.
     */
    private boolean guideEnabled = false;

    public static GuideHelper instance = new GuideHelper();

    public static GuideHelper getInstance() {
        return instance;
    }

    /**
     * Resets the stage and removes the overlay with confirm = true, which shows the completion
     * popup instead of the exit dialog.
     */
    private void finishGuide(boolean isYTB) {
        step = 0;
        removeGuideView(true, isYTB);
    }

    private GuideHelper() {
        guideEnabled = AuditMode.isFeatureEnabled("download_guide");
        YLog.info("--------------->guideEnter = " + guideEnabled);
    }

    /**
     * With no overlay attached, this only clears Constant.paused. With confirm = false it shows
     * the exit dialog before nulling container, because showExitDialog reads
     * container.getContext() synchronously; reversing the order would fail on a null container.
     */
    private void removeGuideView(boolean confirm, boolean isYtb) {
        if (container != null && guideView != null) {
            if(!guideEnabled) return;
            container.removeView(guideView);
            if (confirm) {
                //完成引导
                Constant.paused = false;
                GuideCloseDialog.showPopupGuide(container.getContext(), isYtb);
                clearActivity();
            } else showExitDialog();
            container = null;
        } else {
            Constant.paused = false;
        }
    }

    /**
     * Used by the download click to keep incrementing a duplicate file name until no stored task
     * has that name.
     */
    private boolean hasDownloadTask(String fileName) {
        return DbHelperDownLoadTask.getInstance().findDownloadTaskByName(fileName) != null;
    }

    private void clearActivity() {
        activity = null;
    }

    /**
     * Passes the current stage to the dialog; the listener's boolean is treated as "leave the
     * guide" by showExitDialog and as "skip" by the home guide.
     */
    private void showCloseDialog(Context context, int step, GuideCloseDialog.DismissListener listener) {
        if(!guideEnabled) return;
        GuideCloseDialog.showDownloadGuide(context, step, listener);
    }

    /**
     * Step 6: requires guideView and container from showParsingGuide. Builds one ItemBean per
     * stream of the chosen type, in the same order as the stream list, so the adapter's selected
     * index can be used directly to read back the stream on confirm.
     */
    private void showMediaSelect(boolean isVideo, NewPipeData data) {
        if (guideView == null || container == null) return;
        step = 6;
        this.selectedData = data;
        this.videoMode = isVideo;
        guideView.findViewById(R.id.selct2_view).setVisibility(View.VISIBLE);
        guideView.findViewById(R.id.tv_save_privacy).setVisibility(View.GONE);
        guideView.findViewById(R.id.iv_save_privacy_check).setVisibility(View.INVISIBLE);
        TextView btnNext = guideView.findViewById(R.id.btn_next);
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setText(LanguageUtil.getInstance().getString("xz1000122"));
        // Ends the guide without starting any download.
        btnNext.setOnClickListener(v -> {
            finishGuide(data.isYoutube());
        });
        TextView tvTip = guideView.findViewById(R.id.tv_tip);
        tvTip.setText(LanguageUtil.getInstance().getString("xz1000120"));
        ((TextView) guideView.findViewById(R.id.view2_title)).setText(LanguageUtil.getInstance().getString("040701"));
        ImageView ivCover = guideView.findViewById(R.id.iv_cover);
        GlideUtils.loadImageWithPlaceholder(guideView.getContext(), data.getThumbnailUrl(), ivCover, R.drawable.item_audio_icon);
        EditText et = guideView.findViewById(R.id.dialog_edittext);
        et.setText(data.getName());
        et.setEnabled(false);
        TextView mDuration = guideView.findViewById(R.id.tv_video_duration);
        // Duration is in seconds and is converted to milliseconds for formatting, e.g. 95 becomes
        // 95000.
        mDuration.setText(TimeFormater.formatMillis(data.getDuration() * 1000L));

        List<ItemBean> itemBeans = new ArrayList<>();
        TextView tvTitle = guideView.findViewById(R.id.dialog_media_label);
        tvTitle.setText(LanguageUtil.getInstance().getString(isVideo ? "040503" : "040502"));

        TextView downloadOk = guideView.findViewById(R.id.download_ok);
        downloadOk.setText(LanguageUtil.getInstance().getString("000019"));

        if (isVideo) {
            for (NewPipeStream stream : data.getVideoStreams()) {
                ItemBean bean = new ItemBean();
                bean.url = stream.getContent();
                bean.dur = stream.getDuration();
                bean.type = stream.getFormat();
                bean.quality = stream.getResolution();
                itemBeans.add(bean);
            }
        } else {
            for (NewPipeStream stream : data.getAudioStreams()) {
                ItemBean bean = new ItemBean();
                bean.url = stream.getContent();
                bean.dur = stream.getDuration();
                bean.type = stream.getFormat();
                // Audio entries are labelled by bitrate, e.g. 128 gives "128Kbps"; a bitrate of 0
                // or less gives "UNKNOWN".
                bean.quality = stream.getAverageBitrate() > 0 ? stream.getAverageBitrate() + "Kbps" : "UNKNOWN";
                itemBeans.add(bean);
            }
        }
        // Mode 1 is passed for video lists and 2 for audio, the same codes passed as the media
        // type to startRunMission.
        DownLoadJsonDialog.FileSelectAdapter adapter = new DownLoadJsonDialog.FileSelectAdapter(itemBeans, guideView.getContext(), isVideo ? 1 : 2);

        RecyclerView rv = guideView.findViewById(R.id.rv_media_list);
        rv.setLayoutManager(new GridLayoutManager(guideView.getContext(), 3));
        // Three columns with 8dp spacing, converted to pixels.
        rv.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(8f), false));
        rv.setAdapter(adapter);

        // Rebuilds file name, quality and extension from the selected stream, makes the name
        // unique, starts the download mission and then finishes the guide.
        downloadOk.setOnClickListener(v -> {
            int index = adapter.getSelectedIndex();
            String privacy = data.getPrivacy();
            String thumbnail = data.getThumbnailUrl();
            String duration = data.getDuration() + "";
            String source = data.getUrl();
            // Starts as "Name." and only gets an audio format appended in the video-only branch;
            // otherwise it is passed as "" because selectedAudio stays null.
            String fileNameAudio = data.getName() + ".";
            String fileName;
            String quality;
            String extension;
            String suffix;
            NewPipeStream selectedAudio = null;
            NewPipeStream selectedStream;
            if (isVideo) {
                selectedStream = data.getVideoStreams().get(index);
                extension = selectedStream.getFormat();
                quality = selectedStream.getResolution();
                // Falls back to "" when the stream has no format, although extension itself keeps
                // the original value.
                suffix = !TextUtils.isEmpty(extension) ? extension : "";
                fileName = fileNameAudio + extension;
                // A video-only stream is downloaded together with the first audio stream, if there
                // is one, whose file name gets the audio format, e.g. "Clip.m4a".
                if (selectedStream.isVideoOnly() && data.getAudioStreams().size() > 0) {
                    // 纯视频流时默认取第一个音频流
                    selectedAudio = data.getAudioStreams().get(0);
                    fileNameAudio = fileNameAudio + selectedAudio.getFormat();
                }
            } else {
                selectedStream = data.getAudioStreams().get(index);
                extension = selectedStream.getFormat();
                // Audio quality is always built from the bitrate here, so a bitrate of 0 yields
                // "0KBPS".
                quality = selectedStream.getAverageBitrate() + "KBPS";
                suffix = !TextUtils.isEmpty(extension) ? extension : "";
                fileName = fileNameAudio + extension;
            }
            // The name is sanitized before the duplicate check so the lookup uses the same form
            // the task is stored under.
            fileName = Util.getSafeFileName(fileName);
            // Tries at most 100 times: each pass builds a new name from the current one with
            // "(1)", "(2)" and so on, then re-appends "." plus the extension if the result no
            // longer ends with it. After 100 tries the last candidate is used even if taken.
            int prevCount = 0;
            while (prevCount < 100 && hasDownloadTask(fileName)) {
                prevCount++;
                fileName = Util.buildSafeFileName("", fileName, "(" + prevCount + ")");
                if (!fileName.endsWith("." + extension)) {
                    fileName = fileName + "." + extension;
                }
            }
            String size = adapter.getSelectedSize();
            // Needs container to still be set when the button is clicked; the separate audio URL
            // and name are empty strings unless a video-only stream was paired with an audio
            // stream.
            DownLoadService_Task.startRunMission(GuideHelper.this.container.getContext(),
                    selectedStream.getContent(), fileName,
                    selectedAudio == null ? "" : selectedAudio.getContent(), selectedAudio == null ? "" : fileNameAudio,
                    source, isVideo ? 1 : 2,
                    size, quality, extension, duration,
                    suffix, thumbnail, privacy, 0,
                    selectedStream.getHttp_headers(), selectedStream.getWidth(), selectedStream.getHeight(), 999);
            // Runs after the mission has been started, since finishGuide nulls container through
            // removeGuideView.
            finishGuide(data.isYoutube());
        });
    }

    /**
     * Step 5: hides the parsing panel, shows the type selection and stores data so the exit dialog
     * can restore this step. Each button hides the selection and moves to showMediaSelect; a
     * button is hidden when its stream list is empty.
     */
    private void showSelectView(NewPipeData data) {
        if(!guideEnabled) return;
        if (guideView == null) return;
        step = 5;
        this.newPipeData = data;
        View ll1 = guideView.findViewById(R.id.parsing_view);
        View ll2 = guideView.findViewById(R.id.selct_view);
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.VISIBLE);
        TextView tv = guideView.findViewById(R.id.tv_tip);
        tv.setText(LanguageUtil.getInstance().getString("xz100019"));
        guideView.findViewById(R.id.ll_line_2).setVisibility(View.GONE);
        guideView.findViewById(R.id.dialog_select_picture).setVisibility(View.GONE);
        int netType = NetWorkUtil.getNetworkType(guideView.getContext());
        ImageView ivWifi = guideView.findViewById(R.id.img_wifi);
        // Network type 1 selects the Wi-Fi icon, 5 the 5G icon and any other value the 4G icon.
        switch (netType) {
            case 1:
                ivWifi.setImageResource(R.drawable.ico_wifi);
                break;
            case 5:
                ivWifi.setImageResource(R.drawable.ico_5g);
                break;
            default:
                ivWifi.setImageResource(R.drawable.ico_4g);
        }
        ((TextView) guideView.findViewById(R.id.title)).setText(LanguageUtil.getInstance().getString("040501"));

        if (data.getAudioStreams().size() < 1) {
            guideView.findViewById(R.id.dialog_select_audio).setVisibility(View.GONE);
        } else {
            ((TextView) guideView.findViewById(R.id.dialog_tv1)).setText(LanguageUtil.getInstance().getString("040502"));
            guideView.findViewById(R.id.dialog_select_audio).setOnClickListener(view -> {
                ll2.setVisibility(View.GONE);
                showMediaSelect(false, data);
            });
        }

        if (data.getVideoStreams().size() < 1) {
            guideView.findViewById(R.id.dialog_select_video).setVisibility(View.GONE);
        } else {
            ((TextView) guideView.findViewById(R.id.dialog_tv3)).setText(LanguageUtil.getInstance().getString("040503"));
            guideView.findViewById(R.id.dialog_select_video).setOnClickListener(view -> {
                ll2.setVisibility(View.GONE);
                showMediaSelect(true, data);
            });
        }
    }

    /**
     * Shown when an overlay is dismissed without finishing. Confirming clears paused and drops the
     * activity. Declining rebuilds the overlay for the stage it was at: step 2 re-inflates the
     * download guide and also reapplies the tip when Constant.ready and a listener are known. Step
     * 4 restarts parsing with the saved URL. Steps 5 and 6 re-inflate the parsing layout without
     * parsing, then reapply the saved selection. Any other case, including -1, just clears paused.
     */
    private void showExitDialog() {
        showCloseDialog(container.getContext(), step, (confirm) -> {
            if (confirm) {
                Constant.paused = false;
                clearActivity();
            } else if (step == 2 && activity != null) {
                if (Constant.ready && clickListener != null) {
                    showDownloadGuide(activity, youtube, url);
                    showDownloadTipGuide(clickListener);
                } else {
                    showDownloadGuide(activity, youtube, url);
                }
            } else if (step == 3 && clickListener != null && activity != null) {
                showDownloadGuide(activity, youtube, url);
                showDownloadTipGuide(clickListener);
            } else if (step == 4 && parsingActivity != null && !TextUtils.isEmpty(parsingUrl)) {
                showParsingGuide(parsingActivity, parsingUrl, true);
            } else if (step == 5 && newPipeData != null && parsingActivity != null) {
                // An empty URL with delayed = false only inflates the layout and wires its close
                // button; no fetch is started.
                showParsingGuide(parsingActivity, "", false);
                showSelectView(newPipeData);
            } else if (step == 6 && selectedData != null && parsingActivity != null) {
                showParsingGuide(parsingActivity, "", false);
                if (guideView != null) {
                    guideView.findViewById(R.id.parsing_view).setVisibility(View.GONE);
                    showMediaSelect(videoMode, selectedData);
                }
            } else Constant.paused = false;
        });
    }

    /**
     * Removing with confirm = false always leads to the exit dialog rather than the completion
     * popup.
     */
    private void dismissGuideView() {
        removeGuideView(false, false);
    }

    /**
     * Sends the current stage to analytics; also called from the Lighter's onShow, once for each
     * highlight shown.
     */
    private void reportNextStep() {
        Map<String, String> params = new HashMap<>();
        params.put("guideStep", "" + step);
        DataCollectionTool.report("download_guide_next", params);
    }

    private void reportNextStepWithUrl(boolean youtube, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("guideStep", "" + step);
        params.put("guideYouTube", "" + youtube);
        params.put("guideUrl", "" + url);
        DataCollectionTool.report("download_guide_next", params);
    }

    /**
     * Starts the stream-info fetch for the parsing overlay. Results arrive through the INewPipe
     * callbacks, and UI work is posted onto the overlay view so it runs on the main thread.
     */
    private void parseUrl(View view, String sourceUrl) {
        NewPipeUtil util = new NewPipeUtil();
        util.fetchUrlInfo(sourceUrl, new INewPipe() {
            @Override
            public void onInfo(NewPipeData data) {
                // On success the guide advances to the type selection with the parsed data.
                view.post(() -> {
                    showSelectView(data);
                });
            }

            @Override
            public void onProgress(int percent) {
                YLog.debug("GuideHelper", ("onNewPipeError " + percent));
                // Any progress callback is handled as a failure: the stage becomes -1, the overlay
                // is dismissed into the exit dialog, and a localized message is shown.
                view.post(() -> {
                    step = -1;
                    dismissGuideView();
                    YToast.showLocalizedMessage("040107");
                });
            }

            @Override
            public void onStart() {
                // The remaining callbacks only forward the event and this callback object to
                // NewPipeNotifier.
                NewPipeNotifier.notifyStart(this);
            }

            @Override
            public void onVideoStreams(List list) {
                NewPipeNotifier.notifyDownloadList(this, list);
            }

            @Override
            public void onResult(boolean isSuccess, String message) {
                NewPipeNotifier.notifyResult(this, isSuccess, message);
            }

            @Override
            public void onDownloadList(List list) {
                NewPipeNotifier.notifyVideoStreams(this, list);
            }

            @Override
            public void onError(int errorCode, String message) {
                NewPipeNotifier.notifyError(this, errorCode, message);
            }
        });
    }

    public String getDataTitle() {
        return dataTitle;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    /**
     * Only detaches the view: container, guideView and step stay set, no dialog is shown and
     * guideEnabled is not checked.
     */
    public void detachGuideView() {
        if (container != null && guideView != null) {
            container.removeView(guideView);
        }
    }

    private String dataTitle = null;
    private String dataUrl = null;

    public void setDataTitle(String title) {
        this.dataTitle = title;
    }

    public void setDataUrl(String url) {
        this.dataUrl = url;
    }

    /**
     * Step 3: requires container from showDownloadGuide, and looks views up through the whole
     * decor view. It hides the load-URL tip and shows the download hint and close button. Any
     * exception, such as a missing view, is printed and ignored.
     */
    public void showDownloadTipGuide(OnLighterViewClickListener clickListener) {
        if(!guideEnabled) return;
        if (container == null) return;
        try {
            step = 3;
            this.clickListener = clickListener;
            container.findViewById(R.id.tv_tip_load_url).setVisibility(View.GONE);
            container.findViewById(R.id.guide_down).setVisibility(View.VISIBLE);
            View close = container.findViewById(R.id.view_close);
            close.setVisibility(View.VISIBLE);
            // This listener is replaced below by one that also notifies clickListener, so that
            // later listener is the one that runs.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissGuideView();
                }
            });
            TextView tvDown = container.findViewById(R.id.tv_tip_down);
            tvDown.setText(LanguageUtil.getInstance().getString("xz100016"));
            tvDown.setVisibility(View.VISIBLE);
            container.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Next removes the overlay directly, with no exit dialog, before handing
                    // control to the caller.
                    container.removeView(guideView);
                    clickListener.onNext();
                }
            });
            container.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissGuideView();
                    clickListener.onClose();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a plain overlay without checking guideEnabled or changing the stage; since container
     * and guideView are replaced, later removal calls act on this overlay.
     */
    public void showOverlayGuide(Activity activity) {
        container = (ViewGroup) activity.getWindow().getDecorView();
        guideView = LayoutInflater.from(activity).inflate(R.layout.layout_guide_overlay, container, false);
        container.addView(guideView);
    }

    /**
     * Step 2: records the activity, source flag and URL for rebuilding, adds the download layout
     * on top of the decor view and hides its close button, then reports the stage with the URL.
     */
    public void showDownloadGuide(Activity activity, boolean youtube, String sourceUrl) {
        if(!guideEnabled) return;
        step = 2;
        this.activity = activity;
        this.youtube = youtube;
        this.url = sourceUrl;
        container = (ViewGroup) activity.getWindow().getDecorView();
        guideView = LayoutInflater.from(activity).inflate(R.layout.layout_guide_down, container, false);
        container.addView(guideView);
        TextView tvTip = container.findViewById(R.id.tv_tip_load_url);
        tvTip.setText(LanguageUtil.getInstance().getString("xz1000129"));
        container.findViewById(R.id.view_close).setVisibility(View.GONE);
        reportNextStepWithUrl(youtube, sourceUrl);
    }

    /**
     * With delayed = true this is the full step 4: it sets the stage, shows a waiting tip after
     * 4000 ms, fills the texts and starts parseUrl. With delayed = false it only inflates the
     * layout and wires close, which is how showExitDialog restores steps 5 and 6.
     */
    public void showParsingGuide(Activity activity, String sourceUrl, boolean delayed) {
        if(!guideEnabled) return;
        if (activity == null) return;
        parsingActivity = activity;
        parsingUrl = sourceUrl;
        container = (ViewGroup) activity.getWindow().getDecorView();
        guideView = LayoutInflater.from(activity).inflate(R.layout.layout_guide_parsing, container, false);
        container.addView(guideView);
        guideView.findViewById(R.id.view_close).setOnClickListener(view -> {
            dismissGuideView();
        });
        if (!delayed) return;
        step = 4;
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads the guideView field when the runnable fires, so it acts on whatever
                    // overlay is current 4 seconds later, or does nothing if the field is null.
                    if (guideView != null) {
                        View viewLine = guideView.findViewById(R.id.view_line);
                        if (viewLine != null) viewLine.setVisibility(View.VISIBLE);
                        View viewTipWait = guideView.findViewById(R.id.view_tip_wait);
                        if (viewTipWait != null) {
                            viewTipWait.setVisibility(View.VISIBLE);
                            TextView tvTipWait = guideView.findViewById(R.id.tv_tip_wait);
                            tvTipWait.setText(LanguageUtil.getInstance().getString("xz100018"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 4000L);
        TextView tvTip = guideView.findViewById(R.id.tv_tip);
        tvTip.setText(LanguageUtil.getInstance().getString("xz100017"));
        TextView tvProText = guideView.findViewById(R.id.tv_progress_text);
        tvProText.setText(LanguageUtil.getInstance().getString("040401"));
        parseUrl(guideView, sourceUrl);
    }

    /**
     * Step 1: highlights homeTab and then nestedScrollView with a Lighter that only advances on
     * Next. Constant.paused is set before showing and stays set through Next, and the caller's
     * listener gets onNext after the Lighter moves on.
     */
    public void showHomeGuide(Activity activity, View homeTab, View nestedScrollView, OnLighterViewClickListener clickListener) {
        if(!guideEnabled) return;
        step = 1;
        String tipDesc = LanguageUtil.getInstance().getString("xz100015");
        // The extra tip line appears only when both the invite-rewards feature and channel VIP are
        // enabled.
        if (AuditMode.isFeatureEnabled("invite_rewards") && VipConstant.getInstance().isChannelVipEnabled()) {
            tipDesc = tipDesc + " \n" + LanguageUtil.getInstance().getString("yq10031");
        }
        // 1dp offsets the website highlight; 6dp is both the corner radius and the offset of the
        // home-tab highlight.
        float spacing = ConvertUtils.dp2px(1.0f);
        float corner = ConvertUtils.dp2px(6.0f);
        Lighter lighter = Lighter.with(activity);
        lighter.setAutoNext(false);
        lighter.setTipText(tipDesc);
        lighter.setCloseLayoutId(R.layout.layout_guide_close);
        lighter.setOnLighterListener(new OnLighterListener() {
            @Override
            public void onShow(int position) {
                reportNextStep();
            }

            @Override
            public void onDismiss() {

            }
        });
        lighter.setOnLighterViewClickListener(new OnLighterViewClickListener() {
            @Override
            public void onClose() {
                GuideHelper.this.lighter.dismiss();
                // Declining to skip rebuilds the whole home guide from scratch with the same views
                // and listener; skipping only clears paused.
                showCloseDialog(activity, 1, (skip) -> {
                    if (!skip) {
                        showHomeGuide(activity, homeTab, nestedScrollView, clickListener);
                    } else Constant.paused = false;
                });
            }

            @Override
            public void onNext() {
                Constant.paused = true;
                GuideHelper.this.lighter.next();
                clickListener.onNext();
            }

            @Override
            public void onClick(View view) {
                LighterClickHandler.onClick(this, view);
            }
        });
        LighterParameter[] lighterParameters = new LighterParameter[2];
        LighterParameter.Builder homeBuilder = new LighterParameter.Builder();
        homeBuilder.setHighlightedView(homeTab);
        homeBuilder.setTipLayoutId(R.layout.layout_guide_home);
        homeBuilder.setLighterShape(new RectShape(corner, corner, corner));
        homeBuilder.setOffsetX(corner);
        homeBuilder.setOffsetY(corner);
        homeBuilder.setDirection(3);
        lighterParameters[0] = homeBuilder.build();
        LighterParameter.Builder websiteBuilder = new LighterParameter.Builder();
        websiteBuilder.setHighlightedView(nestedScrollView);
        websiteBuilder.setTipLayoutId(R.layout.layout_guide_website);
        websiteBuilder.setLighterShape(new RectShape(corner, corner, corner));
        websiteBuilder.setOffsetX(spacing);
        websiteBuilder.setOffsetY(spacing);
        websiteBuilder.setDirection(3);
        lighterParameters[1] = websiteBuilder.build();
        lighter.addHighlight(lighterParameters);
        // Must be set before show(), since the click callbacks reach the Lighter through this
        // field.
        this.lighter = lighter;
        Constant.paused = true;
        lighter.show();
    }

    /**
     * Clears paused whether or not the guide is enabled. When enabled, it removes any overlay and
     * shows the message guide for source, but leaves step and the stored activity unchanged.
     */
    public void dismissWithDialog(Context context, String source) {
        Constant.paused = false;
        if (!guideEnabled) return;
        if (container != null && guideView != null) {
            container.removeView(guideView);
        }
        container = null;
        GuideCloseDialog.showMessageGuide(context, source);
    }
}
