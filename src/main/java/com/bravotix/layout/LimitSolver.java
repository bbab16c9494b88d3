/*
 * Grows B by how much the b-to-B measure exceeds the a-to-A measure, capped at B's maxSize, and
 * can also shift B's offset by that amount.
 */
package com.bravotix.layout;

class LimitSolver extends ConstraintSolver{
    public float measure(SolverNode a,SolverNode b){throw null;}
    @Override
    public void solve(SolverNode A,SolverNode B,SolverNode a,SolverNode b){
        float o=measure(a,A);
        float t=measure(b,B);
        float d=t-o;
        if(proportional)d=t-o*b.size/a.size;

        float m=B.maxSize;
        // With size 50, d 30 and maxSize 70, d becomes 20 and size becomes 70.
        if(m>0&&B.size+d>m){
            d=m-B.size;
            B.size=m;
        }else B.size+=d;
        if(B.shifts)B.offset+=B.shiftScale*d;
    }
}
