/*
 * Binds the dialog_progress layout, exposing its text view content_tv and the ImageView
 * progress_bar. bind requires three ids under the root: content_tv, londing_view and progress_bar.
 * It throws, naming the first one it cannot find, and otherwise builds the binding through the
 * private constructor.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  /**
   * Typed ImageView, so the progress_bar element must be an ImageView or subclass for the lookup
   * to succeed.
   */
  @NonNull
  public final ImageView progressBar;

  private DialogProgressBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentTv,
      @NonNull RelativeLayout londingView, @NonNull ImageView progressBar) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      // bind still requires londing_view to exist as a RelativeLayout or subclass; if it is
      // absent, binding fails even though content_tv was found.
      id = R.id.londing_view;
      RelativeLayout londingView = rootView.findViewById(id);
      if (londingView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ImageView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The top element must be a ConstraintLayout for this cast to succeed.
      return new DialogProgressBinding((ConstraintLayout) rootView, contentTv, londingView,
          progressBar);
    }
    // The message uses the id left by the last attempted lookup, the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
