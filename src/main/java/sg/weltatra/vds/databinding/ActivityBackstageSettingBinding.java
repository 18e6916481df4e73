/*
 * Binds the activity_backstage_setting layout to typed view references. inflate turns the layout
 * resource into a view tree and passes its root to bind. bind looks up each required child by id
 * and builds the holder only after all of them are found. Callers either inflate a fresh tree or
 * bind an existing one, then read the public fields and attach getRoot to the screen. A missing
 * child stops binding with a NullPointerException that names that id, so a partly filled holder is
 * never returned.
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

import sg.weltatra.vds.R;

public final class ActivityBackstageSettingBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is kept private so callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final TextView btn3;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitleStep;

  /**
   * Holder for the included title layout, built by ActivityItemBinding.bind over the view_title
   * subtree rather than kept as a plain view.
   */
  @NonNull
  public final ActivityItemBinding viewTitle;

  /**
   * Private, so an instance can only come from bind, after every reference has been found
   * non-null.
   */
  private ActivityBackstageSettingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn2,
      @NonNull TextView btn3, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull TextView tvContent1, @NonNull TextView tvContent2, @NonNull TextView tvContent3,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvTitle3,
      @NonNull TextView tvTitleStep, @NonNull ActivityItemBinding viewTitle) {
    this.rootView = rootView;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.img1 = img1;
    this.img2 = img2;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitleStep = tvTitleStep;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackstageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackstageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // the parent. The parent is still used to build layout params. Attaching, when asked for, is
    // done separately before bind.
    View root = inflater.inflate(R.layout.activity_backstage_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackstageSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this labelled block on the first null, and id still holds the id
    // that failed. The code after the block therefore reports exactly that view. For example, a
    // tree lacking tv_title_2 fails there even if later views exist.
    missingId: {
      id = R.id.btn_2;
      TextView btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      TextView btn3 = rootView.findViewById(id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.img_1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_2;
      ImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.tv_content_1;
      TextView tvContent1 = rootView.findViewById(id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content_2;
      TextView tvContent2 = rootView.findViewById(id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content_3;
      TextView tvContent3 = rootView.findViewById(id);
      if (tvContent3 == null) {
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

      id = R.id.tv_title_3;
      TextView tvTitle3 = rootView.findViewById(id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_title_step;
      TextView tvTitleStep = rootView.findViewById(id);
      if (tvTitleStep == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }
      ActivityItemBinding binding_viewTitle = ActivityItemBinding.bind(viewTitle);

      // The root is cast only after all lookups succeed; a root that is not a ConstraintLayout
      // raises ClassCastException instead of the missing-id error.
      return new ActivityBackstageSettingBinding((ConstraintLayout) rootView, btn2, btn3, img1,
          img2, tvContent1, tvContent2, tvContent3, tvTitle1, tvTitle2, tvTitle3, tvTitleStep,
          binding_viewTitle);
    }
    // Reached only through break; getResourceName turns the numeric id into its full name of the
    // form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
