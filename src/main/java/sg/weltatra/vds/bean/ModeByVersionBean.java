/*
 * Response carrying a Boolean data payload, an ifPriorityDlp flag and a nested FunSwitches block
 * of integer switches. getSwitches never returns null: when none was set it creates a default
 * FunSwitches whose switches are all 0, so callers can read switches directly.
 */
package sg.weltatra.vds.bean;

import sg.weltatra.vds.net.base.BaseResponseData;

public class ModeByVersionBean extends BaseResponseData<Boolean> {

    private FunSwitches switches;
    public boolean ifPriorityDlp;

    public ModeByVersionBean() {
    }

    public FunSwitches getSwitches() {
        // The default instance is stored, so later reads and writes through getSwitches all reach
        // the same object.
        if (switches == null) {
            switches = new FunSwitches();
        }
        return switches;
    }

    public void setSwitches(FunSwitches switches) {
        this.switches = switches;
    }

    @Override
    public String toString() {
        // This prints the raw switches field, so it shows null when no FunSwitches was set or
        // created by getSwitches yet.
        return "ModeByVersionBean{" +
                "data=" + data +
                ", ifPriorityDlp=" + ifPriorityDlp +
                ", switches=" + switches +
                '}';
    }

    /**
     * Every switch starts at 0, so a switch that is never assigned reads the same as an explicit
     * 0.
     */
    public static class FunSwitches {
        public int download = 0;
        public int idownload = 0;
        public int subscribe = 0;
        public int editing = 0;
        public int download_location = 0;
        public int community = 0;
        public int feedback = 0;
        public int downloadInstructions = 0;
        public int download_guide = 0;
        public int invite_rewards = 0;
        public int website_entrance = 0;
        public int notice = 0;
        public int streamhub = 0;
        public int magnet = 0;

        @Override
        public String toString() {
            return "FunSwitches{" +
                    "download=" + download +
                    ", idownload=" + idownload +
                    ", subscribe=" + subscribe +
                    ", editing=" + editing +
                    ", download_location=" + download_location +
                    ", community=" + community +
                    ", feedback=" + feedback +
                    ", downloadInstructions=" + downloadInstructions +
                    ", download_guide=" + download_guide +
                    ", invite_rewards=" + invite_rewards +
                    ", website_entrance=" + website_entrance +
                    ", notice=" + notice +
                    ", streamhub=" + streamhub +
                    ", magnet=" + magnet +
                    '}';
        }
    }
}
