/*
 * Holds typed references to the fragment_draft_box_audio_select_file layout: a RecyclerView list,
 * a no-file TextView and an empty-state LinearLayout under a ConstraintLayout root. inflate
 * creates the views and delegates to bind, which resolves every id in order and either returns a
 * fully populated holder or throws on the first absent one. The field ids match those of the
 * draft-box audio layout, but this holder is tied to its own layout resource.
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

public final class FragmentDraftBoxAudioSelectFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvNofile;

  @NonNull
  public final LinearLayout viewEmpty;

  private FragmentDraftBoxAudioSelectFileBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentDraftBoxAudioSelectFileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while passing false gives the root the parent's layout params but
    // leaves attaching to the addView call; if attachToParent is true, parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.fragment_draft_box_audio_select_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDraftBoxAudioSelectFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block is the only exit besides the return: any null lookup breaks out with id
    // still set to that lookup, and the code after the block turns it into a resource name for the
    // exception message.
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

      // Reached only when rv_list, tv_nofile and view_empty all exist; the ConstraintLayout cast
      // is checked last, so a wrong root type raises ClassCastException rather than
      // NullPointerException.
      return new FragmentDraftBoxAudioSelectFileBinding((ConstraintLayout) rootView, rvList,
          tvNofile, viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
