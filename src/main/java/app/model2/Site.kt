/*
 * Holds one site record as a read-only value: identifiers, address, access and alert texts as
 * non-null strings, plus four yes/no equipment flags.
 */
package app.model2

import java.io.Serializable

/**
 * Serializable works because every property is a Long, String or Boolean; data class equality
 * compares all fields, including id.
 */
data class Site(
	val id: Long,
	val name: String,
	val siteRef2: String,
	val siteNumber: String,
	val assetNumber: String,
	val ctilId: String,
	val siteName: String,
	val sitePostCode: String,
	val accessNotes: String,
	val accessSiteSafety: String,
	val popCustomer: String,
	val operational: String,
	val address: String,
	val street2: String,
	val city: String,
	val county: String,
	val ukCountry: String,
	val risksOutstandingFra: String,
	val asbestos: String,
	val healthAndSafetyAlert: String,
	val healthAndSafetyAlertDetails: String,
	val customerAlert: String,
	val customerWarning: String,
	val healthAndSafetyUpdate: String,
	val smartLockInstalled: Boolean,
	val gate: Boolean,
	val antiClimb: Boolean,
	val cabin: Boolean,
	val directions: String,
	val aerialAccess: String,
	val equipmentAccess: String
) : Serializable
