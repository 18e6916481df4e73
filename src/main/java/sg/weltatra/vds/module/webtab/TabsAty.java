/*
 * Full-screen tab switcher: it lists the stored tabs in a two-column grid through
 * TabQuickViewAdapter. It turns card clicks and the finish, add and close-all buttons into
 * TabManager calls, then finishes. Picking a card switches to that tab. Closing a card deletes its
 * row and preview and removes it from the grid. The back key acts as the finish button, and every
 * exit goes through closeAndRelease.
 */
package sg.weltatra.vds.module.webtab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.TabBean;
import sg.weltatra.vds.databinding.ActivityTabsBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.YLog;

public class TabsAty extends BaseActivity<ActivityTabsBinding>
implements TabQuickViewAdapter.OnTabClickListener, View.OnClickListener {

    private TabQuickViewAdapter adapter;


    @Override
    public ActivityTabsBinding createBinding(LayoutInflater layoutInflater) {
        return ActivityTabsBinding.inflate(layoutInflater);
    }

    private void closeAndRelease(){
        finish();
        // System.gc only asks the runtime for a collection.
        System.gc();
    }

    public static void start(Activity caller){
        caller.startActivity(new Intent(caller, TabsAty.class));
    }
    @Override
    public void onTabClick(TabBean tab) {
        // A null tab is treated as going home.
        if(tab != null){
            TabManager.getInstance().switchToTab(tab);
        }else{
            //go back
            TabManager.getInstance().resetToHome();
        }
        closeAndRelease();
    }

    @Override
    public void onTabClose(TabBean removedTab, TabBean showTab) {
        // Storage is changed first, then the grid. showTab is not used here, so the selection
        // stays put.
        TabManager.getInstance().deleteTab(removedTab);
        adapter.removeTab(removedTab);
    }

    @Override
    public void initView(Bundle savedInstanceState) {


        binding.tabList.setLayoutManager(new GridLayoutManager(this, 2));
        binding.tabList.setHasFixedSize(true);
        adapter = new TabQuickViewAdapter(this);
        adapter.setOnTabClickListener(this);
        binding.tabList.setAdapter(adapter);
        // Scrolls 500 ms after the adapter is set, to the current tab's card, or to Home at 0.
        binding.tabList.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.tabList.smoothScrollToPosition(adapter.getSelectedPosition());
            }
        },500);



        binding.tvFinish.setText(LanguageUtil.getInstance().getString("020109"));
        binding.tvCloseAll.setText(LanguageUtil.getInstance().getString("020108"));


        binding.tvFinish.setOnClickListener(this);
        binding.tvCloseAll.setOnClickListener(this);
        binding.ivAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps that FastClickUtil counts as too quick are dropped.
        if(FastClickUtil.isFastClick()){
            return;
        }
        switch (view.getId()){
            case R.id.tv_finish:
                // Position 0 means Home was current or the current tab is no longer listed, so the
                // web page is closed. Otherwise the open tab stays shown.
                if (adapter.getSelectedPosition() == 0) {
                    //回到首页, back home page
                    TabManager.getInstance().resetToHome();
                }
                closeAndRelease();
                break;
            case R.id.iv_add:
                YLog.debug("size = " + TabManager.getInstance().getTabCount());
                // Add does not create a tab here. After 200 ms it goes home, which resets the
                // current tab, and closes.
                binding.ivAdd.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TabManager.getInstance().resetToHome();
                        closeAndRelease();
                    }
                },200);

                break;
            case R.id.tv_closeALl:
                binding.tvFinish.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rows and preview files go first. resetToHome then sets currentTabId to 0
                        // when an activity is registered, so no deleted id stays current.
                        TabManager.getInstance().deleteAllTabs();
                        //回到首页, back home page
                        TabManager.getInstance().resetToHome();

                        closeAndRelease();
                    }
                },200);

                break;
        }

    }



    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Back is handled on key up and routed through onClick, so it gets the same fast-click
        // check and home logic as the finish button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()== KeyEvent.ACTION_UP) {
            onClick(binding.tvFinish);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the ad slot again each time the screen resumes.
        loadAd("tabsbannerad_t");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
