/*
 * Converts a vector to radius, polar angle theta from the z axis and azimuth phi, and rebuilds a
 * vector from them.
 */
package app.math;

class SphericalAngles {
	double radius;
	double theta;
	double phi; // angle within the x,y plane

	SphericalAngles(Vector3 v) {
		radius = v.length();
		theta = Math.atan2(Math.sqrt(v.getX()*v.getX() + v.getY()*v.getY()), v.getZ());
		phi = Math.atan2(v.getY(), v.getX()); 
	}

	/**
	 * For unit vectors a chord c spans the angle 2·asin(c/2); a chord of 2 gives pi.
	 */
	public float angleTo(Vector3 p0) {
		Vector3 p = new Vector3(p0);
		p.subtract(this.toVector());
		return (float) (Math.asin(p.length() / 2)*2);
	}

	Vector3 toVector() {
		return new Vector3( radius*Math.cos(phi)*Math.sin(theta), radius*Math.sin(theta)*Math.sin(phi), radius*Math.cos(theta));
	}
	
	
}
