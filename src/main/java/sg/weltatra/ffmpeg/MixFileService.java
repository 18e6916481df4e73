/*
 * Runs FFmpeg mux and conversion jobs for clients that bind to it, and reports each outcome over
 * an IRemoteMixCallBack. A client binds, receives the RemoteBinder, registers a callback, then
 * calls one of the three task methods. Each task method hands its arguments to the matching
 * RxFFmpegUtils builder and relays that listener's onResult and onSuccess to the registered
 * callback. The callback lives in one static field, so every binding shares it and the latest
 * registration wins.
 */
package sg.weltatra.ffmpeg;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import io.microshow.rxffmpeg.IRemoteMixCallBack;
import io.microshow.rxffmpeg.IRemoteMixMethod;

/**
 * 混合文件服务
 */

public class MixFileService extends Service {
    /**
     * One binder per service object; onBind always returns it, so every client of this service
     * talks to the same object.
     */
    private final RemoteBinder binder = new RemoteBinder();
    /**
     * Static so the static nested RemoteBinder can reach it. It is shared by all tasks, so results
     * of overlapping tasks all go to whichever callback was registered last, and to nobody while
     * it is null.
     */
    private static IRemoteMixCallBack callback;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY keeps the system from recreating the service after a kill; work reaches
        // it only through the binder, not through start commands.
        return START_NOT_STICKY;
    }

    /**
     * Each task method passes its arguments unchanged to RxFFmpegUtils, and an anonymous listener
     * turns FFmpeg events into calls on the static callback.
     */
    public static class RemoteBinder extends IRemoteMixMethod.Stub {
        @Override
        public void startMixTask(String input_v, String input_a, String output) throws RemoteException {
            RxFFmpegUtils.muxVideoAudio(input_v, input_a, output, new RxFFmpegListener() {
                @Override
                public void onResult(int result, String errorMessage) {
                    // Every onResult is relayed as onFailed with the same code and message. A
                    // RemoteException from a dead client is only logged, and that event is lost.
                    try {
                        if (callback != null) {
                            callback.onFailed(result, errorMessage);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess() {
                    try {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                // Output lines and progress are dropped here, so clients see no progress for this
                // task.
                @Override
                public void onOutput(String content) {
                }

                @Override
                public void onProgress(int progress, long progressTime) {
                }
            });
        }

        @Override
        public void registerCallback(IRemoteMixCallBack back) throws RemoteException {
            // A null registration is ignored and leaves the current callback in place.
            if (back != null) {
                callback = back;
            }
        }

        @Override
        public void unregisterCallback(IRemoteMixCallBack back) throws RemoteException {
            // Clears the callback whatever is passed, even if back is not the one registered;
            // results are dropped until someone registers again.
            callback = null;
        }

        @Override
        public void transformM3U8ToMp4(String input, String output, int filterType) throws RemoteException {
            // Relays results the same way as startMixTask; filterType is passed through and
            // decides whether the AAC bitstream filter is added.
            RxFFmpegUtils.transformM3U8ToMp4(input, output, filterType, new RxFFmpegListener() {
                @Override
                public void onResult(int result, String errorMessage) {
                    try {
                        if (callback != null) {
                            callback.onFailed(result, errorMessage);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess() {
                    try {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onOutput(String content) {
                }

                @Override
                public void onProgress(int progress, long progressTime) {

                }
            });
        }

        @Override
        public void mixFileTsAac2Mp4(String inputVideoPath, String inputAudioPath, String outputFile, int filterType) throws RemoteException {
            // Relays results the same way again; only the command differs, with two inputs and an
            // optional filter.
            RxFFmpegUtils.mixTsAac2Mp4(inputVideoPath, inputAudioPath, outputFile, filterType, new RxFFmpegListener() {
                @Override
                public void onResult(int result, String errorMessage) {
                    try {
                        if (callback != null) {
                            callback.onFailed(result, errorMessage);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess() {
                    try {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onOutput(String content) {

                }

                @Override
                public void onProgress(int progress, long progressTime) {

                }
            });
        }
    }
}
