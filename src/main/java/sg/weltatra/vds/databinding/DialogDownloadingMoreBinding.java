/*
 * Typed holder for the dialog_downloading_more layout, whose root is a ConstraintLayout. Both
 * inflate variants end in bind, which requires seven ids in order: layout_ad, line, rl_re_down,
 * tv_close, tv_delete, tv_reload and view_control. bind throws an exception naming the first
 * absent one. The public fields expose the view under line, the layout under rl_re_down and the
 * three text views. The ad banner binding and the RoundLinearLayout under view_control are
 * required, but no field keeps them.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;

import sg.weltatra.vds.R;

public final class DialogDownloadingMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout reDownLayout;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView reloadText;

  /**
   * Receives all seven looked-up views, but stores only five of them, plus the root.
   */
  private DialogDownloadingMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull View line,
      @NonNull LinearLayout reDownLayout, @NonNull TextView closeText,
      @NonNull TextView deleteText, @NonNull TextView reloadText,
      @NonNull RoundLinearLayout controlLayout) {
    this.rootView = rootView;
    this.line = line;
    this.reDownLayout = reDownLayout;
    this.closeText = closeText;
    this.deleteText = deleteText;
    this.reloadText = reloadText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadingMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build matching LayoutParams, and attaching happens by hand so
    // that the inflater returns the root itself. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_downloading_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadingMoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks to the throw below, so ids are verified in this exact order and the
    // first missing one is reported.
    missingId: {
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

      // The view carrying rl_re_down must be a LinearLayout or a subclass of it, or the implicit
      // cast in this assignment throws ClassCastException.
      id = R.id.rl_re_down;
      LinearLayout reDownLayout = rootView.findViewById(id);
      if (reDownLayout == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView closeText = rootView.findViewById(id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView deleteText = rootView.findViewById(id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView reloadText = rootView.findViewById(id);
      if (reloadText == null) {
        break missingId;
      }

      id = R.id.view_control;
      RoundLinearLayout controlLayout = rootView.findViewById(id);
      if (controlLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and runs only after every lookup has passed.
      return new DialogDownloadingMoreBinding((ConstraintLayout) rootView, binding_layoutAd, line,
          reDownLayout, closeText, deleteText, reloadText, controlLayout);
    }
    // Builds a message such as "Missing required view with ID: sg.weltatra.vds:id/view_control"
    // from the numeric id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
