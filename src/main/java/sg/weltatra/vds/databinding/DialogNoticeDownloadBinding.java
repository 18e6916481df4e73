/*
 * Gives typed access to the views of the dialog_notice_download layout: two button texts, a
 * ProgressBar, the tv_pb text and a title. bind checks seven ids in order, binds the included
 * layout_ad through LayoutAdBannerBinding, and throws a NullPointerException naming the first
 * absent id. inflate inflates the layout, optionally attaches it, and delegates to bind.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogNoticeDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  /**
   * Bound to R.id.pb and cast to ProgressBar; tvPb below is a separate TextView bound to
   * R.id.tv_pb.
   */
  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvPb;

  @NonNull
  public final TextView tvTitle;

  /**
   * The ad banner binding and viewBtn pass bind's checks but are not kept in fields.
   */
  private DialogNoticeDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull LayoutAdBannerBinding layoutAd,
      @NonNull ProgressBar pb, @NonNull TextView tvPb, @NonNull TextView tvTitle,
      @NonNull LinearLayout viewBtn) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.pb = pb;
    this.tvPb = tvPb;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticeDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view this layout's root; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_notice_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout and each child must have its cast type, or a
   * ClassCastException replaces the missing-view error.
   */
  @NonNull
  public static DialogNoticeDownloadBinding bind(@NonNull View rootView) {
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

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The included banner is bound before pb is looked up, so the lookup order is btn_cancel,
      // btn_ok, layout_ad, then the rest.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.pb;
      ProgressBar pb = (ProgressBar) rootView.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_pb;
      TextView tvPb = (TextView) rootView.findViewById(id);
      if (tvPb == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_btn;
      LinearLayout viewBtn = (LinearLayout) rootView.findViewById(id);
      if (viewBtn == null) {
        break missingId;
      }

      return new DialogNoticeDownloadBinding((ConstraintLayout) rootView, btnCancel, btnOk,
          binding_layoutAd, pb, tvPb, tvTitle, viewBtn);
    }
    // id holds the id whose lookup failed; getResourceName gives its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
