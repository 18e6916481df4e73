/*
 * Arranges the player control views inherited from CommonControlView into a default layout, a
 * locked layout and an unlocked layout, and sets one start margin on both start bars. The
 * constructor applies the default layout. resetControlsDelayed applies the default layout again
 * later through the root view's message queue. setLocked swaps the locked and unlocked groups.
 */
package sg.weltatra.vds.module.strehub.view;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.weltatra.vds.player.video.view.control.CommonControlView;

public class StreamHubPlayerControlView extends CommonControlView {

    public StreamHubPlayerControlView(Context context) {
        super(context);
        showDefaultControls();
    }

    public void showDefaultControls(){
        binding.groupPlay.setVisibility(GONE);
        binding.ivPlayBottom.setVisibility(VISIBLE);
        binding.replay.setVisibility(GONE);
        binding.groupPlayControl.setVisibility(VISIBLE);
        binding.ivLock.setVisibility(VISIBLE);
        binding.ivVideoFull.setVisibility(VISIBLE);
    }

    /**
     * The Runnable is posted on the root view, so it runs on the UI thread after duration
     * milliseconds. showDefaultControls does not touch lockedControls or unlockedControls, so
     * those groups keep their lock state, while ivLock and ivVideoFull become visible again.
     */
    public void resetControlsDelayed(int duration){
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                showDefaultControls();
            }
        },duration);
    }

    /**
     * 如果屏幕被锁定
     * @param locked locked status
     */
    public void setLocked(boolean locked){
        // Replay is hidden in both states. The two branches set the same views in opposite ways,
        // so each group ends fully shown or fully gone.
        binding.replay.setVisibility(GONE);
        if(locked){
            binding.ivLock.setVisibility(GONE);
            binding.ivVideoFull.setVisibility(GONE);
            binding.lockedControls.setVisibility(VISIBLE);
            binding.lockedStartBar.setVisibility(VISIBLE);
            binding.unlockedControls.setVisibility(GONE);
        }else{
            binding.ivLock.setVisibility(VISIBLE);
            binding.ivVideoFull.setVisibility(VISIBLE);
            binding.lockedControls.setVisibility(GONE);
            binding.lockedStartBar.setVisibility(GONE);
            binding.unlockedControls.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setGroupPlayVisibility(int visibility) {
        binding.groupPlay.setVisibility(GONE);
    }

    /**
     * Both start bars get the same margin, so the bar keeps its place when the locked and unlocked
     * layouts swap. Each cast assumes the bar sits in a ConstraintLayout, and setLayoutParams is
     * called again so the new margin is applied.
     */
    public void setMarginStart(int marginStart) {
        ConstraintLayout.LayoutParams layoutParams =  (ConstraintLayout.LayoutParams) binding.startBar.getLayoutParams();
        layoutParams.setMarginStart(marginStart);
        binding.startBar.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams layoutParams2 =  (ConstraintLayout.LayoutParams) binding.lockedStartBar.getLayoutParams();
        layoutParams2.setMarginStart(marginStart);
        binding.lockedStartBar.setLayoutParams(layoutParams2);
    }

}
