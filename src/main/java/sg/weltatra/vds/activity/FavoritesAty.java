/*
 * Lists the stored bookmarks and handles their taps, select mode, delete and rename. loadFavorites
 * refills the activity's own items list from FavoritesDBHelpler, and that same list is the one
 * given to FavoritesAdapter, so row positions in handleItemClick index straight into it. The right
 * text toggles select mode, in which the selection flags on the bookmark objects are the only
 * record of which rows are marked. Each delete or rename first leaves select mode and then reloads
 * the list.
 */
package sg.weltatra.vds.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.FavoritesAdapter;
import sg.weltatra.vds.bean.FavoritesInfo;
import sg.weltatra.vds.bean.event.VDSMessageEvent;
import sg.weltatra.vds.dialog.OnDialogClicklistener;
import sg.weltatra.vds.dialog.ReEditWebNameDialog;
import sg.weltatra.vds.download.FavoritesDBHelpler;
import sg.weltatra.vds.language.LanguageUtil;

/**
 * Bookmarks (from the home menu sheet). A tap opens the page in a new tab; in select mode taps
 * mark rows, which can be deleted, or renamed when just one is marked.
 */
public class FavoritesAty extends BaseInitActivity implements View.OnClickListener {

    private final List<FavoritesInfo> items = new ArrayList<>();
    private FavoritesAdapter adapter;
    private TextView tvRight;
    private View emptyView;
    private View selectLayout;

    /**
     * Static because the click listener (FavoritesItemClickListener) was split out of this class.
     */
    public static void handleItemClick(FavoritesAty owner, View view, int position) {
        // Position is a row of the adapter, which shows this same list, so it maps to the same
        // bookmark.
        FavoritesInfo info = owner.items.get(position);
        if (owner.adapter.isSelectMode()) {
            // The flag is toggled in place and only that row is redrawn; getSelected later reads
            // these flags.
            info.setIsselect(!info.isIsselect());
            owner.adapter.notifyItemChanged(position);
            return;
        }
        // The screen is closed before the event is posted, so the page opens on the home screen.
        owner.finish();
        EventBus.getDefault().post(new VDSMessageEvent(VDSMessageEvent.MAIN_MESSAGE_GO_URL, info.getUrl(), VDSMessageEvent.NEW_TAB));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        TextView title = findViewById(R.id.title);
        title.setText(LanguageUtil.getInstance().getString("020303"));
        goBack(findViewById(R.id.activity_back));
        tvRight = findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        findViewById(R.id.iv_right).setVisibility(View.GONE);
        TextView prompt = findViewById(R.id.tv_prompt);
        prompt.setText(LanguageUtil.getInstance().getString("050107"));
        emptyView = findViewById(R.id.view_empty);
        selectLayout = findViewById(R.id.layout_select);
        TextView tvRename = findViewById(R.id.tv_rename);
        tvRename.setText(LanguageUtil.getInstance().getString("050122"));
        tvRename.setOnClickListener(this);
        TextView tvDelete = findViewById(R.id.tv_delete);
        tvDelete.setText(LanguageUtil.getInstance().getString("sp10003"));
        tvDelete.setOnClickListener(this);

        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FavoritesAdapter(this, items);
        adapter.setOnItemClickListener(new FavoritesItemClickListener(this));
        rvList.setAdapter(adapter);
        // Items is still empty here, so this only sets the right label and hides the select bar
        // before the first load.
        setSelectMode(false);
        loadFavorites();
    }

    /**
     * The bookmarks are read fresh from the database on every call. With none left, the right text
     * is hidden, so select mode cannot be entered on an empty list.
     */
    private void loadFavorites() {
        items.clear();
        items.addAll(FavoritesDBHelpler.findAll());
        adapter.setItems(items);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        tvRight.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Every flag is cleared on both entering and leaving, so a new selection always starts with no
     * rows marked.
     */
    private void setSelectMode(boolean select) {
        for (FavoritesInfo info : items) {
            info.setIsselect(false);
        }
        adapter.setSelectMode(select);
        tvRight.setText(LanguageUtil.getInstance().getString(select ? "020109" : "050138"));
        selectLayout.setVisibility(select ? View.VISIBLE : View.GONE);
    }

    /**
     * Collects the marked rows into a new list, so the delete loop never walks items itself.
     */
    private List<FavoritesInfo> getSelected() {
        List<FavoritesInfo> selected = new ArrayList<>();
        for (FavoritesInfo info : items) {
            if (info.isIsselect()) {
                selected.add(info);
            }
        }
        return selected;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_right) {
            setSelectMode(!adapter.isSelectMode());
        } else if (id == R.id.tv_delete) {
            for (FavoritesInfo info : getSelected()) {
                info.delete();
            }
            setSelectMode(false);
            loadFavorites();
        } else if (id == R.id.tv_rename) {
            List<FavoritesInfo> selected = getSelected();
            // Rename needs exactly one marked row; with none or several the tap does nothing.
            if (selected.size() != 1) {
                return;
            }
            // The dialog sets the new name on the bookmark; it is stored here.
            new ReEditWebNameDialog(this, selected.get(0), new OnDialogClicklistener() {
                @Override
                public void onDialogClick(View view, Object data) {
                    ((FavoritesInfo) data).save();
                    // After the save, select mode is left and the list is read again, so the new
                    // name shows.
                    setSelectMode(false);
                    loadFavorites();
                }
            }).show();
        }
    }
}
