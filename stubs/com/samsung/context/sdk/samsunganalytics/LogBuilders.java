/*
 * A plain stand-in for the analytics SDK's LogBuilders, which can't be had here. An event is a map
 * of its screen view, event name and value.
 */
package com.samsung.context.sdk.samsunganalytics;

import java.util.HashMap;
import java.util.Map;

public class LogBuilders {
    public static final String SCREEN_VIEW = "pn";
    public static final String EVENT_NAME = "en";
    public static final String EVENT_VALUE = "ev";

    public static class EventBuilder {
        private final Map<String, String> log = new HashMap<String, String>();

        public EventBuilder setScreenView(String screenView) {
            log.put(SCREEN_VIEW, screenView);
            return this;
        }

        public EventBuilder setEventName(String eventName) {
            log.put(EVENT_NAME, eventName);
            return this;
        }

        public EventBuilder setEventValue(long eventValue) {
            log.put(EVENT_VALUE, Long.toString(eventValue));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(log);
        }
    }
}
