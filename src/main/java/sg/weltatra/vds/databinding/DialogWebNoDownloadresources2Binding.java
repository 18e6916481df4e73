/*
 * Binds a dialog layout made of a close control, a content text, a help link, a title and four
 * texts named for social sites, giving each a typed final field. inflate hands the root to bind,
 * and bind checks each required view in turn. It returns the holder only when every one is
 * present, and otherwise throws a NullPointerException naming the first absent id.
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

public final class DialogWebNoDownloadresources2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the rounded text view from the roundview library. The view at tv_close must be
   * that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final RoundTextView closeText;

  @NonNull
  public final TextView noResContent1;

  @NonNull
  public final TextView helpLink;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView facebookText;

  @NonNull
  public final TextView instagramText;

  @NonNull
  public final TextView pinterestText;

  @NonNull
  public final TextView twitterText;

  private DialogWebNoDownloadresources2Binding(@NonNull LinearLayout rootView,
      @NonNull LayoutAdBannerBinding adBinding, @NonNull RoundTextView closeText,
      @NonNull TextView noResContent1, @NonNull TextView helpLink, @NonNull TextView titleText,
      @NonNull TextView facebookText, @NonNull TextView instagramText,
      @NonNull TextView pinterestText, @NonNull TextView twitterText) {
    this.rootView = rootView;
    this.closeText = closeText;
    this.noResContent1 = noResContent1;
    this.helpLink = helpLink;
    this.titleText = titleText;
    this.facebookText = facebookText;
    this.instagramText = instagramText;
    this.pinterestText = pinterestText;
    this.twitterText = twitterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebNoDownloadresources2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebNoDownloadresources2Binding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With false passed here, the inflater returns the layout's own root, which bind requires. A
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_web_no_downloadresources2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebNoDownloadresources2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ad container is checked first, so a layout missing both it and tv_close reports
      // layout_ad.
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

      id = R.id.tv_no_res_con1;
      TextView noResContent1 = rootView.findViewById(id);
      if (noResContent1 == null) {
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

      id = R.id.tv_web_facebook;
      TextView facebookText = rootView.findViewById(id);
      if (facebookText == null) {
        break missingId;
      }

      id = R.id.tv_web_instagram;
      TextView instagramText = rootView.findViewById(id);
      if (instagramText == null) {
        break missingId;
      }

      id = R.id.tv_web_pinterest;
      TextView pinterestText = rootView.findViewById(id);
      if (pinterestText == null) {
        break missingId;
      }

      id = R.id.tv_web_twitter;
      TextView twitterText = rootView.findViewById(id);
      if (twitterText == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeeded. The root cast to LinearLayout can still
      // throw if the layout's top view is another type.
      return new DialogWebNoDownloadresources2Binding((LinearLayout) rootView, adBinding, closeText,
          noResContent1, helpLink, titleText, facebookText, instagramText, pinterestText,
          twitterText);
    }
    // The resource-name lookup runs only on the failure path. For example, a missing
    // tv_web_twitter leaves id at that resource and yields a message ending in id/tv_web_twitter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
