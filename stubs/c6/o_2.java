// Stand-in for the shrunk listener-set type c6.o_2 and its event interface a_2, which
// DispatchingCallback implements.
package c6;

public interface o_2 {
    interface a_2 {
        void e(Object listener);
    }
}
