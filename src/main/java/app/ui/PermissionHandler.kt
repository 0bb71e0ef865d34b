package app.ui

import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable

/** Asks for runtime permissions from an activity; one result per permission. */
class PermissionHandler(private val activity: FragmentActivity) {
    fun runWithPermissions(permissions: Array<String>): Observable<Permission> =
        RxPermissions(activity).requestEach(*permissions)
}
