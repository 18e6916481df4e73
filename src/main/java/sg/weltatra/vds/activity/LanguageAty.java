/*
 * Language picker. It loads the languages offered by the server into a pull-to-refresh list, and
 * the title's right-hand button applies the selected one. If nothing is selected, or the selection
 * matches the current language, the screen just closes. Otherwise a progress dialog stays up while
 * the key is saved and the strings are reloaded through Rx2Util.runOnIo. A ConstantEvent(4) is
 * then posted on EventBus, and the screen closes.
 */
package sg.weltatra.vds.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.LanguageAdapter;
import sg.weltatra.vds.bean.LangBean;
import sg.weltatra.vds.bean.event.ConstantEvent;
import sg.weltatra.vds.databinding.ActivityLangugeBinding;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.YToast;

public class LanguageAty extends BaseInitActivity {

    private ActivityLangugeBinding binding;
    private LanguageAdapter adapter;

    /**
     * Runs from onCreate and on each pull to refresh. On success the list is cached as JSON under
     * user_lang_list before the adapter is updated. Both outcomes end the refresh animation, and
     * an error leaves the list already shown untouched.
     */
    private void loadLanguages() {
        LanguageUtil.getInstance().fetchRemoteLanguage(new LanguageUtil.NetLanguageCallBack() {
            @Override
            public void onSuccess(LangBean bean) {
                SPUtils.getDefault(App.getApp()).putString2("user_lang_list", LangBean.toJson(bean));
                binding.refreshLayout.finishRefresh();
                adapter.setLanguages(bean.getLanguage());
            }

            @Override
            public void onError() {
                binding.refreshLayout.finishRefresh();
                YToast.showLocalizedMessage("030504");
            }
        });
    }

    private void initViews() {

        //030501
        binding.viewTitle.title.setText(LanguageUtil.getInstance().getString("030501"));
        //030502
        binding.viewTitle.tvRight.setText(LanguageUtil.getInstance().getString("030502"));
        binding.viewTitle.tvRight.setTextColor(ContextCompat.getColor(this, R.color.color_F14649));
        binding.viewTitle.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lang = LanguageUtil.getInstance().resolveLanguage();
                // langKey stays empty when nothing is selected, which sends the click down the
                // close-only branch.
                String langKey = "";
                if (adapter.getSelectedLanguage() != null) {
                    langKey = adapter.getSelectedLanguage().getKey();
                }

                if (TextUtils.isEmpty(langKey) || lang.equals(langKey)) {
                    finish();
                    System.gc();
                } else {
                    //030503
                    ProgressDialog.showWithMessage(LanguageAty.this, LanguageUtil.getInstance().getString("030503"));
                    // This copy is effectively final, so the anonymous SingleCall can capture it.
                    String finalLangKey = langKey;
                    Rx2Util.runOnIo(new SingleCall<Boolean>() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // onFinish runs after call has returned, so the event is posted and
                            // the dialog dismissed only once the new language has been saved and
                            // loaded.
                            EventBus.getDefault().post(new ConstantEvent<>(4));

                            ProgressDialog.dismissCurrent();
                            finish();

                            System.gc();
                        }

                        @Override
                        public Boolean call() throws Exception {
                            try {
                                // A fixed three-second pause before the language is applied keeps
                                // the progress dialog up at least that long; an interruption only
                                // cuts the wait short.
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            LanguageUtil.getInstance().saveLanguage(finalLangKey);
                            LanguageUtil.getInstance().loadStrings();
                            LanguageUtil.getInstance().applyRefreshLabels();
                            return true;
                        }
                    });
                }
            }
        });

        goBack(binding.viewTitle.ivBack);


        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Load-more is disabled because the whole list arrives in one response.
        binding.refreshLayout.setEnableLoadMore(false);
        // Only onRefresh reloads the list. onLoadMore does nothing.
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadLanguages();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });

        // The adapter has to exist before loadLanguages runs in onCreate, because the fetch
        // callbacks write to it.
        adapter = new LanguageAdapter(this);

        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setAdapter(adapter);


        loadAd("settingbannerad_l");

    }

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view is set before initViews, since initViews reads binding fields and
        // loadAd looks up the ad views in this layout.
        binding = ActivityLangugeBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        initViews();

        loadLanguages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
