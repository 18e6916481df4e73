/*
 * Gives screen code direct references to the controls of the activity_play_list_add layout,
 * including the empty-state block under view_empty. inflate builds the layout detached, optionally
 * adds it to a parent, and passes the root to bind. bind requires every id. It wraps the
 * view_empty subtree in a LayoutNofileBinding and passes that to the constructor. A missing id
 * raises a NullPointerException naming it.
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

public final class ActivityPlayListAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityBack;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView title;

  /**
   * Built by LayoutNofileBinding.bind from the view found under view_empty, so its inner views are
   * resolved within that subtree only.
   */
  @NonNull
  public final LayoutNofileBinding emptyBinding;

  private ActivityPlayListAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityBack, @NonNull ImageView ivAdd, @NonNull ImageView ivSelect,
      @NonNull RecyclerView rvList, @NonNull TextView title, @NonNull LayoutNofileBinding viewEmpty) {
    this.rootView = rootView;
    this.activityBack = activityBack;
    this.ivAdd = ivAdd;
    this.ivSelect = ivSelect;
    this.rvList = rvList;
    this.title = title;
    // The constructor parameter is named viewEmpty after the layout id, but it is stored under the
    // field name emptyBinding.
    this.emptyBinding = viewEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayListAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayListAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_play_list_add, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayListAddBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the throw below with id still naming that view. Later
    // lookups, and the nested binding of view_empty, then do not run.
    missingId: {
      id = R.id.activity_back;
      ImageView activityBack = (ImageView) rootView.findViewById(id);
      if (activityBack == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = (ImageView) rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = (ImageView) rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_empty;
      // Kept as a plain View because this method only checks that it exists. The typed access
      // comes from the nested binding created next.
      View viewEmpty = rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }
      LayoutNofileBinding binding_viewEmpty = LayoutNofileBinding.bind(viewEmpty);

      // The root is cast to ConstraintLayout, so the layout's top element must be one, or
      // ClassCastException is thrown.
      return new ActivityPlayListAddBinding((ConstraintLayout) rootView, activityBack, ivAdd,
          ivSelect, rvList, title, binding_viewEmpty);
    }
    // The message ends with the failing id's entry name, for example id/view_empty when the
    // empty-state block is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
