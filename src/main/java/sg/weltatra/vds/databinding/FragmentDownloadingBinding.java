/*
 * Binds fragment_downloading into typed fields for its text, image, group, container, empty-state
 * and list views. inflate creates the layout and hands its root to bind. bind checks fourteen ids
 * one at a time, wraps the empty_view and layout_ad includes in their own bindings, and passes
 * everything to the private constructor. Any absent id ends the walk early with a
 * NullPointerException carrying that id's resource name. The fields are final, so they hold the
 * views found in that one bind call for the binding's lifetime.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class FragmentDownloadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Read from the downlaod_downloading_multiple id; each downloading* field below maps to a
     * downlaod_* id in the same way.
     */
    @NonNull
    public final TextView downloadingMultiple;

    @NonNull
    public final TextView downloadingMultipleNum;

    @NonNull
    public final ImageView downloadingStatusIv;

    @NonNull
    public final TextView downloadingStatusTv;

    @NonNull
    public final LayoutNofileBinding emptyView;

    /**
     * Despite its name, this is a ConstraintLayout looked up from group_all_start, not a Group
     * helper.
     */
    @NonNull
    public final ConstraintLayout groupAllStart;

    /**
     * Group helpers reference other views by id and apply visibility changes to all of them
     * together.
     */
    @NonNull
    public final Group groupMultiple;

    @NonNull
    public final Group groupPars;

    @NonNull
    public final RecyclerView rvList;

    /**
     * Declared as a plain View, so the lookup accepts any view type at view_pars_bg.
     */
    @NonNull
    public final View viewParsBg;

    @NonNull
    public final TextView viewParsTv;

    private FragmentDownloadingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView downloadingMultiple,
            @NonNull TextView downloadingMultipleNum, @NonNull ImageView downloadingStatusIv,
            @NonNull TextView downloadingStatusTv, @NonNull LayoutNofileBinding emptyView,
            @NonNull ConstraintLayout groupAllStart, @NonNull Group groupMultiple, @NonNull Group groupPars,
            @NonNull LayoutAdBannerBinding layoutAd, @NonNull RecyclerView rvList, @NonNull ImageView viewParsArrow,
            @NonNull View viewParsBg, @NonNull ImageView viewParsIco, @NonNull TextView viewParsTv) {
        this.rootView = rootView;
        this.downloadingMultiple = downloadingMultiple;
        this.downloadingMultipleNum = downloadingMultipleNum;
        this.downloadingStatusIv = downloadingStatusIv;
        this.downloadingStatusTv = downloadingStatusTv;
        this.emptyView = emptyView;
        this.groupAllStart = groupAllStart;
        this.groupMultiple = groupMultiple;
        this.groupPars = groupPars;
        this.rvList = rvList;
        this.viewParsBg = viewParsBg;
        this.viewParsTv = viewParsTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDownloadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, the inflater returns the root itself. attachToParent true
        // requires a non-null parent, because addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_downloading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDownloadingBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow the order written here, so the first absent id in this order is the one
        // reported. For example, a layout without both group_pars and view_pars_tv reports
        // group_pars.
        missingId: {
            id = R.id.downlaod_downloading_multiple;
            TextView downloadingMultiple = rootView.findViewById(id);
            if (downloadingMultiple == null) {
                break missingId;
            }
            id = R.id.downlaod_downloading_multiple_num;
            TextView downloadingMultipleNum = rootView.findViewById(id);
            if (downloadingMultipleNum == null) {
                break missingId;
            }
            id = R.id.downlaod_downloading_status_iv;
            ImageView downloadingStatusIv = rootView.findViewById(id);
            if (downloadingStatusIv == null) {
                break missingId;
            }
            id = R.id.downlaod_downloading_status_tv;
            TextView downloadingStatusTv = rootView.findViewById(id);
            if (downloadingStatusTv == null) {
                break missingId;
            }
            id = R.id.empty_view;
            View emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }
            LayoutNofileBinding emptyViewBinding = LayoutNofileBinding.bind(emptyView);
            id = R.id.group_all_start;
            ConstraintLayout groupAllStart = rootView.findViewById(id);
            if (groupAllStart == null) {
                break missingId;
            }
            id = R.id.group_multiple;
            Group groupMultiple = rootView.findViewById(id);
            if (groupMultiple == null) {
                break missingId;
            }
            id = R.id.group_pars;
            Group groupPars = rootView.findViewById(id);
            if (groupPars == null) {
                break missingId;
            }
            id = R.id.layout_ad;
            View layoutAd = rootView.findViewById(id);
            if (layoutAd == null) {
                break missingId;
            }
            // The ad include must be present and is bound here; a layout lacking layout_ad fails
            // before rv_list is checked.
            LayoutAdBannerBinding layoutAdBinding = LayoutAdBannerBinding.bind(layoutAd);
            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }
            // view_pars_arrow and view_pars_ico must both exist for binding to succeed, and they
            // are handed to the constructor along with the other views.
            id = R.id.view_pars_arrow;
            ImageView viewParsArrow = rootView.findViewById(id);
            if (viewParsArrow == null) {
                break missingId;
            }
            id = R.id.view_pars_bg;
            View viewParsBg = rootView.findViewById(id);
            if (viewParsBg == null) {
                break missingId;
            }
            id = R.id.view_pars_ico;
            ImageView viewParsIco = rootView.findViewById(id);
            if (viewParsIco == null) {
                break missingId;
            }
            id = R.id.view_pars_tv;
            TextView viewParsTv = rootView.findViewById(id);
            if (viewParsTv == null) {
                break missingId;
            }
            // Requires the layout root to be a ConstraintLayout, or the cast throws
            // ClassCastException.
            return new FragmentDownloadingBinding((ConstraintLayout) rootView, downloadingMultiple,
                    downloadingMultipleNum, downloadingStatusIv, downloadingStatusTv, emptyViewBinding, groupAllStart,
                    groupMultiple, groupPars, layoutAdBinding, rvList, viewParsArrow, viewParsBg, viewParsIco,
                    viewParsTv);
        }
        // id holds the id whose lookup returned null; getResourceName gives its package:type/name
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
