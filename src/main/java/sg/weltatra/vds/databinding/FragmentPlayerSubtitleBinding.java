/*
 * Binds the fragment_player_subtitle layout to typed view references. inflate builds the view tree
 * from that layout and hands its root to bind. bind looks up each required child by id in a fixed
 * order and passes the results to the private constructor, which fills the public final fields. A
 * binding object is only created after every lookup in bind has returned a view, so its fields are
 * never null. The first id that is not found ends bind with a NullPointerException naming that id.
 * The root itself must be a ConstraintLayout and is reached through getRoot.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

import sg.weltatra.vds.R;

public final class FragmentPlayerSubtitleBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind casts whatever view it is given to ConstraintLayout, so the layout
   * root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  /**
   * Bound from id btn_close. Several fields are named differently from their layout ids, so the
   * constructor assignments are where a field is traced back to its id.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final TextView syncOkButton;

  @NonNull
  public final TextView trackSelectButton;

  @NonNull
  public final EditText downSubtitleNameEdit;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility applies to every view
   * it references in the layout.
   */
  @NonNull
  public final Group groupSubtitleDown;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView downSubtitleDeleteIcon;

  @NonNull
  public final ImageView ivDownSubtitleLanguageArrow;

  @NonNull
  public final ImageView downSubtitleLoadingIcon;

  /**
   * Plain View fields: bind applies no cast to them, so a view of any class with these ids is
   * accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final View lineDownEdit;

  @NonNull
  public final ProgressBar downSubtitleProgressBar;

  @NonNull
  public final RoundRelativeLayout downSubtitleLanguageContent;

  @NonNull
  public final RecyclerView rvDownSubtitleList;

  @NonNull
  public final RecyclerView rvLangList;

  @NonNull
  public final RecyclerView trackList;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView choiceUnitText;

  @NonNull
  public final TextView downSubtitleText;

  @NonNull
  public final TextView downSubtitleLanguageText;

  /**
   * Rounded TextView from the flyco roundview library, bound from tv_down_subtitle_language_value.
   */
  @NonNull
  public final RoundTextView downSubtitleLanguageValue;

  @NonNull
  public final TextView downSubtitleLoadingText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView selectSubtitleText;

  @NonNull
  public final TextView syncSubtitleText;

  @NonNull
  public final TextView timeAdjustedInfoText;

  /**
   * Bound from tv_time_change.
   */
  @NonNull
  public final RoundTextView timeChangeValue;

  @NonNull
  public final TextView unit1Text;

  @NonNull
  public final TextView unit2Text;

  @NonNull
  public final TextView unit3Text;

  @NonNull
  public final TextView unit4Text;

  /**
   * Bound from view_down; emptyView and mainView likewise come from view_empty and view_main.
   */
  @NonNull
  public final ConstraintLayout downView;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final LinearLayout viewLocalSpu;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final RoundRelativeLayout subtitlesAddView;

  @NonNull
  public final RoundRelativeLayout subtitlesSubtractView;

  @NonNull
  public final LinearLayout viewSync;

  private FragmentPlayerSubtitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull ImageView btnClose,
      @NonNull TextView btnSearch, @NonNull TextView btnSyncOk,
      @NonNull TextView btnTrackSelect, @NonNull EditText edDownSubtitleName,
      @NonNull Group groupSubtitleDown, @NonNull ImageView ivBack,
      @NonNull ImageView ivDownSubtitleDel, @NonNull ImageView ivDownSubtitleLanguageArrow,
      @NonNull ImageView ivDownSubtitleLoading, @NonNull ImageView ivSubtitlesAdd,
      @NonNull ImageView ivSubtitlesSubtract, @NonNull View line, @NonNull View line1,
      @NonNull View lineDownEdit, @NonNull ProgressBar pbDownSubtitleLoading,
      @NonNull RoundRelativeLayout rlDownSubtitleLanguageContent,
      @NonNull RecyclerView rvDownSubtitleList, @NonNull RecyclerView rvLangList,
      @NonNull RecyclerView rvTrackList, @NonNull TextView tvBack,
      @NonNull TextView tvChoiceUnit, @NonNull TextView tvDownSubtitle,
      @NonNull TextView tvDownSubtitleLanguage,
      @NonNull RoundTextView tvDownSubtitleLanguageValue,
      @NonNull TextView tvDownSubtitleLoading, @NonNull TextView tvError,
      @NonNull TextView tvPath, @NonNull TextView tvSelectSubtitle,
      @NonNull TextView tvSyncSubtitle, @NonNull TextView tvTimeAdjustedInfo,
      @NonNull RoundTextView tvTimeChange, @NonNull TextView tvUnit1,
      @NonNull TextView tvUnit2, @NonNull TextView tvUnit3, @NonNull TextView tvUnit4,
      @NonNull ConstraintLayout viewDown, @NonNull RelativeLayout viewEmpty,
      @NonNull LinearLayout viewLocalSpu, @NonNull LinearLayout viewMain,
      @NonNull RoundRelativeLayout viewSubtitlesAdd,
      @NonNull RoundRelativeLayout viewSubtitlesSubtract, @NonNull LinearLayout viewSync) {
    // Each assignment stores one parameter in one field, with renames such as btnClose to
    // closeButton, tvError to errorText and rvTrackList to trackList.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.closeButton = btnClose;
    this.searchButton = btnSearch;
    this.syncOkButton = btnSyncOk;
    this.trackSelectButton = btnTrackSelect;
    this.downSubtitleNameEdit = edDownSubtitleName;
    this.groupSubtitleDown = groupSubtitleDown;
    this.ivBack = ivBack;
    this.downSubtitleDeleteIcon = ivDownSubtitleDel;
    this.ivDownSubtitleLanguageArrow = ivDownSubtitleLanguageArrow;
    this.downSubtitleLoadingIcon = ivDownSubtitleLoading;
    this.line = line;
    this.line1 = line1;
    this.lineDownEdit = lineDownEdit;
    this.downSubtitleProgressBar = pbDownSubtitleLoading;
    this.downSubtitleLanguageContent = rlDownSubtitleLanguageContent;
    this.rvDownSubtitleList = rvDownSubtitleList;
    this.rvLangList = rvLangList;
    this.trackList = rvTrackList;
    this.tvBack = tvBack;
    this.choiceUnitText = tvChoiceUnit;
    this.downSubtitleText = tvDownSubtitle;
    this.downSubtitleLanguageText = tvDownSubtitleLanguage;
    this.downSubtitleLanguageValue = tvDownSubtitleLanguageValue;
    this.downSubtitleLoadingText = tvDownSubtitleLoading;
    this.errorText = tvError;
    this.tvPath = tvPath;
    this.selectSubtitleText = tvSelectSubtitle;
    this.syncSubtitleText = tvSyncSubtitle;
    this.timeAdjustedInfoText = tvTimeAdjustedInfo;
    this.timeChangeValue = tvTimeChange;
    this.unit1Text = tvUnit1;
    this.unit2Text = tvUnit2;
    this.unit3Text = tvUnit3;
    this.unit4Text = tvUnit4;
    this.downView = viewDown;
    this.emptyView = viewEmpty;
    this.viewLocalSpu = viewLocalSpu;
    this.mainView = viewMain;
    this.subtitlesAddView = viewSubtitlesAdd;
    this.subtitlesSubtractView = viewSubtitlesSubtract;
    this.viewSync = viewSync;
  }

  /**
   * Returns the view that was passed to bind, already typed as ConstraintLayout; no lookup happens
   * here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params generated
   * from a parent.
   */
  @NonNull
  public static FragmentPlayerSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; with
   * false, parent may be null.
   */
  @NonNull
  public static FragmentPlayerSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. When a parent is given, it is still used to build matching layout params, and
    // any attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_player_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the inflated root whether or not it was attached to parent.
    return bind(root);
  }

  /**
   * Lookups use findViewById on rootView, which searches rootView and its descendants, so this
   * also works on a view inflated elsewhere. The first missing id stops the search, so later ids
   * are not checked. A view found under an expected id but of another class fails its cast with
   * ClassCastException instead of reaching the error path.
   */
  @NonNull
  public static FragmentPlayerSubtitleBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path
    // after it. The block is only left normally by the return, after every lookup in it has
    // succeeded.
    missingId: {
      // Lookup order matters only for which id gets reported when several are missing; here
      // btn_back is checked first.
      id = R.id.btn_back;
      LinearLayout btnBack = (LinearLayout) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_search;
      TextView btnSearch = (TextView) rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_sync_ok;
      TextView btnSyncOk = (TextView) rootView.findViewById(id);
      if (btnSyncOk == null) {
        break missingId;
      }

      id = R.id.btn_track_select;
      TextView btnTrackSelect = (TextView) rootView.findViewById(id);
      if (btnTrackSelect == null) {
        break missingId;
      }

      id = R.id.ed_down_subtitle_name;
      EditText edDownSubtitleName = (EditText) rootView.findViewById(id);
      if (edDownSubtitleName == null) {
        break missingId;
      }

      id = R.id.group_subtitle_down;
      Group groupSubtitleDown = (Group) rootView.findViewById(id);
      if (groupSubtitleDown == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_down_subtitle_del;
      ImageView ivDownSubtitleDel = (ImageView) rootView.findViewById(id);
      if (ivDownSubtitleDel == null) {
        break missingId;
      }

      id = R.id.iv_down_subtitle_language_arrow;
      ImageView ivDownSubtitleLanguageArrow = (ImageView) rootView.findViewById(id);
      if (ivDownSubtitleLanguageArrow == null) {
        break missingId;
      }

      id = R.id.iv_down_subtitle_loading;
      ImageView ivDownSubtitleLoading = (ImageView) rootView.findViewById(id);
      if (ivDownSubtitleLoading == null) {
        break missingId;
      }

      id = R.id.iv_subtitles_add;
      ImageView ivSubtitlesAdd = (ImageView) rootView.findViewById(id);
      if (ivSubtitlesAdd == null) {
        break missingId;
      }

      id = R.id.iv_subtitles_subtract;
      ImageView ivSubtitlesSubtract = (ImageView) rootView.findViewById(id);
      if (ivSubtitlesSubtract == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_down_edit;
      View lineDownEdit = rootView.findViewById(id);
      if (lineDownEdit == null) {
        break missingId;
      }

      id = R.id.pb_down_subtitle_loading;
      ProgressBar pbDownSubtitleLoading = (ProgressBar) rootView.findViewById(id);
      if (pbDownSubtitleLoading == null) {
        break missingId;
      }

      id = R.id.rl_down_subtitle_language_content;
      RoundRelativeLayout rlDownSubtitleLanguageContent =
          (RoundRelativeLayout) rootView.findViewById(id);
      if (rlDownSubtitleLanguageContent == null) {
        break missingId;
      }

      id = R.id.rv_down_subtitle_list;
      RecyclerView rvDownSubtitleList = (RecyclerView) rootView.findViewById(id);
      if (rvDownSubtitleList == null) {
        break missingId;
      }

      id = R.id.rv_lang_list;
      RecyclerView rvLangList = (RecyclerView) rootView.findViewById(id);
      if (rvLangList == null) {
        break missingId;
      }

      id = R.id.rv_track_list;
      RecyclerView rvTrackList = (RecyclerView) rootView.findViewById(id);
      if (rvTrackList == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_choice_unit;
      TextView tvChoiceUnit = (TextView) rootView.findViewById(id);
      if (tvChoiceUnit == null) {
        break missingId;
      }

      id = R.id.tv_down_subtitle;
      TextView tvDownSubtitle = (TextView) rootView.findViewById(id);
      if (tvDownSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_down_subtitle_language;
      TextView tvDownSubtitleLanguage = (TextView) rootView.findViewById(id);
      if (tvDownSubtitleLanguage == null) {
        break missingId;
      }

      id = R.id.tv_down_subtitle_language_value;
      RoundTextView tvDownSubtitleLanguageValue = (RoundTextView) rootView.findViewById(id);
      if (tvDownSubtitleLanguageValue == null) {
        break missingId;
      }

      id = R.id.tv_down_subtitle_loading;
      TextView tvDownSubtitleLoading = (TextView) rootView.findViewById(id);
      if (tvDownSubtitleLoading == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = (TextView) rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_path;
      TextView tvPath = (TextView) rootView.findViewById(id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tv_select_subtitle;
      TextView tvSelectSubtitle = (TextView) rootView.findViewById(id);
      if (tvSelectSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_sync_subtitle;
      TextView tvSyncSubtitle = (TextView) rootView.findViewById(id);
      if (tvSyncSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_time_adjusted_info;
      TextView tvTimeAdjustedInfo = (TextView) rootView.findViewById(id);
      if (tvTimeAdjustedInfo == null) {
        break missingId;
      }

      id = R.id.tv_time_change;
      RoundTextView tvTimeChange = (RoundTextView) rootView.findViewById(id);
      if (tvTimeChange == null) {
        break missingId;
      }

      id = R.id.tv_unit1;
      TextView tvUnit1 = (TextView) rootView.findViewById(id);
      if (tvUnit1 == null) {
        break missingId;
      }

      id = R.id.tv_unit2;
      TextView tvUnit2 = (TextView) rootView.findViewById(id);
      if (tvUnit2 == null) {
        break missingId;
      }

      id = R.id.tv_unit3;
      TextView tvUnit3 = (TextView) rootView.findViewById(id);
      if (tvUnit3 == null) {
        break missingId;
      }

      id = R.id.tv_unit4;
      TextView tvUnit4 = (TextView) rootView.findViewById(id);
      if (tvUnit4 == null) {
        break missingId;
      }

      id = R.id.view_down;
      ConstraintLayout viewDown = (ConstraintLayout) rootView.findViewById(id);
      if (viewDown == null) {
        break missingId;
      }

      id = R.id.view_empty;
      RelativeLayout viewEmpty = (RelativeLayout) rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.view_local_spu;
      LinearLayout viewLocalSpu = (LinearLayout) rootView.findViewById(id);
      if (viewLocalSpu == null) {
        break missingId;
      }

      id = R.id.view_main;
      LinearLayout viewMain = (LinearLayout) rootView.findViewById(id);
      if (viewMain == null) {
        break missingId;
      }

      id = R.id.view_subtitles_add;
      RoundRelativeLayout viewSubtitlesAdd = (RoundRelativeLayout) rootView.findViewById(id);
      if (viewSubtitlesAdd == null) {
        break missingId;
      }

      id = R.id.view_subtitles_subtract;
      RoundRelativeLayout viewSubtitlesSubtract = (RoundRelativeLayout) rootView.findViewById(id);
      if (viewSubtitlesSubtract == null) {
        break missingId;
      }

      id = R.id.view_sync;
      LinearLayout viewSync = (LinearLayout) rootView.findViewById(id);
      if (viewSync == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all children are found, so a root of
      // another type passes every lookup and then fails here with ClassCastException.
      return new FragmentPlayerSubtitleBinding((ConstraintLayout) rootView, btnBack,
          btnClose, btnSearch, btnSyncOk, btnTrackSelect, edDownSubtitleName,
          groupSubtitleDown, ivBack, ivDownSubtitleDel, ivDownSubtitleLanguageArrow,
          ivDownSubtitleLoading, ivSubtitlesAdd, ivSubtitlesSubtract, line, line1,
          lineDownEdit, pbDownSubtitleLoading, rlDownSubtitleLanguageContent,
          rvDownSubtitleList, rvLangList, rvTrackList, tvBack, tvChoiceUnit, tvDownSubtitle,
          tvDownSubtitleLanguage, tvDownSubtitleLanguageValue, tvDownSubtitleLoading, tvError,
          tvPath, tvSelectSubtitle, tvSyncSubtitle, tvTimeAdjustedInfo, tvTimeChange,
          tvUnit1, tvUnit2, tvUnit3, tvUnit4, viewDown, viewEmpty, viewLocalSpu, viewMain,
          viewSubtitlesAdd, viewSubtitlesSubtract, viewSync);
    }
    // getResourceName turns the failing numeric id into a name of the form package:type/entry; for
    // example, if btn_back was missing the name ends in id/btn_back. It throws
    // Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name, and no binding
    // object is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
