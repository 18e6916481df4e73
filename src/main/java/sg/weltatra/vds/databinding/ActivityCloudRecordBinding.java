/*
 * Binds the activity_cloud_record layout: a back image, a title, three upload tab texts for audio,
 * picture and video, and a ViewPager2. inflate produces the tree and bind resolves the six ids in
 * order. The holder is built only when all six are found; otherwise bind throws with the first
 * missing id's name.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import sg.weltatra.vds.R;

public final class ActivityCloudRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView uploadTvAudio;

  @NonNull
  public final TextView uploadTvPicture;

  @NonNull
  public final TextView uploadTvVideo;

  /**
   * Holds the ViewPager2 with id vp_upload; the field name differs from the id.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; the only path to an instance is bind, which passes views already checked non-null.
   */
  private ActivityCloudRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityBack, @NonNull TextView title, @NonNull TextView uploadTvAudio,
      @NonNull TextView uploadTvPicture, @NonNull TextView uploadTvVideo,
      @NonNull ViewPager2 vpUpload) {
    this.rootView = rootView;
    this.activityBack = activityBack;
    this.title = title;
    this.uploadTvAudio = uploadTvAudio;
    this.uploadTvPicture = uploadTvPicture;
    this.uploadTvVideo = uploadTvVideo;
    this.viewPager = vpUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root itself, which is what bind must
    // receive. The parent, if given, is added to only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cloud_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudRecordBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup leaves id at that view's id and jumps to the throw. For example, if
    // upload_tv_picture is absent, upload_tv_video and vp_upload are never looked up.
    missingId: {
      id = R.id.activity_back;
      ImageView activityBack = rootView.findViewById(id);
      if (activityBack == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upload_tv_audio;
      TextView uploadTvAudio = rootView.findViewById(id);
      if (uploadTvAudio == null) {
        break missingId;
      }

      id = R.id.upload_tv_picture;
      TextView uploadTvPicture = rootView.findViewById(id);
      if (uploadTvPicture == null) {
        break missingId;
      }

      id = R.id.upload_tv_video;
      TextView uploadTvVideo = rootView.findViewById(id);
      if (uploadTvVideo == null) {
        break missingId;
      }

      id = R.id.vp_upload;
      ViewPager2 vpUpload = rootView.findViewById(id);
      if (vpUpload == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind must be given this layout's root, not a
      // child or a different layout.
      return new ActivityCloudRecordBinding((ConstraintLayout) rootView, activityBack, title,
          uploadTvAudio, uploadTvPicture, uploadTvVideo, vpUpload);
    }
    // Reached only through break; the resource name of the failing id goes into the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
