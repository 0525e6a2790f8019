// Stand-in for the shrunk RTSP type rtsp.f_2 and its nested d_2, DispatchingCallback's kind 6
// target.
package com.google.android.exoplayer2.source.rtsp;

public class f_2 {
    public static class d_2 {
    }
}
