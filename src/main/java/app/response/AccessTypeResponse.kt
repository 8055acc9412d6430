/*
 * Mutable access type record holding only a nullable name.
 */
package app.response

class AccessTypeResponse(var name: String? = null)
