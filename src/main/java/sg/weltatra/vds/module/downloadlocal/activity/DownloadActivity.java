/*
 * Shows finished downloads on three pages of a ViewPager2 and keeps the title bar in step with the
 * page shown and with that page's selection. Each page is an FrmDownloadList. The activity calls
 * into it (startEditing, toggleSelectAll, deleteSelectedItems, onListShown, sort mode), and the
 * pages call back through updateSelectAll, showEditBar and setEditActionsVisible. The editing
 * flag, privacyType and the current page index are the state that both sides read. Sift settings
 * are stored in SiftUtils per page sort mode and privacyType. Results from the password screen,
 * the add screen, ChooseFolderActivity (777) and Google sign-in (10011) come back through
 * onActivityResult, and ReloadData events tell the other lists to reload after a delete, a new
 * folder or an added private file.
 */
package sg.weltatra.vds.module.downloadlocal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.activity.PrivateFolderSetAty;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.bean.CloudFileBean;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.bean.event.ConstantEvent;
import sg.weltatra.vds.databinding.ActivityDownloadListBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.dialog.DeleteDialog;
import sg.weltatra.vds.dialog.PrivateFolderMoreDialog;
import sg.weltatra.vds.encrypt.PrivacyFile;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.cloud.CloudCallbackNotifier;
import sg.weltatra.vds.module.cloud.ICloudCallBackListener;
import sg.weltatra.vds.module.cloud.googledrive.GoogleDriveUtils;
import sg.weltatra.vds.module.downloadlocal.dialog.BottomDialogMoreSelect;
import sg.weltatra.vds.module.downloadlocal.dialog.BottomDialogSift;
import sg.weltatra.vds.module.downloadlocal.dialog.DialogFolderCreate;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadList;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadListAudio;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadListPicture;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadListVideo;
import sg.weltatra.vds.module.downloadlocal.sift.SiftBean;
import sg.weltatra.vds.module.downloadlocal.sift.SiftParam;
import sg.weltatra.vds.module.downloadlocal.sift.SiftUtils;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.MainTabUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;

/**
 * 我的下载: finished videos, audio and pictures in three tabs, with select, delete, sift, new
 * folder, new playlist and the storage bar. Extra "type" picks the first tab (0 video, 1 audio,
 * 2 picture). The private folder opens as a second instance of this screen with extra
 * "privacyType" 1, after its password.
 */
public class DownloadActivity extends BaseActivity<ActivityDownloadListBinding> implements View.OnClickListener {

    /**
     * The password screen; RESULT_OK opens this screen again in private mode.
     */
    private static final int REQUEST_PRIVATE = 10086;
    /**
     * DownloadAddActivity in private mode; RESULT_OK reloads the lists.
     */
    private static final int REQUEST_ADD_PRIVATE = 10087;

    /**
     * Page order is the tab order: video, audio, picture.
     */
    private final List<FrmDownloadList<?, ?, ?>> fragments = new ArrayList<>();
    /**
     * 0 for the public view, 1 for the private view. It is handed to every page, forms the sift
     * key together with the sort mode, and is the payload of the ReloadData events posted here.
     */
    private int privacyType;
    /**
     * True from startEditing until the selection bar is closed; the pages cannot be swiped then.
     */
    private boolean editing = false;

    private FrmDownloadList<?, ?, ?> getCurrentList() {
        // The pager index is a valid index into fragments because the adapter serves exactly that
        // list.
        return fragments.get(binding.viewPagerVap.getCurrentItem());
    }

    private boolean isPrivateMode() {
        return privacyType == 1;
    }

    @Override
    public ActivityDownloadListBinding createBinding(LayoutInflater inflater) {
        return ActivityDownloadListBinding.inflate(inflater);
    }

    @Override
    public boolean useImmersionBar() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent i = getIntent();
        int type = i.getIntExtra("type", 0);
        // An absent extra means the public view.
        privacyType = i.getIntExtra("privacyType", 0);

        binding.title.setText(LanguageUtil.getInstance().getString(isPrivateMode() ? "070101" : "050101"));
        binding.tabVap.tabVideo.setText(LanguageUtil.getInstance().getString("050104"));
        binding.tabVap.tabAudio.setText(LanguageUtil.getInstance().getString("050105"));
        binding.tabVap.tabPicture.setText(LanguageUtil.getInstance().getString("050106"));
        binding.tvSift.setText(LanguageUtil.getInstance().getString("sxtc10024"));

        binding.activityBack.setOnClickListener(this);
        binding.activityClose.setOnClickListener(this);
        binding.ivSelect.setOnClickListener(this);
        binding.ivDelete.setOnClickListener(this);
        binding.ivMore.setOnClickListener(this);
        binding.ivSequenceOk.setOnClickListener(this);
        binding.ivSift.setOnClickListener(this);
        binding.tvClear.setOnClickListener(this);
        binding.ivAddFolder.setOnClickListener(this);
        binding.ivAddPl.setOnClickListener(this);
        binding.ivPrivate.setOnClickListener(this);
        binding.ivAddPrivate.setOnClickListener(this);
        binding.ivPrivacyMore.setOnClickListener(this);
        binding.tabVap.tabVideo.setOnClickListener(this);
        binding.tabVap.tabAudio.setOnClickListener(this);
        binding.tabVap.tabPicture.setOnClickListener(this);

        // The private view adds files and has its own menu; the public one opens the private view.
        binding.ivPrivate.setVisibility(isPrivateMode() ? View.GONE : View.VISIBLE);
        binding.ivAddPrivate.setVisibility(isPrivateMode() ? View.VISIBLE : View.GONE);
        binding.ivPrivacyMore.setVisibility(isPrivateMode() ? View.VISIBLE : View.GONE);
        // Every screen starts in browsing mode, whatever the extras are.
        showBrowseBar();

        fragments.clear();
        Bundle bundle = new Bundle();
        // The same bundle goes to all three pages, so each page knows which view it is in.
        bundle.putInt("privacyType", privacyType);
        fragments.add(BaseFragment.newInstance(FrmDownloadListVideo.class, bundle));
        fragments.add(BaseFragment.newInstance(FrmDownloadListAudio.class, bundle));
        fragments.add(BaseFragment.newInstance(FrmDownloadListPicture.class, bundle));

        // On a recreation the pager brings back the pages it had, tagged "f" + position; the list
        // takes those in place of the new instances, which would never be shown.
        for (int page = 0; savedInstanceState != null && page < fragments.size(); page++) {
            Fragment shown = getSupportFragmentManager().findFragmentByTag("f" + page);
            if (shown != null) fragments.set(page, (FrmDownloadList<?, ?, ?>) shown);
        }
        // With the offscreen limit equal to the page count, all three pages are created and kept.
        // updateSelectAll depends on this, because any page may report at any time.
        binding.viewPagerVap.setOffscreenPageLimit(fragments.size());
        binding.viewPagerVap.setAdapter(new DownloadVPAdapter(this));
        binding.viewPagerVap.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The requested tab is clamped to 0..2: type 5 gives min(5, 2) = 2, the picture page, and
        // -1 gives max(0, -1) = 0, the video page.
        binding.viewPagerVap.setCurrentItem(Math.max(0, Math.min(type, fragments.size() - 1)), false);
        updateStorage();
        // Reported on every creation, including each recreation and the private instance.
        DataCollectionTool.reportEvent("home_mydownload");
    }

    private void selectTab(int index) {
        // The tab views are listed in the same order as the pages, so index i colours the tab of
        // page i.
        TextView[] tabs = {binding.tabVap.tabVideo, binding.tabVap.tabAudio, binding.tabVap.tabPicture};
        int colorSelect = ContextCompat.getColor(this, R.color.color_000000);
        int colorUnselect = ContextCompat.getColor(this, R.color.color_9AA2AF);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? colorSelect : colorUnselect);
            tabs[i].setBackgroundResource(i == index ? R.drawable.shape_white_r6 : R.drawable.shape_e7e7e7_r6_bg);
        }
        // From onPageSelected the pager is already there: a jump now, inside the tab's smooth scroll, would let that
        // scroll run on past the page.
        if (binding.viewPagerVap.getCurrentItem() != index) {
            binding.viewPagerVap.setCurrentItem(index, false);
        }
        // New folders belong to the public video list only.
        binding.ivAddFolder.setVisibility(index == 0 && !isPrivateMode() ? View.VISIBLE : View.GONE);
        // The page is read after any jump above, so it is always the page at index.
        FrmDownloadList<?, ?, ?> list = getCurrentList();
        // A page not created yet reports itself through updateSelectAll and the audio page's tabs.
        if (list.binding == null) {
            return;
        }
        // A false value here also brings sift back on the pages that use it.
        setEditActionsVisible(list instanceof FrmDownloadListAudio && ((FrmDownloadListAudio<?>) list).isPlayListPage());
        // Highlights sift and shows the clear bar only when a stored param for this page has a
        // condition.
        SiftParam param = SiftUtils.getInstance().getParam(list.getSortMode(), privacyType);
        setSiftActive(param != null && param.hasCondition());
        // State -1 matches no case in updateSelectAll, so this call only refreshes the enabled
        // state and, outside selection, the select icon.
        updateSelectAll(true, -1, -1);
    }

    private void updateStorage() {
        long total = MainTabUtils.getExternalTotalBytes();
        long available = MainTabUtils.getExternalAvailableBytes();
        // A size of 0 or less means the storage could not be read, so both the text and its
        // background are hidden.
        if (total <= 0) {
            binding.tvStorage.setVisibility(View.GONE);
            binding.storeBg.setVisibility(View.GONE);
            return;
        }
        // Used space is total minus available: a total of 64 GB with 20 GB free shows 44 GB used
        // out of 64 GB, in formatSize's notation.
        binding.tvStorage.setText(String.format("%s / %s", MainTabUtils.formatSize(total - available, false), MainTabUtils.formatSize(total, false)));
    }

    // ── Bars ─────────────────────────────────────────────────────────────

    /**
     * The browsing bar: back, title and the add/sift actions; the selection views are hidden.
     */
    private void showBrowseBar() {
        binding.selectGroup.setVisibility(View.GONE);
        binding.activityClose.setVisibility(View.GONE);
        binding.titleSNum.setVisibility(View.GONE);
        binding.ivDelete.setVisibility(View.GONE);
        binding.ivMore.setVisibility(View.GONE);
        binding.ivSequenceOk.setVisibility(View.GONE);
        binding.activityBack.setVisibility(View.VISIBLE);
        binding.title.setVisibility(View.VISIBLE);
        binding.ivSelect.setVisibility(View.VISIBLE);
        binding.ivSelect.setImageResource(R.drawable.icon_favorites_select);
        binding.ivSift.setVisibility(View.VISIBLE);
        // Swiping between pages is allowed again after a selection or a sort mode.
        binding.viewPagerVap.setUserInputEnabled(true);
    }

    private void enterSelectMode() {
        // editing is set first because updateSelectAll reads it; a report that arrives while
        // startEditing runs is therefore handled as a selection.
        editing = true;
        getCurrentList().startEditing();
        binding.selectGroup.setVisibility(View.VISIBLE);
        binding.activityBack.setVisibility(View.INVISIBLE);
        binding.activityClose.setVisibility(View.VISIBLE);
        binding.title.setText(LanguageUtil.getInstance().getString("050138"));
        binding.titleSNum.setVisibility(View.VISIBLE);
        // The count starts at 0 and delete stays disabled until the page reports state 1 or 2.
        binding.titleSNum.setText("0");
        binding.ivDelete.setVisibility(View.VISIBLE);
        binding.ivDelete.setImageResource(R.drawable.icon_delete_gray);
        binding.ivDelete.setEnabled(false);
        // Pictures and playlists are not DownloadTasks, so their selection has delete only.
        FrmDownloadList<?, ?, ?> list = getCurrentList();
        boolean tasks = !(list instanceof FrmDownloadListPicture)
                && !(list instanceof FrmDownloadListAudio && ((FrmDownloadListAudio<?>) list).isPlayListPage());
        binding.ivMore.setVisibility(tasks ? View.VISIBLE : View.GONE);
        binding.ivMore.setImageResource(R.drawable.icon_setting2);
        binding.ivSift.setVisibility(View.GONE);
        binding.ivAddFolder.setVisibility(View.GONE);
        binding.ivAddPl.setVisibility(View.GONE);
        // Pages cannot be swiped, so the selection always belongs to the page shown.
        binding.viewPagerVap.setUserInputEnabled(false);
    }

    /**
     * refreshed is true when the page has already reloaded itself (after delete or move), so its
     * stopEditing is skipped.
     */
    private void exitSelectMode(boolean refreshed) {
        if (!refreshed) {
            // Clears the page's selection; this is skipped when the page has already reloaded.
            getCurrentList().stopEditing();
        }
        editing = false;
        binding.title.setText(LanguageUtil.getInstance().getString(isPrivateMode() ? "070101" : "050101"));
        showBrowseBar();
        // Rebuilds the per-page actions (add folder, add playlist, sift) that the selection bar
        // hid.
        selectTab(binding.viewPagerVap.getCurrentItem());
    }

    /**
     * Called by the pages: state 0 nothing selected, 1 all selected, 2 some selected, with the
     * selected count (-1 when the call only reports loading). All three pages are alive and report
     * here, so select and sift follow the item count of the page shown (getSelectedCount).
     */
    public void updateSelectAll(boolean loading, int state, int selected) {
        FrmDownloadList<?, ?, ?> list = getCurrentList();
        // A page whose view does not exist yet counts as having no items.
        boolean hasItems = list.binding != null && list.getSelectedCount() > 0;
        binding.ivSelect.setEnabled(hasItems);
        binding.ivSift.setEnabled(hasItems);
        if (!editing) {
            // Outside selection only the select icon changes: it is grey when the page has nothing
            // to select.
            binding.ivSelect.setImageResource(hasItems ? R.drawable.icon_favorites_select : R.drawable.icon_favorites_select_gray);
            return;
        }
        // A page emptied by a delete leaves the selection.
        if (!hasItems) {
            // Passing true skips stopEditing on a page that has already reloaded after the delete.
            exitSelectMode(true);
            return;
        }
        // Any state other than 0, 1 or 2 (such as -1 from selectTab) leaves the bar as it is.
        switch (state) {
            case 0:
                binding.ivSelect.setImageResource(R.drawable.icon_favorites_select);
                binding.titleSNum.setText("0");
                binding.ivDelete.setImageResource(R.drawable.icon_delete_gray);
                binding.ivDelete.setEnabled(false);
                binding.ivMore.setImageResource(R.drawable.icon_setting2);
                binding.ivMore.setEnabled(false);
                break;
            case 1:
            case 2:
                // With everything selected the icon offers unselect-all; with some selected it
                // offers select-all.
                binding.ivSelect.setImageResource(state == 1 ? R.drawable.icon_favorites_unselect_all : R.drawable.icon_favorites_select_all);
                binding.titleSNum.setText(String.valueOf(selected));
                binding.ivDelete.setImageResource(R.drawable.icon_favorites_delete);
                binding.ivDelete.setEnabled(true);
                binding.ivMore.setImageResource(R.drawable.icon_setting);
                binding.ivMore.setEnabled(true);
                break;
        }
    }

    /**
     * Sort mode of a page: only the confirm button stays, until it is tapped.
     */
    public void showEditBar() {
        binding.ivSequenceOk.setVisibility(View.VISIBLE);
        binding.ivSelect.setVisibility(View.GONE);
        binding.ivSift.setVisibility(View.GONE);
        // Swiping is locked until the confirm tap in onClick turns it back on.
        binding.viewPagerVap.setUserInputEnabled(false);
    }

    /**
     * The audio page's playlist tab: new playlist instead of sift.
     */
    public void setEditActionsVisible(boolean visible) {
        // New playlist appears only on the playlist tab, in the public view and outside selection.
        binding.ivAddPl.setVisibility(visible && !isPrivateMode() && !editing ? View.VISIBLE : View.GONE);
        // Sift is hidden on the playlist tab and during selection, and shown in every other case.
        binding.ivSift.setVisibility(visible || editing ? View.GONE : View.VISIBLE);
    }

    public void setSiftActive(boolean active) {
        binding.ivSift.setImageResource(active ? R.drawable.icon_favorites_sift_select : R.drawable.icon_favorites_sift);
        // The clear bar is shown only while a condition is active; tv_clear removes it.
        binding.siftLayout.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    // ── Sift ─────────────────────────────────────────────────────────────

    /**
     * The page's sort mode is its sift key (1 video, 9 songs, 2 audio, 3 pictures); each list
     * applies the stored param itself when it reloads.
     */
    private void showSiftDialog() {
        final FrmDownloadList<?, ?, ?> list = getCurrentList();
        // The page and key are captured before the background call, so a page change in the
        // meantime does not affect the result.
        final int key = list.getSortMode();
        Rx2Util.runOnIo(new SingleCall<List<SiftBean>>() {
            @Override
            public List<SiftBean> call() throws Exception {
                // Read on the IO thread; the cast below trusts that key 3 only ever comes from the
                // picture page.
                List<?> items = list.getFilteredItems();
                if (!ListUtils.isNotEmpty(items)) {
                    // An empty page gives null, and onSuccess then shows no dialog.
                    return null;
                }
                if (key == 3) {
                    return SiftUtils.getInstance().toSiftBeans((List<PictureBean>) items);
                }
                return SiftUtils.getInstance().toTaskSiftBeans((List<DownloadTask>) items);
            }

            @Override
            public void onSuccess(List<SiftBean> siftBeans) {
                if (!ListUtils.isNotEmpty(siftBeans)) {
                    return;
                }
                SiftParam oldParams = SiftUtils.getInstance().getParam(key, privacyType);
                // Songs (key 9) open the dialog as media type 2, the same as audio; every other
                // key is passed on as it is.
                BottomDialogSift.showSiftDialog(DownloadActivity.this, siftBeans, key == 9 ? 2 : key, oldParams, new BottomDialogSift.SiftCallBack() {
                    @Override
                    public void onSiftConfirmed(int mediaType, List<SiftBean> beans, SiftParam param) {
                        // Stored under the same key and privacyType that selectTab and the pages
                        // read back.
                        SiftUtils.getInstance().setParam(key, privacyType, param);
                        setSiftActive(param.hasCondition());
                        // The page reloads and applies the new param itself.
                        list.onListShown();
                    }
                });
            }
        });
    }

    // ── Actions ──────────────────────────────────────────────────────────

    private void deleteSelected() {
        DeleteDialog deleteDialog = new DeleteDialog(this, b -> {
            // b is true only when the user confirms; a cancel leaves the selection untouched.
            if (b) {
                getCurrentList().deleteSelectedItems(false);
                // Tells the other lists of the same view to reload.
                EventBus.getDefault().post(new ConstantEvent<>(ConstantEvent.ReloadData, privacyType));
                exitSelectMode(false);
            }
        });
        deleteDialog.show();
    }

    private void showMoreMenu() {
        final FrmDownloadList<?, ?, ?> list = getCurrentList();
        // The cast holds because the more button is shown only on pages whose items are
        // DownloadTasks.
        final List<DownloadTask> tasks = (List<DownloadTask>) list.getSelection();
        if (!ListUtils.isNotEmpty(tasks)) {
            return;
        }
        // 1 adds move-to-folder (public videos), 2 private and move-to-song (public audio), 3
        // private only (the private view, where it moves files out).
        int type = isPrivateMode() ? 3 : list instanceof FrmDownloadListVideo ? 1 : 2;
        BottomDialogMoreSelect.launch(this, type, tasks, new IConstantCallBack() {
            @Override
            public void onView(View v) {
                int id = v.getId();
                if (id == R.id.tv_delete) {
                    list.deleteSelectedItems(false);
                    EventBus.getDefault().post(new ConstantEvent<>(ConstantEvent.ReloadData, privacyType));
                } else if (id == R.id.tv_private) {
                    if (PrivacyFile.getInstance().showSetupPromptIfNeeded(DownloadActivity.this)) {
                        // Returning here keeps selection mode on while the password prompt is
                        // shown.
                        return;
                    }
                    list.toggleSelectedPrivacy();
                } else if (id == R.id.view_cloud_drop_box) {
                    list.uploadMultiple(tasks, "Dropbox");
                } else if (id == R.id.view_cloud_google_drive) {
                    list.uploadMultiple(tasks, "Google Drive");
                } else if (id == R.id.tv_move_to_song) {
                    // Move-to-song needs nothing but a reload here.
                    list.onListShown();
                }
                // Every other menu action then leaves selection mode and clears the page's
                // selection.
                exitSelectMode(false);
            }
        });
    }

    private void showPrivacyMenu() {
        // Mode 2 drops the sort row: pictures have no order to change.
        int mode = getCurrentList() instanceof FrmDownloadListPicture ? 2 : 1;
        new PrivateFolderMoreDialog(this, mode, new IConstantCallBack() {
            @Override
            public void onIntValue(int value) {
                // 1 starts selection, 2 opens the password settings, 3 starts the page's sort
                // mode.
                if (value == 1) {
                    enterSelectMode();
                } else if (value == 2) {
                    PrivateFolderSetAty.launcher.start(DownloadActivity.this);
                } else if (value == 3) {
                    getCurrentList().startSortMode();
                }
            }
        }).show();
    }

    private void openPrivateFolder() {
        // Without a password the user is offered to set one; otherwise it is asked for.
        if (PrivacyFile.getInstance().showSetupPromptIfNeeded(this)) {
            return;
        }
        // The answer comes back in onActivityResult under REQUEST_PRIVATE.
        PrivateFolderSetAty.launcher.startForResult(this, REQUEST_PRIVATE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_back) {
            finish();
        } else if (id == R.id.activity_close) {
            exitSelectMode(false);
        } else if (id == R.id.iv_select) {
            // The first tap starts selecting, later taps select or unselect everything.
            if (!editing) {
                enterSelectMode();
            } else {
                // The page reports the new state back through updateSelectAll.
                getCurrentList().toggleSelectAll();
            }
        } else if (id == R.id.iv_delete) {
            deleteSelected();
        } else if (id == R.id.iv_more) {
            showMoreMenu();
        } else if (id == R.id.iv_sequence_ok) {
            // Saves the new order and brings select and sift back.
            getCurrentList().endSortMode();
            binding.ivSequenceOk.setVisibility(View.GONE);
            binding.ivSelect.setVisibility(View.VISIBLE);
            binding.viewPagerVap.setUserInputEnabled(true);
            // selectTab brings back the add and sift actions that showEditBar hid.
            selectTab(binding.viewPagerVap.getCurrentItem());
        } else if (id == R.id.iv_sift) {
            showSiftDialog();
        } else if (id == R.id.tv_clear) {
            FrmDownloadList<?, ?, ?> list = getCurrentList();
            // Clears only this page's sift in the current view, and the reload below then shows
            // the full list.
            SiftUtils.getInstance().clearParam(list.getSortMode(), privacyType);
            setSiftActive(false);
            list.onListShown();
        } else if (id == R.id.iv_add_folder) {
            new DialogFolderCreate(this, null, new IConstantCallBack() {
                @Override
                public void onObject(Object obj) {
                    // Payload 0 is the public view, where folders are shown.
                    EventBus.getDefault().post(new ConstantEvent<>(ConstantEvent.ReloadData, 0));
                }
            }).show();
        } else if (id == R.id.iv_add_pl) {
            // The playlist tab opens its create dialog.
            EventBus.getDefault().post(new ConstantEvent<>(ConstantEvent.CreatePlayList));
        } else if (id == R.id.iv_private) {
            openPrivateFolder();
        } else if (id == R.id.iv_add_private) {
            // The current tab index tells the add screen which media type to offer.
            DownloadAddActivity.start(this, binding.viewPagerVap.getCurrentItem(), REQUEST_ADD_PRIVATE);
        } else if (id == R.id.iv_privacy_more) {
            showPrivacyMenu();
        } else if (id == R.id.tab_video) {
            // A smooth scroll; onPageSelected then calls selectTab for the new page.
            binding.viewPagerVap.setCurrentItem(0);
        } else if (id == R.id.tab_audio) {
            binding.viewPagerVap.setCurrentItem(1);
        } else if (id == R.id.tab_picture) {
            binding.viewPagerVap.setCurrentItem(2);
        }
    }

    @Override
    public void onBackPressed() {
        // Back ends a selection before it can close the screen.
        if (editing) {
            exitSelectMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result of any request changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PRIVATE) {
            // The password was right: the private view opens on the same tab.
            Intent intent = new Intent(this, DownloadActivity.class);
            intent.putExtra("type", binding.viewPagerVap.getCurrentItem());
            intent.putExtra("privacyType", 1);
            // The private view opens on top, and this public screen stays below it.
            startActivity(intent);
        } else if (requestCode == REQUEST_ADD_PRIVATE) {
            EventBus.getDefault().post(new ConstantEvent<>(ConstantEvent.ReloadData, privacyType));
            getCurrentList().onListShown();
        } else if (requestCode == 777) {
            // ChooseFolderActivity moved the selection: it ends, and the list reloads.
            if (editing) {
                // Passing true skips stopEditing, because the list reloads on the next line.
                exitSelectMode(true);
            }
            getCurrentList().onListShown();
        } else if (requestCode == 10011) {
            // Google sign-in for an upload: the folder list opens with the selection once signed in.
            final List<Object> selected = getCurrentList().getUploadBuffer();
            GoogleDriveUtils.getInstance().handleSignInResult(this, data, new ICloudCallBackListener() {
                @Override
                public void onLoadFinished(boolean success) {
                    if (success) {
                        GoogleDriveUtils.getInstance().openFolderList(DownloadActivity.this, selected);
                    }
                }

                @Override
                public void onFilesLoaded(List<CloudFileBean> files) {
                    // Loaded files are passed on with this listener as the target.
                    CloudCallbackNotifier.notifyFilesLoaded(this, files);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Storage is read again on every resume, since downloads or deletions may have changed it
        // elsewhere.
        updateStorage();
    }

    private class DownloadVPAdapter extends FragmentStateAdapter {

        public DownloadVPAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the instances held in fragments, which after a recreation are the restored
            // pages swapped in by initView.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }
}
