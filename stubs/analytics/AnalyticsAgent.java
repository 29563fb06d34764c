// Stands in for the key + secret analytics agent (analytics.AnalyticsAgent): keeps the events it is given.
package analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One agent per key, started by {@link #init}; each keeps the events handed to it, in order. */
public final class AnalyticsAgent {

    private static final Map<String, AnalyticsAgent> AGENTS = new ConcurrentHashMap<>();

    private final AnalyticsConfig config;

    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private AnalyticsAgent(AnalyticsConfig config) {
        this.config = config;
    }

    /** Starts (or restarts) the agent for the configuration's key. */
    public static void init(Context context, AnalyticsConfig config) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        AGENTS.put(config.key, new AnalyticsAgent(config));
    }

    /** The agent started for this key, or null when none was started. */
    public static AnalyticsAgent getInstance(String key) {
        return AGENTS.get(key);
    }

    /** Keeps one event of this agent's app. */
    public void onEvent(String name) {
        events.add(name);
    }
}
