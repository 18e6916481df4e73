/*
 * Takes a magnet link or a picked .torrent file, resolves it to a file list, lets the user choose
 * files and starts a torrent download. loadData wires the inputs. The Ok button then either parses
 * a .torrent on the calling thread through parseTorrentFile, or resolves a magnet link on a
 * background call. Both paths end in showFileSelectDialog, which hands the chosen files to
 * startDownloadTask behind a rewarded ad. The URL field's tag holds the cached .torrent path for
 * file input and is cleared when the field is emptied. The name field carries the task name
 * through every step.
 */
package sg.weltatra.vds.module.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.FileUtils;
import com.welnezo.bencode.TorrentBencode;
import com.welnezo.bencode.bean.FileInfoList;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sg.weltatra.vds.R;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.ads.IAdResultListener;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.MagnetHistory;
import sg.weltatra.vds.bean.event.ConstantEvent;
import sg.weltatra.vds.databinding.FragmentHomeMagnetBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.download.DownLoadService_Task;
import sg.weltatra.vds.download.DownloadService;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.strehub.dialog.MagnetHistoryDialog;
import sg.weltatra.vds.module.strehub.dialog.SelectFileDownLoadDialog;
import sg.weltatra.vds.module.strehub.torrent.TorrentStream;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.InputMethodUtils;
import sg.weltatra.vds.utils.JsonUtil;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

public class MagnetFragment extends BaseFragment<FragmentHomeMagnetBinding> implements View.OnClickListener {


    @Override
    public FragmentHomeMagnetBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentHomeMagnetBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    public void loadData() {
        // Applies the localized texts once at start by passing a type-4 event directly, the same
        // one setLanguage accepts from the event bus.
        setLanguage(new ConstantEvent<>(4));
        binding.ivDir.setOnClickListener(this);
        binding.ivHistory.setOnClickListener(this);
        binding.btnOk.setOnClickListener(this);
        binding.ivDelete.setOnClickListener(this);
        binding.ivDeleteName.setOnClickListener(this);
        binding.edtMagnetUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty input hides the red tip and border. Emptying the field also clears the
                // name and the tag, so a cached .torrent path or name from earlier input is not
                // reused for the next one.
                if (editable.length() > 0) {
                    binding.ivDelete.setVisibility(View.VISIBLE);
                    binding.tvTip.setVisibility(View.INVISIBLE);
                    binding.viewData.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_border_r6_3c3f48));
                } else {
                    binding.ivDelete.setVisibility(View.GONE);
                    binding.edtName.setText("");
                    binding.edtMagnetUrl.setTag(null);
                    binding.tvTip.setVisibility(View.VISIBLE);
                    binding.viewData.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_border_r6_f14649));
                }
            }
        });
        binding.edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The name's clear button is shown only while there is text to clear.
                if (editable.length() > 0) {
                    binding.ivDeleteName.setVisibility(View.VISIBLE);
                } else {
                    binding.ivDeleteName.setVisibility(View.GONE);
                }
            }
        });

        loadAd("homebannerad_magnet_home");
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLanguage(ConstantEvent event) {
        if (event == null) return;
        if (event.getType() != 4) return;
        binding.tvTitle.setText(LanguageUtil.getInstance().getString("cllj100001"));
        binding.tvTitle1.setText(LanguageUtil.getInstance().getString("cllj100002"));
        binding.tvTip.setText("*" + LanguageUtil.getInstance().getString("cllj100005"));
        binding.edtMagnetUrl.setHint(LanguageUtil.getInstance().getString("cllj100005"));
        binding.tvRename.setHint(LanguageUtil.getInstance().getString("050122"));
        binding.edtName.setHint(LanguageUtil.getInstance().getString("cllj100007"));
        binding.btnOk.setText(LanguageUtil.getInstance().getString("yswj10002"));
    }

    /**
     * First asks TorrentStream to copy the torrent behind the uri into its cache. If that gives
     * null and the uri's path names an existing local file, that file is copied into the cache
     * under a millisecond-timestamp name instead. The tag is set before the text so the Ok button,
     * which treats text starting with "/" as a file, finds the cached path. An empty path text
     * would clear the tag again through the text watcher.
     */
    public void handleTorrentUri(Uri data) {
        FragmentActivity activity = getActivity();
        if (data == null || activity == null) {
            YToast.showLocalizedMessage("cllj100018");
            return;
        }
        String torrentCache = TorrentStream.getInstance().copyTorrentFromUri(activity, data);
        if (torrentCache == null) {
            String path = data.getPath();
            if (path != null) {
                if (new File(path).exists()) {
                    torrentCache = TorrentStream.getInstance().getCacheDir() + System.currentTimeMillis() + ".torrent";
                    FileUtils.copy(path, torrentCache);
                }
            }
        }
        binding.edtMagnetUrl.setTag(torrentCache);
        setMagnetText(data.getPath());
        // Clears the shared pending uri so the same uri is not handled again.
        Constant.pendingUri = null;
    }

    /**
     * Does nothing once the binding is gone. Otherwise it replaces the input, moves the cursor to
     * its end and clears the name, so a name from earlier input does not carry over.
     */
    public void setMagnetText(String magnet) {
        if (binding == null) {
            return;
        }
        binding.edtMagnetUrl.setText(magnet);
        binding.edtMagnetUrl.setSelection(magnet.length());
        binding.edtName.setText("");
    }


    @Override
    public void onClick(View v) {
        if (v == binding.ivDir) {
            openFilePicker();
        } else if (v == binding.ivHistory) {
            // The history dialog returns the chosen entry, whose string form becomes the new
            // input.
            MagnetHistoryDialog.open(getActivity(), new IConstantCallBack() {
                @Override
                public void onObject(Object data) {
                    setMagnetText(data.toString());
                }
            });
        } else if (v == binding.ivDelete) {
            binding.edtMagnetUrl.setText("");
        } else if (v == binding.ivDeleteName) {
            binding.edtName.setText("");
        } else if (v == binding.btnOk) {
            InputMethodUtils.hideKeyboardInActivity(getActivity());
            String magnet = binding.edtMagnetUrl.getText().toString().trim();
            if (TextUtils.isEmpty(magnet)) {
                YToast.showLocalizedMessage("cllj100005");
                binding.tvTip.setVisibility(View.VISIBLE);
                binding.viewData.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_border_r6_f14649));
                return;
            }
            String name = binding.edtName.getText().toString().trim();
            // A custom name is checked against existing tasks before any parsing.
            // showFileSelectDialog checks again because the name may then come from the torrent
            // itself.
            if (!TextUtils.isEmpty(name)) {
                if (DownloadService.getInstance().existsByName(name)) {
                    YToast.showLocalizedMessage("050113");
                    return;
                }
            }


            // Input is sorted three ways: a case-insensitive "magnet:" prefix is resolved as a
            // link, text starting with "/" is a picked file, and anything else is rejected.
            if (magnet.toLowerCase().startsWith("magnet:")) {
                String lowerMagnet = magnet.toLowerCase();
                int index = lowerMagnet.indexOf("btih:");
                // For "magnet:?xt=urn:btih:ab12&dn=x", index points at "btih:" and the hash is
                // "ab12", running from index+5 to the first "&" after it. With no "&" after the
                // hash, endIndex is -1 and the cache lookup is skipped, so the link is resolved
                // again.
                int endIndex = lowerMagnet.indexOf("&", index);

                // reuse an already cached .torrent for this info hash
                if (index > 0 && endIndex > 0) {
                    String hash = lowerMagnet.substring(index + 5, endIndex);
                    YLog.error("=========" + hash);
                    // The cache file is looked up by the lowercased hash, so a link parsed before
                    // opens without a network wait.
                    String torrentCache = TorrentStream.getInstance().getCacheDir() + hash + ".torrent";
                    if (new File(torrentCache).exists()) {
                        parseTorrentFile(torrentCache);
                        return;
                    }
                }
                //progress
                ProgressDialog.showWithTimeout(getActivity(), LanguageUtil.getInstance().getString("cllj100006"), null, 25000L);
                String finalMagnet = magnet;
                Rx2Util.runOnIo(new SingleCall<FileInfoList>() {

                    @Override
                    public void onFinish() {
                        ProgressDialog.dismissCurrent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        reportParseResult(false, finalMagnet);
                        YToast.showLocalizedMessage("040107");
                    }

                    @Override
                    public void onSuccess(FileInfoList result) {
                        // A null result or empty file list goes to onError(null), so the user gets
                        // the same failure toast and failure report as a thrown error.
                        if (result != null && ListUtils.isNotEmpty(result.fileList)) {
                            YLog.error(JsonUtil.toJson(result));
                            showFileSelectDialog(result);
                            reportParseResult(true, finalMagnet);
                        } else {
                            onError(null);
                        }
                    }

                    @Override
                    public FileInfoList call() throws Exception {
                        // Saves the link to history before parsing. saveOrUpdate matches on the
                        // magnet text, so repeating a link refreshes its time instead of adding a
                        // row.
                        MagnetHistory history = new MagnetHistory();
                        history.setMagnet(finalMagnet);
                        history.setUpdateTime(System.currentTimeMillis());
                        history.saveOrUpdate("magnet = ?", finalMagnet);
                        return TorrentBencode.getInstace().parseMagnet(finalMagnet, 20, TorrentStream.getInstance().getCacheDir());
                    }
                });
            } else if (magnet.toLowerCase().startsWith("/")) {
                // The tag holds the cached .torrent path set by handleTorrentUri. A typed path
                // with no tag is rejected.
                if (binding.edtMagnetUrl.getTag() != null) {
                    parseTorrentFile(binding.edtMagnetUrl.getTag().toString());
                } else {
                    YToast.showLocalizedMessage("cllj100018");
                }
            } else {
                YToast.showLocalizedMessage("cllj100018");
            }
        }
    }

    /**
     * Asks for openable bittorrent content. The picker is started from the activity, so the result
     * with request code 10088 goes to the activity's result handler.
     */
    private void openFilePicker() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/x-bittorrent");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, 10088);
        }
    }

    /**
     * Both values are sent as strings, so a null magnet is reported as "null".
     */
    private void reportParseResult(boolean success, String magnet) {
        Map<String, String> map = new HashMap<>();
        map.put("success", success + "");
        map.put("data", magnet + "");
        DataCollectionTool.report("magnet_parse_link ", map);
    }

    /**
     * Parses synchronously on the calling thread. On success it opens the selection dialog and
     * then reports. Otherwise it shows the failure toast and reports the failure.
     */
    private void parseTorrentFile(String torrentFile) {
        FileInfoList fileInfoList = TorrentBencode.getInstace().parseFile(torrentFile);
        if (fileInfoList != null && ListUtils.isNotEmpty(fileInfoList.fileList)) {
            YLog.error(JsonUtil.toJson(fileInfoList));
            showFileSelectDialog(fileInfoList);
            reportParseResult(true, torrentFile);
        } else {
            YToast.showLocalizedMessage("040107");
            reportParseResult(false, torrentFile);
        }
    }

    /**
     * When the name field is blank and the torrent has a name, that name is used and written back
     * into the field. The list's hash is then set to the trimmed input text, which is a magnet
     * link or file path, and blank input stops here.
     */
    private void showFileSelectDialog(FileInfoList fileInfoList) {
        String name = binding.edtName.getText().toString().trim();
        String filename = fileInfoList.fileName;
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(filename)) {
            name = filename;
            binding.edtName.setText(name);
        }
        fileInfoList.hash = binding.edtMagnetUrl.getText().toString().trim();
        YLog.error("fileInfoList.hash = " + fileInfoList.hash);
        if (TextUtils.isEmpty(fileInfoList.hash)) {
            YToast.showLocalizedMessage("cllj100018");
            return;
        }
        // The name is fixed here for the callbacks, so later edits to the field do not affect this
        // download.
        String finalName = name;
        SelectFileDownLoadDialog.open(getActivity(), true, fileInfoList, true, new SelectFileDownLoadDialog.SelectFileCallBack() {
            @Override
            public void onSelected(FileInfoList fileInfoList) {
                // Checked again because the name may have been filled from the torrent after the
                // first check.
                if (DownloadService.getInstance().existsByName(finalName)) {
                    YToast.showLocalizedMessage("050113");
                    return;
                }
                // The download starts either from onShow when no loading is shown, or from result
                // 4. Result 2 only shows a toast and result 1 only dismisses the progress dialog.
                AdsUtils.getInstance().rewardAd(context, "downloadad_v", new IAdResultListener() {
                    @Override
                    public void onShow(boolean isShowLoading) {
                        if (!isShowLoading) {
                            startDownloadTask(fileInfoList, finalName);
                        }
                    }

                    @Override
                    public void onResult(int result) {
                        switch (result) {
                            case 2:
                                YToast.showLocalizedMessage("000117");
                                break;
                            case 1:
                                ProgressDialog.dismissCurrent();
                                break;
                            case 4:
                                startDownloadTask(fileInfoList, finalName);
                                DataCollectionTool.reportSimpleEvent("home_download_ads_Over");
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * A blank name becomes the current time in milliseconds as a string. The whole file list,
     * including the selection and the input text stored as hash, is stored as JSON in vurl. The
     * cache path gets a millisecond suffix so each task has its own folder name.
     */
    final void startDownloadTask(FileInfoList fileInfoList, String name) {
        if (TextUtils.isEmpty(name)) {
            name = System.currentTimeMillis() + "";
        }
        DownloadTask task = new DownloadTask();
        task.setName(name);
        task.setVname(name);
        task.setType(1);
        task.setFromweb("Magnet");
        task.setFromwebType("Magnet");
        task.setTorrentHash(fileInfoList.hash);
        task.setCachepath("VideoHub" + System.currentTimeMillis());
        task.setFiletype("torrent");
        task.setVurl(JsonUtil.toJson(fileInfoList));
        DownLoadService_Task.startTorrentMission(getActivity(), task, 0);
    }
}
