/*
 * Wraps a single work type name as a Serializable data record.
 */
package app.model2

import java.io.Serializable

data class WorkType(val name: String) : Serializable
