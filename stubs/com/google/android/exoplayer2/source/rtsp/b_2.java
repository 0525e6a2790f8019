// Stand-in for the shrunk RTSP type rtsp.b_2 and its interface a_2, which DispatchingCallback
// implements (no members used).
package com.google.android.exoplayer2.source.rtsp;

public interface b_2 {
    interface a_2 {
    }
}
