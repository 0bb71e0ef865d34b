/*
 * Web service response carrying an optional serializable string-to-string map.
 */
package app.ui

import java.io.Serializable
import java.util.HashMap

class SerializableMap(var objects: HashMap<String, String>? = null) : WebServiceResponse(), Serializable
