package unnamed;

/**
 * An item of a posted batch (the stored events are SessionRecords).
 */
public class ResultItem {
}
