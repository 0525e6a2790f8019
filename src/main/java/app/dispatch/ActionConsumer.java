package app.dispatch;

import c6.Scheduler;

/** Consumer that invokes one action on each task, selected by the action discriminator. */
public final class ActionConsumer implements Scheduler.Callback {
    public final int kind;

    /**
     * Only action is stored, as kind; factory and mask are not kept. Any action outside 0 to 3,
     * negatives included, reaches handleDefaultAction.
     */
    public ActionConsumer(Task.Factory factory, int mask, int action) { this.kind = action; }

    /**
     * Invokes the action selected by the discriminator.
     *
     * @param taskObj The task to act on.
     */
    @Override
    public final void accept(Object taskObj) {
        var task = (Task) taskObj;
        switch (kind) {
            case 0 -> task.handleAction();
            // prepareCombinedAction always runs immediately before handleCombinedAction.
            case 1 -> { task.prepareCombinedAction(); task.handleCombinedAction(); }
            case 2 -> task.handleSecondaryAction();
            case 3 -> task.handleTertiaryAction();
            default -> task.handleDefaultAction();
        }
    }
}
