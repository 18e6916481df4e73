/*
 * Declares the callbacks a pluggable component gets: a setup call with a Context, one method per
 * activity lifecycle step, and touch, configuration and new-intent events, each given the
 * Activity. Permission handling has two parts: requestPermissions reports through an
 * ICheckPermission callback, and onRequestPermissionsResult receives the request code with the
 * permissions and grantResults arrays.
 */
package sg.evsarix.vds_library.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import sg.evsarix.vds_library.vinterface.ICheckPermission;

public interface LifeCycleProvider {
    void init(Context application);

    void onCreate(Bundle savedInstanceState, Activity activity);

    void onStop(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onTouchEvent(@NotNull MotionEvent ev, Activity activity);

    void onConfigurationChanged(@NotNull Configuration newConfig, Activity activity);

    void onRequestPermissionsResult(Context context, int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults);

    void requestPermissions(Context context, String[] permissions, ICheckPermission callback);

    void onNewIntent(Activity activity, Intent intent);
}
