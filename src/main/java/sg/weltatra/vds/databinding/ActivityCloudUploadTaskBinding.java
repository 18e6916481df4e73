/*
 * Looks up the views of the activity_cloud_upload_task layout by ID and keeps them in final
 * fields, so callers can use each view without calling findViewById themselves. Both inflate
 * overloads build the layout unattached, add it to the parent only when asked, and pass the root
 * to bind. bind checks every required ID in a fixed order and builds the holder only when all of
 * them are present. Two entries, the empty view and the ad banner, are included layouts that bind
 * wraps in their own binding objects.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class ActivityCloudUploadTaskBinding implements ViewBinding {
  /**
   * The top view of the layout. bind casts its argument to ConstraintLayout, so this field is the
   * same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityBack;

  @NonNull
  public final TextView allStartTv;

  /**
   * Binding for the included empty-state layout, built by LayoutNofileBinding.bind from the view
   * with the empty_view ID.
   */
  @NonNull
  public final LayoutNofileBinding emptyView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivStartAll;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleSNum;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityCloudUploadTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityBack, @NonNull TextView allStartTv,
      @NonNull LayoutNofileBinding emptyView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivSelect, @NonNull ImageView ivStartAll,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull RecyclerView rvList,
      @NonNull TextView title, @NonNull TextView titleSNum) {
    this.rootView = rootView;
    this.activityBack = activityBack;
    this.allStartTv = allStartTv;
    this.emptyView = emptyView;
    this.ivDelete = ivDelete;
    this.ivSelect = ivSelect;
    this.ivStartAll = ivStartAll;
    this.rvList = rvList;
    this.title = title;
    this.titleSNum = titleSNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudUploadTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudUploadTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the view is added afterwards, so the method gets back the
    // inflated root rather than the parent. When attachToParent is true, parent must be non-null
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_cloud_upload_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudUploadTaskBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, with id still
    // holding the ID that was not found. Lookups run in alphabetical ID order, so the first
    // missing view in that order is the one reported.
    missingId: {
      id = R.id.activity_back;
      ImageView activityBack = rootView.findViewById(id);
      if (activityBack == null) {
        break missingId;
      }

      id = R.id.all_start_tv;
      TextView allStartTv = rootView.findViewById(id);
      if (allStartTv == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }
      // The included view is wrapped only after its null check, so the nested binding never
      // receives a missing root.
      LayoutNofileBinding binding_emptyView = LayoutNofileBinding.bind(emptyView);

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_start_all;
      ImageView ivStartAll = rootView.findViewById(id);
      if (ivStartAll == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_s_num;
      TextView titleSNum = rootView.findViewById(id);
      if (titleSNum == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityCloudUploadTaskBinding((ConstraintLayout) rootView, activityBack,
          allStartTv, binding_emptyView, ivDelete, ivSelect, ivStartAll, binding_layoutAd, rvList,
          title, titleSNum);
    }
    // getResourceName turns the numeric ID into its resource name. For example, a missing title
    // view gives a message ending in the package-qualified name, in the form package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
