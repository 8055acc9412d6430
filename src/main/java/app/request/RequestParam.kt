package app.request

/** One named parameter of a MyLSACS request: a single value, or an array of values. */
class RequestParam(val name: String, val value: Any)
