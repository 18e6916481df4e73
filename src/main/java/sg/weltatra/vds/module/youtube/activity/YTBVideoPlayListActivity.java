/*
 * Plays either one video or a list of videos. The launch intent's "type" extra picks the path: 3
 * loads a playlist by URL, using a cached copy first and then the network; 1 plays a single video
 * at full size; any other value shows the list passed in the intent. Each list entry becomes a
 * DownloadTask handed to the base class's playDownloadList. When playback moves to another task,
 * onTaskChanged2 updates the selected row, title, position and currentVideo to match. A list ad
 * helper inserts native ads into the list, and clear() removes them by rebuilding the rows from
 * playList. Screen mode, picture-in-picture and a right-side menu for play mode and speed reshape
 * the player container.
 */
package sg.weltatra.vds.module.youtube.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.videolan.libvlc.util.VLCVideoLayout;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.adapter.ItemEvents;
import sg.weltatra.vds.ads.ListAdHelper;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.databinding.ActivityYtbVideoPlaylistBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.youtube.adapter.YTBPageAdapter;
import sg.weltatra.vds.module.youtube.adapter.YTBVideoPlayerAdapter;
import sg.weltatra.vds.module.youtube.bean.YTBVideoItem;
import sg.weltatra.vds.module.youtube.fragment.DialogBottomPlayerMore;
import sg.weltatra.vds.module.youtube.utils.YTBCacheDataUtil;
import sg.weltatra.vds.module.youtube.utils.YTBConstant;
import sg.weltatra.vds.module.youtube.utils.YTBDownLoadUtils;
import sg.weltatra.vds.net.YTBSubApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.ObservableLife;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.net.life.RxLife;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.player.video.BaseVideoPlayActivity;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.player.video.util.ScreenMode;
import sg.weltatra.vds.player.video.util.ScreenUtils;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.Util;
import sg.weltatra.vds.utils.YLog;

/**
 * Player screen built on the base video activity. It implements ClearListAd so the ad helper can
 * ask it to drop ad rows from the list.
 */
public class YTBVideoPlayListActivity
		extends BaseVideoPlayActivity< ActivityYtbVideoPlaylistBinding >
		implements ListAdHelper.ClearListAd
{
	/**
	 * Cache key and request parameter for type 3. applyPlayListUrl cuts from the first "&list="
	 * onward, so the URL is expected to contain it.
	 */
	private String    playListUrl;
	/**
	 * 3 means fetch by URL, 1 means a single video, and anything else means the list from the
	 * intent. onNewIntent resets it to 0.
	 */
	private int       sourceType;
	/**
	 * Index of the current item in playList. It picks currentVideo when none was passed and is the
	 * start index for playDownloadList. Row taps and task changes update it.
	 */
	private int       position = 0;
	private YTBPageAdapter adapter;
	private ListAdHelper< YTBPageAdapter< ? > > adHelper;
	/**
	 * Target of both download buttons and source of the top bar. When null it is taken from
	 * playList at position.
	 */
	private YTBVideoItem      currentVideo;
	/**
	 * Holds only video items, never ad rows, so clear() can rebuild the adapter from it. It stays
	 * null until the intent or the network supplies it.
	 */
	private List< YTBVideoItem > playList = null;

	@Override
	public ActivityYtbVideoPlaylistBinding createBinding(LayoutInflater inflater) {
		return ActivityYtbVideoPlaylistBinding.inflate(inflater);
	}

	/**
	 * onNewIntent calls this again, so any earlier ad helper is released before a new one replaces
	 * it. The helper must exist before readIntent, because setupPlayList binds it to the list.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		if (adHelper != null) {
			adHelper.release();
		}
		adHelper = new ListAdHelper<>("native_sp");
		adHelper.setClearListener(this);
		binding.downloadTop.setText(LanguageUtil.getInstance().getString("000019"));
		readIntent();
	}

	/**
	 * Type 3 returns early because its list arrives later. In that case currentVideo and the list
	 * UI are set up in applyPlayListUrl.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		if (null != intent) {
			sourceType = intent.getIntExtra("type", 0);
			position = intent.getIntExtra("position", 0);
			currentVideo = (YTBVideoItem) intent.getSerializableExtra("videoItem");
			playList = (List< YTBVideoItem >) intent.getSerializableExtra("playList");
			intent.getStringExtra("title");
			playListUrl = intent.getStringExtra("playListUrl");
		}
		// Posted before branching, so the status-bar top margin applies on every path.
		setSmallLayout();
		if (sourceType == 3) {
			loadPlayListData();
			binding.downloadTop.setVisibility(YTBConstant.showDownload ? View.VISIBLE : View.GONE);
			return;
		}
		// With neither a video nor a list there is nothing to play, so the screen closes.
		if (currentVideo == null && (playList == null || playList.isEmpty())) {
			finish();
			return;
		}
		// The position extra is used as an index into the passed list. For example, position 2
		// with three items picks the third one.
		if (currentVideo == null)
			currentVideo = playList.get(position);
		if (sourceType == 1) {
			startSingleVideo();
		} else {
			setupPlayList();
			binding.downloadTop.setVisibility(YTBConstant.showDownload ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Runs once for an intent list. For type 3 it runs after each successful load, so a cached
	 * list followed by a network result builds the adapter twice.
	 */
	private void setupPlayList() {
		binding.downloadTop.setOnClickListener(this);
		// updateTopBar reads currentVideo, so the empty strings here have no effect on what is
		// shown.
		updateTopBar("", "");
		adapter = new YTBVideoPlayerAdapter(YTBVideoPlayListActivity.this, playList);
		adapter.setOnItemClickListener(new OnItemClicklistener() {
			@Override
			public void onItemClick(View view, int position) {
				YTBVideoItem video = (YTBVideoItem) view.getTag();
				int id = view.getId();
				if (id == R.id.cl_view_root) {
					// Tapping the row that is already selected is ignored, so the playing video is
					// not restarted.
					if (((YTBVideoItem) adapter.getItems().get(position)).isSelect())
						return;
					YTBVideoPlayListActivity.this.position = position;
					((YTBVideoPlayerAdapter) adapter).selectItem(position);
					currentVideo = video;
					updateTopBar(video.getVideo_title(), video.getVideo_url());
					// The current playback is reset before playIndex starts the tapped item.
					resetPlayer();
					playIndex(position);
				}
			}

			@Override
			public void onItemUpdate(Object view, int position) {
				// Passes the listener itself, not the activity, as the event source.
				ItemEvents.dispatchObjectEvent(this, view, position);
			}

			@Override
			public void onItemTap(View view, Object tag) {
				ItemEvents.dispatchViewEvent(this, view, tag);
			}
		});
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		binding.videoList.setLayoutManager(layoutManager);
		binding.videoList.setAdapter(adapter);
		adHelper.bind(binding.videoList, adapter);
		// The ad insertion runs one second after the adapter is bound to the helper.
		binding.videoList.postDelayed(this::refreshAd, 1000);
		// With an empty list only the top bar is set. Otherwise setPlayListTasks selects the row
		// and starts playback.
		if (playList == null || playList.isEmpty()) {
			updateTopBarForCurrent();
		}else{
			setPlayListTasks();
		}
	}

	/**
	 * Shows the skeleton and loading views and hides the error view. A cached list is applied at
	 * once, and the network request is still sent either way. The retry button calls this method
	 * again, which also resets position to 0.
	 */
	private void loadPlayListData() {
		// Playlists fetched by URL start from the first item. setPlayListTasks later moves
		// position if currentVideo matches another entry.
		position = 0;
		binding.loadingView.loadingText.setText(LanguageUtil.getInstance().getString("dy100111"));
		binding.errorView.errorText.setText(LanguageUtil.getInstance().getString("dy10013"));
		binding.errorView.retryButton.setText(LanguageUtil.getInstance().getString("dy10015"));
		binding.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadPlayListData();
			}
		});
		binding.skeletonLayout.setVisibility(View.VISIBLE);
		binding.loadingView.loadingLayout.setVisibility(View.VISIBLE);
		binding.errorView.errorLayout.setVisibility(View.GONE);
		playList = YTBCacheDataUtil.getInstance().getPlayList(playListUrl);
		if (playList != null) {
			applyPlayListUrl();
		}

		YLog.info("playListUrl = " + playListUrl);
		Map< String, String > params = new HashMap<>();
		params.put("url", playListUrl);
		params.put("label", "Playlists_videos");

		((ObservableLife) YTBSubApiClient.getInstance().getApiService().getChannelDetailsDataPlayListVideo(params)
				.compose(RxHelper.ioToMainTransformer())
				.as(RxLife.bindUntilDestroy(YTBVideoPlayListActivity.this)))
				.subscribe(new BaseObserver< BaseResponseData< List< YTBVideoItem > > >() {
					@Override
					public void onSuccess(BaseResponseData< List< YTBVideoItem > > item) {
						// An empty result is treated as a failure.
						if (ListUtils.isNotEmpty(item.data)) {
							// A fresh result overwrites the cache and replaces the list, which
							// rebuilds it through applyPlayListUrl.
							YTBCacheDataUtil.getInstance().savePlayList(playListUrl, item.data);
							playList = item.data;
							applyPlayListUrl();
						} else {
							onFailure(null, -1, null);
						}
					}

					@Override
					public void onFailure(Throwable t, int code, String message) {
						// Posted to the root view so the view changes run on the UI thread.
						binding.getRoot().post(new Runnable() {
							@Override
							public void run() {
								binding.loadingView.loadingLayout.setVisibility(View.GONE);
								// The error view appears only when there is no list yet. A cached
								// list stays visible when the refresh fails.
								if (playList == null) {
									binding.errorView.errorLayout.setVisibility(View.VISIBLE);
								}
							}
						});
					}
				});
	}

	/**
	 * Tags every item with the URL tail starting at "&list=". For example,
	 * "...?v=A&list=B&index=2" gives "&list=B&index=2".
	 */
	private void applyPlayListUrl(){
		String listUrl = playListUrl.substring(playListUrl.indexOf("&list="));
		YLog.info("listUrl = "+listUrl);
		for (YTBVideoItem item:playList) {
			item.setPlayListUrl(listUrl);
		}
		if(currentVideo == null){
			currentVideo = playList.get(position);
		}
		binding.skeletonLayout.setVisibility(View.GONE);
		binding.loadingView.loadingLayout.setVisibility(View.GONE);
		setupPlayList();
	}

	/**
	 * Posted so the layout params exist before being changed. The container fills the screen, the
	 * top download text is swapped for an icon, and a one-item task list is played whose file path
	 * is the video URL.
	 */
	private void startSingleVideo(){
		binding.videoRoot.post(new Runnable() {
			@Override
			public void run() {
				ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.videoRoot.getLayoutParams();
				params.height = ScreenUtils.getScreenHeight(YTBVideoPlayListActivity.this);
				params.width = ScreenUtils.getScreenWidth(YTBVideoPlayListActivity.this);
				params.dimensionRatio = null;
				binding.videoRoot.setLayoutParams(params);
				binding.downloadTop.setVisibility(View.GONE);
				binding.downloadIcon.setVisibility(View.VISIBLE);
				binding.downloadIcon.setOnClickListener(YTBVideoPlayListActivity.this);
				resetControls();
				List< DownloadTask > tasks = new ArrayList<>();
				DownloadTask item = new DownloadTask();
				item.setId(0);
				item.setName(currentVideo.getVideo_title());
				item.setFilepath(currentVideo.getVideo_url());
				tasks.add(item);
				playDownloadList(tasks, 0,true);
			}
		});
	}

	private void refreshAd() {
		adHelper.insertAdIfNeeded();
	}

	private void updateTopBarForCurrent() {
		updateTopBar(currentVideo.getVideo_title(), currentVideo.getVideo_url());
	}

	/**
	 * Title and icon come from currentVideo, not from the arguments. If currentVideo is null
	 * nothing changes. A non-empty local file path selects the finished-download icon.
	 */
	private void updateTopBar(String videoTitle, String videoUrl) {
		if (currentVideo != null) {
			binding.topVideoTitle.setText(currentVideo.getVideo_title());
			Drawable drawable;
			if (!TextUtils.isEmpty(currentVideo.getLocalFile())) {
				drawable = getResources().getDrawable(R.drawable.ic_ytb_top_video_download_finish);
			} else {
				drawable = getResources().getDrawable(R.drawable.ic_ytb_top_video_download);
			}
			// Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds
			// variant, draws nothing without them.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			binding.downloadTop.setCompoundDrawables(drawable, null, null, null);
		}
	}

	/**
	 * Task ids equal list indices, and file paths equal video URLs, which is what onTaskChanged2
	 * matches on.
	 */
	private void setPlayListTasks(){
		List< DownloadTask > tasks = new ArrayList<>();
		DownloadTask item;
		int len = playList.size();
		for (int i = 0; i < len; i++) {
			item = new DownloadTask();
			item.setId(i);
			item.setName(playList.get(i).getVideo_title());
			item.setFilepath(playList.get(i).getVideo_url());
			tasks.add(item);
			// The loop does not stop at a match, so with duplicate URLs the last match sets
			// position. With no match, position keeps its earlier value. For example, a match at
			// index 4 sets position 4 and scrolls toward index 7.
			if (TextUtils.equals(currentVideo.getVideo_url(),playList.get(i).getVideo_url())) {
				((YTBVideoPlayerAdapter) adapter).selectItem(i);
				binding.topVideoTitle.setText(playList.get(i).getVideo_title());
				position = i;
				scrollToItem(i);
			}
		}
		playDownloadList(tasks,position,false);
	}

	@Override
	public void clear() {
		if (playList == null)
			return;
		List< YTBVideoItem > adds = new ArrayList<>();
		for (YTBVideoItem item : playList) {
			if (item.adInfo == null)
				adds.add(item);
		}
		adapter.setItems(adds);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The top text and the single-video icon both download currentVideo. Any other click goes
		// to the base class.
		if (id == R.id.iv_download || id == R.id.tv_download_top) {
			if (currentVideo == null)
				return;
			YTBDownLoadUtils.downloadSingleVideo(YTBVideoPlayListActivity.this, currentVideo);
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onTaskChanged2(DownloadTask task) {
		if(task == null)
			return;
		super.onTaskChanged2(task);
		if (adapter != null && playList != null) {
			final int len = playList.size();
			for (int i = 0; i < len; i++) {
				// The first list entry whose URL equals the task's file path wins. currentVideo
				// follows it, so the download buttons target the newly playing video.
				if (TextUtils.equals(task.getFilepath(), playList.get(i).getVideo_url())) {
					((YTBVideoPlayerAdapter) adapter).selectItem(i);
					binding.topVideoTitle.setText(playList.get(i).getVideo_title());
					position = i;
					currentVideo = playList.get(i);
					scrollToItem(i);
					return;
				}
			}
		}
	}

	@Override
	public void applyScreenMode(ScreenMode mode) {
		// When the player reports isVideoPlayer, the layout is left unchanged.
		if(VideoPlayer.getInstance().isVideoPlayer())
			return;
		if (mode == ScreenMode.Full) {
			ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.videoRoot.getLayoutParams();
			params.height = ScreenUtils.getScreenHeight(YTBVideoPlayListActivity.this);
			params.width = ScreenUtils.getScreenWidth(YTBVideoPlayListActivity.this);
			params.dimensionRatio = null;
			binding.videoRoot.setLayoutParams(params);
			setFullscreenLayout();
		} else if (mode == ScreenMode.Small) {
			ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.videoRoot.getLayoutParams();
			params.width = ScreenUtils.getScreenWidth(YTBVideoPlayListActivity.this);
			// Keeps a 375:200 aspect ratio. For example, a 1080 px wide screen gives a 576 px tall
			// player.
			params.height = (int) (params.width * 200f / 375f);
			params.dimensionRatio = null;
			binding.videoRoot.setLayoutParams(params);
			setSmallLayout();
		}
	}

	/**
	 * Posted so the params are read after layout. Below the status bar on a white background;
	 * setFullscreenLayout sets the margin to 0 on black.
	 */
	private void setSmallLayout(){
		binding.videoRoot.post(new Runnable() {
			@Override
			public void run() {
				int topMargin = Util.getStatusBarHeight(YTBVideoPlayListActivity.this);
				ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.videoRoot.getLayoutParams();
				params.topMargin = topMargin;
				binding.videoRoot.setLayoutParams(params);
				binding.getRoot().setBackgroundColor(Color.WHITE);
			}
		});
	}

	private void setFullscreenLayout(){
		binding.videoRoot.post(new Runnable() {
			@Override
			public void run() {
				ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.videoRoot.getLayoutParams();
				params.topMargin = 0;
				binding.videoRoot.setLayoutParams(params);
				binding.getRoot().setBackgroundColor(Color.BLACK);
			}
		});
	}

	// Scrolls a little past the item so the following entries stay visible
	private void scrollToItem(int position) {
		// Posted so it runs after pending adapter updates.
		binding.getRoot().post(new Runnable() {
			@Override
			public void run() {
				if (adapter == null)
					return;
				// Targets three rows past the item, or fewer near the end. For example, with 10
				// rows and position 8, rows 11 and 10 do not exist, so it scrolls to 9.
				if (position + 3 < adapter.getItemCount()) {
					binding.videoList.scrollToPosition(position + 3);
				} else if (position + 2 < adapter.getItemCount()) {
					binding.videoList.scrollToPosition(position + 2);
				} else if (position + 1 < adapter.getItemCount()) {
					binding.videoList.scrollToPosition(position + 1);
				} else {
					binding.videoList.scrollToPosition(position);
				}

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adHelper != null) {
			adHelper.release();
		}
	}

	/**
	 * State is cleared before initView, so readIntent cannot fall back to the previous video or
	 * list. The old rows are emptied while the new data loads.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent != null){
			resetPlayer();
			sourceType = 0;
			position = 0;
			currentVideo = null;
			playList = null;
			playListUrl = null;
			if (adapter != null)
				adapter.setItems(new ArrayList<>());
			setIntent(intent);
			initView(null);
		}
	}

	/**
	 * Mode codes 1, 6 and 2 are the same values that toggleRightMore highlights. Every tap closes
	 * the menu afterwards.
	 */
	private View.OnClickListener controlClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_single_cycle:
					VideoPlayer.getInstance().setPlayMode(1);
					break;
				case R.id.tv_loop_close:
					VideoPlayer.getInstance().setPlayMode(6);
					break;
				case R.id.tv_list_play:
					VideoPlayer.getInstance().setPlayMode(2);
					break;
				case R.id.view_05x:
					VideoPlayer.getInstance().setSpeed(0.5f);
					break;
				case R.id.view_075x:
					VideoPlayer.getInstance().setSpeed(0.75f);
					break;
				case R.id.view_1x:
					VideoPlayer.getInstance().setSpeed(1f);
					break;
				case R.id.view_125x:
					VideoPlayer.getInstance().setSpeed(1.25f);
					break;
				case R.id.view_15x:
					VideoPlayer.getInstance().setSpeed(1.5f);
					break;
				case R.id.view_2x:
					VideoPlayer.getInstance().setSpeed(2.0f);
					break;
			}
			toggleRightMore(false);
		}
	};

	@Override
	protected void showMoreMenu() {
		// In full screen it opens the slide-in panel, and tapping the panel's root closes it.
		// Otherwise it opens a bottom dialog.
		if (controlView.getScreenMode() == ScreenMode.Full) {
			toggleRightMore(true);
			binding.rightDialog.getRoot().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleRightMore(false);
				}
			});
		} else {
			// Any earlier bottom dialog is dismissed before a new one is shown.
			if (bottomPlayerMoreDialog != null) {
				bottomPlayerMoreDialog.dismiss();
			}
			if(currentVideo == null)
				return;
			List< String > list = new ArrayList<>();
			try {
				DownloadTask currentTask = PlayerManager.currentTask;
				if (currentTask != null) {
					// The unchecked cast sits inside the try, so items that are not String[] end
					// up in the catch and leave the list partial or empty. The first element of
					// each array becomes a dialog entry.
					List< String[] > qualityList = (List< String[] >) currentTask.qualityList;
					if (qualityList != null) {
						for (String[] item : qualityList) {
							list.add(item[0]);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			bottomPlayerMoreDialog = new DialogBottomPlayerMore(this, list, false, true);
			bottomPlayerMoreDialog.show();
		}
	}

	private void toggleRightMore(final boolean show) {
		YLog.debug("BaseVideoPlayActivity", "hideOrShowRightMore  =" + show);
		// Returns when the panel is already in the requested state, so repeated calls don't
		// restart the slide.
		if (show && binding.rightDialog.getRoot().getVisibility() == View.VISIBLE)
			return;
		if (!show && binding.rightDialog.getRoot().getVisibility() == View.GONE)
			return;

		// Cancels any running slide before a new one starts.
		binding.rightDialog.getRoot().clearAnimation();
		binding.rightDialog.getRoot().animate().cancel();
		Animation.AnimationListener listener = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Visibility changes only when the 200 ms slide ends, so a hiding panel stays
				// visible while it slides out.
				binding.rightDialog.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		};
		TranslateAnimation translateAnimation;
		if (show) {
			translateAnimation = new TranslateAnimation(binding.rightDialog.getRoot().getWidth(), 0,
														0, 0);
		} else {
			translateAnimation = new TranslateAnimation(0, binding.rightDialog.getRoot().getWidth(),
														0, 0);
		}
		translateAnimation.setDuration(200);
		translateAnimation.setRepeatCount(0);
		translateAnimation.setAnimationListener(listener);
		binding.rightDialog.getRoot().startAnimation(translateAnimation);
		if (show) {
			// Texts and listeners are set again every time the panel opens.
			binding.rightDialog.playLoopPlayback.setText(LanguageUtil.getInstance().getString("dy100615"));
			binding.rightDialog.tvLoopClose.setText(LanguageUtil.getInstance().getString("dy100616"));
			binding.rightDialog.tvSingleCycle.setText(LanguageUtil.getInstance().getString("dy100617"));
			binding.rightDialog.tvListPlay.setText(LanguageUtil.getInstance().getString("dy100618"));
			binding.rightDialog.playSpeed.setText(LanguageUtil.getInstance().getString("dy100619"));
			binding.rightDialog.tvSpeedSubtitle.setText(LanguageUtil.getInstance().getString("dy100620"));
			binding.rightDialog.tvLoopClose.setOnClickListener(controlClickListener);
			binding.rightDialog.tvSingleCycle.setOnClickListener(controlClickListener);
			binding.rightDialog.tvListPlay.setOnClickListener(controlClickListener);
			binding.rightDialog.view05x.setOnClickListener(controlClickListener);
			binding.rightDialog.view075x.setOnClickListener(controlClickListener);
			binding.rightDialog.view1x.setOnClickListener(controlClickListener);
			binding.rightDialog.view125x.setOnClickListener(controlClickListener);
			binding.rightDialog.view15x.setOnClickListener(controlClickListener);
			binding.rightDialog.view2x.setOnClickListener(controlClickListener);
			// All options are reset to white first, so exactly one mode and at most one speed end
			// up highlighted.
			setTextColorWhite(binding.rightDialog.tvLoopClose);
			setTextColorWhite(binding.rightDialog.tvSingleCycle);
			setTextColorWhite(binding.rightDialog.tvListPlay);

			int playMode = VideoPlayer.getInstance().getPlayMode();
			switch (playMode) {
				case 1:
					setTextColorSelected(binding.rightDialog.tvSingleCycle);
					break;
				case 2:
					setTextColorSelected(binding.rightDialog.tvListPlay);
					break;
				case 6:
					setTextColorSelected(binding.rightDialog.tvLoopClose);
					break;
			}
			setTextColorWhite(binding.rightDialog.view05x);
			setTextColorWhite(binding.rightDialog.view075x);
			setTextColorWhite(binding.rightDialog.view1x);
			setTextColorWhite(binding.rightDialog.view125x);
			setTextColorWhite(binding.rightDialog.view15x);
			setTextColorWhite(binding.rightDialog.view2x);

			float speed = VideoPlayer.getInstance().getSpeed();
			// Exact float comparisons match the literal values set by controlClickListener. Any
			// other speed leaves no speed option highlighted.
			if (speed == 0.5f) {
				setTextColorSelected(binding.rightDialog.view05x);
			} else if (speed == 0.75f) {
				setTextColorSelected(binding.rightDialog.view075x);
			} else if (speed == 1) {
				setTextColorSelected(binding.rightDialog.view1x);
			} else if (speed == 1.25f) {
				setTextColorSelected(binding.rightDialog.view125x);
			} else if (speed == 1.5f) {
				setTextColorSelected(binding.rightDialog.view15x);
			} else if (speed == 2f) {
				setTextColorSelected(binding.rightDialog.view2x);
			}
		}
	}

	private void setTextColorSelected(TextView textView) {
		if (textView == null)
			return;
		textView.setTextColor(getResources().getColor(R.color.color_F14649));
	}

	private void setTextColorWhite(TextView textView) {
		if (textView == null)
			return;
		textView.setTextColor(getResources().getColor(R.color.color_ffffff));
	}

	@Override
	public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
		super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
		// Picture-in-picture uses the black, margin-free layout and hides the download icon.
		if(isInPictureInPictureMode){
			setFullscreenLayout();
			binding.downloadIcon.setVisibility(View.GONE);
		}else{
			setSmallLayout();
		}
	}

	/**
	 * These three views tell the base class where the player, its container and the VLC video
	 * surface are.
	 */
	@Override
	protected View getPlayerView() {
		return binding.playerAds.getRoot();
	}

	@Override
	public ViewGroup getContainer() {
		return binding.videoRoot;
	}

	@Override
	public VLCVideoLayout getVideoLayout() {
		return binding.playerView;
	}

}
