/*
 * Download dialog that lets the user pick pictures from a grid and downloads the chosen ones after
 * a rewarded-ad step. The constructor inflates the layout and wires the views in initViews, which
 * ends by switching straight to the selection panel, then styles the window as a bottom sheet.
 * Selection changes from the adapter and from the select-all button both go through
 * updateDownloadButton. It enables Download only when something is selected and at least one image
 * has loaded. A Download click with a selection requests the reward ad, and downloadPictures runs
 * on state 4 or when onShow reports false.
 */
package sg.weltatra.vds.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.DialogSelectPictureAdapter;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.ads.IAdResultListener;
import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.download.DownloadPicture;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.weiget.GridSpacingItemDecoration;

public class DownLoadPictureDialog extends DownLoadBaseDialog {
    String       logTag    = DownLoadPictureDialog.class.getSimpleName();
    Context      context4;
    View         rootView;
    private ImageView selectButton;
    private TextView     downloadButton;
    private ConstraintLayout loadingView;
    private ConstraintLayout selectView;
    private View progressBar;
    private RecyclerView picRecyclerView;

    private DialogSelectPictureAdapter adapter;
    /**
     * Replaced by the constructor's list; both the adapter and the file-count report read this
     * reference.
     */
    private List<PictureBean> pictures = new ArrayList<>();

    public DownLoadPictureDialog(Context context, List<PictureBean> list) {
        super(context);
        this.context4 = context;
        this.pictures = list;
        YLog.debug(logTag, "DownLoadDialog--" + pictures);

        // Inflated with a null parent, then installed as the content view only after initViews has
        // wired it.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_download_pic,null);
        initViews(rootView);

        setContentView(rootView);
        setCanceledOnTouchOutside(true);

        // Bottom-aligned full-width window with a transparent background, 0.7 dim behind it and
        // the down-to-up animation style.
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setBackgroundDrawableResource(R.color.color_00000000);
        win.setDimAmount(0.7f);
        win.setWindowAnimations(R.style.style_animation_down_to_up);

        loadAd("downloadbannerad_d");
    }

    private void downloadPictures() {
        try {
            // 开始下载
            Constant.retryCount = 2;
            YToast.showLocalizedStyledMessage("040105",Toast.LENGTH_LONG);
            Map<String,String> params = new HashMap();
            // Only the first selected picture's source page is reported, as both url and totalUrl;
            // get(0) needs a non-empty selection, which the Download click checks first.
            params.put("url", adapter.getSelectedPictures().get(0).getFromweb());
            params.put("totalUrl", adapter.getSelectedPictures().get(0).getFromweb());
            DataCollectionTool.reportCommonEvent("home_download_plan_picture_Down",params);
            // Any exception from the report or the download call skips dismiss, leaving the dialog
            // open, and shows the failure toast instead.
            DownloadPicture.getInstance().downloadPictures(adapter
                    .getSelectedPictures(),context4);
            dismiss();
            YToast.showLocalizedStyledMessage("040105",Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
            YToast.showLocalizedStyledMessage("040107",Toast.LENGTH_LONG);
        }
    }


    private void initViews(View viewRoot) {
        TextView progressText = viewRoot.findViewById(R.id.tv_progress_text);
        progressText.setText(LanguageUtil.getInstance().getString("040401"));
        TextView tvTitle = viewRoot.findViewById(R.id.title);
        tvTitle.setText(LanguageUtil.getInstance().getString("040801"));

        loadingView = viewRoot.findViewById(R.id.londing_view);
        progressBar = viewRoot.findViewById(R.id.progress_bar);
        selectView = viewRoot.findViewById(R.id.selct_view);
        downloadButton = viewRoot.findViewById(R.id.tv_download);
        selectButton = viewRoot.findViewById(R.id.iv_select);
        picRecyclerView = viewRoot.findViewById(R.id.rv_pic);
        // Three columns; adjustRecyclerHeight's maxRow*3 item count and the spacing decoration
        // assume the same number.
        picRecyclerView.setLayoutManager(new GridLayoutManager(context4, 3));
        // Both callbacks recompute the select-all icon and the Download button; an item selection
        // also redraws the changed cell.
        adapter = new DialogSelectPictureAdapter(pictures, new DialogSelectPictureAdapter.CallBack() {
            @Override
            public void onImageLoaded() {
                updateSelectState();
            }

            @Override
            public void onItemSelected(boolean userInteraction, boolean isSelected, int position) {
                updateSelectState();
                adapter.refreshItem(position, isSelected);
            }
        });
        picRecyclerView.setAdapter(adapter);
        picRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(8), false));

        // 设置加载动画
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_progress);
        LinearInterpolator interpolator = new LinearInterpolator(); // 匀速
        rotateAnimation.setInterpolator(interpolator);
        progressBar.startAnimation(rotateAnimation);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection stops here with a message, so this click never reaches
                // downloadPictures without a picture selected.
                if (adapter.getSelectedPictures().size() <= 0) {
                    YToast.showMessage("Please select pictures");
                    return;
                }
                AdsUtils.getInstance().rewardAd(context4, "downloadad_p", new IAdResultListener() {
                    @Override
                    public void onResult(int state) {
                        // State 1 closes the current ProgressDialog, state 2 shows a localized
                        // toast, and state 4 downloads and reports the event; other states do
                        // nothing.
                        switch (state) {
                            case 1:{
                                ProgressDialog.dismissCurrent();
                                break;
                            }
                            case 2: {
                                YToast.showLocalizedMessage("000117");
                                break;
                            }
                            // This case has no break, but it falls only into the empty default.
                            case 4:{
                                downloadPictures();
                                DataCollectionTool.reportSimpleEvent("home_download_ads_Over");
                            }
                            default:
                        }
                    }

                    @Override
                    public void onShow(boolean state) {
                        // A false flag starts the download straight away from this callback.
                        if(!state){
                            downloadPictures();
                        }
                    }
                });
            }
        });

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) return;
                // Toggles between all and none; the icons set here match what updateSelectState
                // picks for the all-selected and none-selected cases.
                if (adapter.isAllSelected()) {
                    adapter.selectAll(false);
                    selectButton.setImageResource(R.drawable.icon_favorites_select);
                } else {
                    adapter.selectAll(true);
                    selectButton.setImageResource(R.drawable.icon_favorites_unselect_all);
                }
                updateDownloadButton(adapter.getSelectedPictures().size());
            }
        });
        // 自动显示选择面板
        showSelectPanel();
    }

    /**
     * Picks one of three icons for all selected, none selected, or some selected. With an empty
     * list, 0 equals 0, so the all-selected icon wins.
     */
    private void updateSelectState() {
        int selectedCount = adapter.getSelectedPictures().size();
        int totalCount = adapter.getItemCount();
        if (selectedCount == totalCount) {
            selectButton.setImageResource(R.drawable.icon_favorites_unselect_all);
        } else if (selectedCount == 0) {
            selectButton.setImageResource(R.drawable.icon_favorites_select);
        } else {
            selectButton.setImageResource(R.drawable.icon_favorites_select_all);
        }
        updateDownloadButton(selectedCount);
    }

    /**
     * Shows the grid at its natural height while it has fewer than maxRow full rows of three,
     * otherwise caps it at maxRow + 0.4 rows.
     */
    public void adjustRecyclerHeight(int maxRow,int rowHeightDp, RecyclerView recyclerView) {
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.width = 0;

        double rowThreshold = maxRow + 0.4;

        if(adapter.getItemCount()<maxRow*3){
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }else{
            // With maxRow 2 and 140 dp rows, 6 or more items give dp2px(140) * 2.4, i.e. 336 dp in
            // pixels, so part of a third row shows; 5 items wrap content.
            layoutParams.height = (int)(ConvertUtils.dp2px(rowHeightDp) * rowThreshold);
        }

        recyclerView.setLayoutParams(layoutParams);

    }

        public void showSelectPanel() {
            loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // Runs from the constructor, so the loading state is hidden at once and the selection
            // grid shows immediately.
            loadingView.setVisibility(View.GONE);
            selectView.setVisibility(View.VISIBLE);
            adjustRecyclerHeight(2,140,picRecyclerView);
            // Reports the total picture count with an empty url.
            trackFileShow("picture","",pictures.size());
        }

        public void updateDownloadButton(int selectedCount) {
            String tip = LanguageUtil.getInstance().getString("000019");
            // Download is enabled only when at least one picture is selected and the adapter's
            // loadedCount is above zero; e.g. 3 selected gives the localized label followed by
            // "(3)".
            if (selectedCount > 0 && adapter!=null&&adapter.loadedCount>0) {
                downloadButton.setText(String.format(Locale.getDefault(), tip+"(%d)", selectedCount));
                downloadButton.setBackgroundResource(R.drawable.shape_btn_ok_bg);
                downloadButton.setEnabled(true);
            } else {
                downloadButton.setText(tip);
                downloadButton.setBackgroundResource(R.drawable.shape_btn_ok_disable_bg);
                downloadButton.setEnabled(false);
            }
        }
}
