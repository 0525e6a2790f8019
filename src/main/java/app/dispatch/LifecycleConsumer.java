package app.dispatch;

import c6.Scheduler;

/** Consumer that invokes one of two lifecycle handlers on each task. */
public final class LifecycleConsumer implements Scheduler.Callback {
    public final int kind;

    /**
     * Only depth is stored; it selects the handler. Depth 0 gives the primary handler, and any
     * other value, negatives included, gives the secondary one.
     */
    public LifecycleConsumer(Task.Factory factory, int session, long var, long ipc, int depth) { this.kind = depth; }

    /**
     * Invokes the lifecycle handler selected by the discriminator.
     *
     * @param taskObj The task to act on.
     */
    @Override
    public final void accept(Object taskObj) {
        var task = (Task) taskObj;
        switch (kind) {
            case 0 -> task.handleLifecycleEvent();
            default -> task.handleSecondaryLifecycleEvent();
        }
    }
}
