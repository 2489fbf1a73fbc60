/*
 * Wraps a Runnable with a priority that compareTo orders by, and when run forwards itself to one
 * of the TaskPools executors: priority 6 or less goes to high(), the rest to low(). If that pool
 * rejects it, the task raises its own priority number and reschedules itself through
 * DelayedScheduler, so each rejection brings a longer wait and can move it to the low pool. cancel
 * sets a flag that run checks before submitting, and cancels the pool's future once one exists.
 * Only cancel and isCancelled behave as a Future: get throws and isDone stays false.
 */
package anet.channel.a;

import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

class PriorityTask implements Comparable, Runnable, Future {
    Runnable runnable = null;
    int priority = 0;
    long createTime = System.currentTimeMillis();
    volatile boolean cancelled = false;
    volatile Future future = null;

    public PriorityTask(Runnable runnable, int priority) {
        this.runnable = runnable;
        // Negative priorities clamp to 0, so a task given -3 ranks with priority 0.
        this.priority = priority < 0 ? 0 : priority;
        this.createTime = System.currentTimeMillis();
    }

    public int compareTo(Object obj) {
        return compareTo((PriorityTask) obj);
    }

    // Lower priority value first; equal priorities order by creation time
    public int compareTo(PriorityTask other) {
        if (this.priority != other.priority) {
            return this.priority - other.priority;
        }
        // With equal priorities the later task sorts first: this created at 1200 ms and other at
        // 1000 gives 1000 - 1200 = -200.
        return (int) (other.createTime - this.createTime);
    }

    public void run() {
        try {
            if (this.cancelled) {
                return;
            }
            // The split at 6 matches TaskPools: 6 goes to the high pool and 7 to the low one.
            if (this.priority <= 6) {
                this.future = TaskPools.high().submit(this.runnable);
            } else {
                this.future = TaskPools.low().submit(this.runnable);
            }
        } catch (RejectedExecutionException e) {
            // Executor full: lower the priority and retry after a growing delay
            this.priority++;
            // The delay grows with the new number: 0 becomes 1 and waits (1+1)*500 = 1000 ms, and
            // 7 becomes 8 and waits 4500 ms.
            DelayedScheduler.schedule(this, (this.priority + 1) * 500, TimeUnit.MILLISECONDS);
        }
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        this.cancelled = true;
        // Before submission there is no future, so cancel reports true and the flag alone keeps
        // run from submitting.
        return this.future != null ? this.future.cancel(mayInterruptIfRunning) : true;
    }

    public boolean isDone() {
        return false;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public Object get() {
        throw new RuntimeException("NOT SUPPORT!");
    }

    public Object get(long timeout, TimeUnit unit) {
        throw new RuntimeException("NOT SUPPORT!");
    }
}
