/*
 * Binds fragment_download_picture, a ConstraintLayout with an included no_file empty-state layout
 * and a RecyclerView. bind looks up no_file, then rv_list, and throws a NullPointerException
 * carrying the missing id's resource name if either is absent. inflate feeds it a freshly inflated
 * root.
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

public final class FragmentDownloadPictureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LayoutNofileBinding noFile;

    @NonNull
    public final RecyclerView rvList;

    private FragmentDownloadPictureBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutNofileBinding noFile,
            @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.noFile = noFile;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDownloadPictureBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with no parent and no attaching, so the returned root carries no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDownloadPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_download_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDownloadPictureBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // no_file must exist, and since it is an included layout it becomes a
            // LayoutNofileBinding instead of a bare View.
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
            // The layout root must be a ConstraintLayout for this cast to succeed.
            return new FragmentDownloadPictureBinding((ConstraintLayout) rootView, noFileBinding, rvList);
        }
        // id still holds the id of the failed lookup. If no_file is present but rv_list is absent,
        // the message names rv_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
