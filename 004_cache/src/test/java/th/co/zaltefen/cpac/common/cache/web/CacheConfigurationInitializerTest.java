/*
 * Tests that the servlet context listener reads the cache server address from the location given
 * in the cacheConfigurationLocation init parameter, and that CacheManager then reaches that
 * server. One test runs an embedded Infinispan cache manager behind a Hot Rod server on a free
 * local port, writes a properties file pointing at it, and checks that a put lands in the embedded
 * cache. The other tests check that startup fails with no location or with a missing file, and
 * that file: and classpath: locations load the same value.
 */
package th.co.zaltefen.cpac.common.cache.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.infinispan.configuration.cache.ConfigurationBuilder;
import org.infinispan.manager.DefaultCacheManager;
import org.infinispan.server.hotrod.HotRodServer;
import org.infinispan.server.hotrod.configuration.HotRodServerConfigurationBuilder;
import org.junit.jupiter.api.Test;

import th.co.zaltefen.cpac.common.cache.CacheConfigKey;
import th.co.zaltefen.cpac.common.cache.CacheConfiguration;
import th.co.zaltefen.cpac.common.cache.CacheManager;

public class CacheConfigurationInitializerTest {

	/**
	 * Binds Jetty to port 0 so the OS picks a free port; a null location leaves the init parameter
	 * unset.
	 */
	private static Server startContainer(String location) throws Exception {
		Server container = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler();
		if (location != null) {
			context.setInitParameter("cacheConfigurationLocation", location);
		}
		context.addEventListener(new CacheConfigurationInitializer());
		container.setHandler(context);
		container.start();
		return container;
	}

	@Test
	public void cacheOfTheConfiguredServer() throws Exception {
		int port;
		// Asks the OS for a free port, then closes the socket so the Hot Rod server can bind that
		// port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		DefaultCacheManager embedded = new DefaultCacheManager();
		embedded.defineConfiguration("cpac", new ConfigurationBuilder().build());
		HotRodServer hotRod = new HotRodServer();
		hotRod.start(new HotRodServerConfigurationBuilder().host("127.0.0.1").port(port).build(), embedded);
		File properties = File.createTempFile("jdg", ".properties");
		Files.write(properties.toPath(), (CacheConfigKey.JDG_SERVER + "=127.0.0.1:" + port + "\n").getBytes());
		Server container = startContainer("file:" + properties.getPath());
		try {
			CacheManager.getInstance().getCache("cpac").put("key", "value");
			assertEquals("value", CacheManager.getInstance().getCache("cpac", String.class).get("key"));
			// The entry reached the embedded cache, so the client went through the Hot Rod server.
			assertEquals(1, embedded.getCache("cpac").size());
		} finally {
			container.stop();
			hotRod.stop();
			embedded.stop();
		}
	}

	@Test
	public void contextWithoutLocationDoesNotStart() {
		Exception ex = assertThrows(Exception.class, () -> startContainer(null));
		Throwable cause = ex;
		// Walks the cause chain until the listener's message is found or the chain ends, so the
		// check holds however deeply startup wraps the failure.
		while (cause.getCause() != null && !"Invalid configurationFile.".equals(cause.getMessage())) {
			cause = cause.getCause();
		}
		assertEquals("Invalid configurationFile.", cause.getMessage());
	}

	@Test
	public void contextWithMissingFileDoesNotStart() {
		assertThrows(Exception.class, () -> startContainer("file:" + new File("target/missing.properties").getPath()));
	}

	@Test
	public void fileLocationLoadsAsClasspath() throws Exception {
		CacheConfiguration.initCacheConfiguration(new Properties());
		CacheConfiguration.initCacheConfiguration("classpath:/jdg.properties");
		String fromClasspath = CacheConfiguration.getValue(CacheConfigKey.JDG_SERVER);
		CacheConfiguration.initCacheConfiguration(new Properties());
		CacheConfiguration.initCacheConfiguration("file:" + new File("src/test/resources/jdg.properties").getPath());
		assertEquals("127.0.0.1:11222", fromClasspath);
		assertEquals(fromClasspath, CacheConfiguration.getValue(CacheConfigKey.JDG_SERVER));
		CacheConfiguration.initCacheConfiguration(new Properties());
		// A classpath location without the leading slash must give the same value.
		CacheConfiguration.initCacheConfiguration("classpath:jdg.properties");
		assertEquals(fromClasspath, CacheConfiguration.getValue(CacheConfigKey.JDG_SERVER));
	}
}
