/*
 * Finds and holds the views of the activity_downloading layout, including two download text views,
 * a ViewPager2 and a Group. inflate builds the layout unattached, adds it to the parent on
 * request, and calls bind. bind requires every listed ID and throws a NullPointerException naming
 * the first one absent. Several fields are named differently from their IDs, so use the mapping in
 * the constructor and in bind to match fields to layout entries.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import sg.weltatra.vds.R;

public final class ActivityDownloadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityBack;

  @NonNull
  public final TextView cloudDown;

  /**
   * Group under the view_down ID. As a ConstraintLayout helper, it sets the visibility of the
   * views it references.
   */
  @NonNull
  public final Group downGroup;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView normalDown;

  /**
   * Holds the view with the title ID; the constructor assigns its title parameter here.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the view with the title_s_num ID, passed in as the titleSNum parameter.
   */
  @NonNull
  public final TextView tvSelectCount;

  /**
   * ViewPager2 found under the vp_down ID.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * downGroup comes after the text views in the parameter list, unlike the field order, so bind
   * must pass arguments in this order.
   */
  private ActivityDownloadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityBack, @NonNull TextView cloudDown, @NonNull ImageView ivDelete,
      @NonNull ImageView ivSelect, @NonNull TextView normalDown, @NonNull TextView title,
      @NonNull TextView titleSNum, @NonNull Group downGroup, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.activityBack = activityBack;
    this.cloudDown = cloudDown;
    this.downGroup = downGroup;
    this.ivDelete = ivDelete;
    this.ivSelect = ivSelect;
    this.normalDown = normalDown;
    this.tvTitle = title;
    this.tvSelectCount = titleSNum;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation so that bind receives the inflated root. With
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_downloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical ID order, from activity_back to vp_down. The first failure
    // leaves its ID in id for the message below.
    missingId: {
      id = R.id.activity_back;
      ImageView activityBack = rootView.findViewById(id);
      if (activityBack == null) {
        break missingId;
      }

      id = R.id.cloud_down;
      TextView cloudDown = rootView.findViewById(id);
      if (cloudDown == null) {
        break missingId;
      }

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

      id = R.id.normal_down;
      TextView normalDown = rootView.findViewById(id);
      if (normalDown == null) {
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

      id = R.id.view_down;
      Group downGroup = rootView.findViewById(id);
      if (downGroup == null) {
        break missingId;
      }

      id = R.id.vp_down;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityDownloadingBinding((ConstraintLayout) rootView, activityBack, cloudDown,
          ivDelete, ivSelect, normalDown, title, titleSNum, downGroup, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
