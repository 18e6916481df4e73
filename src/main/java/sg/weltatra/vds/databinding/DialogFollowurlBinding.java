/*
 * Gives typed access to the dialog_followurl layout on a ConstraintLayout root: the TextViews
 * under bt_left and bt_right, the view under line, two more text views and an ad banner. inflate
 * delegates to bind, which requires seven ids in order and throws on the first missing one with
 * its resource name. The banner binding and the RelativeLayout under viewbg must exist, but no
 * field keeps them.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogFollowurlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.bt_left. The field uses btn where the id uses bt, and btnRight follows the same
   * pattern for bt_right.
   */
  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvContent;

  /**
   * Receives the banner binding and the viewbg layout but stores neither, so changing which views
   * are exposed means adding fields here.
   */
  private DialogFollowurlBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btLeft,
      @NonNull TextView btRight, @NonNull LayoutAdBannerBinding layoutAd, @NonNull View line,
      @NonNull TextView tv1, @NonNull TextView tvContent, @NonNull RelativeLayout viewbg) {
    this.rootView = rootView;
    this.btnLeft = btLeft;
    this.btnRight = btRight;
    this.line = line;
    this.tv1 = tv1;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFollowurlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFollowurlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so that the root view is returned with
    // parent-typed LayoutParams. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_followurl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFollowurlBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any null lookup breaks to the throw below, so only the first missing id in this order is
    // reported.
    missingId: {
      id = R.id.bt_left;
      TextView btLeft = rootView.findViewById(id);
      if (btLeft == null) {
        break missingId;
      }

      id = R.id.bt_right;
      TextView btRight = rootView.findViewById(id);
      if (btRight == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.viewbg;
      RelativeLayout viewbg = rootView.findViewById(id);
      if (viewbg == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout. The cast happens only after all seven ids were
      // found.
      return new DialogFollowurlBinding((ConstraintLayout) rootView, btLeft, btRight,
          binding_layoutAd, line, tv1, tvContent, viewbg);
    }
    // Produces a message such as "Missing required view with ID: sg.weltatra.vds:id/viewbg" when
    // only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
