/*
 * Stand-in for the games service's client: there is no service to connect to, so it is never
 * connected and nothing leaves the machine.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {

	public boolean isConnected() {
		return false;
	}

	/** Never connected, so there is nothing to close. */
	public void disconnect() {
	}
}
