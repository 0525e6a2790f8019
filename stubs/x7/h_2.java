// Stand-in for the shrunk continuation interface x7.h_2, which DispatchingCallback implements.
package x7;

public interface h_2 {
    i_2 j(Object input);
}
