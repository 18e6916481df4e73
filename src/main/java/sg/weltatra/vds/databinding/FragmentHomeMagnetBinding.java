/*
 * Binds the fragment_home_magnet layout: a LinearLayout root holding a link EditText and a name
 * EditText, each with a clearing icon, directory and history icons, several text labels, a confirm
 * button and a data container. The included ad banner is wrapped through its own binding during
 * the lookup pass. inflate creates the tree and always finishes in bind, which resolves every id
 * in order and throws NullPointerException naming the first that is absent. A returned holder
 * therefore has every public field set.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class FragmentHomeMagnetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText edtMagnetUrl;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDeleteName;

  @NonNull
  public final ImageView ivDir;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * The field is named tvTitle1, but the id it comes from is tv_title_1, so an error for it names
   * tv_title_1.
   */
  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final LinearLayout viewData;

  /**
   * Apart from layoutAd, each argument is stored under its own name; the arguments follow the same
   * order as the lookups in bind.
   */
  private FragmentHomeMagnetBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull EditText edtMagnetUrl, @NonNull EditText edtName, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDeleteName, @NonNull ImageView ivDir, @NonNull ImageView ivHistory,
      @NonNull LayoutAdBannerBinding layoutAd,
      @NonNull TextView tvRename, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle1, @NonNull LinearLayout viewData) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.edtMagnetUrl = edtMagnetUrl;
    this.edtName = edtName;
    this.ivDelete = ivDelete;
    this.ivDeleteName = ivDeleteName;
    this.ivDir = ivDir;
    this.ivHistory = ivHistory;
    this.tvRename = tvRename;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.viewData = viewData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMagnetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params while false defers attachment; the
    // addView branch below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_magnet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMagnetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups start with btn_ok and run through view_data; any null breaks out with id on that
    // lookup, so if btn_ok itself is missing the message ends in id/btn_ok and nothing else is
    // searched.
    missingId: {
      id = R.id.btn_ok;
      // The generic findViewById result is cast to Button on assignment, so a view with this id
      // but another class raises ClassCastException, not the named NullPointerException.
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.edt_magnet_url;
      EditText edtMagnetUrl = rootView.findViewById(id);
      if (edtMagnetUrl == null) {
        break missingId;
      }

      id = R.id.edt_name;
      EditText edtName = rootView.findViewById(id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_delete_name;
      ImageView ivDeleteName = rootView.findViewById(id);
      if (ivDeleteName == null) {
        break missingId;
      }

      id = R.id.iv_dir;
      ImageView ivDir = rootView.findViewById(id);
      if (ivDir == null) {
        break missingId;
      }

      id = R.id.iv_history;
      ImageView ivHistory = rootView.findViewById(id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The ad include must exist as a View before LayoutAdBannerBinding.bind wraps it, and that
      // wrap runs before tv_rename and the later ids are checked.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tv_rename;
      TextView tvRename = rootView.findViewById(id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.view_data;
      // view_data is a LinearLayout like the root, but it is looked up by id under the root and is
      // a separate view.
      LinearLayout viewData = rootView.findViewById(id);
      if (viewData == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups and the nested ad bind succeed; a
      // root of another type throws ClassCastException at this point.
      return new FragmentHomeMagnetBinding((LinearLayout) rootView, btnOk, edtMagnetUrl, edtName,
          ivDelete, ivDeleteName, ivDir, ivHistory, binding_layoutAd, tvRename, tvTip, tvTitle,
          tvTitle1, viewData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
