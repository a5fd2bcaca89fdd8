/*
 * Animates a ripple, then removes it from its node even on cancellation.
 */
package app.ripple

import interaction.Press

internal suspend fun removeInteractionCoroutine(
    press: RippleAnimation,
    node: RippleNode,
    interaction: Press
) {
    try {
        press.animate()
    } finally {
        node.ripples.remove(interaction)
    }
}
