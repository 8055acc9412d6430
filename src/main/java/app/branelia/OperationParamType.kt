package app.branelia

/** The type of an operation's parameter; the app reads none of its fields. */
class OperationParamType
