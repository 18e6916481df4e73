/*
 * Binds fragment_cloud_record, a FrameLayout holding an empty-state layout and a RecyclerView,
 * into fields. inflate creates the tree, and bind resolves both children or throws a
 * NullPointerException naming the first absent id.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class FragmentCloudRecordBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LayoutNofileBinding emptyView;

    @NonNull
    public final RecyclerView recordList;

    private FragmentCloudRecordBinding(@NonNull FrameLayout rootView, @NonNull LayoutNofileBinding emptyView,
            @NonNull RecyclerView recordList) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recordList = recordList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCloudRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets the parent only for layout params. Adding to the parent happens just
        // below, and only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_cloud_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCloudRecordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // empty_view is checked first, so if both children are missing the error names
            // empty_view.
            id = R.id.empty_view;
            View emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }
            LayoutNofileBinding emptyViewBinding = LayoutNofileBinding.bind(emptyView);
            // recordList is read from the rv_list id, not from an id matching the field name.
            id = R.id.rv_list;
            RecyclerView recordList = rootView.findViewById(id);
            if (recordList == null) {
                break missingId;
            }
            // This cast fails with ClassCastException unless the layout root is a FrameLayout.
            return new FragmentCloudRecordBinding((FrameLayout) rootView, emptyViewBinding, recordList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
