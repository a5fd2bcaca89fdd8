/*
 * Keeps only stored documents whose path is in a fixed array of resource paths, and encodes those
 * paths as query values. The path lookup set is built on the first filtering and reused after
 * that.
 */
package app.dispatch

import config.OptionValues

import com.google.firebase.firestore.UserDataReader
import com.google.firebase.firestore.model.ResourcePath
import com.google.firestore.v1.Value

import common.Factories
import evaluation.EvaluationContext
import values.StoredDocument
import values.ValueCodec

class DocumentFilter(
  val documents: Array<ResourcePath>,
  options: FilterOptions,
) : QueryFilter("documents", options) {

  /**
   * Built once, on first access; duplicate paths collapse into one entry.
   */
  val documentKeys: Lazy<HashSet<*>> =
    Factories.createLazy { HashSet(listOf(*documents).map { it.c() }) }

  override fun toProto(userDataReader: UserDataReader): Sequence<Value> =
    documents.asSequence().map(ValueCodec::encodeValue)

  override fun describe(): String {
    // The paths are sorted first, so arrays holding the same paths in any order give the same
    // text.
    return name +
      '(' +
      documents.toList().sorted().joinToString(",") +
      ')'
  }

  override fun filter(context: EvaluationContext, docs: List<StoredDocument>): List<StoredDocument> {
    val result = mutableListOf<StoredDocument>()
    for (doc in docs) {
      // Only found documents whose path is one of the requested documents pass.
      if (doc.isFound() && documentKeys.value.contains(doc.key.path.c())) {
        result.add(doc)
      }
    }
    return result
  }

  override fun equals(other: Any?): Boolean = when {
    this === other -> true
    other !is DocumentFilter -> false
    // Arrays are compared element by element in order, so reordered arrays are unequal even though
    // they describe alike.
    !documents.contentEquals(other.documents) -> false
    else -> options == other.options
  }

  override fun hashCode(): Int =
    31 * documents.contentHashCode() + OptionValues.DEFAULT.hashCode()
}
