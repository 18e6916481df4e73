/*
 * Binds the activity_cloud layout, whose root is a LinearLayout, to typed fields. Two included
 * layouts get their own bindings and the rest are plain views. inflate builds the tree and bind
 * walks the ids in order, stopping at the first absent one and throwing with its resource name.
 * Every id looked up in bind must exist for binding to succeed.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class ActivityCloudBinding implements ViewBinding {
  /**
   * Root is a LinearLayout here, unlike the ConstraintLayout roots of the other bindings in this
   * package shown alongside.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the include_title subtree, made by ActivityItemBinding.bind.
   */
  @NonNull
  public final ActivityItemBinding includeTitle;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvFord;

  @NonNull
  public final TextView tvFordCur;

  @NonNull
  public final TextView tvPb;

  @NonNull
  public final LinearLayout viewBack;

  @NonNull
  public final LinearLayout viewPb;

  private ActivityCloudBinding(@NonNull LinearLayout rootView,
      @NonNull ActivityItemBinding includeTitle, @NonNull ImageView ivDownload,
      @NonNull ImageView ivError, @NonNull ImageView ivSelect,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull ProgressBar pbBar,
      @NonNull RecyclerView rvList, @NonNull TextView tvBack, @NonNull TextView tvFord,
      @NonNull TextView tvFordCur, @NonNull TextView tvPb, @NonNull LinearLayout viewBack,
      @NonNull LinearLayout viewPb) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.ivDownload = ivDownload;
    this.ivError = ivError;
    this.ivSelect = ivSelect;
    this.rvList = rvList;
    this.tvBack = tvBack;
    this.tvFord = tvFord;
    this.tvFordCur = tvFordCur;
    this.tvPb = tvPb;
    this.viewBack = viewBack;
    this.viewPb = viewPb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root that bind expects.
    // addView adds it to parent only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here to the throw with id still set to the failing id. For example, a
    // tree with include_title but no iv_download fails naming iv_download, and the include_title
    // binding already created is discarded.
    missingId: {
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The included title is bound as soon as it is found, so ActivityItemBinding.bind runs
      // before the remaining ids are checked.
      ActivityItemBinding binding_includeTitle = ActivityItemBinding.bind(includeTitle);

      id = R.id.iv_download;
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = rootView.findViewById(id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The same applies to layout_ad, which is wrapped with LayoutAdBannerBinding.bind right
      // after its lookup.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.pb_bar;
      ProgressBar pbBar = rootView.findViewById(id);
      if (pbBar == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_ford;
      TextView tvFord = rootView.findViewById(id);
      if (tvFord == null) {
        break missingId;
      }

      id = R.id.tv_ford_cur;
      TextView tvFordCur = rootView.findViewById(id);
      if (tvFordCur == null) {
        break missingId;
      }

      id = R.id.tv_pb;
      TextView tvPb = rootView.findViewById(id);
      if (tvPb == null) {
        break missingId;
      }

      id = R.id.view_back;
      LinearLayout viewBack = rootView.findViewById(id);
      if (viewBack == null) {
        break missingId;
      }

      id = R.id.view_pb;
      LinearLayout viewPb = rootView.findViewById(id);
      if (viewPb == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a tree whose root is another type fails with
      // ClassCastException after all lookups pass.
      return new ActivityCloudBinding((LinearLayout) rootView, binding_includeTitle, ivDownload,
          ivError, ivSelect, binding_layoutAd, pbBar, rvList, tvBack, tvFord, tvFordCur, tvPb,
          viewBack, viewPb);
    }
    // getResourceName expands the failing id into package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
