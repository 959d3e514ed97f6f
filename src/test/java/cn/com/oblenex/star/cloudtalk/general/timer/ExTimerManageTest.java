/*
 * Covers ExTimerManage's registry of named timers. A timer registered for three runs calls back
 * with counts 1 to 3 and then leaves the registry, and a second registration under a live name is
 * refused. Bad arguments and unknown names give their error codes.
 */
package cn.com.oblenex.star.cloudtalk.general.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExTimerManageTest {

    @Test
    public void timerTicksItsLifeThenLeavesTheRegistry() throws Exception {
        final List<Integer> counts = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(3);
        int rst = ExTimerManage.registerExTimer("ring", 3, 0, 20, new ExTimerManage.TimerRun() {
            @Override
            public void run(String name, int cnt) {
                counts.add(cnt);
                done.countDown();
            }
        });
        assertEquals(ExTimerManage.EXTIMER_SUCCESS, rst);
        assertEquals(ExTimerManage.EXTIMER_NAME_EXIST,
                ExTimerManage.registerExTimer("ring", 3, 0, 20, (name, cnt) -> { }));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Removal from the registry may come after the last callback, so this polls up to 50 times
        // at 20 ms before asserting the name is gone.
        for (int i = 0; i < 50 && ExTimerManage.exTimers_find("ring") != null; i++) {
            Thread.sleep(20);
        }
        assertNull(ExTimerManage.exTimers_find("ring"));
        assertEquals(3, counts.size());
        assertEquals(Integer.valueOf(1), counts.get(0));
        assertEquals(Integer.valueOf(3), counts.get(2));
    }

    @Test
    public void badArgumentsAndUnknownNamesAreRefused() {
        // A null name and a zero fourth argument are both refused as EXTIMER_ARG_ERRO.
        assertEquals(ExTimerManage.EXTIMER_ARG_ERRO, ExTimerManage.registerExTimer(null, 1, 0, 10, (n, c) -> { }));
        assertEquals(ExTimerManage.EXTIMER_ARG_ERRO, ExTimerManage.registerExTimer("t", 1, 0, 0, (n, c) -> { }));
        // Starting or stopping a name that was never registered reports EXTIMER_NO_EXIST.
        assertEquals(ExTimerManage.EXTIMER_NO_EXIST, ExTimerManage.startExTimer("nothing"));
        assertEquals(ExTimerManage.EXTIMER_NO_EXIST, ExTimerManage.stopExTimer("nothing"));
    }
}
