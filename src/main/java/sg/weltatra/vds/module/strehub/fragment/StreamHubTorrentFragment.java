/*
 * Shows the downloadable sources for one video as a list, lets the user filter them by resolution,
 * pick files, and start or play downloads. loadData reads the fragment arguments and either builds
 * one torrent entry from them or asks the API for the video's streams. checkHashEnable then marks
 * which hashes are usable, and updateStreamList merges saved download state, puts usable streams
 * first and hands the list to TorrentAdapter. fetchFileSizes then fills in sizes one stream at a
 * time in the background, refreshing each row as it goes. Tapping a row goes through
 * TorrentCallBack either to a file dialog, a rewarded ad and startDownload, or to playback of a
 * finished download, while DownloadService callbacks keep row progress current until
 * onDestroyView.
 */
package sg.weltatra.vds.module.strehub.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.welnezo.bencode.bean.FileInfo;
import com.welnezo.bencode.bean.FileInfoList;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.util.Utility;

import sg.weltatra.vds.R;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.ads.IAdResultListener;
import sg.weltatra.vds.base.BaseDataListAdapter;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.databinding.FragmentStrehubTorrentBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.download.DownLoadService_Task;
import sg.weltatra.vds.download.DownloadChangeNotifier;
import sg.weltatra.vds.download.DownloadService;
import sg.weltatra.vds.download.IDownloadChange;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.strehub.activity.StreamDetailActivity;
import sg.weltatra.vds.module.strehub.bean.StreamSubHomeBean;
import sg.weltatra.vds.module.strehub.bean.StreamSubUrlBean;
import sg.weltatra.vds.module.strehub.bean.StreamSubVideoInfoBean;
import sg.weltatra.vds.module.strehub.dialog.FilterDialog;
import sg.weltatra.vds.module.strehub.dialog.SelectFileDownLoadDialog;
import sg.weltatra.vds.module.strehub.dialog.TorrentFileDownLoadDialog;
import sg.weltatra.vds.module.strehub.torrent.TorrentStream;
import sg.weltatra.vds.net.VideoSubApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.net.life.RxLife;
import sg.weltatra.vds.utils.GetSizeUtil;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.JsonUtil;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.StringUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.weiget.OvalImageView;

/**
 * Hosts the stream list, the filter chips and an optional season strip. It is its own
 * filter-button click handler and a download-change listener, registered in loadData and removed
 * in onDestroyView.
 */
public class StreamHubTorrentFragment extends BaseFragment<FragmentStrehubTorrentBinding> implements View.OnClickListener, IDownloadChange {
    /**
     * Shows either streamList or a filtered subset of it; both hold the same Streams objects, so
     * state written through a row stays on the stream.
     */
    private TorrentAdapter torrentAdapter;
    /**
     * One chip per active filter, rebuilt on every applyFilter call.
     */
    private FilterAdapter filterAdapter;
    /**
     * Full ordered list, usable hashes first. Filtering never shrinks it; it only decides which
     * subset the adapter shows.
     */
    private List<StreamSubUrlBean.Streams> streamList;

    /**
     * 是否是剧 默认为false
     */
    private boolean isSeasons = false;
    /**
     * Episodes from the videos argument when isSeasons is set; the last one supplies the first
     * request id and the first one the fallback id.
     */
    private List<StreamSubVideoInfoBean.Video> videoList;
    /**
     * type and host go into every stream request; icon is copied into every DownloadTask.
     */
    private String type = "";
    private String host = "";
    private String icon = "";

    /**
     * Holds only the most recent size lookup, because each lookup schedules the next one from its
     * own callbacks.
     */
    private Disposable streamCheckDisposable; // 文件大小查询的RxJava任务
    /**
     * Checked by fetchFileSizes so the chain of size lookups stops once the view is gone; loadData
     * clears it again.
     */
    private boolean destroyed = false;

    // *标记筛选按钮的激活状态数组，初始值均为false
    private final boolean[] filterStates = {false, false, false, false, false, false};

    /**
     * Undoes what loadData set up: the flag stops new size lookups from being scheduled, disposing
     * cancels the one in flight, and removing the listener stops download callbacks from touching
     * the released views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        if (streamCheckDisposable != null){
            Rx2Util.disposeQuietly(streamCheckDisposable);
        }
        DownloadService.getInstance().removeListener(this);
    }

    /**
     * Supplies the empty-result layout with a localized message, a fixed image and no retry
     * button; loadStreamUrls and updateStreamList call showContentView when there is nothing to
     * list.
     */
    @Override
    protected View getContentView() {
        binding.errorLayout.tvMessage.setText(LanguageUtil.getInstance().getString("040111"));
        binding.errorLayout.ivError.setImageResource(R.drawable.ic_yt_sub_error_not_sub);
        binding.errorLayout.tvRetry.setVisibility(View.GONE);
        return binding.errorLayout.getRoot();
    }

    /**
     * Supplies the loading layout with a localized caption; showErrorView puts it up before each
     * list request and hideErrorView removes it once a non-empty list is bound.
     */
    @Override
    protected View getErrorView() {
        binding.viewLoading.loadingText.setText(LanguageUtil.getInstance().getString("dy10017"));
        return binding.viewLoading.getRoot();
    }

    /**
     * Inflated without a parent; the container and attach flag are not used.
     */
    @Override
    public FragmentStrehubTorrentBinding createBinding(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
        return FragmentStrehubTorrentBinding.inflate(inflater);
    }

    /**
     * Stream from the last row opened for download; startDownload reads its title, hash and url,
     * so it must be set before the file dialog's callback fires.
     */
    private StreamSubUrlBean.Streams selectedStream = null;

    /**
     * Reads the arguments, wires adapters and decoration, starts the first load and registers for
     * download changes. With no arguments, id, type and host stay empty strings.
     */
    @Override
    public void loadData() {
        // Reset so that, after an earlier onDestroyView, a new load can run size lookups again.
        destroyed = false;
        Bundle bundle = this.getArguments();
        String id = "";
        String name = "";
        if (bundle != null) {
            isSeasons = bundle.getBoolean("isSeasons", false);
            id = bundle.getString("id");
            type = bundle.getString("type");
            host = bundle.getString("host");
            name = bundle.getString("name");
            icon = bundle.getString("icon");
            if (!isSeasons) {
                binding.seasonListRecycler.setVisibility(View.GONE);
            } else {
                // Unchecked cast of the serialized episode list; the season strip shows whatever
                // it holds, and nothing when it is null.
                videoList = (List<StreamSubVideoInfoBean.Video>) bundle.getSerializable("videos");
                SeasonAdapter seasonAdapter = new SeasonAdapter(videoList);
                binding.seasonListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                binding.seasonListRecycler.setAdapter(seasonAdapter);
                // For a series the request id becomes the last episode's id; with an empty or
                // missing list the id from the arguments is kept.
                if (videoList!=null && videoList.size()>0) {
                    StreamSubVideoInfoBean.Video video = videoList.get(videoList.size()-1);
                    id = video.id;
                }
            }
        }
        torrentAdapter = new TorrentAdapter(torrentCallBack);
        binding.rvListTorrent.setAdapter(torrentAdapter);
        // Pads only the last row, with 80dp at the bottom; every other row gets 0. The count is
        // read at layout time, so the padding follows whichever row is last after filtering.
        binding.rvListTorrent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == torrentAdapter.getItemCount()-1){
                    outRect.bottom = ConvertUtils.dp2px(80.0f);
                }else{
                    outRect.bottom = ConvertUtils.dp2px(0.0f);
                }
            }
        });
        // For this type the id argument is itself an info hash. One stream is built locally with
        // itemID 0, and the server lookup and hash check are skipped, so only the size lookup
        // runs.
        if ("search_007".equals(type)) {
            streamList = new ArrayList<>();
            StreamSubUrlBean.Streams streams = new StreamSubUrlBean.Streams();
            streams.name = name;
            streams.itemID = 0;
            streams.infoHash = id;
            streamList.add(streams);
            torrentAdapter.setStreams(streamList);
            binding.torrentCountText.setText(" · "+1);
            fetchFileSizes(0);
        }else{
            // Otherwise the list comes from the server; passing true allows one retry with the
            // first episode.
            loadStreamUrls(id,type,host,true);
        }
        binding.tvTip.setText(LanguageUtil.getInstance().getString("lmt10019"));

        binding.ivFil.setOnClickListener(this);
        filterAdapter = new FilterAdapter();
        binding.rvTorrentFil.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        binding.rvTorrentFil.setAdapter(filterAdapter);

        // Paired with removeListener in onDestroyView; change and removal callbacks end in
        // updateTaskProgress.
        DownloadService.getInstance().addListener(this);
        binding.tvTorrent.setText(LanguageUtil.getInstance().getString("lmt10009"));
    }

    /**
     * Receives row actions from TorrentAdapter. Selecting remembers the stream for startDownload;
     * playLocalFile resolves a finished download to one concrete file and hands it to the
     * activity.
     */
    private final TorrentCallBack torrentCallBack = new TorrentCallBack() {
        @Override
        public void onStreamSelected(StreamSubUrlBean.Streams streams) {
            selectedStream = streams;
            // 弹出文件选择窗口
            showFileSelectDialog(streams);
        }

        // Looks up the saved task by key; for direct links the adapter passes the url, since that
        // was stored as the task hash. The path is filepath, then cachepath and a slash unless
        // filepath already contains the marker string, then the task name. A regular file plays at
        // once; a directory is searched for the requested file or, with no name given, for the
        // first video file.
        @Override
        public void playLocalFile(String infoHash, String locFileName) {
            DownloadTask task = DbHelperDownLoadTask.getInstance().findDownloadTaskByHash(infoHash);
            if (task != null) {
                // A new task with id 0 carries only path and name to the player; the stored task
                // is not changed.
                DownloadTask curTask = new DownloadTask();
                curTask.setId(0);
                String prePath = task.getFilepath();
                if (!prePath.contains("VideoHub")) {
                    prePath += task.getCachepath()+"/";
                }
                File localFile = new File(prePath + task.getName());
                if (localFile.isFile()) {
                    curTask.setFilepath(localFile.getParent()+"/");
                    curTask.setName(localFile.getName());
                    playDownloadedTask(curTask);
                    return;
                }
                if (localFile.isDirectory()) {
                    File[] files = localFile.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            // locFileName is a path from the multi-file dialog, and a file matches
                            // when that path ends with its name; for example Season1/ep2.mkv
                            // matches ep2.mkv. Without a name, the first file libVLC's extension
                            // check calls a video wins, in listFiles order.
                            if (locFileName != null) {
                                if (file.isFile() && locFileName.endsWith(file.getName())) {
                                    curTask.setFilepath(file.getParent()+"/");
                                    curTask.setName(file.getName());
                                    playDownloadedTask(curTask);
                                    return;
                                }
                            } else {
                                // 使用VLC支持的扩展名检查
                                if (file.isFile() && org.videolan.libvlc.util.Extensions.isVideo(file.getName())) {
                                    curTask.setFilepath(file.getParent()+"/");
                                    curTask.setName(file.getName());
                                    playDownloadedTask(curTask);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // Reached when there is no task, when the path is neither file nor directory, or when
            // no listed file matched.
            YToast.showLocalizedMessage("lmt10057");
        }
    };

    /**
     * Fetches the streams for one video id. When a series request fails with tryFirstEp set, it
     * retries once with the first episode's id and tryFirstEp false, so at most one fallback runs.
     * Otherwise the empty layout is shown.
     */
    private void loadStreamUrls(String id, String type, String host, boolean tryFirstEp) {
        showErrorView();

        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        map.put("host", host);
        // Tag example: id:12,type:a,host:b followed by two spaces.
        trackListRequest("id:"+id+",type:"+type+",host:"+host+"  ");
        // Results are delivered on the main thread and the subscription is bound to this
        // fragment's lifecycle through RxLife, so the callbacks can use the binding.
        VideoSubApiClient.getInstance().getPrimaryService().getVideoUrl(map).compose(RxHelper.ioToMainTransformer()).as(RxLife.bindUntilDestroy(this)).subscribe(new BaseObserver<BaseResponseData<StreamSubUrlBean>>() {
            @Override
            public void onFailure(Throwable e, int code, String msg) {
                trackListResponse(false, 0, msg);
                // 如果失败，则尝试取第一集.
                if (isSeasons && tryFirstEp && videoList != null && videoList.size() > 0) {
                    StreamSubVideoInfoBean.Video video = videoList.get(0);
                    loadStreamUrls(video.id, type, host, false);
                }else{
                    showContentView();
                }
            }

            @Override
            public void onSuccess(BaseResponseData<StreamSubUrlBean> data) {
                if (data.data != null && data.data.streams != null) {
                    checkHashEnable(data.data.streams);
                } else {
                    // A body without data or streams goes through the same failure path,
                    // first-episode fallback included, with code -1.
                    onFailure(null, -1, "");
                }
            }
        });
    }

    /**
     * Decides which streams are marked usable before the list is shown. Hashes TorrentStream
     * already holds are marked at once. The rest are sent as one comma-joined string with a
     * trailing comma; for example, two hashes give h1,h2, (with the final comma). Streams without
     * infoHash are never sent and stay unmarked. If nothing needs asking, or the request fails,
     * the list is shown with the marks set so far.
     */
    private void checkHashEnable(List<StreamSubUrlBean.Streams> streamsList) {
        // 过滤有效的 infoHash
        StringBuilder hashList = new StringBuilder();
        for (StreamSubUrlBean.Streams streams : streamsList) {
            if (!TextUtils.isEmpty(streams.infoHash)) {
                // 检查是否已缓存状态
                if (!TorrentStream.getInstance().hasTorrent(streams.infoHash)) {
                    hashList.append(streams.infoHash).append(",");
                }else{
                    streams.hashEnable = true;
                }
            }
        }

        // 如果没有需要查询的hash，直接更新列表
        if (hashList.length() <= 0) {
            updateStreamList(streamsList);
            return;
        }

        // 发起网络请求，查询hash状态
        Map<String, String> map = new HashMap<>();
        map.put("hash_list", hashList.toString());
        VideoSubApiClient.getInstance().getPrimaryService().hashEnable(map).compose(RxHelper.ioToMainTransformer()).as(RxLife.bindUntilDestroy(this)).subscribe(new BaseObserver<BaseResponseData<List<StreamSubUrlBean.HashEnable>>>() {
            @Override
            public void onFailure(Throwable e, int code, String msg) {
                // 请求失败时，更新列表为默认值
                updateStreamList(streamsList);
            }

            @Override
            public void onSuccess(BaseResponseData<List<StreamSubUrlBean.HashEnable>> data) {
                // Each unmarked stream takes the first entry with an equal hash: file equal to 1
                // marks it usable, and any other value or no match leaves it unmarked.
                if (data.data != null) {
                    // 遍历 streamsList 进行状态更新
                    for (StreamSubUrlBean.Streams streams : streamsList) {
                        // 防止重复修改
                        if (streams.hashEnable) {
                            continue;
                        }
                        // 遍历 data.data 查找匹配 hash
                        for (StreamSubUrlBean.HashEnable hashEnable : data.data) {
                            if (TextUtils.equals(hashEnable.hash, streams.infoHash)) {
                                streams.hashEnable = (hashEnable.file == 1);
                                break; // 找到第一个 hash 对应的数据后退出循环
                            }
                        }
                    }
                }
                // 更新列表
                updateStreamList(streamsList);
            }
        });
    }

    /**
     * Restores saved download state, orders and numbers the streams, then binds them. A stream is
     * matched to a DownloadTask by infoHash, or by url when it has no hash. A match copies the
     * task state and parses the stored vurl as JSON into fileInfoList, the same field
     * startDownload fills with the file list for torrents.
     */
    private void updateStreamList(List<StreamSubUrlBean.Streams> streamsList){
        // 根据列表刷新状态
        for (StreamSubUrlBean.Streams streams : streamsList) {
            if (!TextUtils.isEmpty(streams.infoHash) || !TextUtils.isEmpty(streams.url)) {
                DownloadTask task = DbHelperDownLoadTask.getInstance().findDownloadTaskByHash(!TextUtils.isEmpty(streams.infoHash)?streams.infoHash:streams.url);
                if (task != null) {
                    streams.downState = task.getState();
                    streams.fileInfoList = JsonUtil.fromJson(task.getVurl(), FileInfoList.class);
                }
            }
        }
        // Stable split: usable streams keep their server order and come first, and the rest follow
        // in theirs.
        List<StreamSubUrlBean.Streams> enabledHashs = new ArrayList<>();
        List<StreamSubUrlBean.Streams> otherHashs = new ArrayList<>();
        // 遍历列表并分则
        for (StreamSubUrlBean.Streams streams : streamsList) {
            if (streams.hashEnable) {
                enabledHashs.add(streams);
            } else {
                otherHashs.add(streams);
            }
        }
        // Created once, then cleared and refilled in place on each update.
        if(streamList == null){
            streamList = new ArrayList<>();
        }
        streamList.clear();
        streamList.addAll(enabledHashs);
        streamList.addAll(otherHashs);
        enabledHashs.clear();
        otherHashs.clear();
        // The count is sent to tracking only when above zero; see trackListResponse.
        trackListResponse(true,streamList.size(), null);
        binding.torrentCountText.setText(" · "+streamList.size());
        // 绑定数据到Adapter
        if (streamList.size() > 0) {
            // itemID becomes the 1-based position after ordering, so three streams get 1, 2 and 3;
            // refreshItem falls back to it when the object lookup fails.
            for (int i = 0; i < streamList.size(); i++) {
                StreamSubUrlBean.Streams streams = streamList.get(i);
                streams.itemID = (i+1);
            }
            torrentAdapter.setStreams(streamList);
            binding.ivFil.setVisibility(View.VISIBLE);

            hideErrorView();
            // Starts the background size chain at the first stream without a size.
            fetchFileSizes(0);
        }else{
            // An empty list does not reveal the filter button and shows the empty layout instead.
            showContentView();
        }
    }

    // 显示文件选择对话框
    private void showFileSelectDialog(StreamSubUrlBean.Streams stream) {
        // Three cases, by what the stream holds. A hash is parsed off the main thread behind a
        // progress dialog, filling count, size, source and file list on the stream before the
        // dialog opens in torrent mode. A bare url becomes a one-file list keyed by the url and
        // opens the dialog in direct mode. A stream with neither only gets a toast.
        if (!TextUtils.isEmpty(stream.infoHash)){
            ProgressDialog.showWithMessage(getActivity(), LanguageUtil.getInstance().getString("050539"));

            Rx2Util.runOnComputation(new SingleCall<FileInfoList>() {
                @Override
                public FileInfoList call() throws Exception {
                    // An empty or missing result deletes what TorrentStream holds for this hash,
                    // so a later checkHashEnable asks the server about it again instead of marking
                    // it usable.
                    FileInfoList fileInfoList = TorrentStream.getInstance()
                            .parseTorrent(stream.infoHash);
                    if (fileInfoList != null && ListUtils.isNotEmpty(fileInfoList.fileList)){
                        stream.fileCount = fileInfoList.fileList.size();
                        stream.size = Utility.formatBytes(fileInfoList.totalSize);
                        stream.source = "https://itorrents.org/torrent";
                        stream.fileInfoList = fileInfoList;
                        return fileInfoList;
                    }else{
                        // 删除
                        TorrentStream.getInstance().deleteTorrent(stream.infoHash);
                    }
                    return null;
                }

                @Override
                public void onSuccess(FileInfoList fileInfoList) {
                    // The row is refreshed first, so the count and size just written show behind
                    // the dialog.
                    ProgressDialog.dismissCurrent();
                    if (torrentAdapter != null){
                        torrentAdapter.refreshItem(stream);
                    }
                    // The dialog's choice comes back through selectFileCallBack, and startDownload
                    // saves this hash as the task's torrent hash.
                    fileInfoList.source = stream.source;
                    fileInfoList.hash = stream.infoHash;
                    SelectFileDownLoadDialog.open(getActivity(), true, fileInfoList, false, selectFileCallBack);
                    trackTorrentParse(true, stream.infoHash, fileInfoList.fileName);
                }

                @Override
                public void onError(Throwable e) {
                    // A failed parse is reported to the server by hash and tracked, and the user
                    // sees a localized toast.
                    reportParseError(stream.infoHash);
                    trackTorrentParse(false, stream.infoHash, "");
                    ProgressDialog.dismissCurrent();
                    YToast.showLocalizedMessage("040107");
                }
            });
        }else if (!TextUtils.isEmpty(stream.url)){
            // A direct link has one file whose size and title come from the stream; the size may
            // still be null if the size chain has not reached this stream yet.
            List<FileInfo> fileList = new ArrayList<>(1);
            fileList.add(new FileInfo(stream.size,stream.getTitle()));
            FileInfoList fileInfoList = new FileInfoList();
            fileInfoList.source = stream.source;
            fileInfoList.hash = stream.url;
            fileInfoList.fileList = fileList;
            SelectFileDownLoadDialog.open(getActivity(), false, fileInfoList, false, selectFileCallBack);
        }else{
            YToast.showMessage("not support type");
        }
    }

    /**
     * Fills in sizes one stream at a time, always taking the first stream in streamList whose size
     * is still null. index counts failed passes on that stream: onSuccess starts a new pass at 0
     * and onError retries with index + 1. While index is below 3, an unresolved stream returns
     * null without a size and stays first in line; from index 3 on it is given UNKNOWN, so the
     * chain can move past it.
     */
    private void fetchFileSizes(int index) {
        StreamSubUrlBean.Streams streams = null;
        for (StreamSubUrlBean.Streams s : streamList) {
            if (s.size == null) {
                streams = s;
                break;
            }
        }
        // Ends the chain when every stream has a size or the view was destroyed.
        if (streams == null || destroyed){
            return;
        }
        final StreamSubUrlBean.Streams target = streams;
        streamCheckDisposable = Rx2Util.runOnIo(new SingleCall<StreamSubUrlBean.Streams>() {
            @Override
            public StreamSubUrlBean.Streams call() throws Exception {
                if (!TextUtils.isEmpty(target.infoHash)) {
                    // Same parse as the select dialog; a usable result sets the count, the
                    // formatted total size and the source.
                    FileInfoList fileInfoList = TorrentStream.getInstance().parseTorrent(target.infoHash);
                    if (fileInfoList != null && ListUtils.isNotEmpty(fileInfoList.fileList)){
                        target.fileCount = fileInfoList.fileList.size();
                        target.size = Utility.formatBytes(fileInfoList.totalSize);
                        target.source = "https://itorrents.org/torrent";
                    }else{
                        // 删除
                        TorrentStream.getInstance().deleteTorrent(target.infoHash);
                        if (index < 3){
                            return null;
                        }
                        target.size = "UNKNOWN";
                    }
                }else if (!TextUtils.isEmpty(target.url)){
                    // A direct link always counts as one file with itself as the source;
                    // GetSizeUtil is asked for its size first.
                    target.fileCount = 1;
                    target.source = target.url;
                    YLog.debug("http直链接 = "+target.url);
                    long fileSize = GetSizeUtil.getFileSize(target.url);
                    if(fileSize>0){
                        target.size = Utility.formatBytes(fileSize);
                    }else{
                        String url = target.getTitle();
                        // Fallback that reads the size from the title after the disk emoji, which
                        // is two chars in Java, hence + 2. For example, Film 💾 1.4 GB x265 leaves
                        // 1.4 GB x265, which is cut after the first B and trimmed to 1.4 GB. The
                        // emoji must not be at index 0, and a B must follow after the first char.
                        if(!TextUtils.isEmpty(url) && url.indexOf("💾")>0){
                            String size = url.substring(url.indexOf("💾") + 2);
                            if(size.indexOf("B")>0){
                                target.size = size.substring(0,size.indexOf("B")+1).trim();
                            }else{
                                if (index < 3){
                                    return null;
                                }
                                target.size = "UNKNOWN";
                            }
                        }else{
                            if (index < 3){
                                return null;
                            }
                            target.size = "UNKNOWN";
                        }
                    }
                }else{
                    // With neither hash nor url there is nothing to look up, so the same
                    // retry-then-UNKNOWN rule applies.
                    if (index < 3){
                        return null;
                    }
                    target.size = "UNKNOWN";
                }
                // Returned with a size set, so the next pass skips this stream.
                return target;
            }

            // Refreshes the row and starts a new pass with the failure count reset to 0.
            @Override
            public void onSuccess(StreamSubUrlBean.Streams streams) {
                if (torrentAdapter != null){
                    torrentAdapter.refreshItem(streams);
                }
                // 继续执行后续的 fetchFileSizes
                fetchFileSizes(0);
            }

            // Retries with a raised failure count; the same stream is picked again while its size
            // is still null.
            @Override
            public void onError(Throwable e) {
                // 错误处理
                fetchFileSizes(index+1);
            }
        });
    }

    /**
     * Tells the server this hash failed to parse. String concatenation sends a null hash as the
     * text null. Either result is only logged.
     */
    private void reportParseError(String hash) {
        Map<String, String> map = new HashMap<>();
        map.put("hash", ""+hash);
        VideoSubApiClient.getInstance().getPrimaryService().hashReport(map).compose(RxHelper.ioToMainTransformer()).as(RxLife.bindUntilDestroy(this)).subscribe(new BaseObserver<BaseResponseData<Object>>() {
            @Override
            public void onFailure(Throwable e, int code, String msg) {
                YLog.debug("reportParseError onFailure");
            }

            @Override
            public void onSuccess(BaseResponseData<Object> data) {
                YLog.debug("reportParseError onSuccess");
            }
        });
    }

    /**
     * Changes and removals both refresh the matching row from the task's current state.
     */
    @Override
    public void onTaskChanged(DownloadTask task) {
        updateTaskProgress(task);
    }

    @Override
    public void onTaskRemoved(DownloadTask task) {
        updateTaskProgress(task);
    }

    /**
     * Additions and list refreshes are only forwarded to DownloadChangeNotifier; the rows are not
     * touched here.
     */
    @Override
    public void onTaskAdded(DownloadTask task) {
        DownloadChangeNotifier.onTaskFinished(this, task);
    }

    @Override
    public void onListRefresh() {
        DownloadChangeNotifier.onListChanged(this);
    }

    // 更新特定种子的下载进度
    private void updateTaskProgress(DownloadTask task) {
        // Tasks without a torrent hash cannot be matched to a row and are dropped. For direct
        // links that field holds the url, which updateDownloadProgress also compares.
        if (task == null || TextUtils.isEmpty(task.getTorrentHash())) return;
        // 查找匹配的Torrent并更新状态
        if (torrentAdapter != null) {
            torrentAdapter.updateDownloadProgress(task.getTorrentHash(), task);
        }
    }

    /**
     * Analytics event; every value is turned into a string, so null becomes the text null.
     */
    private void trackTorrentParse(boolean isSuccess, String torrentHash, String torrentName) {
        Map<String, String> map = new HashMap<>();
        map.put("success", ""+isSuccess);
        map.put("torrentHash", ""+torrentHash);
        map.put("torrentName", ""+torrentName);
        DataCollectionTool.report("video_hub_torrent_parse_link ", map);
    }


    private void trackListRequest(String key) {
        Map<String, String> map = new HashMap<>();
        map.put("tag",key);
        DataCollectionTool.report("video_hub_torrent_list_request", map);
    }
    /**
     * data is sent only for a positive count and error only for a non-null message, so a
     * successful empty list carries neither.
     */
    private void trackListResponse(boolean isSuccess,int count,String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("success", ""+isSuccess);
        if(count>0){
            map.put("data", ""+count);
        }
        if(msg != null){
            map.put("error", ""+msg);
        }
        DataCollectionTool.report("video_hub_torrent_list_response", map);
    }

    /**
     * Playback runs only when the host is StreamDetailActivity; any other host ignores the
     * request.
     */
    private void playDownloadedTask(DownloadTask task){
        FragmentActivity activity = getActivity();
        if (activity instanceof StreamDetailActivity){
            ((StreamDetailActivity)activity).playDownloadTask(task, true);
        }
    }

    /**
     * Builds the task from selectedStream and the dialog's file list. cachepath gets the current
     * millisecond time appended, giving each download its own folder name, which playLocalFile
     * later adds to filepath. Torrents store the whole file list as JSON in vurl; direct links
     * store the url and an mp4 suffix. A stream with neither creates no mission.
     */
    private void startDownload(FileInfoList fileInfoList){
        DownloadTask task = new DownloadTask();
        task.setName(selectedStream.getTitle());
        task.setType(1);
        task.setFromweb("VideoHub");
        task.setFromwebType("VideoHub");
        task.setIcon(icon);
        task.setTorrentHash(fileInfoList.hash);
        task.setCachepath("VideoHub"+System.currentTimeMillis());
        if(!TextUtils.isEmpty(selectedStream.infoHash)){
            task.setFiletype("torrent");
            task.setVurl(JsonUtil.toJson(fileInfoList));
            DownLoadService_Task.startTorrentMission(getActivity(), task, 0);
        }else if(!TextUtils.isEmpty(selectedStream.url)){
            task.setVurl(selectedStream.url);
            task.setSuffix("mp4");
            DownLoadService_Task.startBeanMission(getActivity(), task, 0);
        }
    }

    /**
     * Runs after the user confirms files and is ignored without a remembered stream. A rewarded ad
     * gates the download: code 4, or onShow with isCache false, starts it; code 2 shows a
     * localized toast; code 1 closes the progress dialog.
     */
    private final SelectFileDownLoadDialog.SelectFileCallBack selectFileCallBack = new SelectFileDownLoadDialog.SelectFileCallBack() {
        @Override
        public void onSelected(FileInfoList fileInfoList) {
            if(selectedStream == null){
                return;
            }
            AdsUtils.getInstance().rewardAd(context, "downloadad_v", new IAdResultListener() {
                @Override
                public void onResult(int code) {
                    switch (code) {
                        case 2:
                            YToast.showLocalizedMessage("000117");
                            break;

                        case 1:
                            ProgressDialog.dismissCurrent();
                            break;

                        case 4:
                            startDownload(fileInfoList);
                            DataCollectionTool.reportSimpleEvent("home_download_ads_Over");
                            break;
                    }
                }

                @Override
                public void onShow(boolean isCache) {
                    if(!isCache){
                        startDownload(fileInfoList);
                    }
                }
            });
        }
    };


    /**
     * Chip row of active filters. Tapping a chip clears its flag and the all flag in filterStates,
     * then applyFilter rebuilds both the stream list and these labels.
     */
    public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
        private List<String> filterLabels; // 保存激活的标签列表
        @NonNull
        @Override
        public StreamHubTorrentFragment.FilterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_stm_sub_filter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull StreamHubTorrentFragment.FilterAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Position captured at bind time; after a removal, notifyItemRangeChanged rebinds the
            // rows that follow, so their captured positions shift down by one.
            final int adapterPosition = position; // 保留当前位置

            // 设置标签文本
            holder.labelView.setText(filterLabels.get(adapterPosition));

            // 设置点击事件
            holder.itemView.setOnClickListener(v -> {
                // 移除激活的标签
                String removedLabel = filterLabels.get(adapterPosition);
                filterLabels.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
                notifyItemRangeChanged(adapterPosition, filterLabels.size());

                // 更新关联的 filterState
                for (int i = 1; i < FilterDialog.LABELS.length; i++) { // 跳过"全部"按钮
                    // Matched by label text, so index i in LABELS is the same index in
                    // filterStates. Index 0 is skipped because applyFilter never adds its label.
                    if (FilterDialog.LABELS[i].equals(removedLabel)) {
                        filterStates[i] = false;
                        filterStates[0] = false; // "全部"按钮同样设为false
                        break;
                    }
                }

                // 更新筛选列表
                applyFilter(filterStates);
            });
        }

        @Override
        public int getItemCount() {
            return filterLabels == null ? 0 : filterLabels.size();
        }

        /**
         * Takes the list as given and redraws every chip.
         */
        public void setFilterLabels(List<String> labels) {
            this.filterLabels = labels;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView labelView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                labelView = itemView.findViewById(R.id.tv_label);
            }
        }
    }

    /**
     * Shows the part of streamList that matches the flags and rebuilds the chips. Index 0 means
     * all: the full list, its count and no chips. Otherwise, index 5 collects streams whose title
     * has none of the known resolution tags, and indices 1 to 4 add streams matching their tags;
     * with none of 1 to 5 set, every stream is shown. Chips are added with 5 first, then 1 to 4.
     */
    private void applyFilter(boolean[] filterStates) {
        List<String> filterLabels = new ArrayList<>(); // 存储激活的标签

        if (filterStates[0]) { // 全部
            if (torrentAdapter != null) {
                torrentAdapter.setStreams(streamList);
            }
            binding.torrentCountText.setText(" · "+streamList.size());
        } else {
            List<StreamSubUrlBean.Streams> filteredList = new ArrayList<>();
            // 特殊处理 "未知" 选项 (filterStates[5])
            if (filterStates[5]) {
                // 保留标题中没有已知分辨率的文件
                String knownResolutionsRegex = "2160P|4K|1440P|2K|1080P|720P";
                for (StreamSubUrlBean.Streams s : streamList) {
                    if (!StringUtils.matchesRegexIgnoreCase(s.getTitle(), knownResolutionsRegex)) {
                        filteredList.add(s);
                    }
                }
                filterLabels.add(FilterDialog.LABELS[5]); // 添加激活的标签
            }
            // 构建筛选条件
            String filterRegex = "";
            // Each selected resolution appends its tags and a bar. For example, flags 1 and 3 give
            // 2160P|4K|1080P| (trailing bar included), trimmed below to 2160P|4K|1080P; matching
            // ignores case.
            if (filterStates[1]) {
                filterRegex += "2160P|4K|";
                filterLabels.add(FilterDialog.LABELS[1]); // 添加2160P标签
            }
            if (filterStates[2]) {
                filterRegex += "1440P|2K|";
                filterLabels.add(FilterDialog.LABELS[2]); // 添加1440P标签
            }
            if (filterStates[3]) {
                filterRegex += "1080P|";
                filterLabels.add(FilterDialog.LABELS[3]); // 添加1080P标签
            }
            if (filterStates[4]) {
                filterRegex += "720P|";
                filterLabels.add(FilterDialog.LABELS[4]); // 添加720P标签
            }
            if (!"".equals(filterRegex)) {
                // Drops the trailing bar so the pattern has no empty alternative.
                filterRegex = (String) filterRegex.subSequence(0, filterRegex.length() - 1);
                YLog.debug("regex = "+filterRegex);
                // 使用正则过滤文件列表
                for (StreamSubUrlBean.Streams s : streamList) {
                    if (StringUtils.matchesRegexIgnoreCase(s.getTitle(), filterRegex)) {
                        filteredList.add(s);
                    }
                }
            }else{
                // No resolution flag and no unknown flag means no restriction.
                if(!filterStates[5]){
                    filteredList.addAll(streamList);
                }
            }
            // 更新列表
            if (torrentAdapter != null) {
                torrentAdapter.setStreams(filteredList);
            }
            // The count shows the filtered size, while streamList keeps the full list for the next
            // change.
            binding.torrentCountText.setText(" · "+filteredList.size());
        }

        // 更新筛选列表
        if (filterAdapter != null) {
            filterAdapter.setFilterLabels(filterLabels);
        }
    }


    /**
     * Handles only the filter icon. The dialog receives filterStates, and its confirmed flags are
     * copied into that same array, so the dialog, the chips and applyFilter all read one shared
     * set of flags.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_fil) {
            FilterDialog filterDialog = new FilterDialog(getActivity(), filterStates);
            filterDialog.setCallBack(new FilterDialog.FilterCallBack() {
                @Override
                public void onConfirm(boolean[] filterStateList) {
                    // 更新状态数组
                    System.arraycopy(filterStateList, 0, filterStates, 0, filterStateList.length);

                    // 应用筛选
                    applyFilter(filterStates);
                }
            });
            filterDialog.show();
        }
    }


    /**
     * Static, so it holds no fragment reference; it reaches the fragment only through
     * TorrentCallBack. A full bind sets title, state and click routing; a payload bind redraws
     * only the download state.
     */
    public static class TorrentAdapter extends BaseDataListAdapter<StreamSubUrlBean.Streams, TorrentAdapter.ViewHolder> {
        private final TorrentCallBack callback;

        public TorrentAdapter(TorrentCallBack callBack) {
            super("");
            callback = callBack;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_stm_sub_torrent, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            StreamSubUrlBean.Streams stream = items.get(position);
            holder.nameView.setText(stream.getTitle());
            bindDownloadState(holder,stream,position);
            holder.itemView.setOnClickListener(v -> {
                if (callback != null) {
                    // Click routing by downState: 4 or 1 plays, 3, 2 or 0 opens the downloading
                    // screen, and any other value starts selection.
                    if(stream.downState!= 4 && stream.downState!= 1){
                        if(stream.downState== 3 || stream.downState== 2 || stream.downState== 0){
                            JumpUtils.startDownloading(holder.itemView.getContext(),1,false);
                            return;
                        }else {
                            callback.onStreamSelected(stream);
                        }
                    }else{
                        // 播放本地文件
                        if (TextUtils.isEmpty(stream.infoHash)) {
                            // Direct links were saved with their url as the task hash, so the url
                            // is the lookup key.
                            callback.playLocalFile(stream.url, null);
                        } else {
                            // With no known file list, or a single file, the first matching file
                            // on disk plays without asking.
                            if (stream.fileInfoList == null || !ListUtils.isNotEmpty(stream.fileInfoList.fileList)
                                    || stream.fileInfoList.fileList.size() == 1) {
                                callback.playLocalFile(stream.infoHash, null);
                                return;
                            }
                            // With several files the user picks one, and its path becomes
                            // locFileName for the directory search in playLocalFile. The other
                            // listener methods only forward to StreamHubItemActions.
                            TorrentFileDownLoadDialog.open(holder.itemView.getContext(), stream.fileInfoList,
                                    new StreamHubItemListener() {
                                @Override
                                public void onItemAction(String path) {
                                    String infoHash = TextUtils.isEmpty(stream.infoHash) ? stream.url : stream.infoHash;
                                    callback.playLocalFile(infoHash, path);
                                }

                                @Override
                                public void onMoreClick(String s, int position) {
                                    StreamHubItemActions.notifyProgressChanged(this, s, position);
                                }

                                @Override
                                public void onMetaClick(StreamSubHomeBean.Meta item) {
                                    StreamHubItemActions.notifyMetaUpdated(this, item);
                                }

                                @Override
                                public void onOpenHub(String infoHash, String name) {
                                    StreamHubItemActions.notifyStreamSelected(this, infoHash, name);
                                }

                                @Override
                                public void onClearRecent() {
                                    StreamHubItemActions.notifyRefreshed(this);
                                }

                            });
                        }
                    }
                }
            });
        }

        /**
         * Any payload, such as the update sent by updateDownloadProgress and refreshItem, redraws
         * only the state part and keeps the existing title and click listener.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if(payloads.isEmpty()){
                onBindViewHolder(holder, position);
            }else{
                bindDownloadState(holder,items.get(position),position);
            }
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameView;
            public final TextView infoView;
            public final ImageView stateIcon;
            public final ProgressBar waitProgress;
            public final ProgressBar downloadProgressBar;
            public final View downloadingInfo;
            public final TextView speedView;
            public final TextView speedVipView;
            public final TextView progressView;
            public final TextView sizeView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name);
                infoView = itemView.findViewById(R.id.tv_info);
                stateIcon = itemView.findViewById(R.id.iv_download);
                waitProgress = itemView.findViewById(R.id.progress_bar);
                downloadProgressBar = itemView.findViewById(R.id.downloading_progress);
                downloadingInfo = itemView.findViewById(R.id.downloading_info);
                speedView = itemView.findViewById(R.id.tv_speed);
                speedVipView = itemView.findViewById(R.id.tv_speed_vip);
                progressView = itemView.findViewById(R.id.tv_progress);
                sizeView = itemView.findViewById(R.id.tv_size);
            }
        }

        /**
         * Passes the list straight to the base adapter's setItems.
         */
        public void setStreams(List<StreamSubUrlBean.Streams> streamList) {
            setItems(streamList);
        }

        /**
         * Icon by downState: 4 or 1 play, 3 or 2 wait, 0 error, anything else the default download
         * icon. Only state 4 shows the progress block; every other state shows the info line
         * instead.
         */
        public void bindDownloadState(ViewHolder holder, StreamSubUrlBean.Streams stream, int position) {
            if(stream.downState== 4 || stream.downState== 1){
                holder.stateIcon.setImageResource(R.drawable.ic_ytb_video_download_play);
            }else if(stream.downState== 3 || stream.downState== 2){
                holder.stateIcon.setImageResource(R.drawable.ic_ytb_video_download_wait);
            }else if(stream.downState== 0){
                holder.stateIcon.setImageResource(R.drawable.ic_ytb_video_download_error);
            }else{
                holder.stateIcon.setImageResource(R.drawable.ic_ytb_video_download_s);
            }
            if(stream.downState== 4){
                holder.infoView.setVisibility(View.GONE);
                holder.waitProgress.setVisibility(View.GONE);
                holder.downloadProgressBar.setVisibility(View.VISIBLE);
                holder.downloadingInfo.setVisibility(View.VISIBLE);
                holder.downloadProgressBar.setProgress((int)stream.downProgress);
                // An empty speed string shows 0B/s and no extra speed; a null string is passed
                // through unchanged.
                if ("".equals(stream.downSpeed)) {
                    holder.speedView.setText("0B/s");
                    holder.speedVipView.setText("");
                } else {
                    holder.speedView.setText(stream.downSpeed);
                    holder.speedVipView.setText(stream.downSpeedVip);
                }
                // One decimal place; for example, 42.36 shows as a bar followed by 42.4%.
                holder.progressView.setText("  |  "+String.format("%.1f",stream.downProgress)+"%");
                // Empty and UNKNOWN sizes leave the size label blank here.
                if (!TextUtils.isEmpty(stream.size) && !"UNKNOWN".equalsIgnoreCase(stream.size)) {
                    holder.sizeView.setText(stream.size);
                } else {
                    holder.sizeView.setText("");
                }
            }else{
                holder.infoView.setVisibility(View.VISIBLE);
                // A null or empty size means the lookup is still pending, so the spinner shows.
                // UNKNOWN is shown on its own; a real size gives, for example, 3Files | 1.2 GB |
                // From: followed by the source.
                if(!TextUtils.isEmpty(stream.size)){
                    holder.waitProgress.setVisibility(View.GONE);
                    if("UNKNOWN".equalsIgnoreCase(stream.size)){
                        holder.infoView.setText(stream.size);
                    }else{
                        holder.infoView.setText(stream.fileCount + "Files | " + stream.size + " | From:" + stream.source);
                    }
                }else{
                    holder.waitProgress.setVisibility(View.VISIBLE);
                    holder.infoView.setText("");
                }
                holder.downloadProgressBar.setVisibility(View.GONE);
                holder.downloadingInfo.setVisibility(View.GONE);
            }
        }


        /**
         * Writes the task's state, progress and speeds onto the first row whose infoHash or url
         * equals the hash. Only the list the adapter currently shows is searched, so a stream
         * hidden by a filter is not updated here.
         */
        public void updateDownloadProgress(String torrentHash, DownloadTask task) {
            if(items == null){
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                StreamSubUrlBean.Streams stream = items.get(i);
                // 比较下载任务的hash与当前条目的infoHash或url
                if (torrentHash.equals(stream.infoHash) || torrentHash.equals(stream.url)) {
                    // 更新信息
                    stream.downState = task.getState();
                    stream.downProgress = task.getProgressSize();
                    stream.downSpeed = task.getKbs();
                    stream.downSpeedVip = task.getKbsVip();

                    // 刷新显示
                    notifyItemChanged(i, "update");
                    break;
                }
            }
        }

        /**
         * Finds the row by indexOf first, then by itemID, and asks for a payload rebind; nothing
         * happens when the item is not shown.
         */
        public void refreshItem(StreamSubUrlBean.Streams item) {
            if(items == null){
                return ;
            }
            int index = items.indexOf(item);
            if(index<0){
                for (int i = 0; i < items.size(); i++) {
                    if(items.get(i).itemID == item.itemID){
                        notifyItemChanged(i, "update");
                        break;
                    }
                }
            }else{
                notifyItemChanged(index, "update");
            }
        }

    }

    /**
     * Links the static adapter back to the fragment: one method starts selection for a row, the
     * other plays a finished download by hash or url with an optional file name.
     */
    public interface TorrentCallBack {
        void onStreamSelected(StreamSubUrlBean.Streams stream);
        void playLocalFile(String infoHash,String locFileName);
    }


    /**
     * Season strip with one cover and title per episode; the title falls back to the overview when
     * it is null.
     */
    public static class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.ViewHolder> {
        List<StreamSubVideoInfoBean.Video> videos;
        public SeasonAdapter(List<StreamSubVideoInfoBean.Video> videoList){
            videos = videoList;
        }
        @Override
        public void onBindViewHolder(@NonNull SeasonAdapter.ViewHolder holder, int position) {
            StreamSubVideoInfoBean.Video video = videos.get(position);
            GlideUtils.loadLocalOrRemoteImage(video.thumbnail,holder.coverView,R.drawable.bg_default_cover);
            holder.titleView.setText(video.title!=null?video.title:video.overview);
        }

        @NonNull
        @Override
        public SeasonAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_stm_sub_season, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return videos!=null?videos.size():0;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public OvalImageView coverView;
            public TextView titleView;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                coverView = itemView.findViewById(R.id.iv_cover);
                titleView = itemView.findViewById(R.id.tv_name);
            }
        }
    }



}
