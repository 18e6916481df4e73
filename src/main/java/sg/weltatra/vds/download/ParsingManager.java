/*
 * Parses a queue of DownloadPars entries for one playlist type, one entry at a time. Each entry's
 * URL is fetched with NewPipeUtil, a matching audio or video stream is picked, and a DownloadTask
 * is built and handed to DownLoadService_Task. The parsing flag and a main-looper Handler
 * coordinate the work: message 7 tells listeners to refresh, and message 8 is a per-entry timeout
 * that records the failure, clears the flag and moves on. Success, error and timeout each call
 * parseNext, so the queue advances by itself once started. startParsing marks an entry -1 and
 * errors mark it 2; parseNext starts entries in state 0.
 */
package sg.weltatra.vds.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.App;

import sg.weltatra.vds.bean.DownloadPars;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.NewPipeData;
import sg.weltatra.vds.bean.NewPipeStream;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.module.newpipe.INewPipe;
import sg.weltatra.vds.module.newpipe.NewPipeNotifier;
import sg.weltatra.vds.module.newpipe.NewPipeUtil;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YLog;

public class ParsingManager {

    /**
     * The value 2 selects audio parsing in onInfo; any other value selects video parsing.
     */
    final int playlistType;
    /**
     * Set by startParsing and cleared on result, error or timeout. parseNext reads it to decide
     * whether a new entry may start.
     */
    boolean parsing = false;
    private final List<IDownloadChange> listeners;
    /**
     * The Handler is bound to the main looper, so listener refreshes and timeout handling run on
     * the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 7: {
                    // A null listener list is tolerated, and null entries in it are skipped.
                    if (null == listeners) break;
                    for (IDownloadChange listener : listeners) {
                        if (null == listener) continue;
                        listener.onListRefresh();
                    }
                    break;
                }
                case 8: {
                    YLog.debug("parsTimeout  " + msg.arg1);
                    // arg1 holds the entry id set in startParsing, and obj holds its URL.
                    DbHelperDownLoadTask.getInstance().updateDownloadParsState(msg.arg1);
                    parsing = false;
                    parseNext();
                    reportParseError(msg.obj + "", "time out");
                    break;
                }
            }
        }
    };

    /**
     * The listener list is kept by reference, so changes the caller makes to it later are seen by
     * message 7.
     */
    public ParsingManager(int playlistType, List<IDownloadChange> listeners) {
        this.playlistType = playlistType;
        this.listeners = listeners;
    }

    final void reportParseError(String url, String errMsg) {
        // Both values are sent under one event name, so timeouts ("time out") and fetch errors
        // ("errorCode = n") are told apart only by msg.
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("msg", errMsg);
        DataCollectionTool.report("home_Playlist_Download_erro", map);
    }

    /**
     * Picks the audio stream whose average bitrate equals the requested quality, or the first
     * stream. Returns true once the entry is handled, and false when there are no audio streams.
     */
    final boolean parseAudioItem(NewPipeData data, DownloadPars pars) {
        List<NewPipeStream> audioList = data.getAudioStreams();
        YLog.debug("NewPipe", "parsAudioPlayListItem = " + audioList.size());
        if (audioList.size() > 0) {
            int p = pars.getQuality();
            NewPipeStream audioInfo = null;
            for (NewPipeStream audioStream : audioList) {
                YLog.debug("NewPipe", "p = " + p);
                YLog.debug("NewPipe", "psss = " + audioStream.getAverageBitrate());
                // This is an exact integer comparison: quality 128 matches only a stream whose
                // average bitrate is 128.
                if (audioStream.getAverageBitrate() == p) {
                    audioInfo = audioStream;
                    break;
                }
            }
            if (audioInfo == null) audioInfo = audioList.get(0);
            String fileName = pars.getName();
            // Titles are cut to 40 characters before the unique-name step, so a 50-character title
            // keeps only its first 40.
            fileName = fileName.length() > 40 ? fileName.substring(0, 40) : fileName;
            fileName = VDSUtils.getUniqueFileName(fileName, audioInfo.getFormat());
            // The final name is the unique base, then ".", then the stream format, for example
            // "song" with "m4a" gives "song.m4a".
            fileName += ".";
            String suffix = audioInfo.getFormat();
            String quality = audioInfo.getAverageBitrate() + "KBPS";
            String name = fileName + suffix;
            // If a task with this name already exists, no task is created, but the entry is still
            // deleted and the queue still advances.
            DownloadTask check = DbHelperDownLoadTask.getInstance().findDownloadTaskByName(name);
            if (null == check) {
                long currentTime = System.currentTimeMillis();
                String downloadtime = currentTime + "";
                DownloadTask task = new DownloadTask();
                task.setType(2);
                task.setProgressSize(0);
                task.setPrivacy("");
                task.setQuality(quality);
                task.setDownloadtime(downloadtime);
                task.setSuffix(suffix);
                task.setFormat(suffix);
                task.setIcon(pars.getThumbnail());
                task.setTimers("0");
                task.setAurl("");
                // The audio URL goes in vurl, with aurl and aname empty and mixVideo 0, the same
                // shape as a video that needs no merge.
                task.setVurl(audioInfo.getContent());
                task.setIsPrivate(0);
                task.setVname(name);
                task.setMixVideo(0);
                task.setAname("");
                task.setFromweb(pars.getUrl());
                // On a new task this is normally empty, so the source site is derived from the
                // fromweb URL set just above.
                if (TextUtils.isEmpty(task.getFromwebType()))
                    task.setFromwebType(VDSUtils.getSourceSite(task));
                task.setFilepath(Constant.downloadRootDir);
                task.setName(name);
                // The cache folder is keyed by the millisecond timestamp, which also becomes
                // downloadtime.
                task.setCachepath(Constant.getVdsCacheDir() + downloadtime + "/");
                task.setState(3);
                task.setFileSize("");
                task.setUrlHeader(audioInfo.getHttp_headers());
                task.setTaskId(pars.getTaskId());
                task.setAudioType(pars.getAudioType());
                DownLoadService_Task.startPipeMission(App.getApp(), task,-1);
            }
            YLog.debug("parsEnd  " + pars.getName());
            // The entry is deleted only on this path. Entries that fail keep their row with state
            // 2.
            pars.delete();
            parseNext();
            return true;
        }
        return false;
    }

    /**
     * Picks a video stream for the requested quality and queues a task for it. Quality above 3 is
     * a resolution searched as a substring: 720 picks the first stream whose resolution contains
     * "720". Quality from 0 to 3 is an index: 2 picks the third stream, and an index past the end
     * or below zero throws, which is caught. Either way, no match falls back to the first stream.
     * Returns false only when there are no video streams.
     */
    final boolean parseVideoItem(NewPipeData data, DownloadPars pars) {
        List<NewPipeStream> videoList = data.getVideoStreams();
        YLog.debug("NewPipe", "parsVideoPlayListItem = " + videoList.size());
        if (videoList.size() > 0) {
            int p = pars.getQuality();
            NewPipeStream videoInfo = null;
            if (p > 3) {
                for (NewPipeStream videoStream : videoList) {
                    if (videoStream.getResolution().contains(p + "")) {
                        videoInfo = videoStream;
                        break;
                    }
                }
            } else {
                try {
                    videoInfo = videoList.get(p);
                } catch (Exception e) {
                }
            }
            if (videoInfo == null) videoInfo = videoList.get(0);
            String fileName = pars.getName();
            fileName = fileName.length() > 40 ? fileName.substring(0, 40) : fileName;
            fileName = VDSUtils.getUniqueFileName(fileName, videoInfo.getFormat());
            fileName += ".";
            String suffix = videoInfo.getFormat();
            String name = fileName + suffix;
            NewPipeStream audioInfo = null;
            // A video-only stream is paired with the first audio stream. For the base "clip." this
            // makes fileName "clip.m4a" while name stays "clip.webm".
            if (videoInfo.isVideoOnly() && data.getAudioStreams().size() > 0) {
                audioInfo = data.getAudioStreams().get(0);
                fileName += audioInfo.getFormat();
            }
            String quality = videoInfo.getResolution();
            // The duplicate check uses the merged output name, not the "V" or "A" part names.
            DownloadTask check = DbHelperDownLoadTask.getInstance().findDownloadTaskByName(name);
            if (null == check) {
                long currentTime = System.currentTimeMillis();
                String downloadTime = currentTime + "";
                DownloadTask task = new DownloadTask();
                task.setType(1);
                task.setProgressSize(0);
                task.setPrivacy("");
                task.setQuality(quality);
                task.setDownloadtime(downloadTime);
                task.setSuffix(suffix);
                task.setFormat(suffix);
                task.setIcon(pars.getThumbnail());
                task.setTimers("0");
                task.setAurl(null == audioInfo ? "" : audioInfo.getContent());
                task.setVurl(videoInfo.getContent());
                task.setIsPrivate(0);
                task.setVideoWidth(videoInfo.getWidth());
                task.setVideoHeight(videoInfo.getHeight());
                task.setVname(name);
                // With an audio URL the parts are stored as "V"+name and "A"+fileName with
                // mixVideo 1, which is the layout MixThread expects when it merges them into name.
                if (!TextUtils.isEmpty(task.getAurl())) {
                    YLog.debug("DownloadTask", "组合下载");
                    task.setVname("V" + name);
                    task.setAname("A" + fileName);
                    task.setMixVideo(1);
                } else {
                    YLog.debug("正常下载");
                    task.setVname(name);
                    task.setMixVideo(0);
                    task.setAname("");
                }
                task.setFromweb(pars.getUrl());
                if (TextUtils.isEmpty(task.getFromwebType()))
                    task.setFromwebType(VDSUtils.getSourceSite(task));
                task.setFilepath(Constant.downloadRootDir);
                task.setName(name);
                task.setCachepath(Constant.getVdsCacheDir() + downloadTime + "/");
                task.setState(3);
                task.setFileSize("");
                // Only the video stream's headers are stored, even when an audio URL is paired
                // with it.
                task.setUrlHeader(videoInfo.getHttp_headers());
                task.setTaskId(pars.getTaskId());
                DownLoadService_Task.startPipeMission(App.getApp(), task,-1);
            }
            YLog.debug("parsEnd  " + pars.getName());
            pars.delete();
            parseNext();
            return true;
        }
        return false;
    }

    private void startParsing(final DownloadPars pars) {
        // The flag is set and the entry is persisted as -1 before the IO work starts, so a
        // parseNext call made meanwhile sees the entry as in progress.
        parsing = true;
        pars.setState(-1);
        pars.update(pars.getId());
        handler.sendEmptyMessage(7);
        Rx2Util.runOnIo(new SingleCall<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The 3-second sleep runs on the IO thread before the timeout is scheduled, so the
                // 15-second limit starts only after it.
                YLog.debug("parsStart  " + pars.getName());
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Clears any timeout still pending from an earlier entry before scheduling this
                // entry's own timeout.
                handler.removeMessages(8);
                final String url = pars.getUrl();
                // The URL in obj lets hasMessages(8, url) recognise this entry's timeout in the
                // callbacks below.
                Message message = handler.obtainMessage();
                message.what = 8;
                message.arg1 = pars.getId();
                message.obj = url;
                // Times out the parse if no result arrives in time

                handler.sendMessageDelayed(message, 15000);
                NewPipeUtil newPipeUtil = new NewPipeUtil();
                newPipeUtil.fetchUrlInfo(pars.getUrl(), new INewPipe() {
                    @Override
                    public void onInfo(NewPipeData data) {
                        // A result that arrives after its timeout is ignored, as the queue has
                        // already moved on.
                        if (!handler.hasMessages(8, url)) return;
                        // parsing is cleared before the parse methods run, because they call
                        // parseNext, which would otherwise treat the queue as busy.
                        parsing = false;
                        // An entry with no stream of the queue's kind gives no task: it is marked
                        // failed as onProgress does.
                        if (!(playlistType == 2 ? parseAudioItem(data, pars) : parseVideoItem(data, pars))) {
                            // onProgress advances the queue and reports the error itself.
                            onProgress(-1);
                        }
                        // A result cancels its own timeout, so the timeout handler does not also
                        // advance the queue.
                        handler.removeMessages(8, url);
                    }

                    // Called with an error code when parsing fails
                    @Override
                    public void onProgress(int errorCode) {
                        // A late error is ignored in the same way as a late result. Otherwise the
                        // entry is saved as state 2 and listeners are refreshed before the queue
                        // moves on.
                        YLog.error("NewPipe", "parsPlayListItem onNewPipeError code=" + errorCode);
                        if (!handler.hasMessages(8, url)) return;
                        pars.setState(2);
                        pars.update(pars.getId());
                        handler.sendEmptyMessage(7);
                        parsing = false;
                        parseNext();
                        reportParseError(pars.getUrl(), "errorCode = " + errorCode);
                    }

                    @Override
                    public void onStart() {
                        // The remaining callbacks do not touch the queue; they only pass this
                        // listener and the callback's arguments to NewPipeNotifier.
                        NewPipeNotifier.notifyStart(this);
                    }

                    @Override
                    public void onVideoStreams(List videoList) {
                        NewPipeNotifier.notifyDownloadList(this, videoList);
                    }

                    @Override
                    public void onResult(boolean success, String message) {
                        NewPipeNotifier.notifyResult(this, success, message);
                    }

                    @Override
                    public void onDownloadList(List<DownloadPars> videoList) {
                        NewPipeNotifier.notifyVideoStreams(this, videoList);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        NewPipeNotifier.notifyError(this, errorCode, message);
                    }
                });
                // The return value is always true and does not depend on the parse result, which
                // arrives through the callbacks.
                return true;
            }
        });
    }

    /**
     * Takes the first entry in state -1. If there is none, the first entry in state 0 starts; while
     * a parse is running only the head of the list is looked at, and it starts only when its state
     * is 0. An empty or null list just refreshes the listeners.
     */
    public void parseNext() {
        // The list comes from DownloadService for this playlist type.
        List<DownloadPars> list = DownloadService.getInstance().getDownloadPars(playlistType);
        if (null == list || list.size() == 0) {
            handler.sendEmptyMessage(7);
            return;
        }
        DownloadPars next = null;
        // An entry already marked -1 is preferred. When nothing is parsing, that entry is started
        // again.
        for (DownloadPars downloadPars : list) {
            if (downloadPars.getState() == -1) {
                next = downloadPars;
                break;
            }
        }
        // Example: states [2, 0, 0] with no parse running finds no -1 entry, so the second entry
        // starts. States [-1, 0] while parsing look only at the head, which is not 0, so the
        // listeners are just refreshed.
        if (null == next || parsing) {
            next = list.get(0);
            if (!parsing) {
                for (DownloadPars downloadPars : list) {
                    if (downloadPars.getState() == 0) {
                        next = downloadPars;
                        break;
                    }
                }
            }
            if (next.getState() == 0) {
                startParsing(next);
            } else {
                // With no startable entry the queue stops until something calls parseNext again.
                handler.sendEmptyMessage(7);
            }
            return;
        }
        startParsing(next);
    }
}
