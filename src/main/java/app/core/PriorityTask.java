/*
 * A FutureTask that orders itself against other tasks: background tasks sort first, and tasks of
 * the same kind sort by a sequence number taken from a counter shared through DataStore, so they
 * run in creation order in a priority queue. Failures are logged at error level under the task
 * name before FutureTask stores them.
 */
package app.core;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PriorityTask extends FutureTask implements Comparable
{
    /**
     * true sorts ahead of false in compareTo.
     */
    public final boolean background;
    public final String taskName;
    public final long sequence; //The tasks are ordered by this index.
    public final DataStore owner;


    public PriorityTask(DataStore owner, Callable callable, boolean background)
    {
        super(callable);
        Objects.requireNonNull(owner);
        this.owner = owner;
        // Each task takes the next counter value. When the value reaches Long.MAX_VALUE this is
        // logged, but the task is still created.
        this.sequence = DataStore.counter.getAndIncrement();
        // Callable tasks use this fixed text as their failure log message.
        this.taskName = "Task exception on worker thread";
        this.background = background;

        if (this.sequence == Long.MAX_VALUE)
        {
            ComponentContext componentContext = this.owner.context;
            ComponentContext.requireLogger(componentContext.logger);
            componentContext.logger.error.log("Tasks index overflow");
        }
    }


    public PriorityTask(DataStore owner, Runnable runnable, boolean background, String taskName)
    {
        super(runnable, null);
        Objects.requireNonNull(owner);
        this.owner = owner;
        this.sequence = DataStore.counter.getAndIncrement();
        this.taskName = taskName;
        this.background = background;

        if (this.sequence == Long.MAX_VALUE)
        {
            ComponentContext componentContext = this.owner.context;
            ComponentContext.requireLogger(componentContext.logger);
            componentContext.logger.error.log("Tasks index overflow");
        }
    }


    @Override
    public final int compareTo(Object obj)
    {
        PriorityTask task = (PriorityTask) obj;

        // For example, a background task compared with a non-background one returns -1, so it
        // comes first.
        if (this.background != task.background)
        {
            return this.background ? -1 : 1;
        }
        else
        {
            // For example, sequences 5 and 7 return -1, so the earlier-created task comes first.
            if (this.sequence < task.sequence)
            {
                return -1;
            }
            else if (this.sequence > task.sequence)
            {
                return 1;
            }

            //Two tasks share the same index.
            ComponentContext componentContext = this.owner.context;
            ComponentContext.requireLogger(componentContext.logger);
            componentContext.logger.warning.logValue(this.sequence, "Two tasks share the same index. index");
        }

        // 0 is reached only when kind and sequence are both equal, after the warning above.
        return 0;
    }


    @Override
    public final void setException(Throwable throwable)
    {
        // Logs under taskName, then delegates so that get() still throws ExecutionException with
        // this cause.
        ComponentContext componentContext = this.owner.context;
        ComponentContext.requireLogger(componentContext.logger);
        componentContext.logger.error.logValue(throwable, this.taskName);
        super.setException(throwable);
    }
}
