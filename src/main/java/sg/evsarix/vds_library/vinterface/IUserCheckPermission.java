/*
 * Callback interface with one no-argument, no-result method, confirm.
 */
package sg.evsarix.vds_library.vinterface;

public interface IUserCheckPermission {
    void confirm();
}
