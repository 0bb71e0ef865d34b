/*
 * Contract for validated items: a text description plus string properties.
 */
package app.ui

import java.util.HashMap

interface SpidItem {

    val spidDescription : String

    val properties : HashMap<String,String>

}
