/*
 * Gives typed access to the child views of the dialog_bottom_ytb_sub_link layout, including two
 * TextViews and a Banner. The inflate overloads build the tree and pass its root to bind. bind
 * requires btn_close, btn_ok, layout_ad, tv_title and view_banner in that order, then constructs
 * the binding. A missing view stops the search and raises a NullPointerException naming that ID.
 * The root must be a LinearLayout.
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

import com.youth.banner.Banner;

import sg.weltatra.vds.R;

public final class DialogBottomYtbSubLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final Banner viewBanner;

  private DialogBottomYtbSubLinkBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView btnOk, @NonNull LayoutAdBannerBinding layoutAd,
      @NonNull TextView tvTitle, @NonNull Banner viewBanner) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.viewBanner = viewBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomYtbSubLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomYtbSubLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToRoot stays false so bind gets the
    // layout's root, not the parent.
    View root = inflater.inflate(R.layout.dialog_bottom_ytb_sub_link, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomYtbSubLinkBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. If btn_ok is missing, btn_close has passed and the
    // exception names btn_ok.
    int id;
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = (TextView) rootView.findViewById(id);
      if (btnClose == null) {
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
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_banner;
      // A view under view_banner of any type other than Banner throws ClassCastException rather
      // than the missing-view exception.
      Banner viewBanner = (Banner) rootView.findViewById(id);
      if (viewBanner == null) {
        break missingId;
      }

      return new DialogBottomYtbSubLinkBinding((LinearLayout) rootView, btnClose, btnOk,
          binding_layoutAd, tvTitle, viewBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
