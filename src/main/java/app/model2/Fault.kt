/*
 * Serializable value wrapping only a name; equality and hashing depend on that string alone.
 */
package app.model2

import java.io.Serializable

data class Fault(val name:String): Serializable
