// Stand-in for the shrunk player type g4.s1_2 and its listener c_2, which DispatchingCallback's
// kind 2 calls.
package g4;

public interface s1_2 {
    interface c_2 {
        void k(d1_2 player);
    }
}
