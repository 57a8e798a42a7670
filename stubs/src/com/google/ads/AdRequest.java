// Stand-in for the AdMob SDK's AdRequest: what an ad load asks for (here only a location).
package com.google.ads;

import android.location.Location;

public class AdRequest {

	/** Why no ad came. There is no ad network here, so it is always NO_FILL. */
	public enum ErrorCode {
		NO_FILL
	}

	private Location location;

	public void setLocation(Location location) {
		this.location = location;
	}

	@Override
	public String toString() {
		return "AdRequest[location=" + location + "]";
	}
}
