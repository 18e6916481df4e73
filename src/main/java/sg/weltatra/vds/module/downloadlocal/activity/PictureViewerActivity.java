/*
 * Pages full screen through a list of PictureBean passed in the launching intent, starting at a
 * given index. Top and bottom bars show the current picture's owner name, avatar, source logo and
 * download date and time. start puts the list and index into the extras "list" and "index", and
 * initView reads them before setupPager builds the pager. PhotoPagerAdapter creates one
 * FrmPictureViewer per picture from its URL. Each page change updates currentPosition and redraws
 * the bars. The more button opens a bottom menu for the current picture, and its website and
 * delete actions close the viewer.
 */
package sg.weltatra.vds.module.downloadlocal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.databinding.ActivityPictureViewerBinding;
import sg.weltatra.vds.module.downloadlocal.dialog.BottomDialogMorePicture;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmPictureViewer;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.IConstantCallBack;

public class PictureViewerActivity extends BaseActivity<ActivityPictureViewerBinding> implements View.OnClickListener {
    private int currentPosition;
    private List<PictureBean> pictures;
    /**
     * toggleControls flips this flag before applying it, so the first call hides both bars and the
     * next shows them.
     */
    private boolean controlsHidden = false;

    /**
     * Public so other code can toggle the top and bottom bars together; it only changes visibility
     * and never touches the pager.
     */
    public void toggleControls() {
        controlsHidden = !controlsHidden;
        if (controlsHidden) {
            hideControls();
        } else {
            showControls();
        }
    }

    private void showControls() {
        binding.llTop.setVisibility(View.VISIBLE);
        binding.llBottom.setVisibility(View.VISIBLE);
    }

    private void hideControls() {
        binding.llTop.setVisibility(View.GONE);
        binding.llBottom.setVisibility(View.GONE);
    }

    public static void start(Context context, int position, List<PictureBean> list){
        Intent intent = new Intent();
        intent.setClass(context,PictureViewerActivity.class);
        intent.putExtra("index",position);
        // The list object must implement Serializable, or this cast throws ClassCastException at
        // runtime.
        intent.putExtra("list", (Serializable) list);
        context.startActivity(intent);
    }

    /**
     * Order matters. The adapter is set before setCurrentItem, or there is no page to jump to. The
     * callback is registered after the jump, so the starting page's bars are filled by the
     * explicit updatePageInfo call at the end.
     */
    private void setupPager() {
        binding.ivBack.setOnClickListener(this);
        binding.ivBottomMore.setOnClickListener(this);
        // Keeps one page on each side of the current one built, so a swipe to a neighbour already
        // has its fragment ready.
        binding.viewPager.setOffscreenPageLimit(1);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, pictures);
        binding.viewPager.setAdapter(adapter);
        // false jumps straight to the start index without a scrolling animation.
        binding.viewPager.setCurrentItem(currentPosition, false);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps currentPosition in step with the visible page; the more menu relies on it.
                currentPosition = position;
                updatePageInfo(position);
            }
        });
        updatePageInfo(currentPosition);
    }

    private void updatePageInfo(int position){
        // Guards a missing list and an index at or past the end, in which case the bars keep their
        // previous contents.
        if (pictures!=null && position < pictures.size()){
            PictureBean bean = pictures.get(position);
            binding.tvUserName.setText(bean.getName());
            GlideUtils.loadLocalOrRemoteImage(bean.getAvatar(),binding.ivUserHead,R.drawable.ic_head_default);
            if (!TextUtils.isEmpty(bean.getSource())) {
                // Only reached for a non-empty source, so getSourceLogoRes never switches on null.
                binding.ivSourceIcon.setImageResource(getSourceLogoRes(bean.getSource()));
            } else {
                // Resource id 0 clears the icon.
                binding.ivSourceIcon.setImageResource(0);
            }
            // A download time of 0 means no time is known, and both text fields are emptied.
            if (bean.getDownloadTime() == 0){
                binding.tvDate.setText("");
                binding.tvTime.setText("");
            }else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(bean.getDownloadTime()));
                // Calendar months are 0-based, hence +1; month index 2 prints as 3. Fields are not
                // zero-padded, so hour 9 and minute 7 show as "9:7".
                binding.tvDate.setText(String.format(Locale.getDefault(), "%d/%d/%d",
                        calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DATE)));

                binding.tvTime.setText(String.format(Locale.getDefault(), "%d:%d",
                        calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE)));
            }
        }
    }

    /**
     * Maps a lowercase source key to its logo by exact string match. Any other key, including
     * different capitalisation, returns 0, which leaves the icon empty.
     */
    private int getSourceLogoRes(String source) {
        switch (source) {
            case "500px":
                return R.drawable.icon_from_logo_500px;
            case "australianstockimages":
                return R.drawable.icon_from_logo_australianstockimages;
            case "bantuphotos":
                return R.drawable.icon_from_logo_bantuphotos;
            case "dreamstime":
                return R.drawable.icon_from_logo_drsamstime;
            case "epa":
                return R.drawable.icon_from_logo_epa;
            case "facebook":
                return R.drawable.icon_facebook_logo;
            case "imageselect":
                return R.drawable.icon_from_logo_imageselect;
            case "inprnt":
                return R.drawable.icon_from_logo_inprnt;
            case "instagram":
                return R.drawable.icon_instagram_logo;
            case "istockphoto":
                return R.drawable.icon_from_logo_istock;
            case "juco":
                return R.drawable.icon_from_logo_jucophoto;
            case "pedro":
                return R.drawable.icon_from_logo_pedrontheworld;
            case "pexels":
                return R.drawable.icon_from_logo_pexels;
            case "pinterest":
                return R.drawable.icon_pinterest_logo;
            case "pixabay":
                return R.drawable.icon_from_logo_pixabay;
            case "pixerf":
                return R.drawable.icon_from_logo_pixerf;
            case "shutterstock":
                return R.drawable.icon_from_logo_shutterstock;
            case "snapchat":
                return R.drawable.icon_from_logo_snapchat;
            case "stocksy":
                return R.drawable.icon_from_logo_stocksy;
            case "tumblr":
                return R.drawable.icon_from_logo_tumblr;
            case "twitter":
                return R.drawable.icon_twitter_logo;
            case "unsplash":
                return R.drawable.icon_from_logo_unsplash;
            default:
                return 0; // 如果没有匹配的来源，不显示Logo
        }
    }

    /**
     * Opens the bottom menu for the picture at position. Its callback reacts only to the website
     * and delete views.
     */
    private void showMoreDialog(int position){
        BottomDialogMorePicture.showMenu(this, pictures.get(position), true, new IConstantCallBack() {
            @Override
            public void onView(View view) {
                if (view.getId() == R.id.tv_go_web_site){
                    String fromweb = pictures.get(position).getFromweb();
                    // With no website link the tap does nothing and the viewer stays open.
                    if (fromweb != null){
                        // Opens the picture's site in HomeActivity with "new_tab" and closes the
                        // viewer.
                        HomeActivity.launchWithUrl(PictureViewerActivity.this,fromweb,"new_tab");
                        finish();
                    }
                } else if (view.getId() == R.id.tv_delete) {
                    // The callback only closes the viewer here and does no deletion itself.
                    finish();
                }
            }

            @Override
            public void onObject(Object data) {
                IConstantCallBack.super.onObject(data);
            }

            @Override
            public void onStringFlag(String code, boolean flag) {
                IConstantCallBack.super.onStringFlag(code, flag);
            }

            @Override
            public void onIntValue(int value) {
                IConstantCallBack.super.onIntValue(value);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Missing extras give index 0 and a null list; a null list yields an empty pager and blank
        // bars.
        currentPosition = getIntent().getIntExtra("index",0);
        pictures = (List<PictureBean>) getIntent().getSerializableExtra("list");
        setupPager();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_bottom_more:
                // currentPosition follows onPageSelected, so the menu targets the visible picture.
                showMoreDialog(currentPosition);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pictures != null){
            // The pager adapter holds the same list reference, so this also empties the adapter's
            // data.
            pictures.clear();
        }
    }

    @Override
    public ActivityPictureViewerBinding createBinding(LayoutInflater layoutInflater) {
        return ActivityPictureViewerBinding.inflate(layoutInflater);
    }

    /**
     * Wraps the activity's list without copying it; getItemCount and createFragment read it live.
     */
    static class PhotoPagerAdapter extends FragmentStateAdapter {

        private final List<PictureBean> pictures;

        public PhotoPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<PictureBean> list) {
            super(fragmentActivity);
            pictures = list;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Each page fragment receives only the picture's URL; the other fields are shown by
            // the activity's bars.
            return FrmPictureViewer.newInstance(pictures.get(position).getUrl());
        }

        @Override
        public int getItemCount() {
            // A null list gives zero pages instead of throwing.
            return pictures != null ? pictures.size() : 0;
        }
    }
}
