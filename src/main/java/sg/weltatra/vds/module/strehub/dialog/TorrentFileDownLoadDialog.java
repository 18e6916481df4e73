/*
 * Bottom sheet with two tabs over one FileInfoList. The first tab lists files whose selected flag
 * is 1 and marks the video ones with a play icon. The second tab lists files with selected 0,
 * greyed or not according to their enable flag. Each tab click restyles the header and calls
 * refreshList, which filters the list and installs a fresh FileAdapter whose playMode follows the
 * tab. setupViews sizes the sheet in a posted block and then clicks the first tab. Tapping a row
 * in the first tab passes the file's full name to the StreamHubItemListener and closes the sheet.
 */
package sg.weltatra.vds.module.strehub.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnezo.bencode.bean.FileInfo;
import com.welnezo.bencode.bean.FileInfoList;
import com.flyco.roundview.RoundRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.util.Utility;
import org.videolan.libvlc.util.Extensions;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.databinding.DialogTorrentDownloadFileBottomBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.strehub.fragment.StreamHubItemListener;

public class TorrentFileDownLoadDialog extends BaseSheetDialog<DialogTorrentDownloadFileBottomBinding> implements View.OnClickListener {

    private final FileInfoList torrentInfo;
    private final StreamHubItemListener listener;

    public TorrentFileDownLoadDialog(@NonNull Context context, FileInfoList torrentInfo, StreamHubItemListener listener) {
        super(context);
        this.torrentInfo = torrentInfo;
        this.listener = listener;
    }

    /**
     * true keeps files with selected == 1, and false keeps those with selected == 0. A file with
     * any other value shows in neither tab. Each call builds a new adapter. An empty result hides
     * the list and shows viewEmpty with a localized message.
     */
    private void refreshList(boolean download) {
        List<FileInfo> files = new ArrayList<>();
        if (download) {
            for (FileInfo info : torrentInfo.fileList) {
                if (info.selected == 1) {
                    files.add(info);
                }
            }
        } else {
            for (FileInfo info : torrentInfo.fileList) {
                if (info.selected == 0) {
                    files.add(info);
                }
            }
        }
        if (files.size() > 0) {
            binding.viewEmpty.setVisibility(View.GONE);
            // download doubles as playMode, so only rows in the first tab get a click action.
            FileAdapter adapter = new FileAdapter(files, torrentInfo.source, download);
            binding.listView.setAdapter(adapter);
            binding.listView.setVisibility(View.VISIBLE);
        } else {
            binding.listView.setVisibility(View.GONE);
            binding.viewEmpty.setVisibility(View.VISIBLE);
            binding.tvError.setText(LanguageUtil.getInstance().getString("050107"));
        }
    }

    @Override
    public DialogTorrentDownloadFileBottomBinding createBinding(LayoutInflater inflater) {
        return DialogTorrentDownloadFileBottomBinding.inflate(inflater);
    }

    @Override
    public void setupViews() {
        binding.title1Text.setText(LanguageUtil.getInstance().getString("050500"));
        binding.title2Text.setText(LanguageUtil.getInstance().getString("lmt10022"));
        // The tab listeners are attached before the posted block, so the later callOnClick reaches
        // onClick.
        binding.tabDownloading.setOnClickListener(this);
        binding.tabDownloadNo.setOnClickListener(this);
        binding.controlView.post(new Runnable() {
            @Override
            public void run() {
                int height = context.getResources().getDisplayMetrics().heightPixels;
                ViewGroup.LayoutParams params = binding.controlView.getLayoutParams();
                // Integer sizing: a 2400 px screen gives 2400 / 5 * 2 = 960 px, about two fifths
                // of the height.
                params.height = (height / 5 * 2);
                binding.controlView.setLayoutParams(params);
                // callOnClick runs onClick for the first tab directly. This styles that tab and
                // loads the ticked files only after the height is set.
                binding.tabDownloading.callOnClick();
                loadAd("panelbannerad_lmt_window");
            }
        });
    }

    public static void open(Context context, FileInfoList torrentInfo, StreamHubItemListener listener) {
        new TorrentFileDownLoadDialog(context, torrentInfo, listener).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab_downloading) {
            binding.title1Text.setTextColor(Color.parseColor("#F14649"));
            binding.llLine1.setVisibility(View.VISIBLE);
            binding.title2Text.setTextColor(Color.parseColor("#9A9CA0"));
            // INVISIBLE rather than GONE keeps the inactive underline's space, so the tab row does
            // not shift when switching.
            binding.llLine2.setVisibility(View.INVISIBLE);
            binding.tipText.setVisibility(View.GONE);
            refreshList(true);
        } else if (v.getId() == R.id.tab_download_no) {
            binding.title2Text.setTextColor(Color.parseColor("#F14649"));
            binding.llLine2.setVisibility(View.VISIBLE);
            binding.title1Text.setTextColor(Color.parseColor("#9A9CA0"));
            binding.llLine1.setVisibility(View.INVISIBLE);
            // The tip line appears only on the second tab; the first tab hides it again.
            binding.tipText.setText(LanguageUtil.getInstance().getString("lmt10018"));
            binding.tipText.setVisibility(View.VISIBLE);
            refreshList(false);
        }
    }

    /**
     * Reads a list that refreshList built fresh for one tab. The adapter only reads the FileInfo
     * objects and never changes their flags.
     */
    public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

        private final int bgDisabledColor = Color.parseColor("#f0f0f0");
        private final int textEnabledColor = Color.parseColor("#3C3F48");
        private final int textDisabledColor = Color.parseColor("#9A9CA0");
        private final List<FileInfo> files;
        private final String source;
        private final boolean playMode;

        public FileAdapter(List<FileInfo> files, String source, boolean isPlay) {
            this.files = files;
            this.source = source;
            this.playMode = isPlay;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adapter_stm_sub_file_select, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
            FileInfo file = files.get(position);
            String fileName = file.fileName;
            // Keeps only the part after the last '/', so "Show/S01/ep1.mkv" displays as "ep1.mkv".
            // A name without '/' is kept whole.
            int index = fileName.lastIndexOf("/");
            if (index > -1) fileName = fileName.substring(index + 1);
            viewHolder.title.setText(fileName);
            // The size is always formatted from fileSize here, and the source label is added
            // whatever its value.
            viewHolder.info.setText(Utility.formatBytes(file.fileSize) + " | From: " + source);
            // In play mode only files with a video extension show the play icon and are enabled.
            // The click listener is still attached to every row.
            if (playMode) {
                if (Extensions.isVideo(fileName.toLowerCase())) {
                    viewHolder.check.setImageResource(R.drawable.dialog_music_play);
                    viewHolder.check.setVisibility(View.VISIBLE);
                    viewHolder.item.setEnabled(true);
                } else {
                    viewHolder.check.setVisibility(View.GONE);
                    viewHolder.item.setEnabled(false);
                }
                viewHolder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full path, not the shortened display name, goes to the listener.
                        if (null != listener) listener.onItemAction(file.fileName);
                        TorrentFileDownLoadDialog.this.dismiss();
                    }
                });
            } else {
                // In the second tab no icon is shown and no click action is set. enable only
                // chooses between the grey and the normal look.
                viewHolder.check.setVisibility(View.GONE);
                viewHolder.item.setEnabled(file.enable);
                if (file.enable) {
                    viewHolder.item.getDelegate().f(-1);
                    viewHolder.title.setTextColor(textEnabledColor);
                } else {
                    viewHolder.item.getDelegate().f(bgDisabledColor);
                    viewHolder.title.setTextColor(textDisabledColor);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return files == null ? 0 : files.size();
        }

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

}
