/*
 * Subclasses implement solve from the four node states, and the shared proportional flag decides
 * how the target's change carries over.
 */
package com.bravotix.layout;

/**
 * Keeps a node (B) in step with a target (A): a and b are the target's and the node's earlier
 * state, from which the change is measured.
 */
abstract class ConstraintSolver {
    /**
     * The node grows in proportion to the target instead of by the same amount.
     */
    boolean proportional;

    abstract void solve(SolverNode A, SolverNode B, SolverNode a, SolverNode b);
}
