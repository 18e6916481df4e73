package sg.weltatra.vds.activity;

/**
 * This is the same screen as CastControlActivity, kept in landscape by isForcedLandscape.
 */
public class CastControlActivityL extends CastControlActivity{

    @Override
    protected boolean isForcedLandscape() {
        return true;
    }
}
