/*
 * Shows one picture from the "url" argument in a zoomable photo view, loaded with Glide, with
 * placeholder and error drawables for loading and failure. A tap on the photo asks the host
 * PictureViewerActivity to toggle its controls.
 */
package sg.weltatra.vds.module.downloadlocal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnPhotoTapListener;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.databinding.FragmentPictureViewerBinding;
import sg.weltatra.vds.module.downloadlocal.activity.PictureViewerActivity;

public class FrmPictureViewer extends BaseFragment<FragmentPictureViewerBinding> {
    @Override
    public FragmentPictureViewerBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentPictureViewerBinding.inflate(inflater, container, attachToParent);
    }

    /**
     * Stores the url under the "url" key that loadData reads back.
     */
    public static FrmPictureViewer newInstance(String url) {
        Bundle b = new Bundle();
        b.putString("url", url);
        return BaseFragment.newInstance(FrmPictureViewer.class, b);
    }

    @Override
    public void loadData() {
        String url = getArguments().getString("url");

        binding.photoview.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // Under any other host activity the cast fails and the exception is only printed,
                // so the tap does nothing.
                try {
                    ((PictureViewerActivity) getActivity()).toggleControls();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Glide.with(requireContext())
                .load(url)
                .placeholder(R.drawable.icon_picture_down_loading)
                .error(R.drawable.icon_picture_down_load_error)
                .fitCenter()
                .into(binding.photoview);
    }

}
