/*
 * Gives typed access to the views of the dialog_notice layout: a title, the content text, two
 * button texts, iv_check, tv_no_tip and view_no_tip. bind looks up nine ids in a fixed order,
 * wraps the included layout_ad in a LayoutAdBannerBinding, and throws a NullPointerException
 * naming the first absent id. It calls the private constructor only when all nine are present.
 * Both inflate overloads inflate the layout and hand the root to bind.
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

public final class DialogNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnCancel and btnOk are TextViews, not Button widgets, as the casts in bind show.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView ivCheck;

  /**
   * Bound to R.id.tv_content; the field name differs from the id.
   */
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView tvNoTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewNoTip;

  /**
   * The ad banner binding and viewBtn pass bind's checks but are not stored, so callers cannot
   * reach them through this class.
   */
  private DialogNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull ImageView ivCheck, @NonNull LayoutAdBannerBinding layoutAd,
      @NonNull TextView tvContent, @NonNull TextView tvNoTip, @NonNull TextView tvTitle,
      @NonNull LinearLayout viewBtn, @NonNull LinearLayout viewNoTip) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.ivCheck = ivCheck;
    this.contentText = tvContent;
    this.tvNoTip = tvNoTip;
    this.tvTitle = tvTitle;
    this.viewNoTip = viewNoTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view this layout's root; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = (TextView) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = (ImageView) rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      // layout_ad is bound by LayoutAdBannerBinding.bind right after it is found, before
      // tv_content is looked up.
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_no_tip;
      TextView tvNoTip = (TextView) rootView.findViewById(id);
      if (tvNoTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // view_btn must exist and be a LinearLayout even though no field exposes it.
      id = R.id.view_btn;
      LinearLayout viewBtn = (LinearLayout) rootView.findViewById(id);
      if (viewBtn == null) {
        break missingId;
      }

      id = R.id.view_no_tip;
      LinearLayout viewNoTip = (LinearLayout) rootView.findViewById(id);
      if (viewNoTip == null) {
        break missingId;
      }

      return new DialogNoticeBinding((ConstraintLayout) rootView, btnCancel, btnOk, ivCheck,
          binding_layoutAd, tvContent, tvNoTip, tvTitle, viewBtn, viewNoTip);
    }
    // id holds the failed lookup, so with iv_check and tv_title both absent the message names
    // iv_check, the earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
