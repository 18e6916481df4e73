/*
 * Unchecked exception that carries only a message string.
 */
package sg.weltatra.vds.net.life;

public class OutsideScopeException extends RuntimeException {

    public OutsideScopeException(String msg) {
        super(msg);
    }
}
