// Stand-in for the shrunk type f5.Settings that StateConsumer's constructor takes.
package f5;

public class Settings {
}
