// Stand-in for the shrunk type f5.Context2 that StateConsumer's constructor takes.
package f5;

public class Context2 {
}
