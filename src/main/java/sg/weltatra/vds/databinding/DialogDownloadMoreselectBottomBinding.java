/*
 * Gives typed access to the views of the dialog_download_moreselect_bottom layout, part of which
 * is built from RoundRelativeLayout and RoundTextView widgets of the flyco roundview library.
 * inflate creates the view tree and delegates to bind. bind checks sixteen ids one after another,
 * wraps the ad banner in its nested binding, and passes everything to the private constructor.
 * Only eleven of those views become public fields, yet all sixteen must exist: the first one
 * missing stops bind with a NullPointerException that carries that id's resource name.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

import sg.weltatra.vds.R;

public final class DialogDownloadMoreselectBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cloudDropBoxIcon;

  @NonNull
  public final RoundTextView closeView;

  @NonNull
  public final TextView cloudDropBoxText;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView moveToText;

  @NonNull
  public final TextView tvMoveToSong;

  @NonNull
  public final TextView tvPrivate;

  /**
   * Each RoundRelativeLayout field is the container found under a view_ id, and the matching
   * TextView comes from the tv_ id with the same suffix, for example view_move_to and tv_move_to.
   */
  @NonNull
  public final RoundRelativeLayout cloudDropBoxLayout;

  @NonNull
  public final RoundRelativeLayout moveToLayout;

  @NonNull
  public final RoundRelativeLayout moveToSongLayout;

  @NonNull
  public final RoundRelativeLayout privateLayout;

  /**
   * Takes the root plus the sixteen looked-up views in the same order bind finds them. The
   * bookmark icon, the ad banner, the Google Drive text and layout, and the transfer text are
   * accepted but not stored. Exposing one of them means adding a field and an assignment here.
   */
  private DialogDownloadMoreselectBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addBookMarkIcon, @NonNull ImageView cloudDropBoxIcon,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull RoundTextView closeView,
      @NonNull TextView cloudDropBoxText, @NonNull TextView cloudGoogleDriveText,
      @NonNull TextView deleteText, @NonNull TextView moveToText, @NonNull TextView moveToSongText,
      @NonNull TextView privateText, @NonNull TextView transferText,
      @NonNull RoundRelativeLayout cloudDropBoxLayout,
      @NonNull RoundRelativeLayout cloudGoogleDriveLayout,
      @NonNull RoundRelativeLayout moveToLayout, @NonNull RoundRelativeLayout moveToSongLayout,
      @NonNull RoundRelativeLayout privateLayout) {
    this.rootView = rootView;
    this.cloudDropBoxIcon = cloudDropBoxIcon;
    this.closeView = closeView;
    this.cloudDropBoxText = cloudDropBoxText;
    // Field names differ from parameter names at this point. deleteText, moveToSongText and
    // privateText land in tvDelete, tvMoveToSong and tvPrivate, which follow the ids tv_delete,
    // tv_move_to_song and tv_private.
    this.tvDelete = deleteText;
    this.moveToText = moveToText;
    this.tvMoveToSong = moveToSongText;
    this.tvPrivate = privateText;
    this.cloudDropBoxLayout = cloudDropBoxLayout;
    this.moveToLayout = moveToLayout;
    this.moveToSongLayout = moveToSongLayout;
    this.privateLayout = privateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadMoreselectBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadMoreselectBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-typed LayoutParams but
    // returns the root itself, which is what bind needs. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_download_moreselect_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadMoreselectBottomBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup breaks to the throw after this block, so ids are checked strictly top to
    // bottom. If several ids are missing, only the earliest one in this order is named.
    missingId: {
      id = R.id.iv_add_book_mark_icon;
      ImageView addBookMarkIcon = rootView.findViewById(id);
      if (addBookMarkIcon == null) {
        break missingId;
      }

      id = R.id.iv_cloud_drop_box;
      ImageView cloudDropBoxIcon = rootView.findViewById(id);
      if (cloudDropBoxIcon == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tv_close;
      // findViewById is generic, so the cast to RoundTextView is implicit in this assignment. If
      // the view under tv_close has another type, the ClassCastException is raised here rather
      // than at a later use.
      RoundTextView closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.tv_cloud_drop_box;
      TextView cloudDropBoxText = rootView.findViewById(id);
      if (cloudDropBoxText == null) {
        break missingId;
      }

      id = R.id.tv_cloud_google_drive;
      TextView cloudGoogleDriveText = rootView.findViewById(id);
      if (cloudGoogleDriveText == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView deleteText = rootView.findViewById(id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.tv_move_to;
      TextView moveToText = rootView.findViewById(id);
      if (moveToText == null) {
        break missingId;
      }

      id = R.id.tv_move_to_song;
      TextView moveToSongText = rootView.findViewById(id);
      if (moveToSongText == null) {
        break missingId;
      }

      id = R.id.tv_private;
      TextView privateText = rootView.findViewById(id);
      if (privateText == null) {
        break missingId;
      }

      id = R.id.tv_transfer;
      TextView transferText = rootView.findViewById(id);
      if (transferText == null) {
        break missingId;
      }

      id = R.id.view_cloud_drop_box;
      RoundRelativeLayout cloudDropBoxLayout = rootView.findViewById(id);
      if (cloudDropBoxLayout == null) {
        break missingId;
      }

      id = R.id.view_cloud_google_drive;
      RoundRelativeLayout cloudGoogleDriveLayout = rootView.findViewById(id);
      if (cloudGoogleDriveLayout == null) {
        break missingId;
      }

      id = R.id.view_move_to;
      RoundRelativeLayout moveToLayout = rootView.findViewById(id);
      if (moveToLayout == null) {
        break missingId;
      }

      id = R.id.view_move_to_song;
      RoundRelativeLayout moveToSongLayout = rootView.findViewById(id);
      if (moveToSongLayout == null) {
        break missingId;
      }

      id = R.id.view_private;
      RoundRelativeLayout privateLayout = rootView.findViewById(id);
      if (privateLayout == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast. The cast runs only after all
      // sixteen lookups have succeeded.
      return new DialogDownloadMoreselectBottomBinding((LinearLayout) rootView, addBookMarkIcon,
          cloudDropBoxIcon, binding_layoutAd, closeView, cloudDropBoxText, cloudGoogleDriveText,
          deleteText, moveToText, moveToSongText, privateText, transferText, cloudDropBoxLayout,
          cloudGoogleDriveLayout, moveToLayout, moveToSongLayout, privateLayout);
    }
    // getResourceName gives the package:type/entry form of the first missing id, for example
    // sg.weltatra.vds:id/view_private when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
