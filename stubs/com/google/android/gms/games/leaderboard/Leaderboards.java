/*
 * Stand-in for the games service's leaderboards: no service here, so a score is sent nowhere and
 * no board is fetched; the board's screen is only named by an Intent that no app here answers.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Leaderboards {

	/** Nothing leaves the machine: the score is not sent. */
	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
	}
}
