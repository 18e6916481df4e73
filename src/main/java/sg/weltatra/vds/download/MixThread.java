/*
 * Merges a task's separately downloaded video and audio files into one output through
 * RxFFmpegUtils. The outcome is reported as an int on the callback given to the constructor: 1
 * when the merge is done or was already done, -1 when an input is missing, and 0 when the merge
 * fails. After a successful merge both input files are deleted. An error whose message is "try"
 * restarts the whole merge, checks included.
 */
package sg.weltatra.vds.download;

import java.io.File;

import org.schabi.newpipe.App;

import sg.weltatra.ffmpeg.RxFFmpegListener;
import sg.weltatra.ffmpeg.RxFFmpegUtils;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.YLog;

public class
MixThread {
    private final IConstantCallBack callBack;


    public MixThread(IConstantCallBack callBack) {
        this.callBack = callBack;

    }

    public void mergeVideoAndAudio(final DownloadTask task){
        try{
            // Video and audio paths are filepath plus vname or aname, as parseVideoItem builds
            // them, for example "Vclip.webm" and "Aclip.m4a".
            final File file = new File(task.getPublicPath());
            final File vfile=new File(task.getFilepath() + task.getVname());
            final File afile=new File(task.getFilepath() + task.getAname());
            // If the public output exists and both inputs are gone, the merge counts as finished
            // and ffmpeg is not run again.
            if(file.exists()&&!vfile.exists()&&!afile.exists()){
                callBack.onIntValue(1);
                return;
            }
            // If exactly one input is missing there is nothing to merge, so -1 is reported.
            if(!vfile.exists()||!afile.exists()){
                callBack.onIntValue(-1);
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        final String videoPath = task.getFilepath() + task.getVname();
        final String audioPath = task.getFilepath() + task.getAname();
        // The whole name is lower-cased before the replacement, so "Clip.WEBM" becomes "clip.mp4".
        // The task object itself is changed.
        if (task.getName().toLowerCase().endsWith(".webm")){
            task.setName(task.getName().toLowerCase().replace(".webm", ".mp4"));
        }
        final String finalPath = task.getFilepath() + task.getName();
        RxFFmpegUtils.startMixViaService(App.getApp(), videoPath, audioPath, finalPath,new RxFFmpegListener(){
            @Override
            public void onSuccess() {
                YLog.debug("DownloadService", "合并完成");
                YLog.debug("DownloadService", "" + videoPath + "\n" + audioPath);

                // Each input is deleted in its own try block, so a failure on the video file does
                // not stop the audio file from being deleted.
                try{
                    File file  = new File(videoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    YLog.debug("DownloadService", "删除文件--vfile");
                }catch(Exception e){
                    e.printStackTrace();
                }
                try{
                    File file=new File(audioPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    YLog.debug("DownloadService", "删除文件--afile");
                }catch(Exception e){
                    e.printStackTrace();
                }
                callBack.onIntValue(1);
            }
            @Override
            public void onError(int i, String s) {
                // ffmpeg uses "try" to ask for a retry. The recursive call repeats the existence
                // checks, so inputs deleted in the meantime end the retry with 1 or -1.
                if ("try".equals(s)) {
                    mergeVideoAndAudio(task);
                } else{
                    // An error still counts as success when the task is in state 1. Otherwise a
                    // partly written output is removed so the merge can be retried.
                    if (task.getState() != 1) {
                        // finalPath is built from filepath and the possibly renamed name, so it
                        // matches the file ffmpeg was told to write.
                        File out = new File(finalPath);
                        if (out.exists()) {
                            out.delete();
                        }
                        YLog.debug("DownloadService", "合并出错 message " + s);
                        // The report carries both input paths so a failure can be tied to its
                        // sources.
                        DataCollectionTool.reportLog("ffmpeg_error", s + " v=" + videoPath + " a=" + audioPath);
                        callBack.onIntValue(0);
                    } else {
                        onSuccess();
                    }

                }
            }
            @Override
            public void onProgress(int i, long l) {
                YLog.debug("DownloadService", "合并进度 progress " + i);
            }
            @Override
            public void onInfo(String s) {
            }
        });
    }
}
