/*
 * Stands for one fixed Value: encoding returns it unchanged, evaluation yields it for every
 * document, and equality, hashing and text all come from that value.
 */
package app.dispatch

import com.google.firebase.firestore.UserDataReader
import com.google.firestore.v1.Value

import evaluation.EvaluationContext
import values.ValueCodec

class ValueConstant(val value: Value) : Expression() {
  override fun encode(reader: UserDataReader): Value = value

  override fun describe(): String = "cst(${ValueCodec.canonicalId(value)})"

  /**
   * Kind 0 makes the evaluator ignore its document.
   */
  override fun toEvaluator(context: EvaluationContext): (Any?) -> Any? = DispatchFunction(this, 0)

  override fun equals(other: Any?): Boolean =
    other is ValueConstant && value == other.value

  override fun hashCode(): Int = value.hashCode()

  override fun toString(): String = describe()
}
