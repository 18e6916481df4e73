/*
 * Builds FFmpeg argument lists for audio extraction, muxing and HLS-to-MP4 conversion, and runs
 * them through FFmpegCmd. It is also the client of MixFileService, so the same jobs can run
 * through its binder. The *Remote methods store the caller's listener in a static field and then
 * call the bound IRemoteMixMethod. When no service is bound, or the call throws, they set
 * pendingState to 1 and bind. On connection the callback stub is registered, and if a request was
 * pending the listener receives onResult(-99, "try") and must resend the request itself.
 */
package sg.weltatra.ffmpeg;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.welnezo.ffmpegcmdlib.FFmpegCmd;

import io.microshow.rxffmpeg.IRemoteMixCallBack;
import io.microshow.rxffmpeg.IRemoteMixMethod;

/**
 * rxffmpeg工具类
 */

public class RxFFmpegUtils {
    /**
     * Only one listener is kept: each *Remote call overwrites it, so results of an earlier job
     * reach the latest caller.
     */
    private static RxFFmpegListener listener;
    /**
     * Null until onServiceConnected, and reset to null on disconnect or after a failed call; a
     * null value sends the next request down the bind path.
     */
    private static IRemoteMixMethod remoteService;
    /**
     * 1 means a request was dropped while waiting for a connection; 0 means the listener is owed
     * nothing.
     */
    private static int pendingState;
    private static final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("FFmpegCmd", "onServiceConnected  " + pendingState);
            remoteService = IRemoteMixMethod.Stub.asInterface(service);
            try {
                // Registered on every connection, including rebinds, so a freshly created service
                // has a callback to send results to.
                remoteService.registerCallback(remoteCallback);
                // The flag is cleared before notifying, so a later connection with no new request
                // does not ask for a retry again.
                if (pendingState == 1) {
                    setPendingState(0);
                    // 服务已连接，通知调用方重试之前的请求
                    if (listener != null) {
                        listener.onResult(-99, "try");
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            remoteService = null;
        }
    };

    /**
     * Returns its argument so it can be used inline; no caller here uses the return value.
     */
    static int setPendingState(int state) {
        pendingState = state;
        return state;
    }

    private static final IRemoteMixCallBack remoteCallback = new IRemoteMixCallBack.Stub() {
        @Override
        public void onFailed(int code, String msg) throws RemoteException {
            if (listener != null) {
                // Concatenating with "" turns a null message into the string "null", so the
                // listener never receives null on this path.
                listener.onResult(code, "" + msg);
            }
        }

        @Override
        public void onSuccess() throws RemoteException {
            if (listener != null) {
                listener.onSuccess();
            }
        }

    };

    /**
     * Yields, e.g., -i in.mp4 -acodec pcm_s16le -ar 16000 out.pcm: raw 16-bit little-endian
     * samples resampled to 16 kHz, with no channel count set.
     */
    public static void extractPcmAudio(String videoPath, String pcmPath, RxFFmpegListener listener) {
        FFmpegCommandList list = new FFmpegCommandList();
        // 输入文件
        list.append("-i");
        list.append(videoPath);
        // 音频编码器（PCM 16位小端）
        list.append("-acodec");
        list.append("pcm_s16le");
        // 采样率（强制 16kHz）
        list.append("-ar");
        list.append("16000");
        // 输出 PCM 文件
        list.append(pcmPath);
        executeCommandList(list, listener);
    }

    /**
     * -ss and -to come after -i, so they apply to the output. start and end are passed through as
     * FFmpeg time strings such as 00:01:05.
     */
    public static void extractAudioSegment(String videoPath, String output, String start, String end, RxFFmpegListener listener) {
        FFmpegCommandList list = new FFmpegCommandList();
        list.append("-i");
        list.append(videoPath);
        list.append("-vn");// 禁用视频处理
        list.append("-ss"); // 起始时间
        list.append(start);
        list.append("-to"); // 结束时间
        list.append(end);
        list.append("-acodec");
        list.append("copy");
        list.append(output); // 输出文件
        executeCommandList(list, listener);
    }

    public static void exitFFmpeg() {
        FFmpegCmd.exit();
    }

    /**
     * The audio is copied as is, so the container implied by aacPath must be able to hold the
     * source codec.
     */
    public static void extractAudioCopy(String videoPath, String aacPath, RxFFmpegListener listener) {
        FFmpegCommandList list = new FFmpegCommandList();
        list.append("-i");
        list.append(videoPath);
        list.append("-vn");//禁用视频
        list.append("-acodec");
        list.append("copy");//不重新编码
        list.append(aacPath);
        RxFFmpegUtils.executeCommandList(list, listener);
    }

    /**
     * unbindService throws when the connection is not bound, so that exception is swallowed.
     * Rebinding makes onServiceConnected run again, which delivers the pending retry notice;
     * BIND_AUTO_CREATE starts the service if needed.
     */
    public static void bindMixService(Context context) {
        try {
            context.unbindService(serviceConnection);
        } catch (Exception ignored) {
        }
        context.bindService(new Intent(context, MixFileService.class),
                serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public static void startMixViaService(Context context, String inputVideoFile, String inputAudioFile,
                                          String outputFile, RxFFmpegListener listener) {
        // Set before the connection check so the retry notice from onServiceConnected reaches this
        // caller.
        RxFFmpegUtils.listener = listener;
        if (remoteService != null) {
            try {
                remoteService.startMixTask(inputVideoFile, inputAudioFile, outputFile);
            } catch (RemoteException e) {
                e.printStackTrace();
                remoteService = null;
                setPendingState(1);
                bindMixService(context);
            }
        } else {
            setPendingState(1);
            bindMixService(context);
        }
    }

    /**
     * Both streams are copied without re-encoding, so the input codecs must be ones the output
     * container accepts.
     */
    public static void muxVideoAudio(String videoPath, String audioPath, String outputPath, RxFFmpegListener listener) {
        FFmpegCommandList list = new FFmpegCommandList();
        // 输入视频文件
        list.append("-i");
        list.append(videoPath);
        list.append("-i");
        list.append(audioPath);  // 输入音频文件
        list.append("-c:v");
        list.append("copy");     // 视频流直接复制，不重新编码
        list.append("-c:a");
        list.append("copy");     // 音频流直接复制，不重新编码
        list.append(outputPath); // 输出文件
        RxFFmpegUtils.executeCommandList(list, listener);
    }

    /**
     * Same connect-or-bind flow as startMixViaService, but it calls mixFileTsAac2Mp4 on the
     * service.
     */
    public static void mixTsAac2MP4Remote(Context context, String input1, String input2, String out, int filterType, RxFFmpegListener listener) {
        RxFFmpegUtils.listener = listener;
        if (remoteService != null) {
            try {
                remoteService.mixFileTsAac2Mp4(input1, input2, out, filterType);
            } catch (RemoteException e) {
                e.printStackTrace();
                remoteService = null;
                setPendingState(1);
                bindMixService(context);
            }
        } else {
            setPendingState(1);
            bindMixService(context);
        }
    }

    public static void mixTsAac2Mp4(
            String inputVideoPath,
            String inputAudioPath,
            String outputFile,
            int filterType, // 比特流过滤策略
            RxFFmpegListener listener) {
        FFmpegCommandList list = new FFmpegCommandList();
        list.append("-i");
        list.append(inputVideoPath); // 输入视频文件
        list.append("-i");
        list.append(inputAudioPath);  // 输入音频文件
        list.append("-c:v");
        list.append("copy");              // 视频流不重新编码
        list.append("-c:a");
        list.append("copy");              // 音频流不重新编码（如果原音频已是 AAC）
        // 根据格式类型选择性添加比特流过滤器
        if (filterType == 1) {
            list.append("-absf");
            list.append("aac_adtstoasc");
        }
        list.append(outputFile);               // 输出 MP4 文件
        RxFFmpegUtils.executeCommandList(list, listener);
    }

    /**
     * 执行命令
     */
    public static void executeCommandList(final FFmpegCommandList list, final RxFFmpegListener listener) {
        // Append order is the argument order FFmpeg sees, so options for an input must be appended
        // before its -i.
        String[] commands = list.build();
        runCommand2(commands, listener);
    }

    /**
     * 直接执行命令
     */
    public static synchronized void runCommand2(String[] command, final RxFFmpegListener listener) {
        // The method is synchronized on the class, so only one thread at a time can be inside this
        // call. Errors from onError go to listener.onResult, and the listener itself is also
        // handed over for its other events.
        FFmpegCmd.getInstance().runCommand(command, new FFmpegCmdListener() {
            @Override
            public void onError(int result, String errorMessage) {
                listener.onResult(result, errorMessage);
            }
        }, listener);

    }

    /**
     * Same connect-or-bind flow, but it calls transformM3U8ToMp4 on the service.
     */
    public static void transformM3U8ToMp4Remote(Context context, String input, String output, int filterType, RxFFmpegListener listener) {
        RxFFmpegUtils.listener = listener;
        if (remoteService != null) {
            try {
                remoteService.transformM3U8ToMp4(input, output, filterType);
            } catch (RemoteException e) {
                e.printStackTrace();
                remoteService = null;
                setPendingState(1);
                bindMixService(context);
            }
        } else {
            setPendingState(1);
            bindMixService(context);
        }
    }

    /**
     * 【直接复制流】
     * 将M3U8文件转换成MP4文件
     */
    public static void transformM3U8ToMp4(String input, String output, int filterType, final RxFFmpegListener listener) {
        FFmpegCommandList cmd = new FFmpegCommandList();
        // -allowed_extensions is an HLS demuxer option, so it must precede -i; ALL lets the
        // playlist refer to segment files with any extension.
        cmd.append("-allowed_extensions");
        cmd.append("ALL");
        cmd.append("-i");
        cmd.append(input);
        cmd.append("-c");
        cmd.append("copy");
        // -c copy copies every stream unchanged; filterType 1 adds the AAC bitstream filter, as in
        // mixTsAac2Mp4.
        if (filterType == 1) {
            cmd.append("-absf");
            cmd.append("aac_adtstoasc");
        }
        cmd.append(output);
        RxFFmpegUtils.executeCommandList(cmd, listener);
    }

}
