package anet.channel.a;

import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

class a_2 implements Comparable, Runnable, Future {
    Runnable a = null;
    int b = 0;
    long c_2 = System.currentTimeMillis();
    volatile boolean d_2 = false;
    volatile Future e = null;

    public a_2(Runnable runnable, int priority) {
        this.a = runnable;
        this.b = priority < 0 ? 0 : priority;
        this.c_2 = System.currentTimeMillis();
    }

    public int compareTo(Object obj) {
        return a((a_2) obj);
    }

    // Lower priority value first; equal priorities order by creation time
    public int a(a_2 other) {
        if (this.b != other.b) {
            return this.b - other.b;
        }
        return (int) (other.c_2 - this.c_2);
    }

    public void run() {
        try {
            if (this.d_2) {
                return;
            }
            if (this.b <= 6) {
                this.e = d.a().submit(this.a);
            } else {
                this.e = d.b().submit(this.a);
            }
        } catch (RejectedExecutionException e) {
            // Executor full: lower the priority and retry after a growing delay
            this.b++;
            c.a(this, (this.b + 1) * 500, TimeUnit.MILLISECONDS);
        }
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        this.d_2 = true;
        return this.e != null ? this.e.cancel(mayInterruptIfRunning) : true;
    }

    public boolean isDone() {
        return false;
    }

    public boolean isCancelled() {
        return this.d_2;
    }

    public Object get() {
        throw new RuntimeException("NOT SUPPORT!");
    }

    public Object get(long timeout, TimeUnit unit) {
        throw new RuntimeException("NOT SUPPORT!");
    }
}
