/*
 * Shows a bottom sheet listing saved magnet links from MagnetHistoryUtils, deletes one entry or
 * all entries after a confirmation dialog, and hands a tapped link back through the
 * IConstantCallBack before closing. setupViews defers sizing, adapter creation and the first load
 * to a posted runnable, so the adapter field stays null until that runs, and the paths that touch
 * it check for null first. updateList and showEmptyState keep the empty-state view and the
 * delete-all icon in step: when rows are present the icon shows, and when there are none it is
 * hidden and the empty message appears.
 */
package sg.weltatra.vds.module.strehub.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.AlertDialog;
import sg.weltatra.vds.base.BaseDataListAdapter;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.bean.MagnetHistory;
import sg.weltatra.vds.databinding.DialogTorrentMagnetHistoryBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.strehub.torrent.MagnetHistoryUtils;
import sg.weltatra.vds.utils.IConstantCallBack;

public class MagnetHistoryDialog extends BaseSheetDialog<DialogTorrentMagnetHistoryBinding> implements View.OnClickListener {

    private ItemAdapter adapter;

    /**
     * Receives the tapped magnet string via onObject; it may be null, in which case a tap only
     * closes the dialog.
     */
    private IConstantCallBack callback;


    public MagnetHistoryDialog(@NonNull Context context,IConstantCallBack callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void setupViews() {
        // Runs later on the UI thread through the view's queue; the panel height becomes two
        // fifths of the screen height with integer division, e.g. 2400 px gives 2400/5*2 = 960 px.
        this.binding.contentLayout.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int height = dm.heightPixels;
                ViewGroup.LayoutParams params = binding.contentLayout.getLayoutParams();
                // 设置高度
                params.height = height / 5 * 2;
                binding.contentLayout.setLayoutParams(params);

                adapter = new ItemAdapter();
                binding.rvList.setAdapter(adapter);
                List<MagnetHistory> list = MagnetHistoryUtils.findAll();
                updateList(list);

                loadAd("panelbannerad_magnet_window");
            }
        });
        // The delete-all listener is attached before the posted runnable runs, which is why
        // onClick returns early while adapter is still null.
        this.binding.deleteIcon.setOnClickListener(this);
        binding.tvTitle.setText(LanguageUtil.getInstance().getString("020304"));
    }

    /**
     * The view state is chosen from the adapter's item count after setItems rather than from list
     * itself, so a null list takes the empty-state path whenever the adapter then reports zero
     * items.
     */
    private void updateList(List<MagnetHistory> list) {
        if(null != adapter){
            adapter.setItems(list);
            if(adapter.getItemCount()>0){
                binding.emptyState.getRoot().setVisibility(View.GONE);
                binding.deleteIcon.setVisibility(View.VISIBLE);
            }else{
                showEmptyState();
            }
        }else{
            showEmptyState();
        }
    }

    @Override
    public DialogTorrentMagnetHistoryBinding createBinding(LayoutInflater inflater) {
        return DialogTorrentMagnetHistoryBinding.inflate(inflater);
    }

    @Override
    public void onClick(View view) {
        if(view == binding.deleteIcon){
            // No confirmation is shown when the list has not loaded yet or has no rows.
            if(null == adapter || adapter.getItemCount() == 0) return ;
            AlertDialog dialog = new AlertDialog(context);
            dialog.setTitle(LanguageUtil.getInstance().getString("050117"));
            dialog.setMessage(LanguageUtil.getInstance().getString("cllj100012"));
            dialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
            dialog.setPositiveText(LanguageUtil.getInstance().getString("000022"));
            dialog.setClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    // Storage is cleared first, then updateList(null) re-derives the view state
                    // from the adapter's item count.
                    MagnetHistoryUtils.deleteAll();
                    updateList(null);
                }
            });
            dialog.setAdId("windowbannerad_magnet_dr");
            dialog.show();
        }
    }

    /**
     * Builds a fresh dialog for each call and shows it.
     */
    public static void open(Context context,IConstantCallBack callback){
        new MagnetHistoryDialog(context,callback).show();
    }

    /**
     * Non-static so rows can use the dialog's context, callback, dismiss and showEmptyState
     * directly; the items list comes from BaseDataListAdapter.
     */
    public class ItemAdapter extends BaseDataListAdapter<MagnetHistory, ItemAdapter.ViewHolder> {


        public ItemAdapter() {
            super("");
        }

        @Override
        public void onBindViewHolder(@NonNull ItemAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            super.onBindViewHolder(holder, position);
            // history and position are captured by the listeners below, so each click acts on the
            // row as it was when bound.
            MagnetHistory history = items.get(position);
            holder.nameView.setText(history.getMagnet());

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog dialog = new AlertDialog(context);
                    dialog.setTitle(LanguageUtil.getInstance().getString("050117"));
                    dialog.setMessage(LanguageUtil.getInstance().getString("cllj100010"));
                    dialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
                    dialog.setPositiveText(LanguageUtil.getInstance().getString("000022"));
                    dialog.setClickListener(new AlertDialog.OnAlertDialogClickListener() {
                        @Override
                        public void onPositiveClick() {
                            // Deletes from storage by id, then drops the adapter row; removing the
                            // last row switches to the empty state, which also hides the
                            // delete-all icon.
                            MagnetHistoryUtils.deleteById(history.getId());
                            removeItem(position);
                            if(getItemCount() == 0){
                                showEmptyState();
                            }
                        }
                    });
                    dialog.setAdId("windowbannerad_magnet_dr");
                    dialog.show();

                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(null != callback){
                        callback.onObject(history.getMagnet());
                    }
                    // Dismisses whether or not a callback was given.
                    dismiss();
                }
            });

        }

        @Override
        @NonNull
        public ItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_magnet_sub_history, parent, false));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;

            public ImageView deleteView;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name);
                deleteView = itemView.findViewById(R.id.iv_delete);
            }
        }
    }

    /**
     * Package-private so the inner adapter can call it; hiding tvRetry and deleteIcon leaves only
     * the image and message, so no bulk delete is offered when there are no rows.
     */
    void showEmptyState(){
        binding.emptyState.ivError.setImageResource(R.drawable.icon_history_empty_bg);
        binding.emptyState.tvMessage.setText(LanguageUtil.getInstance().getString("cllj100008"));
        binding.emptyState.getRoot().setVisibility(View.VISIBLE);
        binding.emptyState.tvRetry.setVisibility(View.GONE);
        binding.deleteIcon.setVisibility(View.GONE);
    }


}
