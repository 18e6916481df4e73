/*
 * Runs the stream search screen: a text box, a saved search history shown as chips, and a two-page
 * ViewPager2 whose pages each hold a SearchFragment. initView loads the history first, then builds
 * the tabs and wires the input, clear, filter and back controls. A query can come from the
 * keyboard's search action or from a tapped history chip; either way submitSearch moves it to the
 * front of the history, saves the list to SPUtils as JSON, swaps the history block for the
 * results, and forwards the query to both pages after a short delay. The filter button shows only
 * on page 1 and edits that page's torrent configuration.
 */
package sg.weltatra.vds.module.strehub.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.App;

import sg.weltatra.vds.adapter.CustomFrmStateAdapter;
import sg.weltatra.vds.adapter.SearchHistoryAdapter;
import sg.weltatra.vds.adapter.listener.ItemClickListener;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.databinding.ActivityStreamhubSearchBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.strehub.bean.TorrentConfigBean;
import sg.weltatra.vds.module.strehub.dialog.SearchFilterDialog;
import sg.weltatra.vds.module.strehub.fragment.SearchFragment;
import sg.weltatra.vds.utils.InputMethodUtils;
import sg.weltatra.vds.utils.JsonUtil;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.weiget.smarttablayout.SmartTabUtils;

public class StreamSearchAty extends BaseActivity<ActivityStreamhubSearchBinding> {

    /**
     * 搜索历史
     */
    private List<String> searchHistory = new ArrayList<>();

    /**
     * Starts the screen with an explicit intent and no extras; all state is rebuilt from the
     * stored history in initView.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, StreamSearchAty.class);
        context.startActivity(intent);
    }

    @Override
    public ActivityStreamhubSearchBinding createBinding(LayoutInflater inflater) {
        return ActivityStreamhubSearchBinding.inflate(inflater);
    }

    @Override
    public boolean useImmersionBar() {
        return true;
    }

    /**
     * Looks up a page's fragment through the adapter's registry, which createFragment fills via
     * addFragment as pages are created. Returns null if the pager has no adapter, the page has not
     * been created yet, or the stored fragment is not a SearchFragment, so every caller
     * null-checks.
     */
    private SearchFragment getSearchFragment(int pos) {
        CustomFrmStateAdapter adapter = (CustomFrmStateAdapter) binding.viewPager.getAdapter();
        if (adapter != null) {
            Fragment fragment = adapter.getFragment(pos);
            if (fragment instanceof SearchFragment) {
                return (SearchFragment) fragment;
            }
        }
        return null;
    }

    /**
     * 刷新历史搜索记录
     */
    private void refreshHistoryView() {
        // The history block is shown only when an adapter exists and has items. When nothing was
        // stored, loadSearchHistory installs no adapter, so the block stays hidden.
        // notifyDataSetChanged redraws the chips from the list the adapter was given.
        SearchHistoryAdapter adapter = (SearchHistoryAdapter) binding.rvHistory.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            binding.layoutHistory.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            binding.layoutHistory.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索字符串
     */
    private void submitSearch(String query) {
        // Removing the query before inserting it at index 0 keeps one copy and moves it to the
        // front: ["a","b"] searched with "b" becomes ["b","a"], and searching "c" then gives
        // ["c","b","a"]. The list has no size limit.
        searchHistory.remove(query);
        searchHistory.add(0, query);
        // The whole list is saved as JSON under the key that loadSearchHistory reads and the
        // delete button removes.
        SPUtils.getDefault(App.getApp()).putString2("Stream_Search_History", JsonUtil.toJson(searchHistory));
        binding.groupContent.setVisibility(View.VISIBLE);
        // Same rule as pageChangeCallback: the filter button is shown only while page 1 is
        // current.
        binding.filter.setVisibility(binding.viewPager.getCurrentItem() == 1 ? View.VISIBLE : View.GONE);
        binding.layoutHistory.setVisibility(View.GONE);
        // Both searches run 200 ms later on the main thread, posted through the root view. Both
        // pages receive the same query, and a page whose fragment has not been created by then is
        // skipped.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                //搜索字符串
                SearchFragment fragment0 = getSearchFragment(0);
                if (null != fragment0) {
                    fragment0.search(query, true);
                }
                SearchFragment fragment1 = getSearchFragment(1);
                if (null != fragment1) {
                    fragment1.search(query, true);
                }
            }
        }, 200);

    }

    private void loadSearchHistory() {
        // An empty default means nothing is stored. Returning here leaves rvHistory without an
        // adapter, and refreshHistoryView then keeps the block hidden.
        String text = SPUtils.getDefault(App.getApp()).getStringWithDefault("Stream_Search_History", "");
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // The parsed list replaces the field and is handed to SearchHistoryAdapter below, so later
        // changes by submitSearch and the delete button act on this list.
        searchHistory = JsonUtil.fromJsonType(text, new TypeToken<List<String>>() {
        }.getType());
        // Covers both a null result and an empty parsed list.
        if (!ListUtils.isNotEmpty(searchHistory)) {
            binding.layoutHistory.setVisibility(View.GONE);
            return;
        }

        binding.layoutHistory.setVisibility(View.VISIBLE);
        binding.ivHistoryDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the stored key and the in-memory list, so a restart and the current
                // chips agree.
                SPUtils.getDefault(App.getApp()).remove2("Stream_Search_History");
                searchHistory.clear();
                refreshHistoryView();
                binding.layoutHistory.setVisibility(View.GONE);
            }
        });
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        binding.rvHistory.setLayoutManager(layoutManager);
        // Adds 4 dp on every side of each chip, so neighbouring chips end up 8 dp apart.
        binding.rvHistory.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = ConvertUtils.dp2px(4f);
                outRect.right = ConvertUtils.dp2px(4f);
                outRect.top = ConvertUtils.dp2px(4f);
                outRect.bottom = ConvertUtils.dp2px(4f);
            }
        });
        SearchHistoryAdapter adapter = new SearchHistoryAdapter(searchHistory);
        // A tapped chip fills the box and runs submitSearch, which also moves that entry to the
        // front of the history.
        adapter.setItemClickListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(String s, int position) {
                binding.etSearch.setText(s);
                submitSearch(s);
            }
        });
        binding.rvHistory.setAdapter(adapter);
    }

    /**
     * Page 1 is the one whose fragment the filter button configures, so the button is shown only
     * while that page is selected.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (position == 1) {
                binding.filter.setVisibility(View.VISIBLE);
            } else {
                binding.filter.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 初始化
     */
    private void setupTabs() {
        // Two tabs. Each page's index is passed as "type" to its SearchFragment, so pages 0 and 1
        // get types 0 and 1.
        List<String> titles = new ArrayList<>();
        titles.add(LanguageUtil.getInstance().getString("lmt10024"));
        titles.add(LanguageUtil.getInstance().getString("lmt10009"));

        CustomFrmStateAdapter adapter = new CustomFrmStateAdapter(this) {
            @Override
            public int getItemCount() {
                return titles.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Bundle param = new Bundle();
                param.putInt("type", position);
                BaseFragment fragment = BaseFragment.newInstance(SearchFragment.class, param);
                // Registers the fragment under its position so getSearchFragment can find it
                // later; a page that was never created is not found.
                addFragment(position, fragment);
                return fragment;
            }
        };
        binding.viewPager.setUserInputEnabled(true); //默认可以左右滑动
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setOffscreenPageLimit(-1);
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        binding.viewPager.setOffscreenPageLimit(2);
        // Binds the tab strip to the pager with the two titles so that tab taps and page swipes
        // stay in step.
        SmartTabUtils.setupTabs(binding.viewPager, binding.tabType, titles, 15f, 15f, 0xfff14649, 0xff9a9ca0, ConvertUtils.dp2px(15), 0, true);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The history loads before the tabs are built, so the history block is set up first.
        loadSearchHistory();
        setupTabs();
        goBack(binding.activityBack);
        binding.tvHistoryTitle.setText(LanguageUtil.getInstance().getString("020104"));
        binding.etSearch.setHint(LanguageUtil.getInstance().getString("lmt10058"));
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. An empty query shows the hint as a
                // toast and returns false, so the keyboard stays open. A non-empty query is
                // submitted, the keyboard is hidden, and true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = v.getText().toString();
                    if (TextUtils.isEmpty(query)) {
                        String hint = v.getHint().toString();
                        YToast.showMessage(hint);
                        return false;
                    }
                    submitSearch(query);
                    InputMethodUtils.hideKeyboardInActivity(StreamSearchAty.this);
                    return true;
                }
                return false;
            }
        });

        //种子配置
        binding.filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens with page 1's current config and index, and the confirmed
                // choice is passed back through applyConfig. Nothing opens if that page has not
                // been created.
                SearchFragment fragment = getSearchFragment(1);
                if (null != fragment) {
                    SearchFilterDialog.open(StreamSearchAty.this, new SearchFilterDialog.onClickOk() {
                        @Override
                        public void onConfirm(TorrentConfigBean configBean, int config) {
                            fragment.applyConfig(configBean, config);
                        }
                    }, fragment.getConfig(), fragment.getConfigIndex());
                }
            }
        });

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button follows the box's content, including text set from a history
                // chip.
                if (s.length() > 0) {
                    binding.clearInput.setVisibility(View.VISIBLE);
                } else {
                    binding.clearInput.setVisibility(View.GONE);
                }

            }
        });
        binding.clearInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing also hides the results and the filter button, and shows the history
                // again if it has entries.
                binding.etSearch.setText("");
                binding.groupContent.setVisibility(View.GONE);
                binding.filter.setVisibility(View.GONE);
                refreshHistoryView();
            }
        });
        loadAd("homebannerad_lmt_search");
    }
}
