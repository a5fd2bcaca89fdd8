/*
 * Creates a new ValidatorConfig each time it is invoked.
 */
package app.net.plugins

object ConfigFactory : () -> Any? {
    override fun invoke(): Any? {
        return ValidatorConfig()
    }
}
