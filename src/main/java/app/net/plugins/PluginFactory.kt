/*
 * Creates a new BasicPluginConfig each time it is invoked.
 */
package app.net.plugins

object PluginFactory : () -> Any? {
    override fun invoke(): Any? {
        return BasicPluginConfig()
    }
}
