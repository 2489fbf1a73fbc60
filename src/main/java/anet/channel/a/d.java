package anet.channel.a;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// The two bounded pools that a_2 submits to: a() for priority 6 and under, b() for the rest
class d {
    private static final ThreadPoolExecutor high = pool();
    private static final ThreadPoolExecutor low = pool();

    private static ThreadPoolExecutor pool() {
        return new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128));
    }

    static ThreadPoolExecutor a() {
        return high;
    }

    static ThreadPoolExecutor b() {
        return low;
    }
}
