/*
 * Drives one LibVLC MediaPlayer over a playlist of DownloadTask items and passes its events to
 * registered IPlayerListener objects. playIndex takes the item at currentIndex and either resolves
 * an http link through NewPipe, plays a direct URL or opens a local file, and each of these starts
 * only when audio focus is granted. VLC events come back through onEvent, which tracks
 * playerState, stores duration and progress on the task's LitePal row, and after Stopped may pick
 * the next item by play mode. initPlayer builds the player lazily, and the static currentTask and
 * playlistId are shared by every subclass instance.
 */
package sg.weltatra.vds.player;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.litepal.LitePal;
import org.schabi.newpipe.App;
import org.schabi.newpipe.extractor.stream.VideoStream;
import org.videolan.libvlc.FactoryManager;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IMediaFactory;
import org.videolan.libvlc.interfaces.IVLCObject;
import org.videolan.libvlc.util.VLCVideoLayout;

import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.NewPipeData;
import sg.weltatra.vds.module.newpipe.INewPipe;
import sg.weltatra.vds.module.newpipe.NewPipeNotifier;
import sg.weltatra.vds.module.newpipe.NewPipeUtil;
import sg.weltatra.vds.player.audio.AudioPlayer;
import sg.weltatra.vds.player.track.TrackData;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.services.media.MediaService;
import sg.weltatra.vds.services.media.NoticePlayBar;
import sg.weltatra.vds.services.media.ServiceManager;
import sg.weltatra.vds.utils.AudioTimeManager;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

/**
 * Abstract media playback kernel
 * -Encapsulate VLC's MediaPlayer
 * -Encapsulate AudioManager focus management
 * -Encapsulate play/pause/previous/next
 * -Encapsulate subtitles/audio track/delay/rate
 * -Encapsulate player callbacks and state changes
 * -Encapsulate common logic such as playlist/next song
 */
public abstract class PlayerManager implements MediaPlayer.EventListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Fetched in initPlayer; while it is null, requestFocus returns false, so nothing starts
     * playing.
     */
    private AudioManager audioManager;
    /**
     * Records whether playback was running when focus was lost, so regaining focus resumes only
     * what the loss interrupted.
     */
    private boolean wasPlaying;

    /**
     * Static, so shared by the audio and video player instances. Set by playIndex and MediaChanged,
     * cleared by stopPlayback and setCurrentIndex with a negative index.
     */
    public static DownloadTask currentTask;
    /**
     * Passed to initPlayer when playIndex or playUrl create the player lazily; false adds the
     * --no-video option.
     */
    protected boolean isVideo;
    /**
     * Static; set from loadPlaylist's fromPlay argument and sent as the type argument of every
     * onPlayStateChanged.
     */
    public static int playlistId = -1;
    /**
     * Latest TimeChanged value in milliseconds, updated on every event, unlike the throttled
     * progress callbacks.
     */
    private long currentTime;
    /**
     * Time of the last progress notification, used to space progress callbacks and database writes
     * more than 950 ms apart.
     */
    private long lastProgressTime;
    /**
     * Resolution last chosen through setQuality; null until a match is found.
     */
    private String quality;


    /**
     * Matches by id rather than identity, so another object for the same row counts; false when
     * either side is null.
     */
    public static boolean isCurrentTask(DownloadTask task) {
        return currentTask != null && task != null && currentTask.getId() == task.getId();
    }

    //========================Event==========================================================================

    private void notifyError(int i, String s) {
        // Receives -1 with an empty message for VLC errors and failed playIndex calls, and
        // NewPipe's own code and message when resolving fails.
        for (IPlayerListener listener : listeners) {
            listener.onError(i, s);
        }
    }

    /**
     * Plain ArrayList notified in registration order; addListener skips a listener that is already
     * present.
     */
    protected final List<IPlayerListener> listeners = new ArrayList<>();

    /**
     * Copy-on-write, so iteration never fails while items are inserted; getPlaylist hands out this
     * same live list.
     */
    protected final CopyOnWriteArrayList<DownloadTask> playlist = new CopyOnWriteArrayList<>();

    public static final int MODE_LIST = 1;//Repeat the current item (a manual "next" still moves on)
    public static final int MODE_LOOP = 2;//List loop playback (play to the end and return to the beginning)
    public static final int MODE_RANDOM = 3;//Random

    /**
     * Index into playlist, -1 when nothing is selected; it may point past the end, in which case
     * getCurrentTask returns null.
     */
    protected int currentIndex = -1;
    protected int playMode = MODE_LOOP;
    /**
     * Read only by handleEnded, where -1 makes the end of an item pause instead of continuing.
     */
    protected int sleepTimer = 0;
    protected String currentUrl = "";

    protected MediaPlayer mediaPlayer;
    protected Context context;
    /**
     * 0 leaves the end of an item alone on Stopped; any other value lets handleEnded pick what
     * plays next.
     */
    public int autoPlayNext = 0;
    /**
     * -1 before any event and again after an ended item is restarted.
     */
    private int playerState = -1;// 2 playing, 3 paused, 4 stopped

    /**
     * Chooses by the shared currentTask's type, so it returns null whenever nothing is current,
     * e.g. after stopPlayback.
     */
    public static PlayerManager getActivePlayer() {
        if (currentTask == null) return null;
        if (currentTask.isAudio()) return AudioPlayer.getInstance();
        return VideoPlayer.getInstance();
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public boolean isVideoPlayer() {
        return false;
    }

    /**
     * Only informs listeners; currentIndex and playback stay unchanged.
     */
    public void selectTask(DownloadTask task) {
        notifyTaskChanged(task);
    }

    public AudioTimeManager getTimeManager() {
        return null;
    }

    public void attachVideoLayout(VLCVideoLayout playerView) {

    }

    public void onPlayerReset() {
    }


    public void setLooping(boolean isLooping) {
    }

    public void stopAndReset() {
    }

    public void setSleepTimer(int delayMs) {

    }

    public void setCallBack(IConstantCallBack callBack) {

    }

    /**
     * 事件监听
     */
    @Override
    public void onEvent(MediaPlayer.Event event) {
        switch (event.type) {
            case MediaPlayer.Event.MediaChanged: {
                // Recomputes the shared currentTask from currentIndex whenever VLC switches media,
                // then reports it.
                notifyTaskChanged(currentTask = getCurrentTask());
                break;
            }
            case MediaPlayer.Event.Buffering: {
                // State 1 only at exactly 100; otherwise state 0 with the percent truncated, e.g.
                // 57.8 becomes 57.
                if (event.getBuffering() == 100F) {
                    //buffering completed
                    notifyBuffering(1, 100, 0);
                } else {
                    //buffering
                    notifyBuffering(0, (int) event.getBuffering(), 0);
                }
                break;
            }

            case MediaPlayer.Event.Playing: {
                // Playback started
                playerState = 2;
                notifyPlayStateChanged(true, false);
                break;
            }
            case MediaPlayer.Event.Paused: {
                // Pause playback
                playerState = 3;
                notifyPlayStateChanged(false, false);
                break;
            }
            case MediaPlayer.Event.Stopped: {
                playerState = 4;
                notifyPlayStateChanged(false, true);
                // The end is reported before deciding whether to continue, so listeners see it
                // even when autoPlayNext is 0 or nothing is selected.
                notifyEndReached();
                // With no selected index there is nothing to advance from, so the stop ends here.
                if (autoPlayNext == 0 || currentIndex < 0) {
                    return;
                }
                handleEnded();
                break;
            }
            case MediaPlayer.Event.EncounteredError: {
                YLog.logPlayer("EncounteredError " + (currentTask != null ? currentTask.getName() : ""));
                notifyError(-1, "");
                break;
            }
            case MediaPlayer.Event.TimeChanged: {

                // Time updates count as playing, so the state is 2 even if a Playing event was not
                // seen.
                playerState = 2;
                currentTime = event.getTimeChanged();
                long newTime = event.getTimeChanged();
                // Throttles progress: with the last report at 1000, a time of 1900 (gap 900) is
                // skipped and 1960 (gap 960) is reported; abs makes backward seeks count too.
                if (Math.abs(newTime - lastProgressTime) > 950) {
                    // notifyProgress also writes to the database, so this gap also limits writes
                    // to about one per second of playback.
                    notifyProgress(newTime, mediaPlayer.getLength());
                    lastProgressTime = newTime;
                }
                break;
            }
            case MediaPlayer.Event.LengthChanged: {
                // Local copy of the static field, read once for this event.
                DownloadTask currentTask = PlayerManager.currentTask;
                // Fills the stored duration only when it is empty or "0", as whole seconds, e.g.
                // 215400 ms becomes "215".
                if (currentTask != null && (TextUtils.isEmpty(currentTask.getTimers()) || "0".equals(currentTask.getTimers()))) {
                    currentTask.setTimers("" + (int) (mediaPlayer.getLength() / 1000));
                    // Only rows already saved are updated; an unsaved task keeps the value in
                    // memory.
                    if (currentTask.isSaved()) {
                        ContentValues values = new ContentValues();
                        values.put("timers", currentTask.getTimers());
                        LitePal.update(DownloadTask.class, values, currentTask.getId());
                    }
                }
                // Listeners get the length carried by the event, while the stored value above
                // comes from mediaPlayer.getLength().
                notifyLengthChanged(event.getLengthChanged());
                break;

            }
        }

    }

    private void notifyLengthChanged(long length) {
        for (IPlayerListener listener : listeners) listener.onLengthChanged(length);
    }

    private void notifyEndReached() {
        for (IPlayerListener listener : listeners) listener.onEndReached();
    }

    /**
     * The arguments are state (1 done, 0 in progress), percent, and a progress value that every
     * caller here passes as 0.
     */
    private void notifyBuffering(int savedStatus, int i, float v) {
        for (IPlayerListener listener : listeners) listener.onBuffering(savedStatus, i, v);
    }

    private void notifyProgress(long current, long total) {
        // start is always 0; total is the player's length in milliseconds.
        for (IPlayerListener listener : listeners) listener.onProgress(current, 0, total);
        //Update the local database when saving the current progress
        saveProgress(current, total);
    }

    private void notifyTaskChanged(DownloadTask task) {
        for (IPlayerListener listener : listeners) listener.onTaskChanged2(task);
    }

    private void notifyPlayStateChanged(boolean playing, boolean finish) {


        // Runs on every Playing, Paused and Stopped event: starts MediaService and refreshes the
        // notification bar before listeners hear of it, with playlistId as the type.
        ServiceManager.startServiceCompat(App.getApp(), new Intent(App.getApp(), MediaService.class));

        NoticePlayBar.getInstance(App.getApp()).refreshContent();
        for (IPlayerListener listener : listeners) listener.onPlayStateChanged(playing, finish, playlistId);
    }

    public void playIndex(int index) {
        // Creates the player on first use with the current isVideo setting.
        if (mediaPlayer == null) initPlayer(isVideo);

        // Negative indices are clamped to 0; an index past the end yields a null task and falls
        // through to the error below.
        index = index < 0 ? 0 : index;

        // currentIndex must be set before getCurrentTask, which reads it.
        currentIndex = index;
        //
        DownloadTask task = getCurrentTask();
        if (task != null) {
            // Set before any branch, so onEvent and saveProgress work on this item even while a
            // NewPipe lookup is pending.
            currentTask = task;
            String path = task.getFilepath();
            // Network paths return here without reporting errors; if playUrl is refused focus,
            // playback simply stays idle.
            if (path != null && path.startsWith("http")) {
                //Network address playback
                if (NewPipeUtil.isPlayableUrl(path)) {
                    //Stream resolved through NewPipe

                    resolveNewPipeUrl(path);
                } else {
                    // A direct link is both the stored video URL and what is played.
                    task.setVurl(path);
                    playUrl(path);
                }
                return;
            } else {
                String arg = task.getPlayFile();
                YLog.logPlayer("play file:" + arg);
                // A local file must exist and audio focus must be granted; otherwise control
                // reaches the error at the end.
                if (arg != null && new File(arg).exists()) {
                    //Local playback
                    if (requestFocus()) {
                        // The previous media is released before it is replaced, unless it is
                        // already released.
                        if (mediaPlayer.hasMedia()) {
                            IVLCObject obj = mediaPlayer.getMedia();
                            if (obj != null && !obj.isReleased()) obj.release();
                        }
                        IMediaFactory factory = (IMediaFactory) FactoryManager.getFactory(IMediaFactory.factoryId);
                        IMedia media = factory.getFromLocalPath(mediaPlayer.getLibVLC(), arg);
                        // Local files enable and force hardware decoding; playUrl enables it
                        // without forcing.
                        media.setHWDecoderEnabled(true, true);
                        mediaPlayer.setMedia(media);
                        // setMedia keeps its own reference, so this local handle is released right
                        // away.
                        media.release();
                        mediaPlayer.play();
                        return;
                    }
                }
            }
        }
        // Reached for a null task, a missing local file or refused focus.
        notifyError(-1, "");
    }

    /**
     * Resolve the streams of a link through NewPipe and play the last one
     */
    private void resolveNewPipeUrl(String url) {
        // Reports buffering state 0 while the links are resolved.
        notifyBuffering(0, 0, 0);
        // Captured so that a result arriving after the user has switched items can be discarded.
        final DownloadTask requestTask = currentTask;
        NewPipeUtil newPipeUtil = new NewPipeUtil();
        newPipeUtil.loadStream(url, new INewPipe() {
            @Override
            public void onVideoStreams(List<VideoStream> videoStreams) {
                PlayerManager.this.notifyBuffering(1, 100, 0);
                if (videoStreams == null || videoStreams.isEmpty()) {
                    onError(-1, "no stream");
                } else {
                    // Pairs of resolution and URL in stream order, kept on the task for
                    // setQuality.
                    List<String[]> qualityList = new ArrayList<>();
                    for (VideoStream videoStream : videoStreams) {
                        qualityList.add(new String[]{videoStream.getResolution(), videoStream.getContent()});
                    }
                    // The last stream in the returned order is the one played.
                    VideoStream stream = videoStreams.get(videoStreams.size() - 1);
                    // Compared by reference: if currentTask changed while resolving, this result
                    // is dropped, although buffering was already marked done above.
                    if (requestTask != currentTask) return;
                    if (currentTask != null) {
                        currentTask.setQuality(stream.getResolution());
                        currentTask.setVurl(stream.getContent());
                        currentTask.qualityList = qualityList;
                    }
                    playUrl(stream.getContent());
                }
            }

            @Override
            public void onError(int i, String s) {
                // Buffering is closed before the error so that listeners do not stay in a loading
                // state.
                PlayerManager.this.notifyBuffering(1, 100, 0);
                PlayerManager.this.notifyError(i, s);
            }

            @Override
            public void onStart() {
                // The remaining callbacks are handed to NewPipeNotifier along with this callback
                // object.
                NewPipeNotifier.notifyStart(this);
            }

            @Override
            public void onInfo(NewPipeData newPipeData) {
                NewPipeNotifier.notifyInfo(this, newPipeData);
            }

            @Override
            public void onProgress(int i) {
                NewPipeNotifier.notifyProgress(this, i);
            }

            @Override
            public void onResult(boolean b, String s) {
                NewPipeNotifier.notifyResult(this, b, s);
            }

            @Override
            public void onDownloadList(List list) {
                NewPipeNotifier.notifyVideoStreams(this, list);
            }
        });
    }

    public void playUrl(String urlPath) {
        if (mediaPlayer == null) initPlayer(isVideo);

        // The URL is recorded even if focus is refused and nothing plays.
        currentUrl = urlPath;
        YLog.logPlayer("play curPlayUrl = " + currentUrl);

        if (requestFocus()) {
            if (mediaPlayer.hasMedia()) {
                IVLCObject obj = mediaPlayer.getMedia();
                if (obj != null && !obj.isReleased()) obj.release();
            }
            IMediaFactory factory = (IMediaFactory) FactoryManager.getFactory(IMediaFactory.factoryId);
            IMedia media = factory.getFromUri(mediaPlayer.getLibVLC(), Uri.parse(urlPath));
            // Enables hardware decoding without forcing it, and the codec option lists mediacodec,
            // then iomx, then any other decoder.
            media.setHWDecoderEnabled(true, false);
            media.addOption(":codec=mediacodec,iomx,all");
            mediaPlayer.setMedia(media);
            media.release();
            mediaPlayer.play();
        }
    }

    public void playNextByUser() {
        // Counts as manual, so MODE_LIST moves to the next item instead of repeating.
        playNext(true);
    }

    public void playNext(boolean manual) {
        YLog.logPlayer("playNext fromUser=" + manual);
        int nextIndex = getNextIndex(playMode, manual);
        // -999 comes only from the default branch of getNextIndex, i.e. a playMode outside 1 to 3
        // at the last item; playback then stops and the selection is cleared.
        if (nextIndex == -999) {
            YToast.showMessage("no have");
            stopPlayback();
            return;
        }
        playIndex(nextIndex);
    }

    public void togglePlayPause() {
        if (mediaPlayer != null) {
            // State 3 resumes the paused media and state 4 replays the item from the start; in any
            // other state, such as -1, a call made while not playing does nothing.
            if (isPlaying()) {
                mediaPlayer.pause();
            } else if (playerState == 3) {
                requestFocus();
                mediaPlayer.play();
            } else if (playerState == 4) {
                //Playback ended: restart the current item from the beginning
                playerState = -1;
                DownloadTask task = getCurrentTask();
                if (task != null) {
                    // Clears the saved position of the ended item before replaying it.
                    task.setPlayProgress(0);
                    playIndex(currentIndex);
                }
            }
        }
    }

    // Request audio focus
    private boolean requestFocus() {
        // Returns false when initPlayer has not run yet or focus is refused; only an outright
        // failure shows a toast.
        if (null == audioManager) return false;
        // Asks for lasting focus on the music stream, with this object as the focus listener.
        int res = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        YLog.logPlayer("requestAudioFocus = " + res);
        if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return true;
        } else if (res == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            YToast.showMessage("The current audio channel is already occupied and cannot be played");
        }
        return false;
    }

    // abandon focus
    private void abandonFocus() {
        // Releases any focus held by this object.
        if (null == audioManager) return;
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int state) {
        // Transient and permanent loss are treated alike: remember whether playback ran, then
        // pause. Other changes, such as a ducking request, are ignored.
        YLog.logPlayer("AudioFocus：" + state);
        if (state == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            YLog.logPlayer("临时失去焦点 state = " + state);
            wasPlaying = isPlaying();
            pause();
        } else if (state == AudioManager.AUDIOFOCUS_LOSS) {
            YLog.logPlayer("永久失去焦点 state = " + state);
            wasPlaying = isPlaying();
            pause();
        } else if (state == AudioManager.AUDIOFOCUS_GAIN) {
            YLog.logPlayer("获取到焦点 state = " + state + "  lastPlaying;" + wasPlaying);
            // Resumes only if playback was running at the last loss.
            if (wasPlaying) {
                if (null != mediaPlayer) {
                    mediaPlayer.play();
                }
            }

        }
    }

    //Create the VLC player if needed and set up the audio manager
    public void initPlayer(boolean isVideo) {
        // The LibVLC instance is created only once; a later call updates isVideo but keeps the
        // existing player and its options, while audioManager is fetched again each time.
        context = App.getApp();
        this.isVideo = isVideo;
        if (mediaPlayer == null) {
            // Set up the vlc instance and MediaPlayer
            ArrayList<String> args = new ArrayList<>();
            args.add("--no-drop-late-frames");
            args.add("--no-skip-frames");
            args.add("--no-snapshot-preview");
            // Audio-only players skip video output entirely.
            if (!isVideo) args.add("--no-video");
            // -vvv turns on verbose LibVLC logging.
            args.add("-vvv");
            LibVLC vlc = new LibVLC(context, args);
            mediaPlayer = new MediaPlayer(vlc);
            // Routes all player events to onEvent.
            mediaPlayer.setEventListener(this);
        }

        audioManager = (AudioManager) App.getApp().getBaseContext().getSystemService(Context.AUDIO_SERVICE);

        // Drops any focus still held, so playback begins only after the next requestFocus.
        abandonFocus();
    }


    // Stop playback and clear the current item
    public void stopPlayback() {
        if (mediaPlayer != null) {
            // Besides stopping, clears both the index and the shared currentTask, so
            // getActivePlayer returns null and a Stopped event handled after this does not
            // advance.
            mediaPlayer.stop();
        }
        currentIndex = -1;
        currentTask = null;
    }

    public int getPlayerState() {
        return playerState;
    }

    public DownloadTask getCurrentTask() {
        // null for a negative index, an empty list or an index past the end.
        if (currentIndex < 0 || !ListUtils.isNotEmpty(playlist)) {
            return null;
        }
        return playlist.size() > currentIndex ? playlist.get(currentIndex) : null;
    }

    public void playCurrent() {
        // Only -1 is skipped; other negatives reach playIndex, which clamps them to 0.
        if (currentIndex != -1) {
            playIndex(currentIndex);
        }
    }

    // 下一曲
    public int getNextIndex(int mode, boolean manual) {
        // Worked cases with 5 items: MODE_LOOP goes from 2 to 3 and wraps from 4 to 0; MODE_LIST
        // gives the current index unless manual, and then acts like MODE_LOOP; MODE_RANDOM draws 0
        // to 4 and, if it draws the current 3, steps forward twice to 0.
        int length = playlist.size();
        switch (mode) {
            case MODE_LOOP:
                return currentIndex < length - 1 ? currentIndex + 1 : 0;

            case MODE_LIST:
                if (manual) {
                    return getNextIndex(MODE_LOOP, true);
                } else {
                    return currentIndex;
                }

            case MODE_RANDOM:
                // An empty list returns 0, which playIndex turns into an error because there is no
                // task.
                if (length == 0) return 0;
                int nextRandom = new Random().nextInt(length);
                if (nextRandom == currentIndex) {
                    // 还在同一首
                    nextRandom = (nextRandom + 1) % length;
                    nextRandom = (nextRandom + 1) % length;
                }
                return nextRandom;
            default:
                // Any other mode returns -999 at the last item instead of wrapping.
                if (currentIndex == length - 1) return -999;
                return currentIndex < length - 1 ? currentIndex + 1 : -999;
        }
    }

    private void handleEnded() {
        // Runs only after a Stopped event with autoPlayNext set and an item selected.
        switch (getPlayMode()) {
            case MODE_LIST: {
                // A sleepTimer of -1 pauses instead of replaying.
                if (sleepTimer != -1) {
                    //Play the current item again
                    playIndex(currentIndex);
                } else {
                    pause();
                }
            }
            break;

            case MODE_LOOP: {
                if (sleepTimer == -1) {
                    pause();
                } else {
                    playNext(false);
                }
            }
            break;

            case MODE_RANDOM: {
                // Random mode ignores sleepTimer and always moves on.
                playNext(false);
            }
            break;

            default:
                // Unknown modes just pause.
                pause();
                break;
        }
    }


    public void playPrevious() {
        int previous = getPreviousIndex();
        // Clamps a negative result, e.g. -1 from MODE_LOOP on an empty list, to 0.
        int index = previous < 0 ? 0 : previous;
        playIndex(index);

    }

    // 上一曲
    public int getPreviousIndex() {
        // With 5 items: MODE_LOOP wraps from 0 to 4; the default branch stays at 0; MODE_RANDOM,
        // on drawing the current 0, steps back twice to 3.
        int length = playlist.size();
        switch (playMode) {
            case MODE_RANDOM:
                if (length == 0) return 0;
                int nextRandom = new Random().nextInt(length);
                if (nextRandom == currentIndex) {
                    // 还在同一首 强制走个截然不同的
                    nextRandom = (nextRandom - 1 + length) % length;
                    nextRandom = (nextRandom - 1 + length) % length;
                }
                return nextRandom;

            case MODE_LOOP:
                return currentIndex > 0 ? currentIndex - 1 : length - 1;

            default: {
                return currentIndex > 0 ? currentIndex - 1 : 0;
            }
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.release();
        }
    }

    public void removeListener(IPlayerListener listener) {
        listeners.remove(listener);
    }

    public void resume() {
        // Does nothing when already playing or when focus is refused; state 3 continues, state 4
        // restarts the item from progress 0, and other states do nothing.
        if (mediaPlayer != null && !isPlaying()) {
            if (!requestFocus()) return;
            YLog.logPlayer("curPlayIndex = " + currentIndex + " mPlayerState =" + playerState);
            if (playerState == 3) {
                mediaPlayer.play();
            } else if (playerState == 4) {//Playback ended: restart the current item from the beginning
                playerState = -1;
                DownloadTask currentTask = getCurrentTask();
                if (currentTask != null) {
                    currentTask.setPlayProgress(0);
                    playIndex(currentIndex);
                }
            }
        }
    }

    public void saveProgress(long position, long length) {

        // Nothing is stored without a current task or a known length (not 0 or -1).
        if (currentTask == null) return;
        if (length < 1) return;
        // Within the last 5 seconds the item counts as finished: progress resets to 0 and playtime
        // becomes "100".
        if (length - position < 5 * 1000) {
            currentTask.setPlayProgress(0);
            currentTask.setPlaytime("100");
        } else {
            // Otherwise stores the position in ms and a truncated percentage, e.g. 30000 of 120000
            // gives "25".
            currentTask.setPlayProgress((int) position);
            currentTask.setPlaytime("" + (int) (position * 1.0F / (length * 1.0F) * 100.0F));
        }
        // Only rows already saved are written back.
        if (currentTask.isSaved()) {
            ContentValues values = new ContentValues();
            values.put("playProgress", Integer.valueOf(currentTask.getPlayProgress()));
            values.put("playtime", currentTask.getPlaytime());
            LitePal.update(DownloadTask.class, values, currentTask.getId());
        }
    }

    public void seekTo(long position) {
        // A user seek with fast mode on, so listeners get onSeeked.
        seekWithSync(position, true);

    }

    public void addTasks(List<DownloadTask> localTask2s) {

        // With an empty playlist, takes the items and starts the first.
        if (playlist.size() == 0) {
            playlist.addAll(localTask2s);
            currentIndex = 0;
            playIndex(currentIndex);
        } else {
            // With an item selected, e.g. index 2, the new items go in at 3 and current playback
            // continues; with none selected they go first and start playing.
            if (currentIndex < 0) {
                //Nothing is playing: put the new items first and start them
                playlist.addAll(0, localTask2s);
                currentIndex = 0;
                playIndex(currentIndex);
            } else {
                //Insert right after the current item
                playlist.addAll(currentIndex + 1, localTask2s);
            }
        }
        // The confirmation toast appears in every branch.
        YToast.showLocalizedMessage("gq100311");
    }

    public void seekWithSync(long position, boolean b) {
        // Always counted as a user seek; b is the fast flag.
        setTimeInternal(position, b, true);
    }

    public void addListener(IPlayerListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void setTimeInternal(long time, boolean fast, boolean fromUser) {
        if (mediaPlayer != null) {
            // fast trades accuracy for speed in LibVLC's setTime.
            mediaPlayer.setTime(time, fast);
        }
        // onSeeked fires even when there is no player yet.
        if (fromUser) notifySeeked();
    }

    private void notifySeeked() {
        for (IPlayerListener listener : listeners) listener.onSeeked();
    }

    public boolean addSlaveTrack(int type, String path, boolean select) {
        // Returns false without a player; otherwise LibVLC's result for attaching the extra track.
        if (mediaPlayer != null)
            return mediaPlayer.addSlave(type, path, select);
        else return false;
    }

    /**
     * Switch to the stream of the given resolution and keep the current position
     */
    public void setQuality(String resolution) {
        // Needs a quality list set by resolveNewPipeUrl; without one, nothing happens.
        if (currentTask == null) {
            return;
        }
        try {
            List<String[]> qualityList = (List<String[]>) currentTask.qualityList;
            if (qualityList != null) {
                for (String[] qualityArray : qualityList) {
                    // Exact resolution match; the first one wins.
                    if (TextUtils.equals(resolution, qualityArray[0])) {
                        quality = resolution;
                        String videoUrl = qualityArray[1];
                        // The position is read before playUrl replaces the media, then applied to
                        // the new stream.
                        long time = mediaPlayer.getTime();
                        playUrl(videoUrl);
                        seekTo(time);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, for example from a null player in getTime, is printed and the call
            // returns normally.
            e.printStackTrace();

        }
    }

    public boolean setAudioTrack(int value) {
        if (mediaPlayer != null) {
            return mediaPlayer.setAudioTrack(value);
        }
        return false;
    }

    public void cyclePlayMode() {
        // Cycles LOOP to LIST to RANDOM and back to LOOP; any other value goes to LOOP.
        if (getPlayMode() == MODE_LOOP) {
            setPlayMode(MODE_LIST);
        } else if (getPlayMode() == MODE_LIST) {
            setPlayMode(MODE_RANDOM);
        } else {
            setPlayMode(MODE_LOOP);
        }

    }

    public int getSleepTimer() {
        return 0;
    }

    public void setIndex(int index) {
        // A negative index pauses but, unlike setCurrentIndex, leaves the shared currentTask set.
        if (index < 0) {
            currentIndex = index;
            pause();
        } else {
            playIndex(index);
        }
    }

    /**
     * 获取音频轨信息
     */
    public List<TrackData> getAudioTracks() {
        List<TrackData> audioTrackDescriptions = new ArrayList<>();
        if (mediaPlayer != null) {
            int audioTracksCount = mediaPlayer.getAudioTracksCount();
            // The current track id marks which entry is selected.
            int index = mediaPlayer.getAudioTrack();

            YLog.logPlayer("getSpuTracks count=" + audioTracksCount + "  index=" + index);


            YLog.logPlayer("getAudioTracks count = " + audioTracksCount);
            MediaPlayer.TrackDescription[] trackDescriptions = mediaPlayer.getAudioTracks();
            // Empty list when there is no player or LibVLC returns no descriptions.
            if (trackDescriptions != null) {
                for (MediaPlayer.TrackDescription trackDescription : trackDescriptions) {
                    YLog.logPlayer("音轨 ==== " + trackDescription.id + "  " + trackDescription.name);
                    audioTrackDescriptions.add(new TrackData(trackDescription.id, trackDescription.name, index == trackDescription.id));
                }
            }
        }

        return audioTrackDescriptions;
    }

    public void setPlaylist(List<DownloadTask> playlists) {
        // Replaces the list without starting playback and resets playlistId to -1.
        loadPlaylist(playlists, -1, -1);
    }

    public long getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getLength();//默认时间戳单位为毫秒
        }
        // -1 means there is no player.
        return -1;
    }

    public void loadPlaylist(List<DownloadTask> data, int requestHint, int fromPlay) {

        // null is ignored and leaves everything as it was; an empty list clears the playlist.
        if (data == null) return;
        // currentIndex is kept, so afterwards it points into the new list or past its end.
        playlist.clear();
        playlist.addAll(data);
        playlistId = fromPlay;
        // A hint of -1 loads without playing.
        if (requestHint != -1) {
            playIndex(requestHint);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        // Moves the selection without starting playback and keeps the shared currentTask in step.
        this.currentIndex = index;
        if (index < 0) {
            pause();
            currentTask = null;
        } else {
            currentTask = getCurrentTask();
        }
    }

    public void pause() {
        if (mediaPlayer != null && isPlaying()) {
            mediaPlayer.pause();
        }

    }

    public List<DownloadTask> getPlaylist() {
        // Returns the live list, so changes made by callers alter the playlist itself.
        return playlist;
    }

    public long getCurrentPosition() {
        // Cached from TimeChanged rather than asked from the player.
        return currentTime;
    }

    public String getQuality() {
        return quality;
    }


    public void setSpeed(float speed) {
        if (mediaPlayer != null) {
            // Rate factor, where 1.0 is normal speed.
            mediaPlayer.setRate(speed);
            YLog.logPlayer("setSpeed = " + speed);
        }
    }

    public float getSpeed() {
        if (mediaPlayer != null) {
            return mediaPlayer.getRate();
        }
        // Normal speed is reported when there is no player.
        return 1.0f;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        // Listeners are notified even when the mode is unchanged.
        this.playMode = playMode;
        for (IPlayerListener listener : listeners) listener.onPlayModeChanged(playMode);
    }


    public boolean setSubtitleDelay(long delay) {
        return mediaPlayer.setSpuDelay(delay);
    }


    public long getSubtitleDelay() {
        return mediaPlayer.getSpuDelay();
    }


    public boolean setSubtitleTrack(int index) {
        // Returns false without a player; otherwise LibVLC's result for selecting the track.
        if (mediaPlayer != null)
            return mediaPlayer.setSpuTrack(index);
        return false;
    }


    public List<TrackData> getSubtitleTracks() {
        List<TrackData> subtitleTrackDescriptions = new ArrayList<>();


        if (mediaPlayer != null) {
            int spuTracksCount = mediaPlayer.getSpuTracksCount();
            // The current subtitle track id marks the selected entry; the list stays empty without
            // a player or descriptions.
            int index = mediaPlayer.getSpuTrack();
            YLog.logPlayer("getSpuTracks count=" + spuTracksCount + "  index=" + index);

            MediaPlayer.TrackDescription[] trackDescriptions = mediaPlayer.getSpuTracks();
            if (trackDescriptions != null) {
                for (MediaPlayer.TrackDescription trackDescription : trackDescriptions) {
                    YLog.logPlayer("字幕 ==== " + trackDescription.id + "  " + trackDescription.name);
                    subtitleTrackDescriptions.add(new TrackData(trackDescription.id, trackDescription.name, index == trackDescription.id));
                }
            }

        }
        return subtitleTrackDescriptions;
    }


}
