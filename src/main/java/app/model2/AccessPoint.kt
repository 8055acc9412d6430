/*
 * Serializable value pairing a Long id with a name; data-class equality compares both fields.
 */
package app.model2

import java.io.Serializable

data class AccessPoint(val id:Long, val name:String): Serializable
