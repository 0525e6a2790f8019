package app.dispatch;

/**
 * A unit of work that the dispatch consumers drive; each consumer calls the handler(s) its kind
 * selects.
 */
public interface Task {
    void handleAction();
    void prepareCombinedAction();
    void handleCombinedAction();
    void handleSecondaryAction();
    void handleTertiaryAction();
    void handleDefaultAction();
    void handleCounter();
    void handleSecondaryCounter();
    void handleLifecycleEvent();
    void handleSecondaryLifecycleEvent();
    void beginPhase();
    void runPhase();
    void beginAlternatePhase();
    void runAlternatePhase();
    void completePhase();
    void handleStateEvent();
    void handleSecondaryStateEvent();
    void handleDefaultStateEvent();

    /** Hands out tasks; the consumers take one but do not keep it. */
    interface Factory {
    }
}
