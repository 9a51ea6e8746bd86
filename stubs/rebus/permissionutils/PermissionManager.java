// Stand-in for the rebus permission-utils library, which no registry here serves. It asks the
// system through the activity, sorts the answer into granted, denied and denied for ever, and
// with askAgain lets the ask-again callback decide before the denied ones are asked again.
package rebus.permissionutils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;

public class PermissionManager {

    static final int REQUEST_CODE = 24;
    private static PermissionManager pending;

    private final ArrayList<PermissionEnum> permissions = new ArrayList<>();
    private boolean askAgain;
    private AskAgainCallback askAgainCallback;
    private FullCallback callback;

    public static PermissionManager Builder() {
        return new PermissionManager();
    }

    public PermissionManager permission(PermissionEnum... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public PermissionManager askAgain(boolean askAgain) {
        this.askAgain = askAgain;
        return this;
    }

    public PermissionManager askAgainCallback(AskAgainCallback askAgainCallback) {
        this.askAgainCallback = askAgainCallback;
        return this;
    }

    public PermissionManager callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void ask(Activity activity) {
        ArrayList<String> missing = new ArrayList<>();
        for (PermissionEnum permission : permissions) {
            if (!PermissionUtils.isGranted(activity, permission)) {
                missing.add(permission.permission);
            }
        }
        if (missing.isEmpty()) {
            callback.result(new ArrayList<>(permissions), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(permissions));
            return;
        }
        pending = this;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public static void handleResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        final PermissionManager manager = pending;
        if (requestCode != REQUEST_CODE || manager == null) {
            return;
        }
        pending = null;
        final ArrayList<PermissionEnum> granted = new ArrayList<>();
        ArrayList<PermissionEnum> denied = new ArrayList<>();
        ArrayList<PermissionEnum> deniedForever = new ArrayList<>();
        for (PermissionEnum permission : manager.permissions) {
            if (PermissionUtils.isGranted(activity, permission)) {
                granted.add(permission);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.permission)) {
                denied.add(permission);
            } else {
                deniedForever.add(permission);
            }
        }
        if (manager.askAgain && manager.askAgainCallback != null && !denied.isEmpty()) {
            manager.askAgainCallback.showRequestPermission(new AskAgainCallback.UserResponse() {
                @Override
                public void result(boolean askAgain) {
                    if (askAgain) {
                        manager.ask(activity);
                    } else {
                        manager.callback.result(granted, denied, deniedForever, manager.permissions);
                    }
                }
            });
            return;
        }
        manager.callback.result(granted, denied, deniedForever, manager.permissions);
    }
}
