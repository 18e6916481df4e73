/*
 * Gives typed access to the child views of the dialog_bottom_sort layout: a RoundTextView under
 * tv_close and four TextViews. The inflate overloads build the tree and pass its root to bind.
 * bind checks the ad layout, tv_close and the four TextViews in that order and constructs the
 * binding only if all are found. Otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

import sg.weltatra.vds.R;

public final class DialogBottomSortBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final RoundTextView tvClose;

  @NonNull
  public final TextView tvSortNameAZ;

  @NonNull
  public final TextView tvSortNameZA;

  @NonNull
  public final TextView tvSortTimeNewOld;

  @NonNull
  public final TextView tvSortTimeOldNew;

  private DialogBottomSortBinding(@NonNull RoundLinearLayout rootView,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull RoundTextView tvClose,
      @NonNull TextView tvSortNameAZ, @NonNull TextView tvSortNameZA,
      @NonNull TextView tvSortTimeNewOld, @NonNull TextView tvSortTimeOldNew) {
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvSortNameAZ = tvSortNameAZ;
    this.tvSortNameZA = tvSortNameZA;
    this.tvSortTimeNewOld = tvSortTimeNewOld;
    this.tvSortTimeOldNew = tvSortTimeOldNew;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself; the parent, if any,
    // only provides layout parameters.
    View root = inflater.inflate(R.layout.dialog_bottom_sort, parent, false);
    // Requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSortBinding bind(@NonNull View rootView) {
    // After a break, id is the first ID not found. If tv_sort_name_z_a is missing, the message
    // names it even when later views are also absent, since the lookup stops there.
    int id;
    missingId: {
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tv_close;
      // The view under tv_close must be a RoundTextView; another type throws ClassCastException.
      RoundTextView tvClose = (RoundTextView) rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_sort_name_a_z;
      TextView tvSortNameAZ = (TextView) rootView.findViewById(id);
      if (tvSortNameAZ == null) {
        break missingId;
      }

      id = R.id.tv_sort_name_z_a;
      TextView tvSortNameZA = (TextView) rootView.findViewById(id);
      if (tvSortNameZA == null) {
        break missingId;
      }

      id = R.id.tv_sort_time_new_old;
      TextView tvSortTimeNewOld = (TextView) rootView.findViewById(id);
      if (tvSortTimeNewOld == null) {
        break missingId;
      }

      id = R.id.tv_sort_time_old_new;
      TextView tvSortTimeOldNew = (TextView) rootView.findViewById(id);
      if (tvSortTimeOldNew == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RoundLinearLayout.
      return new DialogBottomSortBinding((RoundLinearLayout) rootView, binding_layoutAd, tvClose,
          tvSortNameAZ, tvSortNameZA, tvSortTimeNewOld, tvSortTimeOldNew);
    }
    // Builds the message from the resource name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
