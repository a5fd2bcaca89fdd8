/*
 * Both modes compile the pattern first, and any compile failure becomes EvalError. Both then
 * reject patterns with more than one capture group by throwing and catching
 * IllegalArgumentException inside the same method. Each match contributes the whole match when the
 * pattern has no group, or group 1 when it has one.
 */
package app.regex

import app.function.BinaryFunction
import com.google.common.collect.ImmutableList
import com.google.firestore.v1.Value
import com.google.re2j.Pattern

/**
 * Matches a string value against a regex pattern: mode 0 yields the first match,
 * any other mode yields all matches as a list.
 */
class RegexMatchFunction(@JvmField val mode: Int) : BinaryFunction {

  companion object {
    @JvmField
    val ALL_MATCHES = RegexMatchFunction(1)
    @JvmField
    val FIRST_MATCH = RegexMatchFunction(0)
  }

  /**
   * Both arguments must be Strings. The casts throw ClassCastException otherwise, and nothing here
   * catches it.
   */
  override fun invoke(value: Any, pattern: Any): Any {
    return when (mode) {
      0 -> firstMatch(value as String, pattern as String)
      else -> allMatches(value as String, pattern as String)
    }
  }

  /**
   * No match gives EvalResult.NULL, which is distinct from EvalError. The group check runs only
   * after a successful match, so a two-group pattern that matches nothing yields NULL rather than
   * an error.
   */
  private fun firstMatch(value: String, pattern: String): EvalResult {
    val compiledPattern = tryCompilePattern(pattern) ?: return EvalError
    val matcher = compiledPattern.matcher(value)
    if (!matcher.find()) {
      return EvalResult.NULL
    }
    return try {
      val groupCount = matcher.groupCount()
      if (groupCount > 1) {
        throw IllegalArgumentException("At most one capture group is supported")
      }
      // For example, a pattern with one group that matches without setting group 1 makes
      // matcher.group(1) return null, so the fixed y6.p_2.c value is used.
      val result: Value = if (groupCount == 0) {
        y6.p_2.n(matcher.group(0))
      } else if (matcher.group(1) != null) {
        y6.p_2.n(matcher.group(1))
      } else {
        y6.p_2.c
      }
      EvalResults.ofValue(result)
    } catch (e: IllegalArgumentException) {
      EvalError
    }
  }

  /**
   * Each loop pass searches from the computed start and appends one value per match. The loop
   * stops at the first failed search.
   */
  private fun allMatches(value: String, pattern: String): EvalResult {
    val compiledPattern = tryCompilePattern(pattern) ?: return EvalError
    val values = ImmutableList.builder<Value>()
    val matcher = compiledPattern.matcher(value)
    try {
      while (true) {
        // find continues after the previous match, stepping one past an empty match
        if (!matcher.find()) {
          break
        }
        val groupCount = matcher.groupCount()
        // A two-group pattern that never matches exits the loop before this check, so it yields an
        // empty list, not EvalError.
        if (groupCount > 1) {
          throw IllegalArgumentException("At most one capture group is supported")
        }
        val matchValue: Value = if (groupCount == 0) {
          y6.p_2.n(matcher.group(0))
        } else if (matcher.group(1) != null) {
          y6.p_2.n(matcher.group(1))
        } else {
          y6.p_2.c
        }
        values.add(matchValue)
      }
      // When the very first search fails, nothing has been appended and the list result is empty.
      // This differs from firstMatch, which returns EvalResult.NULL in that case.
      return EvalResults.ofList(values.build())
    } catch (e: IllegalArgumentException) {
      return EvalError
    }
  }

  private fun tryCompilePattern(pattern: String): Pattern? {
    // Any Exception from compiling, including a malformed pattern, is turned into null.
    return try {
      Pattern.compile(pattern)
    } catch (e: Exception) {
      null
    }
  }
}
