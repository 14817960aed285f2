/*
 * Provides one lazily created Hot Rod client for remote Infinispan caches. The holder class builds
 * the instance on the first getInstance call. The constructor reads the server list from
 * CacheConfiguration, so that configuration must be loaded before then.
 */
package th.co.zaltefen.cpac.common.cache;

import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.infinispan.client.hotrod.configuration.ConfigurationBuilder;

public class CacheManager {

	private RemoteCacheManager cacheManager;

	public static class CacheManagerHolder {
		private static final CacheManager INSTANCE = new CacheManager();
	}

	public static CacheManager getInstance() {
		return CacheManagerHolder.INSTANCE;
	}

	private CacheManager() {
		initialize();
	}

	public void initialize() {

		String server = CacheConfiguration.getValue(CacheConfigKey.JDG_SERVER);

		ConfigurationBuilder configurationBuilder = new ConfigurationBuilder();

		configurationBuilder.addServers(server);

		cacheManager = new RemoteCacheManager(configurationBuilder.build());


	}

	/**
	 * classReturn only fixes T for the caller, and the returned cache is cast without a check.
	 */
	@SuppressWarnings("unchecked")
	public final <T> RemoteCache<String, T> getCache(final String cacheName,
			Class<T> classReturn) {
		return cacheManager.getCache(cacheName);
	}

	public final RemoteCache<String, Object> getCache(final String cacheName) {
		return cacheManager.getCache(cacheName);
	}

}
