/*
 * Holds typed references to the views of a bottom dialog for choosing files: a select-all icon, a
 * content area, a file RecyclerView, a download button, and name and title texts. Inflation and
 * binding follow one path. inflate produces the root view and passes it to bind, which resolves
 * each child by id in a fixed order. bind then either returns the finished holder or throws,
 * naming the first child it could not find.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogTorrentSelectFileBottomBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same view object that was handed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView selectAllIcon;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final TextView downloadButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView titleText;

  private DialogTorrentSelectFileBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView selectAllIcon, @NonNull LayoutAdBannerBinding adBinding,
      @NonNull RelativeLayout contentLayout, @NonNull RecyclerView fileList,
      @NonNull TextView downloadButton, @NonNull TextView nameText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.selectAllIcon = selectAllIcon;
    this.contentLayout = contentLayout;
    this.fileList = fileList;
    this.downloadButton = downloadButton;
    this.nameText = nameText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTorrentSelectFileBottomBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTorrentSelectFileBottomBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only lets the inflater size the root with that container's layout
    // params. Attaching is left to the next step.
    View root = inflater.inflate(R.layout.dialog_torrent_select_file_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTorrentSelectFileBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_all;
      // findViewById searches the root and its descendants, and the result is cast to the declared
      // widget type. A view with this id but of another class therefore fails with a
      // ClassCastException rather than the missing-view error.
      ImageView selectAllIcon = rootView.findViewById(id);
      if (selectAllIcon == null) {
        break missingId;
      }

      // The ad container must be present. Its own bind runs only after the null check passes.
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding adBinding = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.rl_content;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView fileList = rootView.findViewById(id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogTorrentSelectFileBottomBinding((LinearLayout) rootView, selectAllIcon,
          adBinding, contentLayout, fileList, downloadButton, nameText, titleText);
    }
    // Reached only through a break. getResourceName turns the integer id into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
