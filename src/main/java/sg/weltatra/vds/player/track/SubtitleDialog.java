/*
 * Shows subtitle options for the current download task in a bottom sheet with a two-page pager,
 * where swiping is turned off. Each page is a SubtitleFragment whose arguments are its position as
 * "type", theme 0, and the task's name and play file. Both pages report back through one shared
 * SubtitleListener, which can hide the tab bar behind a title row for the loading, retry and empty
 * states, or dismiss the sheet. Setup is posted to the root view so the sheet can be set to half
 * the screen height before the tabs are built.
 */
package sg.weltatra.vds.player.track;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.adapter.CustomFrmStateAdapter;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.databinding.DialogBottomPlayerSubtitleBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.utils.InputMethodUtils;
import sg.weltatra.vds.weiget.smarttablayout.SmartTabUtils;

public class SubtitleDialog extends BaseSheetDialog<DialogBottomPlayerSubtitleBinding> {
    /**
     * One listener instance is handed to both pages; every callback writes to binding, so each one
     * assumes the dialog's views already exist.
     */
    private final SubtitleListener listener = new SubtitleListener() {
        @Override
        public void hideKeyboard() {
            InputMethodUtils.hideDialogSoftInput(context, SubtitleDialog.this);
        }

        @Override
        public void showLoading() {
            // The loading, retry and empty states each hide the tab bar and show the title row;
            // none of these callbacks makes the tab bar visible again.
            binding.tvTitle.setText(LanguageUtil.getInstance().getString("lmt10034"));
            binding.tabLayout.setVisibility(View.GONE);
            binding.viewTitle.setVisibility(View.VISIBLE);
        }

        @Override
        public void showMessage(String message, boolean lineVisible) {
            binding.tvTitle.setText(message);
            // Only the title text and divider line change here; the visibility of the tab bar and
            // title row is left as it is.
            binding.viewLine.setVisibility(lineVisible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showRetry() {
            binding.tvTitle.setText(LanguageUtil.getInstance().getString("lmt10035"));
            binding.tabLayout.setVisibility(View.GONE);
            binding.viewTitle.setVisibility(View.VISIBLE);
            binding.ivRight.setVisibility(View.VISIBLE);
            // Each showRetry call replaces the icon's click listener rather than adding one, so
            // repeated retries never stack handlers.
            binding.ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fragment can be absent, for example if the pager adapter has not been
                    // set yet, hence the null check.
                    SubtitleFragment fragment = findSubtitleFragment();
                    if (fragment!= null){
                        fragment.resetOffset();
                    }
                }
            });
        }

        @Override
        public void showEmpty() {
            binding.tvTitle.setText(LanguageUtil.getInstance().getString("lmt10036"));
            binding.tabLayout.setVisibility(View.GONE);
            binding.viewTitle.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDismiss() {
            dismiss();
        }
    };

    public SubtitleDialog(@NonNull Context context) {
        super(context);
    }

    private SubtitleFragment findSubtitleFragment(){
        // The adapter is only set inside the posted setupTabs call, so before then this returns
        // null; the cast assumes the pager holds a CustomFrmStateAdapter.
        CustomFrmStateAdapter adapter = (CustomFrmStateAdapter) binding.vpPager.getAdapter();
        if (adapter!= null){
            // Only page 0 is checked, looked up through the registry that createFragment fills
            // with addFragment.
            Fragment fragment = adapter.getFragment(0);
            if (fragment instanceof SubtitleFragment){
                return (SubtitleFragment) fragment;
            }
        }
        return null;
    }

    private void setupTabs(){
        List<String> titles = new ArrayList<>();
        titles.add(LanguageUtil.getInstance().getString("lmt10032"));
        titles.add(LanguageUtil.getInstance().getString("lmt10033"));

        // The cast requires the dialog's context to be a FragmentActivity, or it throws
        // ClassCastException.
        CustomFrmStateAdapter adapter = new CustomFrmStateAdapter((FragmentActivity) context) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Bundle argument = new Bundle();
                argument.putInt("type", position);
                argument.putInt("theme",0);
                // The task is read when each page is created, not when the dialog opens; with no
                // current task both strings are empty.
                DownloadTask task = VideoPlayer.getInstance().getCurrentTask();
                argument.putString("videoName", task != null ? task.getName() : "");
                argument.putString("videoFile", task!= null? task.getPlayFile() : "");
                SubtitleFragment fragment = BaseFragment.newInstance(SubtitleFragment.class,argument);
                fragment.setListener(listener);
                // Registering the page by position is what lets findSubtitleFragment reach it
                // later.
                addFragment(position,fragment);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return titles.size();
            }
        };
        // With swiping off, pages change only through the tab bar that SmartTabUtils wires up
        // below.
        binding.vpPager.setUserInputEnabled(false);
        binding.vpPager.setAdapter(adapter);
        // The limit equals the page count (2), so the second page is built and kept alongside the
        // first instead of waiting to be shown.
        binding.vpPager.setOffscreenPageLimit(titles.size());

        SmartTabUtils.setupTabs(binding.vpPager, binding.tabLayout, titles, 15, 15, 0xFFF14649, 0xFF9A9CA0,
                ConvertUtils.dp2px(15),0,true);
    }

    /**
     * Builds and shows a new dialog on each call; nothing is kept or reused between calls.
     */
    public static void showDialog(Context context){
        SubtitleDialog dialog = new SubtitleDialog(context);
        dialog.show();
    }

    @Override
    public void setupViews() {
        // An empty click handler makes the root consume taps on its own area instead of passing
        // them on.
        binding.getRoot().setOnClickListener(v-> {});
        // Posting waits until the root is attached, so its layout params exist; because the tabs
        // are also built here, the pager has no adapter until this runs.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();

                // For example, a display 2400 px tall gives a sheet 1200 px tall.
                int height = metrics.heightPixels / 2;
                ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
                params.height = height;
                binding.getRoot().setLayoutParams(params);
                setupTabs();
            }
        });

    }

    @Override
    public DialogBottomPlayerSubtitleBinding createBinding(LayoutInflater layoutInflater) {
        return DialogBottomPlayerSubtitleBinding.inflate(layoutInflater);
    }
}
