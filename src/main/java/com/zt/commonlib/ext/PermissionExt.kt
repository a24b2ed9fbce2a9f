/*
 * Wraps XXPermissions so a Fragment, a FragmentActivity or any Context can request an array of
 * permissions and get its own typed receiver back in the callback. Each overload builds the
 * request from an activity and registers an anonymous OnPermissionCallback. Fragments use
 * requireActivity() for that activity, and the other overloads use the receiver itself. The
 * library's results are mapped either onto a grant/deny pair of lambdas or onto one lambda taking
 * a Boolean and, in some overloads, a permission list. Only onGranted with all set to true counts
 * as granted; a partial grant and onDenied both take the deny path.
 */
package com.zt.commonlib.ext

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * 动态请求权限, 全部授予时回调 blockGrant，否则回调 blockDeny
 */
inline fun <reified T : Fragment> T.requestPermissionList(
    permissions: Array<String>,
    noinline blockGrant: (T) -> Unit,
    noinline blockDeny: (T) -> Unit
) {
    // requireActivity() throws IllegalStateException when the fragment is not attached, so call
    // this only while it is attached.
    XXPermissions.with(this.requireActivity()).permission(permissions)
            .request(object : OnPermissionCallback {
                // The lambdas are noinline because this object stores them and invokes them later,
                // after the inline function has returned.
                override fun onGranted(permission: List<String>, all: Boolean) {
                    // all is false when only part of the requested set was granted, and that is
                    // handled like a denial.
                    if (all) {
                        // this@requestPermissionList is the receiver, passed back typed as T so
                        // the lambda needs no cast.
                        blockGrant.invoke(this@requestPermissionList)
                    } else {
                        blockDeny.invoke(this@requestPermissionList)
                    }
                }

                // If the library reports a mixed result through both onGranted and onDenied,
                // blockDeny runs once for each call.
                override fun onDenied(permission: List<String>, never: Boolean) {
                    blockDeny.invoke(this@requestPermissionList)
                }
            })
}

/**
 * 动态请求权限, 全部授予时回调 blockGrant，否则回调 blockDeny
 */
inline fun <reified T : FragmentActivity> T.requestPermissionList(
    permissions: Array<String>,
    noinline blockGrant: (T) -> Unit,
    noinline blockDeny: (T) -> Unit
) {
    // The activity itself is the request context, so no attachment check happens here.
    XXPermissions.with(this).permission(permissions)
            .request(object : OnPermissionCallback {
                override fun onGranted(permission: List<String>, all: Boolean) {
                    if (all) {
                        blockGrant.invoke(this@requestPermissionList)
                    } else {
                        blockDeny.invoke(this@requestPermissionList)
                    }
                }

                override fun onDenied(permission: List<String>, never: Boolean) {
                    blockDeny.invoke(this@requestPermissionList)
                }
            })
}

/**
 * 动态请求权限, 回调是否全部授予以及回调中的权限列表
 */
inline fun <reified T : FragmentActivity> T.requestPermissionList(
    permissions: Array<String>,
    noinline block: (T, Boolean, List<String>) -> Unit
) {
    // The activity is passed in directly here, while the Fragment overloads pass this.requireActivity().
    XXPermissions.with(this).permission(permissions)
            .request(object : OnPermissionCallback {
                // permission is the list the library handed to this callback. On a partial grant,
                // the block therefore sees false together with the names that were granted.
                override fun onGranted(permission: List<String>, all: Boolean) {
                    if (all) {
                        block.invoke(this@requestPermissionList, true, permission)
                    } else {
                        block.invoke(this@requestPermissionList, false, permission)
                    }
                }

                // Here the same parameter carries the list given to onDenied, so callers must read
                // the list together with the Boolean.
                override fun onDenied(permission: List<String>, never: Boolean) {
                    block.invoke(this@requestPermissionList, false, permission)
                }
            })
}

/**
 * 动态请求权限, 回调是否全部授予
 */
inline fun <reified T : Fragment> T.requestPermissionList(
    permissions: Array<String>,
    noinline block: (T, Boolean) -> Unit
) {
    // An unattached fragment throws from requireActivity() before any request is made.
    XXPermissions.with(this.requireActivity()).permission(permissions)
            .request(object : OnPermissionCallback {
                // The Boolean is true only for a full grant; this overload does not forward the
                // permission list.
                override fun onGranted(permission: List<String>, all: Boolean) {
                    if (all) {
                        block.invoke(this@requestPermissionList, true)
                    } else {
                        block.invoke(this@requestPermissionList, false)
                    }
                }

                override fun onDenied(permission: List<String>, never: Boolean) {
                    block.invoke(this@requestPermissionList, false)
                }
            })
}

/**
 * 动态请求权限（组），回调是否全部授予以及回调中的权限列表
 */
inline fun <reified T : Fragment> T.requestPermissionList(
    permissions: Array<String>,
    noinline block: (T, Boolean, List<String>) -> Unit
) {
    // This matches the activity overload with list, but starts from this.requireActivity().
    XXPermissions.with(this.requireActivity()).permission(permissions)
            .request(object : OnPermissionCallback {
                // As in the activity overload, true is passed with the list only when all is true.
                override fun onGranted(permission: List<String>, all: Boolean) {
                    if (all) {
                        block.invoke(this@requestPermissionList, true, permission)
                    } else {
                        block.invoke(this@requestPermissionList, false, permission)
                    }
                }

                override fun onDenied(permission: List<String>, never: Boolean) {
                    block.invoke(this@requestPermissionList, false, permission)
                }
            })
}

/**
 * 动态请求权限（组），回调是否全部授予
 */
inline fun <reified T : Context> T.requestPermissionList(
    permissions: Array<String>,
    noinline block: (T, Boolean) -> Unit
) {
    // Any Context is accepted here; whether a plain Context works depends on XXPermissions.with.
    XXPermissions.with(this).permission(permissions)
            .request(object : OnPermissionCallback {
                // A plain Context receiver comes back in the callback as the same object, typed as
                // T.
                override fun onGranted(permission: List<String>, all: Boolean) {
                    if (all) {
                        block.invoke(this@requestPermissionList, true)
                    } else {
                        block.invoke(this@requestPermissionList, false)
                    }
                }

                override fun onDenied(permission: List<String>, never: Boolean) {
                    block.invoke(this@requestPermissionList, false)
                }
            })
}

/**
 * 动态请求权限（组），回调是否全部授予以及回调中的权限列表
 */
inline fun <reified T : Context> T.requestPermissionList(
    permissions: Array<String>,
    noinline block: (T, Boolean, List<String>) -> Unit
) {
    XXPermissions.with(this).permission(permissions)
            .request(object : OnPermissionCallback {
                // This is the Boolean-only Context mapping, but it also forwards the list each
                // callback received.
                override fun onGranted(permission: List<String>, all: Boolean) {
                    if (all) {
                        block.invoke(this@requestPermissionList, true, permission)
                    } else {
                        block.invoke(this@requestPermissionList, false, permission)
                    }
                }

                override fun onDenied(permission: List<String>, never: Boolean) {
                    block.invoke(this@requestPermissionList, false, permission)
                }
            })
}
