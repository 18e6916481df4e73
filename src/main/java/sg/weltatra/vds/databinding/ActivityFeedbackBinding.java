/*
 * Binds the activity_feedback layout, whose root is a LinearLayout, to typed view references.
 * inflate builds the tree and delegates to bind, which resolves each required id in order. Along
 * the way, bind builds nested bindings for two included sections, include through
 * ActivityItem2Binding and layout_ad through LayoutAdBannerBinding. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the section with id include. Views inside that section are reached through
   * this object.
   */
  @NonNull
  public final ActivityItem2Binding include;

  @NonNull
  public final ImageView ivMoreWeb;

  @NonNull
  public final ImageView ivSuggestion;

  @NonNull
  public final TextView tvCommunity;

  @NonNull
  public final TextView tvMoreWeb;

  @NonNull
  public final TextView tvSuggestion;

  /**
   * Parameters follow bind's lookup order and are all non-null by the time the constructor runs.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText etProblem,
      @NonNull EditText etUrl, @NonNull ActivityItem2Binding include,
      @NonNull ImageView ivMoreWeb, @NonNull ImageView ivSuggestion,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull TextView tvCommunity,
      @NonNull TextView tvFeed, @NonNull TextView tvMoreWeb, @NonNull TextView tvProblem,
      @NonNull TextView tvSuggestion, @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.include = include;
    this.ivMoreWeb = ivMoreWeb;
    this.ivSuggestion = ivSuggestion;
    this.tvCommunity = tvCommunity;
    this.tvMoreWeb = tvMoreWeb;
    this.tvSuggestion = tvSuggestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; no parent is involved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the returned view as the inflated root that
    // bind expects.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // addView on a null parent throws NullPointerException, so attachToParent true needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each null result breaks out of this block with id set to the failing view, which skips the
    // return below.
    missingId: {
      id = R.id.et_problem;
      // The view at et_problem must be an EditText. Any other class fails the cast with
      // ClassCastException before the null check.
      EditText etProblem = (EditText) rootView.findViewById(id);
      if (etProblem == null) {
        break missingId;
      }

      id = R.id.et_url;
      EditText etUrl = (EditText) rootView.findViewById(id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, between other lookups. Failures
      // inside it propagate as thrown, not as this method's missing-view message.
      ActivityItem2Binding binding_include = ActivityItem2Binding.bind(include);

      id = R.id.iv_more_web;
      ImageView ivMoreWeb = (ImageView) rootView.findViewById(id);
      if (ivMoreWeb == null) {
        break missingId;
      }

      id = R.id.iv_suggestion;
      ImageView ivSuggestion = (ImageView) rootView.findViewById(id);
      if (ivSuggestion == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      // R.id fields are case-sensitive Java identifiers, so tv_Community must match the id's
      // capitalisation exactly, even though the field is tvCommunity.
      id = R.id.tv_Community;
      TextView tvCommunity = (TextView) rootView.findViewById(id);
      if (tvCommunity == null) {
        break missingId;
      }

      id = R.id.tv_feed;
      TextView tvFeed = (TextView) rootView.findViewById(id);
      if (tvFeed == null) {
        break missingId;
      }

      id = R.id.tv_more_web;
      TextView tvMoreWeb = (TextView) rootView.findViewById(id);
      if (tvMoreWeb == null) {
        break missingId;
      }

      id = R.id.tv_problem;
      TextView tvProblem = (TextView) rootView.findViewById(id);
      if (tvProblem == null) {
        break missingId;
      }

      id = R.id.tv_suggestion;
      TextView tvSuggestion = (TextView) rootView.findViewById(id);
      if (tvSuggestion == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = (TextView) rootView.findViewById(id);
      if (tvUrl == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityFeedbackBinding((LinearLayout) rootView, etProblem, etUrl,
          binding_include, ivMoreWeb, ivSuggestion, binding_layoutAd, tvCommunity, tvFeed,
          tvMoreWeb, tvProblem, tvSuggestion, tvUrl);
    }
    // Lookups stop at the first gap: if et_url and tv_url were both missing, only et_url would be
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
