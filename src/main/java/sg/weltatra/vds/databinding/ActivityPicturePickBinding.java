/*
 * Gives screen code direct references to the back button, list, title and button text of the
 * activity_picture_pick layout. inflate builds the layout detached, optionally adds it to a
 * parent, and passes it to bind. bind must find all four ids before it returns a binding.
 * Otherwise it throws an exception naming the first missing id.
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

public final class ActivityPicturePickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityBack;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBtn;

  private ActivityPicturePickBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityBack, @NonNull RecyclerView rvList, @NonNull TextView title,
      @NonNull TextView tvBtn) {
    this.rootView = rootView;
    this.activityBack = activityBack;
    this.rvList = rvList;
    this.title = title;
    this.tvBtn = tvBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicturePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicturePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, is returned and handed to
    // bind.
    View root = inflater.inflate(R.layout.activity_picture_pick, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicturePickBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks straight to the throw and skips the constructor, so a binding is
    // never built with a null field.
    missingId: {
      id = R.id.activity_back;
      ImageView activityBack = (ImageView) rootView.findViewById(id);
      if (activityBack == null) {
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

      id = R.id.tv_btn;
      TextView tvBtn = (TextView) rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one, or
      // ClassCastException is thrown.
      return new ActivityPicturePickBinding((ConstraintLayout) rootView, activityBack, rvList,
          title, tvBtn);
    }
    // id still holds the lookup that failed. For example, if rv_list is missing, the message ends
    // in id/rv_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
