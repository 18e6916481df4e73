package sg.weltatra.vds.utils;

import android.view.View;

/**
 * General callback with one method per payload kind. Implementers override the ones they need.
 */
public interface IConstantCallBack {
    default void onStringFlag(String string,boolean isWorking) {}
    default void onIntValue(int value) {}
    default void onView(View view) {}
    default void onObject(Object obj) {}
}
