package com.seltetix.base.video.local;

import java.util.List;

public interface AbstructProvider {
	/**
	 * get video list
	 * @return List<Video>
	 */
	List<Video> getList();
}
