/*
 * Wraps the fragment_draft_box_audio layout in a holder of typed references: its list, its no-file
 * text, its empty-state container and the ConstraintLayout root. inflate builds the view tree and
 * hands it to bind. bind looks up each required id in a fixed order and throws
 * NullPointerException naming the first id it cannot find. The holder is therefore never built
 * with a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class FragmentDraftBoxAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvNofile;

  @NonNull
  public final LinearLayout viewEmpty;

  private FragmentDraftBoxAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvList, @NonNull TextView tvNofile,
      @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvNofile = tvNofile;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDraftBoxAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater take layout params from the
    // parent without adding the view; the explicit addView below then attaches it, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_draft_box_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDraftBoxAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is overwritten before every lookup, so a break leaves it on the view that failed; for
    // example, if rv_list is found but tv_nofile is not, the message ends in id/tv_nofile and
    // view_empty is never searched.
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_nofile;
      TextView tvNofile = rootView.findViewById(id);
      if (tvNofile == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }

      // The root is cast only after all three children were found; a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-id error.
      return new FragmentDraftBoxAudioBinding((ConstraintLayout) rootView, rvList, tvNofile,
          viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
