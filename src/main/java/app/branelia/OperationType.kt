package app.branelia

/** The type of an operation; the app reads none of its fields. */
class OperationType
