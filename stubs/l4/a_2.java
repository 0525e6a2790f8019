// Stand-in for the shrunk seeker type l4.a_2 and its timestamp converter d_2, which
// DispatchingCallback implements.
package l4;

public interface a_2 {
    interface d_2 {
        long c(long timeUs);
    }
}
