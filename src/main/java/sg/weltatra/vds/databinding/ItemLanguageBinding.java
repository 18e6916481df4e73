/*
 * Binds one row of the item_language layout, exposing a plain View with id line and two text
 * views, name and select. inflate creates the detached row and calls bind. bind finds the three
 * ids in order and throws naming the first that is absent.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class ItemLanguageBinding implements ViewBinding {
  /**
   * bind casts the row root to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView select;

  private ItemLanguageBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull TextView name, @NonNull TextView select) {
    this.rootView = rootView;
    this.line = line;
    this.name = name;
    this.select = select;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // line is searched first, so if line and name are both missing the message names line.
    missingId: {
      View line;
      id = R.id.line;
      line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      TextView name;
      id = R.id.name;
      name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      TextView select;
      id = R.id.select;
      select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new ItemLanguageBinding((RelativeLayout) rootView, line, name, select);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
