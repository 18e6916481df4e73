package sg.evsarix.vds_library.vinterface;

import java.util.List;

/**
 * Three outcomes of a permission request; deniedPermissions lists the ones still missing.
 */
public interface ICheckPermission {
    void onPermissionsGranted();

    void onPermissionsDenied();

    void onPermissionsNeeded(List<String> deniedPermissions);
}
