/*
 * A single-instance enum that holds a nested Task type: a Runnable wrapper that can be chained to
 * other tasks through forward and back links.
 */
package cybemex.project.common.utils;

public enum LinkTaskActuator {

    INSTANCE;

    /**
     * A node in a doubly linked chain that wraps one Runnable and runs it at most once.
     */
    private static class Task implements Runnable {

        private Runnable mRunnable;
        private boolean mWantedThread = false;

        private Task mNext = null;
        private Task mPre = null;

        public Task(Runnable runnable) {
            this.mRunnable = runnable;
            this.mWantedThread = false;
        }

        public Task(Runnable runnable, boolean wantedThread) {
            this.mRunnable = runnable;
            this.mWantedThread = wantedThread;
        }

        private Task getNext() {
            return mNext;
        }

        private void setNext(Task next) {
            this.mNext = next;
        }

        private Task getPre() {
            return mPre;
        }

        private void setPre(Task pre) {
            this.mPre = pre;
        }

        /**
         * Sets both links and returns the appended task, so calls can be chained as
         * a.link(b).link(c); any earlier next task of this node is replaced.
         */
        public Task link(Task runnable) {
            runnable.setPre(this);
            this.mNext = runnable;
            return this.mNext;
        }

        /**
         * The wrapped Runnable is cleared in finally, so a second run does nothing even if the
         * first one threw; exceptions are printed and not rethrown.
         */
        @Override
        public void run() {
            if (this.mRunnable != null) {
                try {
                    this.mRunnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    this.mRunnable = null;
                }
            }
        }

        public void execute() {
            Task task = this;
            while(task.getPre() != null)
            {
                task = task.getPre();
            }
        }
    }
}
