package sg.weltatra.vds.activity;

/**
 * This is the same screen as CastControlActivity, kept in landscape by isLandscape.
 */
public class CastControlActivityL extends CastControlActivity{

    @Override
    protected boolean isLandscape() {
        return true;
    }
}
