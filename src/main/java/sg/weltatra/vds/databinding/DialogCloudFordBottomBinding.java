/*
 * Binds the dialog_cloud_ford_bottom layout: a LinearLayout root with close and OK text buttons, a
 * RecyclerView list, back and title texts, an error image, and a progress section with its own
 * label. inflate creates the view tree and hands the root to bind. bind looks up thirteen required
 * ids in order and throws on the first missing one. Only when all are found does the private
 * constructor run, so every public field of a returned binding is non-null.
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

public final class DialogCloudFordBottomBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout; getRoot hands back this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView ivError;

  /**
   * Exposed as found; this class sets no adapter or layout manager on it.
   */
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
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewBack;

  @NonNull
  public final LinearLayout viewPb;

  /**
   * Only bind builds an instance. The nested banner binding and the ProgressBar are passed in but
   * have no fields, so they cannot be reached through this binding.
   */
  private DialogCloudFordBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView btnOk, @NonNull ImageView ivError,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull ProgressBar pbBar,
      @NonNull RecyclerView rvList, @NonNull TextView tvBack, @NonNull TextView tvFord,
      @NonNull TextView tvFordCur, @NonNull TextView tvPb, @NonNull TextView tvTitle,
      @NonNull LinearLayout viewBack, @NonNull LinearLayout viewPb) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.ivError = ivError;
    this.rvList = rvList;
    this.tvBack = tvBack;
    this.tvFord = tvFord;
    this.tvFordCur = tvFordCur;
    this.tvPb = tvPb;
    this.tvTitle = tvTitle;
    this.viewBack = viewBack;
    this.viewPb = viewPb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloudFordBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudFordBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, so the inflated root is returned. An attaching
    // inflate would return the parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.dialog_cloud_ford_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudFordBottomBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = rootView.findViewById(id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The included layout is bound right after its lookup, before pb_bar and the later ids are
      // searched.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      // pb_bar is required for bind to succeed even though no field exposes it.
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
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

      // Control gets here only after all thirteen checks pass; a root that is not a LinearLayout
      // fails the cast with ClassCastException.
      return new DialogCloudFordBottomBinding((LinearLayout) rootView, btnClose, btnOk, ivError,
          binding_layoutAd, pbBar, rvList, tvBack, tvFord, tvFordCur, tvPb, tvTitle, viewBack,
          viewPb);
    }
    // The id left from the failed lookup is turned into its resource name, so when only tv_pb is
    // missing, the message names tv_pb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
