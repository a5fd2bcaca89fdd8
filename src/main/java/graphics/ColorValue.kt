/*
 * A ripple's colour; ProjectedRippleDrawable only holds it.
 */
package graphics

class ColorValue
