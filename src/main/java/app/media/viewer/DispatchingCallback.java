/*
 * One adapter object that serves nine callback roles. Each constructor records a kind number from
 * 0 to 8 and the object that role needs, and each interface method casts target to the type it
 * expects and forwards to it. Only onRefresh reads kind. The other methods assume the matching
 * constructor was used; if it was not, their cast throws ClassCastException.
 */
package app.media.viewer;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import g4.d1_2;
import g4.r0_2;
import g4.s1_2;
import g4.y0_2;

import java.util.ArrayList;

public final class DispatchingCallback implements SwipeRefreshLayout.OnRefreshListener, c6.o_2.a_2, l4.a_2.d_2, x4.r_2.g_2, f5.b0_2.a_2, com.google.android.exoplayer2.source.rtsp.b_2.a_2, k4.b_2, x7.h_2 {
    /**
     * Set once by each constructor, numbered 0 to 8 in declaration order. onRefresh treats 0 as
     * the status screen and every other value as the image screen.
     */
    public final int kind;
    public final Object target;

    @Override
    public void onRefresh() {
        // Calls loadData first and then clears the swipe spinner, so the spinner stops once
        // loadData returns.
        switch (kind) {
            case 0:
                StatusFragment statusFragment = (StatusFragment)this.target;
                new ArrayList<>();
                statusFragment.loadData();
                statusFragment.swipeRefreshLayout.setRefreshing(false);
                return;
            default:
                WhatsappImageFragment imageFragment = (WhatsappImageFragment)this.target;
                new ArrayList<>();
                imageFragment.loadData();
                imageFragment.swipeRefreshLayout.setRefreshing(false);
                return;
        }
    }

    @Override
    public com.google.android.exoplayer2.drm.f_2 b(y0_2 mediaItem) {
        return ((com.google.android.exoplayer2.drm.f_2)this.target);
    }

    @Override
    public long c(long timeMs) {
        return ((l4.p_2)this.target).g(timeMs);
    }

    /**
     * Turns the candidate's check against target into a score: 1 when it returns true, 0 when it
     * returns false, and -1 when it throws x4.r_2.c_2, because score then keeps its starting
     * value.
     */
    @Override
    public int d(Object test) {
        r0_2 checkedValue = (r0_2)this.target;
        x4.m_2 candidate = (x4.m_2)test;
        int score = -1;
        try {
            score = candidate.e(checkedValue) ? 1 : 0;
        } catch (x4.r_2.c_2 e) {
        }
        return score;
    }

    @Override
    public void e(Object listener) {
        ((s1_2.c_2)listener).k((d1_2)this.target);
    }

    /**
     * The input is ignored. Tasks come from the worker's c and d fields, and x7.l_2.e combines
     * them before h4.k_2 is chained on worker.b.
     */
    @Override
    public x7.i_2 j(Object input) {
        ia.b_2 worker = (ia.b_2)this.target;
        x7.i_2<ja.e_2> firstTask = worker.c.b();
        x7.i_2<ja.e_2> secondTask = worker.d.b();
        return x7.l_2.e(firstTask, secondTask).g(worker.b, new h4.k_2(worker, firstTask, secondTask));
    }


    public DispatchingCallback(StatusFragment statusFragment) {
        kind = 0;
        target = statusFragment;
    }

    public DispatchingCallback(WhatsappImageFragment whatsappImageFragment) {
        kind = 1;
        target = whatsappImageFragment;
    }

    public DispatchingCallback(d1_2 eventSource) {
        kind = 2;
        target = eventSource;
    }

    public DispatchingCallback(l4.p_2 chunkExtractor) {
        kind = 3;
        target = chunkExtractor;
    }

    public DispatchingCallback(r0_2 checkedValue) {
        kind = 4;
        target = checkedValue;
    }

    public DispatchingCallback(l4.l_2 dataChunk) {
        kind = 5;
        target = dataChunk;
    }

    public DispatchingCallback(com.google.android.exoplayer2.source.rtsp.f_2.d_2 rtspTarget) {
        kind = 6;
        target = rtspTarget;
    }

    public DispatchingCallback(com.google.android.exoplayer2.drm.f_2 drmManager) {
        kind = 7;
        target = drmManager;
    }

    public DispatchingCallback(ia.b_2 worker) {
        kind = 8;
        target = worker;
    }



}
