/*
 * Resolves a qualified Executor from the component container and wraps it as a coroutine
 * dispatcher. The four shared instances differ only in kind, which picks the qualifier: 0
 * FirebaseExecutors, 1 SecondaryExecutors, 2 TertiaryExecutors, and any other value
 * MlKitExecutors.
 */
package com.google.firebase

import com.moloco.sdk.internal.error.crash.data.local.e_2
import components.InstanceFactory
import components.QualifiedType
import coroutines.ExecutorDispatchers
import java.util.concurrent.Executor
import qualifiers.FirebaseExecutors
import qualifiers.MlKitExecutors
import qualifiers.SecondaryExecutors
import qualifiers.TertiaryExecutors

class ExecutorComponentFactory(@JvmField val kind: Int) : InstanceFactory {
    companion object {
        @JvmField
        val PRIMARY = ExecutorComponentFactory(0)
        @JvmField
        val SECONDARY = ExecutorComponentFactory(1)
        @JvmField
        val TERTIARY = ExecutorComponentFactory(2)
        @JvmField
        val QUATERNARY = ExecutorComponentFactory(3)
    }

    /**
     * Each lookup uses the pair of qualifier annotation and Executor type as its key. The result
     * is cast to Executor, so a binding of another type fails with ClassCastException.
     */
    override fun create(container: e_2): Any? {
        return when (kind) {
            0 -> ExecutorDispatchers.asDispatcher(container.g(QualifiedType(FirebaseExecutors::class.java, Executor::class.java)) as Executor)
            1 -> ExecutorDispatchers.asDispatcher(container.g(QualifiedType(SecondaryExecutors::class.java, Executor::class.java)) as Executor)
            2 -> ExecutorDispatchers.asDispatcher(container.g(QualifiedType(TertiaryExecutors::class.java, Executor::class.java)) as Executor)
            else -> ExecutorDispatchers.asDispatcher(container.g(QualifiedType(MlKitExecutors::class.java, Executor::class.java)) as Executor)
        }
    }
}
