/*
 * Turns a single input box into either an address search or an invite-code entry. Each edit goes
 * through afterTextChanged to onSearchTextChanged: empty input shows the recommendation list,
 * while other text schedules a 300 ms delayed message on searchHandler that fetches matching
 * sites. The first match is split around the typed text for the start/end labels, and matching
 * history rows are shown. Submitting an invite code redeems it and shows a reward dialog;
 * submitting a URL or domain either shows a parse prompt or finishes the screen and posts the URL
 * through EventBus. The adapters, searchHandler and searchUrl are shared across these callbacks,
 * and all of them run on the main thread.
 */
package sg.weltatra.vds.module.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.ItemEvents;
import sg.weltatra.vds.adapter.MainTabAdapter;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.HistoryInfo;
import sg.weltatra.vds.bean.MainRecommendBean;
import sg.weltatra.vds.bean.MainTabClassify;
import sg.weltatra.vds.bean.event.HomeEvent;
import sg.weltatra.vds.bean.event.VDSMessageEvent;
import sg.weltatra.vds.databinding.ActivityVdsSearchInputBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.db.HistoryDBHelpler;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.home.dialog.InviteRewardDialog;
import sg.weltatra.vds.module.home.dialog.ResParsingDialog;
import sg.weltatra.vds.net.VdsApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.ObservableLife;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.net.life.RxLife;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.ConstantCallbackHelper;
import sg.weltatra.vds.utils.DeviceUtil;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.InputMethodUtils;
import sg.weltatra.vds.utils.LocationUtil;
import sg.weltatra.vds.utils.MainTabUtils;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.SiteCanDownloadUtil;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.vip.VipConstant;

/**
 * Acts as its own click listener, text watcher and editor-action listener, so onClick,
 * afterTextChanged and onEditorAction below are the entry points wired up in initViews.
 */
public class SearchInputActivity extends BaseActivity<ActivityVdsSearchInputBinding> implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {
    /**
     * Created afresh on every setupTabList call, so the listener set at the end of that method
     * always belongs to the current instance.
     */
    private MainTabAdapter mainTabAdapter;
    /**
     * Filled through MainTabUtils.fillHomeClassifies only while empty; the server result in
     * setupTabList goes to the adapter, not into this list, so a later call that still finds it
     * empty requests again.
     */
    private final List<MainTabClassify> tabList = new ArrayList<>();


    /**
     * Shows suggested site strings and draws the row at selectedIndex in the highlight color.
     */
    static class SearchWebSiteAdapter extends RecyclerView.Adapter<SearchWebSiteAdapter.ViewHolder> {
        private List<String> sites;
        private OnItemClicklistener itemListener;
        /**
         * Row drawn in red; setSites replaces it together with the list, and it is always 0 in
         * this activity.
         */
        private int selectedIndex = 0;
        private final Context context;

        public SearchWebSiteAdapter(Context context) {
            this.context = context;
        }

        /**
         * Returns null while no list is set, which lets onEditorAction fall back to the typed
         * text; otherwise it indexes straight into the list.
         */
        public String getSiteAt(int position) {
            if(sites == null) return null;
            return sites.get(position);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            /**
             * Shadows RecyclerView.ViewHolder.itemView and holds the child with id item, which is
             * the view that receives the click and touch listeners.
             */
            View itemView;

            public ViewHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                this.textView = itemView.findViewById(R.id.tv_web);
                this.itemView = itemView.findViewById(R.id.item);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Concatenating with "" turns a null entry into the text "null" instead of failing.
            holder.textView.setText("" + sites.get(position));
            // 选中时字体为红色,默认字体为深灰色
            if(selectedIndex == position) {
                holder.textView.setTextColor(ContextCompat.getColor(context, R.color.color_F14649));
            }
            else {
                holder.textView.setTextColor(ContextCompat.getColor(context, R.color.color_3C3F48));
            }

            // The position captured at bind time is reported to the listener registered through
            // setOnItemClickListener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemClick(v, position);
                }
            });


            // Hides the keyboard while a row is dragged; returning false leaves the event to the
            // click and scroll handling.
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        InputMethodUtils.hideKeyboardInActivity(context);
                    }
                    return false;
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_website, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Passing null empties the list (getItemCount then returns 0); each call redraws every
         * row.
         */
        public void setSites(List<String> sites,int index) {
            this.sites = sites;
            this.selectedIndex = index;
            notifyDataSetChanged();
        }



        public void setOnItemClickListener(OnItemClicklistener listener) {
            this.itemListener = listener;
        }

        @Override
        public int getItemCount() {
            return sites != null ? sites.size() : 0;
        }
    }

    /**
     * Shows HistoryInfo rows with a screenshot thumbnail, name and URL, fed by showHistory.
     */
    static class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
        private List<HistoryInfo> historyItems;
        private OnItemClicklistener itemListener;
        private final Context context;

        public HistoryAdapter(Context context) {
            this.context = context;
        }

        /**
         * Expects setHistory to have been called, because historyItems is not null-checked here.
         */
        public String getUrlAt(int position) {
            return historyItems.get(position).getUrl();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView nameView;
            TextView urlView;
            /**
             * Same shadowing as in SearchWebSiteAdapter: this is the child with id item, not the
             * holder's root view.
             */
            View itemView;

            public ViewHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                this.iconView = itemView.findViewById(R.id.history_icon);
                this.nameView = itemView.findViewById(R.id.hisotry_tv1);
                this.urlView = itemView.findViewById(R.id.hisotry_tv2);
                this.itemView = itemView.findViewById(R.id.item);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            HistoryInfo info = historyItems.get(position);
            // The thumbnail path is derived from the sanitized URL; Glide shows def_webimage while
            // loading and when the file cannot be loaded.
            String fileName = VDSUtils.sanitizeFileName(info.getUrl());
            String path = VDSUtils.getScreenshotPath(fileName);
            Glide.with(context).load(path)
                    .placeholder(R.drawable.def_webimage)
                    .error(R.drawable.def_webimage)
                    .into( holder.iconView);

            holder.nameView.setText(info.getName());
            holder.urlView.setText(info.getUrl());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the suggestion adapter, clicks are dropped while no listener is set.
                    if (itemListener != null) {
                        itemListener.onItemClick(v, position);
                    }
                }
            });

            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        InputMethodUtils.hideKeyboardInActivity(context);
                    }
                    return false;
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_history, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Keeps the caller's list and redraws everything; a null list shows no rows.
         */
        public void setHistory(List<HistoryInfo> history) {
            this.historyItems = history;
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClicklistener listener) {
            this.itemListener = listener;
        }

        @Override
        public int getItemCount() {
            return historyItems != null ? historyItems.size() : 0;
        }
    }

    private SearchWebSiteAdapter webSiteAdapter;
    private HistoryAdapter historyAdapter;
    /**
     * Taken from the intent extra "url" in initView; when non-empty it is trimmed and used to
     * prefill the input.
     */
    private String searchUrl;







    /**
     * Builds the recommendation list shown while the input is empty. It runs from initViews and
     * again on every edit that empties the input or happens in audit mode.
     */
    private void setupTabList() {
        if(tabList.size() == 0) MainTabUtils.fillHomeClassifies(tabList);
        mainTabAdapter = new MainTabAdapter(this, tabList);
        this.binding.recyclerView.setVisibility(View.VISIBLE);
        // With focus disabled, the list cannot draw focus away from the input box.
        this.binding.recyclerView.setFocusableInTouchMode(false);
        this.binding.recyclerView.setHasFixedSize(true);
        this.binding.recyclerView.setFocusable(false);
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.binding.recyclerView.setAdapter(mainTabAdapter);

        // Only an empty tab list triggers the request, which sends location, IP and the stored
        // "user_time" value (0 when absent) as useMinutes.
        if(tabList.size() == 0) {
            Map<String, String> loadParams = new HashMap<>();
            loadParams.put("longitude", String.valueOf(LocationUtil.getInstance().longitude));
            loadParams.put("latitude", String.valueOf(LocationUtil.getInstance().latitude));
            loadParams.put("currentIp", DeviceUtil.getIpAddress2());
            long useMinutes = SPUtils.getDefault(this).getLong("user_time", 0);
            loadParams.put("useMinutes", useMinutes + "");
            VdsApiClient.getInstance().getApiService()
                    .getRecommendation(loadParams)
                    .compose(RxHelper.ioToMainTransformer())
                    .as(RxLife.bindUntilDestroy(this))
                    .subscribe(new BaseObserver<BaseResponseData<MainRecommendBean>>() {
                        @Override
                        public void onSuccess(BaseResponseData<MainRecommendBean> rd) {
                            MainRecommendBean res = rd.data;
                            // A response without data is ignored; otherwise the converted tabs are
                            // saved through MainTabUtils and shown.
                            if (res != null) {
                                List<MainTabClassify> list = MainTabClassify.toTabInfoList(res);
                                MainTabUtils.saveHomeRecommend(list);
                                mainTabAdapter.setClassifies(list);
                            }
                        }

                        // Failures are ignored, so the list keeps whatever fillHomeClassifies put
                        // in it, possibly nothing.
                        @Override
                        public void onFailure(Throwable e, int code, String msg) {

                        }
                    });
        }

        mainTabAdapter.setOnItemClickListener(new OnItemClicklistener() {
            @Override
            public void onItemClick(View view, int position) {
                // The URL comes from the clicked view's tag, so the tab adapter must tag clickable
                // views with a String, or the cast throws ClassCastException.
                String url = (String) view.getTag();
                finishWithUrl(url);
            }

            @Override
            public void onItemTap(View view, Object params) {
                // Inside the anonymous class, this is the listener itself, not the activity.
                ItemEvents.dispatchViewEvent(this, view, params);
            }

            @Override
            public void onItemUpdate(Object toView, int pos) {
                ItemEvents.dispatchObjectEvent(this, toView, pos);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        this.binding.inputCancel.setOnClickListener(this);
        this.binding.inputEdit.setOnEditorActionListener(this);
        // The watcher is added before the prefill below, so setText there already runs
        // afterTextChanged and schedules a suggestion lookup.
        this.binding.inputEdit.addTextChangedListener(this);
        this.binding.inputEdit.setHint(LanguageUtil.getInstance().getString("020101"));
        this.binding.tvEnd.setOnClickListener(this);
        this.binding.tvStart.setOnClickListener(this);
        this.binding.inputDelete.setOnClickListener(this);

        binding.inputCancel.setText(LanguageUtil.getInstance().getString("020103"));
        binding.inputHistory.setText(LanguageUtil.getInstance().getString("020104"));

        // 初始化建议列表
        webSiteAdapter = new SearchWebSiteAdapter(this);
        this.binding.suggestRecyclerView.setAdapter(webSiteAdapter);
        webSiteAdapter.setOnItemClickListener(new OnItemClicklistener() {
            @Override
            public void onItemClick(View view, int position) {
                // May be null when the list was cleared between the bind and the click;
                // finishWithUrl then posts a null URL.
                String url = webSiteAdapter.getSiteAt(position);
                finishWithUrl(url);
            }

            @Override
            public void onItemTap(View view, Object params) {
                ItemEvents.dispatchViewEvent(this, view, params);
            }

            @Override
            public void onItemUpdate(Object toView, int pos) {
                ItemEvents.dispatchObjectEvent(this, toView, pos);
            }
        });

        // 初始化历史列表
        historyAdapter = new HistoryAdapter(this);
        this.binding.historyRecyclerView.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new OnItemClicklistener() {
            @Override
            public void onItemClick(View view, int position) {
                String url = historyAdapter.getUrlAt(position);
                finishWithUrl(url);
            }

            @Override
            public void onItemTap(View view, Object params) {
                ItemEvents.dispatchViewEvent(this, view, params);
            }

            @Override
            public void onItemUpdate(Object toView, int pos) {
                ItemEvents.dispatchObjectEvent(this, toView, pos);
            }
        });


        // With no extra the home layout and recommendations are shown. Otherwise the trimmed text
        // is put in the box with the cursor at its end.
        if(TextUtils.isEmpty(searchUrl)) {
            showHomeLayout();
            setupTabList();
        }
        else {
            searchUrl = searchUrl.trim();
            this.binding.inputEdit.setText(searchUrl);
            this.binding.inputEdit.setSelection(searchUrl.length());
            showSearchResults();
        }


        // Focus is requested before the delayed keyboard call so the soft input attaches to this
        // box.
        this.binding.inputEdit.setFocusable(true);
        this.binding.inputEdit.requestFocus();

        showKeyboard();
    }

    /**
     * 恢复建议,重置建议ui
     */
    private void resetSearchResults() {
        // Clears the split labels and the suggestions, and hides the suggestion, hint and history
        // views, leaving only the search scroll and the typed text.
        setUrlParts("", "");
        webSiteAdapter.setSites(null, 0);
        this.binding.suggestRecyclerView.setVisibility(View.GONE);
        this.binding.enterText.setVisibility(View.GONE);
        this.binding.inputHistory.setVisibility(View.GONE);
        this.binding.historyRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 地址码处理
     * @param code 地址码
     */
    private void handleAddressCode(String code) {
        // Reports the event first, then asks VipConstant to redeem the code; only the int callback
        // leads to a visible result.
        DataCollectionTool.report("home_address_code", null);
        VipConstant.getInstance().redeemInvitation(code, new IConstantCallBack() {
            @Override
            public void onIntValue(int intValue) {
                // post queues the dialog on the main thread, whichever thread delivers the
                // callback.
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        InviteRewardDialog.show5(SearchInputActivity.this, intValue, code, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                // The HomeEvent is posted before the screen closes, and only once
                                // the reward dialog is dismissed.
                                EventBus.getDefault().post(new HomeEvent(2));
                                finish();
                            }
                        });
                    }
                });
            }

            @Override
            public void onObject(@Nullable Object obj) {
                // Other callback kinds are forwarded to ConstantCallbackHelper with this anonymous
                // callback as the source.
                ConstantCallbackHelper.notifyObject(this, obj);
            }

            @Override
            public void onView(@NonNull View view) {
                ConstantCallbackHelper.notifyView(this, view);
            }

            @Override
            public void onStringFlag(@NonNull String key, boolean value) {
                ConstantCallbackHelper.notifyStringFlag(this, key,  value);
            }
        });
    }

    /**
     * url 历史查询
     * @param queryText 待查询url文本
     */
    private void showHistory(boolean showLabel, final String queryText) {
        // The guards keep a late suggestion response from touching views of a closing screen.
        if (isDestroyed() || isFinishing()) return;
        if (this.binding.historyRecyclerView==null) return;
        // A non-empty result replaces the adapter's rows and shows the label and list; null or
        // empty hides both and leaves the adapter's old rows in place.
        List<HistoryInfo> history = HistoryDBHelpler.searchByUrl(queryText);
        if(history != null && history.size() > 0) {
            historyAdapter.setHistory(history);
            this.binding.inputHistory.setVisibility(View.VISIBLE);
            this.binding.historyRecyclerView.setVisibility(View.VISIBLE);
        } else {
            this.binding.inputHistory.setVisibility(View.GONE);
            this.binding.historyRecyclerView.setVisibility(View.GONE);
        }
    }

    private void setUrlParts(String start, String end) {
        final String host = start.replace("https://","").replace("http://","");
        this.binding.tvStart.setText(host);
        this.binding.tvEnd.setText(end);
        this.binding.tvStart.requestLayout();
        this.binding.tvEnd.requestLayout();
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        // new Handler() binds to the calling thread's looper, which is the main thread for every
        // caller here; the keyboard opens 200 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.showSoftInput2(SearchInputActivity.this, SearchInputActivity.this.binding.inputEdit);
            }
        },200);
    }

    /**
     * 显示搜索界面
     */
    private void showSearchResults() {
        // Suggestion and history visibility are left to the lookup response and
        // resetSearchResults.
        this.binding.inputDelete.setVisibility(View.VISIBLE);
        this.binding.enterText.setVisibility(View.GONE);
        this.binding.searchScroll.setVisibility(View.VISIBLE);
        this.binding.recyclerView.setVisibility(View.GONE);
        this.binding.downLayout.setVisibility(View.GONE);
    }
    /**
     * 显示首页界面
     */
    private void showHomeLayout() {
        // Hides the whole search area, including history and suggestions, and shows only the
        // recommendation list.
        this.binding.inputDelete.setVisibility(View.GONE);
        this.binding.enterText.setVisibility(View.GONE);
        this.binding.searchScroll.setVisibility(View.GONE);
        this.binding.inputHistory.setVisibility(View.GONE);
        this.binding.historyRecyclerView.setVisibility(View.GONE);
        this.binding.suggestRecyclerView.setVisibility(View.GONE);

        this.binding.recyclerView.setVisibility(View.VISIBLE);
        this.binding.downLayout.setVisibility(View.GONE);
    }

    /**
     * 退出页面,携带链接信息回到主界面
     * @param url 链接格式的字符串
     */
    private void finishWithUrl(String url){
        // finish only schedules destruction, so posting the event afterwards still reaches
        // subscribers; VDSMessageEvent carries code 1001 and the URL.
        finish();
        EventBus.getDefault().post(new VDSMessageEvent(1001,url));
    }

    /**
     * 显示解析提示,或者直接打开链接
     * @param url 链接
     * @param showTip true,可下载时显示解析提示,否则直接打开链接
     */
    private void openUrl(final String url, boolean showTip) {
        // The parse prompt needs all three conditions: showTip, the "web_download" feature, and
        // the site being downloadable. If any fails, the URL is handed back at once.
        boolean web_download_open = AuditMode.isFeatureEnabled("web_download");
        if (showTip && web_download_open && SiteCanDownloadUtil.getInstance().isCanDownload(url, null)) {
            this.binding.downLayout.setVisibility(View.VISIBLE);
            this.binding.tvOk.setText(LanguageUtil.getInstance().getString("000019"));
            this.binding.btnCancel.setText(LanguageUtil.getInstance().getString("jx10006"));
            this.binding.searchScroll.setVisibility(View.GONE);
            this.binding.recyclerView.setVisibility(View.GONE);
            // OK keeps this screen open and opens ResParsingDialog for the URL after hiding the
            // prompt and keyboard.
            this.binding.btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.downLayout.setVisibility(View.GONE);
                    InputMethodUtils.hideKeyboardInActivity(SearchInputActivity.this);
                    ResParsingDialog.show6(SearchInputActivity.this, url);
                }
            });

            this.binding.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.downLayout.setVisibility(View.GONE);
                    // Calling again with showTip false forces the else branch, so Cancel means
                    // open the URL directly.
                    openUrl(url, false);
                }
            });
        } else {
            // The screen finishes first; the access report and the JS config fetch for the URL
            // follow.
            finishWithUrl(url);
            DataCollectionTool.reportEventPair("home_address_Access","url", url);
            SiteCanDownloadUtil.getInstance().fetchJsConfig(this, "jump_page_js_request", "jump_page_js_response", url);
        }
    }

    @Override
    public ActivityVdsSearchInputBinding createBinding(LayoutInflater inflater) {
        return ActivityVdsSearchInputBinding.inflate(inflater);
    }

    /**
     * 点击了搜索按钮,处理搜索结果
     * @param text 搜索文本
     */
    public void onSearchSubmit(final String text) {
        // Empty text only shows a toast with the hint string; nothing is opened.
        if (TextUtils.isEmpty(text)) {
            YToast.showMessage(LanguageUtil.getInstance().getString("020101"));
            return;
        }

        // 邀请邀请码
        if (VDSUtils.isInviteCode(text)) {
            InputMethodUtils.hideKeyboardInActivity(this);
            handleAddressCode(text);
            return;
        }

        // url地址
        if(VDSUtils.isValidUrl(text)){
            String url = text;
            // 完整的域名,没有http 标签,在前面添加http 标签
            if( VDSUtils.isValidDomain(url) && !url.startsWith("http://") && !url.startsWith("https://")){
                url = "http://"+url;
            }
            openUrl(url, true);
        }
        else if(VDSUtils.isValidDomain(text)) {
            String url = text;
            if( !url.startsWith("http://") && !url.startsWith("https://")){
                url = "http://"+url;
            }
            openUrl(url, true);
        }
        else{
            // 不是url, 不是完整的域名
            YToast.showMessage(LanguageUtil.getInstance().getString("020107"));
        }
    }

    /**
     * 根据查询文字,搜索,联想域名
     * @param text
     */
    public void onSearchTextChanged(String text) {
        // Any pending lookup is dropped and the old suggestions cleared before the new text is
        // judged, so stale suggestions never outlive an edit.
        searchHandler.removeMessages(1000);
        webSiteAdapter.setSites(null, 0);

        // Audit mode forces the home layout even with text, and only shows the delete button so
        // the text can still be cleared.
        if(text == null || text.length() == 0 || AuditMode.getEnabled()) {
            showHomeLayout();
            setupTabList();
            if(AuditMode.getEnabled()) {
                if(text != null && text.length() > 0) {
                    this.binding.inputDelete.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            showSearchResults();
            // Debounce: each edit removes the previous message 1000, so only text left unchanged
            // for 300 ms is looked up. Typing "abc" quickly sends a single lookup for "abc".
            Message message = Message.obtain(searchHandler, 1000);
            message.obj = text;
            searchHandler.sendMessageDelayed(message, 300);

            // 查询邀请码
            if(VDSUtils.isInviteCode(text)){
                InputMethodUtils.hideKeyboardInActivity(this);
                handleAddressCode(text);
                return;
            }
        }
        updateHint();
    }

    /**
     * The hint shows only while the box is empty; otherwise it is blanked.
     */
    public void updateHint() {
        if(this.binding.inputEdit == null) {
            return;
        }
        String text = this.binding.inputEdit.getText().toString();
        if(text.length() == 0) {
            this.binding.inputEdit.setHint(LanguageUtil.getInstance().getString("020101"));
        }
        else{
            this.binding.inputEdit.setHint("");
        }
        this.binding.inputEdit.requestLayout();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the text also clears the split labels before the routing in
        // onSearchTextChanged.
        if(s.toString().length() == 0) {
            setUrlParts("", "");
        }
        onSearchTextChanged(s.toString());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run before initViews, which branches on searchUrl.
        searchUrl = getIntent().getStringExtra("url");
        initViews();
    }

    /**
     * Runs on the main looper so the request chain and view updates start from the UI thread;
     * message.obj is the text captured when the message was queued.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            YLog.debug("searchHandler   " + message.obj);
            final String host = "" + message.obj;

            VdsApiClient.getInstance().getApiService()
                    .getWebsiteList(host)
                    .compose(RxHelper.ioToMainTransformer())
                    .as(RxLife.bindUntilDestroy(SearchInputActivity.this))
                    .subscribe(new BaseObserver<BaseResponseData<List<String>>>(){
                        @Override
                        public void onFailure(Throwable e, int errorCode, String msg) {
                            resetSearchResults();
                        }

                        @Override
                        public void onSuccess(BaseResponseData<List<String>> res) {
                            // Drops stale responses: if the box no longer holds exactly the text
                            // that was sent, or audit mode is on, nothing changes.
                            if (AuditMode.getEnabled() || !host.equals(binding.inputEdit.getText().toString())) return;
                            List<String> sites = res.data;
                            if(sites == null || sites.size() < 1) {
                                resetSearchResults();
                                return;
                            }

                            // The first site is highlighted and is the one onEditorAction submits.
                            webSiteAdapter.setSites(sites, 0);
                            binding.suggestRecyclerView.setVisibility(View.VISIBLE);

                            binding.enterText.setVisibility(View.VISIBLE);
                            binding.inputDelete.setVisibility(View.GONE);

                            String site = sites.get(0).toLowerCase();
                            site = site.replace("https://","").replace("http://","");
                            int index = site.indexOf(host.toLowerCase());

                            // If the first site does not contain the typed text, all suggestion UI
                            // is cleared.
                            if(index < 0) {
                                resetSearchResults();
                                return;
                            }

                            String startText = site.substring(0, index);
                            String endText = site.substring(index + host.length());
                            setUrlParts(startText, endText);
                            // History is searched with the normalized first site, not the raw
                            // typed text.
                            showHistory(true, site);
                        }
                    });
        }
    };

    @Override
    public void onClick(View v) {
        // The end and start labels move the cursor to the end or start of the input and reopen the
        // keyboard. Delete empties the box, which returns to the home layout through
        // afterTextChanged.
        switch (v.getId()) {
            case R.id.tv_end:
                binding.inputEdit.setSelection(binding.inputEdit.getText().length());
                binding.inputEdit.requestFocus();
                showKeyboard();
                break;
            case R.id.tv_start:
                binding.inputEdit.setSelection(0);
                binding.inputEdit.requestFocus();
                showKeyboard();
                break;

            case R.id.input_cancel:
                finish();
                break;

            case R.id.input_delete:
                binding.inputEdit.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending message keeps a queued lookup from firing after the screen is gone.
        if (searchHandler != null) searchHandler.removeMessages(1000);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done and Search submit the first suggestion when one is shown, else the typed text.
        // Returning true consumes every action, including ones that are not handled.
        if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
            if(webSiteAdapter != null && webSiteAdapter.getSiteAt(0) != null) {
                onSearchSubmit(webSiteAdapter.getSiteAt(0));
            }
            else{
                onSearchSubmit(binding.inputEdit.getText().toString());
            }
        }
        return true;
    }

    /**
     * 键盘关闭
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard whenever the screen leaves the foreground, including after finish.
        InputMethodUtils.hideKeyboardInActivity(this);
    }
}
