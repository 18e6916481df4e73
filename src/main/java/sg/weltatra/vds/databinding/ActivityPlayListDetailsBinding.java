/*
 * Gives typed, non-null access to the views of the activity_play_list_details layout, so callers
 * read fields instead of looking up ids. The inflate overloads build the view tree from that
 * layout and pass its root to bind. bind finds every required id under that root, wraps the
 * included empty-state view in its own LayoutNofileBinding, and calls the private constructor with
 * the results. The object holds nothing beyond these final references, so it is only meaningful
 * while the view tree it was bound to is in use. Any missing id stops binding with an exception
 * that names that id.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.OvalImageView;

/**
 * Holds one final reference per bound view; getRoot returns the ConstraintLayout the whole tree
 * was bound from.
 */
public final class ActivityPlayListDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityBack;

  @NonNull
  public final ImageView activityClose;

  @NonNull
  public final ImageView audioIvPlay;

  @NonNull
  public final ImageView audioPlayAdd;

  @NonNull
  public final ImageView audioPlaySort;

  @NonNull
  public final ImageView audioPlayStatusCycle;

  @NonNull
  public final ImageView audioPlayTime;

  @NonNull
  public final TextView audioTvPlay;

  /**
   * Group is a ConstraintLayout helper, so setting its visibility also applies to the views it
   * references in the layout, not to a view of its own.
   */
  @NonNull
  public final Group groupPlayAll;

  @NonNull
  public final OvalImageView ivImage;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPrivate;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleSNum;

  @NonNull
  public final RoundTextView tvName;

  @NonNull
  public final TextView tvTimeDown;

  /**
   * This is a binding object for the included empty-state layout rather than a raw View, so that
   * layout's children are reached through its fields.
   */
  @NonNull
  public final LayoutNofileBinding viewEmpty;

  @NonNull
  public final Group viewSelect;

  @NonNull
  public final ConstraintLayout viewTop;

  private ActivityPlayListDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityBack, @NonNull ImageView activityClose,
      @NonNull ImageView audioIvPlay, @NonNull ImageView audioPlayAdd,
      @NonNull ImageView audioPlaySort, @NonNull ImageView audioPlayStatusCycle,
      @NonNull ImageView audioPlayTime, @NonNull TextView audioTvPlay,
      @NonNull ConstraintLayout clPlayAll, @NonNull Group groupPlayAll,
      @NonNull OvalImageView ivImage, @NonNull ImageView ivMore, @NonNull ImageView ivPrivate,
      @NonNull ImageView ivSelect, @NonNull RecyclerView rvList, @NonNull TextView title,
      @NonNull TextView titleSNum, @NonNull RoundTextView tvName, @NonNull TextView tvTimeDown,
      @NonNull LayoutNofileBinding viewEmpty, @NonNull Group viewSelect,
      @NonNull ConstraintLayout viewTop) {
    this.rootView = rootView;
    this.activityBack = activityBack;
    this.activityClose = activityClose;
    this.audioIvPlay = audioIvPlay;
    this.audioPlayAdd = audioPlayAdd;
    this.audioPlaySort = audioPlaySort;
    this.audioPlayStatusCycle = audioPlayStatusCycle;
    this.audioPlayTime = audioPlayTime;
    this.audioTvPlay = audioTvPlay;
    this.groupPlayAll = groupPlayAll;
    this.ivImage = ivImage;
    this.ivMore = ivMore;
    this.ivPrivate = ivPrivate;
    this.ivSelect = ivSelect;
    this.rvList = rvList;
    this.title = title;
    this.titleSNum = titleSNum;
    this.tvName = tvName;
    this.tvTimeDown = tvTimeDown;
    this.viewEmpty = viewEmpty;
    this.viewSelect = viewSelect;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, already cast to ConstraintLayout, so this is
    // the view to hand to setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityPlayListDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not resolved against
    // any container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayListDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing true
    // would make it return the parent instead of this layout's root. The parent is still passed so
    // it can build layout params, and attaching is done by hand below so bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_play_list_details, parent, false);
    // With attachToParent true the parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayListDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in a fixed order, activity_back first, then activity_close and so on, so when
    // several ids are missing only the earliest one in that order is reported.
    missingId: {
      id = R.id.activity_back;
      ImageView activityBack = rootView.findViewById(id);
      if (activityBack == null) {
        break missingId;
      }

      id = R.id.activity_close;
      ImageView activityClose = rootView.findViewById(id);
      if (activityClose == null) {
        break missingId;
      }

      id = R.id.audio_iv_play;
      ImageView audioIvPlay = rootView.findViewById(id);
      if (audioIvPlay == null) {
        break missingId;
      }

      id = R.id.audio_play_add;
      ImageView audioPlayAdd = rootView.findViewById(id);
      if (audioPlayAdd == null) {
        break missingId;
      }

      id = R.id.audio_play_sort;
      ImageView audioPlaySort = rootView.findViewById(id);
      if (audioPlaySort == null) {
        break missingId;
      }

      id = R.id.audio_play_status_cycle;
      ImageView audioPlayStatusCycle = rootView.findViewById(id);
      if (audioPlayStatusCycle == null) {
        break missingId;
      }

      id = R.id.audio_play_time;
      ImageView audioPlayTime = rootView.findViewById(id);
      if (audioPlayTime == null) {
        break missingId;
      }

      id = R.id.audio_tv_play;
      TextView audioTvPlay = rootView.findViewById(id);
      if (audioTvPlay == null) {
        break missingId;
      }

      id = R.id.cl_play_all;
      ConstraintLayout clPlayAll = rootView.findViewById(id);
      if (clPlayAll == null) {
        break missingId;
      }

      id = R.id.group_play_all;
      Group groupPlayAll = rootView.findViewById(id);
      if (groupPlayAll == null) {
        break missingId;
      }

      id = R.id.iv_image;
      OvalImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_private;
      ImageView ivPrivate = rootView.findViewById(id);
      if (ivPrivate == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_s_num;
      TextView titleSNum = rootView.findViewById(id);
      if (titleSNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      RoundTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time_down;
      TextView tvTimeDown = rootView.findViewById(id);
      if (tvTimeDown == null) {
        break missingId;
      }

      id = R.id.view_empty;
      // Only the include's presence is checked here; what its contents must hold is left to
      // LayoutNofileBinding.bind, which runs before view_select is looked up.
      View viewEmpty = rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }
      LayoutNofileBinding binding_viewEmpty = LayoutNofileBinding.bind(viewEmpty);

      id = R.id.view_select;
      Group viewSelect = rootView.findViewById(id);
      if (viewSelect == null) {
        break missingId;
      }

      id = R.id.view_top;
      ConstraintLayout viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new ActivityPlayListDetailsBinding((ConstraintLayout) rootView, activityBack,
          activityClose, audioIvPlay, audioPlayAdd, audioPlaySort, audioPlayStatusCycle,
          audioPlayTime, audioTvPlay, clPlayAll, groupPlayAll, ivImage, ivMore, ivPrivate,
          ivSelect, rvList, title, titleSNum, tvName, tvTimeDown, binding_viewEmpty, viewSelect,
          viewTop);
    }
    // This is reached only through a break, so id still holds the lookup that returned null.
    // getResourceName expands it into its full package:type/name form for the message, and throws
    // Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
