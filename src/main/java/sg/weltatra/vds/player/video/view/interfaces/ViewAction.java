/*
 * Interface whose only member is the HideType enum, with the values Normal and End.
 */
package sg.weltatra.vds.player.video.view.interfaces;

/**
 * Comment:视图行为接口
 */

public interface ViewAction {

    enum HideType {
        Normal, End
    }

}
