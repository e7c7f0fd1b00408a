package net.dalvatix;

import a.a.a.a.o;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;

public class MavenRepository {
	private final String url;

	public MavenRepository(String url) {
		this.url = url.endsWith("/") ? url : url + "/";
	}

	/** Downloads <artifactId>-<version>.jar from the repository's standard layout into the file. */
	public void downloadArtifact(String groupId, String artifactId, String version, File file) {
		String path = groupId.replace('.', '/') + "/" + artifactId + "/" + version + "/" + artifactId + "-" + version + ".jar";
		try {
			o.a(new URL(url + path), file);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
