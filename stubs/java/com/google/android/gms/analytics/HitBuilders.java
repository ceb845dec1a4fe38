/* Stand-in for the Google Analytics hit builders (the analytics service can't be had here). */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {
	public static class AppViewBuilder {
		protected final Map<String, String> hit = new HashMap<String, String>();

		public Map<String, String> build() {
			return hit;
		}
	}

	public static final class EventBuilder extends AppViewBuilder {
		public EventBuilder setCategory(String category) {
			hit.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			hit.put("action", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			hit.put("label", label);
			return this;
		}
	}
}
