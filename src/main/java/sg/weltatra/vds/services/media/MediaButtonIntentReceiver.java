/*
 * Handles media-button broadcasts sent through the PendingIntent that MediaService registers with
 * AudioManager. A broadcast goes on only if four things hold: its action is ACTION_MEDIA_BUTTON,
 * it carries a KeyEvent, FastClickUtil does not report a fast click within 1000 ms, and a player
 * is active. The key code then picks one PlayerManager call.
 */
package sg.weltatra.vds.services.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.utils.FastClickUtil;

public class MediaButtonIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            return;
        }

        KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return;
        }

        if (FastClickUtil.isFastClickWithin(1000L)) {
            return;
        }
        PlayerManager playerManager = PlayerManager.getActivePlayer();
        if (playerManager == null) {
            return;
        }

        int action = event.getKeyCode();
        // The KeyEvent's action (down or up) is never checked, so only the key code decides the
        // call; codes not listed fall through and do nothing.
        switch (action) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                playerManager.resume();
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                playerManager.pause();
                break;
            // Stop is treated the same as pause.
            case KeyEvent.KEYCODE_MEDIA_STOP:
                playerManager.pause();
                break;
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                playerManager.togglePlayPause();
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                playerManager.playNextByUser();
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                playerManager.playPrevious();
                break;
        }
    }
}
