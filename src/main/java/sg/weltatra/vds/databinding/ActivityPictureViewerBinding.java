/*
 * Gives screen code direct references to the top and bottom bars, user details, date and time
 * text, and the paging view of the activity_picture_viewer layout. inflate builds the layout
 * detached, optionally adds it to a parent, and passes the root to bind. bind resolves each id in
 * turn and builds the binding only when all of them are found. Otherwise it throws a
 * NullPointerException naming the missing id.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.OvalImageView;

public final class ActivityPictureViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBottomMore;

  @NonNull
  public final ImageView ivSourceIcon;

  /**
   * Declared as the app's OvalImageView, so bind casts the view found under iv_user_head to that
   * class.
   */
  @NonNull
  public final OvalImageView ivUserHead;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  /**
   * The only paging view in this binding, looked up under the id viewpager.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ActivityPictureViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivBottomMore, @NonNull ImageView ivSourceIcon,
      @NonNull OvalImageView ivUserHead, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llTop, @NonNull TextView tvDate, @NonNull TextView tvTime,
      @NonNull TextView tvUserName, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBottomMore = ivBottomMore;
    this.ivSourceIcon = ivSourceIcon;
    this.ivUserHead = ivUserHead;
    this.llBottom = llBottom;
    this.llTop = llTop;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout's own root, not the parent. The
    // parent, when given, still supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_picture_viewer, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureViewerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written. The first null breaks out to the throw, with id naming
    // that view. For example, a layout without ll_top is reported as ll_top even if later ids are
    // also missing.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bottom_more;
      ImageView ivBottomMore = (ImageView) rootView.findViewById(id);
      if (ivBottomMore == null) {
        break missingId;
      }

      id = R.id.iv_source_icon;
      ImageView ivSourceIcon = (ImageView) rootView.findViewById(id);
      if (ivSourceIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      // If the view exists but is not an OvalImageView, the cast throws ClassCastException rather
      // than the missing-id error.
      OvalImageView ivUserHead = (OvalImageView) rootView.findViewById(id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = (LinearLayout) rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = (LinearLayout) rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The id here is spelled viewpager, unlike the field viewPager. Only the id decides what
      // findViewById finds.
      id = R.id.viewpager;
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The two LinearLayouts and three
      // TextViews share types, so a swap would compile but bind the wrong view.
      return new ActivityPictureViewerBinding((ConstraintLayout) rootView, ivBack, ivBottomMore,
          ivSourceIcon, ivUserHead, llBottom, llTop, tvDate, tvTime, tvUserName, viewPager);
    }
    // Turns the stored numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
