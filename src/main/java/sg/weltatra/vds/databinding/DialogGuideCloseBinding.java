/*
 * Gives typed access to the title, tv1, tv_cancel and tv_ok views of the dialog_guide_close
 * layout. inflate passes the inflated root to bind, which checks those four and viewbg in order
 * before building the instance, and throws a NullPointerException naming the first id that is
 * absent.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogGuideCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Bound to R.id.tv1; cancelText and okText below are bound to R.id.tv_cancel and R.id.tv_ok.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView okText;

  /**
   * viewbg is required by bind but not stored, so it has no field.
   */
  private DialogGuideCloseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull TextView tv1, @NonNull TextView tvCancel, @NonNull TextView tvOk,
      @NonNull ConstraintLayout viewbg) {
    this.rootView = rootView;
    this.title = title;
    this.firstText = tv1;
    this.cancelText = tvCancel;
    this.okText = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view this layout's root; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_guide_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideCloseBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // viewbg is cast to ConstraintLayout here, so it must be one in this layout.
      id = R.id.viewbg;
      ConstraintLayout viewbg = (ConstraintLayout) rootView.findViewById(id);
      if (viewbg == null) {
        break missingId;
      }

      return new DialogGuideCloseBinding((ConstraintLayout) rootView, title, tv1, tvCancel, tvOk,
          viewbg);
    }
    // id names the failed lookup; with tv_cancel missing, for instance, the message ends with
    // tv_cancel's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
