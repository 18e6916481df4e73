/*
 * Binds the activity_start layout. It requires that bottom_view, icon, iv_Auditmode, tv1 and tv2
 * all exist under the root, and exposes typed fields for bottomView, ivAuditmode and tv2 alongside
 * the root. inflate builds the tree from the layout and passes its root to bind; a missing id ends
 * binding with an exception that names it.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomView;

  /**
   * Bound from iv_Auditmode; the capital A is part of the id and must match the layout exactly.
   */
  @NonNull
  public final FrameLayout ivAuditmode;

  @NonNull
  public final TextView tv2;

  /**
   * Only bind calls this, once every lookup has returned non-null.
   */
  private ActivityStartBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomView,
      @NonNull ImageView icon, @NonNull FrameLayout ivAuditmode, @NonNull TextView tv1,
      @NonNull TextView tv2) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.ivAuditmode = ivAuditmode;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below so the inflater returns this layout's root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Checked in the order bottom_view, icon, iv_Auditmode, tv1, tv2; the first missing id is the
    // one reported.
    missingId: {
      id = R.id.bottom_view;
      View bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_Auditmode;
      FrameLayout ivAuditmode = rootView.findViewById(id);
      if (ivAuditmode == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, otherwise a ClassCastException is thrown here.
      return new ActivityStartBinding((ConstraintLayout) rootView, bottomView, icon, ivAuditmode,
          tv1, tv2);
    }
    // id still holds the lookup that failed. getResourceName expands it for the message, and
    // itself throws if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
