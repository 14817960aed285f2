/*
 * Loads the cache configuration when the web application starts, using the context parameter
 * cacheConfigurationLocation. If that parameter is missing, an exception stops startup.
 */
package th.co.zaltefen.cpac.common.cache.web;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import th.co.zaltefen.cpac.common.cache.CacheConfiguration;

public class CacheConfigurationInitializer implements ServletContextListener {


	@Override
	public void contextInitialized(ServletContextEvent event) {
		String configurationFile = event.getServletContext().getInitParameter(
				"cacheConfigurationLocation");

		if (configurationFile != null) {
			CacheConfiguration.initCacheConfiguration(configurationFile);
		} else {
			throw new RuntimeException("Invalid configurationFile.");
		}
	}


	/**
	 * Nothing is released on shutdown.
	 */
	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}

}
