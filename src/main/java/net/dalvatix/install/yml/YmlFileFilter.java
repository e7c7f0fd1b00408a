/*
 * Filters file names, accepting only those ending in ".yml"; the directory argument is ignored.
 */
package net.dalvatix.install.yml;

import java.io.File;
import java.io.FilenameFilter;

final class YmlFileFilter implements FilenameFilter {
	public final boolean accept(File dir, String name) {
		// The match is case-sensitive, so "setup.YML" is rejected.
		return name.endsWith(".yml");
	}
}
