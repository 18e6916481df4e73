/*
 * Binds the fragment_strehub_torrent_play layout, whose root must be a LinearLayout. inflate
 * inflates it and calls bind, which finds six required children by id in order and passes them to
 * the private constructor. If one is missing, bind throws a NullPointerException with the resource
 * name of the first missing id.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;

import sg.weltatra.vds.R;

public final class FragmentStrehubTorrentPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvFile;

  /**
   * sourceText, urlText and controlLayout are bound from tv_source, tv_url and view_control.
   */
  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView urlText;

  @NonNull
  public final RoundLinearLayout controlLayout;

  private FragmentStrehubTorrentPlayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCopy, @NonNull RecyclerView rvList, @NonNull TextView tvFile,
      @NonNull TextView tvSource, @NonNull TextView tvUrl,
      @NonNull RoundLinearLayout viewControl) {
    this.rootView = rootView;
    this.ivCopy = ivCopy;
    this.rvList = rvList;
    this.tvFile = tvFile;
    this.sourceText = tvSource;
    this.urlText = tvUrl;
    this.controlLayout = viewControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStrehubTorrentPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStrehubTorrentPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so it returns the layout root; attaching is done only
    // by the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_strehub_torrent_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStrehubTorrentPlayBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    // Breaking out of this block skips the return and reaches the error path below.
    missingId: {
      id = R.id.iv_copy;
      ImageView ivCopy = (ImageView) rootView.findViewById(id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_file;
      TextView tvFile = (TextView) rootView.findViewById(id);
      if (tvFile == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = (TextView) rootView.findViewById(id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = (TextView) rootView.findViewById(id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.view_control;
      RoundLinearLayout viewControl = (RoundLinearLayout) rootView.findViewById(id);
      if (viewControl == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, so a root of another type fails with
      // ClassCastException after the lookups pass.
      return new FragmentStrehubTorrentPlayBinding((LinearLayout) rootView, ivCopy, rvList,
          tvFile, tvSource, tvUrl, viewControl);
    }
    // The id still holds the failed lookup, so its resource name identifies exactly which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
