package th.co.zaltefen.cpac.cl.common;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class Context {

	private Logger logger;

	/**
	 * set logger by name, its lines start with header and go to the console
	 */
	public void initailLogger(String loggerName, String header) {
		logger = Logger.getLogger(loggerName);
		if (!logger.getAllAppenders().hasMoreElements()) {
			logger.addAppender(new ConsoleAppender(new PatternLayout(header + " %d %-5p - %m%n")));
			logger.setAdditivity(false);
		}
	}

	public Logger getLogger() {
		return logger;
	}
}
