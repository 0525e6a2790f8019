// Stand-in for the shrunk codec-utility type x4.r_2: its score provider g_2 and its query exception
// c_2.
package x4;

public class r_2 {
    public interface g_2 {
        int d(Object candidate);
    }

    public static class c_2 extends Exception {
    }
}
