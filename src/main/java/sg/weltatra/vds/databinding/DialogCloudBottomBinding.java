/*
 * Binds the dialog_cloud_bottom layout, a LinearLayout root holding a close button, four text
 * entries, and a rounded row with a divider line. inflate creates the tree and passes its root to
 * bind. bind checks every required id in a fixed order and throws, naming the first one absent.
 * Only a fully found set reaches the private constructor. An included ad-banner layout is bound
 * through LayoutAdBannerBinding along the way.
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

public final class DialogCloudBottomBinding implements ViewBinding {
  /**
   * Set once from the view bind was given, after casting it to LinearLayout; getRoot returns this
   * same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundTextView tvClose;

  @NonNull
  public final TextView tvCloudDropBox;

  @NonNull
  public final TextView tvCloudGoogleDrive;

  @NonNull
  public final TextView tvCloudHistory;

  @NonNull
  public final TextView tvCloudTask;

  @NonNull
  public final RoundRelativeLayout viewCloudGoogleDrive;

  @NonNull
  public final View viewCloudGoogleDriveLine;

  /**
   * Only bind calls this. It receives the icon view and the nested banner binding along with the
   * other views, but assigns only those that have fields here.
   */
  private DialogCloudBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAddBookMarkIcon, @NonNull LayoutAdBannerBinding layoutAd,
      @NonNull RoundTextView tvClose, @NonNull TextView tvCloudDropBox,
      @NonNull TextView tvCloudGoogleDrive, @NonNull TextView tvCloudHistory,
      @NonNull TextView tvCloudTask, @NonNull RoundRelativeLayout viewCloudGoogleDrive,
      @NonNull View viewCloudGoogleDriveLine) {
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvCloudDropBox = tvCloudDropBox;
    this.tvCloudGoogleDrive = tvCloudGoogleDrive;
    this.tvCloudHistory = tvCloudHistory;
    this.tvCloudTask = tvCloudTask;
    this.viewCloudGoogleDrive = viewCloudGoogleDrive;
    this.viewCloudGoogleDriveLine = viewCloudGoogleDriveLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloudBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root proper layout params while
    // still returning the root itself, which bind needs. Attaching, if asked for, follows as a
    // separate addView call.
    View root = inflater.inflate(R.layout.dialog_cloud_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudBottomBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // iv_add_book_mark_icon must be present for bind to succeed, although no field exposes it.
      id = R.id.iv_add_book_mark_icon;
      ImageView ivAddBookMarkIcon = rootView.findViewById(id);
      if (ivAddBookMarkIcon == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The view found under layout_ad is bound with LayoutAdBannerBinding before the lookups go
      // on, so that binding is built before tv_close is searched.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tv_close;
      RoundTextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_cloud_drop_box;
      TextView tvCloudDropBox = rootView.findViewById(id);
      if (tvCloudDropBox == null) {
        break missingId;
      }

      id = R.id.tv_cloud_google_drive;
      TextView tvCloudGoogleDrive = rootView.findViewById(id);
      if (tvCloudGoogleDrive == null) {
        break missingId;
      }

      id = R.id.tv_cloud_history;
      TextView tvCloudHistory = rootView.findViewById(id);
      if (tvCloudHistory == null) {
        break missingId;
      }

      id = R.id.tv_cloud_task;
      TextView tvCloudTask = rootView.findViewById(id);
      if (tvCloudTask == null) {
        break missingId;
      }

      id = R.id.view_cloud_google_drive;
      RoundRelativeLayout viewCloudGoogleDrive = rootView.findViewById(id);
      if (viewCloudGoogleDrive == null) {
        break missingId;
      }

      id = R.id.view_cloud_google_drive_line;
      View viewCloudGoogleDriveLine = rootView.findViewById(id);
      if (viewCloudGoogleDriveLine == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException when
      // rootView is not a LinearLayout.
      return new DialogCloudBottomBinding((LinearLayout) rootView, ivAddBookMarkIcon,
          binding_layoutAd, tvClose, tvCloudDropBox, tvCloudGoogleDrive, tvCloudHistory,
          tvCloudTask, viewCloudGoogleDrive, viewCloudGoogleDriveLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
