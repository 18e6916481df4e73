/*
 * Builds the player's subtitle bottom panel: a menu that leads to an external-subtitle picker with
 * a local file browser, a timing-offset panel and an online subtitle search, or, when the argument
 * type is 1, a list of the player's audio tracks. loadData reads the arguments and picks the
 * branch, and the menu handlers swap the visible views inside one binding rather than opening new
 * screens. All player work goes through the VideoPlayer singleton: reading and setting the
 * subtitle delay, listing tracks and adding a downloaded file as a slave track. The language list
 * is fetched when the menu opens and cached as JSON in SPUtils, and the search panel reads it back
 * from that cache. The host learns about progress and closing through SubtitleListener, which must
 * be set before the external-subtitle view is shown because that path calls it without a null
 * check.
 */
package sg.weltatra.vds.player.track;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.App;
import org.videolan.libvlc.util.Extensions;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.databinding.FragmentPlayerSubtitleBinding;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.strehub.bean.SubTitleLanguageBean;
import sg.weltatra.vds.module.strehub.bean.SubTitleResultBean;
import sg.weltatra.vds.net.VideoSubApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.net.life.RxLife;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.JsonUtil;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

public class SubtitleFragment extends BaseFragment<FragmentPlayerSubtitleBinding> implements View.OnClickListener {

    /**
     * Callback to the host; most call sites check it for null, but showExternalSubtitles and its
     * track button call it directly.
     */
    private SubtitleListener listener;

    private int type = 0; //0字幕菜单 1内置轨道列表
    private int theme = 0;//0亮色主题 1暗色主题

    private String videoName = "";
    private String videoFile = "";

    /**
     * Reusable buffer that loadFileList clears and refills on every browse, so the adapter built
     * in browseDirectory holds the same instance that the next browse empties.
     */
    private List<TrackData> trackList  = null;
    /**
     * Absolute path of the folder last shown by browseDirectory; the back button walks up from it.
     */
    private String currentPath = "";

    /**
     * Set only by showSearchPanel when a cached language list exists; searchSubtitles checks it
     * for null to decide whether to send a selected language or an empty request bean.
     */
    private LanguageAdapter languageAdapter;

    @Override
    public void loadData() {

        // Missing keys keep their defaults: type 0 opens the menu, theme 0 uses the light colors,
        // and the names stay empty strings.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            theme = bundle.getInt("theme");
            videoName = bundle.getString("videoName", "");
            videoFile = bundle.getString("videoFile", "");
        }

        // Posting the branch to mainView runs it from the view's message queue after loadData
        // returns, so the panel views are already attached when they are hidden or shown.
        binding.mainView.post(new Runnable() {
            @Override
            public void run() {
                if (SubtitleFragment.this.type == 0) {
                    loadLanguages();
                } else {
                    showEmbeddedTracks();
                }
            }
        });

        binding.choiceUnitText.setText(LanguageUtil.getInstance().getString("lmt10051"));
        // The info line starts with the 10 ms wording because the sync panel opens with the 10 ms
        // unit highlighted and offsetStep starts at 10.
        binding.timeAdjustedInfoText.setText(String.format(LanguageUtil.getInstance().getString("lmt10052"), " 10 "+LanguageUtil.getInstance().getString("lmt10054")));

    }

    //初始化字幕菜单，并预取可选字幕语言
    private void loadLanguages() {


        // Labels come from LanguageUtil keys; the track list is made INVISIBLE rather than GONE,
        // so it keeps its space while the menu shows.
        binding.selectSubtitleText.setText(LanguageUtil.getInstance().getString("lmt10034"));
        binding.syncSubtitleText.setText(LanguageUtil.getInstance().getString("lmt10035"));
        binding.downSubtitleText.setText(LanguageUtil.getInstance().getString("lmt10036"));
        binding.trackList.setVisibility(View.INVISIBLE);

        // Theme 0 tints the menu entries with a dark color and any other theme with white, for
        // both text and icon.
        if (theme == 0) {
            setTextAndIconTint(binding.selectSubtitleText, R.drawable.ic_player_subtitle_s, Color.parseColor("#3C3F48"));
            setTextAndIconTint(binding.syncSubtitleText, R.drawable.ic_player_subtitle_d, Color.parseColor("#3C3F48"));
            setTextAndIconTint(binding.downSubtitleText, R.drawable.ic_player_subtitle_n, Color.parseColor("#3C3F48"));
        } else {
            setTextAndIconTint(binding.selectSubtitleText, R.drawable.ic_player_subtitle_s, Color.WHITE);
            setTextAndIconTint(binding.syncSubtitleText, R.drawable.ic_player_subtitle_d, Color.WHITE);
            setTextAndIconTint(binding.downSubtitleText, R.drawable.ic_player_subtitle_n, Color.WHITE);
        }

        binding.selectSubtitleText.setOnClickListener(SubtitleFragment.this);
        binding.syncSubtitleText.setOnClickListener(SubtitleFragment.this);
        binding.downSubtitleText.setOnClickListener(SubtitleFragment.this);

        // Prefetches the language list so the search panel can show it later without waiting for
        // the network; the request is tied to the fragment's lifetime through RxLife.
        VideoSubApiClient.getInstance()
                .getBackupService()
                .getSubtitlesLanguage()
                .compose(RxHelper.ioToMainTransformer())
                .as(RxLife.bindUntilDestroy(this))
                .subscribe(new BaseObserver<BaseResponseData<List<SubTitleLanguageBean>>>() {
                    @Override
                    public void onSuccess(BaseResponseData<List<SubTitleLanguageBean>> data) {
                        // Only a non-empty list is cached, so an empty reply or an error keeps
                        // whatever JSON an earlier call stored.
                        if (data != null && ListUtils.isNotEmpty(data.data)) {
                            SPUtils.getDefault(App.getApp()).putString2("key_subtitle_language", JsonUtil.toJson(data.data));
                        }
                    }

                    // Failures are ignored; showSearchPanel then shows "default" when nothing was
                    // ever cached.
                    @Override
                    public void onFailure(Throwable e, int errorCode, String errorMsg) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Each menu entry first notifies the host through a different listener method and then
        // swaps in its own panel.
        int id = view.getId();
        if (id == R.id.tv_select_subtitle) {// 选择本地字幕
            if (listener != null) listener.showLoading();
            showExternalSubtitles();
        } else if (id == R.id.tv_sync_subtitle) {//同步字幕
            if (listener != null) listener.showRetry();
            showSyncPanel();
        } else if (id == R.id.tv_down_subtitle) {//搜索字幕
            if (listener != null) listener.showEmpty();
            showSearchPanel();
        }

    }

    /**
     * Colors the text and a start-side icon the same color; DrawableCompat.wrap gives a tintable
     * drawable, and a missing resource leaves the text colored but the icon unchanged.
     */
    private void setTextAndIconTint(TextView textView, @DrawableRes int drawableResId, int color) {
        textView.setTextColor(color);
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableResId);
        if (null == drawable) {
            return;
        }
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Offset shown in the sync panel; it changes only locally until OK passes it to the player,
     * and it can go below zero.
     */
    private long offsetMillis = 0; // 当前偏移（单位：毫秒）
    /**
     * Must match the highlighted unit: 10, 1000, 10_000 or 60_000, set by the unit clicks.
     */
    private int offsetStep = 10;   // 调整步长（毫秒）

    /**
     * Hides the list and the menu and shows the sync view, then reloads the current delay from the
     * player so repeated opens start from the value the player actually holds.
     */
    private void showSyncPanel() {
        binding.trackList.setVisibility(View.GONE);
        binding.mainView.setVisibility(View.GONE);

        binding.syncOkButton.setText(LanguageUtil.getInstance().getString("000024"));
        if (theme == 0) {
            // Each branch applies one theme's colors to the value box, the plus and minus buttons,
            // the labels and the OK background.
            binding.timeChangeValue.getDelegate().f(Color.parseColor("#F1F1F1"));
            binding.timeChangeValue.setTextColor(Color.parseColor("#3C3F48"));
            binding.subtitlesAddView.getDelegate().f(Color.parseColor("#F1F1F1"));
            binding.subtitlesSubtractView.getDelegate().f(Color.parseColor("#F1F1F1"));
            binding.choiceUnitText.setTextColor(Color.parseColor("#3C3F48"));
            binding.timeAdjustedInfoText.setTextColor(Color.parseColor("#9a9ca0"));
            binding.syncOkButton.setBackground(ContextCompat.getDrawable(binding.syncOkButton.getContext(), R.drawable.shape_btn_ok_bg));
        } else {
            binding.timeChangeValue.getDelegate().f(Color.parseColor("#27282B"));
            binding.timeChangeValue.setTextColor(Color.WHITE);
            binding.subtitlesAddView.getDelegate().f(Color.parseColor("#27282B"));
            binding.subtitlesSubtractView.getDelegate().f(Color.parseColor("#27282B"));
            binding.choiceUnitText.setTextColor(Color.WHITE);
            binding.timeAdjustedInfoText.setTextColor(Color.parseColor("#3C3F48"));
            binding.syncOkButton.setBackground(ContextCompat.getDrawable(binding.syncOkButton.getContext(), R.drawable.shape_r10_27292e));
        }
        // All four units are reset to plain text and the theme color first, then unit1 gets the
        // highlight; done in the other order the reset would wipe the highlight.
        updateOffsetUnitColors(theme);
        setHighlightText(binding.unit1Text,"\u00B7 10ms");
        // 获取偏移值
        offsetMillis = (VideoPlayer.getInstance().getSubtitleDelay() / 1000L);
        // The player's delay was divided by 1000 into offsetMillis, and OK multiplies by 1_000L
        // again, so a player value of 2_500_000 shows as 2500 here and is sent back as 2_500_000.
        binding.timeChangeValue.setText(TimeUtils.formatDuration(offsetMillis));

        binding.viewSync.setVisibility(View.VISIBLE);

        // 点击单位调整步进
        binding.unit1Text.setOnClickListener(syncClickListener);
        // One shared listener serves the units, the plus and minus buttons and OK, and dispatches
        // by view id.
        binding.unit2Text.setOnClickListener(syncClickListener);
        binding.unit3Text.setOnClickListener(syncClickListener);
        binding.unit4Text.setOnClickListener(syncClickListener);
        // 点击加减按钮
        binding.subtitlesAddView.setOnClickListener(syncClickListener);
        binding.subtitlesSubtractView.setOnClickListener(syncClickListener);
        //点击ok按钮
        binding.syncOkButton.setOnClickListener(syncClickListener);
    }

    // 点击监听器
    private final View.OnClickListener syncClickListener = new View.OnClickListener() {
        // Plus and minus move offsetMillis by offsetStep: with step 1000, starting at 0, two minus
        // taps give -2000, formatted by TimeUtils.formatDuration.
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_sync_ok) {//点击确定关闭dialog
                // setSubtitleDelay's boolean picks the toast key; the panel is dismissed whether
                // or not the player accepted the delay.
                YToast.showLocalizedMessage(VideoPlayer.getInstance().setSubtitleDelay(offsetMillis * 1_000L) ? "000118" : "000119");
                if (listener != null) listener.onDismiss();
            } else if (view.getId() == R.id.view_subtitles_add) {
                offsetMillis += offsetStep;
                binding.timeChangeValue.setText(TimeUtils.formatDuration(offsetMillis));
            } else if (view.getId() == R.id.view_subtitles_subtract) {
                offsetMillis -= offsetStep;
                binding.timeChangeValue.setText(TimeUtils.formatDuration(offsetMillis));
            } else if (view.getId() == R.id.tv_unit1) {//10ms
                // Each unit branch sets the step, resets every unit label, highlights the chosen
                // one with a leading dot and rewrites the info line with the matching amount and
                // unit word.
                offsetStep = 10;//10ms
                updateOffsetUnitColors(theme);
                setHighlightText(binding.unit1Text,"\u00B7 10ms");
                binding.timeAdjustedInfoText.setText(String.format(LanguageUtil.getInstance().getString("lmt10052"), " 10 "+LanguageUtil.getInstance().getString("lmt10054")));
            } else if (view.getId() == R.id.tv_unit2) {//1s
                offsetStep = 1000;
                updateOffsetUnitColors(theme);
                setHighlightText(binding.unit2Text,"\u00B7 1s");
                binding.timeAdjustedInfoText.setText(String.format(LanguageUtil.getInstance().getString("lmt10052"), " 1 "+LanguageUtil.getInstance().getString("lmt10055")));
            } else if (view.getId() == R.id.tv_unit3) {//10s
                offsetStep = 10_000;
                updateOffsetUnitColors(theme);
                setHighlightText(binding.unit3Text,"\u00B7 10s");
                binding.timeAdjustedInfoText.setText(String.format(LanguageUtil.getInstance().getString("lmt10052"), " 10 "+LanguageUtil.getInstance().getString("lmt10055")));
            } else if (view.getId() == R.id.tv_unit4) {//1min
                offsetStep = 60_000;
                updateOffsetUnitColors(theme);
                setHighlightText(binding.unit4Text,"\u00B7 1min");
                binding.timeAdjustedInfoText.setText(String.format(LanguageUtil.getInstance().getString("lmt10052"), " 1 "+LanguageUtil.getInstance().getString("lmt10056")));
            }
        }
    };

    /**
     * The theme argument picks the plain color: dark for theme 0, white for any other value. The
     * labels are rewritten too, since setHighlightText replaces a label's text with a dotted form.
     */
    private void updateOffsetUnitColors(int theme) {
        int color = Color.WHITE;
        if (theme == 0) {
            color = Color.parseColor("#3C3F48");
        }
        binding.unit1Text.setTextColor(color);
        binding.unit1Text.setText("10ms");
        binding.unit2Text.setTextColor(color);
        binding.unit2Text.setText("1s");
        binding.unit3Text.setTextColor(color);
        binding.unit3Text.setText("10s");
        binding.unit4Text.setTextColor(color);
        binding.unit4Text.setText("1min");
    }

    private void setHighlightText(TextView text,String value) {
        int color = Color.parseColor("#F14649");//高亮颜色
        text.setTextColor(color);
        text.setText(value);
    }

    /**
     * Used when type is not 0: it lists VideoPlayer's audio tracks in mode 1 of TrackAdapter and
     * shows the empty view with its own message when there are none.
     */
    private void showEmbeddedTracks() {
        binding.trackList.setVisibility(View.VISIBLE);
        binding.mainView.setVisibility(View.GONE);

        // The second TrackAdapter argument differs per list in this fragment: 1 for audio tracks,
        // 0 for subtitle tracks, 2 for browsed files and 3 for search results.
        TrackAdapter adapter = new TrackAdapter(theme, 1, VideoPlayer.getInstance().getAudioTracks());
        binding.trackList.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.errorText.setText(LanguageUtil.getInstance().getString("lmt10042"));
        } else {
            binding.emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    //显示当前字幕轨道，并可浏览本地字幕文件
    public void showExternalSubtitles() {

        // This also serves as the reset point of the file browser: closeButton calls it again,
        // which hides the browser and restores the subtitle track list and the button.
        binding.trackList.setVisibility(View.VISIBLE);
        binding.mainView.setVisibility(View.GONE);
        binding.viewLocalSpu.setVisibility(View.GONE);
        listener.showMessage(LanguageUtil.getInstance().getString("lmt10034"), true);

        if (theme == 0) {
            binding.trackSelectButton.setBackground(ContextCompat.getDrawable(binding.trackSelectButton.getContext(), R.drawable.shape_btn_ok_bg));
        } else {
            binding.trackSelectButton.setBackground(ContextCompat.getDrawable(binding.trackSelectButton.getContext(), R.drawable.shape_r10_27292e));
        }
        binding.trackSelectButton.setText(LanguageUtil.getInstance().getString("lmt10039"));
        // The button switches from the track list to the local browser, starting in the folder of
        // the current task's file or, when there is no task or path, in Constant.downloadRootDir.
        binding.trackSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.showMessage(LanguageUtil.getInstance().getString("lmt10039"), false);
                binding.trackSelectButton.setVisibility(View.GONE);

                String filepath = null;

                if (VideoPlayer.getInstance().getCurrentTask() != null) {
                    filepath = VideoPlayer.getInstance().getCurrentTask().getFilepath();
                }

                if (filepath == null) {
                    filepath = Constant.downloadRootDir;
                }

                // Only the dark theme recolors the browser's lines, path text and icons; the light
                // theme keeps the layout's own colors.
                if (SubtitleFragment.this.theme == 1) {
                    binding.line.setBackgroundColor(Color.parseColor("#3C3F48"));
                    binding.line1.setBackgroundColor(Color.parseColor("#3C3F48"));
                    binding.tvPath.setTextColor(Color.parseColor("#9d9d9d"));
                    binding.tvBack.setTextColor(Color.parseColor("#9d9d9d"));
                    binding.ivBack.setColorFilter(Color.parseColor("#9d9d9d"));
                    binding.closeButton.setColorFilter(Color.parseColor("#9d9d9d"));

                }

                binding.viewLocalSpu.setVisibility(View.VISIBLE);

                // The close and back listeners are attached again each time the button is pressed;
                // setOnClickListener replaces the earlier ones, so only one of each is active.
                binding.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showExternalSubtitles();
                    }
                });

                binding.btnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String path = SubtitleFragment.this.currentPath;
                        // Going back stops at a folder whose path ends with the app's save folder
                        // name, or at a file with no parent, and returns to the track list instead
                        // of climbing further.
                        if (path == null || path.endsWith("Go Save/") || path.endsWith("Go Save")) {
                            binding.closeButton.callOnClick();
                        } else {
                            File parentFile = new File(path).getParentFile();
                            if (parentFile == null) {
                                binding.closeButton.callOnClick();
                                return;
                            }
                            browseDirectory(parentFile);
                        }
                    }
                });

                browseDirectory(new File(filepath));
            }
        });

        // Mode 0 lists the player's subtitle tracks; the empty view covers an empty list but the
        // browse button is still shown below it.
        TrackAdapter adapter = new TrackAdapter(theme, 0, VideoPlayer.getInstance().getSubtitleTracks());
        binding.trackList.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.errorText.setText(LanguageUtil.getInstance().getString("lmt10041"));
        } else {
            binding.emptyView.setVisibility(View.GONE);
        }

        binding.trackSelectButton.setVisibility(View.VISIBLE);

    }

    /**
     * Fills the list with the subfolders and subtitle files of dir and records its path for the
     * back button. Clicking a folder entry re-enters here through the adapter callback, so
     * navigation is recursive.
     */
    public void browseDirectory(File dir) {

        currentPath = dir.getAbsolutePath();
        // The shown path is cut to start at the save folder segment when it is present, so a deep
        // path loses its storage prefix; otherwise the full absolute path shows.
        int index = currentPath.indexOf("/Go Save");
        binding.tvPath.setText(index > -1 ? currentPath.substring(index) : currentPath);

        loadFileList(dir);
        // An empty listing, or a folder that cannot be read, hides the list and shows the empty
        // view with a no-files message.
        if (!ListUtils.isNotEmpty(trackList)) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.errorText.setText(LanguageUtil.getInstance().getString("lmt10040"));
            binding.trackList.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);

            TrackAdapter adapter = new TrackAdapter(theme, 2, trackList);
            adapter.setCallBack(new IConstantCallBack() {
                @Override
                public void onObject(Object object) {
                    // The callback casts its argument to File, so mode 2 of TrackAdapter must only
                    // report File objects here.
                    File file = (File) object;
                    browseDirectory(file);
                }
            });
            binding.trackList.setAdapter(adapter);
            binding.trackList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 字幕搜索模式
     */
    private void showSearchPanel() {

        // Shows only the search view; the name field starts with the video name from the
        // arguments, and the language picker comes from the SPUtils cache, not from a fresh
        // request.
        binding.trackList.setVisibility(View.GONE);
        binding.mainView.setVisibility(View.GONE);
        binding.downView.setVisibility(View.VISIBLE);

        binding.downSubtitleLanguageText.setText(LanguageUtil.getInstance().getString("030114"));
        binding.searchButton.setText(LanguageUtil.getInstance().getString("lmt10060"));
        binding.downSubtitleNameEdit.setHint(LanguageUtil.getInstance().getString("cllj100007"));

        // Each theme sets its own colors for the label, edit text, divider, language box, spinner
        // drawable and warning icon.
        if (theme == 0) {
            binding.downSubtitleLanguageText.setTextColor(Color.parseColor("#9A9CA0"));
            binding.downSubtitleNameEdit.setTextColor(Color.parseColor("#3C3F48"));
            binding.lineDownEdit.setBackgroundColor(Color.parseColor("#d9d9d9"));
            binding.searchButton.setBackground(ContextCompat.getDrawable(binding.searchButton.getContext(), R.drawable.shape_btn_ok_bg));
            binding.downSubtitleLanguageValue.getDelegate().f(Color.parseColor("#e7e7e7"));
            binding.downSubtitleLanguageValue.setTextColor(Color.parseColor("#3C3F48"));
            binding.downSubtitleLanguageContent.getDelegate().f(Color.parseColor("#e7e7e7"));
            binding.downSubtitleProgressBar.setIndeterminateDrawable(ContextCompat.getDrawable(binding.downSubtitleProgressBar.getContext(),R.drawable.progressbg_black));
            binding.downSubtitleLoadingText.setTextColor(Color.parseColor("#9A9CA0"));
            setTintedIcon(binding.downSubtitleLoadingIcon, R.drawable.icon_tan, Color.parseColor("#3C3F48"));
        } else {
            binding.downSubtitleLanguageText.setTextColor(Color.parseColor("#A1A3B3"));
            binding.downSubtitleNameEdit.setTextColor(Color.parseColor("#FAFAFF"));
            binding.searchButton.setBackground(ContextCompat.getDrawable(binding.searchButton.getContext(), R.drawable.shape_r10_27292e));
            binding.lineDownEdit.setBackgroundColor(Color.parseColor("#3B3B3E"));
            binding.downSubtitleLanguageValue.getDelegate().f(Color.parseColor("#27282B"));
            binding.downSubtitleLanguageValue.setTextColor(Color.parseColor("#FAFAFF"));
            binding.downSubtitleLanguageContent.getDelegate().f(Color.parseColor("#27282B"));
            binding.downSubtitleProgressBar.setIndeterminateDrawable(ContextCompat.getDrawable(binding.downSubtitleProgressBar.getContext(),R.drawable.progressbg_white));
            binding.downSubtitleLoadingText.setTextColor(Color.parseColor("#f1f1f1"));
            setTintedIcon(binding.downSubtitleLoadingIcon, R.drawable.icon_tan, Color.WHITE);
        }

        binding.downSubtitleNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
                // Any edit closes the open language list; the clear icon is INVISIBLE rather than
                // GONE when the text is empty, so the layout does not shift.
                hideLanguageList();
                if (charSequence.toString().length() == 0) {
                    binding.downSubtitleDeleteIcon.setVisibility(View.INVISIBLE);
                } else {
                    binding.downSubtitleDeleteIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 设置 EditText 的键盘动作监听器
        binding.downSubtitleNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action starts the same search as the button; other actions
                // return false so the system handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索按钮
                    searchSubtitles();
                    return true; // 表示事件已被处理
                }
                return false; // 表示事件未被处理
            }
        });
        binding.downSubtitleNameEdit.setText(videoName);
        binding.downSubtitleDeleteIcon.setOnClickListener(panelClickListener);
        binding.searchButton.setOnClickListener(panelClickListener);
        binding.downSubtitleLanguageValue.setOnClickListener(panelClickListener);
        binding.downSubtitleLanguageContent.setOnClickListener(panelClickListener);
        binding.downView.setOnClickListener(panelClickListener);


        String languageJson = SPUtils.getDefault(App.getApp()).getStringWithDefault("key_subtitle_language", "");
        if (!TextUtils.isEmpty(languageJson)) {

            // The cached JSON is parsed back into beans; these new objects are what
            // LanguageAdapter edits and what searchSubtitles later sends.
            List<SubTitleLanguageBean> languages = (List<SubTitleLanguageBean>) JsonUtil.fromJsonType(languageJson, new TypeToken<List<SubTitleLanguageBean>>() {
            }.getType());
            if (ListUtils.isNotEmpty(languages)) {

                String languageName = "";

                // English is preferred as the first selection; otherwise the first entry is used.
                // For [French, English] English is selected, for [French, German] French.
                for (SubTitleLanguageBean bean : languages) {
                    if ("English".equals(bean.getLanguage())) {
                        bean.select = 1; // 设置为选中状态
                        languageName = "English";
                        break;
                    }
                }


                if (TextUtils.isEmpty(languageName)) {
                    languages.get(0).select = 1; // 设置为选中状态
                    languageName = languages.get(0).getLanguage();
                }

                binding.downSubtitleLanguageValue.setText(languageName);

                languageAdapter = new LanguageAdapter(theme, languages);
                binding.rvLangList.setAdapter(languageAdapter);
            }
        } else {
            // With no cached list languageAdapter stays null, so the search will send an empty
            // request bean.
            binding.downSubtitleLanguageValue.setText("default");
        }

    }

    /**
     * Sets a tinted copy of a drawable on an ImageView; a missing resource leaves the current
     * image unchanged.
     */
    private void setTintedIcon(ImageView imageView, @DrawableRes int drawableRes, int color) {
        Context context = imageView.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return;
        }

        // 包装 Drawable 并着色
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        imageView.setImageDrawable(wrappedDrawable);
    }

    /**
     * Tapping the panel background closes the language list; tapping the language value toggles it
     * and turns the arrow 180 degrees while it is open. Taps on the list box itself do nothing.
     */
    private final View.OnClickListener panelClickListener = new View.OnClickListener() {//搜索面板点击监听
        @Override
        public void onClick(View view) {
            if (view == binding.downView) {//收起语言列表
                hideLanguageList();
            } else if (view == binding.searchButton) { //搜索字幕
                searchSubtitles();
            } else if (view == binding.downSubtitleDeleteIcon) {//清空搜索内容
                binding.downSubtitleNameEdit.setText("");
            } else if (view == binding.downSubtitleLanguageValue) {//语言选择
                if (binding.downSubtitleLanguageContent.getVisibility() == View.VISIBLE) {
                    hideLanguageList();
                } else {
                    binding.downSubtitleLanguageContent.setVisibility(View.VISIBLE);
                    binding.ivDownSubtitleLanguageArrow.setRotation(180);
                }
            }
        }
    };

    // 语言列表数据适配器
    public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

        /**
         * Holds the same list objects the fragment parsed, so selection changes made here are seen
         * by searchSubtitles through getSelectedLanguage.
         */
        private List<SubTitleLanguageBean> languages;

        private int theme;

        public LanguageAdapter(int theme, List<SubTitleLanguageBean> languages) {
            this.theme = theme;
            this.languages = languages;
        }

        /**
         * Returns the first item whose select is 1, or null when none is; the click handler keeps
         * at most one selected.
         */
        public SubTitleLanguageBean getSelectedLanguage() {
            for (SubTitleLanguageBean language : languages) {
                if (language.select == 1) {
                    return language;
                }
            }
            return null;
        }

        /**
         * Rows reuse the track item layout; a selected row gets the highlight color and the check
         * mark, others the theme color and no check.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            SubTitleLanguageBean language = languages.get(position);
            holder.nameView.setText("" + language.getLanguage());
            String color = "#A1A3B3";
            if (theme == 0) {
                color = "#3C3F48";
            }
            if (language.select == 1) {
                color = "#F14649";
            }
            holder.nameView.setTextColor(Color.parseColor(color));
            holder.checkView.setVisibility(language.select == 1 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All flags are cleared before the tapped item is set, which keeps a single
                    // selection; the full refresh redraws the old and new rows, then the list
                    // closes and the label shows the choice.
                    for (SubTitleLanguageBean item : languages) {
                        item.select = 0; // 取消其他项的选中状态
                    }
                    language.select = 1; // 设置当前项为选中状态
                    notifyDataSetChanged();
                    hideLanguageList();
                    binding.downSubtitleLanguageValue.setText(language.getLanguage());

                }
            });
        }

        /**
         * Inflated into the parent with attachToRoot false, as RecyclerView requires.
         */
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false));
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }

        /**
         * Caches the name and check views so binding does not look them up again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView checkView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name);
                checkView = itemView.findViewById(R.id.iv_check);
                ImageView iconView = itemView.findViewById(R.id.iv_icon);
            }
        }
    }

    //搜索按钮
    private void searchSubtitles() {
        // Closes the keyboard and the language list first so the loading state is visible; an
        // empty or blank name stops here with a prompt toast.
        if (listener != null) listener.hideKeyboard();

        hideLanguageList();//隐藏语言列表

        String name = binding.downSubtitleNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            YToast.showLocalizedMessage("cllj100007");
            return;
        }

        //显示搜索中
        binding.groupSubtitleDown.setVisibility(View.INVISIBLE);
        // Switches the panel into its loading state: the form group and warning icon hide while
        // the spinner and loading text show.
        binding.downSubtitleLoadingIcon.setVisibility(View.INVISIBLE);
        binding.downSubtitleProgressBar.setVisibility(View.VISIBLE);
        binding.downSubtitleLoadingText.setVisibility(View.VISIBLE);
        binding.downSubtitleLoadingText.setText(LanguageUtil.getInstance().getString("lmt10061"));

        SubTitleLanguageBean bean = null;
        if (languageAdapter != null) {
            bean = languageAdapter.getSelectedLanguage();
            String hash = VDSUtils.computeSampleHash(videoFile);
            YLog.debug("hash =" + hash);
            // Every language entry of the selected bean is stamped with the sample hash of the
            // video file and the typed name, so the request carries both.
            for (SubTitleLanguageBean.LanguageBean language : bean.getData()) {
                language.setMovie_hash(hash);
                language.setMovie_name(name);
            }
        }
        if (bean == null) {
            bean = new SubTitleLanguageBean();
        }

        VideoSubApiClient
                .getInstance()
                .getBackupService()
                .getSubtitles(bean)
                .compose(RxHelper.ioToMainTransformer())
                .as(RxLife.bindUntilDestroy(this))
                .subscribe(new BaseObserver<BaseResponseData<List<SubTitleResultBean>>>() {
                    @Override
                    public void onSuccess(BaseResponseData<List<SubTitleResultBean>> data) {
                        // Results are flattened into one list: an entry is kept when its language
                        // is empty or equals its group's language, so a French entry under an
                        // English group is skipped.
                        if (data != null && ListUtils.isNotEmpty(data.data)) {
                            List<TrackData> subtitles = new ArrayList<>();
                            for (SubTitleResultBean bean : data.data) {
                                if (ListUtils.isNotEmpty(bean.getSubtitle_list())) {
                                    for (SubTitleResultBean.SrcBean srcBean : bean.getSubtitle_list()) {
                                        if (!TextUtils.isEmpty(srcBean.subtitle_language) && !TextUtils.equals(srcBean.subtitle_language, bean.getLanguage())) {
                                            continue;
                                        }
                                        subtitles.add(new TrackData(srcBean.subtitle_title, srcBean.down_url, false));
                                    }
                                }
                            }
                            if (subtitles.size() > 0) {
                                // 默认选中第一条
                                subtitles.get(0).select = true;
                                // The first result is preselected so the download button can act
                                // without a tap.
                                showSearchResults(subtitles);
                                return;
                            }
                        }
                        // A reply with no usable entries reuses the failure branch, showing the
                        // not-found message and the retry text on the search button.
                        onFailure(null, -1, "");
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String errorMsg) {
                        // The search button stays visible with the retry text, and its listener is
                        // still the one set last, so a tap repeats the search or the download.
                        binding.downSubtitleProgressBar.setVisibility(View.INVISIBLE);
                        binding.downSubtitleLoadingIcon.setVisibility(View.VISIBLE);
                        binding.downSubtitleLoadingText.setText(LanguageUtil.getInstance().getString("lmt10062"));
                        binding.searchButton.setVisibility(View.VISIBLE);
                        binding.searchButton.setText(LanguageUtil.getInstance().getString("lmt10063"));
                    }
                });

    }

    /**
     * 显示搜索结果
     */
    private void showSearchResults(List<TrackData> subtitles) {
        // Hides every loading element and lists the results in mode 3. The search button then
        // becomes a download button by replacing its listener, and it downloads the adapter's
        // selected track when one exists.
        binding.downSubtitleProgressBar.setVisibility(View.GONE);
        binding.downSubtitleLoadingIcon.setVisibility(View.GONE);
        binding.downSubtitleLoadingText.setVisibility(View.GONE);
        TrackAdapter adapter = new TrackAdapter(theme, 3, subtitles);
        binding.rvDownSubtitleList.setAdapter(adapter);
        binding.rvDownSubtitleList.setVisibility(View.VISIBLE);

        //设置下载逻辑
        binding.searchButton.setText(LanguageUtil.getInstance().getString("000024"));
        binding.searchButton.setVisibility(View.VISIBLE);
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackData selectedTrack = adapter.getSelectedTrack();
                if (selectedTrack != null) {
                    downloadSubtitle(selectedTrack.url);
                }
            }
        });

    }


    /**
     * 下载字幕文件
     */
    private void downloadSubtitle(String subtitleUrl) {
        // A progress dialog covers the download; onFinish dismisses it.
        ProgressDialog.showWithMessage(getActivity(), LanguageUtil.getInstance().getString("030503"));
        Rx2Util.runOnIo(new SingleCall<String>() {
            @Override
            public void onFinish() {
                ProgressDialog.dismissCurrent();
            }

            @Override
            public String call() throws Exception {
                // The file goes next to the video when the video path is known, otherwise into a
                // temp folder under the download root; the string form of the path ends with a
                // slash.
                String defaultDownRoot = Constant.downloadRootDir;
                defaultDownRoot = defaultDownRoot + "temp/";

                if (!TextUtils.isEmpty(videoFile)) {
                    defaultDownRoot = new File(videoFile).getParent() + "/";
                }
                // Returns the saved file path, which onSuccess passes to the player.
                return VDSUtils.downloadSubtitle(subtitleUrl, defaultDownRoot);
            }

            @Override
            public void onSuccess(String response) {
                YLog.debug("doDownSubtitle onSuccess " + response);
                // 字幕下载成功，加载为外挂字幕
                VideoPlayer.getInstance().addSlaveTrack(0, response, true);
                // After the file is added as a subtitle slave track and selected, a toast confirms
                // and the panel closes; errors only toast, and the panel stays open.
                YToast.showLocalizedMessage("000118");
                if (listener != null) listener.onDismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                YLog.debug("doDownSubtitle onError ");
                YToast.showLocalizedMessage("000119");
            }
        });
    }


    //加载选择的文件夹以及文件
    private void loadFileList(File dir) {

        // The list object is kept and cleared, so an adapter still holding it sees it empty before
        // the new one is set.
        if (trackList == null) {
            trackList = new ArrayList<>();
        } else {
            trackList.clear();
        }

        File[] files = dir.listFiles();
        // listFiles returns null for a path that is not a readable folder; the list then stays
        // empty and browseDirectory shows the empty view.
        if (files == null) {
            return;
        }

        // Entries keep the order listFiles returns. Folders get type 0, and plain files get type 1
        // only when their lower-cased name has a subtitle extension according to libVLC's
        // Extensions.
        for (File file : files) {
            if (file.isDirectory()) {
                //文件夹
                TrackData track = new TrackData();
                track.type = 0;
                track.name = file.getName();
                track.spuFile = file;
                trackList.add(track);
            } else if (file.isFile()) {
                String fileName = file.getName();
                //文件
                if (Extensions.isSubtitle(fileName.toLowerCase())) {
                    TrackData track = new TrackData();
                    track.type = 1;
                    track.name = fileName;
                    track.spuFile = file;
                    trackList.add(track);
                }
            }
        }
    }

    /**
     * Inflates without a parent, so the root view takes no layout params from the container.
     */
    @Override
    public FragmentPlayerSubtitleBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentPlayerSubtitleBinding.inflate(inflater);
    }

    /**
     * Must be called before the external-subtitle view opens, since that path calls the listener
     * without a null check.
     */
    public void setListener(SubtitleListener listener) {
        this.listener = listener;
    }

    /**
     * Closes the language list and returns the arrow to its resting angle.
     */
    private void hideLanguageList() {//隐藏语言列表
        binding.downSubtitleLanguageContent.setVisibility(View.GONE);
        binding.ivDownSubtitleLanguageArrow.setRotation(0);
    }


    //重置字幕偏移
    public void resetOffset() {
        // Resets only the panel's value and text; the player's delay changes when OK sends it.
        offsetMillis = 0;
        binding.timeChangeValue.setText(TimeUtils.formatDuration(offsetMillis));
    }

}
