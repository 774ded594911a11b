/*
 * Stand-in for the games service's sign-in helper activity: a plain Activity whose client never
 * connects. There is no games service here, so a sign-in the user asks for fails at once
 * (onSignInFailed) and nothing leaves the machine.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

	private final GoogleApiClient apiClient = new GoogleApiClient();

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	/** No service to sign in to: the attempt fails. */
	public void beginUserInitiatedSignIn() {
		onSignInFailed();
	}

	public void signOut() {
		apiClient.disconnect();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
