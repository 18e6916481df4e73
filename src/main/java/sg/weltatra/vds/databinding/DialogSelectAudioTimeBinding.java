/*
 * Binds the views of the audio time selection dialog layout to typed fields. inflate builds the
 * layout and passes its root to bind. bind requires four ids, in order: finish, layout_ad,
 * recyclerview and title. On success it returns a binding over the ConstraintLayout root;
 * otherwise it throws a NullPointerException naming the first id not found.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogSelectAudioTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView finish;

  /**
   * Filled from the view whose id is recyclerview, all lower case.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private DialogSelectAudioTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView finish, @NonNull LayoutAdBannerBinding layoutAd,
      @NonNull RecyclerView recyclerview, @NonNull TextView title) {
    this.rootView = rootView;
    this.finish = finish;
    this.recyclerView = recyclerview;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectAudioTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * An attachToParent of true needs a non-null parent; the parent also supplies the root's layout
   * params during inflation.
   */
  @NonNull
  public static DialogSelectAudioTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_audio_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectAudioTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.finish;
      TextView finish = rootView.findViewById(id);
      if (finish == null) {
        break missingId;
      }

      // The banner view must exist, and its own binding is built before recyclerview and title are
      // checked.
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new DialogSelectAudioTimeBinding((ConstraintLayout) rootView, finish,
          binding_layoutAd, recyclerview, title);
    }
    // For a missing title, the message carries the full resource name ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
