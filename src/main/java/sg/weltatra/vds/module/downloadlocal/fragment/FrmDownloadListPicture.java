/*
 * Shows the stored pictures for one privacy type in a three-column grid, with ads mixed into the
 * list. loadData reads the fragment arguments and builds adapter6, then calls loadPictures.
 * loadPictures reads the database on an IO thread, keeps only pictures whose file exists, applies
 * the saved sift filter and hands the result to the adapter. hasLoaded is true while a load runs,
 * and onResume reads it together with the database count to decide whether to reload. Selection,
 * edit mode and the per-item menu all act on adapter6, which stays null until loadData runs.
 */
package sg.weltatra.vds.module.downloadlocal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ConvertUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.ItemEvents;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.bean.event.VDSMessageEvent;
import sg.weltatra.vds.databinding.FragmentDownloadPictureBinding;
import sg.weltatra.vds.db.DbHelperPictureBean;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.encrypt.AESListener;
import sg.weltatra.vds.encrypt.PrivacyFile;
import sg.weltatra.vds.encrypt.ListenerUtils;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.activity.PictureViewerActivity;
import sg.weltatra.vds.module.downloadlocal.adapter.ListPictureAdapter;
import sg.weltatra.vds.module.downloadlocal.dialog.BottomDialogMorePicture;
import sg.weltatra.vds.module.downloadlocal.sift.SiftParam;
import sg.weltatra.vds.module.downloadlocal.sift.SiftUtils;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.utils.ConstantCallbackHelper;
import sg.weltatra.vds.weiget.GridSpacingItemDecoration;

public class FrmDownloadListPicture extends FrmDownloadList<ListPictureAdapter,PictureBean, FragmentDownloadPictureBinding> implements OnItemClicklistener {
    /**
     * Created in loadData; until then it is null, which is why most methods below check it first.
     */
    private ListPictureAdapter adapter6;
    /**
     * Holds the running load so that a newer load, or onDestroy, can dispose of it.
     */
    private Disposable loadDisposable;


    @Override
    protected View getContentView() {
        // Without a binding there is no empty view to return, so the caller gets null.
        if(binding==null){
            return null;
        }
        binding.noFile.tvEmpty.setText(LanguageUtil.getInstance().getString("050107"));
        return binding.noFile.getRoot();
    }

    @Override
    public FragmentDownloadPictureBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return FragmentDownloadPictureBinding.inflate(inflater);
    }

    @Override
    public int getSortMode() {
        // Returns 3; loadPictures asks SiftUtils for its parameters with the same value.
        return 3;
    }

    @Override
    public void loadData() {
        super.loadData();
        // privacyType defaults to 0 and needsRefresh to false when the arguments lack the keys.
        // Both must be set before the adapter is built, because getAdPlacement reads needsRefresh
        // and the private mode.
        Bundle args = getArguments();
        if(args!=null){
            privacyType = args.getInt("privacyType",0);
            needsRefresh = args.getBoolean("addMode",false);
        }
        // adHelper is needed later by onSuccess and released in onDestroy.
        initAdHelper();
        adapter6 = new ListPictureAdapter(getActivity(), getAdPlacement());
        adapter6.setPinned(needsRefresh);
        adapter6.setOnItemClickListener(this);
        binding.rvList.setAdapter(adapter6);

        int spacing = ConvertUtils.dp2px(8);
        // Three columns with 8dp spacing, which dp2px converts to pixels for the current screen.
        binding.rvList.addItemDecoration(new GridSpacingItemDecoration(3, spacing, false));
        loadPictures();
    }

    private void loadPictures() {
        hasLoaded = true;
        // Any earlier load is disposed first, so only the newest query result reaches the adapter.
        Rx2Util.disposeQuietly(loadDisposable);
        loadDisposable = Rx2Util.runOnIo(new SingleCall<List<PictureBean>>() {
            @Override
            public void onFinish() {
                hasLoaded = false;
            }

            @Override
            public List<PictureBean> call() throws Exception {
                List<PictureBean> result = new ArrayList<>();
                List<PictureBean> pictures = DbHelperPictureBean.getInstance().findPicturesByPrivate(privacyType);
                // Keep only pictures whose file still exists, drop the stale records
                if(isPrivateMode()){
                    for (PictureBean picture : pictures) {
                        if(new File(picture.getPrivateFilePath()).exists()){
                            result.add(picture);
                        }else{
                            // delete() is called on each bean whose file is gone, so the stale
                            // record does not come back on the next query.
                            picture.delete();
                        }
                    }
                }else {
                    for (PictureBean picture : pictures) {
                        if(new File(picture.getPublicPath()).exists()){
                            result.add(picture);
                        }else{
                            picture.delete();
                        }
                    }
                }
                // Only the source list is cleared; result already holds the kept beans.
                pictures.clear();
                SiftParam param = SiftUtils.getInstance().getParam(3, privacyType);
                // The filter applies only when saved parameters exist and contain a condition;
                // otherwise every picture with an existing file is shown.
                if(param!=null && param.hasCondition()){
                    result = SiftUtils.getInstance().siftPictures(result, param);
                }
                return result;
            }

            @Override
            public void onSuccess(List<PictureBean> v) {
                // An empty result goes through the same showEmptyView path as an error, and loading is
                // turned off.
                if(v.size()==0){
                    adapter6.setItems(v);
                    showEmptyView();
                    setLoading(false);
                    return;
                }
                hideEmptyView();
                setLoading(true);
                adapter6.setItems(v);
                // adHelper is bound to the list and adapter, and insertAdIfNeeded runs 1000 ms
                // later through postDelayed on the RecyclerView.
                adHelper.bind(binding.rvList,adapter6);
                binding.rvList.postDelayed(() -> refreshAd(), 1000);
            }

            private void refreshAd() {
                adHelper.insertAdIfNeeded();
            }

            @Override
            public void onError(Throwable e) {
                // On error the adapter keeps its previous items; only the empty view is shown.
                showEmptyView();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This count query runs synchronously on the thread that calls onResume.
        int num = DbHelperPictureBean.getInstance().countPicturesByPrivate(privacyType);
        if(adapter6!=null) {
            YLog.info(num + "   " + adapter6.getItemCount() + "  bLoadingData = " + hasLoaded);
            // While hasLoaded is true nothing happens here. Otherwise the list reloads only when
            // the database count differs from what countNormalItems returns.
            if (!hasLoaded) {
                // For example, 12 rows in the database against 10 from countNormalItems starts a
                // reload, while 10 against 10 only updates the loading state.
                if (num != adapter6.countNormalItems()) {
                    loadPictures();
                } else
                    setLoading(adapter6.getItemCount() > 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the load stops its callbacks from touching the views after destruction;
        // adHelper is released only if initAdHelper created it.
        Rx2Util.disposeQuietly(loadDisposable);
        if(adHelper!=null) {
            adHelper.release();
        }
    }

    @Override
    public void startSortMode() {
    }

    @Override
    public void endSortMode() {

    }

    @Override
    public void toggleSelectAll() {
        if(adapter6!=null){
            // If every normal item is already selected, the selection is cleared and (true,0,0) is
            // reported. Otherwise all are selected and the count is reported, so 2 of 5 selected
            // becomes (true,1,5).
            if(adapter6.getSelectedPictures().size()==adapter6.countNormalItems()){
                adapter6.refreshIfNeeded(false, true);
                updateActivityLoading(true,0,0);
            }else{
                adapter6.refreshIfNeeded(true, true);
                updateActivityLoading(true,1,adapter6.countNormalItems());
            }
        }
    }

    @Override
    public void toggleSelectedPrivacy() {
        final List<PictureBean> selectPictures = adapter6.getSelectedPictures();
        // The progress dialog is shown only when more than 10 pictures are selected.
        if(selectPictures.size()>10) {
            ProgressDialog.showDefault(getActivity());
        }
        PrivacyFile.getInstance().togglePictures(selectPictures, new AESListener() {
            @Override
            public void onItemProcessed(boolean success, Object item) {
                // Each successfully processed item is removed on the UI thread. The empty view
                // and loading state follow the new count.
                if (!success) return;
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter6.removeBean((PictureBean) item);
                        setViewHidden(adapter6.getItemCount());
                        setLoading(adapter6.getItemCount()>0);
                    }
                });
            }

            @Override
            public void onSkipped(int total) {
                // A skipped count is passed on to ListenerUtils.notifyCount unchanged.
                ListenerUtils.notifyCount(this, total);
            }
        });
    }

    @Override
    public boolean isAllSelected() {
        // True whenever the adapter is in select mode, whatever the number of pictures selected.
        return adapter6!=null && adapter6.isSelectMode();
    }

    @Override
    public void startEditing() {
        if(adapter6!=null){
            // refreshIfNeeded is called with false as its first argument before select mode turns
            // on; toggleSelectAll uses the same false value to clear the selection.
            adapter6.refreshIfNeeded(false, false);
            adapter6.setSelectMode(true);
        }
    }

    @Override
    public void stopEditing() {
        if(adapter6!=null) {
            adapter6.setSelectMode(false);
        }
    }

    @Override
    public String getAdPlacement() {
        // An empty placement is used when needsRefresh is set; otherwise private mode uses
        // "native_pfmp" and public mode uses "native_p".
        return needsRefresh ? "" : isPrivateMode() ? "native_pfmp" : "native_p";
    }

    @Override
    public List<PictureBean> getItems() {
        if(adapter6!=null){
            // Before loadData, the base class list is returned instead.
            return adapter6.getNormalItems();
        }
        return super.getItems();
    }

    @Override
    public void onListShown() {
        // Each time the list is shown, it is read again from the database.
        loadPictures();
    }

    @Override
    public List<PictureBean> getSelection() {
        if(adapter6!=null){
            return adapter6.getSelectedPictures();
        }
        return new ArrayList<>();
    }

    @Override
    public List<PictureBean> getFilteredItems() {
        // Reads the database directly, so neither the file check nor the sift filter of
        // loadPictures applies here.
        return DbHelperPictureBean.getInstance().findPicturesByPrivate(privacyType);
    }

    @Override
    public int getSelectedCount() {
        if(adapter6!=null){
            // Returns the adapter's total item count.
            return adapter6.getItemCount();
        }
        return 0;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The more button carries its PictureBean as the view tag and opens the bottom menu; a tap
        // on the item itself opens the viewer.
        if(view.getId() == R.id.iv_more){
            final PictureBean pictureBean = (PictureBean) view.getTag();
            BottomDialogMorePicture.showMenu(getActivity(), pictureBean, false, new IConstantCallBack() {
                @Override
                public void onView(View view) {
                    switch (view.getId()) {
                        case R.id.tv_upload_drop_box: {
                            uploadTask(pictureBean, "Dropbox");
                            break;
                        }
                        case R.id.tv_move_privacy:
                        case R.id.tv_out_privacy:
                        // For these three choices the list is only updated here: the bean is
                        // removed on the UI thread, and the empty view and loading state follow
                        // the new count.
                        case R.id.tv_delete: {
                            binding.getRoot().post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter6.removeBean(pictureBean);
                                    setViewHidden(adapter6.getItemCount());
                                    setLoading(adapter6.getItemCount()>0);
                                }
                            });
                            break;
                        }
                        case R.id.tv_go_web_site: {
                            String refer = pictureBean.getFromweb();
                            if (refer != null) {
                                // The URL is kept in Constant.pendingUrl before the activity
                                // finishes. The new-tab event with code 1001 is posted only
                                // outside private mode, and nothing happens if the bean has no
                                // source page.
                                Constant.pendingUrl = refer;
                                getActivity().finish();
                                if(!isPrivateMode()) {
                                    EventBus.getDefault().post(new VDSMessageEvent(1001, refer, "new_tab"));
                                }
                            }
                            break;
                        }
                    }
                }

                @Override
                public void onStringFlag(String string, boolean flag) {
                    // The remaining callback methods are handed to ConstantCallbackHelper
                    // unchanged.
                    ConstantCallbackHelper.notifyStringFlag(this, string, flag);
                }

                @Override
                public void onIntValue(int values) {
                    ConstantCallbackHelper.notifyInt(this, values);
                }

                @Override
                public void onObject(Object object) {
                    ConstantCallbackHelper.notifyObject(this, object);
                }
            });
        }else if(view.getId() == R.id.view_item){
            // The adapter position is turned into an index by countNonAdBefore and opened against
            // getNormalItems, so both refer to the same list.
            PictureViewerActivity.start(getActivity(), adapter6.countNonAdBefore(position), adapter6.getNormalItems());
        }
    }

    @Override
    public void deleteSelectedItems(boolean ignored) {
        if(adapter6!=null){
            final List<PictureBean> selectVideo = adapter6.getSelectedPictures();
            // The argument is not read. The selected pictures are deleted from the
            // database and then from the adapter.
            DbHelperPictureBean.getInstance().deletePictures(selectVideo);
            // The database rows are deleted before the toast is shown and the list is updated.
            YToast.showLocalizedMessage("050121");
            adapter6.removeItems(selectVideo);
            setViewHidden(adapter6.getItemCount());
            updateActivityLoading(adapter6.getItemCount()>0,0,0);
        }
    }

    @Override
    public void onItemUpdate(Object object, int position) {
        List<PictureBean> videos = adapter6.getSelectedPictures();
        // All selected gives state 1, none gives 0, and anything in between gives 2, each with the
        // selection size; 3 of 7 selected gives (true,2,3). With no normal items and nothing
        // selected, the first branch matches and reports (true,1,0).
        if(videos.size()==adapter6.countNormalItems()){
            updateActivityLoading(true, 1,videos.size());
        }else if(videos.size()==0){
            updateActivityLoading(true,0,0);
        }else {
            updateActivityLoading(true, 2, videos.size());
        }
    }

    @Override
    public void onItemsLoaded(List<PictureBean> items) {
        if(adapter6!=null){
            // Items that arrive before loadData has created the adapter are dropped.
            adapter6.setItems(items);
        }
    }

    @Override
    public void onItemTap(View view, Object item) {
        // Taps are routed through ItemEvents.dispatchViewEvent rather than handled here.
        ItemEvents.dispatchViewEvent(this, view, item);
    }
}
