/*
 * Binds the views of the dialog_bottom_more_play_list layout to typed final fields. inflate
 * creates the tree and hands its root to bind. bind checks the ad container and three text
 * controls in a fixed order and builds the object only if all are found; otherwise it throws,
 * naming the first ID it could not find. The root is cast to RoundLinearLayout.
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

public final class DialogBottomMorePlayListBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final RoundTextView tvClose;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  private DialogBottomMorePlayListBinding(@NonNull RoundLinearLayout rootView,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull RoundTextView tvClose,
      @NonNull TextView tvDelete, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomMorePlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomMorePlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view by hand keeps the returned view the layout's root
    // even when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_more_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomMorePlayListBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup leaves this labeled block early, so the constructor runs only when all
    // four views exist.
    missingId: {
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The ad container is bound by its own binding class before the remaining lookups continue.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tv_close;
      RoundTextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      // The cast to RoundLinearLayout requires that root type; another type throws
      // ClassCastException instead of the missing-view error.
      return new DialogBottomMorePlayListBinding((RoundLinearLayout) rootView, binding_layoutAd,
          tvClose, tvDelete, tvEdit);
    }
    // id still holds the ID that failed, so the message shows the resource name of the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
