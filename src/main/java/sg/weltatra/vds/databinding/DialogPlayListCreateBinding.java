/*
 * Binds the dialog_play_list_create layout, giving typed access to its two text buttons, the name
 * EditText, the OvalImageView icon and two text labels. Both inflate overloads lead to bind, which
 * resolves every required id under the root. bind then either builds the binding or throws, naming
 * the first id it could not find. The layout_ad element must be present, and its view is passed to
 * LayoutAdBannerBinding.bind partway through the lookups.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.OvalImageView;

public final class DialogPlayListCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final EditText edtName;

  /**
   * Typed as the app's OvalImageView, so the element under iv_icon must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final OvalImageView ivIcon;

  @NonNull
  public final TextView tvAddImg;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind after every lookup has returned non-null, so each argument is non-null
   * here.
   */
  private DialogPlayListCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull EditText edtName,
      @NonNull OvalImageView ivIcon, @NonNull LayoutAdBannerBinding layoutAd,
      @NonNull TextView tvAddImg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.edtName = edtName;
    this.ivIcon = ivIcon;
    this.tvAddImg = tvAddImg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayListCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayListCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the view is added afterwards, so the return value is
    // always the inflated root. The parent still supplies its layout params.
    View root = inflater.inflate(R.layout.dialog_play_list_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayListCreateBinding bind(@NonNull View rootView) {
    int id;
    // Views are found in the order btn_cancel, btn_ok, edt_name, iv_icon, layout_ad, tv_add_img,
    // tv_title; only the first missing one is reported.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.edt_name;
      EditText edtName = rootView.findViewById(id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      OvalImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // layout_ad is fetched as a plain View, so any view class is accepted before it goes to
      // LayoutAdBannerBinding.bind. An exception thrown by that call leaves this method directly
      // and skips the missing-id message below.
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tv_add_img;
      TextView tvAddImg = rootView.findViewById(id);
      if (tvAddImg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which puts the ad binding between
      // ivIcon and tvAddImg, not the field order.
      return new DialogPlayListCreateBinding((ConstraintLayout) rootView, btnCancel, btnOk, edtName,
          ivIcon, binding_layoutAd, tvAddImg, tvTitle);
    }
    // Builds the message from the id of the first failed lookup, for example one ending in
    // id/edt_name when the name field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
