/*
 * Serializable value wrapping only a name, so two instances with equal names are equal.
 */
package app.model2

import java.io.Serializable

data class AccessType(val name:String): Serializable
