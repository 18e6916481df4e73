/*
 * Lists files the user can pick for audio editing, chosen by the "mode" argument: 0 shows
 * non-private download tasks from the database, 1 shows one type-5 placeholder entry, and 2 reads
 * the device's audio from MediaStore through Rx2Util.runOnIo. Every path ends in showList, which
 * either builds a new adapter with this fragment as its click listener or shows the empty view.
 * Clicking a type-5 entry either toasts or starts PrivateFolderSetAty for result; other entries
 * are handed to the host SelectFileAty's openDownloadedFile. reloadDownloads swaps the list for
 * the private download tasks.
 */
package sg.weltatra.vds.clip.audio;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.util.Utility;

import sg.weltatra.vds.activity.PrivateFolderSetAty;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.clip.OnItemClicklistener;
import sg.weltatra.vds.clip.SelectFileAty;
import sg.weltatra.vds.clip.adapter.AudioSelectFileAdapter;
import sg.weltatra.vds.databinding.FragmentDraftBoxAudioSelectFileBinding;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YToast;

public class FrmAudioSelectFile extends BaseFragment<FragmentDraftBoxAudioSelectFileBinding> implements OnItemClicklistener {
    /**
     * Set in onCreate from the arguments, defaulting to 0 when none were given.
     */
    private int mode = 0;
    private AudioSelectFileAdapter adapter3;

    /**
     * Stores mode under the "mode" key that onCreate reads back.
     */
    public static FrmAudioSelectFile newInstance(int mode) {
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        return BaseFragment.newInstance(FrmAudioSelectFile.class, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mode = getArguments().getInt("mode",0);
        }
    }

    /**
     * A null or empty list shows the empty view with the localized "050107" text; otherwise a new
     * adapter replaces the old one.
     */
    private void showList(List<DownloadTask> allDrafts ){
        if( allDrafts!=null && allDrafts.size()>0 ){
            binding.viewEmpty.setVisibility(View.GONE);
            binding.rvList.setVisibility(View.VISIBLE);
            adapter3 = new AudioSelectFileAdapter(getActivity(), allDrafts);
            adapter3.setOnItemClickListener(this);
            binding.rvList.setAdapter(adapter3);
        }else {

            binding.viewEmpty.setVisibility(View.VISIBLE);
            binding.rvList.setVisibility(View.GONE);
            binding.tvNofile.setText(LanguageUtil.getInstance().getString("050107"));
        }
    }

    @Override
    public void loadData() {
        List<DownloadTask> items = null;
        // Any mode other than 0, 1 or 2 leaves items null, so showList shows the empty view.
        if( this.mode == 0 ){
             items = DbHelperDownLoadTask.getInstance().findTasksByPrivacy(false);
        }else if( this.mode == 1 ){
             items = new ArrayList<>();
            DownloadTask osTask = new DownloadTask();
            // Type 5 marks this entry as the one onItemClick sends to the private-folder branch;
            // it carries only a name, no path.
            osTask.setType(5);
            osTask.setName(LanguageUtil.getInstance().getString("080127"));
            items.add(osTask);
        }else if( this.mode == 2 ){
            loadAudioFiles();
            return;
        }
        showList(items);
    }

    /**
     * The query runs in call(); its result goes to showList through onSuccess, and any thrown
     * error shows the empty view through onError.
     */
    private void loadAudioFiles(){
        Rx2Util.runOnIo(new SingleCall<List<DownloadTask>>() {
            @Override
            public void onError(Throwable e) {
                showList(null);
            }

            @Override
            public List<DownloadTask> call() throws Exception {
                ContentResolver cResolver = getActivity().getContentResolver();
                String[] projection = {MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.DISPLAY_NAME,};
                // No selection, so every audio row is read, sorted by display name; the getString
                // and getLong indexes below follow the projection order: 0 path, 1 size, 2
                // duration, 3 name.
                Cursor c = cResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        null,
                        null,
                        MediaStore.Audio.Media.DISPLAY_NAME);
                List<DownloadTask> tasks = new ArrayList<>();
                if( c!=null ) {
                    while (c.moveToNext()) {
                        String path = c.getString(0);
                        // Skips null paths, the two download folders and .opus or .flac files.
                        // Both folder checks ignore case; the suffix checks are
                        // case-sensitive.
                        if (path == null || path.toLowerCase().contains("/download/go save/")|| path.toLowerCase().contains("/download/video downloader expert/")
                        || path.endsWith(".opus") || path.endsWith(".flac")) {
                            continue;
                        }
                        long fileSize = c.getLong(1);
                        long duration = c.getLong(2);
                        // Drops entries under 1024 bytes or under 1000 ms; a 900 ms clip is
                        // skipped.
                        if( fileSize<1024 || duration<1000) continue;
                        DownloadTask item = new DownloadTask();
                        item.setFilepath(path);
                        item.setFileSize(Utility.formatBytes(fileSize));
                        item.setDuration(duration);
                        // Timers holds whole seconds, truncated: 61500 ms gives "61".
                        item.setTimers(((int) (item.getDuration() / 1000)) + "");
                        item.setName(c.getString(3));
                        // Type 4 is not 5, so clicking these goes to openDownloadedFile.
                        item.setType(4);
                        tasks.add(item);
                    }
                    c.close();
                }
                return tasks;
            }

            @Override
            public void onSuccess(List<DownloadTask> downloadTasks) {
                showList(downloadTasks);
            }
        });
    }

    @Override
    public void onItemClick(View v, int position) {

        // Clicks arriving before any list was shown are ignored.
        if( adapter3!=null ){
            DownloadTask item = adapter3.getItem(position);
            if( item!=null && item.getType()!= 5 ) {
                ((SelectFileAty)getActivity()).openDownloadedFile(item);
            }else if( item!=null && item.getType()== 5 ){
                // When isPrivateFolderSet returns false only the localized "080128" toast is
                // shown; otherwise PrivateFolderSetAty is started with request code 10086.
                if( !VDSUtils.isPrivateFolderSet(getActivity()) ){
                    YToast.showLocalizedMessage("080128");
                }else{
                    PrivateFolderSetAty.launcher.startForResult(getActivity(),10086);
                }
            }
        }
    }

    @Override
    public FragmentDraftBoxAudioSelectFileBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentDraftBoxAudioSelectFileBinding.inflate(inflater,container,attachToParent);
    }

    /**
     * Unlike mode 0, this loads the tasks marked private and replaces whatever list is shown.
     */
    public void reloadDownloads(){
        List<DownloadTask> items = DbHelperDownLoadTask.getInstance().findTasksByPrivacy(true);
        showList(items);
    }


}
