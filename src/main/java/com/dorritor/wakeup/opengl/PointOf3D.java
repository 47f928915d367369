/*
 * Places a point on a sphere of radius 10000 from two angles; plus re-rotates it from the stored
 * starting position each time, so its angles are absolute, not cumulative.
 */
package com.dorritor.wakeup.opengl;

public class PointOf3D {
	double theta = 0;
	double fai = 0;

	float x = 0;
	float y = 0;
	float z = 0;

	float defx = 0;
	float defy = 0;
	float defz = 0;
	public PointOf3D(final double thetaValue, final double faiValue){
		this.theta = thetaValue;
		this.fai = faiValue;
		this.x = (float) (Math.cos(theta) * 10000 * Math.cos(fai));
		this.y = (float) (Math.sin(theta) * 10000 * Math.cos(fai));
		this.z = (float) (Math.sin(fai) * 10000);
		this.defx = this.x;
		this.defy = this.y;
		this.defz = this.z;
	}
	
	public void plus(final float _num1,final float _num2){
		this.x = (float) (defx * Math.cos(_num1) - defy * Math.sin(_num1));
		this.y = (float) (defy * Math.cos(_num1) + defx * Math.sin(_num1));
		// z must be computed before y is overwritten, since both use the z-rotated y.
		this.z = (float) (defz * Math.cos(_num2) + y * Math.sin(_num2));
		this.y = (float) (y * Math.cos(_num2) - defz * Math.sin(_num2));
	}
}
