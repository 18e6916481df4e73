/*
 * Translates string ad placement keys into integer ad type codes through one static lookup, with
 * no state kept between calls. Many distinct keys share a code, so callers can only recover the
 * code, never the original key.
 */
package sg.weltatra.vds.ads;

public class AdType {

    // Maps an ad placement key to its numeric ad type; unknown keys map to 0.
    public static int resolveAdType(String intentAd) {
        // A String switch compares by equals, so matching is case-sensitive, and a null argument
        // throws NullPointerException before any case is tried.
        switch (intentAd) {
            // The nrv/nra/nrp, v/a/p and pfmv/pfma/pfmp triples each map to 100, 101 and 102
            // respectively.
            case "native_nrv":
                return 100;
            case "native_nra":
                return 101;
            case "native_nrp":
                return 102;
            case "native_v":
                return 100;
            case "native_a":
                return 101;
            case "native_p":
                return 102;
            case "native_c":
                return 104;
            case "native_sub":
                return 103;
            // Stacked labels share the next return, so either key yields 3.
            case "pausead_l":
            case "pausead_o":
                return 3;
            case "native_pfmv":
                return 100;
            case "native_pfma":
                return 101;
            case "native_pfmp":
                return 102;
            case "native_cdv":
            case "native_cdl":
            case "native_cdr":
                return 105;
            case "native_s":
                return 101;
            case "native_cd":
                return 107;
            case "native_cds":
                return 106;
            case "native_pl":
            case "native_lmt_torrents":
            case "native_pld":
                return 101;
            case "native_sp":
                return 105;
            // These two labels have no statements and fall through past the blank lines, so
            // "windowbannerad_pcd" also returns 4.
            case "windowbannerad_cpd":
            case "windowbannerad_pcd":


            case "windowbannerad_c":
            case "windowbannerad_ma":
            case "windowbannerad_cp":
            case "windowbannerad_so":
            case "windowbannerad_vp":
            case "windowbannerad_lmt_dr":
            case "windowbannerad_ms":
            case "windowbannerad_d":
            case "windowbannerad_p":
            case "windowbannerad_r":
            case "windowbannerad_apr":
            case "download_settings_window":
                return 4;
            case "feedad_aa":
            case "feedad_ad":
            case "feedad_nt":
                return 1;
            case "feedad_va":
            case "feedad_vd":
                return 2;
        }
        // Reached only when no case matched, because each case returns directly.
        return 0;
    }
}
