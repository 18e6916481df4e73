/*
 * Enumerates four business categories, each tied to a fixed integer code that getType returns.
 */
package sg.weltatra.vds.datacollection;

public enum  BusinessType {

    WEB(1),
    SUB(2),
    VIDEO_HUB(3), // video hub
    MAGNET(4);// magnet


    private final int type;
    BusinessType(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
