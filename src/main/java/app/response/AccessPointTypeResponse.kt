/*
 * Mutable access point type record with a nullable Int id and name.
 */
package app.response

class AccessPointTypeResponse(var id: Int? = null, var name: String? = null)
