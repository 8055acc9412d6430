package app.branelia

/** The client an operation belongs to; its name is who validates a request. */
class Client(var name: String? = null)
