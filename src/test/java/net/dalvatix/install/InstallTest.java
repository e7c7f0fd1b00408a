package net.dalvatix.install;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.plugin.java.StandInServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstallTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File server;
	private File plugins;

	/** A new server folder whose plugins/ holds one install file with the given text. */
	private File installFile(String yml) throws IOException {
		server = tmp.newFolder();
		plugins = new File(server, "plugins");
		plugins.mkdir();
		File file = new File(plugins, "install.yml");
		Files.writeString(file.toPath(), yml);
		return file;
	}

	private void start() throws Exception {
		StandInServer.start(server, getClass().getClassLoader());
	}

	private String served(String name, String text) throws IOException {
		File file = tmp.newFile(name);
		Files.writeString(file.toPath(), text);
		return file.toURI().toString();
	}

	@Test
	public void installsPluginJarFromUrl() throws Exception {
		File install = installFile("useMaven: false\nname: demo\ndownloadUrl: " + served("demo.jar", "jar bytes"));
		start();
		assertEquals("jar bytes", Files.readString(new File(plugins, "demo.jar").toPath()));
		assertFalse(install.exists());
	}

	@Test
	public void pluginInstallFileWithoutUrlOrWithNameOutsidePluginsStays() throws Exception {
		for(String yml : new String[] {"useMaven: false\nname: demo",
				"useMaven: false\nname: ../x\ndownloadUrl: " + served("x.jar", "x")}) {
			installFile(yml);
			start();
			assertArrayEquals(new String[] {"install.yml"}, plugins.list());
			assertFalse(new File(server, "x.jar").exists());
		}
	}

	@Test
	public void installFileThatIsNotYamlStaysAndNothingIsDownloaded() throws Exception {
		installFile("useMaven: false\nname: demo\ndownloadUrl: " + served("demo.jar", "jar") + "\n[broken\n");
		start();
		assertArrayEquals(new String[] {"install.yml"}, plugins.list());
	}

	@Test
	public void installsMavenArtifactIntoDataFolder() throws Exception {
		File repo = tmp.newFolder("repo");
		File jar = new File(repo, "org/example/demo/1.2/demo-1.2.jar");
		jar.getParentFile().mkdirs();
		Files.writeString(jar.toPath(), "artifact bytes");
		File install = installFile("mavenRepositoryUrl: " + repo.toURI() + "\nmavenGroupId: org.example\n"
				+ "mavenArtifactId: demo\nmavenVersion: 1.2");
		start();
		assertEquals("artifact bytes", Files.readString(new File(plugins, "LightLoading/demo").toPath()));
		assertFalse(install.exists());
	}

	@Test
	public void mavenInstallFileStaysWhenVersionOrArtifactIsMissingAndTheOthersAreStillInstalled() throws Exception {
		String yml = "mavenRepositoryUrl: " + tmp.newFolder("repo").toURI() + "\nmavenGroupId: org.example\n"
				+ "mavenArtifactId: demo";
		File install = installFile(yml);
		start();
		assertTrue(install.exists());
		install = installFile(yml + "\nmavenVersion: 1.2");
		Files.writeString(new File(plugins, "unrelated.yml").toPath(), "unrelated: true");
		Files.writeString(new File(plugins, "one.yml").toPath(),
				"useMaven: false\nname: one\ndownloadUrl: " + served("one.jar", "one"));
		start();
		assertTrue(install.exists());
		assertEquals("one", Files.readString(new File(plugins, "one.jar").toPath()));
	}
}
