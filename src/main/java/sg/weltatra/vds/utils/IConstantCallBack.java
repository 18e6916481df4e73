package sg.weltatra.vds.utils;

import android.view.View;

/**
 * General callback with one method per payload kind. Implementers must supply all four.
 */
public interface IConstantCallBack {
    void onStringFlag(String string,boolean isWorking);
    void onIntValue(int value);
    void onView(View view);
    void onObject(Object obj);
}
