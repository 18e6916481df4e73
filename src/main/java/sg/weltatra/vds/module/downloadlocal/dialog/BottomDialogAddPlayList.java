/*
 * Bottom sheet that lists the stored playlists in selection mode and either adds a download task
 * to the chosen playlists or hands the selection back to a caller. setupViews wires the two
 * buttons, builds the adapter, then loads playlists through Rx2Util and marks them before handing
 * them to the adapter. The OK button takes one of two paths: with a callback, the selected list
 * goes to callBack.onObject and nothing is saved; otherwise the task is appended to each selected
 * playlist and all of them are saved through LitePal. A nested create dialog can add a new
 * playlist at the top of the list.
 */
package sg.weltatra.vds.module.downloadlocal.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

import org.litepal.LitePal;

import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.PlayListData;
import sg.weltatra.vds.databinding.DialogBottomAddPlayListBinding;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.adapter.PlayListAdapter;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.YToast;

public class BottomDialogAddPlayList extends BaseSheetDialog<DialogBottomAddPlayListBinding> {
    /**
     * When non-null, OK passes the selected playlists here instead of saving the task.
     */
    private final IConstantCallBack callBack;
    private PlayListAdapter adapter;
    /**
     * Holds at most one create dialog, because each Create tap dismisses and replaces the previous
     * one.
     */
    private DialogPlayListCreate playListCreateDialog;
    /**
     * Null when the sheet is opened through showWithCallBack, in which case no playlist is
     * preselected or disabled.
     */
    private final DownloadTask task;

    public BottomDialogAddPlayList(@NonNull Context context, DownloadTask task, IConstantCallBack callBack) {
        super(context);
        this.callBack = callBack;
        this.task = task;
    }

    public static void showWithTaskAndCallBack(Context context, DownloadTask task, IConstantCallBack callBack) {
        BottomDialogAddPlayList dialog = new BottomDialogAddPlayList(context, task, callBack);
        dialog.show();
    }

    public static void showWithTask(Context context, DownloadTask task) {
        BottomDialogAddPlayList dialog = new BottomDialogAddPlayList(context, task, null);
        dialog.show();
    }

    public static void showWithCallBack(Context context, IConstantCallBack callBack) {
        BottomDialogAddPlayList dialog = new BottomDialogAddPlayList(context, null, callBack);
        dialog.show();
    }

    @Override
    public void setupViews() {
        binding.tvOk.setText(LanguageUtil.getInstance().getString("gq100317"));
        binding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while no adapter has been assigned.
                if (adapter != null) {
                    List<PlayListData> playLists = adapter.getSelectedItems();
                    if (playLists.size() == 0) {
                        YToast.showLocalizedMessage("gq100318");
                        return;
                    }
                    // Returning here skips the LitePal save, so storing the selection is left to
                    // the callback.
                    if (callBack != null) {
                        callBack.onObject(playLists);
                        dismiss();
                        return;
                    }
                    // 将task添加到这些playList里面去
                    for (PlayListData pl : playLists) {
                        pl.getSongList().add(task);
                    }
                    // Saves every selected playlist in one call, so the appended task is stored
                    // with each of them.
                    LitePal.saveAll(playLists);
                    YToast.showLocalizedMessage("gq100319");
                    dismiss();
                }
            }
        });
        binding.tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playListCreateDialog != null) {
                    playListCreateDialog.dismiss();
                    playListCreateDialog = null;
                }
                playListCreateDialog = new DialogPlayListCreate(getContext(), new IConstantCallBack() {
                    @Override
                    public void onIntValue(int value) {
                        // 刷新list
                        adapter.addItem(playListCreateDialog.getPlayList(), 0);
                        // Scrolling to position 0 brings the playlist just inserted at the top
                        // into view.
                        binding.rvList.scrollToPosition(0);
                    }
                });
                playListCreateDialog.show();
            }
        });
        // The adapter is set up for selection only: moreButtonEnabled is switched off and select
        // mode is switched on before any items arrive.
        adapter = new PlayListAdapter(getContext(), "");
        binding.rvList.setAdapter(adapter);
        adapter.moreButtonEnabled = false;
        adapter.setSelectMode(true);
        // The query runs through Rx2Util.runOnIo, and the view changes in onSuccess and onError
        // follow from its result.
        Rx2Util.runOnIo(new SingleCall<List<PlayListData>>() {

            @Override
            public void onError(Throwable throwable) {
                // Failure and empty state share this path: the list and the OK button are hidden
                // and the no-file view is shown instead.
                binding.rvList.setVisibility(View.GONE);
                binding.tvOk.setVisibility(View.GONE);
                binding.noFile.setVisibility(View.VISIBLE);
                binding.tvNoFile.setText(LanguageUtil.getInstance().getString("gq100320"));
            }

            @Override
            public List<PlayListData> call() throws Exception {
                return DbHelperDownLoadTask.getInstance().findPlayLists();
            }

            @Override
            public void onSuccess(List<PlayListData> playListData) {
                // A null or empty result is treated like a failure, and null is passed as the
                // throwable.
                if (!ListUtils.isNotEmpty(playListData)) {
                    onError(null);
                    return;
                }
                binding.noFile.setVisibility(View.GONE);
                binding.rvList.setVisibility(View.VISIBLE);
                binding.tvOk.setVisibility(View.VISIBLE);
                if (task != null) {
                    for (PlayListData pl : playListData) {
                        // getTaskId is read as a comma-separated list of playlist ids, so "3,7"
                        // preselects playlists 3 and 7. Each entry must parse as an int, or
                        // parseInt throws.
                        if (!TextUtils.isEmpty(task.getTaskId())) {
                            String[] playlistIds = task.getTaskId().split(",");
                            for (String playlistId : playlistIds) {
                                if (Integer.parseInt(playlistId) == pl.getId()) {
                                    // 这个playlist包含有这个task
                                    pl.selected = true;
                                    break;
                                }
                            }
                        }
                        // A playlist whose songs already include an entry with the task's id is
                        // disabled, whether or not it was preselected above. This loop has no
                        // break, so every song is checked.
                        for (DownloadTask t : pl.getSongList()) {
                            if (t.getId() == task.getId()) {
                                pl.isEnable = false;
                            }
                        }
                    }
                }
                // Items are set only after the marking loop, so the adapter receives the final
                // selected and isEnable flags.
                adapter.setItems(playListData);
            }
        });
        // The ad loads without waiting for the playlist query to finish.
        loadAd("panelbannerad_ap");

    }

    @Override
    public DialogBottomAddPlayListBinding createBinding(LayoutInflater inflater) {
        return DialogBottomAddPlayListBinding.inflate(inflater);
    }
}
