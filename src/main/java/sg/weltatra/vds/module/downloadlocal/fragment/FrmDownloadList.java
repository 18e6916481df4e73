/*
 * Serves as the base for the download list fragments. Subclasses implement the edit-mode and
 * selection hooks (select, select all, delete, sort, privacy toggle), and the rest have empty
 * defaults. Shared helpers show or hide the content view, send loading and selection counts to
 * whichever host activity holds the fragment, and attach drag sorting. Cloud upload goes through
 * uploadMultiple or uploadTask. Each reports an analytics event, refills the shared uploadBuffer
 * and hands it to the Dropbox or Google Drive helper chosen by the label.
 */
package sg.weltatra.vds.module.downloadlocal.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.weltatra.vds.ads.ListAdHelper;
import sg.weltatra.vds.base.BaseAdapter;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.base.DragAdapter;
import sg.weltatra.vds.base.DragCallback;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.module.cloud.dropbox.DropboxUtils;
import sg.weltatra.vds.module.cloud.googledrive.GoogleDriveUtils;
import sg.weltatra.vds.module.downloadlocal.activity.DownloadActivity;
import sg.weltatra.vds.module.downloadlocal.activity.DownloadAddActivity;
import sg.weltatra.vds.module.downloadlocal.activity.FolderDetailsActivity;
import sg.weltatra.vds.vip.VipConstant;
import sg.weltatra.vds.vip.activity.VipBaseMainAty;

/**
 * AD is the adapter type given to the ad helper, T is the item type returned by getSelection and
 * the item queries, and VB is the view binding created by BaseFragment.
 */
public abstract class FrmDownloadList<AD extends BaseAdapter<?>, T, VB extends ViewBinding> extends BaseFragment<VB> {
    /**
     * Stays null until initAdHelper runs.
     */
    protected ListAdHelper<AD> adHelper;
    /**
     * isPrivateMode treats 1 as private. Subclasses may overwrite this value from their arguments.
     */
    public int privacyType = 0;
    protected boolean hasLoaded = false;
    protected boolean needsRefresh = false;
    /**
     * Shared buffer handed to the Dropbox and Google Drive helpers. uploadTask and uploadMultiple
     * both clear it before adding the new items.
     */
    private final List<Object> uploadBuffer = new ArrayList<>();

    @Override
    public void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onTaskUpdated() {
    }

    public void onSortClick(View v) {
    }

    // ── Edit mode ─────────────────────────────────────────────────────────
    public abstract void deleteSelectedItems(boolean ignored);

    public abstract void endSortMode();

    public abstract void startEditing();

    public abstract void stopEditing();

    public abstract void toggleSelectAll();

    public void startSortMode() {
    }

    public abstract int getSelectedCount();

    public void onListShown() {
    }

    public void onItemsLoaded(List<T> data) {
    }

    public abstract List<T> getSelection();

    public List<T> getFilteredItems() {
        return new ArrayList<>();
    }

    public List<T> getItems() {
        return new ArrayList<>();
    }

    public abstract boolean isAllSelected();

    // ── Ad ───────────────────────────────────────────────────────────────
    public abstract String getAdPlacement();

    public int getSortMode() {
        return -1;
    }

    /**
     * Reads getAdPlacement at call time, so the subclass override decides the placement. Calling
     * this again replaces the helper.
     */
    protected void initAdHelper() {
        adHelper = new ListAdHelper<>(getAdPlacement());
    }

    // ── Abstract / default ───────────────────────────────────────────────
    public abstract void toggleSelectedPrivacy();

    public void onDataLoaded() {
    }

    // ── View state ────────────────────────────────────────────────────────
    protected void setViewHidden(int hidden) {
        View contentView = getContentView();
        if (contentView != null) {
            contentView.setVisibility(hidden > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Passes 0, which setViewHidden turns into VISIBLE for the content view.
     */
    protected void showEmptyView() {
        setViewHidden(0);
    }

    protected void hideEmptyView() {
        setViewHidden(1);
    }

    /**
     * Passes -1 for both total and selected because no counts are known here.
     */
    protected void setLoading(boolean loading) {
        updateActivityLoading(loading, -1, -1);
    }

    /**
     * Dispatches on the host type. DownloadAddActivity receives only the loading flag. Any other
     * host, or a detached fragment (getActivity null fails every instanceof), gets no update.
     */
    protected void updateActivityLoading(boolean loading, int total, int selected) {
        FragmentActivity activity = getActivity();
        if (activity instanceof DownloadActivity) {
            ((DownloadActivity) activity).updateSelectAll(loading, total, selected);
        } else if (activity instanceof DownloadAddActivity) {
            ((DownloadAddActivity) activity).updateSelectButton(loading);
        } else if (activity instanceof FolderDetailsActivity) {
            ((FolderDetailsActivity) activity).updateSelectionUi(loading, total, selected);
        }
    }

    /**
     * Only DownloadActivity and FolderDetailsActivity react. Other hosts are ignored.
     */
    protected void updateHostActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DownloadActivity) {
            ((DownloadActivity) activity).showEditBar();
        } else if (activity instanceof FolderDetailsActivity) {
            ((FolderDetailsActivity) activity).showSequenceMode();
        }
    }

    public boolean isPrivateMode() {
        return privacyType == 1;
    }

    public void onListRefresh2() {
    }

    /**
     * Items become draggable only after this call. DragCallback forwards the moves to the given
     * adapter.
     */
    protected void setupDragSort(RecyclerView recyclerView, DragAdapter adapter) {
        DragCallback callback = new DragCallback(adapter);
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
    }

    /**
     * Returns the live list rather than a copy, so a later upload call clears what the caller
     * sees.
     */
    public List<Object> getUploadBuffer() {
        return uploadBuffer;
    }


    /**
     * The event is reported before the VIP gate, so it is sent even when the VIP screen opens
     * instead. A label of exactly "Dropbox" picks the Dropbox event name, and every other label
     * reports the Google one.
     */
    public void uploadMultiple(List<DownloadTask> list,String label) {

        boolean vip = VipConstant.getInstance().isVip();
        Map<String, String> par=new HashMap<>();
        par.put("isVip", vip+"");
        DataCollectionTool.reportCommonEvent(TextUtils.equals(label,"Dropbox")?"netdisc_upload__Multiple_Dropbox":"netdisc_upload_Multiple_Google",par);
        // Users who are not VIP and not exempt get the VIP screen, and nothing is added to
        // uploadBuffer.
        if (!vip && !Constant.shouldSkipCheck()) {
            VipBaseMainAty.start(getActivity());
        } else {
            // The buffer is cleared before adding, so items from an earlier upload never carry
            // over. A label other than "Dropbox" or "Google Drive" fills the buffer but starts no
            // upload.
            uploadBuffer.clear();
            uploadBuffer.addAll(list);
            if (TextUtils.equals(label, "Dropbox")) {
                DropboxUtils.getInstance().loginWithFolder(getActivity(), uploadBuffer,false);
            } else if (TextUtils.equals(label,"Google Drive")) {
                GoogleDriveUtils.getInstance().openFolderList(getActivity(),uploadBuffer);
            }
        }
    }

    /**
     * A non-null obj uploads that single item with no VIP check. A null obj means upload all items
     * from getSelection, and that path is VIP-gated.
     */
    public void uploadTask(Object obj, String label) {
        // The buffer is cleared first even on the VIP-blocked path, so it ends up empty there.
        uploadBuffer.clear();
        if (obj != null) {
            uploadBuffer.add(obj);
            DataCollectionTool.reportSimpleEvent(TextUtils.equals(label,"Dropbox")?"netdisc_upload_Dropbox":"netdisc_upload_Google");
        }else{
            boolean vip = VipConstant.getInstance().isVip();
            Map<String, String> par=new HashMap<>();
            par.put("isVip", vip+"");
            DataCollectionTool.reportCommonEvent(TextUtils.equals(label,"Dropbox")? "netdisc_upload__Multiple_Dropbox":"netdisc_upload_Multiple_Google",par);
            if (!vip && !Constant.shouldSkipCheck()) {
                VipBaseMainAty.start(getActivity());
                return;
            }else {
                uploadBuffer.addAll(getSelection());
            }
        }
        // Both branches arrive here with the buffer filled. A label other than these two strings
        // leaves it filled and does nothing more.
        if (TextUtils.equals(label, "Dropbox")) {
            DropboxUtils.getInstance().loginWithFolder(getActivity(), uploadBuffer,false);
        } else if (TextUtils.equals(label,"Google Drive")) {
            GoogleDriveUtils.getInstance().openFolderList(getActivity(),uploadBuffer);
        }
    }

}
