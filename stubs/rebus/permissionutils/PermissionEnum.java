// Stand-in for the rebus permission-utils library, which no registry here serves.
package rebus.permissionutils;

import android.Manifest;

public enum PermissionEnum {
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE);

    final String permission;

    PermissionEnum(String permission) {
        this.permission = permission;
    }
}
