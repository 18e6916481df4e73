/*
 * Binds the fragment_home_browser layout: a RelativeLayout root holding a top bar with an address
 * EditText and collection, refresh and stop-loading icons, a progress bar, a float play view and a
 * web content container. Two included sub-layouts are wrapped in their own bindings during the
 * same pass. inflate always ends in bind, which walks the ids in a fixed order, wraps the ad and
 * error-page views as soon as each is found, and aborts with a NullPointerException naming the
 * first missing id. The fields are final and set once in the private constructor.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.FloatPlayView;

public final class FragmentHomeBrowserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivStopLoading;

  @NonNull
  public final FloatPlayView floatPlayView;

  @NonNull
  public final ProgressBar pbWeb;

  @NonNull
  public final View topStatsBar;

  @NonNull
  public final TextView topTitle;

  /**
   * The error page is exposed as a nested binding rather than a raw View, so its own children are
   * reached through this field.
   */
  @NonNull
  public final LayoutWebviewErrorPageBinding webError;

  @NonNull
  public final EditText webEtInput;

  @NonNull
  public final RoundLinearLayout webTop;

  @NonNull
  public final LinearLayout webViewContent;

  /**
   * Some stored names differ from the ids they come from: mFloatPlayView becomes floatPlayView,
   * pbWb becomes pbWeb and webErrView becomes webError, which matters when searching the layout
   * for a field.
   */
  private FragmentHomeBrowserBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCollection, @NonNull ImageView ivRefresh,
      @NonNull ImageView ivStopLoading, @NonNull LayoutAdBannerBinding layoutAd,
      @NonNull FloatPlayView mFloatPlayView,
      @NonNull ProgressBar pbWb, @NonNull View topStatsBar, @NonNull TextView topTitle,
      @NonNull LayoutWebviewErrorPageBinding webErrView,
      @NonNull EditText webEtInput, @NonNull RoundLinearLayout webTop,
      @NonNull LinearLayout webViewContent) {
    this.rootView = rootView;
    this.ivCollection = ivCollection;
    this.ivRefresh = ivRefresh;
    this.ivStopLoading = ivStopLoading;
    this.floatPlayView = mFloatPlayView;
    this.pbWeb = pbWb;
    this.topStatsBar = topStatsBar;
    this.topTitle = topTitle;
    this.webError = webErrView;
    this.webEtInput = webEtInput;
    this.webTop = webTop;
    this.webViewContent = webViewContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the branch below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBrowserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The ids are checked in the order written, and id always holds the one being looked up, so
    // the exception names whichever view failed first; if iv_refresh is missing, iv_stop_loading
    // and everything after it are never searched.
    missingId: {
      id = R.id.iv_collection;
      // findViewById's generic result is cast on assignment, so a view with the right id but a
      // different class throws ClassCastException instead of taking the missing-id path.
      ImageView ivCollection = rootView.findViewById(id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_stop_loading;
      ImageView ivStopLoading = rootView.findViewById(id);
      if (ivStopLoading == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The ad include is wrapped immediately after its lookup, so this nested bind runs before
      // mFloatPlayView and the later ids are checked.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      // The id is mFloatPlayView itself, so a failure message for it ends in id/mFloatPlayView,
      // not in the field name floatPlayView.
      id = R.id.mFloatPlayView;
      FloatPlayView mFloatPlayView = rootView.findViewById(id);
      if (mFloatPlayView == null) {
        break missingId;
      }

      id = R.id.pb_wb;
      ProgressBar pbWb = rootView.findViewById(id);
      if (pbWb == null) {
        break missingId;
      }

      id = R.id.top_stats_bar;
      // top_stats_bar is required only to be some View; no narrower type is checked.
      View topStatsBar = rootView.findViewById(id);
      if (topStatsBar == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.web_err_view;
      View webErrView = rootView.findViewById(id);
      if (webErrView == null) {
        break missingId;
      }
      // The error-page include is wrapped as soon as it is found, before web_et_input is looked
      // up; the result becomes the webError field.
      LayoutWebviewErrorPageBinding binding_webErrView = LayoutWebviewErrorPageBinding.bind(webErrView);

      id = R.id.web_et_input;
      EditText webEtInput = rootView.findViewById(id);
      if (webEtInput == null) {
        break missingId;
      }

      id = R.id.web_top;
      RoundLinearLayout webTop = rootView.findViewById(id);
      if (webTop == null) {
        break missingId;
      }

      id = R.id.web_view_content;
      LinearLayout webViewContent = rootView.findViewById(id);
      if (webViewContent == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after every lookup and both nested binds succeeded; a
      // root of another type throws ClassCastException here.
      return new FragmentHomeBrowserBinding((RelativeLayout) rootView, ivCollection, ivRefresh,
          ivStopLoading, binding_layoutAd, mFloatPlayView, pbWb, topStatsBar, topTitle,
          binding_webErrView, webEtInput, webTop, webViewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
