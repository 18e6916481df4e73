/*
 * Wraps a view tree whose root is a ConstraintLayout and checks that it holds nine required child
 * views. The static bind method performs every lookup and is the only way to build an instance,
 * since the constructor is private. There is no inflate method, so the caller must supply a view
 * that is already inflated. Only the root, ivRight and title are kept; the other seven views are
 * looked up just to confirm they exist.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class ActivityItem2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView title;

  /**
   * Receives all nine views in the order bind looks them up, but stores only three of them; the
   * other six are dropped once construction ends.
   */
  private ActivityItem2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityBack, @NonNull ImageView activityClose,
      @NonNull ImageView ivRight, @NonNull ImageView ivRight1, @NonNull ImageView ivRight2,
      @NonNull ImageView ivRight3, @NonNull TextView title, @NonNull TextView titleSNum,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItem2Binding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the missing view.
    int id;
    // The lookups run in a fixed order and id is overwritten before each one. On failure, id
    // therefore holds the first missing view, even when later views are missing too.
    missingId: {
      id = R.id.activity_back;
      ImageView activityBack = rootView.findViewById(id);
      if (activityBack == null) {
        break missingId;
      }

      id = R.id.activity_close;
      ImageView activityClose = rootView.findViewById(id);
      if (activityClose == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_right_1;
      ImageView ivRight1 = rootView.findViewById(id);
      if (ivRight1 == null) {
        break missingId;
      }

      id = R.id.iv_right_2;
      ImageView ivRight2 = rootView.findViewById(id);
      if (ivRight2 == null) {
        break missingId;
      }

      id = R.id.iv_right_3;
      ImageView ivRight3 = rootView.findViewById(id);
      if (ivRight3 == null) {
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

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a ConstraintLayout. Any other view type throws
      // ClassCastException here, after all nine lookups have succeeded.
      return new ActivityItem2Binding((ConstraintLayout) rootView, activityBack, activityClose,
          ivRight, ivRight1, ivRight2, ivRight3, title, titleSNum, tvRight);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. If
    // the id names no resource, this call throws its own NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
