/*
 * Tests PriorityTask against the real static TaskPools executors: routing by priority, retry after
 * rejection, and cancel with ordering. The pools are shared across tests, so task counts are
 * compared with values read at the start.
 */
package anet.channel.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class PriorityTaskTest{

    @Test
    public void runsOnThePoolOfItsPriority() throws Exception{
        CountDownLatch ran = new CountDownLatch(2);
        // getTaskCount also counts tasks from other tests, so only the increase of one is checked.
        long high = TaskPools.high().getTaskCount(), low = TaskPools.low().getTaskCount();
        new PriorityTask(ran::countDown, 6).run();
        new PriorityTask(ran::countDown, 7).run();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals(high + 1, TaskPools.high().getTaskCount());
        assertEquals(low + 1, TaskPools.low().getTaskCount());
    }

    @Test
    public void rejectedTaskLowersItsPriorityAndRetriesLater() throws Exception{
        ThreadPoolExecutor pool = TaskPools.high();
        CountDownLatch release = new CountDownLatch(1), ran = new CountDownLatch(1);
        // Fills the high pool with blocking tasks, threads plus free queue slots (2 + 128 = 130
        // when it is empty), so the next submit is rejected.
        for(int i = pool.getMaximumPoolSize() + pool.getQueue().remainingCapacity(); i > 0; i--){
            pool.execute(() -> {
                try{
                    release.await();
                }catch(InterruptedException e){
                }
            });
        }
        PriorityTask task = new PriorityTask(ran::countDown, 0);
        task.run();
        // Rejection raised the priority from 0 to 1, so the retry waits (1+1)*500 = 1000 ms and
        // then runs once release frees the pool, well within the 5 s await.
        assertEquals(1, task.priority);
        release.countDown();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void cancelledTaskDoesNotRunAndPriorityOrders(){
        PriorityTask task = new PriorityTask(() -> {}, -3);
        assertTrue(task.cancel(false));
        task.run();
        // run returned on the cancelled flag, so nothing was submitted and future stays null.
        assertTrue(task.isCancelled() && task.future == null);
        // The -3 clamps to 0, which sorts before 5.
        assertTrue(task.compareTo(new PriorityTask(null, 5)) < 0);
        assertFalse(new PriorityTask(null, 5).compareTo(task) < 0);
    }
}
