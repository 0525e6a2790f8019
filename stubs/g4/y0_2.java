// Stand-in for the shrunk media-item type g4.y0_2 that DispatchingCallback.b takes.
package g4;

public class y0_2 {
}
