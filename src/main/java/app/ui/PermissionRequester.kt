package app.ui

import androidx.fragment.app.Fragment
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable

/** Asks for runtime permissions on behalf of a fragment (through its activity). */
class PermissionRequester(private val fragment: Fragment) {
    fun request(vararg permissions: String): Observable<Permission> =
        RxPermissions(fragment.requireActivity()).requestEach(*permissions)
}
