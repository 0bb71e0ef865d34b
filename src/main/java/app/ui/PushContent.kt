package app.ui

/** A security push's content (user, transaction, random, route) as SecurityActivity2 passes it; the same class as [SecurityNotification]. */
typealias PushContent = SecurityNotification
