/*
 * Implements every LifeCycleProvider method as an empty body, so a subclass overrides only the
 * events it handles and the rest stay no-ops.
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

public class BaseLifeCycleProvider implements LifeCycleProvider {
    @Override
    public void init(Context application) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig, Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {

    }

    /**
     * Returns nothing, so an override can observe the touch event but has no way to mark it as
     * consumed.
     */
    @Override
    public void onTouchEvent(@NotNull MotionEvent ev, Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * Never invokes the callback, so unless a subclass overrides this method, none of the
     * ICheckPermission methods fire for the request.
     */
    @Override
    public void requestPermissions(Context context, String[] permissions, ICheckPermission callback) {

    }

}
