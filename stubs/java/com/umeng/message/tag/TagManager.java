// Stand-in for Umeng push's tag manager: tags are kept in memory.
package com.umeng.message.tag;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class TagManager {
	private final Set<String> tags = new HashSet<String>();

	public synchronized void add(String... tags) {
		this.tags.addAll(Arrays.asList(tags));
	}

	public synchronized void reset() {
		tags.clear();
	}
}
