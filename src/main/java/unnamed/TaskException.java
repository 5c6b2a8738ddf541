package unnamed;

/** A task could not finish its work. */
public class TaskException extends Exception {
    public TaskException() {
        super();
    }
}
