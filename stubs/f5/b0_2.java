// Stand-in for the shrunk type f5.b0_2 and its factory interface a_2, which DispatchingCallback
// implements (no members used).
package f5;

public interface b0_2 {
    interface a_2 {
    }
}
