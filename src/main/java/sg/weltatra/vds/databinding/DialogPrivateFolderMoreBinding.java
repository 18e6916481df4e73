/*
 * Binds the dialog_private_folder_more layout, exposing its four option text views, the sequence
 * ImageView and three elements typed only as View: line, vBg and vSequenceLine. As in the other
 * bindings, both inflate overloads feed the inflated root to bind. bind checks nine ids one after
 * another, including layout_ad, which is passed to LayoutAdBannerBinding.bind. It either builds
 * the binding through the private constructor or throws with the name of the first id not found.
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
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogPrivateFolderMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSequenceIcon;

  /**
   * line, vBg and vSequenceLine are plain View fields, so any widget class may sit under those ids
   * and bind will accept it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvChangePassword;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvMultiSelect;

  @NonNull
  public final TextView tvSequence;

  /**
   * Filled from the id v_bg.
   */
  @NonNull
  public final View vBg;

  @NonNull
  public final View vSequenceLine;

  /**
   * Takes ten arguments, in the order bind passes them; the ad binding sits second, after
   * ivSequenceIcon.
   */
  private DialogPrivateFolderMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSequenceIcon, @NonNull LayoutAdBannerBinding layoutAd,
      @NonNull View line, @NonNull TextView tvChangePassword, @NonNull TextView tvClose,
      @NonNull TextView tvMultiSelect, @NonNull TextView tvSequence, @NonNull View vBg,
      @NonNull View vSequenceLine) {
    this.rootView = rootView;
    this.ivSequenceIcon = ivSequenceIcon;
    this.line = line;
    this.tvChangePassword = tvChangePassword;
    this.tvClose = tvClose;
    this.tvMultiSelect = tvMultiSelect;
    this.tvSequence = tvSequence;
    this.vBg = vBg;
    this.vSequenceLine = vSequenceLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivateFolderMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivateFolderMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout_* attributes be resolved
    // against the parent's layout params type while still returning the root itself.
    View root = inflater.inflate(R.layout.dialog_private_folder_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivateFolderMoreBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in order: iv_sequence_icon, layout_ad, line, tv_change_password, tv_close,
    // tv_multi_select, tv_sequence, v_bg, v_sequence_line. Any null result breaks out with id set
    // to the one that failed.
    missingId: {
      id = R.id.iv_sequence_icon;
      ImageView ivSequenceIcon = rootView.findViewById(id);
      if (ivSequenceIcon == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // Only reached once layout_ad was found; the nested binding is made before line and the
      // later ids are checked.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_change_password;
      TextView tvChangePassword = rootView.findViewById(id);
      if (tvChangePassword == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_multi_select;
      TextView tvMultiSelect = rootView.findViewById(id);
      if (tvMultiSelect == null) {
        break missingId;
      }

      id = R.id.tv_sequence;
      TextView tvSequence = rootView.findViewById(id);
      if (tvSequence == null) {
        break missingId;
      }

      // v_bg is matched as a plain View, so only its absence, not its type, can make this step
      // fail.
      id = R.id.v_bg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_sequence_line;
      View vSequenceLine = rootView.findViewById(id);
      if (vSequenceLine == null) {
        break missingId;
      }

      // Casting rootView assumes the top element is a ConstraintLayout, or ClassCastException is
      // thrown.
      return new DialogPrivateFolderMoreBinding((ConstraintLayout) rootView, ivSequenceIcon,
          binding_layoutAd, line, tvChangePassword, tvClose, tvMultiSelect, tvSequence, vBg,
          vSequenceLine);
    }
    // Names the failing view in the exception, for example one ending in id/tv_close when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
