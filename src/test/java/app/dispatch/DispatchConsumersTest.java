/*
 * Checks which Task handler methods each consumer calls, and in what order, for each value of its
 * selector argument. run builds a dynamic proxy of Task that records the name of every method
 * called on it, hands the proxy to the consumer's accept and returns the recorded names. All
 * consumers share one Task.Factory that overrides nothing.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;

import c6.Scheduler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class DispatchConsumersTest {
    private static final Task.Factory FACTORY = new Task.Factory() {};

    /** Runs the consumer on a task that records the handler names it receives. */
    private static List<String> run(Scheduler.Callback consumer) {
        List<String> calls = new ArrayList<>();
        // The proxy returns null for every call, so a handler with a primitive return type would
        // throw here.
        consumer.accept(Proxy.newProxyInstance(Task.class.getClassLoader(), new Class<?>[] {Task.class},
                (proxy, method, args) -> { calls.add(method.getName()); return null; }));
        return calls;
    }

    @Test
    public void actionConsumerCallsTheActionOfItsKind() {
        assertEquals(List.of("handleAction"), run(new ActionConsumer(FACTORY, 0, 0)));
        assertEquals(List.of("prepareCombinedAction", "handleCombinedAction"), run(new ActionConsumer(FACTORY, 0, 1)));
        assertEquals(List.of("handleSecondaryAction"), run(new ActionConsumer(FACTORY, 0, 2)));
        assertEquals(List.of("handleTertiaryAction"), run(new ActionConsumer(FACTORY, 0, 3)));
        // Kind 4, past the named kinds 0 to 3, reaches handleDefaultAction.
        assertEquals(List.of("handleDefaultAction"), run(new ActionConsumer(FACTORY, 0, 4)));
    }

    @Test
    public void counterConsumerKindFollowsConstructorOrder() {
        assertEquals(List.of("handleCounter"), run(new CounterConsumer(FACTORY, 3, 5L)));
        // The same two values in swapped order select the other handler: int then long gives
        // handleCounter, long then int gives handleSecondaryCounter.
        assertEquals(List.of("handleSecondaryCounter"), run(new CounterConsumer(FACTORY, 5L, 3)));
    }

    @Test
    public void lifecycleConsumerDepthZeroIsPrimaryElseSecondary() {
        assertEquals(List.of("handleLifecycleEvent"), run(new LifecycleConsumer(FACTORY, 0, 0L, 0L, 0)));
        assertEquals(List.of("handleSecondaryLifecycleEvent"), run(new LifecycleConsumer(FACTORY, 0, 0L, 0L, 1)));
    }

    @Test
    public void phaseConsumerSequencesEndWithCompletePhase() {
        // Selectors 0 and 1 differ in the first two steps, and both end in completePhase.
        assertEquals(List.of("beginPhase", "runPhase", "completePhase"),
                run(new PhaseConsumer(FACTORY, new g4.Session(), new j4.Registry(), 0)));
        assertEquals(List.of("beginAlternatePhase", "runAlternatePhase", "completePhase"),
                run(new PhaseConsumer(FACTORY, new g4.Session(), new j4.Registry(), 1)));
    }

    @Test
    public void stateConsumerPhaseZeroAndOneElseDefault() {
        assertEquals(List.of("handleStateEvent"), run(new StateConsumer(FACTORY, new f5.Context2(), new f5.Settings(), 0)));
        assertEquals(List.of("handleSecondaryStateEvent"), run(new StateConsumer(FACTORY, new f5.Context2(), new f5.Settings(), 1)));
        // Phase 2, past 0 and 1, reaches the default handler.
        assertEquals(List.of("handleDefaultStateEvent"), run(new StateConsumer(FACTORY, new f5.Context2(), new f5.Settings(), 2)));
    }
}
