/*
 * Opens a download dialog for a YouTube video or playlist URL, fetches its info with NewPipeUtil
 * and routes each callback into that dialog: binding info, dismissing it with a message on
 * failure, or switching to playlist mode and loading the list. One dialog is kept in a static
 * field, and callbacks act only while its sourceUrl equals the URL they started with, so an older
 * request cannot touch a newer dialog. Message 100 on a main-thread Handler dismisses the matching
 * dialog, queued after 40 seconds as a playlist timeout or at once on playlist progress. Dialog
 * confirm and cancel reach the IYTBRewardAdListener list.
 */
package sg.weltatra.vds.module.youtube.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import sg.weltatra.vds.bean.DownloadPars;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.NewPipeData;
import sg.weltatra.vds.datacollection.BusinessType;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.dialog.DownLoadJsonDialog;
import sg.weltatra.vds.module.newpipe.INewPipe;
import sg.weltatra.vds.module.newpipe.NewPipeUtil;
import sg.weltatra.vds.module.youtube.bean.YTBVideoItem;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

public class YTBDownLoadUtils {

    /**
     * Called for dialog status 1; forwards to every listener's onAdStart.
     */
    static void onDialogConfirm() {
        notifyAdStart();
    }

    /**
     * Called for dialog status 2; forwards to every listener's onAdEnd.
     */
    static void onDialogCancel() {
        notifyAdEnd();
    }

    /**
     * The event's channel entry receives the first argument, which downloadSingleVideo passes as
     * the item's source, and videoUrl receives the fetched URL; result is the text true or false.
     */
    private static void reportDownloadResult(String videoUrl, String sourceUrl,boolean success) {
        Map<String, String> param = new HashMap<>();
        param.put("channel", videoUrl);
        param.put("videoUrl", sourceUrl);
        param.put("result", success ? "true" : "false");
        YTBConstant.reportEvent("ytb_video_download", param);
    }

    /**
     * Sends the quit event with an empty parameter map.
     */
    public static void reportQuit() {
        Map<String, String> param = new HashMap<>();
        YTBConstant.reportEvent("ytb_quit", param);
    }

    /**
     * The playlist URL, when present, is appended to the video URL with no separator added; this
     * combined string becomes the dialog's sourceUrl and the value every later callback compares
     * against.
     */
    public static void downloadSingleVideo(Context context, YTBVideoItem item) {
        String url = item.getVideo_url();
        String playList = item.getPlayListUrl();
        if (!TextUtils.isEmpty(playList)) {
            url += playList;
        }
        YLog.error("downLoadSingleTask " + url);
        if (dialog != null) {
            dialog = null;
        }
        // The new dialog replaces the static one, so callbacks still running for a different URL
        // fail the sourceUrl check and stop.
        dialog = new DownLoadJsonDialog(context, "不是空就行", url, null, BusinessType.SUB);
        // Status values other than 1 and 2 are ignored.
        dialog.setStatusListener(status -> {
            if (status == 1) {
                onDialogConfirm();
            } else if (status == 2) {
                onDialogCancel();
            }
            
        });
        dialog.show();
        // Copied into a final local because url was reassigned above and the anonymous callbacks
        // below must capture an effectively final value.
        final String finalUrl = url;
        NewPipeUtil mNewPipeUtil = new NewPipeUtil();
        mNewPipeUtil.fetchUrlInfo(url, new INewPipe() {
            @Override
            public void onStart() {
                // removeMessages(100) drops every pending 100 message whatever URL it carries, so
                // callbacks of this request also cancel an older request's timeout.
                handler.removeMessages(100);
            }

            @Override
            public void onInfo(NewPipeData data) {
                handler.removeMessages(100);
                // Info is bound only while the dialog for this exact URL is on screen; otherwise
                // the result is dropped and no success is reported.
                if (dialog != null && dialog.isShowing()) {
                    if (TextUtils.equals(dialog.sourceUrl, finalUrl)) {
                        dialog.bindPipeData(data);
                        reportDownloadResult(item.getSource(),finalUrl,true);
                    }
                }
            }

            @Override
            public void onProgress(int step) {
                handler.removeMessages(100);
                // Returns before touching the dialog once the hosting activity is finishing.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    if (TextUtils.equals(dialog.sourceUrl, finalUrl)) {
                        dialog.dismiss();
                        // Step 1 and every other step show different localized message keys;
                        // either way the dialog closes and a failed download is reported.
                        if (step == 1) {
                            YToast.showLocalizedStyledMessage("040111", 2);
                        } else {
                            YToast.showLocalizedStyledMessage("040107", 2);
                        }
                        reportDownloadResult(item.getSource(),finalUrl,false);
                    }
                }
            }

            @Override
            public void onResult(boolean haveVideo, String url) {
                YLog.error("onNewPipeGetPlayList haveVideo = " + haveVideo + "  url = " + url);
                // A pending timeout is cancelled only when no video was found; with a video it
                // stays queued.
                if (!haveVideo) {
                    handler.removeMessages(100);
                }
                // Unlike onInfo, this does not require the dialog to be showing.
                if (dialog != null && TextUtils.equals(dialog.sourceUrl, finalUrl)) {
                    // The dialog receives this callback through setMultiMode; its onStringFlag
                    // later delivers the playlist data and a flag that is passed unchanged to
                    // showPlayListData.
                    IConstantCallBack back = new IConstantCallBack() {

                        @Override
                        public void onStringFlag(String data, boolean flag) {
                            YLog.debug("onParsPlaylist = " + data);
                            // dismiss the dialog if the playlist does not load within 40 seconds
                            handler.sendMessageDelayed(Message.obtain(handler, 100, finalUrl), 40 * 1000);
                            NewPipeUtil mNewPipeUtil = new NewPipeUtil();
                            mNewPipeUtil.loadPlaylist(data, new INewPipe() {
                                @Override
                                public void onProgress(int step) {
                                    // Each progress step replaces the timeout with an immediate
                                    // message 100; the handler reads only what and obj, so any
                                    // step dismisses the dialog with the generic message.
                                    handler.removeMessages(100);
                                    Message message = Message.obtain(handler, 100, step, step, finalUrl);
                                    message.sendToTarget();
                                }

                                @Override
                                public void onDownloadList(List<DownloadPars> downloadPars) {
                                    // A delivered list cancels the pending timeout before it is
                                    // shown, and only if the dialog still belongs to this URL.
                                    handler.removeMessages(100);
                                    if (dialog != null && TextUtils.equals(dialog.sourceUrl, finalUrl)) {
                                        dialog.showPlayListData(downloadPars, flag);
                                    }
                                }

                                // This and the remaining overrides only call the INewPipe
                                // defaults.
                                @Override
                                public void onStart() {
                                    INewPipe.super.onStart();
                                }

                                @Override
                                public void onInfo(NewPipeData data) {
                                    INewPipe.super.onInfo(data);
                                }

                                @Override
                                public void onVideoStreams(List files) {
                                    INewPipe.super.onVideoStreams(files);
                                }

                                @Override
                                public void onResult(boolean haveVideo, String url) {
                                    INewPipe.super.onResult(haveVideo, url);
                                }

                                @Override
                                public void onError(int errorCode, String msg) {
                                    INewPipe.super.onError(errorCode, msg);
                                }
                            });
                        }

                        @Override
                        public void onObject(Object data) {
                            IConstantCallBack.super.onObject(data);
                        }

                        @Override
                        public void onView(View view) {
                            IConstantCallBack.super.onView(view);
                        }

                        @Override
                        public void onIntValue(int data) {
                            IConstantCallBack.super.onIntValue(data);
                        }
                    };
                    dialog.setMultiMode(haveVideo, url, back);
                }
            }

            @Override
            public void onVideoStreams(List files) {
                INewPipe.super.onVideoStreams(files);
            }

            @Override
            public void onDownloadList(List<DownloadPars> downloadPars) {
                INewPipe.super.onDownloadList(downloadPars);
            }

            @Override
            public void onError(int errorCode, String msg) {
                INewPipe.super.onError(errorCode, msg);
            }
        });
    }

    /**
     * Bound to the main looper so dismissal and messages run on the UI thread whatever thread
     * posts them. A 100 message dismisses only if its obj equals the current dialog's sourceUrl
     * and the dialog is showing, so a timeout queued for an older URL leaves a newer dialog open.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                if (dialog != null && TextUtils.equals(dialog.sourceUrl, (String) msg.obj)) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        YToast.showLocalizedStyledMessage("040107", 2);
                    }
                }
            }
        }
    };

    /**
     * Shared by downloadSingleVideo, its callbacks and the handler; only the most recently created
     * dialog is reachable.
     */
    private static DownLoadJsonDialog dialog;

    /**
     * Looks up a finished download task by its web URL and returns its play file, or an empty
     * string when none exists.
     */
    public static String getPlayFile(String url) {
        DownloadTask task = DbHelperDownLoadTask.getInstance().findFinishedTaskByFromWeb(url);
        if (task != null) {
            return task.getPlayFile();
        }
        return "";
    }

    /**
     * Iterated by both notify methods; null entries are skipped.
     */
    private static final List<IYTBRewardAdListener> listeners = new LinkedList<>();

    private static void notifyAdEnd() {
        for (IYTBRewardAdListener listener : listeners) {
            if (listener != null) {
                listener.onAdEnd();
            }
        }
    }

    private static void notifyAdStart() {
        for (IYTBRewardAdListener listener : listeners) {
            if (listener != null) {
                listener.onAdStart();
            }
        }
    }

}
