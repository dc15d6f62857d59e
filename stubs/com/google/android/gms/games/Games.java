/*
 * Stand-in for Google Play Games (Play Games cannot be had here): not the real library. Scores
 * and achievements are kept in the GoogleApiClient stand-in; the screens are Intents that name
 * what is to be shown.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    public static final String API = "games";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

    public static final class Leaderboards {
        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Long best = client.scores.get(leaderboardId);
            if (best == null || best < score) {
                client.scores.put(leaderboardId, score);
            }
        }
    }

    public static final class Achievements {
        public static void unlock(GoogleApiClient client, String id) {
            client.unlocked.add(id);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        }
    }
}
