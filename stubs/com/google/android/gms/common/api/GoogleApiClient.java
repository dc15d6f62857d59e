/*
 * Stand-in for Google Play Games' client (Play Games cannot be had here): not the real library.
 * There is no sign-in to do, so connect() reports a connection at once and disconnect() ends it.
 * It keeps what is sent to it: the best score for each leaderboard id and the unlocked
 * achievement ids.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final ArrayList<ConnectionCallbacks> m_callbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            m_callbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(String api) {
            return this;
        }

        public Builder addScope(String scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(m_callbacks);
        }
    }

    /** Best score submitted for each leaderboard id. */
    public final Map<String, Long> scores = new HashMap<>();
    /** Achievement ids unlocked. */
    public final Set<String> unlocked = new HashSet<>();

    private final ArrayList<ConnectionCallbacks> m_callbacks;
    private boolean m_connected = false;

    GoogleApiClient(ArrayList<ConnectionCallbacks> callbacks) {
        m_callbacks = callbacks;
    }

    public void connect() {
        m_connected = true;
        for (ConnectionCallbacks c : m_callbacks) {
            c.onConnected(null);
        }
    }

    public void disconnect() {
        m_connected = false;
    }

    public boolean isConnected() {
        return m_connected;
    }
}
