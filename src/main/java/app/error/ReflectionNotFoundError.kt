/*
 * Error whose Int constructor picks its message: kind 3 gives the not-implemented text and any
 * other kind the missing-reflection text.
 */
package app.error

class ReflectionNotFoundError : Error {
    constructor(kind: Int) : super(
        if (kind == 3) {
            "An operation is not implemented."
        } else {
            "Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath"
        }
    )

    constructor(message: String) : super(message)

    /**
     * marker is not passed on; only the message reaches Error.
     */
    constructor(message: String?, marker: Int) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)
}
