package anet.channel.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class A2Test{

    @Test
    public void runsOnThePoolOfItsPriority() throws Exception{
        CountDownLatch ran = new CountDownLatch(2);
        long high = d.a().getTaskCount(), low = d.b().getTaskCount();
        new a_2(ran::countDown, 6).run();
        new a_2(ran::countDown, 7).run();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals(high + 1, d.a().getTaskCount());
        assertEquals(low + 1, d.b().getTaskCount());
    }

    @Test
    public void rejectedTaskLowersItsPriorityAndRetriesLater() throws Exception{
        ThreadPoolExecutor pool = d.a();
        CountDownLatch release = new CountDownLatch(1), ran = new CountDownLatch(1);
        for(int i = pool.getMaximumPoolSize() + pool.getQueue().remainingCapacity(); i > 0; i--){
            pool.execute(() -> {
                try{
                    release.await();
                }catch(InterruptedException e){
                }
            });
        }
        a_2 task = new a_2(ran::countDown, 0);
        task.run();
        assertEquals(1, task.b);
        release.countDown();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void cancelledTaskDoesNotRunAndPriorityOrders(){
        a_2 task = new a_2(() -> {}, -3);
        assertTrue(task.cancel(false));
        task.run();
        assertTrue(task.isCancelled() && task.e == null);
        assertTrue(task.compareTo(new a_2(null, 5)) < 0);
        assertFalse(new a_2(null, 5).compareTo(task) < 0);
    }
}
