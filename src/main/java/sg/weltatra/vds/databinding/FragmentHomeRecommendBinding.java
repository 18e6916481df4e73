/*
 * Binds the fragment_home_recommend layout: a ConstraintLayout root with a search EditText, a
 * recommendation list, a skeleton placeholder and an error block made of an image, a message and a
 * retry button. The included ad banner is wrapped in its own binding during the lookup pass.
 * inflate delegates to bind, which resolves the ids in order and throws NullPointerException
 * naming the first missing one. Several public fields carry names unlike their ids, so the mapping
 * is set in the constructor.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class FragmentHomeRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView imgError;

  /**
   * Despite the tv prefix, this field holds the EditText found under main_et_input.
   */
  @NonNull
  public final EditText tvSearch;

  /**
   * Filled from the RecyclerView with id rv_web_site.
   */
  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final TextView tvError;

  /**
   * Filled from the view_empty LinearLayout, so an error naming view_empty refers to this field.
   */
  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final RelativeLayout viewSkeleton;

  /**
   * Arguments arrive under their id-based names and are stored under the field names: mainEtInput
   * as tvSearch, rvWebSite as rvRecommend and viewEmpty as layoutError.
   */
  private FragmentHomeRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRetry, @NonNull ImageView imgError,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull EditText mainEtInput,
      @NonNull RecyclerView rvWebSite, @NonNull TextView tvError,
      @NonNull LinearLayout viewEmpty, @NonNull RelativeLayout viewSkeleton) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.imgError = imgError;
    this.tvSearch = mainEtInput;
    this.rvRecommend = rvWebSite;
    this.tvError = tvError;
    this.layoutError = viewEmpty;
    this.viewSkeleton = viewSkeleton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params while attachment is left to addView below;
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeRecommendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id tracks the current lookup, so the thrown message names the first absent view; for
    // example, with btn_retry and img_error present but layout_ad absent, it ends in id/layout_ad.
    missingId: {
      id = R.id.btn_retry;
      Button btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.img_error;
      ImageView imgError = rootView.findViewById(id);
      if (imgError == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The banner include is wrapped as soon as it is found, so this nested bind runs before
      // main_et_input is searched.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.main_et_input;
      EditText mainEtInput = rootView.findViewById(id);
      if (mainEtInput == null) {
        break missingId;
      }

      id = R.id.rv_web_site;
      RecyclerView rvWebSite = rootView.findViewById(id);
      if (rvWebSite == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.view_skeleton;
      RelativeLayout viewSkeleton = rootView.findViewById(id);
      if (viewSkeleton == null) {
        break missingId;
      }

      // The ConstraintLayout cast is applied only after every lookup succeeds; a root of another
      // type yields ClassCastException instead.
      return new FragmentHomeRecommendBinding((ConstraintLayout) rootView, btnRetry, imgError,
          binding_layoutAd, mainEtInput, rvWebSite, tvError, viewEmpty, viewSkeleton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
