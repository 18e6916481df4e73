/*
 * Wraps a layout whose single view is a TextView, exposing it both as the root and as text.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

/**
 * Use the static factory methods to create instances of this class.
 */
public final class DialogBotcloseBinding implements ViewBinding {

    @NonNull
    private final TextView root;

    @NonNull
    public final TextView text;

    private DialogBotcloseBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.root = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static DialogBotcloseBinding bind(@NonNull View rootView) {
        // bind does no ID lookup. It rejects a null view with a NullPointerException labeled
        // rootView, then casts, which throws ClassCastException for any non-TextView.
        Objects.requireNonNull(rootView, "rootView");
        TextView text = (TextView) rootView;

        // The same TextView is passed twice, so getRoot() and text refer to one object.
        return new DialogBotcloseBinding(text, text);
    }
}
