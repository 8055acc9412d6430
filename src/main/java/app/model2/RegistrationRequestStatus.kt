/*
 * Holds one registration request's submitted details and review outcome as a serializable value
 * object.
 */
package app.model2

import java.io.Serializable
import java.util.Date

/**
 * Generated equals, hashCode and copy cover all ten constructor fields.
 */
data class RegistrationRequestStatus(
    val id: Int,
    val fullName: String,
    val company: String,
    val phone: String,
    val role: String,
    val validatedBy: String,
    val submittedDate: Date,
    val status: RequestStatus,
    val rejectionCause: String?,
    val networks: List<String>?
) : Serializable
