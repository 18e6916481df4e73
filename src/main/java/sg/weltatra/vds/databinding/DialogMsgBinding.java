/*
 * Gives typed access to the views of the dialog_msg layout: the btn_close image, a title, tv1 and
 * two action texts. bind checks seven ids in order, binding the included layout_ad through
 * LayoutAdBannerBinding on the way, and throws a NullPointerException naming the first absent id
 * before any instance exists. inflate only inflates, optionally attaches and delegates to bind.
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

import sg.weltatra.vds.R;

public final class DialogMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView title;

  /**
   * firstText, cancelText and okText are bound to R.id.tv1, R.id.tv_cancle and R.id.tv_ok; match
   * them by id, not by field name.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView okText;

  /**
   * The ad banner binding and viewbg arrive here after passing bind's checks but are not kept in
   * fields.
   */
  private DialogMsgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull TextView title, @NonNull TextView tv1,
      @NonNull TextView tvCancle, @NonNull TextView tvOk, @NonNull LinearLayout viewbg) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.title = title;
    this.firstText = tv1;
    this.cancelText = tvCancle;
    this.okText = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view this layout's root; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMsgBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // layout_ad is looked up as a plain View and passed to LayoutAdBannerBinding.bind; that call
      // runs after btn_close is found and before title is looked up.
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = (TextView) rootView.findViewById(id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.viewbg;
      // viewbg is a LinearLayout in this layout, unlike the ConstraintLayout cast in the
      // guide-close binding; the cast must match the XML.
      LinearLayout viewbg = (LinearLayout) rootView.findViewById(id);
      if (viewbg == null) {
        break missingId;
      }

      return new DialogMsgBinding((ConstraintLayout) rootView, btnClose, binding_layoutAd, title,
          tv1, tvCancle, tvOk, viewbg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
