/*
 * LitePal model base whose unstored adInfo marks an entry as an ad placeholder.
 */
package sg.weltatra.vds.bean;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class AdsInfoBean extends LitePalSupport {
    @Column(ignore = true)
    public Object adInfo;

    public AdsInfoBean() {
    }
}
