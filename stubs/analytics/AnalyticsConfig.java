// Stands in for the key + secret analytics agent's configuration (analytics.AnalyticsConfig).
package analytics;

/** What the agent is started with: its key and secret and the app's event id, mode, channel, source and extra data. */
public final class AnalyticsConfig {

    final String key;
    final String secret;
    final String eventId;
    final int mode;
    final String channel;
    final String source;
    final String extra;

    private AnalyticsConfig(Builder builder) {
        key = builder.key;
        secret = builder.secret;
        eventId = builder.eventId;
        mode = builder.mode;
        channel = builder.channel;
        source = builder.source;
        extra = builder.extra;
    }

    /** Builds a configuration for one key and secret. */
    public static final class Builder {
        private final String key;
        private final String secret;
        private String eventId = "";
        private int mode;
        private String channel = "";
        private String source = "";
        private String extra = "";

        public Builder(String key, String secret) {
            this.key = key;
            this.secret = secret;
        }

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public AnalyticsConfig build() {
            return new AnalyticsConfig(this);
        }
    }
}
