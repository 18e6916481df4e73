/*
 * Lists the download parse records of one kind, chosen by the integer type extra (1 or 2), and
 * lets the user select and delete them. initView validates the type, then builds the views and an
 * adapter filled from DownloadService. While the screen is registered with DownloadService, from
 * onResume to onStop, onListRefresh reloads the list. A selection mode, entered through the select
 * icon and left through the close button, drives the title, counter, select icon and delete
 * button, and updateSelectionState keeps these in step with the adapter's selected count. Deleting
 * goes through a confirmation dialog, reloads the list and then leaves selection mode by reusing
 * the close handler.
 */
package sg.weltatra.vds.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.adapter.ParsingAdapter;
import sg.weltatra.vds.adapter.ItemEvents;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.DownloadPars;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.databinding.ActivityParsingBinding;
import sg.weltatra.vds.dialog.DeleteDialog;
import sg.weltatra.vds.download.DownloadService;
import sg.weltatra.vds.download.IDownloadChange;
import sg.weltatra.vds.download.DownloadChangeNotifier;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.YLog;

public class ParsingActivity extends BaseActivity<ActivityParsingBinding> implements View.OnClickListener, IDownloadChange {
    private View emptyView;
    private ParsingAdapter adapter;
    /**
     * Kind of record to list, read from the launching intent. initView accepts only 1 or 2, and
     * also uses it to pick the ad key.
     */
    private int type;

    /**
     * Needs type to be set first, since the adapter's initial items come from
     * getDownloadPars(type). Each item click only refreshes the selection header; the adapter
     * holds the selection itself.
     */
    private void initAdapter() {
        adapter = new ParsingAdapter(DownloadService.getInstance().getDownloadPars(type), new OnItemClicklistener() {
            @Override
            public void onItemClick(View v, int dx) {
                updateSelectionState();
            }

            @Override
            public void onItemTap(View view, Object item) {
                // Inside the anonymous listener, this is the listener object, not the activity, so
                // ItemEvents receives the listener.
                ItemEvents.dispatchViewEvent(this, view, item);
            }

            @Override
            public void onItemUpdate(Object item, int position) {
                ItemEvents.dispatchObjectEvent(this, item, position);
            }
        });
        binding.rvList.setAdapter(adapter);
    }

    /**
     * Relies on initViews having set emptyView. A null adapter counts as empty, so the placeholder
     * shows until items exist.
     */
    private void updateEmptyState() {
        if (adapter != null && adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            YLog.debug("initEmpty no files");
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        emptyView = findViewById(R.id.layout_nodata);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring when items are replaced.
        binding.rvList.setHasFixedSize(true);
        ((TextView) findViewById(R.id.tv_no_file)).setText(LanguageUtil.getInstance().getString("050543"));
    }

    /**
     * Maps the adapter's selected count to the header. All selected shows the unselect-all icon;
     * none shows the plain select icon and hides delete; anything between shows the select-all
     * icon. For 5 items, 5 selected gives unselect-all, 0 gives select and 2 gives select-all. The
     * all-selected test comes first, so an empty list (0 of 0) takes that branch.
     */
    private void updateSelectionState() {
        int selectedCount = adapter.getSelectedCount();
        binding.titleSNum.setText("" + selectedCount);
        if (selectedCount == adapter.getItemCount()) {
            binding.ivSelect.setImageResource(R.drawable.icon_favorites_unselect_all);
            binding.ivDelete.setVisibility(View.VISIBLE);
        } else if (selectedCount == 0) {
            binding.ivSelect.setImageResource(R.drawable.icon_favorites_select);
            binding.ivDelete.setVisibility(View.INVISIBLE);
        } else {
            binding.ivSelect.setImageResource(R.drawable.icon_favorites_select_all);
            binding.ivDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callers pass 1 or 2. Any other value makes initView close the screen at once.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ParsingActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        // Returns before any view, adapter or listener setup, so the rest of the screen never runs
        // with an unknown type.
        if (type != 1 && type != 2) {
            finish();
            System.gc();
            return;
        }
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.color_f4f4f4);
        immersionBar.init();

        goBack(binding.activityBack);

        binding.title.setText(LanguageUtil.getInstance().getString("050537"));

        initViews();

        initAdapter();

        // Type 1 uses the first ad key and type 2 the second; the check above has already excluded
        // other values.
        loadAd(type == 1 ? "feedad_va" : "feedad_aa");

        binding.activityClose.setOnClickListener(this);
        binding.ivDelete.setOnClickListener(this);
        binding.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap enters selection mode with a zero count. Later taps toggle all
                // items: if every item is selected they are all cleared, otherwise all get
                // selected, so 2 of 5 selected becomes 5 of 5.
                if (!adapter.selectionMode) {
                    adapter.setSelectionMode(true);
                    binding.title.setText(LanguageUtil.getInstance().getString("050138"));
                    binding.activityClose.setVisibility(View.VISIBLE);
                    binding.activityBack.setVisibility(View.INVISIBLE);
                    binding.titleSNum.setVisibility(View.VISIBLE);
                    binding.titleSNum.setText("0");
                } else {
                    if (adapter.getSelectedCount() == adapter.getItemCount()) {
                        adapter.setAllSelected(false);
                    } else {
                        adapter.setAllSelected(true);
                    }

                    updateSelectionState();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves selection mode and restores the normal header. The delete dialog also calls
            // this branch to reset the screen after a confirmed delete.
            case R.id.activity_close:
                adapter.setSelectionMode(false);
                binding.title.setText(LanguageUtil.getInstance().getString("050537"));
                binding.activityClose.setVisibility(View.INVISIBLE);
                binding.activityBack.setVisibility(View.VISIBLE);
                binding.titleSNum.setVisibility(View.INVISIBLE);
                binding.ivDelete.setVisibility(View.INVISIBLE);
                binding.ivSelect.setImageResource(R.drawable.icon_favorites_select);
                // Rechecks the placeholder, because a delete made in selection mode may have
                // emptied the list.
                updateEmptyState();
                break;
            case R.id.iv_delete:
                new DeleteDialog(ParsingActivity.this, new DeleteDialog.OnDeleteClickListener() {
                    @Override
                    public void onConfirm(boolean isConfirm) {
                        // A declined dialog changes nothing and keeps selection mode as it was.
                        if (isConfirm) {
                            List<DownloadPars> items = adapter.getSelectedItems();
                            if (items.size() > 0) {
                                //delete
                                for (DownloadPars item : items) {
                                    item.delete();
                                }
                                // The list is reloaded from the service instead of being edited in
                                // place, so it shows the service's records after the deletes.
                                adapter.replaceItems(DownloadService.getInstance().getDownloadPars(type));
                            }
                            // Runs even when nothing was selected, so confirming always exits
                            // selection mode.
                            onClick(binding.activityClose);
                        }
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onStop, so list refreshes arrive only while the screen is
        // visible.
        DownloadService.getInstance().addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DownloadService.getInstance().removeListener(this);
    }

    @Override
    public void onListRefresh() {
        // Skipped in selection mode, so a background refresh cannot replace the items under the
        // user's current selection.
        if (adapter.selectionMode) {
            return;
        }

        List<DownloadPars> downloadPars = DownloadService.getInstance().getDownloadPars(type);

        // A null or empty result shows the empty view and clears the adapter's current items.
        if (downloadPars == null || downloadPars.size() == 0) {
            if (adapter != null) {
                adapter.replaceItems(new ArrayList<DownloadPars>());
            }
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        // A non-empty result replaces the items, and then updateEmptyState hides the placeholder.
        if (adapter != null) {
            adapter.replaceItems(downloadPars);
        }
        updateEmptyState();
    }

    @Override
    public ActivityParsingBinding createBinding(LayoutInflater layoutInflater) {
        return ActivityParsingBinding.inflate(layoutInflater);
    }

    /**
     * Each of the three task callbacks is forwarded to DownloadChangeNotifier together with this
     * activity.
     */
    @Override
    public void onTaskAdded(DownloadTask task) {
        DownloadChangeNotifier.onTaskFinished(this, task);
    }

    @Override
    public void onTaskChanged(DownloadTask task) {
        DownloadChangeNotifier.onTaskPaused(this, task);
    }

    @Override
    public void onTaskRemoved(DownloadTask task) {

        DownloadChangeNotifier.onTaskStarted(this, task);

    }
}
