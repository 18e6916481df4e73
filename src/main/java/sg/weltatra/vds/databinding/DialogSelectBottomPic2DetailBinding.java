/*
 * Binds the views of the picture detail dialog layout, which has a LinearLayout root, to typed
 * fields. inflate builds the layout and hands its root to bind. bind looks up ten ids in order.
 * Two of them, close and layout_ad, are bound further through their own binding classes, so their
 * children are reached through the nested bindings. If any id is missing, bind throws a
 * NullPointerException naming the first one it did not find.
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

import sg.weltatra.vds.R;

public final class DialogSelectBottomPic2DetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding over the subtree with id close, built by DialogBotcloseBinding.bind.
   */
  @NonNull
  public final DialogBotcloseBinding close;

  /**
   * A nested binding over the layout_ad subtree; callers reach the banner's children through it.
   */
  @NonNull
  public final LayoutAdBannerBinding layoutAd;

  @NonNull
  public final TextView tvDownloadTime;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTitle;

  /**
   * Filled from id tv_title_1; tvTitle2 and tvTitle3 follow the same pattern with tv_title_2 and
   * tv_title_3.
   */
  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  private DialogSelectBottomPic2DetailBinding(@NonNull LinearLayout rootView,
      @NonNull DialogBotcloseBinding close, @NonNull LayoutAdBannerBinding layoutAd,
      @NonNull TextView tvDownloadTime, @NonNull TextView tvInformation, @NonNull TextView tvSize,
      @NonNull TextView tvSource, @NonNull TextView tvTitle, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2, @NonNull TextView tvTitle3) {
    this.rootView = rootView;
    this.close = close;
    this.layoutAd = layoutAd;
    this.tvDownloadTime = tvDownloadTime;
    this.tvInformation = tvInformation;
    this.tvSize = tvSize;
    this.tvSource = tvSource;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBottomPic2DetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with attachToRoot false gives the root the parent's layout params without
   * attaching it, and the view is added only when attachToParent is true.
   */
  @NonNull
  public static DialogSelectBottomPic2DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_bottom_pic2_detail, parent, false);
    // This path needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectBottomPic2DetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The nested close binding is built before anything else is checked. If close is present but
    // tv_size is missing, DialogBotcloseBinding.bind has already run on the close subtree when the
    // error for tv_size is thrown.
    missingId: {
      id = R.id.close;
      View close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }
      DialogBotcloseBinding binding_close = DialogBotcloseBinding.bind(close);

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // Any failure inside the banner's own bind surfaces here, before the text views are looked
      // up.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tv_download_time;
      TextView tvDownloadTime = rootView.findViewById(id);
      if (tvDownloadTime == null) {
        break missingId;
      }

      id = R.id.tv_information;
      TextView tvInformation = rootView.findViewById(id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = rootView.findViewById(id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The numbered titles are checked 1, 2, 3 in turn, so with tv_title_2 and tv_title_3 both
      // missing the error names tv_title_2.
      id = R.id.tv_title_1;
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title_3;
      TextView tvTitle3 = rootView.findViewById(id);
      if (tvTitle3 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, unlike the dialog bindings that use ConstraintLayout; a
      // different root type throws ClassCastException.
      return new DialogSelectBottomPic2DetailBinding((LinearLayout) rootView, binding_close,
          binding_layoutAd, tvDownloadTime, tvInformation, tvSize, tvSource, tvTitle, tvTitle1,
          tvTitle2, tvTitle3);
    }
    // getResourceName yields the full package:id/name form for the message, such as one ending in
    // id/tv_source when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
