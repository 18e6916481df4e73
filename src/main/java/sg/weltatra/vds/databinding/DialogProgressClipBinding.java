/*
 * Binds the dialog_progress_clip layout, giving typed access to a close ImageView, a SeekBar, two
 * text views and two plain View elements. Both inflate overloads go through bind. bind checks
 * seven ids in order, including layout_ad, which it passes to LayoutAdBannerBinding.bind, and
 * builds the binding only if every id is found. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogProgressClipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final View line;

  /**
   * Typed SeekBar, so the seek_bar element must be a SeekBar or subclass.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tv1;

  /**
   * Filled from the id viewbg, spelled without an underscore, not from an id view_bg.
   */
  @NonNull
  public final View viewBg;

  private DialogProgressClipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull LayoutAdBannerBinding layoutAd, @NonNull View line,
      @NonNull SeekBar seekBar, @NonNull TextView title, @NonNull TextView tv1,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.line = line;
    this.seekBar = seekBar;
    this.title = title;
    this.tv1 = tv1;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressClipBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params during inflation; adding to it happens separately
    // so the returned view is always the inflated root.
    View root = inflater.inflate(R.layout.dialog_progress_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressClipBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btn_close, layout_ad, line, seek_bar, title, tv1, viewbg; a break leaves id
    // at the first one that came back null.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // Done before line is looked up, so a missing ad layout or a failure inside
      // LayoutAdBannerBinding.bind stops the search early.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      // The id is named title, the same as the field, and must refer to a TextView.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.viewbg;
      View viewbg = rootView.findViewById(id);
      if (viewbg == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; the ad binding is the third constructor argument,
      // matching the parameter list.
      return new DialogProgressClipBinding((ConstraintLayout) rootView, btnClose, binding_layoutAd,
          line, seekBar, title, tv1, viewbg);
    }
    // For example, if seek_bar is absent, the message ends in id/seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
