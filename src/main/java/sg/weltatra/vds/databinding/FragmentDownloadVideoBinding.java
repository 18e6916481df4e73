/*
 * Binds fragment_download_video, a RelativeLayout whose children are a no-file layout, a
 * RecyclerView, a downloading row and a loading layout. bind walks no_file, rv_list,
 * view_downloading and view_loading in that order, and each of the three included layouts becomes
 * its own binding. The first id that cannot be found ends binding with a NullPointerException
 * naming it. inflate and its one-argument overload both end in bind.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class FragmentDownloadVideoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LayoutNofileBinding noFile;

    @NonNull
    public final RecyclerView rvList;

    /**
     * Binding for the included view_downloading layout, which uses the V1 downloading row type.
     */
    @NonNull
    public final AdapterDownloadDownloadingV1Binding viewDownloading;

    @NonNull
    public final LayoutLoadingBinding viewLoading;

    private FragmentDownloadVideoBinding(@NonNull RelativeLayout rootView, @NonNull LayoutNofileBinding noFile,
            @NonNull RecyclerView rvList, @NonNull AdapterDownloadDownloadingV1Binding viewDownloading,
            @NonNull LayoutLoadingBinding viewLoading) {
        this.rootView = rootView;
        this.noFile = noFile;
        this.rvList = rvList;
        this.viewDownloading = viewDownloading;
        this.viewLoading = viewLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDownloadVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no parent-derived layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDownloadVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflated layout params fit it. Attaching is done below
        // when asked for, and it then needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_download_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDownloadVideoBinding bind(@NonNull View rootView) {
        int id;
        // break leaves this block with id set to the lookup that failed. For example, with
        // view_loading absent the first three lookups succeed and the message names view_loading.
        missingId: {
            id = R.id.no_file;
            View noFile = rootView.findViewById(id);
            if (noFile == null) {
                break missingId;
            }
            LayoutNofileBinding noFileBinding = LayoutNofileBinding.bind(noFile);
            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }
            id = R.id.view_downloading;
            View viewDownloading = rootView.findViewById(id);
            if (viewDownloading == null) {
                break missingId;
            }
            AdapterDownloadDownloadingV1Binding viewDownloadingBinding = AdapterDownloadDownloadingV1Binding.bind(viewDownloading);
            id = R.id.view_loading;
            View viewLoading = rootView.findViewById(id);
            if (viewLoading == null) {
                break missingId;
            }
            LayoutLoadingBinding viewLoadingBinding = LayoutLoadingBinding.bind(viewLoading);
            // A root that is not a RelativeLayout fails this cast with ClassCastException.
            return new FragmentDownloadVideoBinding((RelativeLayout) rootView, noFileBinding, rvList,
                    viewDownloadingBinding, viewLoadingBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
