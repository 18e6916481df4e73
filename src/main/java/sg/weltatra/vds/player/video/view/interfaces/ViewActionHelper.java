/*
 * Final class exposing a static dispatch method that takes a ViewAction and a ScreenMode.
 */
package sg.weltatra.vds.player.video.view.interfaces;

import sg.weltatra.vds.player.video.util.ScreenMode;

public final class ViewActionHelper {

    public static void dispatch(ViewAction video, ScreenMode mode) {
    }
}
