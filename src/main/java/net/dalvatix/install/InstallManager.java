package net.dalvatix.install;

import a.a.a.a.o;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.net.URL;
import java.util.logging.Logger;

import net.dalvatix.MavenRepository;
import net.dalvatix.install.yml.YmlFileFinder;
import net.dalvatix.unobf.RunPlugin;

import org.bukkit.configuration.file.YamlConfiguration;

public class InstallManager {
	public static File installDir;
	
	private static Logger logger;
	private RunPlugin plugin;
	
	public InstallManager(RunPlugin run) {
		logger = run.getLogger();
		plugin = run;
	}
	
	public final void install() {
		installDir = plugin.getDataFolder().getParentFile();

		logger.info("LightLoading has started to initialise.");
		logger.info("Resolving install files!");
		
		final File[] yml = YmlFileFinder.find(installDir);
		
		for(File file : yml) {
			YamlConfiguration yaml = new YamlConfiguration();
			try {
				yaml.load(file);
			} catch (Exception e) {
				logger.info("LightLoading could not parse the install file of: " + file.getName());
				continue;
			}
			boolean useMaven = yaml.getBoolean("useMaven", true);
			if(useMaven) {
				String mavenRepositoryUrl = yaml.getString("mavenRepositoryUrl");
				if(mavenRepositoryUrl == null) {
					logger.info("LightLoading could not parse the maven repository's URL of install file: " + file.getName());
					continue;
				}
				MavenRepository repo = new MavenRepository(mavenRepositoryUrl);
				String mavenGroupId = yaml.getString("mavenGroupId");
				if(mavenGroupId == null) {
					logger.info("LightLoading could not parse the maven group ID of install file: " + file.getName());
					continue;
				}
				String mavenArtifactId = yaml.getString("mavenArtifactId");
				if(mavenArtifactId == null) {
					logger.info("LightLoading could not parse maven artifact ID of install file: " + file.getName());
					continue;
				}
				String mavenVersion = yaml.getString("mavenVersion");
				if(mavenVersion == null) {
					logger.info("LightLoading could not parse maven version of install file: " + file.getName());
					continue;
				}
				File repoFile = new File(plugin.getDataFolder(), mavenArtifactId);
				if(!isWithin(plugin.getDataFolder(), repoFile)) {
					logger.info("LightLoading could not parse maven artifact ID of install file: " + file.getName());
					continue;
				}
				logger.info("Downloading and installing maven artifact " + mavenArtifactId + "...");
				try {
					repo.downloadArtifact(mavenGroupId, mavenArtifactId, mavenVersion, repoFile);
				} catch(Exception e) {
					logger.info("LightLoading could not download the maven artifact of install file: " + file.getName());
					continue;
				}
				file.delete();
			} else {
				String name = yaml.getString("name");
				String downloadUrl = yaml.getString("downloadUrl");
				if(name == null) {
					logger.info("LightLoading could not parse the plugin name of install file: " + file.getName());
					continue;
				}
				if(downloadUrl == null) {
					logger.info("LightLoading could not parse the plugin download url of install file: " + file.getName());
					continue;
				}
				File targetFile = new File(installDir, name + ".jar");
				if(!isWithin(installDir, targetFile)) {
					logger.info("LightLoading could not parse the plugin name of install file: " + file.getName());
					continue;
				}
				logger.info("Downloading and installing minecraft plugin " + name);
				try {
					o.a(new URL(downloadUrl), targetFile);
				} catch(Exception e) {
					logger.info("LightLoading could not download the plugin file of install file: " + file.getName());
					continue;
				}
				file.delete();
			}
		}
		logger.info("LightLoading has finished downloading all plugins, please reload or restart to apply changes.");
		logger.info("LightLoading has been finished booted up. Currently on standby.");
	}
	
	private static Logger getLogger() {
		return logger;
	}

	private static boolean isWithin(final File base, final File target) {
		try {
			String basePath = base.getCanonicalPath();
			if(!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	public InstallManager() {}

	/**
	 * The internal buffer size used to read / write bytes.
	 */
	private static final int BUFFER_SIZE = 4096;

	/**
	 * Writes the given bytes to the given output stream.
	 * @throws NullPointerException if the output stream is null
	 * @throws IOException if an I/O error occurs
	 */
	private static void writeBytes(final byte[] input, final OutputStream output)
			throws IOException {
		output.write(input);
	}
	/**
	 * Writes the given bytes as chars to the given Writer, using the platform default encoding.
	 * @param bytes the byte array containing the byte stream
	 * @param output a Writer to write to
	 * @throws NullPointerException if the input or output is null
	 * @throws IOException if an I/O error occurs
	 */
	private static void writeBytesAsText(final byte[] bytes, final Writer output)
			throws IOException {
			final InputStream input = new ByteArrayInputStream(bytes);
			final Reader in = new InputStreamReader(input);
			copyReader(in, output);
	}
	/**
	 * Writes the given bytes as chars to the given Writer, using the given encoding.
	 * @param bytes the byte array containing the byte stream
	 * @param output a Writer to write to
	 * @param encoding the name of the charset to use
	 * @throws NullPointerException if the input, output or encoding is null
	 * @throws IOException if an I/O error occurs
	 */
	private static void writeBytesWithCharset(final byte[] bytes, final Writer output, final String encoding)
			throws IOException {
			final InputStream input = new ByteArrayInputStream(bytes);
			final Reader in = new InputStreamReader(input, encoding);
			copyReader(in, output);

	}
	/**
	 * Copies bytes from an <code>InputStream</code> to an
	 * <code>OutputStream</code>.
	 * <p>
	 * This method buffers the input internally, so there is no need to use a
	 * <code>BufferedInputStream</code>.
	 *
	 * @param input the <code>InputStream</code> to read from
	 * @param output the <code>OutputStream</code> to write to
	 * @return the number of bytes copied
	 * @throws NullPointerException if the input or output is null
	 * @throws IOException if an I/O error occurs
	 */
	private static int copyStream(final InputStream input, final OutputStream output) throws IOException {
		final byte[] buffer = new byte[BUFFER_SIZE];
		int n = 0;
		int count = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}
		return count;
	}
	/**
	 * Copies chars from a <code>Reader</code> to a <code>Writer</code>.
	 * <p>
	 * This method buffers the input internally, so there is no need to use a
	 * <code>BufferedReader</code>.
	 *
	 * @param input  the <code>Reader</code> to read from
	 * @param output the <code>Writer</code> to write to
	 * @return the number of characters copied
	 * @throws NullPointerException if the input or output is null
	 * @throws IOException if an I/O error occurs
	 */
	public static int copyReader(final Reader input, final Writer output) throws IOException {
		final char[] buffer = new char[BUFFER_SIZE];
		int n = 0;
		int count = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}
		return count;
	}
	/**
	 * Copies bytes from an <code>InputStream</code> to chars on a
	 * <code>Writer</code> using the platform default character encoding.
	 * <p>
	 * This method buffers the input internally, so there is no need to use a
	 * <code>BufferedInputStream</code>.
	 * <p>
	 * This method uses {@link InputStreamReader}.
	 *
	 * @param input  the <code>InputStream</code> to read from
	 * @param output the <code>Writer</code> to write to
	 * @throws NullPointerException if the input or output is null
	 * @throws IOException if an I/O error occurs
	 */
	public static void copyStreamAsText(final InputStream input, final Writer output)
			throws IOException {
		final Reader in = new InputStreamReader(input);
		copyReader(in, output);
	}
	/**
	 * Copies bytes from an <code>InputStream</code> to chars on a
	 * <code>Writer</code> using the specified character encoding.
	 * <p>
	 * This method buffers the input internally, so there is no need to use a
	 * <code>BufferedInputStream</code>.
	 * <p>
	 * This method uses {@link InputStreamReader}.
	 *
	 * @param input  the <code>InputStream</code> to read from
	 * @param output the <code>Writer</code> to write to
	 * @param encoding  the name of the charset to use
	 * @throws NullPointerException if the input, output or encoding is null
	 * @throws IOException if an I/O error occurs
	 */
	public static void copyStreamWithCharset(final InputStream input, final Writer output, final String encoding)
			throws IOException {
		final Reader in = new InputStreamReader(input, encoding);
		copyReader(in, output);
	}
	/**
	 * Copies chars from a <code>Reader</code> to bytes on an
	 * <code>OutputStream</code> using the default character encoding of the
	 * platform, and calling flush.
	 * <p>
	 * This method buffers the input internally, so there is no need to use a
	 * <code>BufferedReader</code>.
	 * <p>
	 * Due to the implementation of OutputStreamWriter, this method performs a
	 * flush.
	 * <p>
	 * This method uses {@link OutputStreamWriter}.
	 *
	 * @param input  the <code>Reader</code> to read from
	 * @param output  the <code>OutputStream</code> to write to
	 * @throws NullPointerException if the input or output is null
	 * @throws IOException if an I/O error occurs
	 */
	private static void copyReaderToStream(final Reader input, final OutputStream output) throws IOException {
		final Writer out = new OutputStreamWriter(output);
		copyReader(input, out);
		// OutputStreamWriter buffers its output, so it has to be flushed here.
		out.flush();
	}
	/**
	 * Writes the specified String to an output stream encoded
	 * using the platform default encoding.
	 *
	 * @param input  the String to write
	 * @param output  the <code>OutputStream</code> to write to
	 * @throws NullPointerException if the input or output is null
	 * @throws IOException if an I/O error occurs
	 */
	private static void writeStringToStream(final String input, final OutputStream output
									 ) throws IOException {
		final StringReader in = new StringReader(input);
		final Writer out = new OutputStreamWriter(output);
		copyReader(in, out);
		// OutputStreamWriter buffers its output, so it has to be flushed here.
		out.flush();
	}
	/**
	 * Writes the given String to the specified <code>Writer</code>.
	 *
	 * @param input  the String to write
	 * @param output  the <code>Writer</code> to write to
	 * @throws NullPointerException if the input or output is null
	 * @throws IOException if an I/O error occurs
	 */
	private static void writeString(final String input, final Writer output)
			throws IOException {
		output.write(input);
	}
}
