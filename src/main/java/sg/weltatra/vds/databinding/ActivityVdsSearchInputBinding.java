/*
 * Gives typed access to the views of a search input screen whose root is a ConstraintLayout. The
 * two inflate overloads build the view tree from the activity_vds_search_input layout and hand its
 * root to bind. bind can also be called directly on a tree inflated elsewhere. bind looks up
 * sixteen child ids in a fixed order and stops at the first one it cannot find. When all of them
 * are found, it passes the views to the private constructor, which stores most of them under field
 * names that differ from their ids.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;

import sg.weltatra.vds.R;

public final class ActivityVdsSearchInputBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final LinearLayout btnOk;

    /**
     * Holds the NestedScrollView found under the cl_search id.
     */
    @NonNull
    public final NestedScrollView searchScroll;

    @NonNull
    public final TextView inputCancel;

    @NonNull
    public final ImageView inputDelete;

    /**
     * Holds the EditText found under the input_et id.
     */
    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final TextView inputHistory;

    /**
     * The three RecyclerViews come from the ids recyclerview, recyclerview_history and
     * recyclerview_suggest, in that order.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView historyRecyclerView;

    @NonNull
    public final RecyclerView suggestRecyclerView;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView enterText;

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final TextView tvStart;

    /**
     * This is the RoundLinearLayout from the view_down id, a view class from the flyco roundview
     * library.
     */
    @NonNull
    public final RoundLinearLayout downLayout;

    /**
     * Arguments are matched by position. Several of them share the TextView or RecyclerView type,
     * so swapping two at the call in bind would compile and silently attach fields to the wrong
     * views.
     */
    private ActivityVdsSearchInputBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnCancel, @NonNull LinearLayout btnOk,
            @NonNull NestedScrollView clSearch, @NonNull ConstraintLayout clSearchTop,
            @NonNull TextView inputCancel, @NonNull ImageView inputDelete,
            @NonNull EditText inputEt, @NonNull TextView inputHistoryTv,
            @NonNull RecyclerView recyclerview, @NonNull RecyclerView recyclerviewHistory,
            @NonNull RecyclerView recyclerviewSuggest, @NonNull TextView tvEnd,
            @NonNull TextView tvEnter, @NonNull TextView tvOk, @NonNull TextView tvStart,
            @NonNull RoundLinearLayout viewDown) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.searchScroll = clSearch;
        this.inputCancel = inputCancel;
        this.inputDelete = inputDelete;
        this.inputEdit = inputEt;
        this.inputHistory = inputHistoryTv;
        this.recyclerView = recyclerview;
        this.historyRecyclerView = recyclerviewHistory;
        this.suggestRecyclerView = recyclerviewSuggest;
        this.tvEnd = tvEnd;
        this.enterText = tvEnter;
        this.tvOk = tvOk;
        this.tvStart = tvStart;
        this.downLayout = viewDown;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVdsSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is built with no parent and is not attached, so it gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVdsSearchInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot set to false even when a parent is given. The
        // parent is still used to compute layout params, and the returned view is the layout's own
        // root rather than the parent, which is what bind needs. Attaching is done separately by
        // the addView below.
        View root = inflater.inflate(R.layout.activity_vds_search_input, parent, false);
        if (attachToParent) {
            // attachToParent is only meaningful with a non-null parent, because addView is called
            // directly on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVdsSearchInputBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id just
        // searched, so the exception below names the first view that was not found. For example,
        // if recyclerview_history is absent, the lookups for btn_cancel through recyclerview have
        // already succeeded, recyclerview_suggest and every later id are never searched, and the
        // message names recyclerview_history.
        missingId: {
            id = R.id.btn_cancel;
            // The cast is unchecked until run time: a view with this id of another class fails
            // with ClassCastException, not with the id message.
            TextView btnCancel = (TextView) rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            LinearLayout btnOk = (LinearLayout) rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.cl_search;
            NestedScrollView clSearch = (NestedScrollView) rootView.findViewById(id);
            if (clSearch == null) {
                break missingId;
            }

            id = R.id.cl_search_top;
            // This view must exist under the root for bind to succeed, and it is passed to the
            // constructor like the others.
            ConstraintLayout clSearchTop = (ConstraintLayout) rootView.findViewById(id);
            if (clSearchTop == null) {
                break missingId;
            }

            id = R.id.input_cancel;
            TextView inputCancel = (TextView) rootView.findViewById(id);
            if (inputCancel == null) {
                break missingId;
            }

            id = R.id.input_delete;
            ImageView inputDelete = (ImageView) rootView.findViewById(id);
            if (inputDelete == null) {
                break missingId;
            }

            id = R.id.input_et;
            EditText inputEt = (EditText) rootView.findViewById(id);
            if (inputEt == null) {
                break missingId;
            }

            id = R.id.input_history_tv;
            TextView inputHistoryTv = (TextView) rootView.findViewById(id);
            if (inputHistoryTv == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = (RecyclerView) rootView.findViewById(id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.recyclerview_history;
            RecyclerView recyclerviewHistory = (RecyclerView) rootView.findViewById(id);
            if (recyclerviewHistory == null) {
                break missingId;
            }

            id = R.id.recyclerview_suggest;
            RecyclerView recyclerviewSuggest = (RecyclerView) rootView.findViewById(id);
            if (recyclerviewSuggest == null) {
                break missingId;
            }

            id = R.id.tv_end;
            TextView tvEnd = (TextView) rootView.findViewById(id);
            if (tvEnd == null) {
                break missingId;
            }

            id = R.id.tv_enter;
            TextView tvEnter = (TextView) rootView.findViewById(id);
            if (tvEnter == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = (TextView) rootView.findViewById(id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_start;
            TextView tvStart = (TextView) rootView.findViewById(id);
            if (tvStart == null) {
                break missingId;
            }

            id = R.id.view_down;
            RoundLinearLayout viewDown = (RoundLinearLayout) rootView.findViewById(id);
            if (viewDown == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after every lookup has succeeded, so
            // a root of another type gets through all sixteen lookups before failing.
            return new ActivityVdsSearchInputBinding((ConstraintLayout) rootView, btnCancel, btnOk,
                    clSearch, clSearchTop, inputCancel, inputDelete, inputEt, inputHistoryTv,
                    recyclerview, recyclerviewHistory, recyclerviewSuggest, tvEnd, tvEnter, tvOk,
                    tvStart, viewDown);
        }
        // getResourceName turns the numeric id into its package:type/entry name. It throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
