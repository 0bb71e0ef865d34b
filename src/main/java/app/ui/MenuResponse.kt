/*
 * Response data holding a menu list that starts empty.
 */
package app.ui

import java.util.ArrayList

class MenuResponse : ResponseData() {
    val menus: ArrayList<NavEntry> =  ArrayList()
}
