/*
 * Binds one option button of the multiple-download dialog: a RelativeLayout holding the views
 * under iv_vip and tv_btn. It has no inflate method, because DialogDownloadingMultipleBinding
 * calls bind on each btn_ container, so these lookups stay inside that one button.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogDownloadingMultipleBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvCount;

  private DialogDownloadingMultipleBtnBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivVip, @NonNull TextView tvBtn) {
    this.rootView = rootView;
    this.ivVip = ivVip;
    // The view under tv_btn is exposed as tvCount.
    this.tvCount = tvBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadingMultipleBtnBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      // The button's root must be a RelativeLayout, or this cast throws after both lookups
      // succeed.
      return new DialogDownloadingMultipleBtnBinding((RelativeLayout) rootView, ivVip, tvBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
