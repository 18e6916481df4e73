/*
 * Binds the activity_draft_box layout to typed view references. inflate builds the view tree from
 * the layout resource, optionally attaches it to a parent, and hands the root to bind. bind looks
 * up each required id beneath that root and stops at the first one that is absent. The resulting
 * object holds the root ConstraintLayout plus the children exposed as public final fields, so
 * callers read views directly instead of repeating findViewById. Instances come only from inflate
 * or bind, because the constructor is private.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.NoScrollViewPager;

public final class ActivityDraftBoxBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the supplied view to ConstraintLayout,
   * so a layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityBack;

  @NonNull
  public final TextView tabAudio;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvDraft;

  @NonNull
  public final TextView tvStartEdit;

  @NonNull
  public final View viewAdd;

  /**
   * Receives the views in the order bind looks them up, and every argument has already passed
   * bind's null check.
   */
  private ActivityDraftBoxBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView activityBack,
      @NonNull LinearLayout tab1, @NonNull ImageView tab1Ins, @NonNull TextView tab1Size,
      @NonNull LinearLayout tab2, @NonNull ImageView tab2Ins, @NonNull TextView tab2Size,
      @NonNull TextView tabAudio, @NonNull LinearLayout tabTitle, @NonNull TextView title,
      @NonNull View topView, @NonNull TextView tvDraft, @NonNull TextView tvStartEdit,
      @NonNull View viewAdd, @NonNull RelativeLayout viewTitle,
      @NonNull NoScrollViewPager vpPager) {
    this.rootView = rootView;
    this.activityBack = activityBack;
    this.tabAudio = tabAudio;
    this.title = title;
    this.topView = topView;
    this.tvDraft = tvDraft;
    this.tvStartEdit = tvStartEdit;
    this.viewAdd = viewAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDraftBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the inflated root comes back detached, and its layout
    // attributes have no parent to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDraftBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent produce LayoutParams for the root
    // while still returning the inflated root itself, which bind needs. Passing true would return
    // the parent instead.
    View root = inflater.inflate(R.layout.activity_draft_box, parent, false);
    // Attachment is done by hand afterwards. If attachToParent is true and parent is null, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDraftBoxBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that failed,
    // which skips the return. Reaching the end of the block therefore means every listed view was
    // found.
    missingId: {
      id = R.id.activity_back;
      // findViewById searches rootView and its descendants. A view with this id but another class
      // fails the cast with ClassCastException before the null check is reached.
      ImageView activityBack = (ImageView) rootView.findViewById(id);
      if (activityBack == null) {
        break missingId;
      }

      id = R.id.tab_1;
      LinearLayout tab1 = (LinearLayout) rootView.findViewById(id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab_1_ins;
      ImageView tab1Ins = (ImageView) rootView.findViewById(id);
      if (tab1Ins == null) {
        break missingId;
      }

      id = R.id.tab_1_size;
      TextView tab1Size = (TextView) rootView.findViewById(id);
      if (tab1Size == null) {
        break missingId;
      }

      id = R.id.tab_2;
      LinearLayout tab2 = (LinearLayout) rootView.findViewById(id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab_2_ins;
      ImageView tab2Ins = (ImageView) rootView.findViewById(id);
      if (tab2Ins == null) {
        break missingId;
      }

      id = R.id.tab_2_size;
      TextView tab2Size = (TextView) rootView.findViewById(id);
      if (tab2Size == null) {
        break missingId;
      }

      id = R.id.tab_audio;
      TextView tabAudio = (TextView) rootView.findViewById(id);
      if (tabAudio == null) {
        break missingId;
      }

      id = R.id.tab_title;
      LinearLayout tabTitle = (LinearLayout) rootView.findViewById(id);
      if (tabTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_view;
      // top_view and view_add are kept as plain View, so a widget of any class with these ids
      // passes.
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_draft;
      TextView tvDraft = (TextView) rootView.findViewById(id);
      if (tvDraft == null) {
        break missingId;
      }

      id = R.id.tv_start_edit;
      TextView tvStartEdit = (TextView) rootView.findViewById(id);
      if (tvStartEdit == null) {
        break missingId;
      }

      id = R.id.view_add;
      View viewAdd = rootView.findViewById(id);
      if (viewAdd == null) {
        break missingId;
      }

      id = R.id.view_title;
      RelativeLayout viewTitle = (RelativeLayout) rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      NoScrollViewPager vpPager = (NoScrollViewPager) rootView.findViewById(id);
      if (vpPager == null) {
        break missingId;
      }

      // The root cast means a root that is not a ConstraintLayout fails here even when every child
      // id was found.
      return new ActivityDraftBoxBinding((ConstraintLayout) rootView, activityBack, tab1, tab1Ins,
          tab1Size, tab2, tab2Ins, tab2Size, tabAudio, tabTitle, title, topView, tvDraft,
          tvStartEdit, viewAdd, viewTitle, vpPager);
    }
    // Lookups run in a fixed order, so only the first missing id is reported: if tab_1 and
    // vp_pager were both absent, the message would name tab_1. getResourceName returns the full
    // package:type/entry form and throws Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in this exception, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
