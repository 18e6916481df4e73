/*
 * Shows the saved audio drafts from DraftBoxDbHelper in a RecyclerView, or an empty view with a
 * localized message when there are none, and keeps the host DraftBoxAty's tab-2 count in step with
 * the list. Tapping a row's item layout opens the draft in AudioEditorAty, first converting the
 * draft file through ProgressDialogClip when its PCM file is missing. Any other tapped view in the
 * row goes through a bottom dialog and a delete confirmation that removes the file, the record and
 * the row. Each loadData builds a fresh adapter, and the delete path works on that adapter, so a
 * delete can only follow a loadData that found drafts; the host activity is cast to DraftBoxAty
 * throughout.
 */
package sg.weltatra.vds.clip.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.List;

import sg.weltatra.ffmpeg.RxFFmpegUtils;
import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.bean.DraftBoxBean;
import sg.weltatra.vds.clip.DraftBoxAty;
import sg.weltatra.vds.clip.DraftBoxDbHelper;
import sg.weltatra.vds.clip.OnItemClicklistener;
import sg.weltatra.vds.databinding.FragmentDraftBoxAudioBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.dialog.ClipDraftBottomDialog;
import sg.weltatra.vds.dialog.DeleteDialog;
import sg.weltatra.vds.dialog.ProgressDialogClip;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.weiget.OvalImageView;

public class FrmAudioDraftBox extends BaseFragment<FragmentDraftBoxAudioBinding> {
    /**
     * Replaced by each loadData that finds drafts; when none are found it keeps whatever adapter
     * it held before.
     */
    private AudioSelectFileAdapter adapter2;
    /**
     * Two steps: the bottom dialog's click opens DeleteDialog, and only a confirmed choice
     * deletes. Deletion removes the file at getFilePath, then the record via draft.delete(), then
     * the row at the position captured when the row was bound. The tab count is refreshed from the
     * adapter even when draft is null.
     */
    private void showDeleteDialog(DraftBoxBean draft,int position) {
        new ClipDraftBottomDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DeleteDialog(getActivity(), new DeleteDialog.OnDeleteClickListener() {
                    @Override
                    public void onConfirm(boolean confirmed) {
                        if( confirmed ){
                            if (draft!=null) {
                                FileUtils.delete(draft.getFilePath());
                                draft.delete();
                                adapter2.removeItem(position);
                            }
                            ((DraftBoxAty)getActivity()).setTab2Count(adapter2.getItemCount());
                            // Once the last row is gone, reloading lets the database query decide
                            // between showing the list again and showing the empty view.
                            if (adapter2.getItemCount()==0) {
                                loadData();
                            }
                        }
                    }
                }).show();
            }
        }).show();
    }

    @Override
    public void loadData() {
        List<DraftBoxBean> allDrafts = DraftBoxDbHelper.getInstance().getAllDrafts();

        if( allDrafts!=null && allDrafts.size()>0 ){
            ((DraftBoxAty)getActivity()).setTab2Count(allDrafts.size());

            binding.viewEmpty.setVisibility(View.GONE);
            binding.rvList.setVisibility(View.VISIBLE);
            adapter2 = new AudioSelectFileAdapter(getActivity(), allDrafts, new OnItemClicklistener() {
                @Override
                public void onItemClick(View view, int position) {
                    // R.id.item is the row's itemLayout; any other view passed in, which from the
                    // adapter below can only be the more button, opens the delete dialog.
                    if (view.getId()== R.id.item) {
                        DataCollectionTool.reportSimpleEvent("home_more_Draft");
                        DraftBoxBean item = adapter2.getItem(position);
                        // A missing draft file ends with a toast and the editor is not opened.
                        if (item == null || !new File(item.getFile()).exists()) {
                            YToast.showMessage("File does not exist");
                            return;
                        }
                        // Without the PCM file the draft is converted first: onComplete opens the
                        // editor with the draft's id, and onClose calls RxFFmpegUtils.exitFFmpeg.
                        if (!new File(item.getPcmFile()).exists()) {
                            ProgressDialogClip.showDialog(getActivity(), LanguageUtil.getInstance().getString("081019"), LanguageUtil.getInstance().getString("081018"), false, new ProgressDialogClip.ProgressClipListener() {
                                @Override
                                public void onComplete(int current) {
                                    AudioEditorAty.start(getActivity(),adapter2.getItem(position).getId());
                                }

                                @Override
                                public void onClose() {
                                    RxFFmpegUtils.exitFFmpeg();
                                }
                            });
                            // Started only after the dialog and its listener are set up, so
                            // completion is reported to that listener.
                            ProgressDialogClip.convertDraftFile(item.getFile());
                        }else{
                            AudioEditorAty.start(getActivity(),adapter2.getItem(position).getId());
                        }

                    }else {
                        showDeleteDialog(adapter2.getItem(position),position);
                    }
                }
            });
            binding.rvList.setAdapter(adapter2);
        }else {
            ((DraftBoxAty)getActivity()).setTab2Count(0);
            binding.viewEmpty.setVisibility(View.VISIBLE);
            binding.rvList.setVisibility(View.GONE);
            binding.tvNofile.setText(LanguageUtil.getInstance().getString("050107"));
        }
        
    }

    @Override
    public FragmentDraftBoxAudioBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentDraftBoxAudioBinding.inflate(inflater,container,attachToParent);
    }


    /**
     * Keeps the list it is given without copying it, so removeItem changes the same list loadData
     * got from DraftBoxDbHelper.
     */
    static class AudioSelectFileAdapter extends RecyclerView.Adapter<AudioSelectFileAdapter.ViewHolder> {
        private final Context context;
        private final List<DraftBoxBean> items;
        private final OnItemClicklistener listener;
        /**
         * Filled once in the constructor from LanguageUtil key "080106" and used as a
         * String.format pattern with one argument.
         */
        private String formatPattern = "";

        /**
         * notifyDataSetChanged rebinds the rows, which also renews the position captured by each
         * row's click listeners after the removal shifts later items up.
         */
        public void removeItem(int position) {
            items.remove(position);
            notifyDataSetChanged();
        }

        public DraftBoxBean getItem(int position) {
            return items.get(position);
        }

        public AudioSelectFileAdapter(Context context, List<DraftBoxBean> items, OnItemClicklistener listener) {
            this.context = context;
            this.items = items;
            this.listener = listener;
            formatPattern = LanguageUtil.getInstance().getString("080106");
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            DraftBoxBean item = items.get(position);
            holder.titleView.setText(item.getFileName());
            GlideUtils.loadImageWithPlaceholder(context,items.get(position).getIcon(),holder.icon,R.drawable.ic_downloading_default_a);
            String time = "";
            // A clip time of -1 means unset. Start only gives duration − start, end only gives
            // end, both give end − start, neither gives duration; e.g. start 5000 and end 20000
            // format 15000 ms, while start 10000 with duration 60000 formats 50000 ms.
            if( item.getClipStartTime()!=-1 && item.getClipEndTime() == -1 ){
                time = TimeUtils.formatMillisAsClock(item.getDuration()-item.getClipStartTime());
            }else if( item.getClipStartTime()==-1  && item.getClipEndTime() != -1 ){
                time = TimeUtils.formatMillisAsClock(item.getClipEndTime());
            }else if( item.getClipStartTime()!=-1  && item.getClipEndTime() != -1 ){
                time = TimeUtils.formatMillisAsClock(item.getClipEndTime()-item.getClipStartTime());
            }else {
                time = TimeUtils.formatMillisAsClock(item.getDuration());
            }

            holder.contentView.setText(time+" | "+item.getFileSize());
            // The save date is formatted with both flags false, prefixed with a space and placed
            // into formatPattern.
            holder.timeView.setText(String.format(formatPattern," "+ VDSUtils.formatDateWithOptions(item.getSaveTime(),false,false)));
            // Both listeners pass the position from this bind; the fragment's listener tells them
            // apart by the clicked view's id.
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v,position);

                }
            });

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v,position);
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_clip_draft_file, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // A null list counts as no rows.
            return items != null ? items.size() : 0;
        }

        /**
         * Looks up the row's views once per inflated layout so binding only sets their content.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            OvalImageView icon;
            TextView titleView;
            TextView contentView;
            TextView timeView;
            ImageView moreButton;
            View itemLayout;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.iv_item_icon);
                titleView = itemView.findViewById(R.id.audio_item_tv);
                timeView = itemView.findViewById(R.id.audio_item_time);
                contentView = itemView.findViewById(R.id.audio_item_content);
                moreButton = itemView.findViewById(R.id.audio_item_more);
                itemLayout = itemView.findViewById(R.id.item);
            }
        }
    }
    
}
