// Stand-in for the shrunk codec-info type x4.m_2 whose check DispatchingCallback's kind 4 runs.
package x4;

import g4.r0_2;

public interface m_2 {
    boolean e(r0_2 format) throws r_2.c_2;
}
