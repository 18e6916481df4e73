/*
 * One page of the cloud record screen, showing finished uploads of a single type. newInstance
 * stores the type in the field and in the arguments bundle, and loadData reads it back, builds a
 * ListAdHelper with the matching placement and loads tasks from CloudUploadDBHelper on the IO
 * thread. An empty result shows the empty view. Otherwise showTasks picks the layout manager and
 * adapter by type, binds the helper, fills the adapter and inserts ads one second later. The load
 * is disposed in onDestroy and the helper is released in onDestroyView.
 */
package sg.weltatra.vds.module.cloud.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.schabi.newpipe.App;

import sg.weltatra.vds.ads.ListAdHelper;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.bean.CloudUploadTask;
import sg.weltatra.vds.databinding.FragmentCloudRecordBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.cloud.CloudUploadDBHelper;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.weiget.GridSpacingItemDecoration;

public class CloudRecordFragment extends BaseFragment<FragmentCloudRecordBinding> {

    // 1 = video, 2 = audio, 3 = picture
    private int type;

    /**
     * Created in loadData, so showTasks and refreshAds depend on loadData having run first.
     */
    private ListAdHelper<BaseCloudAdapter<?>> adHelper;

    /**
     * The running database load; it is disposed before a new load starts and in onDestroy, so an
     * old result cannot reach the views.
     */
    private Disposable disposable;

    public static CloudRecordFragment newInstance(int type){
        CloudRecordFragment fragment = new CloudRecordFragment();
        // The bundle is set before setType so that setType can write the type into it; fragment
        // fields are not restored when the fragment is recreated, but arguments are.
        fragment.setArguments(new Bundle());
        fragment.setType(type);
        return fragment;
    }

    private void showTasks(List<CloudUploadTask> list){
        BaseCloudAdapter<RecyclerView.ViewHolder> adapter;
        LinearLayoutManager layoutManager;
        // Type 3 uses a 3-column grid with 8dp spacing and no edge spacing. Every other type uses
        // a vertical list, with the video adapter for 1 and the audio adapter for anything else.
        // GridLayoutManager extends LinearLayoutManager, so one variable holds either.
        if(3 == type){
            layoutManager = new GridLayoutManager(App.getApp(),3);
            adapter = new CloudRecordPicAdapter(getActivity());
            binding.recordList.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(8),false));
        }else{
            layoutManager = new LinearLayoutManager(App.getApp());
            if(1 == type){
                adapter = new CloudRecordVideoAdapter(getActivity());
            }else{
                adapter = new CloudRecordAudioAdapter(getActivity());
            }
        }
        binding.recordList.setLayoutManager(layoutManager);
        binding.recordList.setAdapter(adapter);
        adHelper.bind(binding.recordList,adapter);
        adapter.setTasks(list);
        // Ads are inserted one second after the tasks are set, through the list view's message
        // queue.
        binding.recordList.postDelayed(()-> refreshAds(),1000);
    }

    private void refreshAds(){
        adHelper.insertAdIfNeeded();
    }

    @Override
    public void loadData() {
        if(getArguments() != null){
            // Keeps the current field value when the bundle has no "type" key.
            type = getArguments().getInt("type", type);
        }
        // Type 1 maps to "native_nrv", 2 to "native_nra" and any other value to "native_nrp", the
        // same strings the adapters pass to their ad holders.
        adHelper = new ListAdHelper<>(type == 1 ? "native_nrv" : type == 2 ? "native_nra" : "native_nrp");
        Rx2Util.disposeQuietly(disposable);
        disposable = Rx2Util.runOnIo(new SingleCall<List<CloudUploadTask>>() {
            @Override
            public List<CloudUploadTask> call() throws Exception {
                // Runs on the IO thread and reads the type field as it is when the call runs.
                return CloudUploadDBHelper.findFinishedUploadsByType(type);
            }

            @Override
            public void onSuccess(List<CloudUploadTask> cloudUploadTasks) {
                // A null result and an empty list both show the empty view, and no adapter is
                // created.
                if(cloudUploadTasks == null || cloudUploadTasks.isEmpty()){
                    binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                    binding.emptyView.tvEmpty.setText(LanguageUtil.getInstance().getString("050107"));
                }else{
                    showTasks(cloudUploadTasks);
                }
            }
        });
        if(type == 3){
            // Posted so the 16dp side padding of the picture grid is applied after the list is
            // attached and laid out.
            binding.recordList.post(new Runnable() {
                @Override
                public void run() {
                    binding.recordList.setPadding(ConvertUtils.dp2px(16),0,ConvertUtils.dp2px(16),0);
                }
            });
        }
    }

    @Override
    public FragmentCloudRecordBinding createBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return FragmentCloudRecordBinding.inflate(inflater,parent,attachToParent);
    }

    public void setType(int type) {
        this.type = type;
        // Without a bundle only the field is set, and loadData then keeps that value.
        if(getArguments() != null){
            getArguments().putInt("type", type);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Rx2Util.disposeQuietly(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adHelper is null if loadData never ran.
        if(adHelper != null){
            adHelper.release();
        }
    }
}
