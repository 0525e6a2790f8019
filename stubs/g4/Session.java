// Stand-in for the shrunk type g4.Session that PhaseConsumer's constructor takes.
package g4;

public class Session {
}
