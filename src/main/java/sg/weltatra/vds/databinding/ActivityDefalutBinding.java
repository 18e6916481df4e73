/*
 * Binds the views of a small layout whose root is a ConstraintLayout. It offers only bind and no
 * inflate helpers, so the caller must supply a root that is already inflated. It requires the
 * iv_defalut image view and the tv_prompt text view, and throws on the first one missing.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class ActivityDefalutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView prompt;

  private ActivityDefalutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDefalut, @NonNull ConstraintLayout layout, @NonNull TextView prompt) {
    this.rootView = rootView;
    this.layout = layout;
    this.prompt = prompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDefalutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_defalut;
      ImageView ivDefalut = rootView.findViewById(id);
      if (ivDefalut == null) {
        break missingId;
      }

      // The layout field is the root itself, cast rather than looked up, so layout and getRoot
      // return the same object.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tv_prompt;
      TextView prompt = rootView.findViewById(id);
      if (prompt == null) {
        break missingId;
      }

      return new ActivityDefalutBinding((ConstraintLayout) rootView, ivDefalut, layout, prompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
