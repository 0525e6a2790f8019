// Stand-in for the shrunk task type x7.i_2: g records what it chains on and returns this task.
package x7;

import java.util.concurrent.Executor;

public class i_2<T> {
    public Executor executor;
    public Object continuation;

    public i_2 g(Executor executor, Object continuation) {
        this.executor = executor;
        this.continuation = continuation;
        return this;
    }
}
