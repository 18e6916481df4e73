/*
 * Bottom sheet where the user ticks which files of a FileInfoList to download, and which then
 * hands the same list back through SelectFileCallBack. The inner FileAdapter works directly on
 * torrentInfo.fileList. It writes each FileInfo's enable flag when filterMedia is set and its
 * selected flag on every tap, so the callback reads the choices from those objects. Each row tap
 * or select-all tap computes a three-way selection state, which sets the header icon and, through
 * updateOkButton, whether download is allowed. Pressing download compares free external storage
 * with the ticked sizes before calling back and dismissing.
 */
package sg.weltatra.vds.module.strehub.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welnezo.bencode.bean.FileInfo;
import com.welnezo.bencode.bean.FileInfoList;
import com.flyco.roundview.RoundRelativeLayout;

import java.util.List;

import org.schabi.newpipe.util.Utility;
import org.videolan.libvlc.util.Extensions;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.databinding.DialogTorrentSelectFileBottomBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.MainTabUtils;
import sg.weltatra.vds.utils.YToast;

public class SelectFileDownLoadDialog extends BaseSheetDialog<DialogTorrentSelectFileBottomBinding> implements View.OnClickListener {

    private final boolean showFileName;
    private final boolean filterMedia;
    private final FileInfoList torrentInfo;
    private final SelectFileCallBack callback;
    /**
     * Built once in the constructor over torrentInfo.fileList itself rather than a new list, and
     * kept for the life of the dialog.
     */
    private final FileAdapter adapter;

    public SelectFileDownLoadDialog(@NonNull Context context, boolean filterMedia, FileInfoList torrentInfo, boolean showFileName, SelectFileCallBack callback) {
        super(context);
        this.showFileName = showFileName;
        // filterMedia must be assigned before the adapter is built, because the FileAdapter
        // constructor reads it from this outer instance.
        this.filterMedia = filterMedia;
        this.torrentInfo = torrentInfo;
        this.callback = callback;
        this.adapter = new FileAdapter(torrentInfo.fileList, torrentInfo.source);
    }

    /**
     * A null hash or one starting with "http" needs only the caller's request. Any other hash also
     * needs a ticked video file, so a partial pick of just a subtitle leaves the button disabled.
     * Both the drawable and the enabled flag are set so that look and behaviour stay in step.
     */
    private void updateOkButton(boolean enable) {
        if (enable) {
            String hash = torrentInfo.hash;
            // Non-http sources need at least one selected video file
            if (hash != null && !hash.startsWith("http")) {
                enable = adapter != null && adapter.hasSelectedVideo();
            }
        }
        binding.downloadButton.setBackground(ContextCompat.getDrawable(context, enable ? R.drawable.shape_btn_ok_bg : R.drawable.shape_btn_ok_disable_bg));
        binding.downloadButton.setEnabled(enable);
    }

    /**
     * 0 means nothing is ticked: it shows the plain select icon and disables download outright. 1
     * means every enabled file is ticked and shows the unselect-all icon. Any other value, in
     * practice 2 for a partial pick, shows the select-all icon. States 1 and 2 still go through
     * the hash/video check in updateOkButton.
     */
    private void updateSelectAllIcon(int state) {
        if (state == 0) {
            binding.selectAllIcon.setImageResource(R.drawable.icon_favorites_select);
            updateOkButton(false);
        } else if (state == 1) {
            binding.selectAllIcon.setImageResource(R.drawable.icon_favorites_unselect_all);
            updateOkButton(true);
        } else {
            binding.selectAllIcon.setImageResource(R.drawable.icon_favorites_select_all);
            updateOkButton(true);
        }
    }

    @Override
    public void setupViews() {
        // Deferred with post so it runs on a later main-thread pass after the sheet's views exist.
        // The list adapter and the ad are attached only in that step.
        binding.contentLayout.post(new Runnable() {
            @Override
            public void run() {
                int height = context.getResources().getDisplayMetrics().heightPixels;
                ViewGroup.LayoutParams params = binding.contentLayout.getLayoutParams();
                // Integer math divides before multiplying. A 2400 px screen gives 2400 / 5 = 480,
                // times 2 = 960 px, and any remainder of the division is dropped.
                params.height = (height / 5 * 2);
                binding.contentLayout.setLayoutParams(params);
                // The name row stays hidden unless the caller asked for it and the list carries a
                // non-empty name.
                if (showFileName && !TextUtils.isEmpty(torrentInfo.fileName)) {
                    binding.nameText.setText(torrentInfo.fileName);
                    binding.nameText.setVisibility(View.VISIBLE);
                }
                binding.titleText.setText(LanguageUtil.getInstance().getString("070302"));
                binding.downloadButton.setText(LanguageUtil.getInstance().getString("000019"));
                binding.fileList.setAdapter(adapter);
                loadAd("panelbannerad_lmt_window");
            }
        });
        // These listeners are attached at once, outside the posted block. onClick relies only on
        // the adapter field, which the constructor already filled.
        binding.downloadButton.setOnClickListener(this);
        binding.selectAllIcon.setOnClickListener(this);
    }

    public static void open(Context context, boolean filterMedia, FileInfoList torrentInfo, boolean showFileName, SelectFileCallBack callback) {
        new SelectFileDownLoadDialog(context, filterMedia, torrentInfo, showFileName, callback).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_all) {//全选
            if (adapter != null) {
                int state = adapter.getSelectionState();
                // With nothing or only some files ticked, a tap selects every enabled file. With
                // all enabled files ticked, it clears them.
                boolean isSelectAll = state == 0 || state == 2;
                // selectAll only flags files whose enable is true. The size total below counts
                // every file with selected == 1, enabled or not.
                adapter.selectAll(isSelectAll);
                updateSelectAllIcon(isSelectAll ? 1 : 0);
            }
        } else if (id == R.id.tv_download) {
            // Sums fileSize of every ticked file. For example, 700 MB plus 300 MB needs 1000 MB
            // free. If external storage has less, a localized toast shows and the dialog stays
            // open with no callback.
            long soured = 0;
            for (FileInfo info : torrentInfo.fileList) {
                if (info.selected == 1) soured += info.fileSize;
            }
            if (MainTabUtils.getExternalAvailableBytes() < soured) {
                YToast.showLocalizedMessage("cllj100019");
                return;
            }
            // The callback gets the same FileInfoList whose selected flags the adapter edited, and
            // then the sheet closes.
            if (null != callback) callback.onSelected(torrentInfo);
            dismiss();
        }
    }

    @Override
    public DialogTorrentSelectFileBottomBinding createBinding(LayoutInflater inflater) {
        return DialogTorrentSelectFileBottomBinding.inflate(inflater);
    }

    /**
     * Wraps the caller's list and changes its FileInfo objects in place. It also reaches the outer
     * dialog's filterMedia and updateSelectAllIcon.
     */
    public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

        private final int bgDisabledColor = Color.parseColor("#f0f0f0");
        private final int textEnabledColor = Color.parseColor("#3C3F48");
        private final int textDisabledColor = Color.parseColor("#9A9CA0");
        private final List<FileInfo> files;
        private final String source;

        public FileAdapter(List<FileInfo> files, String source) {
            // When filtering, each file's enable is overwritten: true for a video or subtitle
            // extension, false otherwise, including a null name. Without filtering, enable keeps
            // whatever the caller set.
            if (filterMedia) {
                for (FileInfo info : files) {
                    info.enable = isMediaFile(info.fileName);
                }
            }
            this.files = files;
            this.source = source;
        }

        /**
         * The name is lower-cased first, so an upper-case extension matches the same as a
         * lower-case one.
         */
        private boolean isMediaFile(String path) {
            if (path != null) {
                if (Extensions.isVideo(path.toLowerCase())) return true;
                if (Extensions.isSubtitle(path.toLowerCase())) return true;
            }
            return false;
        }

        /**
         * Counts only enabled files, so a ticked disabled file never affects the result. With 4
         * enabled files, 2 ticked gives 2, 4 ticked gives 1 and none gives 0. A list with no
         * enabled files also gives 0.
         */
        public int getSelectionState() {
            int selectNum = 0;
            int enableNum = 0;
            for (FileInfo info : files) {
                if (info.enable) {
                    enableNum++;
                    if (info.selected == 1) selectNum++;
                }
            }
            if (selectNum == 0) return 0;
            if (selectNum == enableNum) return 1;
            return 2;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adapter_stm_sub_file_select, viewGroup, false));
        }

        /**
         * true ticks the enabled files and clears the disabled ones, while false clears every
         * file. Every row is redrawn because any of them may have changed.
         */
        public void selectAll(boolean flag) {
            for (FileInfo info : files) {
                info.selected = flag && info.enable ? 1 : 0;
            }
            notifyDataSetChanged();
        }

        /**
         * Unlike getSelectionState, this ignores enable and checks the name of every ticked file
         * for a video extension.
         */
        public boolean hasSelectedVideo() {
            for (FileInfo info : files) {
                if (info.selected == 1 && Extensions.isVideo(info.fileName.toLowerCase()))
                    return true;
            }
            return false;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
            FileInfo file = files.get(position);
            viewHolder.title.setText(file.fileName);
            // A preformatted size string on the file is used first; otherwise the byte count is
            // formatted.
            String fileSize = file.fileSizeStr != null ? file.fileSizeStr : Utility.formatBytes(file.fileSize);
            String fileInfo = fileSize;
            if (!TextUtils.isEmpty(source)) fileInfo = fileInfo + " | From: " + source;
            viewHolder.info.setText(fileInfo);
            // Disabled rows hide the tick box and use the grey background and text colour. Enabled
            // rows show ic_check or ic_check_un according to selected.
            viewHolder.item.setEnabled(file.enable);
            if (file.enable) {
                viewHolder.check.setImageResource(file.selected == 1 ? R.drawable.ic_check : R.drawable.ic_check_un);
                viewHolder.check.setVisibility(View.VISIBLE);
                viewHolder.item.getDelegate().f(-1);
                viewHolder.title.setTextColor(textEnabledColor);
            } else {
                viewHolder.check.setVisibility(View.GONE);
                viewHolder.item.getDelegate().f(bgDisabledColor);
                viewHolder.title.setTextColor(textDisabledColor);
            }
            // A tap turns selected 0 into 1 and any other value into 0. It then redraws this row
            // and recomputes the header icon, which also re-evaluates the download button.
            viewHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    file.selected = (file.selected == 0 ? 1 : 0);
                    notifyItemChanged(position);
                    updateSelectAllIcon(getSelectionState());
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return files == null ? 0 : files.size();
        }

        /**
         * Looks up the four row views once per inflated row, so binding does not search the
         * hierarchy again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public TextView info;
            public ImageView check;
            public RoundRelativeLayout item;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_name);
                info = itemView.findViewById(R.id.tv_info);
                check = itemView.findViewById(R.id.iv_check);
                item = itemView.findViewById(R.id.view_item);
            }
        }
    }

    /**
     * Called once when download is accepted, just before the dialog dismisses, with the dialog's
     * own FileInfoList.
     */
    public interface SelectFileCallBack {
        void onSelected(FileInfoList torrentInfo);
    }

}
