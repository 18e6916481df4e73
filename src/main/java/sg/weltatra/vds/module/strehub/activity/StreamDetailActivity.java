/*
 * Builds a detail screen for one stream entry from its launch intent and hosts a video player on
 * top of it. handleIntent turns the intent into the shared meta object. It then either builds the
 * season tabs directly or asks the server for video info, whose reply fills the header and calls
 * setupTabs. Each tab is a fragment that reads meta when it is created. In full-screen mode the
 * more-menu and subtitle panels are side dialogs inside this layout: the sleep-timer, speed and
 * subtitle controls are re-wired and re-highlighted from VideoPlayer state each time they open.
 * Playback progress goes to RecentPlayUtils only for entries whose meta came from the server.
 */
package sg.weltatra.vds.module.strehub.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ConvertUtils;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.videolan.libvlc.util.VLCVideoLayout;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.CustomFrmStateAdapter;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.databinding.ActivityStreamHubDetailBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.strehub.bean.StreamSubHomeBean;
import sg.weltatra.vds.module.strehub.bean.StreamSubVideoInfoBean;
import sg.weltatra.vds.module.strehub.fragment.StreamHubTorrentFragment;
import sg.weltatra.vds.module.strehub.fragment.TorrentFilePlayFragment;
import sg.weltatra.vds.module.strehub.torrent.RecentPlayUtils;
import sg.weltatra.vds.module.strehub.view.StreamHubPlayerControlView;
import sg.weltatra.vds.module.youtube.fragment.DialogBottomPlayerMore;
import sg.weltatra.vds.net.VideoSubApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.net.life.RxLife;
import sg.weltatra.vds.player.track.SubtitleFragment;
import sg.weltatra.vds.player.track.SubtitleListener;
import sg.weltatra.vds.player.video.BaseVideoPlayActivity;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.player.video.util.ScreenMode;
import sg.weltatra.vds.player.video.util.ScreenUtils;
import sg.weltatra.vds.player.video.view.control.CommonControlView;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.JsonUtil;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.Util;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.weiget.smarttablayout.SmartTabUtils;

public class StreamDetailActivity extends BaseVideoPlayActivity<ActivityStreamHubDetailBinding> implements View.OnClickListener {

    /**
     * Shared entry state. handleIntent sets it, the server reply in loadVideoInfo overwrites its
     * fields in place, and the tab and subtitle adapters, onProgress and playDownloadTask read it
     * later, so those readers see the latest values.
     */
    private StreamSubHomeBean.Meta meta;
    /**
     * Non-null only while a skeleton placeholder is showing; showSkeleton and hideSkeleton use it
     * to avoid creating a second one or hiding one twice.
     */
    private SkeletonScreen skeleton;
    /**
     * Last app-bar offset handled, used to skip repeated callbacks. It starts at -1 so the first
     * callback at offset 0 is still applied.
     */
    private int lastOffset=-1;

    /**
     * The timer options pass durations in milliseconds to setSleepTimer: 0 for off, -1 for end,
     * and 900000, 1800000 or 3600000 for 15, 30 or 60 minutes.
     */
    private final View.OnClickListener timerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetTimerTextColors();
            if (v == binding.layoutMoreMenu.tvTimeOff) {
                highlightOption(binding.layoutMoreMenu.tvTimeOff);
                VideoPlayer.getInstance().setSleepTimer(0);
            } else if (v == binding.layoutMoreMenu.tvTimeCur) {
                highlightOption(binding.layoutMoreMenu.tvTimeCur);
                VideoPlayer.getInstance().setSleepTimer(-1);
            } else if (v == binding.layoutMoreMenu.tv15M) {
                highlightOption(binding.layoutMoreMenu.tv15M);
                VideoPlayer.getInstance().setSleepTimer(1000 * 60 * 15);
            } else if (v == binding.layoutMoreMenu.tv30M) {
                highlightOption(binding.layoutMoreMenu.tv30M);
                VideoPlayer.getInstance().setSleepTimer(1000 * 60 * 30);
            } else if (v == binding.layoutMoreMenu.tv60M) {
                highlightOption(binding.layoutMoreMenu.tv60M);
                VideoPlayer.getInstance().setSleepTimer(1000 * 60 * 60);
            }
        }
    };
    /**
     * Maps each speed button to its rate, highlights that button and applies the rate to the
     * shared VideoPlayer. A matching toast follows only for the six known ids.
     */
    private final View.OnClickListener speedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetSpeedTextColors();
            // This initial value is overwritten in every case that reaches the toast.
            float speed = 2;
            switch (v.getId()) {
                case R.id.view_05x:
                    speed = 0.5f;
                    highlightOption(binding.layoutMoreMenu.view05x);
                    VideoPlayer.getInstance().setSpeed(speed);
                    break;
                case R.id.view_075x:
                    speed = 0.75f;
                    highlightOption(binding.layoutMoreMenu.view075x);
                    VideoPlayer.getInstance().setSpeed(speed);
                    break;
                case R.id.view_1x:
                    speed = 1;
                    highlightOption(binding.layoutMoreMenu.view1x);
                    VideoPlayer.getInstance().setSpeed(speed);
                    break;
                case R.id.view_125x:
                    speed = 1.25f;
                    highlightOption(binding.layoutMoreMenu.view125x);
                    VideoPlayer.getInstance().setSpeed(speed);
                    break;
                case R.id.view_15x:
                    speed = 1.5f;
                    highlightOption(binding.layoutMoreMenu.view15x);
                    VideoPlayer.getInstance().setSpeed(speed);
                    break;
                case R.id.view_2x:
                    speed = 2;
                    highlightOption(binding.layoutMoreMenu.view2x);
                    VideoPlayer.getInstance().setSpeed(speed);
                    break;
                default:
                    // Unknown views return before the toast, after resetSpeedTextColors has
                    // already cleared every highlight.
                    return;
            }
            // speed + "" gives the float's text form, for example "1.25" for 1.25f and "1.0" for
            // 1.
            YToast.showMessage(String.format(LanguageUtil.getInstance().getString("060114"), speed + ""));
        }
    };

    /**
     * Drives the header of the full-screen subtitle panel from SubtitleFragment callbacks.
     * Loading, retry and empty states hide the tab strip and show a localized status line instead.
     */
    private final SubtitleListener subtitleListener=new SubtitleListener() {
        @Override
        public void showLoading() {
            binding.layoutSubtitleMenu.tabLayout.setVisibility(View.INVISIBLE);
            binding.layoutSubtitleMenu.trackTitle.setText(LanguageUtil.getInstance().getString("lmt10034"));
        }

        @Override
        public void showMessage(String msg, boolean selfSubTitle) {
            binding.layoutSubtitleMenu.trackTitle.setText(msg);
            binding.layoutSubtitleMenu.ivRight.setVisibility(selfSubTitle?View.VISIBLE:View.GONE);
        }

        @Override
        public void showRetry() {
            binding.layoutSubtitleMenu.tabLayout.setVisibility(View.INVISIBLE);
            binding.layoutSubtitleMenu.trackTitle.setText(LanguageUtil.getInstance().getString("lmt10035"));
            binding.layoutSubtitleMenu.unClickTrack.setVisibility(View.VISIBLE);
            // The retry tap goes to page 0 of the subtitle pager, if that page exists.
            // setupSubtitleTabs hides this view again each time the panel is rebuilt.
            binding.layoutSubtitleMenu.unClickTrack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubtitleFragment frm=getSubtitleFragment();
                    if(frm!=null)frm.resetOffset();
                }
            });
        }

        @Override
        public void showEmpty() {
            binding.layoutSubtitleMenu.tabLayout.setVisibility(View.INVISIBLE);
            binding.layoutSubtitleMenu.trackTitle.setText(LanguageUtil.getInstance().getString("lmt10036"));
        }

        @Override
        public void onDismiss() {
            toggleSideDialog(false,binding.layoutSubtitleMenu.getRoot());
        }
    };

    /**
     * Returns page 0 of the subtitle pager only if setupSubtitleTabs has run and that page has
     * been created, because the adapter registers fragments through addFragment in createFragment.
     * Otherwise it returns null.
     */
    private SubtitleFragment getSubtitleFragment(){
        CustomFrmStateAdapter adapter=(CustomFrmStateAdapter) binding.layoutSubtitleMenu.vpPager.getAdapter();
        if(adapter!=null){
            Fragment fragment=adapter.getFragment(0);
            if(fragment instanceof SubtitleFragment){
                return (SubtitleFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Clearing the field after hiding lets a later showSkeleton call build a fresh placeholder.
     */
    private void hideSkeleton(){
        if(skeleton!=null){
            skeleton.hide();
            skeleton=null;
        }
    }

    /**
     * Runs each time the full-screen more menu opens. It syncs the highlight with the player's
     * current speed and re-attaches the speed listeners.
     */
    private void highlightCurrentSpeed() {
        resetSpeedTextColors();
        float speed = VideoPlayer.getInstance().getSpeed();
        // Exact float equality works here because these are the same literals speedClickListener
        // passes to setSpeed. Any other speed leaves every button unhighlighted.
        if (speed == 0.5f) {
            highlightOption(binding.layoutMoreMenu.view05x);
        } else if (speed == 0.75f) {
            highlightOption(binding.layoutMoreMenu.view075x);
        } else if (speed == 1f) {
            highlightOption(binding.layoutMoreMenu.view1x);
        } else if (speed == 1.25f) {
            highlightOption(binding.layoutMoreMenu.view125x);
        } else if (speed == 1.5f) {
            highlightOption(binding.layoutMoreMenu.view15x);
        } else if (speed == 2f) {
            highlightOption(binding.layoutMoreMenu.view2x);
        }
        binding.layoutMoreMenu.view05x.setOnClickListener(speedClickListener);
        binding.layoutMoreMenu.view075x.setOnClickListener(speedClickListener);
        binding.layoutMoreMenu.view1x.setOnClickListener(speedClickListener);
        binding.layoutMoreMenu.view125x.setOnClickListener(speedClickListener);
        binding.layoutMoreMenu.view15x.setOnClickListener(speedClickListener);
        binding.layoutMoreMenu.view2x.setOnClickListener(speedClickListener);
    }

    /**
     * Attaches the timer listener to the five options and clears their colors before reading back
     * the player's current timer value.
     */
    private void setupTimerOptions() {
        binding.layoutMoreMenu.tvTimeOff.setOnClickListener(timerClickListener);
        binding.layoutMoreMenu.tvTimeCur.setOnClickListener(timerClickListener);
        binding.layoutMoreMenu.tv15M.setOnClickListener(timerClickListener);
        binding.layoutMoreMenu.tv30M.setOnClickListener(timerClickListener);
        binding.layoutMoreMenu.tv60M.setOnClickListener(timerClickListener);
        resetTimerTextColors();
        // Read back through getSleepTimer and matched against the same values the timer
        // listener sets. Any other value leaves no option highlighted.
        int timerValue = VideoPlayer.getInstance().getSleepTimer();
        if (timerValue == -1) {
            highlightOption(binding.layoutMoreMenu.tvTimeCur);
        } else if (timerValue == 1000 * 60 * 15) {
            highlightOption(binding.layoutMoreMenu.tv15M);
        } else if (timerValue == 1000 * 60 * 30) {
            highlightOption(binding.layoutMoreMenu.tv30M);
        } else if (timerValue == 1000 * 60 * 60) {
            highlightOption(binding.layoutMoreMenu.tv60M);
        } else if (timerValue == 0) {
            highlightOption(binding.layoutMoreMenu.tvTimeOff);
        }
    }

    /**
     * The color is looked up before the binding null check, and the method returns early when the
     * binding is absent.
     */
    private void resetSpeedTextColors() {
        int defaultColor = getResources().getColor(R.color.color_ffffff);
        if(binding==null){
            return;
        }
        binding.layoutMoreMenu.view05x.setTextColor(defaultColor);
        binding.layoutMoreMenu.view075x.setTextColor(defaultColor);
        binding.layoutMoreMenu.view1x.setTextColor(defaultColor);
        binding.layoutMoreMenu.view125x.setTextColor(defaultColor);
        binding.layoutMoreMenu.view15x.setTextColor(defaultColor);
        binding.layoutMoreMenu.view2x.setTextColor(defaultColor);
    }

    private void resetTimerTextColors() {
        int defaultColor = getResources().getColor(R.color.color_ffffff);
        if(binding==null){
            return;
        }
        binding.layoutMoreMenu.tvTimeCur.setTextColor(defaultColor);
        binding.layoutMoreMenu.tv15M.setTextColor(defaultColor);
        binding.layoutMoreMenu.tv30M.setTextColor(defaultColor);
        binding.layoutMoreMenu.tv60M.setTextColor(defaultColor);
        binding.layoutMoreMenu.tvTimeOff.setTextColor(defaultColor);
    }

    /**
     * Requests full info for a server-listed entry using meta's id, type and host. Both outcomes
     * end in bindMetaToViews, which also removes the skeleton shown by handleIntent.
     */
    private void loadVideoInfo(){
        Map<String,String> params=new HashMap<>();
        params.put("id",meta.id);
        params.put("type",meta.type);
        params.put("host",meta.host);
        // The request runs through RxHelper's io-to-main transformer, so the callbacks below touch
        // views on the main thread. The subscription is bound to this activity through RxLife.
        VideoSubApiClient.getInstance().getPrimaryService().getVideoInfo(params)
                .compose(RxHelper.ioToMainTransformer())
                .as(RxLife.bindUntilDestroy(this))
                .subscribe(new BaseObserver<BaseResponseData<StreamSubVideoInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponseData<StreamSubVideoInfoBean> data) {
                        StreamSubVideoInfoBean info=data.data;
                        // A missing body or missing meta goes through the failure path, so the
                        // header shows whatever meta already held and no season tabs are built.
                        if(info==null || info.meta==null){
                            onFailure(null,-1,"");
                            return;
                        }
                        // Only these five fields are copied onto the existing meta; host and any
                        // other fields keep their values from the intent.
                        meta.id = info.meta.id;
                        meta.name = info.meta.name;
                        meta.type = info.meta.type;
                        meta.description = info.meta.description;
                        meta.background = info.meta.background;
                        bindMetaToViews();
                        bindVideoInfo(info.meta);
                    }
                    // On failure only the header is refreshed from the current meta; setupTabs is
                    // not called on this path.
                    @Override
                    public void onFailure(Throwable throwable, int status, String errorMsg) {
                        bindMetaToViews();
                    }
                });
    }

    /**
     * Builds meta from the intent and wires the header views. Type 1 gives a play_007 entry from
     * raw extras. Otherwise meta is parsed from the JSON extra, and if that gives null a
     * search_007 entry is built from name and hash. A null intent finishes the activity.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            // The type extra defaults to 0, so any intent without it takes the JSON branch.
            int type=intent.getIntExtra("type",0);
            if(type==1){
                meta=new StreamSubHomeBean.Meta();
                meta.type="play_007";
                meta.host=intent.getStringExtra("path");
                meta.name=intent.getStringExtra("name");
                meta.id=intent.getStringExtra("hash");
                meta.background=intent.getStringExtra("icon");
                // For play_007 the description field carries the fileInfoList extra; setupTabs
                // later passes it to TorrentFilePlayFragment under the same key.
                meta.description=intent.getStringExtra("fileInfoList");
                if(!TextUtils.isEmpty(meta.background)){
                    GlideUtils.loadImageDefault(meta.background,binding.ivBackground);
                }
            }else{
                // The key is read exactly as "meteData"; the sender must use this spelling.
                meta = JsonUtil.fromJson(intent.getStringExtra("meteData"),StreamSubHomeBean.Meta.class);
                if(meta==null){
                    meta=new StreamSubHomeBean.Meta();
                    meta.type="search_007";
                    meta.name = intent.getStringExtra("name");
                    meta.id=intent.getStringExtra("hash");
                }
            }
            goBack(binding.ivBack);
            goBack(binding.toolbarBack);
            // handleIntent also runs from onNewIntent, so this listener is added again on every
            // new intent.
            binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    int measuredHeight=appBarLayout.getTotalScrollRange();
                    // The scroll range is read before the duplicate-offset check, so the check
                    // only skips the alpha update.
                    if(lastOffset==verticalOffset)return;
                    lastOffset=verticalOffset;
                    // Fade the toolbar in over the first third of the collapse range
                    if(verticalOffset==0){
                        binding.toolbar.setAlpha(0);
                    }else if(measuredHeight+verticalOffset==0){
                        binding.toolbar.setAlpha(1);
                    }else{
                        if(Math.abs(verticalOffset)<=measuredHeight/3){
                            // Worked example: with a scroll range of 300, offset -50 gives
                            // 50/300*3 = 0.5, and offset -100 gives 1.0. Past -100 the else branch
                            // keeps the alpha at 1.
                            float alpha=1.0f*Math.abs(verticalOffset)/measuredHeight*3;
                            binding.toolbar.setAlpha(alpha);
                        }else{
                            binding.toolbar.setAlpha(1);
                        }
                    }
                }
            });
            // These views route to onClick below; the two download buttons share one case there.
            binding.tvDescription.setOnClickListener(this);
            binding.ivDown.setOnClickListener(this);
            binding.toolbarDown.setOnClickListener(this);
            binding.layoutInfo.setOnClickListener(this);
            if(meta!=null){
                // Local file playback: no info block or review, a single tab, and meta.type passed
                // as the id so that createFragment picks TorrentFilePlayFragment.
                if("play_007".equals(meta.type)){
                    binding.tvTitle.setText(meta.name);
                    binding.toolbarTitle.setText(meta.name);
                    binding.layoutInfo.setVisibility(View.GONE);
                    binding.viewReview.setVisibility(View.GONE);
                    List<Integer> seasons=new ArrayList<>();
                    seasons.add(1);
                    setupTabs(false,meta.type,seasons,null);
                }else if("search_007".equals(meta.type)){
                    binding.tvTitle.setText(meta.name);
                    binding.toolbarTitle.setText(meta.name);
                    binding.viewReview.setVisibility(View.GONE);
                    binding.layoutActions.setVisibility(View.INVISIBLE);
                    List<Integer> seasons=new ArrayList<>();
                    seasons.add(1);
                    setupTabs(false,meta.id,seasons,null);
                }else{
                    showSkeleton();
                    binding.tvTitle.setText(meta.name);
                    loadVideoInfo();
                }
            }
            // Trims the shared more-menu layout to the sleep-timer and speed sections. These
            // layout changes are made on every handleIntent call.
            binding.layoutMoreMenu.layoutTop.getLayoutParams().height = ConvertUtils.dp2px(30);
            binding.layoutMoreMenu.layoutHeader.setVisibility(View.GONE);
            binding.layoutMoreMenu.layoutSubtitles.setVisibility(View.GONE);
            binding.layoutMoreMenu.layoutTracks.setVisibility(View.GONE);
            binding.layoutMoreMenu.viewSpace.setVisibility(View.GONE);
            binding.layoutMoreMenu.playTimedOff.setText(LanguageUtil.getInstance().getString("060105"));
            binding.layoutMoreMenu.tvTimeOff.setText(LanguageUtil.getInstance().getString("060106"));
            binding.layoutMoreMenu.tvTimeCur.setText(LanguageUtil.getInstance().getString("060107"));
            binding.layoutMoreMenu.playSpeed.setText(LanguageUtil.getInstance().getString("060109"));

            loadAd("pagebannerad_lmt_detail");
        } else {
            finish();
        }
    }

    private void highlightOption(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTextColor(getResources().getColor(R.color.color_F14649));
    }

    /**
     * Hides the skeleton and fills the title, toolbar title, description and background from meta.
     * It is the shared last step of both loadVideoInfo outcomes.
     */
    private void bindMetaToViews(){
        hideSkeleton();
        binding.tvTitle.setText(meta.name);
        binding.toolbarTitle.setText(meta.name);
        binding.tvDescription.setText(meta.description);
        if(!TextUtils.isEmpty(meta.background)){
            GlideUtils.loadImageDefault(meta.background,binding.ivBackground);
        }
    }

    /**
     * Shows or hides each info row by whether its text is empty, then picks the tab layout from
     * the video list. Rows hidden here are not made visible again in this method.
     */
    private void bindVideoInfo(StreamSubVideoInfoBean.MetaInfo info){
        boolean visible=false;
        if(!TextUtils.isEmpty(info.runtime)){
            visible=true;
            binding.tvRunTime.setText(info.runtime);
        }else{
            binding.tvRunTime.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(info.releaseInfo)){
            visible=true;
            binding.tvReleaseInfo.setText(info.releaseInfo);
        }else{
            binding.tvReleaseInfo.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(info.imdbRating)){
            visible=true;
            binding.tvRating.setText(info.imdbRating);
        }else{
            binding.viewRating.setVisibility(View.GONE);
        }
        // The info block is shown if at least one of runtime, release info or rating was
        // non-empty.
        if(visible){
            binding.layoutInfo.setVisibility(View.VISIBLE);
        }else{
            binding.layoutInfo.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(info.description)){
            binding.tvMoveReview.setText(LanguageUtil.getInstance().getString("lmt10011"));
            binding.tvMore.setText(LanguageUtil.getInstance().getString("lmt10015"));
            binding.tvDescription.setText(info.description);
            binding.viewMore.setVisibility(View.VISIBLE);
        }else{
            binding.tvMoveReview.setVisibility(View.GONE);
            binding.tvDescription.setVisibility(View.GONE);
        }
        String actors=info.getCast();
        if(!TextUtils.isEmpty(actors)){
            binding.tvMoveActorLineup.setText(LanguageUtil.getInstance().getString("lmt10012"));
            binding.tvMoveActorLineupDes.setText(actors);
        }else{
            binding.tvMoveActorLineup.setVisibility(View.GONE);
            binding.tvMoveActorLineupDes.setVisibility(View.GONE);
        }
        String directors=info.getDirector();
        if(!TextUtils.isEmpty(directors)){
            binding.tvMoveDirector.setText(LanguageUtil.getInstance().getString("lmt10013"));
            binding.tvMoveDirectorDes.setText(directors);
        }else{
            binding.tvMoveDirector.setVisibility(View.GONE);
            binding.tvMoveDirectorDes.setVisibility(View.GONE);
        }
        String writer=info.getScriptwriter();
        if(!TextUtils.isEmpty(writer)){
            binding.tvMoveScriptwriter.setText(LanguageUtil.getInstance().getString("lmt10014"));
            binding.tvMoveScriptwriterDes.setText(writer);
        }else{
            binding.tvMoveScriptwriter.setVisibility(View.GONE);
            binding.tvMoveScriptwriterDes.setVisibility(View.GONE);
        }
        // Three tab cases. With no videos there is one tab keyed by info.id or else meta.id. With
        // videos but no season above -1 there is one tab keyed by a chosen video id. Otherwise
        // there is one tab per distinct season, with the videos passed along.
        List<Integer> seasons=new ArrayList<>();
        if(info.videos==null|| info.videos.size()==0){
            seasons.add(1);
            setupTabs(false,!TextUtils.isEmpty(info.id)?info.id:meta.id,seasons,null);

        }else{
            // Distinct seasons are collected in the order they first appear. For example, seasons
            // 1, 1, 2, -1 give [1, 2]: two tabs, and the -1 video is in neither.
            for(StreamSubVideoInfoBean.Video item:info.videos){
                if(item.season>-1&&!seasons.contains(item.season)){
                    seasons.add(item.season);
                }
            }
            // Reached only when every video has a season of -1 or lower.
            if(seasons.size()<=0){
                seasons.add(1);
                // Prefer a torrent entry, otherwise fall back to the last video
                String mid="";
                for(StreamSubVideoInfoBean.Video item:info.videos){
                    if(item.title!=null&&("Download Torrent".equalsIgnoreCase(item.title)
                            ||item.title.contains("Torrent")
                            ||item.title.contains("torrent"))){
                        mid=item.id;
                        break;
                    }
                }
                // mid stays empty when no title mentions a torrent, for example titles "Trailer"
                // and "Full"; the last video's id is then used.
                if("".equals(mid)){
                    mid=info.videos.get(info.videos.size()-1).id;
                }
                setupTabs(false,mid,seasons,null);
            }else{
                // The id is empty here because each season page finds its episodes in the videos
                // list instead.
                setupTabs(true,"",seasons,info.videos);
            }
        }
    }

    /**
     * Builds one pager page per season, titled with a localized label followed by the season
     * number. For example, [1, 2] gives two titles ending in " 1" and " 2". The adapter creates
     * the fragments lazily and reads the current meta at that time.
     */
    private void setupTabs(boolean isSeasons,String id,List<Integer> seasons,List<StreamSubVideoInfoBean.Video> videos){
        List<String> titles=new ArrayList<>(seasons.size());
        for(Integer season:seasons){
            titles.add(LanguageUtil.getInstance().getString("lmt10010")+" "+season);
        }
        CustomFrmStateAdapter adapter=new CustomFrmStateAdapter(this){
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // True only when handleIntent's play_007 branch passed meta.type as the id. That
                // page plays local files from meta.host and the file list held in
                // meta.description.
                if("play_007".equals(id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", meta.host);
                    bundle.putString("fileInfoList", meta.description);
                    return BaseFragment.newInstance(TorrentFilePlayFragment.class, bundle);
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSeasons", isSeasons);
                bundle.putString("id", id);
                bundle.putString("type", meta.type);
                bundle.putString("host", meta.host);
                bundle.putString("name", meta.name);
                bundle.putString("icon", meta.background);
                // Each season page gets only the videos whose season equals that tab's season
                // number, in list order.
                if (isSeasons) {
                    int season = seasons.get(position);
                    ArrayList<StreamSubVideoInfoBean.Video> currentVideos = new ArrayList<>();
                    for (StreamSubVideoInfoBean.Video item : videos) {
                        if (item.season == season) {
                            currentVideos.add(item);
                        }
                    }
                    bundle.putSerializable("videos", currentVideos);
                }
                return BaseFragment.newInstance(StreamHubTorrentFragment.class, bundle);
            }

            @Override
            public int getItemCount() {
                return titles.size();
            }

        };
        // Swiping is turned off, so pages change only through the tab strip set up below.
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.setAdapter(adapter);
        // -1 is ViewPager2's default offscreen page limit.
        binding.viewPager.setOffscreenPageLimit(-1);
        // When isSeasons is false, the tabLayout view is hidden.
        SmartTabUtils.setupTabs(binding.viewPager,binding.tabSeason,titles,15,15,0xfff14649,0xff9a9ca0,ConvertUtils.dp2px(15f),0,true);
        if(!isSeasons){
            binding.tabLayout.setVisibility(View.GONE);
        }else{
            binding.tabSeason.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns early if a placeholder is already showing, so repeated calls during one load create
     * only one.
     */
    private void showSkeleton(){
        if(skeleton!=null)return;
        ViewSkeletonScreen.Builder builder = Skeleton.a(binding.rlSkeleton);
        builder.j(R.layout.skeleton_stre_hub_details);
        builder.i(1000);
        builder.h(R.color.shimmer_color);
        builder.g(0);
        skeleton = builder.k();
    }

    @Override
    protected CommonControlView createControlView() {
        return new StreamHubPlayerControlView(this);
    }

    /**
     * Playback errors show the same localized message as a toast and, if a loading view exists,
     * inside it.
     */
    @Override
    public void onError(int what, String extra) {
        YToast.showLocalizedMessage("lmt10057");
        if(loadingView!=null){
            loadingView.showMessage(LanguageUtil.getInstance().getString("lmt10057"));
        }
    }

    /**
     * Re-anchors the more-menu and subtitle panel backgrounds to the end edge for full-screen use.
     * startToStart = -1 clears the start constraint (ConstraintLayout's UNSET). Height 0 stretches
     * each background between its top and bottom constraints, with fixed widths of 600dp and
     * 630dp.
     */
    private void adjustMoreMenuLayout() {
        View bg = findViewById(R.id.view_more_bg);
        ConstraintLayout.LayoutParams bgParams = (ConstraintLayout.LayoutParams) bg.getLayoutParams();
        bgParams.bottomToBottom = binding.layoutMoreMenu.getRoot().getId();
        bgParams.topToTop = binding.layoutMoreMenu.getRoot().getId();
        bgParams.startToStart = -1;
        bgParams.endToEnd = binding.layoutMoreMenu.getRoot().getId();
        bgParams.width = ConvertUtils.dp2px(600);
        bgParams.height = 0;
        bg.setLayoutParams(bgParams);
        bg.setBackgroundResource(R.drawable.bg_player_more_dialog_black_angle180);
        View loop = findViewById(R.id.layout_loop);
        // The ConstraintLayout params are used through their MarginLayoutParams supertype, so only
        // the start margin is changed and the constraints stay as they are.
        ViewGroup.MarginLayoutParams loopParams = (ConstraintLayout.LayoutParams) loop.getLayoutParams();
        loopParams.setMargins(ConvertUtils.dp2px(270), 0, 0, 0);
        loop.setLayoutParams(loopParams);

        View bgTrack = findViewById(R.id.view_more_bg_track);
        ConstraintLayout.LayoutParams bgTrackParams = (ConstraintLayout.LayoutParams) bgTrack.getLayoutParams();
        bgTrackParams.bottomToBottom = binding.layoutSubtitleMenu.getRoot().getId();
        bgTrackParams.topToTop = binding.layoutSubtitleMenu.getRoot().getId();
        bgTrackParams.startToStart = -1;
        bgTrackParams.endToEnd = binding.layoutSubtitleMenu.getRoot().getId();
        bgTrackParams.width = ConvertUtils.dp2px(630);
        bgTrackParams.height = 0;
        bgTrack.setLayoutParams(bgTrackParams);
        bgTrack.setBackgroundResource(R.drawable.bg_player_more_dialog_black_angle180);
        View loopTrack = findViewById(R.id.layout_loop_track);
        ViewGroup.MarginLayoutParams loopTrackParams = (ConstraintLayout.LayoutParams) loopTrack.getLayoutParams();
        loopTrackParams.setMargins(ConvertUtils.dp2px(250), 0, 0, 0);
        loopTrack.setLayoutParams(loopTrackParams);
    }

    @Override
    protected View getPlayerView() {
        return binding.playerAds.getRoot();
    }

    /**
     * Full mode hides the page chrome and stretches the player container to the parent. Small mode
     * restores the chrome and sizes the container from the screen width and a 16:9 ratio.
     */
    @Override
    public void applyScreenMode(ScreenMode screenMode) {
        if (screenMode == ScreenMode.Full) {
            binding.statusBarView.setVisibility(View.GONE);
            binding.ivBackground.setVisibility(View.INVISIBLE);
            binding.ivBack.setVisibility(View.INVISIBLE);
            binding.ivDown.setVisibility(View.INVISIBLE);
            if (controlView != null && controlView instanceof StreamHubPlayerControlView) {
                // The control view's start margin is the status bar height plus 15dp, with 33dp
                // used when that sum is 0.
                int margin = Util.getStatusBarHeight(this) + ConvertUtils.dp2px(15);
                if (margin == 0) {
                    margin = ConvertUtils.dp2px(33);
                }
                ((StreamHubPlayerControlView) controlView).setMarginStart(margin);
                ((StreamHubPlayerControlView) controlView).setLocked(true);
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.playerContainer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.dimensionRatio = null;
            binding.playerContainer.setLayoutParams(layoutParams);
            // Called only on the Full branch.
            adjustMoreMenuLayout();
        } else if (screenMode == ScreenMode.Small) {
            binding.statusBarView.setVisibility(View.VISIBLE);
            binding.ivBackground.setVisibility(View.VISIBLE);
            binding.ivBack.setVisibility(View.VISIBLE);
            binding.ivDown.setVisibility(View.VISIBLE);
            if (controlView != null && controlView instanceof StreamHubPlayerControlView) {
                ((StreamHubPlayerControlView) controlView).setMarginStart(1);
                ((StreamHubPlayerControlView) controlView).setLocked(false);
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.playerContainer.getLayoutParams();
            layoutParams.width= ScreenUtils.getScreenWidth(this);
            layoutParams.height = 0;
            // "H,16:9" makes the height follow the width. For example, a width of 1080px gives
            // 1080*9/16 = 607.5px.
            layoutParams.dimensionRatio = "H,16:9";
            binding.playerContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
	protected void showMoreMenu() {
        // In full screen the menu opens as a side panel in this layout, after the timer and speed
        // state is refreshed. Tapping the panel root closes it.
        if (controlView.getScreenMode() == ScreenMode.Full) {
            setupTimerOptions();
            highlightCurrentSpeed();
            toggleSideDialog(true, binding.layoutMoreMenu.getRoot());
            binding.layoutMoreMenu.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSideDialog(false, binding.layoutMoreMenu.getRoot());
                }
            });
        } else {
            // Any earlier bottom dialog is dismissed before a new one is shown, so two never
            // stack.
            if (bottomPlayerMoreDialog != null) {
                bottomPlayerMoreDialog.dismiss();
            }
			bottomPlayerMoreDialog = new DialogBottomPlayerMore(this, null, true, false);
			bottomPlayerMoreDialog.show();
		}
	}

    @Override
    protected boolean isCastEnabled() {
        return false;
    }

    @Override
    protected void showSubtitleDialog(){
        // In full screen the subtitle pager is rebuilt each time the panel opens, which also
        // resets its retry and status views. Other modes use the base class dialog.
        if(controlView.getScreenMode()==ScreenMode.Full){
            setupSubtitleTabs();
            toggleSideDialog(true, binding.layoutSubtitleMenu.getRoot());
            binding.layoutSubtitleMenu.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSideDialog(false, binding.layoutSubtitleMenu.getRoot());
                }
            });
        }else{
            super.showSubtitleDialog();
        }
    }

    @Override
    public void onSeeked() {
        VideoPlayer.getInstance().resume();
    }

    @Override
    public void onProgress(long position,long start, long duration) {
        super.onProgress(position,start, duration);
        if(meta!=null){
            // Recent-play progress is recorded only for entries loaded from the server, not for
            // play_007 or search_007, and only once the duration is known.
            if(duration>0&&!"play_007".equals(meta.type)&& !"search_007".equals(meta.type)){
                // Worked example: a duration of 125000 ms gives 125 seconds and the text "2:5";
                // the seconds part has no zero padding.
                int totalSeconds = (int) (duration / 1000);
                String timeFormat = totalSeconds/60 + ":" + totalSeconds%60;
                // Percent example: position 30000 of duration 120000 gives 25.
                RecentPlayUtils.getInstance().updateRecentPlay(meta, (int)(position*1.f/duration*100), timeFormat);
            }
        }
    }

    @Override
    public ActivityStreamHubDetailBinding createBinding(LayoutInflater layoutInflater) {
        return ActivityStreamHubDetailBinding.inflate(layoutInflater);
    }

    /**
     * Shows the player and plays the single task as a one-item list starting at index 0.
     */
    public void playDownloadTask(DownloadTask task, boolean reset) {
        binding.playerContainer.setVisibility(View.VISIBLE);
        ArrayList<DownloadTask> list = new ArrayList<>();
        list.add(task);
        playDownloadList(list, 0, true);
        // With reset, server-listed entries get a recent-play record with 0 progress and an empty
        // time; play_007 and search_007 entries are not recorded.
        if (reset) {
            if(meta!=null){
                if(!"play_007".equals(meta.type)&& !"search_007".equals(meta.type)){
                    RecentPlayUtils.getInstance().saveRecentPlay(meta,0, "");
                }
            }
        }
    }

    @Override
    public ViewGroup getContainer() {
        return binding.playerContainer;
    }

    @Override
    public VLCVideoLayout getVideoLayout() {
        return binding.playerView;
    }

    @Override
    public View getStatusBarView() {
        return binding.statusBarView;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
		handleIntent(getIntent());
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 666 with a result intent is handled. isFinishLastPage stops the
        // players and closes this screen; otherwise playback seeks to the returned position.
        if (requestCode == 666 && data != null) {
            boolean isFinishLastPage = data.getBooleanExtra("isFinishLastPage", false);
            if (isFinishLastPage) {
                stopPlayersAndFinish();
            } else {
                // The seek runs one second later on the root view's message queue, not
                // immediately.
                binding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The position is read as an int extra, default 0, and widened to long for
                        // seekTo.
                        final long position = data.getIntExtra("currentSeekPosition", 0);
                        VideoPlayer.getInstance().seekTo(position);
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the cases below add screen-specific actions.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_down:
            case R.id.toolbar_down:
                JumpUtils.startDownloads(this);
                break;

            // Expands the description to at most 100 lines, shows the extra info view and hides
            // the more toggle.
            case R.id.tv_move_review_des:
                binding.tvMoveInfoOther.setVisibility(View.VISIBLE);
                binding.tvDescription.setMaxLines(100);
                binding.viewMore.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The whole intent setup runs again for the new intent: meta is rebuilt and the tabs may
        // be replaced.
        handleIntent(intent);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // After leaving picture-in-picture, the custom control view resets its controls after 1000
        // ms.
        if (!isInPictureInPictureMode) {
            if (controlView != null && controlView instanceof StreamHubPlayerControlView) {
                ((StreamHubPlayerControlView) controlView).resetControlsDelayed(1000);
            }
        }
    }

    /**
     * Builds the two-page subtitle pager for the full-screen panel. The header is cleared first so
     * earlier retry or status text does not carry over.
     */
    protected void setupSubtitleTabs(){
        binding.layoutSubtitleMenu.tabLayout.setVisibility(View.VISIBLE);
        binding.layoutSubtitleMenu.trackTitle.setText("");
        binding.layoutSubtitleMenu.unClickTrack.setVisibility(View.GONE);
        List<String> titles=new ArrayList<>();
        titles.add(LanguageUtil.getInstance().getString("lmt10032"));
        titles.add(LanguageUtil.getInstance().getString("lmt10033"));
        CustomFrmStateAdapter adapter=new CustomFrmStateAdapter(this){
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Bundle bundle=new Bundle();
                // The page index doubles as the subtitle type, so page 0 is type 0 and page 1 is
                // type 1.
                bundle.putInt("type",position);
                bundle.putInt("theme",1);
                bundle.putString("videoName",meta!=null?meta.name:"");
                SubtitleFragment fragment= BaseFragment.newInstance(SubtitleFragment.class,bundle);
                fragment.setListener(subtitleListener);
                // Registering the fragment here is what lets getSubtitleFragment find page 0
                // later.
                addFragment(position,fragment);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return titles.size();
            }
        };
        binding.layoutSubtitleMenu.vpPager.setUserInputEnabled(false);
        binding.layoutSubtitleMenu.vpPager.setAdapter(adapter);
        // The limit equals the page count, 2, so the second page is created and kept without being
        // selected first.
        binding.layoutSubtitleMenu.vpPager.setOffscreenPageLimit(titles.size());
        SmartTabUtils.setupTabs(binding.layoutSubtitleMenu.vpPager,binding.layoutSubtitleMenu.tabLayout,titles,12f,12f,Color.WHITE,0xFF9D9D9D,ConvertUtils.dp2px(15f),0,false);
    }
}
