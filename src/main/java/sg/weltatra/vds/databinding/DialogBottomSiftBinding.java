/*
 * Gives typed access to the child views of the dialog_bottom_sift layout, exposed as six
 * RecyclerView fields and eight TextView fields. Each inflate overload builds the tree from the
 * layout and passes its root to bind. bind finds the ad layout, then every RecyclerView, then
 * every TextView, in that order, and hands them to the private constructor. The first ID whose
 * lookup returns null stops the search and is named in a NullPointerException. The root is cast to
 * RoundLinearLayout, so the layout's top element must be one.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;

import sg.weltatra.vds.R;

public final class DialogBottomSiftBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final RecyclerView rvDownloadDate;

  @NonNull
  public final RecyclerView rvFileType;

  @NonNull
  public final RecyclerView rvLength;

  @NonNull
  public final RecyclerView rvPlayStatus;

  @NonNull
  public final RecyclerView rvQuality;

  @NonNull
  public final RecyclerView rvSource;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDownloadDate;

  @NonNull
  public final TextView tvFileType;

  @NonNull
  public final TextView tvLength;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvPlayStatus;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView tvSource;

  /**
   * Only bind calls this, after every argument has been checked non-null.
   */
  private DialogBottomSiftBinding(@NonNull RoundLinearLayout rootView,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull RecyclerView rvDownloadDate,
      @NonNull RecyclerView rvFileType, @NonNull RecyclerView rvLength,
      @NonNull RecyclerView rvPlayStatus, @NonNull RecyclerView rvQuality,
      @NonNull RecyclerView rvSource, @NonNull TextView tvCancel, @NonNull TextView tvDownloadDate,
      @NonNull TextView tvFileType, @NonNull TextView tvLength, @NonNull TextView tvOk,
      @NonNull TextView tvPlayStatus, @NonNull TextView tvQuality, @NonNull TextView tvSource) {
    this.rootView = rootView;
    this.rvDownloadDate = rvDownloadDate;
    this.rvFileType = rvFileType;
    this.rvLength = rvLength;
    this.rvPlayStatus = rvPlayStatus;
    this.rvQuality = rvQuality;
    this.rvSource = rvSource;
    this.tvCancel = tvCancel;
    this.tvDownloadDate = tvDownloadDate;
    this.tvFileType = tvFileType;
    this.tvLength = tvLength;
    this.tvOk = tvOk;
    this.tvPlayStatus = tvPlayStatus;
    this.tvQuality = tvQuality;
    this.tvSource = tvSource;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. attachToRoot is false so the
    // returned view is the layout's root, which bind needs, and not the parent.
    View root = inflater.inflate(R.layout.dialog_bottom_sift, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must pass a parent
    // whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSiftBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it is the first missing one. For
    // example, if tv_ok is absent, the ad layout, all six RecyclerViews and tv_cancel,
    // tv_download_date, tv_file_type and tv_length have been found, and the exception names tv_ok.
    int id;
    missingId: {
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The ad layout is bound as its own nested binding right after its root is found.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.rv_download_date;
      // findViewById searches the whole tree under rootView. A view with this ID but another type
      // throws ClassCastException here rather than the missing-view exception.
      RecyclerView rvDownloadDate = (RecyclerView) rootView.findViewById(id);
      if (rvDownloadDate == null) {
        break missingId;
      }

      id = R.id.rv_file_type;
      RecyclerView rvFileType = (RecyclerView) rootView.findViewById(id);
      if (rvFileType == null) {
        break missingId;
      }

      id = R.id.rv_length;
      RecyclerView rvLength = (RecyclerView) rootView.findViewById(id);
      if (rvLength == null) {
        break missingId;
      }

      id = R.id.rv_play_status;
      RecyclerView rvPlayStatus = (RecyclerView) rootView.findViewById(id);
      if (rvPlayStatus == null) {
        break missingId;
      }

      id = R.id.rv_quality;
      RecyclerView rvQuality = (RecyclerView) rootView.findViewById(id);
      if (rvQuality == null) {
        break missingId;
      }

      id = R.id.rv_source;
      RecyclerView rvSource = (RecyclerView) rootView.findViewById(id);
      if (rvSource == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_download_date;
      TextView tvDownloadDate = (TextView) rootView.findViewById(id);
      if (tvDownloadDate == null) {
        break missingId;
      }

      id = R.id.tv_file_type;
      TextView tvFileType = (TextView) rootView.findViewById(id);
      if (tvFileType == null) {
        break missingId;
      }

      id = R.id.tv_length;
      TextView tvLength = (TextView) rootView.findViewById(id);
      if (tvLength == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_play_status;
      TextView tvPlayStatus = (TextView) rootView.findViewById(id);
      if (tvPlayStatus == null) {
        break missingId;
      }

      id = R.id.tv_quality;
      TextView tvQuality = (TextView) rootView.findViewById(id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = (TextView) rootView.findViewById(id);
      if (tvSource == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups, the ad layout plus fourteen views, succeeded.
      return new DialogBottomSiftBinding((RoundLinearLayout) rootView, binding_layoutAd,
          rvDownloadDate, rvFileType, rvLength, rvPlayStatus, rvQuality, rvSource, tvCancel,
          tvDownloadDate, tvFileType, tvLength, tvOk, tvPlayStatus, tvQuality, tvSource);
    }
    // getResourceName yields the full package:type/entry name of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
