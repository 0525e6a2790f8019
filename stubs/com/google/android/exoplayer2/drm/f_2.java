// Stand-in for the shrunk DRM session manager type drm.f_2, DispatchingCallback's kind 7 target.
package com.google.android.exoplayer2.drm;

public class f_2 {
}
