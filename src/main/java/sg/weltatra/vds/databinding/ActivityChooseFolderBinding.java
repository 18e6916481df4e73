/*
 * Binds the activity_choose_folder layout's five required children (a back image, an OK text, an
 * add image, a RecyclerView list and a title) to final fields. inflate creates the tree and bind
 * locates each id under the given root. A holder is returned only if all five are present.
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

public final class ActivityChooseFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityBack;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView ivAdd;

  /**
   * Only referenced here; nothing in this binding sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView title;

  private ActivityChooseFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityBack, @NonNull TextView btnOk, @NonNull ImageView ivAdd,
      @NonNull RecyclerView rvList, @NonNull TextView title) {
    this.rootView = rootView;
    this.activityBack = activityBack;
    this.btnOk = btnOk;
    this.ivAdd = ivAdd;
    this.rvList = rvList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached and
    // has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choose_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseFolderBinding bind(@NonNull View rootView) {
    int id;
    // The first missing id breaks out with id pointing at it. Lookups stop there, so each call
    // reports at most one missing view.
    missingId: {
      id = R.id.activity_back;
      ImageView activityBack = rootView.findViewById(id);
      if (activityBack == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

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

      // rootView is cast after the lookups, so it must be this layout's ConstraintLayout root.
      return new ActivityChooseFolderBinding((ConstraintLayout) rootView, activityBack, btnOk,
          ivAdd, rvList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
