/*
 * Optional no-op callbacks for per-item results and the skipped-item count.
 */
package sg.weltatra.vds.encrypt;

public interface AESListener {
    default void onItemProcessed(boolean success, Object item) {
    }

    default void onSkipped(int count) {
    }
}
