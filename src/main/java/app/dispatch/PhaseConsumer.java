package app.dispatch;

import c6.Scheduler;
import g4.Session;
import j4.Registry;

/** Consumer that runs a multi-step phase on each task. */
public final class PhaseConsumer implements Scheduler.Callback {
    public final int kind;

    /**
     * Only phase is stored. Phase 0 runs the main sequence, and any other value takes the
     * alternate one.
     */
    public PhaseConsumer(Task.Factory factory, Session p1, Registry p2, int phase) { this.kind = phase; }

    /**
     * Runs the sequence of phase steps selected by the discriminator.
     *
     * @param taskObj The task to drive through a phase.
     */
    @Override
    public final void accept(Object taskObj) {
        var task = (Task) taskObj;
        // both sequences end with the same completion step
        switch (kind) {
            // Steps run in fixed order: begin, then run, then complete.
            case 0 -> { task.beginPhase(); task.runPhase(); task.completePhase(); }
            default -> { task.beginAlternatePhase(); task.runAlternatePhase(); task.completePhase(); }
        }
    }
}
