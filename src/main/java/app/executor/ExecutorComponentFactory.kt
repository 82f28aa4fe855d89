/*
 * Creates coroutine dispatchers, each wrapping an Executor fetched from the container under one of
 * four qualifiers chosen by the integer type fixed at construction. The companion keeps one shared
 * factory per type, so callers can register those instances instead of building new ones.
 */
package app.executor

import components.ComponentFactory
import components.Qualified
import container.ComponentContainer
import coroutines.ExecutorDispatcher
import qualifiers.BackgroundQualifier
import qualifiers.CpuQualifier
import qualifiers.IoQualifier
import qualifiers.UiQualifier
import java.util.concurrent.Executor

class ExecutorComponentFactory(@JvmField val type: Int) : ComponentFactory {

    override fun createComponent(container: ComponentContainer): Any =

        when (type) {
            0 -> ExecutorDispatcher(container.get(Qualified(UiQualifier::class.java, Executor::class.java)) as Executor)

            1 -> ExecutorDispatcher(container.get(Qualified(BackgroundQualifier::class.java, Executor::class.java)) as Executor)

            2 -> ExecutorDispatcher(container.get(Qualified(IoQualifier::class.java, Executor::class.java)) as Executor)

            else -> ExecutorDispatcher(container.get(Qualified(CpuQualifier::class.java, Executor::class.java)) as Executor)
        }

    companion object {

        @JvmField
        val mainExecutor = ExecutorComponentFactory(0)

        @JvmField
        val backgroundExecutor = ExecutorComponentFactory(1)

        @JvmField
        val ioExecutor = ExecutorComponentFactory(2)

        @JvmField
        val cpuExecutor = ExecutorComponentFactory(3)
    }

}
