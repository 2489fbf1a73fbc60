/*
 * Holds one static single-thread scheduled executor, and schedule hands a task to it and returns
 * its future, so every delayed task waits its turn on that one thread; PriorityTask retries
 * through it.
 */
package anet.channel.a;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

// Runs a task after a delay
class DelayedScheduler {
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    static ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        return scheduler.schedule(runnable, delay, unit);
    }
}
