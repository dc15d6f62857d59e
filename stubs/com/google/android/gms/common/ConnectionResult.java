/*
 * Stand-in for Google Play Games' connection result (Play Games cannot be had here): not the real
 * library. A result has a resolution when it carries a PendingIntent to start.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ConnectionResult {
    private final int m_statusCode;
    private final PendingIntent m_resolution;

    public ConnectionResult(int statusCode, PendingIntent resolution) {
        m_statusCode = statusCode;
        m_resolution = resolution;
    }

    public boolean hasResolution() {
        return m_resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (m_resolution == null) {
            throw new IntentSender.SendIntentException("no resolution for status " + m_statusCode);
        }
        activity.startIntentSenderForResult(m_resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }
}
