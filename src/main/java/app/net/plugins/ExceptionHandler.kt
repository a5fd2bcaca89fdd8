/*
 * Unwraps a failure's cause, passes it with the handler list and request to
 * ValidationSupport.process, then returns the unwrapped throwable instead of the original.
 */
package app.net.plugins

import errors.CauseUnwrapper
import request.ClientRequest

class ExceptionHandler(
    private val handlers: List<*>,
    val mode: Int
) : suspend (ClientRequest, Throwable) -> Throwable {

    override suspend fun invoke(request: ClientRequest, cause: Throwable): Throwable {
        val unwrapped = CauseUnwrapper.unwrap(cause)
        ValidationSupport.process(handlers, unwrapped, request)
        return unwrapped
    }
}
