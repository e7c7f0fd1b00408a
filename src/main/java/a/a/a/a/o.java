package a.a.a.a;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class o {
	/** Copies what the URL serves into the file, creating its folders and replacing a file already there. */
	public static void a(URL url, File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		try(InputStream in = url.openStream()) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
