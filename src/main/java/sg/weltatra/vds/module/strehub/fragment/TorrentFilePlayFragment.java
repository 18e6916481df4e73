/*
 * Shows the video files of a torrent and plays the one the user taps. loadData reads a local path
 * ("path") and a JSON FileInfoList ("fileInfoList") from the arguments, then setupFileList fills
 * the RecyclerView. It also shows the torrent source with a copy-to-clipboard control. A tap in
 * FileAdapter passes the entry's full file name to playFile. playFile matches that name against
 * the local path and builds a DownloadTask for the hosting StreamDetailActivity.
 */
package sg.weltatra.vds.module.strehub.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welnezo.bencode.bean.FileInfo;
import com.welnezo.bencode.bean.FileInfoList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.util.Utility;
import org.videolan.libvlc.util.Extensions;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseDataListAdapter;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.databinding.FragmentStrehubTorrentPlayBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.strehub.activity.StreamDetailActivity;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.JsonUtil;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YToast;

public class TorrentFilePlayFragment extends BaseFragment<FragmentStrehubTorrentPlayBinding> {

    private FileInfoList fileInfoList;
    private String filePath;

    /**
     * The task is handed over only when the host activity is a StreamDetailActivity; under any
     * other host the call does nothing.
     */
    private void openDownloadTask(DownloadTask downloadTask) {
        FragmentActivity activity = getActivity();
        if(activity instanceof StreamDetailActivity)
            ((StreamDetailActivity) activity).playDownloadTask(downloadTask,false);
    }

    private void setupFileList(){
        // The callback receives the entry's full fileName, including any folder prefix, because
        // FileAdapter passes fileInfo.fileName unchanged.
        BaseDataListAdapter<FileInfo, FileAdapter.ViewHolder> adapter = new FileAdapter(new IConstantCallBack() {
            @Override
            public void onObject(Object args) {
                playFile(args.toString());
            }
        });
        binding.rvList.setAdapter(adapter);
        // 筛选出要播放的文件
        List<FileInfo> playFiles = new ArrayList<>();
        // The list keeps only entries with selected == 1 whose lowercased name is a video by
        // Extensions.isVideo; all other entries are dropped. Kept entries are reset to 0, so every
        // row starts unhighlighted in onBindViewHolder.
        for (FileInfo fileInfo : fileInfoList.fileList) {
            if(fileInfo.selected==1){
                if(Extensions.isVideo(fileInfo.fileName.toLowerCase())) {
                    fileInfo.selected = 0;
                    playFiles.add(fileInfo);
                }
            }
        }
        adapter.setItems(playFiles);
        // 设置拷贝按钮
        String url = fileInfoList.hash;
        // The source text has four cases. An empty hash hides the control. A "magnet:" link is
        // shown as is. A value starting with "/" is a local directory: it is shown, but the copy
        // icon is hidden and the control is disabled. A hex hash is turned into a magnet link;
        // anything else hides the control.
        if(TextUtils.isEmpty(url)){
            binding.controlLayout.setVisibility(View.GONE);
            binding.sourceText.setVisibility(View.GONE);
        } else {
            if(url.startsWith("magnet:")) {
                binding.urlText.setText(url);
            } else if(url.startsWith("/")){
                binding.urlText.setText(url); // 目录
                binding.ivCopy.setVisibility(View.GONE);
                binding.controlLayout.setEnabled(false);
            } else {
                if(VDSUtils.isHexHash(url)){
                    // For example, hash "abc123" becomes "magnet:?xt=urn:btih:abc123".
                    url="magnet:?xt=urn:btih:"+url;
                    binding.urlText.setText(url);
                } else {
                    binding.controlLayout.setVisibility(View.GONE);
                    binding.sourceText.setVisibility(View.GONE);
                    // Returning here skips attaching the copy listener below.
                    return;
                }
            }
            binding.controlLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This copies the text currently shown, so a bare hex hash is copied in its
                    // converted magnet form.
                    VDSUtils.copyToClipboard(getActivity(),binding.urlText.getText().toString());
                    YToast.showLocalizedMessage("cllj100020");
                }
            });
        }
    }

    /**
     * If filePath is a single file, that file is played whatever entry was tapped. If it is a
     * directory, only its top-level entries are scanned, and the first file whose name ends the
     * requested path wins. For example, "Show/ep1.mkv" matches "ep1.mkv"; matching is by suffix
     * only.
     */
    private void playFile(String file){
        if(TextUtils.isEmpty(filePath)){
            YToast.showLocalizedMessage("lmt10057");
            return;
        }
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setId(0);
        File find = new File(filePath);
        if(find.isFile()){
            // The folder is stored with a trailing "/" and the file name is stored separately.
            downloadTask.setFilepath(find.getParent() + "/");
            downloadTask.setName(find.getName());
            openDownloadTask(downloadTask);
            return;
        }
        if(find.isDirectory()){
            File[] files = find.listFiles();
            // File.listFiles returns null on an I/O error, so this check avoids iterating a null
            // array.
            if(files!=null){
                for (File file_i : files) {
                    if(file_i.isFile() && file.endsWith(file_i.getName())){
                        downloadTask.setFilepath(file_i.getParent() + "/");
                        downloadTask.setName(file_i.getName());
                        openDownloadTask(downloadTask);
                        return;
                    }
                }
            }
        }
        // This is reached when filePath is neither an existing file nor a directory, or when no
        // directory entry matched.
        YToast.showLocalizedMessage("lmt10057");
    }

    @Override
    public void loadData() {
        Bundle arguments = getArguments();
        // Without arguments the list stays empty and the copy control keeps its layout defaults,
        // but the two labels below are still set.
        if(arguments!=null){
            filePath = arguments.getString("path");
            String json = arguments.getString("fileInfoList");
            fileInfoList = JsonUtil.fromJson(json, FileInfoList.class);
            setupFileList();
        }
        binding.tvFile.setText(LanguageUtil.getInstance().getString("cllj100015"));
        binding.sourceText.setText(LanguageUtil.getInstance().getString("sxtc10001"));
    }

    @Override
    public FragmentStrehubTorrentPlayBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // The layout is inflated without the container or attachToRoot.
        return FragmentStrehubTorrentPlayBinding.inflate(inflater);
    }


    /**
     * Tracks which row was last tapped so that only one row at a time is drawn in the highlighted
     * style.
     */
    private static class FileAdapter extends BaseDataListAdapter<FileInfo,FileAdapter.ViewHolder>{

        /**
         * -1 means no row has been tapped in this adapter yet.
         */
        private int selectedPosition = -1;
        private final IConstantCallBack callback;

        public FileAdapter(IConstantCallBack callback) {
            super("");
            this.callback = callback;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            FileInfo fileInfo = items.get(position);
            String fileName = fileInfo.fileName;
            // Only the last path segment is shown: "Season1/ep1.mkv" becomes "ep1.mkv", and a name
            // without "/" is shown whole.
            int splitIndex = fileName.lastIndexOf("/");
            if(splitIndex>-1){
                fileName = fileName.substring(splitIndex+1);
            }
            holder.titleView.setText(fileName);
            holder.infoView.setText(Utility.formatBytes(fileInfo.fileSize));
            // selected == 0 draws a dark title with the play-all icon; any other value draws a red
            // title with the playing icon.
            if(fileInfo.selected==0){ // 不是当前的选择的
                holder.titleView.setTextColor(Color.parseColor("#3C3F48"));
                holder.iconView.setImageResource(R.drawable.icon_audio_playall);
            } else{
                holder.titleView.setTextColor(Color.parseColor("#F14649"));
                holder.iconView.setImageResource(R.drawable.icon_play_state);
            }
            // The listener captures position at bind time, which is why the lint warning is
            // suppressed. Order on each tap: notify the callback, clear the old row, then mark
            // this row. Tapping the same row twice sets it to 0 and straight back to 1, so it
            // stays highlighted.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 回调所选文件
                    if(callback!=null){
                        callback.onObject(fileInfo.fileName);
                    }
                    // 更新以前选中的
                    if(selectedPosition!=-1){
                        items.get(selectedPosition).selected=0;
                        notifyItemChanged(selectedPosition);
                    }
                    // 更新当前选中的
                    fileInfo.selected = 1;
                    notifyItemChanged(position);
                    selectedPosition = position;
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_stm_sub_torrent_play,parent,false));
        }

        /**
         * The three views are looked up once here and reused on every bind.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder{

            public TextView titleView;
            public TextView infoView;
            public ImageView iconView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_name);
                infoView = itemView.findViewById(R.id.tv_info);
                iconView = itemView.findViewById(R.id.iv_icon);
            }
        }
    }
}
