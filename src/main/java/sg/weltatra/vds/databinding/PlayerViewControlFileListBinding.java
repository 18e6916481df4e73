/*
 * Binds the views of the player_view_control_file_list layout, exposing the list, its title and
 * three further views as final fields. Only bind is provided, so the layout must already be
 * inflated. bind checks each required id in order and throws a NullPointerException naming the
 * first one missing.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class PlayerViewControlFileListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutInner;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View layoutContent;

  @NonNull
  public final View viewUnClickFile;

  /**
   * Stores some views under names that differ from their ids: layoutInner holds layout_loop_file
   * and layoutContent holds view_more_bg_file, so search by id when tracing these fields back to
   * the layout.
   */
  private PlayerViewControlFileListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutLoopFile,
      @NonNull ConstraintLayout rootPlayerViewControlFileList, @NonNull RecyclerView rvList,
      @NonNull TextView tvTitle, @NonNull View viewMoreBgFile, @NonNull View viewUnClickFile) {
    this.rootView = rootView;
    this.layoutInner = layoutLoopFile;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
    this.layoutContent = viewMoreBgFile;
    this.viewUnClickFile = viewUnClickFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerViewControlFileListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_loop_file;
      ConstraintLayout layoutLoopFile = rootView.findViewById(id);
      if (layoutLoopFile == null) {
        break missingId;
      }

      // The root is cast before the remaining lookups, so a root that is not a ConstraintLayout
      // fails here with a ClassCastException even when rv_list or later ids are also missing.
      ConstraintLayout rootPlayerViewControlFileList = (ConstraintLayout) rootView;

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_more_bg_file;
      View viewMoreBgFile = rootView.findViewById(id);
      if (viewMoreBgFile == null) {
        break missingId;
      }

      id = R.id.view_un_click_file;
      View viewUnClickFile = rootView.findViewById(id);
      if (viewUnClickFile == null) {
        break missingId;
      }

      return new PlayerViewControlFileListBinding((ConstraintLayout) rootView, layoutLoopFile,
          rootPlayerViewControlFileList, rvList, tvTitle, viewMoreBgFile, viewUnClickFile);
    }
    // The id left by the last assignment is the one that was not found; getResourceName turns it
    // into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
