/*
 * Binds the views of the dialog_torrent_magnet_clip layout, with two button texts, a line view, a
 * content text and a title text, to typed fields on a ConstraintLayout root. Both inflate
 * overloads end in bind, which checks seven ids in order and throws a NullPointerException naming
 * the first one missing. Only when all are found does it run the private constructor.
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

public final class DialogTorrentMagnetClipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from bt_left; rightButton comes from bt_right. Both are typed as TextView.
   */
  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView rightButton;

  /**
   * Kept as a plain View, so any widget type under the line id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order follows the lookup order in bind, and several TextView parameters are
   * adjacent, so reordering must change both places together.
   */
  private DialogTorrentMagnetClipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btLeft, @NonNull TextView btRight,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull View line, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull RelativeLayout viewbg) {
    this.rootView = rootView;
    this.leftButton = btLeft;
    this.rightButton = btRight;
    this.line = line;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTorrentMagnetClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTorrentMagnetClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout itself, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_torrent_magnet_clip, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTorrentMagnetClipBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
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

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewbg;
      RelativeLayout viewbg = rootView.findViewById(id);
      if (viewbg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, unlike the LinearLayout roots of the sibling
      // bindings; any other type throws ClassCastException here.
      return new DialogTorrentMagnetClipBinding((ConstraintLayout) rootView, btLeft, btRight,
          binding_layoutAd, line, tvContent, tvTitle, viewbg);
    }
    // id still holds the first lookup that returned null, for example R.id.tv_title if only the
    // title were missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
