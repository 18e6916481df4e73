/*
 * Checks that a RelativeLayout-rooted view contains four child views and wraps three of them. bind
 * verifies activity_back, iv_right, title and tv_right in that order. The view under activity_back
 * is exposed as ivBack, while iv_right is checked but not kept.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

/**
 * Binds a view inflated elsewhere, for example an included title bar, since this class has no
 * inflate method. It exposes ivBack, title and tvRight.
 */
public final class ActivityItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvRight;

  /**
   * The root arrives twice, as rootView and root, because bind passes the same cast object for
   * both. Only the first is stored; ivRight and root are discarded.
   */
  private ActivityItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView activityBack,
      @NonNull ImageView ivRight, @NonNull RelativeLayout root, @NonNull TextView title,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ivBack = activityBack;
    this.title = title;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItemBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.activity_back;
      ImageView activityBack = rootView.findViewById(id);
      if (activityBack == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, after the first two lookups succeed but before title and tv_right
      // are checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      return new ActivityItemBinding(root, activityBack, ivRight, root, title,
          tvRight);
    }
    // Reached only through a break, with id set to the lookup that just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
