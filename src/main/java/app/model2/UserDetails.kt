/*
 * Groups a user's status flags, contact fields, network names and role into one Serializable data
 * record.
 */
package app.model2

import java.io.Serializable

data class UserDetails(
    val installer: Boolean,
    val suspended: Boolean,
    val calnolixId: String,
    val fullName: String,
    val phone: String,
    val company: String,
    val networks: List<String>,
    val role: String,
 ) : Serializable
