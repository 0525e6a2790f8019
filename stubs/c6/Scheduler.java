// Stand-in for the shrunk scheduler type whose Callback app.dispatch's consumers implement.
package c6;

public interface Scheduler {
    interface Callback {
        void accept(Object task);
    }
}
