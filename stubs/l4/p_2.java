// Stand-in for the shrunk stream-metadata type l4.p_2, DispatchingCallback's kind 3 target.
package l4;

public interface p_2 {
    long g(long timeUs);
}
