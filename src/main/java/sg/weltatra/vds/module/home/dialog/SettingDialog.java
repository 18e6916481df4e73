/*
 * Bottom sheet of page actions: toggling a bookmark for the current page, opening the favorites
 * and history screens, the VIP and invite entries, and the cloud sheet. A caller hands in the page
 * through setFavorites. setupViews then checks the favorites database by URL to decide the
 * bookmark state and label, and shows the VIP, invite and cloud rows according to VipConstant,
 * AuditMode and Constant flags. onClick uses the favorited flag set there to choose between saving
 * and deleting, and every other row dismisses the sheet before it navigates.
 */
package sg.weltatra.vds.module.home.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.activity.FavoritesAty;
import sg.weltatra.vds.activity.HistoryAty;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.bean.FavoritesInfo;
import sg.weltatra.vds.databinding.DialogSettingBottomBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.download.FavoritesDBHelpler;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.cloud.CloudManager;
import sg.weltatra.vds.module.cloud.dialog.CloudSheetDialog;
import sg.weltatra.vds.module.home.H5Activity;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.vip.VipConstant;
import sg.weltatra.vds.vip.activity.VipBaseMainAty;

public class SettingDialog extends BaseSheetDialog<DialogSettingBottomBinding> implements View.OnClickListener {
    /**
     * The page being shown. Once setupViews finds a stored record with the same URL, this holds
     * that record instead of the caller's object.
     */
    private FavoritesInfo favorites;
    /**
     * True while the current page is stored as a favorite. setupViews sets it and each bookmark
     * click flips it, and onClick uses it to pick save or delete.
     */
    private boolean favorited = false;
    private final Context context;

    public SettingDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setupViews() {
        // Requests the banner for placement key settingbannerad_st before the rows are set up.
        loadAd("settingbannerad_st");
        // VIP - 使用 VDS 配置判断是否显示
        if (VipConstant.getInstance().isChannelVipEnabled() && !VipConstant.getInstance().isVip()){
            // The VIP row is only ever made visible and clickable here. When the channel has VIP
            // off or the user is already VIP, its visibility stays as the layout sets it.
            binding.viewVip.setVisibility(View.VISIBLE);
            binding.tvVip.setText(LanguageUtil.getInstance().getString("030603"));
            binding.tabBototmVipTvBtn.setText(LanguageUtil.getInstance().getString("030606"));
            binding.viewVip.setOnClickListener(this);
        }

        // 邀请好友 - 受审核开关控制，与VIP一致向用户开放
        if (AuditMode.isFeatureEnabled("invite_rewards")
                && VipConstant.getInstance().isChannelVipEnabled()) {
            // Both the invite_rewards audit switch and channel VIP must be on. Otherwise the else
            // branch hides the row outright, unlike the VIP row.
            binding.inviteView.setVisibility(View.VISIBLE);
            binding.tvInvite.setText(LanguageUtil.getInstance().getString("yq100012"));
            binding.inviteView.setOnClickListener(this);
        } else {
            binding.inviteView.setVisibility(View.GONE);
        }

        // A null page or an empty URL skips the database lookup and falls to the grey-icon branch,
        // and onClick later ignores bookmark clicks in the same cases.
        final String url = favorites!=null?favorites.getUrl():null;
        if (favorites!=null && !TextUtils.isEmpty(url)){
            FavoritesInfo dbFavorites = FavoritesDBHelpler.findByUrl(favorites.getUrl());
            if (dbFavorites!=null){
                // Swapping in the stored record means a later delete() in onClick is called on the
                // object the database returned.
                favorites = dbFavorites;
                binding.bookMarkIcon.setImageResource(R.drawable.add_favorites_icon1);
                binding.addBookMarkText.setText(LanguageUtil.getInstance().getString("020302"));
                favorited = true;
            }else{
                // Not stored: only the label changes, so the icon keeps its layout image.
                binding.addBookMarkText.setText(LanguageUtil.getInstance().getString("020301"));
                favorited = false;
            }
        }else {
            // favorited is not touched here, so it keeps its previous value, which is false on a
            // new dialog.
            binding.bookMarkIcon.setImageResource(R.drawable.add_favorites_icon_gray);
            binding.addBookMarkText.setText(LanguageUtil.getInstance().getString("020301"));
        }

        binding.tvBookMark.setText(LanguageUtil.getInstance().getString("020303"));
        binding.tvHistory.setText(LanguageUtil.getInstance().getString("020304"));
        binding.tvCloud.setText(LanguageUtil.getInstance().getString("wp10001"));
        binding.tvClose.setText(LanguageUtil.getInstance().getString("000013"));

        // All of these route to onClick, which tells them apart by view id.
        binding.addBookMarkText.setOnClickListener(this);
        binding.tvBookMark.setOnClickListener(this);
        binding.tvHistory.setOnClickListener(this);
        binding.viewCloud.setOnClickListener(this);
        binding.tvClose.setOnClickListener(this);

        // 云盘入口：VIP 渠道或 Constant.shouldSkipCheck() 时显示
        if (VipConstant.getInstance().isChannelVipEnabled() || sg.weltatra.vds.download.Constant.shouldSkipCheck()){
            // 有上传任务时显示进行中图标
            if (CloudManager.getInstance().hasPendingUploads()){
                // Only the in-progress icon is set here; otherwise ivCloud keeps its layout
                // image.
                binding.ivCloud.setImageResource(R.drawable.cloud_icon_ing);
            }
        }else {
            // 其余情况不显示云盘入口
            binding.viewCloud.setVisibility(View.GONE);
        }
    }

    @Override
    public DialogSettingBottomBinding createBinding(LayoutInflater inflater) {
        return DialogSettingBottomBinding.inflate(inflater);
    }

    /**
     * Must be called before setupViews runs, because the bookmark state is read from this field
     * only there. A null value leaves the bookmark row grey and inert.
     */
    public void setFavorites(FavoritesInfo favorites) {
        this.favorites = favorites;
    }

    @Override
    public void onClick(View v) {
        if (v.getId()== R.id.tv_add_book_mark){
            // Same guard as in setupViews: without a page URL there is nothing to save or delete.
            if (favorites==null || TextUtils.isEmpty(favorites.getUrl()))return;
            if (favorited){//取消收藏
                // 埋点：取消收藏
                DataCollectionTool.reportEventKeyValue("home_more_addfav_Cancel", "url", favorites.getUrl());
                // The analytics event is sent before the delete. The icon is then reset to
                // add_favorites_icon, which differs from the grey icon used when no page is
                // present.
                favorites.delete();
                binding.bookMarkIcon.setImageResource(R.drawable.add_favorites_icon);
                binding.addBookMarkText.setText(LanguageUtil.getInstance().getString("020301"));
                YToast.showMessage(LanguageUtil.getInstance().getString("020309"));
                favorited = false;
            }else {//收藏
                // 埋点：添加收藏
                DataCollectionTool.reportEventKeyValue("home_more_addfav", "url", favorites.getUrl());
                binding.addBookMarkText.setText(LanguageUtil.getInstance().getString("020302"));
                binding.bookMarkIcon.setImageResource(R.drawable.add_favorites_icon1);
                // The label and icon switch first, then favorited flips so the next click takes
                // the delete branch.
                favorites.save();
                YToast.showMessage(LanguageUtil.getInstance().getString("020308"));
                favorited = true;
            }
        }else if (v.getId() == R.id.tv_book_mark){
            // Each navigation row dismisses the sheet first and then starts its screen from the
            // stored context.
            dismiss();
            context.startActivity(new Intent(context, FavoritesAty.class));
        }else if (v.getId()== R.id.tv_history){
            dismiss();
            context.startActivity(new Intent(context, HistoryAty.class));
        }else if (v.getId() == R.id.view_vip){
            dismiss();
            // Opens the VIP screen tagged with the source pro_entry_home_more. This branch uses
            // getContext() rather than the stored context field.
            VipBaseMainAty.startWithSource(getContext(), "pro_entry_home_more");
        }else if (v.getId() == R.id.view_invite) {
            dismiss();
            // Opens H5Activity with the argument 1 for the invite row.
            H5Activity.start(context, 1);
        }else if (v.getId() == R.id.view_cloud) {
            dismiss();
            // Shows the cloud sheet, then reports the netdisc_manage click event.
            CloudSheetDialog.showSheet(context);
            // 埋点：云盘入口点击
            sg.weltatra.vds.datacollection.DataCollectionTool.reportSimpleEvent("netdisc_manage");
        }else if (v.getId() == R.id.tv_close){
            dismiss();
        }
    }
}
