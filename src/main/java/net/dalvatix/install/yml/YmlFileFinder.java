package net.dalvatix.install.yml;

import java.io.File;

public final class YmlFileFinder {
	public static File[] find(File dir) {
		return dir.listFiles(new YmlFileFilter());
	}
}
