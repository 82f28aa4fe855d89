/*
 * Runnable that does one of two jobs, picked by the constructor through field c. The (Long,
 * Context, String) constructor sets c to 1; run then tracks app sessions in
 * ActivityHolder.currentSession. It starts a session if there is none, and ends and restarts it
 * after a gap longer than the timeout. A shorter gap of over one second increments the session's
 * c, and every path then stores the event time. The other constructor sets c to 0, and run passes
 * target, event and timestamp to n_2.a_2.c.
 */
package com.applovin.exoplayer2.m

import android.content.Context
import com.facebook.internal.x_2
import session.ActivityHolder
import session.SessionLogger

class r : Runnable {
    @JvmField
    val c : Int
    @JvmField
    val d : Long
    /**
     * Holds the n_2.a_2 target in mode 0 and the application ID in mode 1; run casts it to match
     * c.
     */
    @JvmField
    val e : Any?
    @JvmField
    val f : Any?

    constructor(timestamp: Long, context: Context, applicationID: String) {
        c = 1
        this.d = timestamp
        this.e = applicationID
        this.f = context
    }

    constructor(target: n_2.a_2, sensorEvent: Any?, timestamp: Long) {
        c = 0
        e = target
        f = sensorEvent
        this.d = timestamp
    }
    override fun run() {
        when(c) {
            0 ->n_2.a_2.c(e as n_2.a_2,f,d);
            else -> {
                val eventTime : Long = d
                val applicationID : String = e as String
                val context : Context = f as Context
                val lastActivityTime = ActivityHolder.currentSession?.e
                // If a session exists but its e is null, neither branch runs and only the
                // timestamp update below applies.
                if (ActivityHolder.currentSession == null) {
                    ActivityHolder.currentSession = androidx.recyclerview.widget.b_2(eventTime, null)
                    SessionLogger.logSessionStart(
                        context,
                        applicationID,
                        ActivityHolder.sessionSource
                    )
                }
                 else if (lastActivityTime != null) {
                    // Milliseconds since the last activity, e.g. 75_000 - 10_000 = 65_000, which
                    // exceeds the default 60_000 ms and restarts the session.
                    val interruptionDurationMillis = eventTime - lastActivityTime
                    val facebookSdkVersion = ActivityHolder.tag
                    val serverConfiguration = x_2.a
                    // Falls back to 60 seconds when x_2.b yields null or its b is null.
                    val sessionTimeoutInSeconds: Int =
                        x_2.b(com.facebook.p_2.b())?.b ?: 60
                    // A gap longer than the session timeout closes the old session and starts a new one
                    if (interruptionDurationMillis > sessionTimeoutInSeconds * 1000) {
                        SessionLogger.logSessionEnd(
                            applicationID,
                            ActivityHolder.currentSession,
                            ActivityHolder.sessionSource
                        )
                        SessionLogger.logSessionStart(context, applicationID, ActivityHolder.sessionSource)
                        ActivityHolder.currentSession = androidx.recyclerview.widget.b_2(eventTime, null)
                    } else if (interruptionDurationMillis > 1000) {
                        // Reached only for gaps above 1000 ms but within the timeout; a gap of
                        // exactly 1000 ms changes nothing.
                        val sessionInfo = ActivityHolder.currentSession
                        if (sessionInfo != null) {
                            sessionInfo.c++
                        }
                    }
                }

                // Runs on every path, so the next run measures its gap from this event.
                ActivityHolder.currentSession?.e = eventTime

                val sessionInfo = ActivityHolder.currentSession
                sessionInfo?.J()
            }
        }
    }
}
