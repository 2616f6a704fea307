/*
 * Carries either a list of news URLs or a clear flag; the no-argument form leaves both unset.
 */
package com.seltetix.base.EventBus;

import java.util.List;

public class DailyEvent {
	public boolean clear = false;
	public List<String> newsUrls;

	public DailyEvent() {
	}

	public DailyEvent(List<String> newsUrls) {
		this.newsUrls = newsUrls;
	}

	public DailyEvent(boolean isClear) {
		this.clear = isClear;
	}
}
