/*
 * Binds the dialog_cloud_task_more layout, a LinearLayout root holding reload, delete and close
 * text entries, a divider line and two rounded containers. bind searches eight ids in order,
 * starting with the included ad layout. It either builds the binding from all of them or throws a
 * NullPointerException naming the first missing id. inflate just creates the tree and feeds its
 * root to bind.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;

import sg.weltatra.vds.R;

public final class DialogCloudTaskMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDelete1;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final RoundRelativeLayout view1x;

  @NonNull
  public final RoundLinearLayout view2;

  /**
   * Called only from bind. The banner binding it receives is not kept, while each remaining view
   * is stored in its final field.
   */
  private DialogCloudTaskMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull View line, @NonNull TextView tvClose,
      @NonNull TextView tvDelete, @NonNull TextView tvDelete1, @NonNull TextView tvReload,
      @NonNull RoundRelativeLayout view1x, @NonNull RoundLinearLayout view2) {
    this.rootView = rootView;
    this.line = line;
    this.tvClose = tvClose;
    this.tvDelete = tvDelete;
    this.tvDelete1 = tvDelete1;
    this.tvReload = tvReload;
    this.view1x = view1x;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloudTaskMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudTaskMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root rather than the parent, and
    // that root is the view bind must receive.
    View root = inflater.inflate(R.layout.dialog_cloud_task_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudTaskMoreBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // layout_ad is checked first here, so a layout missing it fails before any text view is
      // searched.
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The included view is wrapped by LayoutAdBannerBinding.bind; only the found view is passed,
      // never the whole dialog root.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_delete1;
      TextView tvDelete1 = rootView.findViewById(id);
      if (tvDelete1 == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = rootView.findViewById(id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.view_1x;
      RoundRelativeLayout view1x = rootView.findViewById(id);
      if (view1x == null) {
        break missingId;
      }

      id = R.id.view_2;
      RoundLinearLayout view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogCloudTaskMoreBinding((LinearLayout) rootView, binding_layoutAd, line, tvClose,
          tvDelete, tvDelete1, tvReload, view1x, view2);
    }
    // Uses the id still held from the failed lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
