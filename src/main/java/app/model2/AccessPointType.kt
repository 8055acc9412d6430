/*
 * Serializable value holding an Int id and a name; data-class equality compares both fields.
 */
package app.model2

import java.io.Serializable

data class AccessPointType(val id:Int, val name:String): Serializable
