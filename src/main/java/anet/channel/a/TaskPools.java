package anet.channel.a;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// The two bounded pools that PriorityTask submits to: high() for priority 6 and under, low() for the rest
class TaskPools {
    private static final ThreadPoolExecutor high = pool();
    private static final ThreadPoolExecutor low = pool();

    private static ThreadPoolExecutor pool() {
        return new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128));
    }

    static ThreadPoolExecutor high() {
        return high;
    }

    static ThreadPoolExecutor low() {
        return low;
    }
}
