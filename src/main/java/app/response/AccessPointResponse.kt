/*
 * Mutable access point record; both id and name default to null.
 */
package app.response

class AccessPointResponse(var id: Long? = null, var name: String? = null)
