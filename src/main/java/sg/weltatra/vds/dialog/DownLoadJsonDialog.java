/*
 * Builds a bottom-sheet download dialog from one of two parsed sources: a DownloadJsonData with
 * video, audio and picture lists, or a NewPipeData with separate video and audio streams. The
 * dialog first shows a type chooser, then a quality grid with a file name, folder, private and
 * playlist options, and finally hands a DownloadTask to DownLoadService_Task after a rewarded ad.
 * A separate playlist path, showPlayListData, stores many DownloadPars rows through LitePal and
 * starts DownloadService parsing. The shared state is the task field, which setupVideoMode or
 * showAudioOptions creates and which click handlers, applyFolder and startDownload then fill in.
 * Each bind method clears the other source field, so pipeData and jsonData decide which branch
 * every later step takes.
 */
package sg.weltatra.vds.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.litepal.LitePal;
import org.schabi.newpipe.util.FilenameUtils;
import org.schabi.newpipe.util.Utility;

import sg.weltatra.vds.R;
import sg.weltatra.vds.activity.PrivateFolderSetAty;
import sg.weltatra.vds.activity.SettingWifiAty;
import sg.weltatra.vds.adapter.DownloadLinkSelectAdapter;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.ads.IAdResultListener;
import sg.weltatra.vds.base.AlertDialog;
import sg.weltatra.vds.bean.DownloadJsonAudio;
import sg.weltatra.vds.bean.DownloadJsonData;
import sg.weltatra.vds.bean.DownloadJsonPicture;
import sg.weltatra.vds.bean.DownloadJsonVideo;
import sg.weltatra.vds.bean.DownloadPars;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.FolderBean;
import sg.weltatra.vds.bean.ItemBean;
import sg.weltatra.vds.bean.NewPipeData;
import sg.weltatra.vds.bean.NewPipeStream;
import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.bean.PlayListData;
import sg.weltatra.vds.databinding.DialogDownloadBinding;
import sg.weltatra.vds.datacollection.BusinessType;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.download.DownLoadService_Task;
import sg.weltatra.vds.download.DownloadService;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.adapter.FolderAdapter;
import sg.weltatra.vds.module.downloadlocal.dialog.BottomDialogAddPlayList;
import sg.weltatra.vds.module.downloadlocal.dialog.DialogFolderCreate;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.utils.GetSizeUtil;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.InputMethodUtils;
import sg.weltatra.vds.utils.MainTabUtils;
import sg.weltatra.vds.utils.NetWorkUtil;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.TimeFormater;
import sg.weltatra.vds.utils.Util;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.vip.VipConstant;
import sg.weltatra.vds.vip.activity.VipBaseMainAty;
import sg.weltatra.vds.weiget.GridSpacingItemDecoration;
import sg.beldeto.downloader.m3u8.M3U8Utils;

/**
 * Registers itself as the click listener for the chooser, option and folder views and dispatches
 * on view id in onClick. The bind methods also call onClick directly to skip the chooser when
 * there is only one choice.
 */
public class DownLoadJsonDialog extends DownLoadBaseDialog implements View.OnClickListener {

    /**
     * Starts empty. bindPipeData sets it from the thumbnail, and the JSON paths set it from the
     * first video or audio entry. setCoverIfEmpty only fills it while it is still empty.
     */
    private String imageCover = "";

    /**
     * Default text for the file-name field. It comes from the sanitized rawTitle, the stream name,
     * or the name of the video link chosen in showVideoLinkList.
     */
    public String title = "";
    /**
     * At most one of pipeData and jsonData is non-null after a bind call. The duration probe,
     * setupVideoMode, showAudioOptions and startDownload all branch on which one is set.
     */
    private NewPipeData pipeData;

    private DownloadJsonData jsonData;


    /**
     * Stays null until showItemList runs. startDownload reads the selected index, item and size
     * from it.
     */
    private FileSelectAdapter fileAdapter;
    private DialogDownloadBinding binding;
    /**
     * The context handed to setupViews. It is used for image loading, adapters, file naming and
     * starting download missions.
     */
    private Context context3;
    /**
     * Null until a type is chosen; setupVideoMode creates it with type 1 and showAudioOptions with
     * type 2. The video branch of showPlayListData sets it back to null, which makes applyFolder
     * write to playListIds and changes the defaults that loadFolders asks for.
     */
    private DownloadTask task = null;
    /**
     * The two toggles keep privateSelected and playListSelected from both being switched on:
     * turning either one on clears the other.
     */
    private boolean privateSelected = false;
    private boolean playListSelected = false;
    /**
     * Comma-joined playlist ids from the selection sheets, for example ids 4 and 9 give "4,9". In
     * playlist-download mode it holds a single folder id, or null for folders -1 and -2.
     */
    StringBuilder playListIds;
    /**
     * Playlist audio mode only: true stores audio type 1 on every saved row, false stores 0.
     */
    boolean songMode = false;
    /**
     * multiUrl and callBack are stored by setMultiMode and handed back through
     * callBack.onStringFlag when a list choice is clicked.
     */
    private String multiUrl = null;
    private boolean multiMode = false;
    private FolderAdapter folderAdapter;
    private IConstantCallBack callBack;
    private String folderName = "";
    /**
     * Set only by the two constructors that receive parsed data. It turns on the short-media
     * warning in loadVideoDuration.
     */
    private boolean lowDurationHint = false;
    /**
     * Receives 1 when the rewarded ad shows and 2 when it fails to show.
     */
    private IDialogStatusListener statusListener;
    public String sourceUrl;
    /**
     * Read only by bindJsonData, which sanitizes it into title. The NewPipe path uses the stream
     * name instead.
     */
    private String rawTitle;
    /**
     * Set only by the type-string constructor and copied onto each task that setupVideoMode or
     * showAudioOptions creates.
     */
    private BusinessType businessType;

    public void setStatusListener(IDialogStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Shows only the loading state. A later bindJsonData, bindPipeData or showPlayListData call
     * fills the dialog.
     */
    public DownLoadJsonDialog(@NonNull Context context, String url) {
        super(context);
        this.sourceUrl = url;
        setupViews(context, null);
    }

    /**
     * Three cases. hasMore with null data shows only the multi-download choices. hasMore with data
     * shows those choices plus the normal type chooser. Without hasMore the data is bound
     * directly.
     */
    public DownLoadJsonDialog(@NonNull Context context, NewPipeData data, boolean hasMore, String url, String title, IConstantCallBack callBack) {
        super(context);
        this.sourceUrl = url;
        this.rawTitle = title;
        lowDurationHint = true;
        setupViews(context, null);
        if (hasMore && null == data) {
            setMultiMode(false, url, callBack);
        } else if (hasMore) {
            setMultiMode(true, url, callBack);
            bindPipeData(data);
        } else {
            bindPipeData(data);
        }
    }

    /**
     * The type string only picks the loading text in setupViews, and no data is bound here. Only
     * this constructor sets businessType.
     */
    public DownLoadJsonDialog(@NonNull Context context, String type, String url, String title, BusinessType businessType) {
        super(context);
        this.sourceUrl = url;
        this.rawTitle = title;
        this.businessType = businessType;
        setupViews(context, type);
    }

    /**
     * Binds the JSON result right away. lowDurationHint makes a probed duration under ten seconds
     * show the open-page warning.
     */
    public DownLoadJsonDialog(@NonNull Context context, DownloadJsonData data, String url, String title) {
        super(context);
        this.sourceUrl = url;
        this.rawTitle = title;
        lowDurationHint = true;
        setupViews(context, null);
        bindJsonData(data);
    }

    /**
     * Inflates the layout, docks the window at the bottom, sets the localized labels and wires the
     * chooser clicks. musicTip is the type string: null, empty or "image" selects one progress
     * text and any other value selects the other.
     */
    private void setupViews(Context context, String musicTip) {
        context3 = context;
        multiMode = false;
        binding = DialogDownloadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setBackgroundDrawableResource(R.color.color_00000000);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setDimAmount(0.7f);
        window.setWindowAnimations(R.style.style_animation_down_to_up);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // In landscape the dialog is as wide as the screen height, and the option scroll area gets
        // height/1.8. For example, a 2340x1080 landscape screen gives a 1080-pixel-wide dialog and
        // a 600-pixel scroll area.
        if (width > height) {
            params.width = height;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int targetHeight = (int) (height / 1.8f);
            binding.selectDownload.constraintScroll.getLayoutParams().height = targetHeight;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        binding.tipWait.setText(LanguageUtil.getInstance().getString("xz100018"));
        // The wait tip is posted on loadingView, so it becomes visible on the UI thread four
        // seconds after setup.
        binding.loadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.tipWait.setVisibility(View.VISIBLE);
            }
        }, 4000);
        if (!(TextUtils.isEmpty(musicTip) || "image".equals(musicTip))) {
            binding.progressText.setText(LanguageUtil.getInstance().getString("040402"));
        } else {
            binding.progressText.setText(LanguageUtil.getInstance().getString("040401"));
        }
        // Network type 1 selects the ico_wifi drawable and 5 selects ico_5g. Every other value,
        // including unrecognized ones, falls back to ico_4g.
        int networkType = NetWorkUtil.getNetworkType(context);
        switch (networkType) {
            case 1:
                binding.selectType.ivNetwork.setImageResource(R.drawable.ico_wifi);
                break;
            case 5:
                binding.selectType.ivNetwork.setImageResource(R.drawable.ico_5g);
                break;
            default:
                binding.selectType.ivNetwork.setImageResource(R.drawable.ico_4g);
                break;
        }
        // Typing hides tvMsg, the inline "file already exists" message that startDownload shows.
        binding.selectDownload.dialogEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.selectDownload.tvMsg.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.selectType.dialogSelectVideo.setOnClickListener(this);
        binding.selectType.dialogSelectVideo2.setOnClickListener(this);
        binding.selectType.dialogSelectAudio.setOnClickListener(this);
        binding.selectType.dialogSelectPicture.setOnClickListener(this);
        binding.selectType.dialogSelectList.setOnClickListener(this);
        binding.selectType.dialogSelectListA.setOnClickListener(this);
        binding.selectDownload.view2Title.setText(LanguageUtil.getInstance().getString("040701"));
        binding.selectType.title.setText(LanguageUtil.getInstance().getString("040501"));
        binding.selectType.titleSub.setText(LanguageUtil.getInstance().getString("040509"));
        binding.selectType.dialogTv1.setText(LanguageUtil.getInstance().getString("040502"));
        binding.selectType.dialogTv3.setText(LanguageUtil.getInstance().getString("040503"));
        binding.selectType.dialogTv4.setText(LanguageUtil.getInstance().getString("040504"));
        binding.selectType.dialogTvVideo2.setText(LanguageUtil.getInstance().getString("040503"));
        binding.selectType.dialogTvList.setText(LanguageUtil.getInstance().getString("040510"));
        binding.selectType.dialogTaList.setText(LanguageUtil.getInstance().getString("040511"));
        // The VIP badges on the audio and video choices are shown only when channel VIP is
        // enabled.
        if (VipConstant.getInstance().isChannelVipEnabled()) {
            binding.selectType.aVipImage.setVisibility(View.VISIBLE);
            binding.selectType.vVipImage.setVisibility(View.VISIBLE);
        } else {
            binding.selectType.aVipImage.setVisibility(View.GONE);
            binding.selectType.vVipImage.setVisibility(View.GONE);
        }
        loadAd("downloadbannerad_d");
    }

    @SuppressLint("SetTextI18n")
    public void bindJsonData(DownloadJsonData jsonData) {
        this.pipeData = null;
        this.jsonData = jsonData;
        jsonData.dealData();
        // When rawTitle is null, title keeps its previous value, which may have been set through
        // setTitleIfEmpty.
        if (this.rawTitle != null) {
            this.title = Util.getSafeFileName(this.rawTitle);
        }
        binding.loadingView.setVisibility(View.GONE);
        binding.selectType.selectTypeLayout.setVisibility(View.VISIBLE);
        if (multiMode) {
            showMultiControls();
        }
        // The counts are reported before any early return, so picture-only and single-choice cases
        // are tracked too.
        trackTypeShow(this.jsonData.getVideo().size(), this.jsonData.getAudio().size(), this.jsonData.getPicture().size());
        if (this.jsonData.getPicture().size() > 0 && this.jsonData.getVideo().size() > 0 && this.jsonData.getAudio().size() > 0) {
            binding.selectType.dialogSelectVideo.setVisibility(View.GONE);
        } else {
            binding.selectType.groupAllTypes.setVisibility(View.GONE);
            if (this.jsonData.getPicture().size() == 0) {
                binding.selectType.dialogSelectPicture.setVisibility(View.GONE);
            } else {
                binding.selectType.dialogTv4N.setText(this.jsonData.getPicture().size() + "");
                // Pictures only: the picture dialog replaces this one, and returning skips the
                // rest of the setup on a dismissed dialog.
                if (this.jsonData.getVideo().size() == 0 && this.jsonData.getAudio().size() == 0) {
                    pictureOnlyDownload();
                    return;
                }
            }
            if (this.jsonData.getVideo().size() == 0) {
                binding.selectType.dialogSelectVideo.setVisibility(View.GONE);
            } else {
                // Video only: one entry, or videoType 1, goes straight to the quality grid.
                // Several entries of another type first go through the link list.
                if (this.jsonData.getPicture().size() == 0 && this.jsonData.getAudio().size() == 0) {
                    if (this.jsonData.getVideo().size() == 1) {
                        setupVideoMode();
                    } else {
                        if (this.jsonData.getVideoType() == 1) {
                            setupVideoMode();
                        } else {
                            showVideoLinkList(this.jsonData.getVideo());
                        }
                    }
                    return;
                } else {
                    // A videoType of 1 counts as a single choice, so the badge shows "1" whatever
                    // the list length.
                    binding.selectType.tvVideoCount.setText(this.jsonData.getVideoType() == 1 ? "1" : this.jsonData.getVideo().size() + "");
                }
            }
            if (this.jsonData.getAudio().size() == 0) {
                binding.selectType.dialogSelectAudio.setVisibility(View.GONE);
            } else {
                binding.selectType.tvAudioCount.setText(this.jsonData.getAudio().size() + "");
                // Audio only: one entry, or audioType 1, opens the audio options directly.
                // Otherwise the chooser stays with just the audio row.
                if (this.jsonData.getVideo().size() == 0 && this.jsonData.getPicture().size() == 0) {
                    if (this.jsonData.getAudio().size() == 1) {
                        showAudioOptions();
                    } else {
                        if (this.jsonData.getAudioType() == 1) {
                            showAudioOptions();
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void bindPipeData(NewPipeData data) {
        this.jsonData = null;
        this.pipeData = data;
        this.imageCover = data.getThumbnailUrl();
        this.title = data.getName();
        binding.loadingView.setVisibility(View.GONE);
        binding.selectType.selectTypeLayout.setVisibility(View.VISIBLE);
        if (multiMode) {
            showMultiControls();
        }
        // The picture row appears only when video, audio and pictures are all present. Every other
        // case hides it.
        if (data.getVideoStreams().size() > 0 && data.getAudioStreams().size() > 0 && data.getPicture().size() > 0) {
            binding.selectType.dialogTvVideo2N.setText("1");
            binding.selectType.tvAudioCount.setText("1");
            binding.selectType.dialogTv4N.setText(data.getPicture().size() + "");
            binding.selectType.dialogSelectVideo.setVisibility(View.GONE);
            trackTypeShow(1, 1, data.getPicture().size());
        } else {
            binding.selectType.groupAllTypes.setVisibility(View.GONE);
            binding.selectType.dialogSelectPicture.setVisibility(View.GONE);
            if (data.getVideoStreams().size() > 0 && data.getAudioStreams().size() > 0) {
                binding.selectType.tvVideoCount.setText("1");
                binding.selectType.tvAudioCount.setText("1");
                trackTypeShow(1, 1, 0);
            } else {
                // If there is no video stream, the audio branch is taken whether or not audio
                // streams exist.
                if (data.getVideoStreams().size() > 0) {
                    binding.selectType.dialogSelectAudio.setVisibility(View.GONE);
                    binding.selectType.tvVideoCount.setText("1");
                    trackTypeShow(1, 0, 0);
                    onClick(binding.selectType.dialogSelectVideo);
                } else {
                    binding.selectType.dialogSelectVideo.setVisibility(View.GONE);
                    binding.selectType.tvAudioCount.setText("1");
                    trackTypeShow(0, 1, 0);
                    onClick(binding.selectType.dialogSelectAudio);
                }
            }
        }
        // Only video streams are probed. The result is written back onto both the video and the
        // audio streams in loadVideoDuration.
        if (data.getVideoStreams().size() > 0) {
            loadVideoDuration(data.getVideoStreams().get(0).getContent());
        }
    }

    /**
     * The order matters: the picture dialog is built from this dialog's data before this dialog is
     * dismissed.
     */
    private void pictureOnlyDownload() {
        showPictureDialog();
        dismiss();
    }

    /**
     * Each call creates a fresh type-2 task and discards any earlier one, along with its playlist
     * and folder choices. The song or audio default is applied through onClick after the task
     * exists, because those handlers do nothing when task is null.
     */
    private void showAudioOptions() {
        this.task = new DownloadTask();
        this.task.setType(2);
        this.task.businessType = businessType;
        binding.selectType.selectTypeLayout.setVisibility(View.GONE);
        binding.selectDownload.contentLayout.setVisibility(View.VISIBLE);
        binding.selectDownload.groupFileType.setVisibility(View.VISIBLE);
        binding.selectDownload.dialogFileType.setText(LanguageUtil.getInstance().getString("yp10031"));
        binding.selectDownload.tvSong.setText(LanguageUtil.getInstance().getString("gq10001"));
        binding.selectDownload.tvAudio.setText(LanguageUtil.getInstance().getString("gq10003"));
        binding.selectDownload.dialogFileType.setText(LanguageUtil.getInstance().getString("yp10031"));
        binding.selectDownload.dialogMediaLabel.setText(LanguageUtil.getInstance().getString("yp10032"));
        binding.selectDownload.tvSavePlayList.setText(LanguageUtil.getInstance().getString("yp10033"));
        binding.selectDownload.tvSavePlayList.setOnClickListener(this);
        binding.selectDownload.tvSong.setOnClickListener(this);
        binding.selectDownload.tvAudio.setOnClickListener(this);
        binding.selectDownload.tvSelPlayList.setOnClickListener(this);
        if (MainTabUtils.isMusicLink(sourceUrl)) {
            onClick(binding.selectDownload.tvSong);
        } else {
            onClick(binding.selectDownload.tvAudio);
        }
        // The cover loads with the audio placeholder. The JSON path below replaces imageCover with
        // the first entry's cover and loads it again.
        GlideUtils.loadImageWithPlaceholder(context3, imageCover, binding.selectDownload.ivCover, R.drawable.item_audio_icon);
        List<ItemBean> list = new ArrayList<>();
        if (null != this.pipeData) {
            for (NewPipeStream wrap : this.pipeData.getAudioStreams()) {
                ItemBean bean = new ItemBean();
                bean.url = wrap.getContent();
                bean.dur = wrap.getDuration();
                bean.type = wrap.getFormat();
                // A bitrate of 128 becomes "128Kbps". Zero or a negative bitrate becomes
                // "UNKNOWN".
                if (wrap.getAverageBitrate() > 0) {
                    bean.quality = wrap.getAverageBitrate() + "Kbps";
                } else {
                    bean.quality = "UNKNOWN";
                }
                list.add(bean);
            }
        } else {
            if (this.jsonData != null) {
                List<DownloadJsonAudio> jsonList = this.jsonData.getAudio();
                // The first audio entry supplies the cover, so this path reads element 0 of the
                // audio list.
                this.imageCover = jsonList.get(0).getImageCover();
                GlideUtils.loadImageWithPlaceholder(context3, imageCover, binding.selectDownload.ivCover, R.drawable.item_video_icon3);
                for (DownloadJsonAudio jsonModel : jsonList) {
                    ItemBean bean = new ItemBean();
                    bean.url = jsonModel.getUrl();
                    // The format label comes from the URL: M3U8Utils.j decides "M3U8", otherwise a
                    // ".mp3" substring gives "MP3" and anything else "unknown". A null URL leaves
                    // the type null, which the adapter shows as empty.
                    if (bean.url != null) {
                        if (M3U8Utils.j(bean.url)) {
                            bean.type = "M3U8";
                        } else {
                            if (bean.url.contains(".mp3")) {
                                bean.type = "MP3";
                            } else {
                                bean.type = "unknown";
                            }
                        }
                    }
                    bean.quality = "UNKNOWN";
                    list.add(bean);
                }
                // Only the first entry is probed, and its duration is applied to every JSON video
                // entry.
                if (list.size() > 0) {
                    loadVideoDuration(list.get(0).url);
                }
                // The "mp3" suffix is set only on the JSON path. makeUniqueName uses it to check
                // whether "name.mp3" already exists.
                this.task.setSuffix("mp3");
            }
        }
        showItemList(list);
        trackFileShow("audio", sourceUrl, list.size());
    }

    /**
     * Lists every extracted video link. Choosing one replaces jsonData's video list with that
     * single entry and uses its name as the title, so setupVideoMode then builds a one-item grid.
     */
    private void showVideoLinkList(List<DownloadJsonVideo> videos) {
        binding.selectType.selectTypeLayout.setVisibility(View.GONE);
        binding.linkSelect.container.setVisibility(View.VISIBLE);
        binding.linkSelect.view3Title.setText(LanguageUtil.getInstance().getString("040601"));
        binding.linkSelect.rvVideoList.setLayoutManager(new LinearLayoutManager(context3));
        DownloadLinkSelectAdapter adapter = new DownloadLinkSelectAdapter(context3, videos);
        adapter.setOnItemClickListener(new DownloadLinkSelectAdapter.OnitemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The bounds check ignores clicks on positions beyond the list passed in.
                if (position < videos.size()) {
                    List<DownloadJsonVideo> selected = new ArrayList<>();
                    selected.add(videos.get(position));
                    jsonData.setVideo(selected);
                    title = videos.get(position).getVideoName();
                    setupVideoMode();
                }
            }
        });
        binding.linkSelect.rvVideoList.setAdapter(adapter);
    }

    private void showPictureDialog() {
        List<PictureBean> list = new ArrayList<>();
        // Pictures come from jsonData when it is set, otherwise from pipeData.
        List<DownloadJsonPicture> pictures = this.jsonData != null ? this.jsonData.getPicture() : pipeData.getPicture();
        for (DownloadJsonPicture jsonModel : pictures) {
            PictureBean pictureBean = new PictureBean(jsonModel.getCurrentSrc());
            pictureBean.setAvatar(jsonModel.getAvatar());
            pictureBean.setSource(jsonModel.getSource());
            pictureBean.setName(jsonModel.getName());
            pictureBean.setNaturalHeight(jsonModel.getNaturalHeight());
            pictureBean.setNaturalWidth(jsonModel.getNaturalWidth());
            pictureBean.setFromweb(this.sourceUrl);
            list.add(pictureBean);
        }
        // Every picture carries the page URL as its source through setFromweb before the picture
        // dialog is shown.
        DownLoadPictureDialog dialog = new DownLoadPictureDialog(this.context3, list);
        dialog.show();
        Map<String, String> map = new HashMap<>();
        // The same page URL is reported under both the "url" and "totalUrl" keys.
        map.put("url", this.sourceUrl);
        map.put("totalUrl", sourceUrl);
        DataCollectionTool.reportCommonEvent("home_download_plan_Picture", map);
    }

    /**
     * Shows the multi-download choices and their subtitle, and reports one analytics event each
     * time it is called.
     */
    private void showMultiControls() {
        binding.selectType.groupMulti.setVisibility(View.VISIBLE);
        binding.selectType.viewMultiLine.setVisibility(View.VISIBLE);
        binding.selectType.titleSub.setVisibility(View.VISIBLE);
        DataCollectionTool.reportEvent("home_download_plan_multi");
    }

    /**
     * Needs task to be set already, because the adapter takes its display type from
     * task.getType(). The item grid has three columns, and the name field is filled from title and
     * then made unique against existing files and tasks.
     */
    private void showItemList(List<ItemBean> list) {
        // An empty list or a zero or negative (unknown) duration hides the duration label.
        long videoDuration = list.isEmpty() ? 0 : list.get(0).dur;
        binding.selectDownload.tvVideoDuration.setVisibility(videoDuration <= 0 ? View.GONE : View.VISIBLE);
        binding.selectDownload.tvVideoDuration.setText(TimeFormater.formatMillis(videoDuration));
        binding.selectDownload.tvSavePrivacy.setText(LanguageUtil.getInstance().getString("040707"));
        binding.selectDownload.downloadOk.setText(LanguageUtil.getInstance().getString("000019"));
        fileAdapter = new FileSelectAdapter(list, context3, this.task.getType());
        binding.selectDownload.rvMediaList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.selectDownload.rvMediaList.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(8f), false));
        binding.selectDownload.rvMediaList.setAdapter(fileAdapter);

        // Special characters are removed before the text is set, and the cursor is moved to the
        // end so the user can append to the name.
        binding.selectDownload.dialogEditText.setText(Util.removeSpecialChars(title));
        binding.selectDownload.dialogEditText.setSelection(binding.selectDownload.dialogEditText.getText().length());
        // May rewrite the field with a numbered variant when the plain name is already used.
        makeUniqueName(binding.selectDownload.dialogEditText.getText().toString());
        binding.selectDownload.tvSavePrivacy.setOnClickListener(this);
        binding.selectDownload.downloadOk.setOnClickListener(this);
    }

    /**
     * When no private folder has been configured, this shows a prompt that opens the
     * private-folder setup and leaves the toggle unchanged. Otherwise it flips privateSelected.
     * Turning private on also clears the playlist choice and hides the playlist selector, but
     * turning it off does not restore them.
     */
    private void togglePrivate() {
        if (!VDSUtils.isPrivateFolderSet(context3)) {
            MsgDialog dialog = new MsgDialog(getContext(), new MsgDialog.OnOkClickListener() {
                @Override
                public void onOk() {
                    PrivateFolderSetAty.launcher.start(getContext());
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.setTitle(LanguageUtil.getInstance().getString("050147"));
            dialog.setCancelText(LanguageUtil.getInstance().getString("000011"));
            dialog.setOkText(LanguageUtil.getInstance().getString("000024"));
            dialog.setTipText("windowbannerad_p");
            dialog.show();
            return;
        }
        this.privateSelected = !this.privateSelected;
        binding.selectDownload.ivSavePrivacyCheck.setImageResource(this.privateSelected ? R.drawable.ic_check : R.drawable.ic_check_un);
        if (this.privateSelected) {
            this.playListSelected = false;
            binding.selectDownload.ivSavePlayListCheck.setImageResource(R.drawable.ic_check_un);
            binding.selectDownload.groupSelPl.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the cover and name from the first entry, so the list must not be empty. Video lists
     * get a folder picker and audio lists get the song-or-audio toggle. The chosen quality applies
     * to every row when download is pressed.
     */
    public void showPlayListData(List<DownloadPars> list, boolean isVideo) {
        DownloadPars first = list.get(0);
        binding.loadingView.setVisibility(View.GONE);
        binding.selectPlaylist.contentLayout.setVisibility(View.VISIBLE);
        GlideUtils.loadImageWithPlaceholder(context3, first.getListThumbnail(), binding.selectPlaylist.ivCover, R.drawable.item_video_icon3);
        binding.selectPlaylist.dialogEdittext.setText(first.getListName());
        binding.selectPlaylist.tvVideoDuration.setText(list.size() + "");
        binding.selectPlaylist.view2Title.setText(LanguageUtil.getInstance().getString("040701"));
        binding.selectPlaylist.downloadOk.setText(LanguageUtil.getInstance().getString("000019"));
        if (isVideo) {
            binding.selectPlaylist.dialogMediaLabel.setText(LanguageUtil.getInstance().getString("040503"));
            binding.selectPlaylist.dialogFolderLabel.setText(LanguageUtil.getInstance().getString("wjj10001"));
            binding.selectPlaylist.groupFolder.setVisibility(View.VISIBLE);
            binding.selectPlaylist.viewPlaylistFolder.setOnClickListener(this);
            binding.selectPlaylist.viewPlaylistFolderAdd.setOnClickListener(this);
            // Clearing task before setupFolderList matters for two reasons. loadFolders asks for
            // defaults based on whether task is null, and applyFolder then stores the folder id in
            // playListIds.
            this.task = null;
            setupFolderList(binding.selectPlaylist.rvListFolder, binding.selectPlaylist.tvFolder);
        } else {
            binding.selectPlaylist.groupFileType.setVisibility(View.VISIBLE);
            binding.selectPlaylist.dialogFileType.setText(LanguageUtil.getInstance().getString("yp10031"));
            binding.selectPlaylist.tvPlaylistSong.setText(LanguageUtil.getInstance().getString("gq10001"));
            binding.selectPlaylist.tvPlaylistAudio.setText(LanguageUtil.getInstance().getString("gq10003"));
            binding.selectPlaylist.dialogFileType.setText(LanguageUtil.getInstance().getString("yp10031"));
            binding.selectPlaylist.dialogMediaLabel.setText(LanguageUtil.getInstance().getString("yp10032"));
            binding.selectPlaylist.tvPlaylistSavePlayList.setText(LanguageUtil.getInstance().getString("yp10033"));
            binding.selectPlaylist.tvPlaylistSavePlayList.setOnClickListener(this);
            binding.selectPlaylist.tvPlaylistSong.setOnClickListener(this);
            binding.selectPlaylist.tvPlaylistAudio.setOnClickListener(this);
            binding.selectPlaylist.tvPlaylistSelPlayList.setOnClickListener(this);
            // The default audio mode follows the source URL: music links start in song mode, and
            // all other links start in plain audio mode.
            if (MainTabUtils.isMusicLink(sourceUrl)) {
                onClick(binding.selectPlaylist.tvPlaylistSong);
            } else {
                onClick(binding.selectPlaylist.tvPlaylistAudio);
            }
        }
        // Video choices are 1080, 720, 480 and 360, with 4000 and 2000 placed first when channel
        // VIP is enabled. Audio choices are 128, 112, 96 and 48, with 320 and 256 placed first.
        // Index 0 is the default, so with VIP enabled the highest value is preselected.
        List<Integer> list1 = new ArrayList<>();
        if (isVideo) {
            if (VipConstant.getInstance().isChannelVipEnabled()) {
                list1.add(4000);
                list1.add(2000);
            }
            list1.add(1080);
            list1.add(720);
            list1.add(480);
            list1.add(360);
        } else {

            if (VipConstant.getInstance().isChannelVipEnabled()) {
                list1.add(320);
                list1.add(256);
            }

            list1.add(128);
            list1.add(112);
            list1.add(96);
            list1.add(48);
        }

        ResolutionSelectAdapter adapter = new ResolutionSelectAdapter(list1, isVideo);
        binding.selectPlaylist.rvMediaList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.selectPlaylist.rvMediaList.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(8f), false));
        binding.selectPlaylist.rvMediaList.setAdapter(adapter);
        binding.selectPlaylist.dialogMediaTip.setText(LanguageUtil.getInstance().getString("pro10031"));
        binding.selectPlaylist.downloadOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamp is taken once, so every row saved in this batch gets the same add
                // time.
                final long startTime = System.currentTimeMillis();
                final int res = adapter.getSelectedValue();
                Rx2Util.runOnIo(new SingleCall<Boolean>() {

                    @Override
                    public void onFinish() {
                        // The dialog is dismissed after the database work.
                        YToast.showLocalizedStyledMessage("040105", 1);
                        DataCollectionTool.reportSimpleEvent("home_download_plan_Downloadmulti");
                        dismiss();
                    }

                    @Override
                    public Boolean call() throws Exception {
                        // Each row gets type 1 for video or 2 for audio, the chosen quality and
                        // state 0 before the whole list is saved with LitePal.saveAll.
                        for (DownloadPars pars : list) {
                            pars.setType(isVideo ? 1 : 2);
                            pars.setQuality(res);
                            pars.setAddTime(startTime);
                            pars.setState(0);
                            // For video the ids hold the chosen folder and are always applied. For
                            // audio they hold playlist ids and are applied only when
                            // save-to-playlist is checked. A null or empty builder leaves every
                            // row's task id unchanged.
                            if (playListIds != null && playListIds.length() > 0 && (isVideo || playListSelected)) {
                                pars.setTaskId(playListIds.toString());
                            }
                            if (!isVideo) {
                                pars.setAudioType(songMode ? 1 : 0);
                            }
                        }
                        LitePal.saveAll(list);
                        // Parsing is started only after saveAll, so the service can see the new
                        // rows.
                        DownloadService.getInstance().startParsing(isVideo ? 1 : 2);
                        return true;
                    }
                });

            }
        });
    }

    /**
     * Each call creates a fresh type-1 task. The folder group replaces the privacy row, because a
     * video is made private by choosing folder -2. Items are listed in stream or link order, so
     * the selected index in the grid matches the source list only where nothing was filtered out.
     */
    private void setupVideoMode() {
        this.task = new DownloadTask();
        this.task.setType(1);
        this.task.businessType = businessType;
        binding.selectType.selectTypeLayout.setVisibility(View.GONE);
        binding.linkSelect.container.setVisibility(View.GONE);
        binding.selectDownload.contentLayout.setVisibility(View.VISIBLE);
        binding.selectDownload.dialogMediaLabel.setText(LanguageUtil.getInstance().getString("040503"));
        binding.selectDownload.groupFolder.setVisibility(View.VISIBLE);
        binding.selectDownload.groupPrivacy.setVisibility(View.GONE);
        binding.selectDownload.dialogFolderLabel.setText(LanguageUtil.getInstance().getString("wjj10001"));

        binding.selectDownload.viewFolder.setOnClickListener(this);
        binding.selectDownload.viewFolderAdd.setOnClickListener(this);
        setupFolderList(binding.selectDownload.rvListFolder, binding.selectDownload.tvFolder);

        List<ItemBean> list = new ArrayList<>();
        if (null != pipeData) {
            GlideUtils.loadImageWithPlaceholder(context3, imageCover, binding.selectDownload.ivCover, R.drawable.item_video_icon3);
            for (NewPipeStream wrap : pipeData.getVideoStreams()) {
                ItemBean bean = new ItemBean();
                bean.url = wrap.getContent();
                bean.dur = wrap.getDuration();
                bean.type = wrap.getFormat();
                bean.quality = wrap.getResolution();
                list.add(bean);
            }
        } else {
            if (this.jsonData != null) {
                // This local list shadows the jsonData field inside this block. Its first element
                // supplies the cover.
                List<DownloadJsonVideo> jsonData = this.jsonData.getVideo();
                this.imageCover = jsonData.get(0).getImageCover();
                GlideUtils.loadImageWithPlaceholder(context3, imageCover, binding.selectDownload.ivCover, R.drawable.item_video_icon3);
                for (DownloadJsonVideo model : jsonData) {
                    ItemBean bean = new ItemBean();
                    bean.url = model.getVideoUrl();
                    if (bean.url != null) {
                        // Same URL rules as the audio path, except that a ".mp4" substring gives
                        // "MP4".
                        if (M3U8Utils.j(bean.url)) {
                            bean.type = "M3U8";
                        } else {
                            if (bean.url.contains(".mp4")) {
                                bean.type = "MP4";
                            } else {
                                bean.type = "unknown";
                            }
                        }
                    }
                    bean.quality = model.getQuality();
                    bean.dur = model.getDuration();
                    if (bean.quality == null) {
                        bean.quality = "UNKNOWN";
                    }
                    // Without channel VIP, qualities like "2000p" and above are left out
                    boolean show = false;
                    if (VipConstant.getInstance().isChannelVipEnabled()) {
                        show = true;
                    } else {
                        // Worked cases: "720p" becomes "720", and 720 < 2000 keeps it. "2160p"
                        // becomes "2160" and is dropped. "HD" has no trailing p, so show is
                        // already true when parseInt throws and the catch keeps it. "1080" is kept
                        // without any trimming.
                        try {
                            String v = bean.quality.toLowerCase(Locale.ROOT);
                            if (!v.endsWith("p")) {
                                show = true;
                            } else {
                                v = v.substring(0, bean.quality.length() - 1);
                                show = false;
                            }
                            if (Integer.parseInt(v) < 2000) {
                                show = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            show = true;
                        }
                    }
                    if (show) {
                        list.add(bean);
                    }
                }
                // The "mp4" suffix is what makeUniqueName checks as "name.mp4".
                this.task.setSuffix("mp4");
                if (list.size() > 0) {
                    loadVideoDuration(list.get(0).url);
                }
            }
        }

        showItemList(list);
        trackFileShow("video", sourceUrl, list.size());
    }

    /**
     * Resets the label to the default folder text, loads the folders with the first one
     * preselected, and makes a tap both rename the label and apply the folder to the task or to
     * playListIds.
     */
    private void setupFolderList(RecyclerView rv, final TextView tvTitle) {
        tvTitle.setText(LanguageUtil.getInstance().getString("wjj10002"));
        folderAdapter = new FolderAdapter(context, 1);
        rv.setAdapter(folderAdapter);
        folderAdapter.setOnItemClickListener(new OnItemClicklistener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each item view carries its FolderBean as its tag, and the click handler reads
                // the folder from there.
                FolderBean bean = (FolderBean) view.getTag();
                tvTitle.setText(bean.getName());
                applyFolder(bean);
            }
        });
        loadFolders(null);

    }

    /**
     * Queries the folders on an IO thread. The second flag is true only while a single task
     * exists, so playlist-download mode asks for a different set of defaults. A null title marks
     * the first folder as selected. Otherwise the first folder whose name equals the title is
     * marked, and if none matches, none is marked.
     */
    private void loadFolders(String title) {
        Rx2Util.runOnIo(new SingleCall<List<FolderBean>>() {

            @Override
            public List<FolderBean> call() throws Exception {
                return DbHelperDownLoadTask.getInstance().getFoldersWithDefaults(true, DownLoadJsonDialog.this.task != null, false);
            }

            @Override
            public void onSuccess(List<FolderBean> folderBeans) {
                if (title == null) {
                    if (folderBeans.size() > 0) {
                        folderBeans.get(0).selected = true;
                    }
                } else {
                    for (FolderBean bean : folderBeans) {
                        if (TextUtils.equals(title, bean.getName())) {
                            bean.selected = true;
                            break;
                        }
                    }
                }
                // The adapter is replaced each time setupFolderList runs, so the results go to
                // whichever adapter is current when they arrive.
                if (null != folderAdapter) {
                    folderAdapter.setItems(folderBeans);
                }
            }
        });
    }

    /**
     * Sets multiMode to true for either value of multi, so a later bind call also shows the
     * multi-download controls. With multi false no data follows, so the loader is hidden and only
     * the multi choices are shown.
     */
    public void setMultiMode(boolean multi, String url, IConstantCallBack callBack) {
        multiMode = true;
        this.multiUrl = url;
        this.callBack = callBack;
        if (!multi) {
            binding.loadingView.setVisibility(View.GONE);
            binding.selectType.selectTypeLayout.setVisibility(View.VISIBLE);
            binding.selectType.groupSingle.setVisibility(View.GONE);
            binding.selectType.groupAllTypes.setVisibility(View.GONE);
            showMultiControls();
        }
    }

    /**
     * When channel VIP is enabled and the user is not VIP, this opens the VIP screen and stops.
     * Otherwise it shows the loader again and passes multiUrl to the callback, with true from
     * dialog_select_list and false from dialog_select_list_a. The playlist result is then shown
     * through showPlayListData.
     */
    private void showMultiSelect(boolean multi) {
        if (VipConstant.getInstance().isChannelVipEnabled() && !VipConstant.getInstance().isVip()) {
            VipBaseMainAty.start(getContext());
            return;
        }
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.selectType.selectTypeLayout.setVisibility(View.GONE);
        if (null != callBack) {
            callBack.onStringFlag(multiUrl, multi);
        }
        DataCollectionTool.reportSimpleEvent("home_download_plan_Multi");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_select_audio:
                showAudioOptions();
                break;
            case R.id.dialog_select_list:
                showMultiSelect(true);
                break;
            case R.id.dialog_select_list_a:
                showMultiSelect(false);
                break;
            case R.id.dialog_select_picture:
                pictureOnlyDownload();
                break;
            case R.id.dialog_select_video:
            case R.id.dialog_select_video_2:
                setupVideoMode();
                break;
            // Both layouts that own a download_ok view register it here. The playlist layout's
            // button is then given its own listener in showPlayListData.
            case R.id.download_ok:
                showAdThenDownload();
                break;
            // Does nothing until a task exists. Plain audio mode stores audio type 0, hides the
            // playlist rows and unchecks save-to-playlist.
            case R.id.tv_audio:
                if (this.task != null) {
                    this.task.setAudioType(0);
                    binding.selectDownload.tvAudio.setTextColor(Color.WHITE);
                    binding.selectDownload.tvAudio.setBackgroundResource(R.drawable.shape_btn_ok_bg);
                    binding.selectDownload.tvSong.setTextColor(Color.parseColor("#3C3F48"));
                    binding.selectDownload.tvSong.setBackgroundResource(R.drawable.shape_btn_cancel);
                    binding.selectDownload.tvTip.setText(LanguageUtil.getInstance().getString("yp10042"));
                    binding.selectDownload.groupPlayList.setVisibility(View.GONE);
                    binding.selectDownload.groupSelPl.setVisibility(View.GONE);
                    playListSelected = false;
                    binding.selectDownload.ivSavePlayListCheck.setImageResource(R.drawable.ic_check_un);
                }
                break;
            // The playlist-layout version stores its mode in songMode, because no single task
            // exists in that layout.
            case R.id.tv_playlist_audio:
                playListSelected = false;
                songMode = false;
                binding.selectPlaylist.tvPlaylistAudio.setTextColor(Color.WHITE);
                binding.selectPlaylist.tvPlaylistAudio.setBackgroundResource(R.drawable.shape_btn_ok_bg);
                binding.selectPlaylist.tvPlaylistSong.setTextColor(Color.parseColor("#3C3F48"));
                binding.selectPlaylist.tvPlaylistSong.setBackgroundResource(R.drawable.shape_btn_cancel);
                binding.selectPlaylist.tvTip.setText(LanguageUtil.getInstance().getString("yp10042"));
                binding.selectPlaylist.groupPlayList.setVisibility(View.GONE);
                binding.selectPlaylist.groupSelPl.setVisibility(View.GONE);
                binding.selectPlaylist.ivSavePlayListCheck.setImageResource(R.drawable.ic_check_un);
                break;
            case R.id.tv_playlist_save_play_list:
                playListSelected = !playListSelected;
                binding.selectPlaylist.ivSavePlayListCheck.setImageResource(playListSelected ? R.drawable.ic_check : R.drawable.ic_check_un);
                binding.selectPlaylist.groupSelPl.setVisibility(playListSelected ? View.VISIBLE : View.GONE);
                break;
            // The sheet returns the chosen playlists, and their ids are joined with commas, with
            // the trailing comma removed. For example, 4 and 9 give "4,9," and then "4,9". A null
            // result leaves an empty builder, which the save step ignores.
            case R.id.tv_playlist_sel_play_list:
                BottomDialogAddPlayList.showWithCallBack(context, new IConstantCallBack() {
                    @Override
                    public void onObject(Object obj) {
                        playListIds = new StringBuilder();
                        List<PlayListData> selectedList = ((List<PlayListData>) obj);
                        if (null != selectedList) {
                            binding.selectPlaylist.tvSelPlayListNum.setText(String.valueOf(selectedList.size()));
                            for (PlayListData listData : selectedList) {
                                playListIds.append(listData.getId());
                                playListIds.append(",");
                            }
                            if (playListIds.length() > 0) {
                                playListIds.deleteCharAt(playListIds.length() - 1);
                            }
                            YLog.info("select playList id = " + playListIds.toString());
                        } else {
                            binding.selectPlaylist.tvSelPlayListNum.setText(String.valueOf(0));
                        }
                    }
                });
                break;
            case R.id.tv_playlist_song:
                songMode = true;
                binding.selectPlaylist.tvPlaylistSong.setTextColor(Color.WHITE);
                binding.selectPlaylist.tvPlaylistSong.setBackgroundResource(R.drawable.shape_btn_ok_bg);
                binding.selectPlaylist.tvPlaylistAudio.setTextColor(Color.parseColor("#3C3F48"));
                binding.selectPlaylist.tvPlaylistAudio.setBackgroundResource(R.drawable.shape_btn_cancel);
                binding.selectPlaylist.tvTip.setText(LanguageUtil.getInstance().getString("yp10041"));
                binding.selectPlaylist.groupPlayList.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_save_play_list:
                toggleSaveToPlayList();
                break;
            case R.id.tv_save_privacy:
                togglePrivate();
                break;
            case R.id.tv_sel_play_list:
                // As in the playlist version, but the joined ids are also written to the task's
                // task id, which is cleared to "" first. A null result leaves the task id as it
                // was.
                BottomDialogAddPlayList.showWithTaskAndCallBack(context, task, new IConstantCallBack() {
                    @Override
                    public void onObject(Object obj) {
                        List<PlayListData> playLists = (List<PlayListData>) obj;
                        if (playLists != null) {
                            binding.selectDownload.tvSelPlayListNum.setText(String.valueOf(playLists.size()));
                            task.setTaskId("");
                            playListIds = new StringBuilder();
                            for (PlayListData listData : playLists) {
                                playListIds.append(listData.getId());
                                playListIds.append(",");
                            }
                            if (playListIds.length() > 0) {
                                playListIds.deleteCharAt(playListIds.length() - 1);
                            }
                            YLog.info("add playList id = " + playListIds.toString());
                            task.setTaskId(playListIds.toString());
                        } else {
                            binding.selectDownload.tvSelPlayListNum.setText(String.valueOf(0));
                        }
                    }
                });
                break;
            // Song mode stores audio type 1 and shows the save-to-playlist row. It does nothing
            // until a task exists.
            case R.id.tv_song:
                if (this.task != null) {
                    this.task.setAudioType(1);
                    binding.selectDownload.tvSong.setTextColor(Color.WHITE);
                    binding.selectDownload.tvSong.setBackgroundResource(R.drawable.shape_btn_ok_bg);
                    binding.selectDownload.tvAudio.setTextColor(Color.parseColor("#3C3F48"));
                    binding.selectDownload.tvAudio.setBackgroundResource(R.drawable.shape_btn_cancel);
                    binding.selectDownload.tvTip.setText(LanguageUtil.getInstance().getString("yp10041"));
                    binding.selectDownload.groupPlayList.setVisibility(View.VISIBLE);
                }
                break;
            // Toggles the folder list, and the arrow rotates 180 degrees while the list is open.
            case R.id.view_folder:
                if (binding.selectDownload.viewListFolder.getVisibility() == View.VISIBLE) {
                    binding.selectDownload.viewListFolder.setVisibility(View.GONE);
                    binding.selectDownload.ivFolderArrow.setRotation(0);
                } else {
                    binding.selectDownload.viewListFolder.setVisibility(View.VISIBLE);
                    binding.selectDownload.ivFolderArrow.setRotation(180);
                }
                break;
            // Both layouts open the same create-folder dialog. The result updates the labels in
            // both layouts.
            case R.id.view_folder_add:
            case R.id.view_playlist_folder_add:
                showCreateFolder();
                break;
            case R.id.view_playlist_folder:
                if (binding.selectPlaylist.viewListFolder.getVisibility() == View.VISIBLE) {
                    binding.selectPlaylist.viewListFolder.setVisibility(View.GONE);
                    binding.selectPlaylist.ivFolderArrow.setRotation(0);
                } else {
                    binding.selectPlaylist.viewListFolder.setVisibility(View.VISIBLE);
                    binding.selectPlaylist.ivFolderArrow.setRotation(180);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turning the playlist option on clears private and shows the playlist selector. Turning it
     * off only updates the check icon.
     */
    private void toggleSaveToPlayList() {
        this.playListSelected = !this.playListSelected;
        binding.selectDownload.ivSavePlayListCheck.setImageResource(this.playListSelected ? R.drawable.ic_check : R.drawable.ic_check_un);
        if (this.playListSelected) {
            this.privateSelected = false;
            binding.selectDownload.ivSavePrivacyCheck.setImageResource(R.drawable.ic_check_un);
            binding.selectDownload.groupSelPl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After a folder is created, the list reloads with the new folder selected by name, both
     * folder labels are updated, and the folder is applied immediately. Exceptions, including a
     * result that is not a FolderBean, are printed and otherwise ignored.
     */
    private void showCreateFolder() {
        DialogFolderCreate.showCreateDialog(context, null, new IConstantCallBack() {
            @Override
            public void onObject(Object obj) {
                try {
                    FolderBean folderBean = (FolderBean) obj;
                    if (null != folderBean) {
                        DownLoadJsonDialog.this.folderName = folderBean.getName();
                        loadFolders(folderName);
                        binding.selectDownload.tvFolder.setText(folderName);
                        binding.selectPlaylist.tvFolder.setText(folderName);
                        applyFolder(folderBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Resetting privateSelected first means that picking any folder other than -2 turns private
     * off. With a task, id -2 marks the task private (2) with an empty task id, -1 sets an empty
     * task id, and any other id is stored as text. In playlist mode, -1 and -2 set playListIds to
     * null, and any other id, say 12, becomes "12".
     */
    private void applyFolder(FolderBean bean) {
        this.folderName = bean.getName();
        this.privateSelected = false;
        if (null != this.task) {
            if (bean.getId() == -2) {
                this.privateSelected = true;
                this.task.setIsPrivate(2);
                this.task.setTaskId("");
            } else if (bean.getId() == -1) {
                this.task.setTaskId("");
            } else {
                this.task.setTaskId(String.valueOf(bean.getId()));
            }
        } else {
            this.playListIds = new StringBuilder();
            if (bean.getId() == -2) {
                playListIds = null;
            } else if (bean.getId() == -1) {
                playListIds = null;
            } else {
                playListIds.append(bean.getId());
            }
        }
    }

    /**
     * Skipped for a null or empty URL. The media is prepared on a computation thread, and the
     * player is released in finally whether prepare succeeds or throws.
     */
    private void loadVideoDuration(String mediaUrl) {
        if (!TextUtils.isEmpty(mediaUrl)) {
            Rx2Util.runOnComputation(new SingleCall<Integer>() {

                @Override
                public Integer call() throws Exception {
                    MediaPlayer player = new MediaPlayer();
                    try {
                        final Uri url = Uri.parse(mediaUrl);
                        player.setDataSource(context3, url);
                        player.prepare();
                        int target = player.getDuration();
                        YLog.debug("getVideoDur time  = " + target);
                        return target;
                    } finally {
                        player.release();
                    }
                }

                @Override
                public void onSuccess(Integer target) {
                    // A negative duration is clamped to 0, and 0 hides the duration label.
                    long video_duration = Math.max(target, 0);
                    binding.selectDownload.tvVideoDuration.setVisibility(video_duration == 0 ? View.GONE : View.VISIBLE);
                    binding.selectDownload.tvVideoDuration.setText(TimeFormater.formatMillis(video_duration));
                    // With lowDurationHint set, any duration under 10,000 ms, including 0, greys
                    // out the download button and shows a visit button. For example, 7,500 ms
                    // shows the warning. The visit button dismisses the dialog and opens sourceUrl
                    // in a new tab.
                    if (lowDurationHint && video_duration < 10 * 1000) {
                        binding.selectDownload.tvAdsInfo.setText(LanguageUtil.getInstance().getString("jx10012"));
                        binding.selectDownload.tvAdsInfo.setVisibility(View.VISIBLE);
                        binding.selectDownload.downloadOk.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_btn_cancel));
                        binding.selectDownload.downloadOk.setTextColor(Color.BLACK);
                        binding.selectDownload.downloadVisit.setVisibility(View.VISIBLE);
                        binding.selectDownload.downloadVisit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismiss();
                                HomeActivity.launchWithUrl(context, sourceUrl, "new_tab");
                            }
                        });
                    }
                    // The probed duration is written back onto every stream or JSON video, so
                    // later task durations use it.
                    if (null != pipeData) {
                        for (NewPipeStream wrap : pipeData.getVideoStreams()) {
                            wrap.setDuration(video_duration);
                        }
                        for (NewPipeStream wrap : pipeData.getAudioStreams()) {
                            wrap.setDuration(video_duration);
                        }
                    }
                    if (null != jsonData) {
                        for (DownloadJsonVideo model : jsonData.getVideo()) {
                            model.setDuration(video_duration);
                        }
                    }
                }
            });
        }
    }


    /**
     * bindPipeData still overwrites imageCover with the thumbnail URL whatever this set.
     */
    public void setCoverIfEmpty(String cover) {
        if (TextUtils.isEmpty(this.imageCover)) {
            this.imageCover = cover;
        }
    }

    /**
     * Takes effect only while title is empty. Later bind calls or a link choice can still
     * overwrite it.
     */
    public void setTitleIfEmpty(String title) {
        if (TextUtils.isEmpty(this.title)) {
            this.title = title;
        }
    }

    /**
     * The name is trimmed before FilenameUtils.createFilename turns it into a file name.
     */
    private String buildFileName(String fn) {
        return FilenameUtils.createFilename(context3, fn.trim());
    }

    /**
     * Tries numbered variants of the name, built with suffixes "(1)", "(2)" and so on through
     * Util.buildSafeFileName, at most 100 times, writing each candidate into the field. After 100
     * tries the last candidate stays even if it is taken. NewPipe mode checks through isNameTaken,
     * which reads the field. JSON mode checks tempName with the task's suffix, so task must
     * already exist.
     */
    private void makeUniqueName(String name) {
        int i = 0;
        if (null != pipeData) {
            if (binding.selectDownload.dialogEditText.getText().toString().trim().length() != 0) {
                while (i < 100 && isNameTaken()) {
                    i++;
                    String newName = Util.buildSafeFileName("", name, "(" + i + ")");
                    binding.selectDownload.dialogEditText.setText(newName);
                }
            }
        } else {
            if (binding.selectDownload.dialogEditText.getText().toString().trim().length() != 0) {
                name = Util.removeSpecialChars(name);
                String tempName = name;
                while (i < 100 && isFileOrTaskExists(tempName, this.task.getSuffix())) {
                    i++;
                    tempName = Util.buildSafeFileName("", name, "(" + i + ")");
                    binding.selectDownload.dialogEditText.setText(tempName);
                }
            }
        }
    }


    /**
     * Gets the full name with its extension from startDownload(true). That call also rewrites the
     * field and copies the private flag, icon, size and playlist state onto the task. An empty
     * name counts as free. If neither the file nor a task with that name exists, a ".webm" name is
     * checked again as ".mp4": "a.webm" is taken when "a.mp4" exists.
     */
    private boolean isNameTaken() {
        String name = startDownload(true);
        if ("".equals(name)) {
            return false;
        }
        String rootDir = Constant.downloadRootDir;
        File vFile = new File(rootDir + name);
        DownloadTask vTask = DbHelperDownLoadTask.getInstance().findDownloadTaskByName(name);
        if (!vFile.exists() && vTask == null) {
            if (name.endsWith(".webm")) {
                name = name.replace(".webm", ".mp4");
            }
            File aFile = new File(rootDir + name);
            DownloadTask aTask = DbHelperDownLoadTask.getInstance().findDownloadTaskByName(name);
            return aFile.exists() || aTask != null;
        }
        return true;
    }

    /**
     * A name counts as taken if either the bare name or "name.suffix" exists under the download
     * root, if a stored task has either name, or if the download service already holds
     * "name.suffix". Any exception makes it report the name as free.
     */
    private boolean isFileOrTaskExists(String name, String suffix) {
        try {
            String rootDir = Constant.downloadRootDir;
            File vFileOld = new File(rootDir + name);
            File vFile = new File(rootDir + name + "." + suffix);
            DownloadTask vTaskOld = DbHelperDownLoadTask.getInstance().findDownloadTaskByName(name);
            DownloadTask vTask = DbHelperDownLoadTask.getInstance().findDownloadTaskByName(name + "." + suffix);
            if (vFileOld.exists() || vFile.exists()) {
                return true;
            }
            if (vTaskOld != null) {
                return true;
            }
            if (vTask != null) {
                return true;
            }
            if (DownloadService.getInstance().existsByName(name + "." + suffix)) {
                return true;
            }
            return false;
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return false;
    }

    /**
     * With justGetName true it only returns the file name the task would get. With false it checks
     * for conflicts, fills in the task, starts the mission and dismisses the dialog. Nothing
     * happens unless the single-download layout is visible. Every path except the name lookup
     * returns "".
     */
    private String startDownload(boolean justGetName) {
        binding.selectDownload.dialogEditText.setText(Util.removeSpecialChars(binding.selectDownload.dialogEditText.getText().toString()));
        String inputName = binding.selectDownload.dialogEditText.getText().toString();
        // An empty name shows a toast and returns "", which isNameTaken treats as free.
        if (TextUtils.isEmpty(inputName)) {
            YToast.showLocalizedMessage("020408");
            return "";
        }
        // The name gets a trailing dot so the format can be appended directly. For example, "My
        // clip" with format "mp4" becomes "My clip.mp4", assuming the filename helpers keep these
        // characters.
        String baseName = Util.getSafeFileName(buildFileName(inputName).concat("."));
        if (binding.selectDownload.contentLayout.getVisibility() == View.VISIBLE) {
            boolean isNetworkBlock = Constant.isDownloadBlockedByNetwork(context);
            this.task.setIsPrivate(this.privateSelected ? 2 : 0);
            this.task.setIcon(imageCover);
            if (fileAdapter != null) {
                this.task.setFileSize(fileAdapter.getSelectedSize());
            }
            // When save-to-playlist is off, any playlists picked earlier are removed from the
            // task.
            if (!playListSelected) {
                this.task.getPlayListDataList().clear();
            }
            // Private downloads always use audio type 0 and no task id, whatever was chosen
            // before.
            if (privateSelected) {
                this.task.setAudioType(0);
                this.task.setTaskId("");
            }
            if (null != pipeData) {
                this.task.setPrivacy(pipeData.getPrivacy());
                // The index maps into the stream list directly, because setupVideoMode and
                // showAudioOptions build one grid item per stream in the same order.
                int pos = fileAdapter == null ? 0 : fileAdapter.getSelectedIndex();
                NewPipeStream wrap;
                String url;
                String fileExt;
                String fileResolution;
                String temp;
                String fileName;
                String audioUrl;
                if (!this.task.isAudio()) {
                    wrap = pipeData.getVideoStreams().get(pos);
                    url = wrap.getContent();
                    fileExt = wrap.getFormat();
                    fileResolution = wrap.getResolution();
                    temp = TextUtils.isEmpty(fileExt) ? "" : fileExt;
                    fileName = baseName + fileExt;
                    // A video-only stream is paired with the first audio stream. baseName then
                    // takes the audio format, for example "clip." becomes "clip.m4a", and that
                    // name is used for the audio part.
                    if (wrap.isVideoOnly()) {
                        NewPipeStream audio = pipeData.getAudioStreams().isEmpty() ? null : pipeData.getAudioStreams().get(0);
                        if (audio != null) {
                            audioUrl = audio.getContent();
                            baseName = baseName + audio.getFormat();
                        } else {
                            audioUrl = "";
                        }
                    } else {
                        audioUrl = "";
                    }
                } else {
                    wrap = pipeData.getAudioStreams().get(pos);
                    url = wrap.getContent();
                    fileExt = wrap.getFormat();
                    fileResolution = wrap.getAverageBitrate() + "KBPS";
                    temp = TextUtils.isEmpty(fileExt) ? "" : fileExt;
                    fileName = baseName + fileExt;
                    audioUrl = "";
                }
                // Returns before any existence check or service call, so the name lookup never
                // starts a download.
                if (justGetName) {
                    return fileName;
                }
                String rootDir = Constant.downloadRootDir;
                File mediaFile = new File(rootDir + fileName);
                DownloadTask existingTask = DbHelperDownLoadTask.getInstance().findDownloadTaskByName(fileName);
                // An existing file shows the inline message, which typing hides again. An existing
                // stored task shows a toast. Both return without starting a download.
                if (mediaFile.exists()) {
                    binding.selectDownload.tvMsg.setText(LanguageUtil.getInstance().getString("050113"));
                    binding.selectDownload.tvMsg.setVisibility(View.VISIBLE);
                    return "";
                } else if (existingTask != null) {
                    YToast.showLocalizedMessage("040708");
                    return "";
                } else {
                    this.task.setName(fileName);
                    this.task.setVurl(url);
                    // Combined download: the video part is named "V" plus the file name and the
                    // audio part "A" plus the audio name, with mix flag 1. Otherwise there is a
                    // single part with mix flag 0.
                    if (!TextUtils.isEmpty(audioUrl)) {
                        YLog.debug("组合下载");
                        this.task.setAurl(audioUrl);
                        String audioName = Util.getSafeFileName(baseName);
                        this.task.setVname("V" + fileName);
                        this.task.setAname("A" + audioName);
                        this.task.setMixVideo(1);
                    } else {
                        YLog.debug("正常下载");
                        this.task.setVname(fileName);
                        this.task.setMixVideo(0);
                    }
                    // The stream duration is in milliseconds and the stored value is whole seconds
                    // as text. For example, 125,400 ms becomes "125".
                    this.task.setTimers(wrap.getDuration() / 1000 + "");
                    this.task.setFileSize(fileAdapter.getSelectedSize());
                    this.task.setQuality(fileResolution);
                    this.task.setDownloadtime(System.currentTimeMillis() + "");
                    this.task.setSuffix(fileExt);
                    this.task.setFormat(temp);
                    this.task.setIsPrivate(privateSelected ? 2 : 0);
                    this.task.setFromweb(this.sourceUrl);
                    if (TextUtils.isEmpty(this.task.getFromwebType())) {
                        this.task.setFromwebType(VDSUtils.getSourceSite(this.task));
                    }
                    this.task.setFilepath(rootDir);
                    // The cache folder is named after the download time, so each task gets its own
                    // cache directory.
                    this.task.setCachepath(Constant.getVdsCacheDir() + this.task.getDownloadtime() + "/");
                    this.task.setState(3);
                    this.task.setUrlHeader(wrap.getHttp_headers());
                    this.task.setVideoWidth(wrap.getWidth());
                    this.task.setVideoHeight(wrap.getHeight());
                    // When the network blocks downloads, the mission is started with 999 instead
                    // of 0, and the dialog below explains this.
                    DownLoadService_Task.startPipeMission(this.context3, this.task, isNetworkBlock ? 999 : 0);
                    InputMethodUtils.hideKeyboardInActivity(this.context3);
                    dismiss();
                }
            } else {
                // JSON path: the URL and quality come from the selected grid item, and the name is
                // the raw input without an appended extension.
                if (null != fileAdapter) {
                    ItemBean bean = fileAdapter.getSelectedItem();
                    this.task.setVurl(bean.url);
                    this.task.setQuality(bean.quality);
                } else {
                    this.task.setVurl("");
                }
                this.task.setName(inputName);
                this.task.setFromweb(this.sourceUrl);
                DownLoadService_Task.startBeanMission(this.context3, this.task, isNetworkBlock ? 999 : 0);
                dismiss();
            }
            // Analytics and the network prompt run after the dialog has already been dismissed.
            // The video event includes the folder name only when one was chosen.
            Map<String, String> params = new HashMap<>();
            params.put("url", sourceUrl);
            params.put("file_name", this.task.getName());
            params.put("quality", fileAdapter.getSelectedItem().quality);
            if (this.task.isAudio()) {
                params.put("file_type", this.task.getAudioType() == 1 ? "song" : "audio");
                if (playListSelected && !TextUtils.isEmpty(task.getTaskId())) {
                    params.put("play_list", task.getTaskId());
                }
                DataCollectionTool.reportCommonEvent("home_download_plan_Audio", params);
            } else {
                if (!TextUtils.isEmpty(folderName)) {
                    params.put("folder", folderName);
                }
                DataCollectionTool.reportCommonEvent("home_download_plan_Video", params);
            }
            if (isNetworkBlock) {
                AlertDialog dialog = new AlertDialog(context);
                dialog.setTitle(LanguageUtil.getInstance().getString("xzsz10004"));
                dialog.setMessage(LanguageUtil.getInstance().getString("xzsz10005"));
                dialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
                dialog.setPositiveText(LanguageUtil.getInstance().getString("000010"));
                dialog.setClickListener(new AlertDialog.OnAlertDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        DataCollectionTool.reportSimpleEvent("downloading_WiFi_window");
                        SettingWifiAty.start(context);
                    }
                });
                dialog.setAdId("download_settings_window");
                dialog.show();
            }
        }
        return "";
    }


    /**
     * When channel VIP is enabled, a non-VIP user whose selection is still the default first item
     * of several is sent to the VIP screen. Otherwise the rewarded-ad slot is chosen by task type,
     * and the download starts either when the ad reports status 4 or immediately when the ad fails
     * to show.
     */
    private void showAdThenDownload() {
        if (VipConstant.getInstance().isChannelVipEnabled() && !VipConstant.getInstance().isVip() && fileAdapter.isDefaultSelected()) {
            VipBaseMainAty.start(getContext());
            return;
        }
        AdsUtils.getInstance().rewardAd(context3, task.isAudio() ? "downloadad_a" : "downloadad_v", new IAdResultListener() {
            @Override
            public void onResult(int status) {
                switch (status) {
                    // Status 1 closes the progress dialog, status 2 shows a toast, and status 4
                    // starts the download. Any other status is ignored.
                    case 1:
                        ProgressDialog.dismissCurrent();
                        break;
                    case 2:
                        YToast.showLocalizedMessage("000117");
                        break;
                    case 4:
                        startDownload(false);
                        DataCollectionTool.reportSimpleEvent("home_download_ads_Over");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onShow(boolean success) {
                // If the ad cannot be shown, the download goes ahead at once and listeners get 2.
                // If it is shown, listeners get 1 and the download waits for onResult.
                if (!success) {
                    notifyStatus(2);
                    startDownload(false);
                } else {
                    notifyStatus(1);
                }
            }
        });
    }

    /**
     * Forwards the status only when a listener has been set.
     */
    private void notifyStatus(int status) {
        if (statusListener != null) {
            statusListener.onStatusChanged(status);
        }
    }

    /**
     * Implemented by callers to learn whether the rewarded ad was shown (1) or failed (2).
     */
    public interface IDialogStatusListener {

        void onStatusChanged(int status);
    }


    /**
     * Grid of downloadable files with a single selection that starts at index 0. Sizes are fetched
     * lazily per item and stored on the ItemBean, so a rebind does not fetch them again. type 1
     * marks video items.
     */
    public static class FileSelectAdapter extends RecyclerView.Adapter<FileSelectAdapter.ViewHolder> {

        private final List<ItemBean> list;
        private final Context context;
        private final int type;
        private int selectPos = 0;

        public FileSelectAdapter(List<ItemBean> list, Context context, int type) {
            this.list = list;
            this.context = context;
            this.type = type;
        }

        /**
         * Reads list.get(selectPos), so the list must not be empty.
         */
        public ItemBean getSelectedItem() {
            return list.get(selectPos);
        }


        /**
         * Formats the cached byte size of the selected item, which is 0 until its size lookup has
         * finished.
         */
        public String getSelectedSize() {
            return Utility.formatBytes(list.get(selectPos).size);
        }


        public int getSelectedIndex() {
            return selectPos;
        }

        /**
         * True only when there are at least two items and the first one is selected. For example,
         * 3 items with index 0 gives true, and a single item always gives false.
         */
        public boolean isDefaultSelected() {
            return getItemCount() > 1 && selectPos == 0;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            ItemBean bean = list.get(position);
            // Video qualities are upper-cased, for example "720p" becomes "720P". Audio qualities
            // such as "128Kbps" are shown as they are.
            if (type == 1) {
                holder.qualityView.setText(bean.quality == null ? "" : bean.quality.toUpperCase());
            } else {
                holder.qualityView.setText(bean.quality == null ? "" : bean.quality);
            }
            holder.titleView.setText(bean.type == null ? "" : bean.type.toUpperCase());
            // A size of 0 means the size has not been fetched yet. The spinner replaces the format
            // label until the lookup returns, and the result is stored on the bean before the
            // views are updated through a Handler created in the callback.
            if (bean.size == 0) {
                holder.loadingBar.setVisibility(View.VISIBLE);
                holder.titleView.setVisibility(View.GONE);
                GetSizeUtil.getFileSizeAsync(bean.url, new GetSizeUtil.IGetSizeInter() {
                    @Override
                    public void onSizeResult(String url, long size) {
                        bean.size = size;
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A size of 0 shows nothing, 1 to 9 bytes shows "unknown", and
                                // anything larger is formatted. For example, 5 gives "unknown" and
                                // 2048 gives a formatted size.
                                holder.sizeView.setText(bean.size == 0 ? "" : bean.size < 10 ? "unknown" : Utility.formatBytes(bean.size));
                                holder.loadingBar.setVisibility(View.GONE);
                                holder.sizeView.setVisibility(View.VISIBLE);
                                holder.titleView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            } else {
                holder.loadingBar.setVisibility(View.GONE);
                holder.sizeView.setText(bean.size == 0 ? "" : bean.size < 10 ? "unknown" : Utility.formatBytes(bean.size));
                holder.titleView.setVisibility(View.VISIBLE);
            }
            // The selected card gets white text and the gradient background. The others get dark
            // text and a border. The spinner drawable matches each style.
            if (list.size() > selectPos) {
                if (selectPos == position) {
                    holder.qualityView.setTextColor(Color.WHITE);
                    holder.sizeView.setTextColor(Color.WHITE);
                    holder.titleView.setTextColor(Color.WHITE);
                    holder.loadingBar.setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.progressbg_white));
                    holder.itemView.setBackgroundResource(R.drawable.shape_gradient_f97b80_f14549_r8);
                } else {
                    holder.qualityView.setTextColor(Color.parseColor("#3C3F48"));
                    holder.sizeView.setTextColor(Color.parseColor("#9B9B9B"));
                    holder.titleView.setTextColor(Color.parseColor("#9B9B9B"));
                    holder.loadingBar.setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.progressbg_black));
                    holder.itemView.setBackgroundResource(R.drawable.shape_border_r8_dcdfe6);
                }
            }

            // With channel VIP enabled and more than one item, only the first card shows the VIP
            // icon. That first card is the one showAdThenDownload gates.
            if (VipConstant.getInstance().isChannelVipEnabled() && getItemCount() > 1) {
                holder.vipIcon.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The bound position is captured, and notifyDataSetChanged rebinds every card
                    // so that only the new selection is highlighted.
                    selectPos = position;
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download_dialog, parent, false));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return this.list == null ? 0 : list.size();
        }


        public static class ViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public TextView sizeView;
            public TextView qualityView;
            public ProgressBar loadingBar;
            public View vipIcon;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv1);
                sizeView = itemView.findViewById(R.id.tv2);
                qualityView = itemView.findViewById(R.id.tv3);
                loadingBar = itemView.findViewById(R.id.progress_bar);
                vipIcon = itemView.findViewById(R.id.img_vip);
            }
        }

    }

    /**
     * Single-choice grid of quality numbers for playlist downloads. Index 0 is preselected, and
     * getSelectedValue returns that value until another item is tapped.
     */
    public static class ResolutionSelectAdapter extends RecyclerView.Adapter<ResolutionSelectAdapter.ViewHolder> {

        private final List<Integer> list;
        private int selectedIndex;
        private boolean isVideo;

        public ResolutionSelectAdapter(List<Integer> list, boolean isVideo) {
            this.list = list;
            this.isVideo = isVideo;
            selectedIndex = 0;
        }

        /**
         * Reads list.get(selectedIndex), so the list must not be empty.
         */
        public int getSelectedValue() {
            return list.get(selectedIndex);
        }


        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            int res = list.get(position);
            if (isVideo) {
                // Video labels show 4000 as "4K" and 2000 as "2K", and other values with a "P"
                // suffix, such as "720P". Audio values get "kbps", such as "128kbps".
                if (res == 4000) {
                    holder.label.setText("4K");
                } else if (res == 2000) {
                    holder.label.setText("2K");
                } else {
                    holder.label.setText(res + "P");
                }
            } else {
                holder.label.setText(res + "kbps");
            }

            // Uses the same selected and unselected styling as the file grid.
            if (selectedIndex == position) {
                holder.label.setTextColor(Color.WHITE);
                holder.itemView.setBackgroundResource(R.drawable.shape_gradient_f97b80_f14549_r8);
            } else {
                holder.label.setTextColor(Color.parseColor("#3C3F48"));
                holder.itemView.setBackgroundResource(R.drawable.shape_border_r8_dcdfe6);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound position is captured, and a full rebind moves the highlight to the
                    // tapped item.
                    selectedIndex = position;
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public ResolutionSelectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ResolutionSelectAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download_dialog_p, parent, false));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return this.list == null ? 0 : list.size();
        }


        public static class ViewHolder extends RecyclerView.ViewHolder {

            public TextView label;
            public View vipIcon;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.tv3);
                vipIcon = itemView.findViewById(R.id.img_vip);
            }
        }

    }

}
