/*
 * What an evaluation gives: a Value, the null value, or EvalError when it cannot be computed.
 */
package app.regex

import com.google.common.collect.ImmutableList
import com.google.firestore.v1.ArrayValue
import com.google.firestore.v1.Value

open class EvalResult(@JvmField val value: Value?) {
  companion object {
    @JvmField
    val NULL = EvalResult(y6.p_2.c)
  }
}

object EvalError : EvalResult(null)

object EvalResults {
  @JvmStatic
  fun ofValue(value: Value) = EvalResult(value)

  @JvmStatic
  fun ofList(values: ImmutableList<Value>) =
    EvalResult(Value.newBuilder().setArrayValue(ArrayValue.newBuilder().addAllValues(values)).build())
}
