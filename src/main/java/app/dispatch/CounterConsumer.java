package app.dispatch;

import c6.Scheduler;

/** Consumer whose kind is chosen by the constructor's parameter order. */
public final class CounterConsumer implements Scheduler.Callback {
    public final int kind;

    /**
     * Overload resolution by argument order sets kind: (int, long) gives 0, (long, int) gives 1.
     * Two int arguments match both, so the call will not compile.
     */
    public CounterConsumer(Task.Factory factory, int mask, long value) { this.kind = 0; }
    public CounterConsumer(Task.Factory factory, long value, int divisor) { this.kind = 1; }

    /**
     * Invokes the counter handler selected by the discriminator.
     *
     * @param taskObj The task to act on.
     */
    @Override
    public final void accept(Object taskObj) {
        var task = (Task) taskObj;
        switch (kind) {
            case 0 -> task.handleCounter();
            default -> task.handleSecondaryCounter();
        }
    }
}
