/*
 * Lists the sites of one main-tab category in a two-column grid. start refuses to open while the
 * video player reports playing and shows a localized toast instead; otherwise it passes the
 * category as a JSON string. initView parses it back, takes the title from the localized dictValue
 * or falls back to dictLabel, and gives the item list to the adapter. Tapping an item opens the
 * URL stored in its view's tag in HomeActivity and closes this screen.
 */
package sg.weltatra.vds.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

import sg.weltatra.vds.adapter.MainTabItemAdapter;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.adapter.ItemEvents;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.MainTabClassify;
import sg.weltatra.vds.bean.MainTabItem;
import sg.weltatra.vds.databinding.ActivityMainTabWebBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.utils.JsonUtil;
import sg.weltatra.vds.utils.YToast;

public class MoreWebSiteAty extends BaseActivity<ActivityMainTabWebBinding> implements OnItemClicklistener {

    public static void start(Context context, final String tabClassify){
        if(VideoPlayer.getInstance().isVideoPlayer()){
            YToast.showLocalizedMessage("020126");
            return ;
        }
        Intent intent = new Intent();
        intent.setClass(context, MoreWebSiteAty.class);
        intent.putExtra("tabClassify", tabClassify);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The adapter must store the item's URL String as the view tag; any other tag type throws
        // ClassCastException here.
        String url = (String) itemView.getTag();

        HomeActivity.launchWithUrl(this,url,"");

        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
       goBack(binding.viewTitle.ivBack);
       String name = "";
       List<MainTabItem> itemList = null;


        if (getIntent() != null) {
            // Absent or unparsable JSON leaves data null, so the title stays empty and the adapter
            // receives a null list.
            MainTabClassify data = JsonUtil.fromJson (getIntent().getStringExtra("tabClassify"),MainTabClassify.class);
            if(data != null){
                name = LanguageUtil.getInstance().getString(data.dictValue);
                if(TextUtils.isEmpty(name)){
                    name = data.dictLabel;
                }

                itemList = data.list;
            }

        }
       binding.viewTitle.title.setText(name);

        MainTabItemAdapter itemAdapter = new MainTabItemAdapter(this, itemList,10000);
        itemAdapter.setOnItemClickListener(this);
        binding.rvList.setHasFixedSize(true);
        GridLayoutManager  gridLayoutManager = new GridLayoutManager(this, 2);
        binding.rvList.setLayoutManager(gridLayoutManager);
        binding.rvList.setAdapter(itemAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so returning from another screen requests the banner again.
        loadAd("homebannerad_r");
    }

    @Override
    public ActivityMainTabWebBinding createBinding(LayoutInflater layoutInflater) {
        return ActivityMainTabWebBinding.inflate(layoutInflater);
    }

    /**
     * Generic item events are forwarded unchanged to ItemEvents, which handles the view and data.
     */
    @Override
    public void onItemTap(View v, Object dat) {
        ItemEvents.dispatchViewEvent(this, v, dat);
    }

    @Override
    public void onItemUpdate(Object e, int t) {
        ItemEvents.dispatchObjectEvent(this, e, t);
    }
}
