/*
 * Measures the distance as the first node's position minus the second's.
 */
package com.bravotix.layout;

class OffsetLimitSolver extends LimitSolver{
    @Override
    public float measure(SolverNode a,SolverNode b){return a.getPosition()-b.getPosition();}
}
