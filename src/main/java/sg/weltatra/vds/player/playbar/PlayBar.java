/*
 * Entry point that holds one Builder statically. with() creates it, the setters fill its fields,
 * and build() creates the PlayBarView that getFloatingView() hands out afterwards.
 */
package sg.weltatra.vds.player.playbar;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dk.floatingview.FloatLifecycle;
import com.dk.floatingview.IFloatingView;

/**
 * 悬浮窗口入口
 */
public class PlayBar {
    private static Builder instance;

    /**
     * 支持FloatingView接口扩展
     */
    public static IFloatingView getFloatingView() {
        // Throws before with() has been called. After with() but before build(), it returns null.
        if (instance == null)
            throw new IllegalArgumentException("can not invoke before with()!");
        return instance.floatingView;
    }

    public static class Builder {
        int layoutId;
        ViewGroup.LayoutParams layoutParams;
        Application application;
        Class<? extends Activity>[] ignoredActivities;
        IFloatingView floatingView;
        FloatLifecycle lifecycle;

        /**
         * 完成初始化
         */
        public void build() {
            // PlayBarView reads the builder's fields in its constructor, so the setters must be
            // called before build().
            this.floatingView = new PlayBarView(this);
        }


        public Builder setIgnoredActivities(@NonNull Class<? extends Activity>... activities) {
            this.ignoredActivities = activities;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        private Builder(@NonNull Application application) {
            this.application = application;
            FloatLifecycle lifecycle = new FloatLifecycle();
            lifecycle.a(application);
            this.lifecycle = lifecycle;
        }
    }

    public static Builder with(@NonNull Application application) {
        // Each call replaces the stored builder, so a view built from an earlier builder is no
        // longer returned.
        instance = new Builder(application);
        return instance;
    }

}
