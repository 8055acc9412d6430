/*
 * Mutable fault record holding only a nullable name.
 */
package app.response

class FaultResponse(var name: String? = null)
