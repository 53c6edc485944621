package unnamed;

/** What a TaskRunner task runs for. */
public interface TaskTarget {
}
