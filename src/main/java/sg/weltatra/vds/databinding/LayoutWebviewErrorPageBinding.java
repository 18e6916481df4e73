/*
 * Wraps an inflated error page whose root is a RelativeLayout, giving typed access to its hint
 * texts, error icon and texts, and per-site empty-state panels. Callers pass the root to bind,
 * which resolves every required child by ID and builds a holder of final references. The holder is
 * set once in the private constructor, so it reflects the tree at bind time and is not refreshed
 * if children are later replaced.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class LayoutWebviewErrorPageBinding implements ViewBinding {

  /**
   * Backing value for getRoot; the same instance is also stored as container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView hintSubText;

  /**
   * Holds the view found under R.id.tv_hint; the constructor receives it as hintText and stores it
   * here.
   */
  @NonNull
  public final TextView tvSiteTitle;

  @NonNull
  public final ImageView webErrorIcon;

  @NonNull
  public final TextView webErrorText;

  @NonNull
  public final TextView webErrorTip;

  @NonNull
  public final TextView webErrorTip1;

  @NonNull
  public final RelativeLayout youtubeView;

  @NonNull
  public final LinearLayout dailymotionEmptyView;

  @NonNull
  public final LinearLayout facebookEmptyView;

  @NonNull
  public final LinearLayout instagramEmptyView;

  @NonNull
  public final LinearLayout redditEmptyView;

  /**
   * Only bind calls this, after every lookup has succeeded. The parameter order differs from the
   * field order, so a new child must go in the same position in both this signature and the call
   * in bind.
   */
  private LayoutWebviewErrorPageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView hintSubText, @NonNull TextView hintText,
      @NonNull LinearLayout dailymotionEmptyView, @NonNull LinearLayout facebookEmptyView,
      @NonNull LinearLayout instagramEmptyView, @NonNull LinearLayout redditEmptyView,
      @NonNull RelativeLayout youtubeView, @NonNull ImageView webErrorIcon,
      @NonNull TextView webErrorText, @NonNull TextView webErrorTip, @NonNull TextView webErrorTip1) {
    this.rootView = rootView;
    this.container = container;
    this.hintSubText = hintSubText;
    this.tvSiteTitle = hintText;
    this.dailymotionEmptyView = dailymotionEmptyView;
    this.facebookEmptyView = facebookEmptyView;
    this.instagramEmptyView = instagramEmptyView;
    this.redditEmptyView = redditEmptyView;
    this.youtubeView = youtubeView;
    this.webErrorIcon = webErrorIcon;
    this.webErrorText = webErrorText;
    this.webErrorTip = webErrorTip;
    this.webErrorTip1 = webErrorTip1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebviewErrorPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than with the missing-ID error.
      RelativeLayout container = (RelativeLayout) rootView;

      // Each step sets id before its lookup, so a null result breaks out with id still naming that
      // view. If tv_hint is found but tv_hint2 is not, the break leaves id at R.id.tv_hint2.
      id = R.id.tv_hint;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tv_hint2;
      TextView hintSubText = rootView.findViewById(id);
      if (hintSubText == null) {
        break missingId;
      }

      id = R.id.view_empty_dailymotion;
      LinearLayout dailymotionEmptyView = rootView.findViewById(id);
      if (dailymotionEmptyView == null) {
        break missingId;
      }

      id = R.id.view_empty_facebook;
      LinearLayout facebookEmptyView = rootView.findViewById(id);
      if (facebookEmptyView == null) {
        break missingId;
      }

      id = R.id.view_empty_ins;
      LinearLayout instagramEmptyView = rootView.findViewById(id);
      if (instagramEmptyView == null) {
        break missingId;
      }

      id = R.id.view_empty_reddit;
      LinearLayout redditEmptyView = rootView.findViewById(id);
      if (redditEmptyView == null) {
        break missingId;
      }

      id = R.id.view_youtube;
      RelativeLayout youtubeView = rootView.findViewById(id);
      if (youtubeView == null) {
        break missingId;
      }

      id = R.id.web_err_tip;
      TextView webErrorTip = rootView.findViewById(id);
      if (webErrorTip == null) {
        break missingId;
      }

      id = R.id.web_err_tip1;
      TextView webErrorTip1 = rootView.findViewById(id);
      if (webErrorTip1 == null) {
        break missingId;
      }

      id = R.id.web_erriv;
      ImageView webErrorIcon = rootView.findViewById(id);
      if (webErrorIcon == null) {
        break missingId;
      }

      id = R.id.web_errtext;
      TextView webErrorText = rootView.findViewById(id);
      if (webErrorText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the root is passed twice, once as the
      // root and once as container.
      return new LayoutWebviewErrorPageBinding((RelativeLayout) rootView, container, hintSubText,
          hintText, dailymotionEmptyView, facebookEmptyView, instagramEmptyView, redditEmptyView,
          youtubeView, webErrorIcon, webErrorText, webErrorTip, webErrorTip1);
    }
    // getResourceName turns the numeric ID into its full name of the form package:id/entry, so the
    // message reads "Missing required view with ID: <package>:id/tv_hint2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
