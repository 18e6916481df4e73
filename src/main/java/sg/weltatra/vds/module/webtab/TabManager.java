/*
 * Keeps the browser tabs: TabBean rows stored through LitePal, one Fragment in memory per tab id,
 * and the current tab id, where 0 means the home page. One shared instance comes from a lazy
 * holder. addTab, loadUrl and resetToHome do nothing until setActivity has registered a
 * HomeActivity. addTab saves a row and makes it current. bindFragment then attaches the shown
 * fragment to that id, and updateTab later writes the title, url and a screenshot back to the row.
 */
package sg.weltatra.vds.module.webtab;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.litepal.LitePal;

import sg.weltatra.vds.bean.TabBean;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YToast;

public class TabManager {

    private int currentTabId;
    private HomeActivity activity;
    /**
     * Keyed by TabBean id. deleteTab and deleteAllTabs remove the entries of the tabs they delete.
     */
    private final Map<Integer, Fragment> fragments = new ConcurrentHashMap<>();
    private TabManager(){

    }
    /**
     * Holder idiom: INSTANCE is built when getInstance first loads this nested class, with no
     * explicit locking.
     */
    private static class TabManagerHolder {
        private final static TabManager INSTANCE = new TabManager();
    }

    public static TabManager getInstance() {
        return TabManagerHolder.INSTANCE;
    }

    public void deleteAllTabs(){
        List<TabBean> tabs = getAllTabs();
        for (TabBean tab : tabs) {
            fragments.remove(tab.getId());

            // A null preview path would make the File constructor throw. A missing file only makes
            // delete return false, and that result is ignored.
            File imageFile = new File(tab.getPreView());
            imageFile.delete();
        }
        LitePal.deleteAll(TabBean.class);
    }

    public void deleteTab(TabBean tab){
        fragments.remove(tab.getId());

        File imageFile = new File(tab.getPreView());
        imageFile.delete();

        tab.delete();
    }

    public TabBean getCurrentTab(){
        TabBean tab;
        // 0 is the home page, so no database lookup is made.
        if(currentTabId == 0){
            return null;
        }
        tab = LitePal.find(TabBean.class,currentTabId);
        if(tab != null){
            // The fragment is set on the returned bean only, and it is null if bindFragment never
            // ran for this id.
            tab.webFragment = fragments.get(this.currentTabId);
            return tab;
        }
        return null;
    }

    public int getCurrentTabId() {
        return currentTabId;
    }

    public Bitmap getCurrentBitmap(){
        if(activity != null){
            return activity.getCurrentTabBitmap();
        }
        return null;
    }

    public int getTabCount(){
        List<TabBean> list = getAllTabs();
        // Home counts as one, so three stored tabs give 4 and a null list gives 1.
        int size = 1;
        if(list != null) size = 1 + list.size();
        return size;
    }

    public List<TabBean> getAllTabs(){
        // Ascending tag order, so index 0 is the tab that addTab evicts first.
        return LitePal.where().order("tag asc").find(TabBean.class);
    }

    public void setActivity(HomeActivity activity) {
        this.activity = activity;

    }

    public void resetToHome(){
        if(activity != null){
            this.currentTabId = 0;
            activity.closeWebFragment();
        }
    }

    public void addTab(String url, boolean newtab){
        if(activity == null){
            return;
        }
        List<TabBean> tabs = getAllTabs();
        // At nine stored tabs the first in tag order is deleted before the new row is saved, so at
        // most nine rows stay stored.
        if(tabs != null && tabs.size() >= 9){
            deleteTab(tabs.get(0));
            YToast.showLocalizedMessage("020122");
        }
        TabBean tab = TabBean.create(System.currentTimeMillis(),"undefine",url);
        tab.save();
        // LitePal assigns the id during save, so the id is read only after that.
        this.currentTabId = tab.getId();

        activity.showWebPage(url, newtab);
    }

    public void switchToTab(TabBean tab){
        this.currentTabId = tab.getId();
        // Only uris starting with http load a page. An empty uri or any other scheme goes home,
        // which sets currentTabId back to 0 only when an activity is registered.
        if(TextUtils.isEmpty(tab.getUri()) || !tab.getUri().startsWith("http")){
            resetToHome();
        }else{
            loadUrl(tab.getUri(), false);
        }
    }

    public void loadUrl(String url, boolean newtab){
        if(activity == null){
            return;
        }
        activity.showWebPage(url, newtab);
    }

    public void bindFragment(Fragment f){
        // With no current tab the fragment is not kept.
        if(currentTabId == 0) return;
        fragments.put(currentTabId, f);
    }

    public void updateTab(final String url, final String title, final Bitmap bitmap){
        // The tab current at the call is updated, even when the user has left it by the time the
        // task runs. The screenshot is named tab_<tag>.png.
        final int tabId = currentTabId;
        // The lookup, the row update and the bitmap file write run on the computation scheduler,
        // off the caller's thread.
        Rx2Util.runOnComputation(new SingleCall<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                TabBean tab = tabId == 0 ? null : LitePal.find(TabBean.class, tabId);
                if(tab != null){
                    tab.setTitle(title);
                    tab.setUri(url);
                    tab.update(tab.getId());
                    VDSUtils.saveBitmapToScreenshotDir(bitmap,"tab_"+tab.getTag()+".png",true);
                }
                return true;
            }
        });
    }
}
