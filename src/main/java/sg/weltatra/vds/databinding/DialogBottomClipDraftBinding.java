/*
 * Binds the dialog_bottom_clip_draft layout, a LinearLayout root holding close and delete buttons
 * of RoundTextView type. inflate hands the inflated root to bind, which requires btn_close and
 * then btn_delete. It throws a NullPointerException naming whichever ID it fails to find first.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;

import sg.weltatra.vds.R;

/**
 * Use the static factory methods to create instances of this class.
 */
public final class DialogBottomClipDraftBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RoundTextView btnClose;

    @NonNull
    public final RoundTextView btnDelete;

    private DialogBottomClipDraftBinding(@NonNull LinearLayout rootView, @NonNull RoundTextView btnClose,
                                         @NonNull RoundTextView btnDelete) {
        this.root = rootView;
        this.btnClose = btnClose;
        this.btnDelete = btnDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogBottomClipDraftBinding bind(@NonNull View rootView) {
        int id;
        // If btn_close is missing the break fires at once, so the message names btn_close even
        // when btn_delete is also absent.
        missingId:
        {
            id = R.id.btn_close;
            RoundTextView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            RoundTextView btnDelete = rootView.findViewById(id);
            if (btnDelete == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a LinearLayout, otherwise
            // ClassCastException is thrown.
            return new DialogBottomClipDraftBinding((LinearLayout) rootView, btnClose, btnDelete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogBottomClipDraftBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomClipDraftBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets this layout's own root rather than the parent. A true
        // attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_bottom_clip_draft, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
