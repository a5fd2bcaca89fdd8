/*
 * Orders values in one of many ways, chosen by the integer kind fixed at construction. Each branch
 * of compare casts both arguments to the type its kind expects, so sorting the wrong element type
 * throws ClassCastException. Kinds not handled by an earlier branch reach the versioned-entry
 * ordering at the end. Kind 8 builds new comparators of kinds 11 and 12 to pick one element from
 * each list before comparing the lists.
 */
package app.sorting

import collect.CompareChain
import collect.CompareChains

import com.applovin.impl.i8
import com.applovin.impl.j8
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.trackselection.d_2
import com.google.android.exoplayer2.trackselection.j
import com.google.android.exoplayer2.trackselection.m_2
import com.google.android.exoplayer2.trackselection.n_2

import entries.Entry
import entries.NamedEntry

import java.io.File
import java.util.Collections

/** Comparator whose ordering is selected by [kind]. */
class SortComparator(val kind: Int) : Comparator<Any?> {
    /**
     * The outer when handles single-expression kinds. Any other kind goes to the else branch,
     * where several when blocks are tried in order, and each matching branch returns.
     */
    override fun compare(a: Any?, b: Any?): Int {
        when (kind) {
            // Compares b to a, so a higher priority sorts first.
            23 -> return (b as ranking.PriorityItem).priority.compareTo((a as ranking.PriorityItem).priority)
            // Ascending rank. For example, ranks 3 and 5 give -2, so a comes first.
            0 -> return (a as RankedItem).rank - (b as RankedItem).rank
            1 -> return (a as RankedItem).score.compareTo((b as RankedItem).score)
            // Uses a's natural ordering, so a must implement Comparable.
            2 -> return (a as Comparable<Any?>).compareTo(b)

            // Only the first PREFIX_LENGTH characters of each name are compared, so names that
            // share that prefix are equal. Each name needs at least that many characters, or
            // substring throws.
            18 -> return (a as File).name.substring(0, files.FileNaming.PREFIX_LENGTH).compareTo((b as File).name.substring(0, files.FileNaming.PREFIX_LENGTH))
            // Names in reverse order, so "b.txt" sorts before "a.txt".
            17 -> return (b as File).name.compareTo((a as File).name)
            // The most recently modified file comes first.
            13 -> return (b as File).lastModified().compareTo((a as File).lastModified())
            // Both entries must be NamedEntry instances. They are ordered by name.
            14 -> return ((a as Entry) as NamedEntry).name.compareTo(((b as Entry) as NamedEntry).name)
            // Descending. For example, 9 sorts before 4.
            27 -> return (b as Long).compareTo(a as Long)
            // Orders by the span between the two values of each pair.
            24 -> return ((a as pairs.ValuePair<*, *>).second as Number).toInt() - (a.first as Number).toInt() - (((b as pairs.ValuePair<*, *>).second as Number).toInt() - (b.first as Number).toInt())
            else -> {
                // Kinds 25 and 26 use the same two fields, but with the opposite priority.
                when (kind) {
                    25 -> {
                        // Compares by key first. The id is compared only when the keys tie.
                        val aDate = (a as references.KeyedReference).key.compareTo((b as references.KeyedReference).key)
                        return if (aDate == 0) a.id.compareTo(b.id) else aDate
                    }
                    26 -> {
                        // Compares by id first. The key is compared only when the ids tie.
                        val aId = (a as references.KeyedReference).id.compareTo((b as references.KeyedReference).id)
                        return if (aId == 0) a.key.compareTo(b.key) else aId
                    }
                }
                // Kinds 20, 21 and 19 put a record with a null timestamp first, and otherwise put
                // the newest timestamp first.
                when (kind) {
                    20 -> {
                        val aTime = (a as instrument.ReportRecord).timestamp
                        val bRecord = b as instrument.ReportRecord
                        // A null timestamp on a returns -1 without looking at b.
                        if (aTime == null) return -1
                        val bTime = bRecord.timestamp
                        // A null timestamp on b gives 1. Otherwise b is compared to a: with a at
                        // 100 and b at 200 the result is positive, so b sorts first.
                        return bTime?.compareTo(aTime) ?: 1
                    }
                    21 -> {
                        val first = a as errors.ErrorRecord
                        val second = b as errors.ErrorRecord
                        val firstTime = first.timestamp
                        // Same rule as kind 20: a null first timestamp gives -1, a null second
                        // timestamp gives 1, otherwise newest first.
                        if (firstTime != null) {
                            val secondTime = second.timestamp
                            return if (secondTime != null) secondTime.compareTo(firstTime) else 1
                        }
                        return -1
                    }
                    // Ints in ascending order.
                    28 -> return (a as Int).compareTo(b as Int)
                    22 -> {
                        val left = a as layout.LayerNode
                        val right = b as layout.LayerNode
                        val leftDepth = left.depth
                        val rightDepth = right.depth
                        // Depth decides first, and order breaks ties. For example, depth 1 with
                        // order 5 sorts before depth 2 with order 0.
                        return if (leftDepth == rightDepth) left.order.compareTo(right.order) else leftDepth.compareTo(rightDepth)
                    }
                    6 -> {
                        // -1 sorts before every other value.
                        val first = a as Int
                        val second = b as Int
                        return when {
                            // For example, (-1, 3) gives -1, (4, -1) gives 1, and (2, 7) gives -5.
                            first == -1 -> if (second == -1) 0 else -1
                            second == -1 -> 1
                            else -> first - second
                        }
                    }
                    7 -> {
                        // All values are treated as equal.
                        val first = a as Int
                        val second = b as Int
                        val ordering = n_2.j
                        return 0
                    }
                    19 -> {
                        val record = a as instrument.ReportRecord
                        val other = b as instrument.ReportRecord
                        // The comparison runs only while CrashGuard does not report
                        // ReportCollector as crashing. If it does, or if a Throwable is caught and
                        // passed to handleThrowable, the records compare equal.
                        if (!safety.CrashGuard.isCrashing(reporting.ReportCollector::class.java)) {
                            try {
                                val firstTime = record.timestamp
                                if (firstTime == null) return -1
                                val secondTime = other.timestamp ?: return 1
                                return secondTime.compareTo(firstTime)
                            } catch (e: Throwable) {
                                safety.CrashGuard.handleThrowable(reporting.ReportCollector::class.java, e)
                            }
                        }
                        return 0
                    }
                    // Dispatches again on the same kind. The inner when has a branch for each of
                    // these seven kinds, and each branch returns.
                    11, 12, 16, 15, 10, 8, 9 -> when (kind) {
                        // Delegates entirely to m_2.c. Kind 8 also uses this comparator to pick
                        // each list's maximum.
                        11 -> return m_2.c(a as m_2, b as m_2)
                        12 -> {
                            val left = a as m_2
                            val right = b as m_2
                            // Only the left element's e and h flags choose the ordering: n_2.j
                            // when both are set, otherwise its reverse.
                            val ordering = if (left.e && left.h)
                                n_2.j
                            else
                                n_2.j.reverse()
                            // Chains three comparisons. The first compares i under an ordering
                            // chosen by left.f.forceLowestBitrate, then j and i are compared under
                            // the flag-based ordering.
                            val result = CompareChains.ACTIVE.compareWith(left.i, right.i,
                                if (left.f.forceLowestBitrate) n_2.j.reverse() else n_2.k)
                                .compareWith(left.j, right.j, ordering)
                                .compareWith(left.i, right.i, ordering)
                                .result()
                            return result
                        }
                        16 -> {
                            val left = a as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.q_2
                            val right = b as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.q_2
                            // Compares right against left, so higher G_2.i values sort first. Both
                            // h fields must be non-null, or the !! throws NullPointerException.
                            return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.G_2.i(right.h!!)
                                .compareTo(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.G_2.i(left.h!!))
                        }
                        15 -> {
                            val left = a as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.I
                            val right = b as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.I
                            // Descending by G_2.i, in the same way as kind 16.
                            return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.G_2.i(right)
                                .compareTo(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.G_2.i(left))
                        }
                        10 -> {
                            // Only the first element of each list is compared, so both lists must
                            // be non-empty.
                            val aElem = (a as List<j>)[0]
                            val bElem = (b as List<j>)[0]
                            return aElem.c(bElem)
                        }
                        8 -> {
                            val leftList = a as List<m_2>
                            val rightList = b as List<m_2>
                            // Collections.max throws NoSuchElementException on an empty list, so
                            // both lists need at least one element.
                            val leftBest = Collections.max(leftList, SortComparator(11)) as m_2
                            val rightBest = Collections.max(rightList, SortComparator(11)) as m_2
                            val leftPreferred = Collections.max(leftList, SortComparator(12)) as m_2
                            val rightPreferred = Collections.max(rightList, SortComparator(12)) as m_2
                            // Compares the kind-11 maxima first, then list sizes, then the kind-12
                            // maxima under kind 12.
                            return CompareChain.startWith(m_2.c(leftBest, rightBest))
                                .compareInts(leftList.size, rightList.size)
                                .compareWith(leftPreferred, rightPreferred, SortComparator(12))
                                .result()
                        }
                        9 -> {
                            val leftList = a as List<d_2>
                            val rightList = b as List<d_2>
                            // Takes each list's maximum by natural order and compares them through
                            // d_2.c.
                            return (Collections.max(leftList) as d_2).c(Collections.max(rightList))
                        }
                    }
                    // Higher bitrate first. For example, with a at 800 and b at 500 the result is
                    // -300, so a leads.
                    5 -> return (b as Format).bitrate - (a as Format).bitrate
                    3 -> {
                        // Shorter arrays first, then the first differing byte.
                        val left = a as ByteArray
                        val right = b as ByteArray
                        var result = 0
                        // For example, sizes 2 and 4 give -2, whatever the contents.
                        if (left.size != right.size) {
                            result = left.size - right.size
                        } else {
                            var index = 0
                            while (true) {
                                if (index >= left.size) break
                                val leftByte = left[index]
                                val rightByte = right[index]
                                // Bytes are compared as signed values: [1, 5] against [1, 9] gives
                                // -4. Equal arrays leave result at 0.
                                if (leftByte != rightByte) { result = (leftByte - rightByte); break }
                                index++
                            }
                        }
                        return result
                    }
                    // Delegates entirely to i8.b.
                    4 -> return i8.b(a as j8, b as j8)
                }
                // Reached only by kinds outside 0 through 28, because every kind in that range
                // returns in an earlier branch.
                when (kind) {
                    else -> {
                        val leftVersion = (a as model.VersionedEntry).version.value
                        val rightVersion = (b as model.VersionedEntry).version.value
                        val result = leftVersion.compareTo(rightVersion)
                        // Ordered by version value, with the key breaking ties.
                        return if (result == 0) a.key.compareTo(b.key) else result
                    }
                }
            }
        }
    }
}
