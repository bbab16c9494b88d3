/*
 * A predicate returning true when the given ParamBuilder2 is accepted.
 */
package unnamed;

public interface TaskFilter {
    boolean accept(ParamBuilder2 builder);
}
