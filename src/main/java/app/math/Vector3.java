/*
 * Holds a mutable three-float vector whose arithmetic methods change it in place, while cross
 * returns a new vector. angleTo rebuilds this vector through SphericalAngles and measures the
 * chord to the other point. equals compares components with float ==, and hashCode keeps that
 * contract for signed zeros.
 */
package app.math;

import java.util.Arrays;

public class Vector3 {
	protected float[] components = new float[3];

	public Vector3() {    	
	}
	public Vector3(double x, double y, double z) {    	
		components[0] = (float) x; components[1] = (float) y; components[2] = (float)z;
	}
	public Vector3(float x, float y, float z) {    	
		components[0] = x; components[1] = y; components[2] = z;
	}
	/**
	 * Copies the three values, so later changes to either vector do not affect the other.
	 */
	public Vector3(Vector3 vector3) {
		this.components[0] = vector3.components[0]; 
		this.components[1] = vector3.components[1]; 
		this.components[2] = vector3.components[2];

	}

	/**
	 * The formula as written gives a pure rotation only for a unit-length axis; angle is in
	 * radians, and the same angle is used for every cosine and sine.
	 */
	public void rotate(Vector3 axis, double angle) {
		float x0,y0,z0;
		double ax = axis.getX();
		double ay = axis.getY();
		double az = axis.getZ();
		
		// Rodrigues' rotation formula around the given axis
		x0 = (float) ((getX()*ax + getY()*ay + getZ()*az)*ax*(1 - Math.cos(angle)) + getX()*Math.cos(angle)
				+ (-az*getY() + getZ()*ay)*Math.sin(angle));
		y0 = (float) ((getX()*ax + getY()*ay + getZ()*az)*ay*(1 - Math.cos(angle)) + getY()*Math.cos(angle)
				+ (getX()*az - getZ()*ax)*Math.sin(angle));
		z0 = (float) (az*(getX()*ax + getY()*ay + getZ()*az)*(1 - Math.cos(angle)) + getZ()*Math.cos(angle)
				+ (-ay*getX() + ax*getY())*Math.sin(angle));
        // All three results are computed from the old components before any setter runs, because
        // writing x first would corrupt y0 and z0; a NaN in any result leaves the vector
        // unchanged.
        if (Float.isNaN(x0) || Float.isNaN(y0) || Float.isNaN(z0)) {
        	
        	return;
        }
        setX(x0); setY(y0); setZ(z0);


	}

	public void add(Vector3 vector3) {
		components[0] += vector3.components[0]; components[1] += vector3.components[1]; components[2] += vector3.components[2];	

	}

	public void subtract(Vector3 vector3) {
		components[0] -= vector3.components[0]; components[1] -= vector3.components[1]; components[2] -= vector3.components[2];	

	}

	public void scale(float d) {
		components[0] *= d; components[1] *= d; components[2] *= d;
	}

	/**
	 * A zero vector stays zero instead of dividing by zero; the division runs in double and is
	 * rounded back to float.
	 */
	public void normalize() {		
		double length = Math.sqrt(components[0]*components[0] + components[1]*components[1] + components[2]*components[2]);
		if (length == 0) return;
		components[0] = (float) (components[0]/length);
		components[1] = (float) (components[1]/length);
		components[2] = (float) (components[2]/length);
	}


	public float getX() {
		return components[0];
	}

	public float getY() {
		return components[1];
	}

	public float getZ() {
		return components[2];
	}
	public void setX(float x0) {
		this.components[0] = x0;
	}
	public void setY(float y) {
		this.components[1] = y;
	}
	public void setZ(float z0) {		
		this.components[2] = z0;
	}

	/**
	 * Result equals v × this; for example (1,0,0).cross((0,1,0)) gives (0,0,-1).
	 */
	public Vector3 cross(Vector3 v) {
		return new Vector3(v.getY()*getZ() - v.getZ()*getY(), 
				v.getZ()*getX() - v.getX()*getZ(),
				v.getX()*getY() - v.getY()*getX());        
	}

	public float length() {
		return (float) Math.sqrt(components[0]*components[0] + components[1]*components[1] + components[2]*components[2]);
	}

	/**
	 * Goes through spherical coordinates, so the chord is measured from this vector as rebuilt
	 * from radius, theta and phi.
	 */
	public float angleTo(Vector3 p) {
		return new SphericalAngles(this).angleTo(p);
	}

	/**
	 * Same result as cross.
	 */
	public Vector3 vectorProduct(Vector3 vector) {
		return this.cross(vector);
	}
	@Override
	public String toString() {
		return "X:" + components[0] + " Y:"+ components[1] + " Z:" +components[2];
	}
	
	/**
	 * Float == treats 0 and -0 as equal and never matches NaN, so a vector with a NaN component is
	 * not equal to itself.
	 */
	@Override
	public boolean equals(Object point) {
		if (!(point instanceof Vector3)) return false;
		if (getX() == ((Vector3) point).getX() && getY() == ((Vector3) point).getY() && getZ() == ((Vector3) point).getZ()) return true;	
		return false;
	}

	/**
	 * Equal vectors give equal hashes: adding 0 turns -0 into 0, which equals compares as equal.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new float[]{getX() + 0f, getY() + 0f, getZ() + 0f});
	}

}
