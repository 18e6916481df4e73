/*
 * Binds the views of the dialog_torrent_download_file_bottom layout, with a list, two tabs, line
 * views, text views and two RelativeLayout areas, to typed fields. Both inflate overloads end in
 * bind, which also accepts an already inflated root. bind checks twelve ids in order and throws a
 * NullPointerException naming the first one missing. Only a complete set reaches the private
 * constructor, and the root must be a LinearLayout.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogTorrentDownloadFileBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so any widget type under ll_line_1 is accepted without a narrower
   * type; the same holds for llLine2.
   */
  @NonNull
  public final View llLine1;

  @NonNull
  public final View llLine2;

  /**
   * Filled from rv_list. tipText, title1Text, title2Text and controlView likewise come from
   * tv_tip, tv_title_1, tv_title_2 and view_control, so field names do not match ids.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout tabDownloadNo;

  @NonNull
  public final LinearLayout tabDownloading;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView title1Text;

  @NonNull
  public final TextView title2Text;

  @NonNull
  public final RelativeLayout controlView;

  @NonNull
  public final RelativeLayout viewEmpty;

  /**
   * Argument order must match the call in bind. Several TextView and LinearLayout parameters sit
   * side by side, so a swap compiles yet binds the wrong views.
   */
  private DialogTorrentDownloadFileBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull View llLine1, @NonNull View llLine2,
      @NonNull RecyclerView rvList, @NonNull LinearLayout tabDownloadNo,
      @NonNull LinearLayout tabDownloading, @NonNull TextView tvError, @NonNull TextView tvTip,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull RelativeLayout viewControl,
      @NonNull RelativeLayout viewEmpty) {
    this.rootView = rootView;
    this.llLine1 = llLine1;
    this.llLine2 = llLine2;
    this.listView = rvList;
    this.tabDownloadNo = tabDownloadNo;
    this.tabDownloading = tabDownloading;
    this.tvError = tvError;
    this.tipText = tvTip;
    this.title1Text = tvTitle1;
    this.title2Text = tvTitle2;
    this.controlView = viewControl;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTorrentDownloadFileBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTorrentDownloadFileBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand keeps root as the inflated layout rather than the parent,
    // which bind casts.
    View root = inflater.inflate(R.layout.dialog_torrent_download_file_bottom, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTorrentDownloadFileBottomBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // layout_ad is checked first here, so a missing ad include is reported before any other
      // absent view.
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.ll_line_1;
      View llLine1 = rootView.findViewById(id);
      if (llLine1 == null) {
        break missingId;
      }

      id = R.id.ll_line_2;
      View llLine2 = rootView.findViewById(id);
      if (llLine2 == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // findViewById infers RecyclerView from the assignment. A view of another class under
      // rv_list fails with ClassCastException rather than the missing-view exception.
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tab_download_no;
      LinearLayout tabDownloadNo = rootView.findViewById(id);
      if (tabDownloadNo == null) {
        break missingId;
      }

      id = R.id.tab_downloading;
      LinearLayout tabDownloading = rootView.findViewById(id);
      if (tabDownloading == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.view_control;
      RelativeLayout viewControl = rootView.findViewById(id);
      if (viewControl == null) {
        break missingId;
      }

      id = R.id.view_empty;
      RelativeLayout viewEmpty = rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogTorrentDownloadFileBottomBinding((LinearLayout) rootView,
          binding_layoutAd, llLine1, llLine2, rvList, tabDownloadNo, tabDownloading, tvError,
          tvTip, tvTitle1, tvTitle2, viewControl, viewEmpty);
    }
    // Only a break lands here, so id still holds the failing id, and getResourceName turns it into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
