/*
 * Wraps the views of the dialog_download layout so callers get typed references instead of
 * repeated id lookups. Callers either inflate the layout through one of the two inflate methods or
 * pass an existing tree to bind, and both paths end in bind. bind looks up every required id in a
 * fixed order, builds nested bindings for the ad banner and the four selection panels, and then
 * calls the private constructor. A missing id stops bind with an exception naming that id, so bind
 * never returns a partly filled binding.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final DialogSelectDownload2Binding selectDownload;

  @NonNull
  public final DialogSelectDownload3Binding linkSelect;

  @NonNull
  public final DialogSelectDownloadBinding selectType;

  @NonNull
  public final DialogSelectDownloadPlaylistBinding selectPlaylist;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView tipWait;

  /**
   * Receives every view that bind located, including the ad banner binding and the progress bar,
   * but keeps only the views exposed as fields. bind still requires the other views to exist in
   * the layout.
   */
  private DialogDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull ConstraintLayout loadingView,
      @NonNull ProgressBar progressBar, @NonNull DialogSelectDownload2Binding select2,
      @NonNull DialogSelectDownload3Binding select3, @NonNull DialogSelectDownloadBinding select,
      @NonNull DialogSelectDownloadPlaylistBinding selectPlaylist,
      @NonNull TextView progressText, @NonNull TextView tipWait) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.selectDownload = select2;
    this.linkSelect = select3;
    this.selectType = select;
    this.selectPlaylist = selectPlaylist;
    this.progressText = progressText;
    this.tipWait = tipWait;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build LayoutParams of the
    // parent's type while still returning the root view itself, which bind needs. Attaching is
    // then done by hand. When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below, and the only normal
    // exit is the return at its end. Lookups therefore run in this fixed order, and only the first
    // missing id is reported.
    missingId: {
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      // The resource id is spelled londing_view, while the field that exposes it is loadingView.
      id = R.id.londing_view;
      ConstraintLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selct2_view;
      View select2 = rootView.findViewById(id);
      if (select2 == null) {
        break missingId;
      }
      // Each selection panel gets its own nested binding from the container found under its id.
      // Any exception from such a nested bind propagates from here before the later ids are
      // checked.
      DialogSelectDownload2Binding binding_select2 = DialogSelectDownload2Binding.bind(select2);

      id = R.id.selct3_view;
      View select3 = rootView.findViewById(id);
      if (select3 == null) {
        break missingId;
      }
      DialogSelectDownload3Binding binding_select3 = DialogSelectDownload3Binding.bind(select3);

      id = R.id.selct_view;
      View select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }
      DialogSelectDownloadBinding binding_select = DialogSelectDownloadBinding.bind(select);

      id = R.id.selct_view_playlist;
      View selectPlaylist = rootView.findViewById(id);
      if (selectPlaylist == null) {
        break missingId;
      }
      DialogSelectDownloadPlaylistBinding binding_selectPlaylist = DialogSelectDownloadPlaylistBinding.bind(selectPlaylist);

      id = R.id.tv_progress_text;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tv_tip_wait;
      TextView tipWait = rootView.findViewById(id);
      if (tipWait == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException, and only after all lookups have succeeded.
      return new DialogDownloadBinding((LinearLayout) rootView, binding_layoutAd, loadingView,
          progressBar, binding_select2, binding_select3, binding_select, binding_selectPlaylist,
          progressText, tipWait);
    }
    // Turns the numeric id of the first missing view into its full resource name for the message,
    // for example sg.weltatra.vds:id/tv_tip_wait when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
