// Stand-in for the shrunk DRM-manager provider interface k4.b_2, which DispatchingCallback
// implements.
package k4;

public interface b_2 {
    com.google.android.exoplayer2.drm.f_2 b(g4.y0_2 mediaItem);
}
