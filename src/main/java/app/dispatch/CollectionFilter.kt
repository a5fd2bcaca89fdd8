/*
 * Filters documents down to those directly under one collection path, and encodes that path for
 * the backend. toProto returns a single reference value built from the path with a leading slash.
 * filter drops documents that do not exist and keeps those whose parent collection path equals
 * path, in input order. Equality covers the path, the target's id and the options.
 */
package app.dispatch

import app.network.StoreRef

import collect.SharedDefaults

import com.google.firebase.firestore.UserDataReader
import com.google.firebase.firestore.model.ResourcePath
import com.google.firestore.v1.Value

import lists.ListFactory
import model.StoredDocument
import pipeline.EvaluationContext
import values.ValueList

class CollectionFilter(
    val path: ResourcePath,
    val target: StoreRef,
    options: FilterOptions
) : QueryFilter("collection", options) {

    override fun toProto(reader: UserDataReader): ValueList {
        val builder = Value.E()
        // The reference string is "/" followed by path.c(). describe uses the same path.c() text.
        builder.setReference("/" + path.c())
        val value = builder.build()
        return ListFactory.listOf(value)
    }

    override fun filter(query: EvaluationContext, documents: List<Any?>): List<Any?> {
        val result = ArrayList<Any?>()
        for (elem in documents) {
            val doc = elem as StoredDocument
            val isExists = doc.exists()
            if (!isExists) continue
            val parent = doc.key.collectionPath()
            // Uses exact ResourcePath equality, so only documents whose own collection path equals
            // path are kept.
            val samePath = parent == path
            if (samePath) result.add(elem)
        }
        return result
    }

    override fun describe(): String = name + "(" + path.c() + ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionFilter) return false
        val p = path
        val op = other.path
        if (p != op) return false
        // The target is compared only by its id, so two StoreRef objects with the same id count as
        // equal here.
        val t = target.id
        val ot = other.target.id
        if (t != ot) return false
        val o = options
        val oo = other.options
        return o == oo
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        val t = target.id
        result = 31 * result + t.hashCode()
        // The options contribute a fixed hash.
        result = 31 * result + SharedDefaults.EMPTY.hashCode()
        return result
    }
}
