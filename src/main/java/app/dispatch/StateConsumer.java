package app.dispatch;

import c6.Scheduler;
import f5.Context2;
import f5.Settings;

/** Consumer that invokes one of three state handlers on each task. */
public final class StateConsumer implements Scheduler.Callback {
    public final int kind;

    /**
     * Only phase is stored. Phase 0 and 1 pick their own handlers, and every other value,
     * negatives included, picks handleDefaultStateEvent.
     */
    public StateConsumer(Task.Factory factory, Context2 context, Settings settings, int phase) { this.kind = phase; }

    /**
     * Invokes the state handler selected by the discriminator.
     *
     * @param taskObj The task to act on.
     */
    @Override
    public final void accept(Object taskObj) {
        var task = (Task) taskObj;
        switch (kind) {
            case 0 -> task.handleStateEvent();
            case 1 -> task.handleSecondaryStateEvent();
            default -> task.handleDefaultStateEvent();
        }
    }
}
