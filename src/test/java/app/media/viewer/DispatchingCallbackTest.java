/*
 * A single plain JUnit test builds DispatchingCallback around five different target objects and
 * checks that each constructor's target is what the matching method reaches. Each method is called
 * on the instance built for it, and the results show forwarding, return values and the handling of
 * a thrown exception.
 */
package app.media.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import g4.d1_2;
import g4.r0_2;
import g4.s1_2;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import org.junit.Test;

public class DispatchingCallbackTest {
    @Test
    public void kindsTwoThreeFourSevenAndEightReachTheirTargets() {
        d1_2 player = new d1_2();
        List<d1_2> heard = new ArrayList<>();
        DispatchingCallback two = new DispatchingCallback(player);
        // e hands the wrapped player to the given listener once.
        two.e((s1_2.c_2) heard::add);
        assertEquals(List.of(player), heard);

        l4.p_2 metadata = timeUs -> timeUs * 2;
        DispatchingCallback three = new DispatchingCallback(metadata);
        // The target doubles its argument, so 10 comes back as 20.
        assertEquals(20L, three.c(10L));

        r0_2 format = new r0_2();
        DispatchingCallback four = new DispatchingCallback(format);
        // d maps the predicate's outcome to 1 for true, 0 for false and -1 when it throws
        // x4.r_2.c_2.
        assertEquals(1, four.d((x4.m_2) f -> f == format));
        assertEquals(0, four.d((x4.m_2) f -> false));
        assertEquals(-1, four.d((x4.m_2) f -> { throw new x4.r_2.c_2(); }));

        com.google.android.exoplayer2.drm.f_2 drm = new com.google.android.exoplayer2.drm.f_2();
        DispatchingCallback seven = new DispatchingCallback(drm);
        assertSame(drm, seven.b(new g4.y0_2()));

        ia.b_2 worker = new ia.b_2();
        x7.i_2<ja.e_2> first = new x7.i_2<>();
        x7.i_2<ja.e_2> second = new x7.i_2<>();
        // Runs each task inline on the calling thread.
        Executor executor = Runnable::run;
        worker.b = executor;
        worker.c = () -> first;
        worker.d = () -> second;
        DispatchingCallback eight = new DispatchingCallback(worker);
        // The result carries the worker's executor and an h4.k_2 continuation holding the worker
        // and the values its two suppliers returned.
        x7.i_2 result = eight.j(null);
        assertSame(executor, result.executor);
        h4.k_2 next = (h4.k_2) result.continuation;
        assertSame(worker, next.worker);
        assertSame(first, next.first);
        assertSame(second, next.second);
    }
}
