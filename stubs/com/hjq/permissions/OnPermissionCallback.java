// Replacement of XXPermissions (com.hjq.permissions, not served): the request's result.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all: every asked permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: at least one was denied for good ("don't ask again"). */
    default void onDenied(List<String> permissions, boolean never) { }
}
