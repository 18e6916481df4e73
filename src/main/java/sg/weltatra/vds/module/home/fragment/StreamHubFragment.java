/*
 * Shows a tabbed pager whose first page is a recommend feed and whose other pages each stand for
 * one label title, each title carrying its list of sub labels. loadLabels first tries labels
 * cached as JSON under "STM_SUB_LABEL" and builds the pager from them at once, then fetches labels
 * from the network, groups them by title and re-caches them. The labelsLoaded flag, reset at the
 * start of each load and set by setupPager, decides whether the network result replaces the pager,
 * hides the skeleton or shows the error view. selectLabel sets a pending sub label and moves the
 * pager, and the page callback hands that sub label to the selected type fragment.
 */
package sg.weltatra.vds.module.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ConvertUtils;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.CustomFrmStateAdapter;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.databinding.FragmentHomeStrehubBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.strehub.activity.StreamSearchAty;
import sg.weltatra.vds.module.strehub.bean.StreamSubLabel;
import sg.weltatra.vds.module.strehub.bean.StreamSubLabelBean;
import sg.weltatra.vds.module.strehub.fragment.StreamHubRecommendFragment;
import sg.weltatra.vds.module.strehub.fragment.StreamHubTypeFragment;
import sg.weltatra.vds.net.VideoSubApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.net.life.RxLife;
import sg.weltatra.vds.utils.JsonUtil;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.weiget.smarttablayout.SmartTabLayout;
import sg.weltatra.vds.weiget.smarttablayout.SmartTabUtils;

public class StreamHubFragment extends BaseFragment<FragmentHomeStrehubBinding> {
    /**
     * Non-null only while a skeleton is on screen; hideSkeleton nulls it so that showSkeleton can
     * show it again later.
     */
    private SkeletonScreen skeletonScreen;
    /**
     * Entry i belongs to pager page i + 1, because page 0 is the recommend page.
     */
    private List<StreamSubLabelBean> subLabelBeans = null;
    private boolean labelsLoaded = false;
    /**
     * Sub label chosen through selectLabel, passed to the type fragment when its page is selected;
     * a click on any type tab clears it.
     */
    private String selectedSubLabel = null;

    private final SmartTabLayout.OnTabClickListener tabClickListener = new SmartTabLayout.OnTabClickListener() {
        @Override
        public void onTabClicked(int position) {
            if (position == 0) return;
            selectedSubLabel = null;
        }
    };
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Page 0 holds a StreamHubRecommendFragment, so it never gets the sub label.
            if (position == 0) return;
            StreamHubTypeFragment typeFragment = getTypeFragment(position);
            // tab0是'推荐'
            if (typeFragment != null) {
                typeFragment.onMoreClick(selectedSubLabel, -1);
            }
        }
    };

    /**
     * Returns null when the pager has no adapter yet or the fragment registered at that position
     * is not a type fragment.
     */
    private StreamHubTypeFragment getTypeFragment(int position) {
        CustomFrmStateAdapter adapter = (CustomFrmStateAdapter) binding.vpContent.getAdapter();
        if (adapter != null && adapter.getFragment(position) instanceof StreamHubTypeFragment) {
            return (StreamHubTypeFragment) adapter.getFragment(position);
        }
        return null;
    }

    private void hideSkeleton() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
            skeletonScreen = null;
        }
    }

    private void loadLabels() {
        // Cleared so that either the cached labels or the network response can build the pager
        // during this load.
        labelsLoaded = false;
        String subLabelJson = SPUtils.getDefault(App.getApp()).getStringWithDefault("STM_SUB_LABEL", "");
        if (!TextUtils.isEmpty(subLabelJson)) {
            subLabelBeans = JsonUtil.fromJsonType(subLabelJson, new TypeToken<List<StreamSubLabelBean>>() {
            }.getType());
            // A cache that parses to null or an empty list is ignored, leaving the skeleton to be
            // shown below.
            if (ListUtils.isNotEmpty(subLabelBeans))
                setupPager(subLabelBeans);
        }
        // The skeleton appears only when no cached labels produced a pager.
        if (!labelsLoaded)
            showSkeleton();
        VideoSubApiClient.getInstance().getPrimaryService().getLabels()
                .compose(RxHelper.ioToMainTransformer())
                .as(RxLife.bindUntilDestroy(this))
                .subscribe(new BaseObserver<BaseResponseData<List<StreamSubLabel>>>() {
                    @Override
                    public void onFailure(Throwable t, int code, String message) {
                        // When cached labels are already on screen, a failed request changes
                        // nothing; otherwise the error view replaces the skeleton.
                        if (!labelsLoaded) {
                            hideSkeleton();
                            showContentView();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponseData<List<StreamSubLabel>> data) {
                        List<StreamSubLabel> subLabels = data.data;
                        // A null or empty label list goes to onFailure with a null throwable,
                        // handled the same way as a failed request.
                        if (ListUtils.isNotEmpty(subLabels)) {
                            List<StreamSubLabelBean> tmps = new ArrayList<>();
                            List<String> titles = new ArrayList<>();
                            // Collects distinct titles in first-seen order; for labels (Music,
                            // Pop), (Sports, Ball), (Music, Rock) the titles are [Music, Sports],
                            // and the loop below gives Music [Pop, Rock] and Sports [Ball].
                            for (StreamSubLabel label : subLabels) {
                                if (!titles.contains(label.title)) titles.add(label.title);
                            }
                            for (String title : titles) {
                                StreamSubLabelBean bean = new StreamSubLabelBean();
                                bean.title = title;
                                List<String> list = new ArrayList<>();
                                for (StreamSubLabel label : subLabels) {
                                    if (label.title.equals(title)) list.add(label.title_label);
                                }
                                bean.title_label = list;
                                tmps.add(bean);
                            }
                            titles.clear();
                            if (tmps.size() > 0) {
                                // The cache is always refreshed on success, but the pager is
                                // rebuilt only when no cached labels were shown, so fresh labels
                                // reach the screen on a later load.
                                SPUtils.getDefault(App.getApp()).putObject("STM_SUB_LABEL", tmps);
                                if (!labelsLoaded) {
                                    subLabelBeans = tmps;
                                    setupPager(subLabelBeans);
                                }
                            }
                        } else
                            onFailure(null, -1, "");
                    }
                });
    }

    private void setupPager(List<StreamSubLabelBean> subLabelBeans) {
        labelsLoaded = true;
        hideSkeleton();
        binding.ivSearch.setVisibility(View.VISIBLE);
        // Page count is the number of titles plus one; two titles give three tabs.
        List<String> tabTitles = new ArrayList<>(subLabelBeans.size() + 1);
        tabTitles.add("Recommend");
        for (StreamSubLabelBean subBean : subLabelBeans) {
            tabTitles.add(subBean.title);
        }
        // createFragment reads the field subLabelBeans rather than this method's parameter; both
        // callers set the field to the same list before calling.
        CustomFrmStateAdapter adapter = new CustomFrmStateAdapter(getActivity()) {
            @Override
            public int getItemCount() {
                return tabTitles.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                BaseFragment frm;
                Bundle args = new Bundle();
                if (position == 0) {
                    // Only the recommend page is created lazily; type pages get their title and
                    // the JSON of their sub label list.
                    frm = BaseFragment.newLazyInstance(StreamHubRecommendFragment.class, args);
                } else {
                    args.putString("label", tabTitles.get(position));
                    args.putString("sub_label", JsonUtil.toJson(StreamHubFragment.this.subLabelBeans.get(position - 1).title_label));
                    frm = BaseFragment.newInstance(StreamHubTypeFragment.class, args);
                }
                // Registering the fragment lets getTypeFragment find it by position later.
                addFragment(position, frm);
                return frm;
            }
        };

        binding.tabType.setOnTabClickListener(tabClickListener);
        // Swiping is off, so pages change only through tab clicks or setCurrentItem.
        binding.vpContent.setUserInputEnabled(false);
        binding.vpContent.setAdapter(adapter);
        // The limit equals the page count, so every created page stays alive.
        binding.vpContent.setOffscreenPageLimit(tabTitles.size());
        binding.vpContent.registerOnPageChangeCallback(pageChangeCallback);

        SmartTabUtils.setupTabs(binding.vpContent, binding.tabType, tabTitles,
                15, 15, 0xFFF14649, 0xFF9A9CA0, ConvertUtils.dp2px(15), 0,
                false);
    }

    private void showSkeleton() {
        // Guards against binding a second skeleton over one already shown.
        if (skeletonScreen != null) return;
        skeletonScreen = Skeleton.bind(binding.rlSkeleton).load(R.layout.skeleton_stm_sub_home).duration(1000).color(R.color.shimmer_color).angle(0).show();
    }

    @Override
    protected View getContentView() {
        // Returns null when the view binding is not yet available; otherwise prepares the error
        // layout and returns its root.
        if (binding == null) return null;
        binding.layoutError.tvMessage.setText(LanguageUtil.getInstance().getString("020124"));
        binding.layoutError.tvRetry.setText(LanguageUtil.getInstance().getString("060218"));
        binding.layoutError.tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the error view and repeats the whole load, cache step included.
                hideContentView();
                loadLabels();
            }
        });
        return binding.layoutError.getRoot();
    }

    @Override
    public void loadData() {
        loadLabels();
        binding.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StreamSearchAty.start(getActivity());
            }
        });
    }

    @Override
    public FragmentHomeStrehubBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentHomeStrehubBinding.inflate(inflater);
    }

    /**
     * Finds the page whose title equals the given one exactly, stores subLabel for the page
     * callback and moves to page i + 1; before any labels are loaded it returns silently, and with
     * no matching title it shows a toast.
     */
    public void selectLabel(String title, String subLabel) {
        if (subLabelBeans == null) return;
        for (int i = 0; i < subLabelBeans.size(); i++) {
            if (title.equals(subLabelBeans.get(i).title)) {
                selectedSubLabel = subLabel;
                // page 0 is recommend
                binding.vpContent.setCurrentItem(i + 1);
                return;
            }
        }
        YToast.showMessage("no more data");
    }

}
