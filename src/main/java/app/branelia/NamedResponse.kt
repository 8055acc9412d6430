package app.branelia

/** A list item that holds only a name (a work type). */
class NamedResponse(var name: String? = null)
