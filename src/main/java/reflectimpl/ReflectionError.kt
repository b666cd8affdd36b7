package reflectimpl

/** An inconsistency found while resolving a property's accessors by reflection (an internal error, not a user mistake). */
class ReflectionError(message: String) : Error(message)
