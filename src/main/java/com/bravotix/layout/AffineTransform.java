/*
 * Holds a 2x3 affine matrix that maps (x, y) to (m00*x + m01*y + m02, m10*x + m11*y + m12);
 * setTransform builds it, and the transform methods apply it or its inverse. transform and
 * inverseTransform return one static scratch vector shared by all instances, so each call
 * overwrites the last result, while the Into variants write into a vector the caller supplies.
 */
package com.bravotix.layout;

import com.badlogic.gdx.math.Vector2;

public class AffineTransform {
	
    public float m00=1f;
    public float m10=0;
    public float m01=0;
    public float m11=1f;
    public float m02=0;
    public float m12=0f;
    
    /**
     * Shared by every instance, so copy a returned result before the next transform or
     * inverseTransform call.
     */
    static Vector2 scratch = new Vector2();

    public AffineTransform() {
    }


    public Vector2 transform(float x, float y) {
        Vector2 result = scratch;
        result.x = m00 * x + m01 * y + m02;
        result.y = m10 * x + m11 * y + m12;
        return result;
    }
    
    public Vector2 transformInto(float x,float y,Vector2 out){
        out.x = m00 * x + m01 * y + m02;
        out.y = m10 * x + m11 * y + m12;
        return out;
    }
    
    @Override
    public AffineTransform clone(){
        AffineTransform t=new AffineTransform();
        t.m00=m00;t.m10=m10;
        t.m01=m01;t.m11=m11;
        t.m02=m02;t.m12=m12;
        return t;
    }

    public Vector2 inverseTransformInto(float x,float y, Vector2 out){
        // 1 / determinant
        float m = 1f/(m00 * m11 + (-m10 * m01));
        out.x = m * m11 * x + (-m * m01 * y) + (m * (m01 * m12 - m11 * m02));
        out.y = m * m00 * y + (-m * m10 * x) + (m * ((-m12*m00 + m02*m10)));
        return out;
    }
    
    public Vector2 inverseTransform(float x,float y){
        // 1 / determinant
        float m = 1f/(m00 * m11 - m01 * m10);
        Vector2 result=scratch;
        result.x = m * m11 * x + (-m * m01 * y) + (m * (m01 * m12 - m11 * m02));
        result.y = m * m00 * y + (-m * m10 * x) + (m * ((-m12*m00 + m02*m10)));
        return result;
    }
    
    /**
     * Rotates and scales about the origin, then moves to x, y;
     * unless centered, the origin is added back to the translation.
     */
    public AffineTransform setTransform(
            float x,float y, boolean centered, 
            float originX,float originY,
            float scaleX,float scaleY,
            float rotation
        ){
        m00 = (float)(Math.cos(rotation) * scaleX);
        m10 = (float)(Math.sin(rotation) * scaleX);
        m01 = (float)(-Math.sin(rotation) * scaleY);
        m11 = (float)(Math.cos(rotation) * scaleY);
        // Subtracting the rotated, scaled origin puts the origin point at (x, y): with rotation 0,
        // scale 1, origin (10,10) and x=y=5, m02 is -5.
        m02 = x-(m00*originX+m01*originY);
        m12 = y-(m10*originX+m11*originY);
        if(!centered){
            // Not centered, that same example gives m02 = 5, so local (0,0) maps to (5,5).
            m02+=originX;m12+=originY;
        }

        return this;
    }
}
