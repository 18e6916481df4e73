/*
 * Player screen that, after the parent's onCreate, posts applyLandscapeLayout to the root view, so
 * it runs on the main thread after onCreate has returned.
 */
package sg.weltatra.vds.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class PlayerActivityL extends PlayerActivity
{
  @Override
  protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    binding.getRoot().post(new Runnable() {
      @Override
      public void run() {
        applyLandscapeLayout();
      }
    });
  }


}
