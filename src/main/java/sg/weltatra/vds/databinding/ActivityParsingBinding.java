/*
 * Gives screen code direct references to the controls of the activity_parsing layout. inflate
 * builds R.layout.activity_parsing without attaching it, optionally adds it to the parent, and
 * passes the root to bind. bind requires every listed id, including the layout_ad container, and
 * throws a NullPointerException naming the first one it cannot find.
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

public final class ActivityParsingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityBack;

  @NonNull
  public final ImageView activityClose;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleSNum;

  private ActivityParsingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityBack, @NonNull ImageView activityClose,
      @NonNull ImageView ivDelete, @NonNull ImageView ivSelect,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull RecyclerView rvList, @NonNull TextView title,
      @NonNull TextView titleSNum) {
    this.rootView = rootView;
    this.activityBack = activityBack;
    this.activityClose = activityClose;
    this.ivDelete = ivDelete;
    this.ivSelect = ivSelect;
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
  public static ActivityParsingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the returned view is the layout root, which bind searches
    // and casts. The parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_parsing, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParsingBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the throw below while id still holds the missing resource.
    // Checks run top to bottom, so the first absent id is the one reported.
    missingId: {
      id = R.id.activity_back;
      ImageView activityBack = (ImageView) rootView.findViewById(id);
      if (activityBack == null) {
        break missingId;
      }

      id = R.id.activity_close;
      ImageView activityClose = (ImageView) rootView.findViewById(id);
      if (activityClose == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = (ImageView) rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = (ImageView) rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      // Only the presence of the ad container is checked here. The views inside it are resolved by
      // LayoutAdBannerBinding.bind on that subtree, not by the lookups in this method.
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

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

      id = R.id.title_s_num;
      TextView titleSNum = (TextView) rootView.findViewById(id);
      if (titleSNum == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new ActivityParsingBinding((ConstraintLayout) rootView, activityBack, activityClose,
          ivDelete, ivSelect, binding_layoutAd, rvList, title, titleSNum);
    }
    // Reached only through a break, when id names the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
