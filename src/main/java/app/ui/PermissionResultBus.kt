package app.ui

import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.subjects.Subject

object PermissionResultBus {

    /**
     * Null means nobody listens, and emitResult then does nothing.
     */
    var resultSubject: Subject<Permission>? = null

    /**
     * Sets the result of the current result subject.
     *
     * @param permission the permission for which the result is emitted
     * @param granted whether the permission is granted (true) or denied (false)
     */
    fun emitResult(permission: String?, granted: Boolean) {
        this.resultSubject?.onNext(Permission(permission, granted))
        // Completion is signalled right after every result.
        this.resultSubject?.onComplete()
    }
}
