/*
 * Pairs a start and end Date into one serializable value; nothing here checks that start precedes
 * end.
 */
package app.model2

import java.io.Serializable
import java.util.Date

data class SiteOccupiedDates(
	val startDate: Date,
	val endDate: Date
) : Serializable
