/*
 * Wraps an inflated bottom-dialog layout that holds a captions list, a sound-track list, titles,
 * an OK button and a divider, and gives typed final references to each. Callers either inflate the
 * layout through one of the inflate methods or hand an existing root to bind. Both routes end in
 * bind, which looks up every required child and builds the holder through the private constructor.
 * The references are fixed at construction, so the holder stays tied to the one view tree it was
 * bound to.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.MaxLimitRecyclerView;

public final class DialogTorrentSearchFilterBottomBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the passed view to LinearLayout, so a layout whose root is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaxLimitRecyclerView captionsList;

  @NonNull
  public final MaxLimitRecyclerView soundTrackList;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView soundTrackTitle;

  @NonNull
  public final View divider;

  private DialogTorrentSearchFilterBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutAdBannerBinding adBinding, @NonNull MaxLimitRecyclerView captionsList,
      @NonNull MaxLimitRecyclerView soundTrackList, @NonNull TextView okButton,
      @NonNull TextView titleText, @NonNull TextView soundTrackTitle, @NonNull View divider) {
    this.rootView = rootView;
    this.captionsList = captionsList;
    this.soundTrackList = soundTrackList;
    this.okButton = okButton;
    this.titleText = titleText;
    this.soundTrackTitle = soundTrackTitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTorrentSearchFilterBottomBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTorrentSearchFilterBottomBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards. Because of this the
    // returned view is the layout's own root. A true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_torrent_search_filter_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTorrentSearchFilterBottomBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the resource that
    // was not found. Only a full pass of lookups reaches the return.
    missingId: {
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding adBinding = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.rv_list_captions;
      MaxLimitRecyclerView captionsList = rootView.findViewById(id);
      if (captionsList == null) {
        break missingId;
      }

      id = R.id.rv_list_sound_track;
      MaxLimitRecyclerView soundTrackList = rootView.findViewById(id);
      if (soundTrackList == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_title_sound_rack;
      TextView soundTrackTitle = rootView.findViewById(id);
      if (soundTrackTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      return new DialogTorrentSearchFilterBottomBinding((LinearLayout) rootView, adBinding,
          captionsList, soundTrackList, okButton, titleText, soundTrackTitle, divider);
    }
    // Example: if tv_ok is absent, the break leaves id at R.id.tv_ok, so the message ends with the
    // resource name for id/tv_ok. When several views are missing, the one earliest in the lookup
    // order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
