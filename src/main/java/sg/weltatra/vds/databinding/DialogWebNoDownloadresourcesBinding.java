/*
 * Binds a dialog layout with a rounded close control, four numbered content texts, a help link and
 * a title into a holder of typed final fields. It uses the same ids as
 * DialogWebNoDownloadresources2Binding for layout_ad, tv_close, tv_no_res_con1,
 * tv_no_res_help_link and tv_no_res_title. It adds con2 to con4 and has no social-site texts.
 * inflate produces the root, and bind checks each required child in order, throwing at the first
 * missing one.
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

import com.flyco.roundview.RoundTextView;

import sg.weltatra.vds.R;

public final class DialogWebNoDownloadresourcesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundTextView closeText;

  @NonNull
  public final TextView noResContent1;

  @NonNull
  public final TextView noResContent2;

  @NonNull
  public final TextView noResContent3;

  @NonNull
  public final TextView noResContent4;

  @NonNull
  public final TextView helpLink;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow the lookup order in bind. The four content texts share a type, so swapping
   * two of them in the call would compile but bind the wrong views.
   */
  private DialogWebNoDownloadresourcesBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutAdBannerBinding adBinding, @NonNull RoundTextView closeText,
      @NonNull TextView noResContent1, @NonNull TextView noResContent2,
      @NonNull TextView noResContent3, @NonNull TextView noResContent4,
      @NonNull TextView helpLink, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeText = closeText;
    this.noResContent1 = noResContent1;
    this.noResContent2 = noResContent2;
    this.noResContent3 = noResContent3;
    this.noResContent4 = noResContent4;
    this.helpLink = helpLink;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebNoDownloadresourcesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebNoDownloadresourcesBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent. Attaching
    // then happens only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_web_no_downloadresources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebNoDownloadresourcesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding adBinding = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tv_close;
      RoundTextView closeText = rootView.findViewById(id);
      if (closeText == null) {
        break missingId;
      }

      // The four content lookups run in numeric order, so when several are missing the
      // lowest-numbered one is reported.
      id = R.id.tv_no_res_con1;
      TextView noResContent1 = rootView.findViewById(id);
      if (noResContent1 == null) {
        break missingId;
      }

      id = R.id.tv_no_res_con2;
      TextView noResContent2 = rootView.findViewById(id);
      if (noResContent2 == null) {
        break missingId;
      }

      id = R.id.tv_no_res_con3;
      TextView noResContent3 = rootView.findViewById(id);
      if (noResContent3 == null) {
        break missingId;
      }

      id = R.id.tv_no_res_con4;
      TextView noResContent4 = rootView.findViewById(id);
      if (noResContent4 == null) {
        break missingId;
      }

      id = R.id.tv_no_res_help_link;
      TextView helpLink = rootView.findViewById(id);
      if (helpLink == null) {
        break missingId;
      }

      id = R.id.tv_no_res_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException, not the
      // missing-view exception below.
      return new DialogWebNoDownloadresourcesBinding((LinearLayout) rootView, adBinding, closeText,
          noResContent1, noResContent2, noResContent3, noResContent4, helpLink, titleText);
    }
    // Example: with tv_no_res_con3 absent, id stays R.id.tv_no_res_con3 when the break fires, so
    // the thrown message ends in id/tv_no_res_con3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
