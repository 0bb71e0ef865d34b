/*
 * Groups a user list, the current user and the initial FileListPage response.
 */
package app.ui

data class UserSession(var userList: ArrayList<Folder>?, var currentUser: Folder?, val iniResponse: FileListPage)
