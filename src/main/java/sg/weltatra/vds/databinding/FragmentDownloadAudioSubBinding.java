/*
 * Binds fragment_download_audio_sub, which holds a RecyclerView plus included empty-state and
 * loading layouts. inflate creates the tree. bind resolves rv_list, view_empty and view_loading in
 * that order and wraps the two includes in their own bindings, or throws a NullPointerException
 * naming the first missing id.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class FragmentDownloadAudioSubBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from the view_empty id, not empty_view, so the field name and the id differ.
     */
    @NonNull
    public final LayoutNofileBinding emptyView;

    /**
     * Filled from the view_loading id.
     */
    @NonNull
    public final LayoutLoadingBinding loadingView;

    @NonNull
    public final RecyclerView rvList;

    /**
     * Parameter order differs from field order: the RecyclerView comes before the two nested
     * bindings, matching the call in bind.
     */
    private FragmentDownloadAudioSubBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvList,
            @NonNull LayoutNofileBinding emptyView, @NonNull LayoutLoadingBinding loadingView) {
        this.rootView = rootView;
        this.rvList = rvList;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDownloadAudioSubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDownloadAudioSubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here. If attachToParent is true and parent is null,
        // addView throws.
        View root = inflater.inflate(R.layout.fragment_download_audio_sub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDownloadAudioSubBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }
            id = R.id.view_empty;
            View viewEmpty = rootView.findViewById(id);
            if (viewEmpty == null) {
                break missingId;
            }
            // Wrapping happens right after the null check, so a nested binding is only made from a
            // view that exists.
            LayoutNofileBinding viewEmptyBinding = LayoutNofileBinding.bind(viewEmpty);
            id = R.id.view_loading;
            View viewLoading = rootView.findViewById(id);
            if (viewLoading == null) {
                break missingId;
            }
            LayoutLoadingBinding viewLoadingBinding = LayoutLoadingBinding.bind(viewLoading);
            return new FragmentDownloadAudioSubBinding((ConstraintLayout) rootView, rvList, viewEmptyBinding,
                    viewLoadingBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
