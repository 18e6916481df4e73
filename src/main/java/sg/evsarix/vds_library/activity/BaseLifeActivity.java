/*
 * Base activity that registers itself with ActivityStackManager on create and removes itself on
 * destroy. It forwards each lifecycle callback, every touch event, configuration change and
 * permission result to every provider returned by LifeCycleProducers. Most overrides call super
 * first and then notify providers; touch dispatch and configuration changes notify providers
 * before super. notifyLifeCycleReady and handlePermissionRequest are not framework overrides and
 * run the providers' init or permission request only when invoked.
 */
package sg.evsarix.vds_library.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.jetbrains.annotations.NotNull;

import sg.evsarix.vds_library.lifecycle.LifeCycleProducers;
import sg.evsarix.vds_library.lifecycle.LifeCycleProvider;
import sg.evsarix.vds_library.vinterface.ICheckPermission;

public abstract class BaseLifeActivity extends AppCompatActivity {


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Providers see every touch before the view hierarchy but cannot consume it, because the
        // return value comes only from super.
        for (LifeCycleProvider provider : LifeCycleProducers.getInstance().getProviders()) {
            provider.onTouchEvent(ev,this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Not a framework callback, so providers' init runs only when this method is invoked.
     */
    public void notifyLifeCycleReady() {
        for (LifeCycleProvider provider : LifeCycleProducers.getInstance().getProviders()) {
            provider.init(this);
        }
    }

    /**
     * The activity requests nothing itself; with no providers registered, this call does nothing.
     */
    public void handlePermissionRequest(String[] permissions,ICheckPermission iCheckPermission) {
        for (LifeCycleProvider provider : LifeCycleProducers.getInstance().getProviders()) {
            provider.requestPermissions(this,permissions,iCheckPermission);
        }
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        // Providers receive the new configuration before super handles it.
        for (LifeCycleProvider provider : LifeCycleProducers.getInstance().getProviders()) {
            provider.onConfigurationChanged(newConfig,this);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed after super.onCreate but before providers' onCreate, so during that callback the
        // stack already holds this activity.
        ActivityStackManager.getInstance().addActivity(this);
        for (LifeCycleProvider provider : LifeCycleProducers.getInstance().getProviders()) {
            provider.onCreate(savedInstanceState,this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed before providers' onDestroy, so during that callback getTopActivity no longer
        // returns this activity unless it was added twice.
        ActivityStackManager.getInstance().removeActivity(this);
        for (LifeCycleProvider provider : LifeCycleProducers.getInstance().getProviders()) {
            provider.onDestroy(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (LifeCycleProvider provider : LifeCycleProducers.getInstance().getProviders()) {
            provider.onNewIntent(this, intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (LifeCycleProvider provider : LifeCycleProducers.getInstance().getProviders()) {
            provider.onPause(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Providers get the same request code and arrays after the framework's own handling has
        // run.
        for (LifeCycleProvider provider : LifeCycleProducers.getInstance().getProviders()) {
            provider.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (LifeCycleProvider provider : LifeCycleProducers.getInstance().getProviders()) {
            provider.onRestart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (LifeCycleProvider provider : LifeCycleProducers.getInstance().getProviders()) {
            provider.onResume(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifeCycleProvider provider : LifeCycleProducers.getInstance().getProviders()) {
            provider.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifeCycleProvider provider : LifeCycleProducers.getInstance().getProviders()) {
            provider.onStop(this);
        }
    }




}
