/*
 * Resolves media links into downloadable streams and playlists, and reports results to an INewPipe
 * callback. fetchUrlInfo picks a service id from the link. It then either extracts streams on the
 * device through ExtractorHelper under a 15-second timeout, or asks two parse servers at once; the
 * client and both servers all pass their results through deliverResult, which filters, sorts and
 * dedupes the streams and lets only the first usable answer through. loadPlaylist walks playlist
 * pages one after another until no next page remains or a page only repeats, then turns the items
 * into DownloadPars. loadStream separately hands back progressive streams that are not video-only,
 * and parseDownloadData is a static parser for text returned by a page script.
 */
package sg.weltatra.vds.module.newpipe;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.schabi.newpipe.App;
import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.VideoStream;
import org.schabi.newpipe.util.ExtractorHelper;
import org.schabi.newpipe.util.Utility;

import sg.weltatra.vds.bean.DlpData;
import sg.weltatra.vds.bean.DlpFormat;
import sg.weltatra.vds.bean.DownloadJsonAudio;
import sg.weltatra.vds.bean.DownloadJsonBean;
import sg.weltatra.vds.bean.DownloadJsonBean2;
import sg.weltatra.vds.bean.DownloadJsonData;
import sg.weltatra.vds.bean.DownloadJsonPicture;
import sg.weltatra.vds.bean.DownloadJsonVideo;
import sg.weltatra.vds.bean.DownloadPars;
import sg.weltatra.vds.bean.NewPipeData;
import sg.weltatra.vds.bean.NewPipeStream;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.net.ParseApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.DeviceUtil;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.vip.VipConstant;

/**
 * The Handler runs on the main looper and the ExtractorHelper subscriptions observe on the main
 * thread, so those callbacks read and write the fields below on one thread.
 */
@SuppressLint("CheckResult")
public class NewPipeUtil {
    private static final List<String> emptyList = Collections.emptyList();
    /**
     * Receiver of progress, errors and results; set by fetchUrlInfo and loadPlaylist, while
     * loadStream reports through its own parameter instead.
     */
    private INewPipe callback;
    /**
     * Collected playlist entries in page order; created only by loadPlaylist, so appendPage and
     * completePlaylist need loadPlaylist to have run first.
     */
    private List<StreamInfoItem> playlistItems;
    /**
     * Playlist metadata taken from the first page and copied onto every DownloadPars built by
     * completePlaylist.
     */
    private String listName;
    private String listThumbnail;
    private String listId;
    /**
     * Link and service id of the current fetchUrlInfo call, kept so the timeout and error paths
     * can hand the same request to the servers.
     */
    private String url;
    private int serviceId;
    /**
     * Set once the NewPipe server request starts; from then on onStreamInfo drops a late client
     * result so it cannot compete with the server answers.
     */
    private boolean serverRequested = false;
    /**
     * Guards deliverResult so that only the first result with usable streams reaches the callback.
     */
    private boolean resultDelivered = false;
    /**
     * Server answers still outstanding; requestServers sets it to 2 and onServerFailed counts it
     * down, reporting failure once it reaches zero or below.
     */
    private int pendingServers = 0;
    /**
     * Fires when on-device extraction has not answered within the delay set in fetchUrlInfo;
     * onStreamInfo and onStreamError remove message 0 to cancel it. Any message it receives sends
     * the stored serviceId and url to both servers.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            YLog.debug("NewPipe","getStreamInfo timeout  ");
            requestServers(serviceId, url);
        }
    };

    /**
     * Adds one more page of playlist items, then asks for the next page or finishes. A null page,
     * a thrown exception or a missing next page all end in completePlaylist.
     */
    private void appendPage(String mUrl , ListExtractor.InfoItemsPage<StreamInfoItem> page) throws Throwable{
        try {
            if (page != null) {
                int count = 0;
                for (StreamInfoItem streamInfoItem : page.getItems()) {
                    for (StreamInfoItem playlistItem : playlistItems) {
                        if (TextUtils.equals(streamInfoItem.getUrl(), playlistItem.getUrl())) {
                            count++;
                            YLog.info("NewPipe","重复-》"+count+" "+streamInfoItem.getUrl());
                            break;
                        }
                    }
                }
                // Every item on the page is matched against those already collected, and the walk
                // stops when all of them repeat. Example: 100 items all seen before give count 100
                // and end the walk; with 99 repeats the whole page is appended, repeats included.
                // An empty page also ends it, since a count of 0 equals a size of 0.
                if(count == page.getItems().size()){
                    YLog.info("NewPipe","全重复 跳出 "+count);
                    completePlaylist();
                    return;
                }
                playlistItems.addAll(page.getItems());
                // The next page arrives asynchronously and comes back into this method, so the
                // walk is a chain of callbacks rather than a loop.
                if(page.hasNextPage()){
                    loadMorePlaylist(mUrl,page.getNextPage());
                }else{
                    completePlaylist();
                }
            }else{
                completePlaylist();
            }
        }catch (Exception e){
            e.printStackTrace();
            completePlaylist();
        }

    }

    /**
     * A failure on the first page or on any later page ends the walk with whatever was collected;
     * completePlaylist reports progress 0 if nothing was.
     */
    private void onPlaylistPageError( Throwable t) throws Throwable{
        completePlaylist();
    }

    /**
     * Handles the first playlist page: stores its items and the list name, thumbnail and id, then
     * starts the page chain through loadMorePlaylist, or finishes at once when there is only one
     * page.
     */
    private void onPlaylistInfo(String mUrl,PlaylistInfo playlistInfo) throws Throwable{
        playlistItems.addAll(playlistInfo.getRelatedItems());
        listName = playlistInfo.getName();
        listThumbnail = playlistThumbnail(playlistInfo);
        listId = playlistInfo.getId();
        if(playlistInfo.hasNextPage()){
            loadMorePlaylist(mUrl,playlistInfo.getNextPage());
        }else{
            completePlaylist();
        }
    }

    /**
     * Used by loadStream: merges muxed and video-only streams, then keeps only streams that are
     * not video-only and whose delivery is PROGRESSIVE_HTTP. An empty list is still passed to
     * onVideoStreams.
     */
    private void deliverProgressiveStreams(INewPipe callback, StreamInfo info ) throws Throwable{
        List<VideoStream> videoStreams = info.getVideoStreams();
        if(videoStreams != null){
            videoStreams.addAll(info.getVideoOnlyStreams());
        }else{
            videoStreams = info.getVideoOnlyStreams();
        }
        List<VideoStream> outList = new ArrayList<>();
        if(videoStreams != null){
            for (VideoStream stream : videoStreams) {
                if(!stream.isVideoOnly() && isProgressiveDelivery(stream.getDeliveryMethod().name())){
                    outList.add(stream);
                }
            }
        }
        callback.onVideoStreams(outList);

    }

    /**
     * Errors on the fetchUrlInfo path are reported as a code through onProgress; the null check
     * covers calls made before any callback was set.
     */
    private void reportError(int code){
        if(callback != null)callback.onProgress(code);
    }

    /**
     * Counts one failed server answer. On the client path pendingServers is 0, so one call drops
     * it to -1 and reports code 1 at once; after requestServers the first failure leaves 1 and
     * only the second failure reports.
     */
    private void onServerFailed(){
        if(--pendingServers <= 0 && !resultDelivered)reportError(1);
    }

    /**
     * Filters a candidate result and delivers it when any stream survives. Audio keeps M4A, MP3 or
     * OPUS streams with progressive delivery and a direct URL, with M4A over HLS as fallback;
     * video keeps MP4 or WebM the same way, one stream per resolution label. A result with nothing
     * left counts as a failed server through onServerFailed; otherwise audio is sorted and deduped
     * by bitrate, video may be capped at 1440p, and onInfo is called.
     */
    private void deliverResult(NewPipeData data){
        if(resultDelivered){
            YLog.debug("NewPipe","=============已经拿到结果了 = ");
            return;
        }
        // The flag is set only once a result has usable streams, so a result that filters down to
        // nothing does not block later results.
        YLog.debug("NewPipe","name = "+data.getName());
        YLog.debug("NewPipe","url = "+data.getUrl());
        YLog.debug("NewPipe","privacy = "+data.getPrivacy());
        YLog.debug("NewPipe","duration = "+data.getDuration());
        YLog.debug("NewPipe","thumbnailUrl = "+data.getThumbnailUrl());
        YLog.debug("NewPipe","VideoStreams = "+data.getVideoStreams().size());
        YLog.debug("NewPipe","AudioStreams = "+data.getAudioStreams().size());
        List<NewPipeStream> myVideoStreams = new ArrayList<>();
        List<NewPipeStream> myAudioStreams = new ArrayList<>();
        List<NewPipeStream> videoStreams = data.getVideoStreams();
        List<NewPipeStream> audioStreams = data.getAudioStreams();
        // The format is upper-cased before matching, so lower-case names such as m4a from the dlp
        // server match as well.
        if (audioStreams != null && audioStreams.size() > 0) {
            for (NewPipeStream stream : audioStreams) {
                String format = stream.getFormat();
                if(!TextUtils.isEmpty(format) && (format.toUpperCase().contains("M4A") || format.toUpperCase().contains("MP3") || format.toUpperCase().contains("OPUS"))
                        && isProgressiveDelivery(stream.getDeliveryMethod()) && stream.isUrl()) {
                    stream.setVideo(false);
                    myAudioStreams.add(stream);
                }
            }

            // HLS audio is taken only when no progressive stream passed, and only in M4A.
            if(myAudioStreams.size() == 0){
                for (NewPipeStream stream : audioStreams) {
                    String format = stream.getFormat();
                    if(!TextUtils.isEmpty(format) && format.toUpperCase().contains("M4A")
                            && isHlsDelivery(stream.getDeliveryMethod()) && stream.isUrl()) {
                        stream.setVideo(false);
                        myAudioStreams.add(stream);
                    }
                }
            }
        }
        // The first stream met for each resolution label wins, so input order decides which one is
        // kept; onStreamInfo sorts by resolution with MPEG_4 ahead of WebM, and the dlp path sorts
        // by height.
        if (videoStreams != null && videoStreams.size() > 0) {
            for (NewPipeStream stream : videoStreams) {
                if(isMp4Format(stream.getFormat()) && isProgressiveDelivery(stream.getDeliveryMethod()) && stream.isUrl()) {
                    stream.setVideo(true);
                    if(!containsResolution(myVideoStreams,stream.getResolution())){
                        myVideoStreams.add(stream);
                    }
                }
            }
            // HLS video is used only when no progressive MP4 or WebM stream was found.
            if(myVideoStreams.size() == 0){
                for (NewPipeStream stream : videoStreams) {
                    if(isMp4Format(stream.getFormat()) && isHlsDelivery(stream.getDeliveryMethod()) && stream.isUrl()) {
                        stream.setVideo(true);
                        if(!containsResolution(myVideoStreams,stream.getResolution())){
                            myVideoStreams.add(stream);
                        }
                    }
                }
            }
        }
        YLog.debug("NewPipe","myAudioStreams = "+myAudioStreams.size());
        YLog.debug("NewPipe","myVideoStreams = "+myVideoStreams.size());
        if(myAudioStreams.size() == 0 && myVideoStreams.size() == 0){
            onServerFailed();
            return;
        }
        resultDelivered = true;

        // Sorting first makes dedupeByBitrate keep the first stream of each bitrate with higher
        // bitrates listed first. Example: 128, 160, 128 sorts to 160, 128, 128 and dedupes to 160,
        // 128.
        Collections.sort(myAudioStreams,new orderAbr());
        data.setAudioStreams(dedupeByBitrate(myAudioStreams));
        // With neither channel VIP nor the skip check active, streams above 1440p are removed by
        // filterByResolution.
        if(!VipConstant.getInstance().isChannelVipEnabled() && !Constant.shouldSkipCheck()){
            data.setVideoStreams(filterByResolution(myVideoStreams));
        }else{
            data.setVideoStreams(myVideoStreams);
        }
        if(callback!=null)callback.onInfo(data);
    }

    /**
     * Sends the link to the dlp endpoint as Base64 of its UTF-8 bytes with no line breaks. Formats
     * become NewPipeStream objects marked PROGRESSIVE_HTTP with direct URLs, so they pass the
     * progressive checks in deliverResult. Request failures and empty answers both go to
     * onServerFailed.
     */
    private void requestDlpServer(String mUrl) {
        YLog.debug("NewPipe","查服务器接口 requestDlpVdsServer = "+serviceId+"  url="+mUrl);
        String str = Base64.encodeToString(mUrl.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        ParseApiClient.getInstance().getApiService().dlp(str)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseResponseData<DlpData>>() {
                    @Override
                    public void onFailure(Throwable e, int resultCode, String resultMsg) {
                        YLog.error("NewPipe","查服务器接口 requestDlpVdsServer onFailure  resultCode="+resultCode+"  resultMsg="+resultMsg);
                        onServerFailed();
                    }

                    @Override
                    public void onSuccess(BaseResponseData<DlpData> data) {
                        if(data.data != null){
                            DlpData dlpData = data.data;
                            NewPipeData newPipeData = new NewPipeData();
                            newPipeData.setName(dlpData.getTitle());
                            newPipeData.setThumbnailUrl(dlpData.getThumbnail());
                            newPipeData.setDuration(dlpData.getDuration());
                            newPipeData.setPrivacy(dlpData.getAvailability());
                            newPipeData.setUrl(url);
                            List<NewPipeStream> myVideoStreams = new ArrayList<>();
                            List<NewPipeStream> myAudioStreams = new ArrayList<>();
                            List<DlpFormat> list = dlpData.getFormats();
                            if(list != null){
                                YLog.debug("NewPipe","list = "+list.size());
                                for (DlpFormat dlpFormat : list) {
                                    // Only formats fetched over plain http or https are used;
                                    // other protocols are skipped before the extension is checked.
                                    if(!"http".equalsIgnoreCase(dlpFormat.getProtocol()) && !"https".equalsIgnoreCase(dlpFormat.getProtocol()))continue;
                                    if("m4a".equals(dlpFormat.getExt()) || "mp3".equals(dlpFormat.getExt())){
                                        YLog.debug("NewPipe",dlpFormat.toString());
                                        NewPipeStream newPipeStream = new NewPipeStream();
                                        // The average bitrate is cast to int, so 129.5 becomes
                                        // 129, and two formats that truncate to the same number
                                        // are merged later by dedupeByBitrate.
                                        newPipeStream.setAverageBitrate((int) dlpFormat.getAbr());
                                        newPipeStream.setFormat(dlpFormat.getExt());
                                        newPipeStream.setContent(dlpFormat.getUrl());
                                        newPipeStream.setHttp_headers(dlpFormat.getHttp_headers());
                                        newPipeStream.setDeliveryMethod("PROGRESSIVE_HTTP");
                                        newPipeStream.setFileSize(Utility.formatBytes(dlpFormat.getFilesize()));
                                        newPipeStream.setUrl(true);
                                        myAudioStreams.add(newPipeStream);
                                    }else if("mp4".equals(dlpFormat.getExt())){
                                        YLog.debug("NewPipe",dlpFormat.toString());
                                        // A zero height is skipped because both the resolution
                                        // label and orderResolution come from the height; a format
                                        // 720 high gets the label "720P".
                                        if(dlpFormat.getHeight() == 0){
                                            continue;
                                        }
                                        NewPipeStream newPipeStream = new NewPipeStream();
                                        newPipeStream.setResolution(dlpFormat.getHeight()+"P");
                                        newPipeStream.setHeight(dlpFormat.getHeight());
                                        newPipeStream.setFormat(dlpFormat.getExt());
                                        newPipeStream.setContent(dlpFormat.getUrl());
                                        newPipeStream.setHttp_headers(dlpFormat.getHttp_headers());
                                        newPipeStream.setDeliveryMethod("PROGRESSIVE_HTTP");
                                        newPipeStream.setFileSize(Utility.formatBytes(dlpFormat.getFilesize()));
                                        newPipeStream.setVideoOnly(dlpFormat.isVideoOnly());
                                        newPipeStream.setUrl(true);
                                        myVideoStreams.add(newPipeStream);
                                    }else{
                                        YLog.info("NewPipe","没有处理的 ext = "+dlpFormat.getExt());
                                    }
                                }
                                // Higher formats come first; Collections.sort is stable, so
                                // formats of equal height keep their server order, and
                                // deliverResult keeps the first of them.
                                Collections.sort(myVideoStreams,new orderResolution());
                                newPipeData.setAudioStreams(myAudioStreams);
                                newPipeData.setVideoStreams(myVideoStreams);
                                YLog.debug("NewPipe","查服务器接口 requestDlpVdsServer end  audio = "+myAudioStreams.size()+"  video = "+myVideoStreams.size());
                                deliverResult(newPipeData);
                                return;
                            }
                        }
                        // A response without data or without formats goes through the same path as
                        // a failed request.
                        onFailure(null,-1,"null");
                    }
                });
    }

    /**
     * Sends the link with a service name for the id, the device serial, device type and brand, and
     * app identifiers. serverRequested is set before the id is checked, so from here on a late
     * client result is ignored; an id outside 0 to 4 returns without a request.
     */
    private void requestNewPipeServer(int servicesId ,String mUrl){
        YLog.debug("NewPipe","查服务器接口 requestNewPipeVdsServer = "+serviceId+"  url="+url);
        serverRequested = true;
        String serviceName = "";
        switch (servicesId) {
            case 0:
                serviceName = "YouTube";
                break;
            case 1:
                serviceName = "SoundCloud";
                break;
            case 2:
                serviceName = "media.ccc.de";
                break;
            case 3:
                serviceName = "PeerTube";
                break;
            case 4:
                serviceName = "Bandcamp";
                break;
            default:
                return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("serviceId",serviceName);
        maps.put("url",mUrl);
        maps.put("equipmentNum", DeviceUtil.getSerial(App.getApp().getApplicationContext()));
        maps.put("equipmentType","android");
        maps.put("equipmentBrand", Build.BRAND);
        maps.put("versionNum", "2.7.1");
        maps.put("appId","YOUR_APP_ID");
        ParseApiClient.getInstance().getApiService().newPipe(maps)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseResponseData<NewPipeData> >() {
                    @Override
                    public void onFailure(Throwable e, int resultCode, String resultMsg) {
                        YLog.error("NewPipe","查服务器接口 requestNewPipeVdsServer error  msg = "+resultMsg);
                        onServerFailed();
                    }

                    @Override
                    public void onSuccess(BaseResponseData<NewPipeData>  data) {
                        if(data.data != null){
                            YLog.debug("NewPipe","查服务器接口 requestNewPipeVdsServer end  audio = "+data.data.getAudioStreams().size()+"  video = "+data.data.getVideoStreams().size());
                            deliverResult(data.data);
                        } else {
                            onServerFailed();
                        }

                    }
                });
    }

    /**
     * Starts both server requests and expects two answers; the first to pass deliverResult wins,
     * and failure is reported only after both failed or returned nothing usable.
     */
    private void requestServers(int servicesId ,String mUrl){
        // Clearing the flag lets the first usable server answer through. deliverResult then
        // sets it again, so the other answer is dropped.
        resultDelivered = false;
        pendingServers = 2;
        requestNewPipeServer(servicesId,mUrl);
        requestDlpServer(mUrl);
    }

    /**
     * Rank of containers at equal resolution; a format not in this list gets index -1 and ranks
     * below all three.
     */
    private static final List<MediaFormat> formatOrder = Arrays.asList(MediaFormat.v3GPP, MediaFormat.WEBM, MediaFormat.MPEG_4);

    /**
     * Sorts the given list in place, by resolution through compareResolution and then by
     * formatOrder index, and returns that same list. With ascendingOrder false, as onStreamInfo
     * uses it, the highest resolution comes first and, at equal resolution, MPEG_4, then WEBM,
     * then 3GPP.
     */
    private List<VideoStream> sortVideoStreams(List<VideoStream> videoStreams, boolean ascendingOrder) {
        Comparator<VideoStream> streamComparator = Comparator.nullsLast(
                Comparator.comparing(VideoStream::getResolution, NewPipeUtil::compareResolution)
                .thenComparingInt(stream -> formatOrder.indexOf(stream.getFormat())));
        Collections.sort(videoStreams, ascendingOrder ? streamComparator : streamComparator.reversed());
        return videoStreams;
    }

    /**
     * Compares labels as numbers after rewriting a frame-rate suffix. Example: "1080p60" ends in
     * "0p60", which becomes "1", giving 1081, while "1080p" becomes 1080 once non-digits are
     * stripped, so the 60 fps stream ranks just above. A label that still fails to parse returns
     * 1, treating the first argument as larger.
     */
    private static int compareResolution(@NonNull final String resolution1,
                                         @NonNull final String resolution2) {
        try {
            int res1 = Integer.parseInt(resolution1.replaceAll("0p\\d+$", "1")
                    .replaceAll("[^\\d.]", ""));
            int res2 = Integer.parseInt(resolution2.replaceAll("0p\\d+$", "1")
                    .replaceAll("[^\\d.]", ""));
            return res1 - res2;
        } catch (final NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Descending height: o2 minus o1, so 1080 against 720 gives -360 and the 1080 stream sorts
     * first.
     */
    public static class orderResolution implements Comparator<NewPipeStream>{
        @Override
        public int compare(NewPipeStream o1, NewPipeStream o2) {
            return o2.getHeight() - o1.getHeight();
        }
    }

    /**
     * Descending average bitrate the same way: 160 against 128 gives -32, so 160 sorts first.
     */
    public static class orderAbr implements Comparator<NewPipeStream>{
        @Override
        public int compare(NewPipeStream o1, NewPipeStream o2) {
            return o2.getAverageBitrate() - o1.getAverageBitrate();
        }
    }

    /**
     * 解析js回调的下载视频地址信息<br>
     * 返回null时，messages[0] 记录原因<br>
     */
    public static DownloadJsonData parseDownloadData(String text, String[] messages) {
        // Empty text and the literal strings "null" and "undefined" all count as no data. When
        // messages is not null it needs at least one slot.
        if(text == null || "null".equals(text) || "undefined".equals(text) || "".equals(text)){
            if (messages != null) {
                messages[0] = "data is null";
            }
            return null;
        }
        // First format: a DownloadJsonData object with a non-zero version. A parse failure or a
        // zero version falls through to the next formats, while a versioned object without data
        // returns null at once.
        try{
            DownloadJsonData data = JSON.parseObject(text, DownloadJsonData.class);
            if (data != null && data.getVersion() != 0) {
                if(!data.isHaveData()){
                    if (messages != null) {
                        messages[0] = "no has Data";
                    }
                    return null;
                }
                return data;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Blob links and live-dash paths end here with null, before any other format is tried.
        if (text.startsWith("[blob:") || text.contains("/live-dash/") || text.startsWith("blob")) {
            if (messages != null) {
                messages[0] = "data is blob";
            }
            return null;
        }
        // Second format: video as a list and audio as one URL string, which is wrapped in a
        // one-element list. Once this parse yields an object the method returns from this block
        // either way, so later formats run only when it throws or yields null.
        try{
            DownloadJsonBean bean = JSON.parseObject(text, DownloadJsonBean.class);
            if (bean != null) {
                List<DownloadJsonVideo> video = bean.getVideo();
                String audio = bean.getAudio();
                List<DownloadJsonPicture> picture = bean.getPicture();
                DownloadJsonData downloadJsonData = new DownloadJsonData();
                downloadJsonData.setVideo(video);
                downloadJsonData.setPicture(picture);
                if (!TextUtils.isEmpty(audio)) {
                    DownloadJsonAudio audioBean = new DownloadJsonAudio();
                    audioBean.setUrl(audio);
                    List<DownloadJsonAudio> audios = new ArrayList<>();
                    audios.add(audioBean);
                    downloadJsonData.setAudio(audios);
                }
                if(!downloadJsonData.isHaveData()){
                    if (messages != null) {
                        messages[0] = "no has Data 2";
                    }
                    return null;
                }
                return downloadJsonData;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            // 这里多适配个格式
            DownloadJsonBean2 bean = JSON.parseObject(text, DownloadJsonBean2.class);
            if (bean != null) {
                String video = bean.getVideo();
                String audio = bean.getAudio();
                List<DownloadJsonPicture> picture = bean.getPicture();
                DownloadJsonData downloadJsonData = new DownloadJsonData();
                downloadJsonData.setPicture(picture);
                // Single video and audio URL strings are each wrapped in a one-element list;
                // values containing "blob" are left out.
                if (!TextUtils.isEmpty(video) && !video.contains("blob")) {
                    DownloadJsonVideo videoBean = new DownloadJsonVideo();
                    videoBean.setUrl(video);
                    List<DownloadJsonVideo> videos = new ArrayList<>();
                    videos.add(videoBean);
                    downloadJsonData.setVideo(videos);
                }
                if (!TextUtils.isEmpty(audio) && !audio.contains("blob")) {
                    DownloadJsonAudio audioBean = new DownloadJsonAudio();
                    audioBean.setUrl(audio);
                    List<DownloadJsonAudio> audios = new ArrayList<>();
                    audios.add(audioBean);
                    downloadJsonData.setAudio(audios);
                }
                if(!downloadJsonData.isHaveData()){
                    if (messages != null) {
                        messages[0] = "no has Data 3";
                    }
                    return null;
                }
                return downloadJsonData;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Fourth format: a JSON array of video objects. Elements without a url are skipped and the
        // result has videoType 1 even if the list ends up empty; an element that is not an object
        // makes the cast throw, which moves on to the final step.
        YLog.info("NewPipe","===解析js回调的数据 第三步 --》 "+text);
        List<DownloadJsonVideo> list = new ArrayList<>();
        try{
            // 尝试解析 JSONArray
            JSONArray array = JSON.parseArray(text);
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject jsonObject = (JSONObject) array.get(i);
                    DownloadJsonVideo videoBean = JSON.parseObject(jsonObject.toJSONString(), DownloadJsonVideo.class);
                    if (videoBean != null && videoBean.getUrl() != null) {
                        list.add(videoBean);
                    }
                }
                DownloadJsonData downloadJsonData = new DownloadJsonData();
                downloadJsonData.setVideoType(1);
                downloadJsonData.setVideo(list);
                return downloadJsonData;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // 尝试把全部文本放到videoUrl中
        DownloadJsonVideo videoBean = new DownloadJsonVideo();
        videoBean.setUrl(text);
        list.add(videoBean);
        DownloadJsonData downloadJsonData = new DownloadJsonData();
        downloadJsonData.setVideoType(1);
        downloadJsonData.setVideo(list);
        return downloadJsonData;
    }

    /**
     * 根据链接判断服务，out[0] 记录 serviceId
     */
    private String resolveService(String url, int[] out) {
        if (url.contains("soundcloud.com")) {
            out[0] = 1;
        } else if (url.contains("media.ccc.de")) {
            out[0] = 2;
        } else if (url.contains("framatube.org")) {
            if(url.contains("framatube.org/w/")){
                url = url.replace("framatube.org/w/","framatube.org/videos/watch/");
            }
            out[0] = 3;
        }
        return url;
    }

    /**
     * 过滤掉超过1440P的清晰度，全部被过滤时返回原列表
     */
    private List<NewPipeStream> filterByResolution(List<NewPipeStream> list){
        // Streams with both width and height are judged by pixel count: 1920 by 1080 gives
        // 2073600, below 2211840, so it is kept. Streams missing either value fall back to the
        // resolution label.
        List<NewPipeStream> newPipeStreams = new ArrayList<>();
        for (NewPipeStream newPipeStream : list) {
            if(newPipeStream.getHeight() != 0 && newPipeStream.getWidth() != 0){
                if(newPipeStream.getHeight() * newPipeStream.getWidth() >= 2211840){
                    continue;
                }else{
                    newPipeStreams.add(newPipeStream);
                }
            }else{
                String str = newPipeStream.getResolution();
                if(!TextUtils.isEmpty(str)){
                    // The label is cut at its first "p", so "2160p" gives 2160 and is dropped,
                    // while "1440p60" gives 1440 and stays; labels that do not parse, and empty
                    // labels, are kept.
                    str = str.toLowerCase();
                    if(str.contains("p")){
                        str = str.substring(0,str.indexOf("p"));
                    }
                    try {
                        int res = Integer.parseInt(str);
                        if(res > 1440){
                            continue;
                        }
                        newPipeStreams.add(newPipeStream);
                    }catch (Exception ignored){
                        newPipeStreams.add(newPipeStream);
                    }
                }else{
                    newPipeStreams.add(newPipeStream);
                }
            }
        }
        // When every stream was filtered out, the original list is returned so the caller still
        // gets streams.
        if(newPipeStreams.size() > 0){
            return newPipeStreams;
        }else{
            return list;
        }
    }

    /**
     * 相同的k过滤掉
     */
    private List<NewPipeStream> dedupeByBitrate(List<NewPipeStream> list) {
        // Keeps the first stream for each average bitrate in list order; the fallback to the input
        // applies only when the input itself is empty.
        List<NewPipeStream> newPipeStreams = new ArrayList<>();
        List<Integer> ks = new ArrayList<>();
        for (NewPipeStream newPipeStream : list) {
            if(!ks.contains(newPipeStream.getAverageBitrate())){
                ks.add(newPipeStream.getAverageBitrate());
                newPipeStreams.add(newPipeStream);
            }
        }
        ks.clear();
        if(newPipeStreams.size() == 0){
            return list;
        }
        return newPipeStreams;
    }

    /**
     * Uses the last thumbnail in the list, or an empty string when there is none; streamThumbnail
     * and itemThumbnail do the same for a stream and for a playlist item.
     */
    private String playlistThumbnail(PlaylistInfo playlistInfo){
        List<Image> images = playlistInfo.getThumbnails();
        if(ListUtils.isNotEmpty(images)){
            return images.get(images.size() - 1).getUrl();
        }
        return "";
    }

    private String streamThumbnail(StreamInfo info){
        List<Image> images = info.getThumbnails();
        if(ListUtils.isNotEmpty(images)){
            return images.get(images.size() - 1).getUrl();
        }
        return "";
    }

    private String itemThumbnail(StreamInfoItem infoItem){
        List<Image> images = infoItem.getThumbnails();
        if(ListUtils.isNotEmpty(images)){
            return images.get(images.size() - 1).getUrl();
        }
        return "";
    }

    /**
     * Delivery names are compared case-insensitively with the extractor's enum names; null never
     * matches. isProgressiveDelivery works the same way.
     */
    private boolean isHlsDelivery(String text){
        if (text == null) {
            return false;
        }
        if("HLS".equalsIgnoreCase(text)){
            return true;
        }
        return false;
    }

    private boolean isProgressiveDelivery(String text){
        if (text == null)  {
            return false;
        }
        if("PROGRESSIVE_HTTP".equalsIgnoreCase(text)){
            return true;
        }
        return false;
    }

    public static boolean isPlayableUrl(String str){
        if(str != null && str.startsWith("http")){
            if(str.contains("youtube.com") || str.contains("/youtu.be/")){
                if(str.contains("watch?v=") || str.contains("shorts")){
                    return true;
                }else{
                    return false;
                }
            }else if(str.contains("media.ccc.de/v")){
               return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * A null resolution is compared as "", so it matches only streams labelled with the empty
     * string; streams with a null label never match one another and are each kept.
     */
    private boolean containsResolution(List<NewPipeStream> list,String resolution){
        if(resolution == null){
            resolution = "";
        }
        for (NewPipeStream newPipeStream : list) {
            if(resolution.equals(newPipeStream.getResolution())){
                return true;
            }
        }
        return false;
    }

    /**
     * WebM is accepted alongside the MPEG-4 spellings, so deliverResult keeps both containers.
     */
    private boolean isMp4Format(String str){
        if(str == null) return false;
        if("MPEG_4".equalsIgnoreCase(str) || "MPEG-4".equalsIgnoreCase(str) || "mp4".equalsIgnoreCase(str) || "webm".equalsIgnoreCase(str)){
            return true;
        }
        return false;
    }

    /**
     * Turns an on-device StreamInfo into NewPipeData for deliverResult. It does nothing once the
     * servers were asked, as after the timeout, and otherwise cancels the timeout first. Every
     * stream is copied field by field and filtering is left to deliverResult. With no streams at
     * all the servers are asked instead; if streams exist but none pass the filters, code 1 is
     * reported at once, since pendingServers is 0 here.
     */
    private void onStreamInfo(StreamInfo info) throws Throwable{
        YLog.debug("NewPipe","客户端解析成功 = "+info.getUploaderName()+"  goServer "+serverRequested);
        if(serverRequested)return;
        timeoutHandler.removeMessages(0);
        NewPipeData newPipeData = new NewPipeData();
        newPipeData.setName(info.getName());
        newPipeData.setUrl(info.getUrl());
        newPipeData.setPrivacy(info.getPrivacy().name());
        newPipeData.setDuration(info.getDuration());
        newPipeData.setThumbnailUrl(streamThumbnail(info));
        List<NewPipeStream> myVideoStreams = new ArrayList<>();
        List<NewPipeStream> myAudioStreams = new ArrayList<>();
        List<AudioStream> audioStreams = info.getAudioStreams();
        boolean success = false;
        if(audioStreams != null && audioStreams.size() > 0){
            success = true;
            for (AudioStream audioStream : audioStreams) {
                NewPipeStream newPipeStream = new NewPipeStream();
                newPipeStream.setAverageBitrate(audioStream.getAverageBitrate());
                newPipeStream.setBitrate(audioStream.getBitrate());
                newPipeStream.setQuality(audioStream.getQuality());
                newPipeStream.setCodec(audioStream.getCodec());
                newPipeStream.setId(audioStream.getId());
                newPipeStream.setContent(audioStream.getContent());
                newPipeStream.setUrl(audioStream.isUrl());
                newPipeStream.setDeliveryMethod(audioStream.getDeliveryMethod().name());
                newPipeStream.setManifestUrl(audioStream.getManifestUrl());
                newPipeStream.setFormat(audioStream.getFormat() != null ? audioStream.getFormat().name : "");
                newPipeStream.setFormatId(audioStream.getFormatId());
                myAudioStreams.add(newPipeStream);
            }
        }
        List<VideoStream> videoStreams = info.getVideoStreams();
        if(videoStreams != null){
            videoStreams.addAll(info.getVideoOnlyStreams());
        }else{
            videoStreams = info.getVideoOnlyStreams();
        }
        if (videoStreams != null && videoStreams.size() > 0) {
            // The combined list is sorted highest resolution first, which decides the stream
            // deliverResult keeps for each label; the stable sort keeps the video-only streams
            // ahead among equal resolution and format.
            List<VideoStream> streams = Arrays.asList(info.getVideoOnlyStreams(), videoStreams).stream()
                    .filter(Objects::nonNull).flatMap(Collection::stream).collect(Collectors.toList());
            sortVideoStreams(streams,false);
            if(streams.size() > 0){
                for (VideoStream videoStream : streams) {
                    final NewPipeStream newPipeStream = new NewPipeStream();
                    newPipeStream.setResolution(videoStream.getResolution());
                    newPipeStream.setBitrate(videoStream.getBitrate());
                    newPipeStream.setQuality(videoStream.getQuality());
                    newPipeStream.setCodec(videoStream.getCodec());
                    newPipeStream.setId(videoStream.getId());
                    newPipeStream.setContent(videoStream.getContent());
                    newPipeStream.setUrl(videoStream.isUrl());
                    newPipeStream.setDeliveryMethod(videoStream.getDeliveryMethod().name());
                    newPipeStream.setManifestUrl(videoStream.getManifestUrl());
                    newPipeStream.setFormat(videoStream.getFormat() != null ? videoStream.getFormat().name : "");
                    newPipeStream.setFormatId(videoStream.getFormatId());
                    newPipeStream.setVideoOnly(videoStream.isVideoOnly());
                    newPipeStream.setWidth(videoStream.getWidth());
                    newPipeStream.setHeight(videoStream.getHeight());

                    myVideoStreams.add(newPipeStream);
                }
            }
            success = true;
        }
        // 客户端没有拿到任何流时，改查服务器接口
        if(myAudioStreams.size() == 0 && myVideoStreams.size() == 0){
            if(success){
                reportError(1);
            }else{
                requestServers(serviceId ,url);
            }
        }else{
            newPipeData.setAudioStreams(myAudioStreams);
            newPipeData.setVideoStreams(myVideoStreams);
            deliverResult(newPipeData);
        }
    }

    /**
     * Extraction failed: the timeout is cancelled and the same link goes to both servers.
     */
    private void onStreamError(Throwable error) throws Throwable{
        timeoutHandler.removeMessages(0);
        YLog.debug("NewPipe","getStreamInfo error = "+error.getMessage());
        requestServers(serviceId ,url);
    }

    public void loadStream(String url1,INewPipe callback) {
        if(url1 == null){
            return;
        }
        int[] serviceId = new int[]{-1};
        if(url1.contains("youtube.com") || url1.contains("/youtu.be/")){
            serviceId[0] = 0;
            if(url1.contains("list=") && url1.indexOf("&") >= 0){
                url1 = url1.substring(0,url1.indexOf("&"));
            }
        }else{
            url1 = resolveService(url1, serviceId);
        }
        if(serviceId[0] == -1){
            callback.onError(-1, "serviceId=-1");
            return;
        }
        // The third argument is true here, while fetchUrlInfo passes false.
        ExtractorHelper.getStreamInfo(serviceId[0], url1, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(streamInfo -> deliverProgressiveStreams(callback, streamInfo), throwable -> {
                    // Members-only and paid videos map to 999, age-restricted ones to 888, and
                    // every other message, null included, to -1.
                    String error = throwable.getMessage();
                    if(TextUtils.equals("This video is only available for members of the channel of this video",error)
                            || (error != null && error.contains("This video is a paid video"))){
                        callback.onError(999, error);
                    }else if(TextUtils.equals("This age-restricted video cannot be watched.",error)){
                        callback.onError(888,error);
                    }else{
                        callback.onError(-1, error);
                    }
                });
    }

    /**
     * Builds one DownloadPars per collected item from the list's name, id and thumbnail plus the
     * item's own link, name, duration and thumbnail, then calls onDownloadList; with no items it
     * calls onProgress(0). Every end of the page walk comes here.
     */
    public void completePlaylist(){
        YLog.debug("NewPipe","completeParasPlayList  playList = "+playlistItems.size());
        if(playlistItems != null && playlistItems.size() > 0){
            List<DownloadPars> downloadParList = new ArrayList<>();
            for (StreamInfoItem streamInfoItem : playlistItems) {
                DownloadPars downloadPar = new DownloadPars();
                downloadPar.setListId(listId);
                downloadPar.setListName(listName);
                downloadPar.setListThumbnail(listThumbnail);
                downloadPar.setUrl(streamInfoItem.getUrl());
                downloadPar.setThumbnail(itemThumbnail(streamInfoItem));
                downloadPar.setName(streamInfoItem.getName());
                downloadPar.setDuration(streamInfoItem.getDuration());
                downloadParList.add(downloadPar);
            }
            callback.onDownloadList(downloadParList);
        }else{
            callback.onProgress(0);
        }
    }

    /**
     * Entry point for a single link; null is treated as empty text and ends in reportError(-1). A
     * YouTube playlist page calls onResult(false) only with VIP or skip-check on, then stops
     * without onStart. A watch link with a list may call onResult(true) and still goes on with the
     * single video, cut at the first "&".
     */
    public void fetchUrlInfo(String info,INewPipe callback) {
        if(info == null){
            info = "";
        }
        YLog.info("NewPipe","getUrlInfo:"+info);
        this.callback = callback;

        int[] serviceId = new int[]{-1};
        if(info.contains("youtube.com") || info.contains("/youtu.be/")){
            serviceId[0] = 0;
            if(info.contains("list=")){

                if(info.contains("playlist?list=")){
                    if(VipConstant.getInstance().isChannelVipEnabled() || Constant.shouldSkipCheck()){
                        callback.onResult(false,info);
                    }
                    return;
                }else{
                    if(info.contains("watch?v=")){
                        if(VipConstant.getInstance().isChannelVipEnabled() || Constant.shouldSkipCheck()){
                            callback.onResult(true, info);
                        }
                    }
                    if(info.indexOf("&") >= 0){
                        info = info.substring(0,info.indexOf("&"));
                    }
                }
            }
        }else{
            info = resolveService(info, serviceId);
        }
        if(serviceId[0] == -1){
            reportError(-1);
            return;
        }
        // The flags are reset before any request starts, so results of an earlier call cannot
        // block or count against this one.
        callback.onStart();
        this.serviceId = serviceId[0];
        this.url = info;
        serverRequested = false;
        resultDelivered = false;
        pendingServers = 0;
        // When AuditMode gives the dlp route priority, on-device extraction and its timeout are
        // skipped and both servers are asked straight away.
        if(!AuditMode.isPriorityDlp() ){
            // Message 0 after 15 seconds sends the link to the servers if extraction has not
            // answered by then.
            timeoutHandler.sendEmptyMessageDelayed(0,15* 1000L);
            ExtractorHelper.getStreamInfo(serviceId[0], info, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(streamInfo -> onStreamInfo(streamInfo), throwable -> {
                        onStreamError(throwable);
                    });
        }else{
            requestServers(this.serviceId ,this.url);
        }


    }

    /**
     * Loads one further page for service 0 and hands it to appendPage, which may call this again;
     * a failure ends the walk through onPlaylistPageError.
     */
    public void loadMorePlaylist(String mUrl,Page page){
        ExtractorHelper.getMorePlaylistItems(0, mUrl, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(infoItemsPage -> {
                    appendPage(mUrl,infoItemsPage);
                },throwable -> {
                    onPlaylistPageError(throwable);
                });
    }

    /**
     * Starts a playlist walk with service id 0 and a fresh item list, replacing any list from an
     * earlier call.
     */
    public void loadPlaylist(String mUrl,INewPipe callback) {
        this.callback = callback;
        playlistItems = new ArrayList<>();
        YLog.debug("NewPipe","getPlayListInfo start = "+mUrl);
        ExtractorHelper.getPlaylistInfo(0, mUrl, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playlistInfo -> {
                    onPlaylistInfo(mUrl,playlistInfo);
                }, throwable -> {
                    onPlaylistPageError(throwable);
                });
    }

}
