/*
 * Filters documents down to those in a given collection group, and describes that filter to the
 * backend. toProto returns a two-element list: a reference value followed by the collection id as
 * a string. filter keeps existing documents whose key's collection group equals collectionId, in
 * input order. Two filters are equal when they share the collection id and options.
 */
package app.dispatch

import collect.SharedDefaults

import com.google.firebase.firestore.UserDataReader
import com.google.firestore.v1.Value

import lists.ListFactory
import model.StoredDocument
import model.ValueFactory
import pipeline.EvaluationContext
import values.ValueList

class CollectionGroupFilter(
    val collectionId: String,
    options: FilterOptions
) : QueryFilter("collection_group", options) {

    override fun toProto(reader: UserDataReader): ValueList {
        val builder = Value.E()
        // The collection id is not in the reference. It is sent as the list's second element.
        builder.setReference("")
        val value = builder.build()
        return ListFactory.listOf(
            value,
            ValueFactory.fromString(collectionId)
        )
    }

    override fun filter(query: EvaluationContext, documents: List<Any?>): List<Any?> {
        val result = ArrayList<Any?>()
        for (elem in documents) {
            val doc = elem as StoredDocument
            val isExists = doc.exists()
            // A document that does not exist is dropped, even if its key names the matching group.
            if (!isExists) continue
            val parentId = doc.key.collectionGroup()
            val matched = parentId == collectionId
            if (matched) result.add(elem)
        }
        return result
    }

    override fun describe(): String = "$name($collectionId)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionGroupFilter) return false
        val cid = collectionId
        val ocid = other.collectionId
        if (cid != ocid) return false
        val opt = options
        val oopt = other.options
        return opt == oopt
    }

    override fun hashCode(): Int {
        var result = collectionId.hashCode()
        // The options contribute a fixed hash.
        result = 31 * result + SharedDefaults.EMPTY.hashCode()
        return result
    }
}
