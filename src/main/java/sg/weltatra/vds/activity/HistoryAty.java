/*
 * Lists the stored browsing history and handles its taps, select mode, deletes and the clear-all
 * action. loadHistory refills the activity's own items list from HistoryDBHelpler in reversed
 * order, and the adapter shows that same list, so positions in handleItemClick index into the
 * reversed order. The right text toggles select mode, and the marks live as flags on the history
 * objects. Every change leaves select mode and then reloads from the database.
 */
package sg.weltatra.vds.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.HistoryAtyAdapter;
import sg.weltatra.vds.bean.HistoryInfo;
import sg.weltatra.vds.bean.event.VDSMessageEvent;
import sg.weltatra.vds.db.HistoryDBHelpler;
import sg.weltatra.vds.dialog.ClearnHisDialog;
import sg.weltatra.vds.language.LanguageUtil;

/**
 * Browsing history (from the home menu sheet), newest first. A tap opens the page in a new tab;
 * in select mode taps mark rows for delete. The right icon clears everything.
 */
public class HistoryAty extends BaseInitActivity implements View.OnClickListener {

    private final List<HistoryInfo> items = new ArrayList<>();
    private HistoryAtyAdapter adapter;
    private TextView tvRight;
    private View emptyView;
    private View selectLayout;

    /**
     * Static because the click listener (HistoryItemClickListener) was split out of this class.
     */
    public static void handleItemClick(HistoryAty owner, View view, int position) {
        // Position counts in the reversed list, the one the adapter shows.
        HistoryInfo info = owner.items.get(position);
        if (owner.adapter.isSelectMode()) {
            // The flag is toggled in place and only that row is redrawn.
            info.setIsselect(!info.isIsselect());
            owner.adapter.notifyItemChanged(position);
            return;
        }
        // Home opens it; this screen is closed first, as the download lists do.
        owner.finish();
        EventBus.getDefault().post(new VDSMessageEvent(VDSMessageEvent.MAIN_MESSAGE_GO_URL, info.getUrl(), VDSMessageEvent.NEW_TAB));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        TextView title = findViewById(R.id.title);
        title.setText(LanguageUtil.getInstance().getString("020304"));
        goBack(findViewById(R.id.activity_back));
        tvRight = findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        ImageView ivRight = findViewById(R.id.iv_right);
        ivRight.setImageResource(R.drawable.icon_favorites_delete);
        ivRight.setOnClickListener(this);
        TextView prompt = findViewById(R.id.tv_prompt);
        prompt.setText(LanguageUtil.getInstance().getString("050107"));
        emptyView = findViewById(R.id.view_empty);
        selectLayout = findViewById(R.id.layout_select);
        // History rows cannot be renamed, so only delete is offered in the select bar.
        findViewById(R.id.tv_rename).setVisibility(View.GONE);
        TextView tvDelete = findViewById(R.id.tv_delete);
        tvDelete.setText(LanguageUtil.getInstance().getString("sp10003"));
        tvDelete.setOnClickListener(this);

        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAtyAdapter(this, items);
        adapter.setOnItemClickListener(new HistoryItemClickListener(this));
        rvList.setAdapter(adapter);
        // Items is still empty here, so this only sets the right label and hides the select bar
        // before the first load.
        setSelectMode(false);
        loadHistory();
    }

    private void loadHistory() {
        items.clear();
        items.addAll(HistoryDBHelpler.findAll());
        // Reverses the order findAll returns, and the rows are shown in this order.
        Collections.reverse(items);
        adapter.setItems(items);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // With no history the right text is hidden, so select mode cannot be entered on an empty
        // list.
        tvRight.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void setSelectMode(boolean select) {
        for (HistoryInfo info : items) {
            info.setIsselect(false);
        }
        adapter.setSelectMode(select);
        tvRight.setText(LanguageUtil.getInstance().getString(select ? "020109" : "050138"));
        selectLayout.setVisibility(select ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_right) {
            setSelectMode(!adapter.isSelectMode());
        } else if (id == R.id.tv_delete) {
            // Deletes every marked row in the database; the shown list is only replaced by
            // loadHistory afterwards.
            for (HistoryInfo info : items) {
                if (info.isIsselect()) {
                    info.delete();
                }
            }
            setSelectMode(false);
            loadHistory();
        } else if (id == R.id.iv_right) {
            // The whole history is cleared only from the dialog's click listener, not by this tap
            // itself.
            new ClearnHisDialog(this, true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HistoryDBHelpler.deleteAll();
                    // Select mode is left and the list reloaded, so the screen shows the empty
                    // state.
                    setSelectMode(false);
                    loadHistory();
                }
            }).show();
        }
    }
}
