/*
 * A function of two arguments, such as a regex match of a value against a pattern.
 */
package app.function

interface BinaryFunction {
  fun invoke(value: Any, pattern: Any): Any
}
