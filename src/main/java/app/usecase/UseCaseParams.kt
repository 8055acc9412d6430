package app.usecase

/** The parameters of a use case's call; request bodies are serialized from the subclasses. */
abstract class UseCaseParams
