/*
 * Gives typed access to the child views of the dialog_clearnhis layout, a ConstraintLayout root
 * with title, tv1, tv_cancle and tv_ok text views. The inflate overloads build the tree and pass
 * its root to bind. bind checks layout_ad, title, tv1, tv_cancle, tv_ok and viewbg in that order
 * and constructs the binding once all are found. The first missing ID is named in a
 * NullPointerException.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogClearnhisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvOk;

  private DialogClearnhisBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull TextView title, @NonNull TextView tv1,
      @NonNull TextView tvCancle, @NonNull TextView tvOk, @NonNull LinearLayout viewbg) {
    this.rootView = rootView;
    this.title = title;
    this.tv1 = tv1;
    this.tvCancle = tvCancle;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClearnhisBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearnhisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects;
    // attaching happens below only on request.
    View root = inflater.inflate(R.layout.dialog_clearnhis, parent, false);
    // Calls addView on parent, so a true attachToParent with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearnhisBinding bind(@NonNull View rootView) {
    // Set before every lookup so that the throw below names the view that broke off the search.
    // With tv1 missing, the message names tv1 even if tv_cancle is also absent.
    int id;
    missingId: {
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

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

      id = R.id.tv_cancle;
      TextView tvCancle = (TextView) rootView.findViewById(id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.viewbg;
      // viewbg must be a LinearLayout; another type throws ClassCastException instead.
      LinearLayout viewbg = (LinearLayout) rootView.findViewById(id);
      if (viewbg == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new DialogClearnhisBinding((ConstraintLayout) rootView, binding_layoutAd, title, tv1,
          tvCancle, tvOk, viewbg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
