package th.co.zaltefen.cpac.cl.batch.template;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Properties;

import th.co.zaltefen.cpac.cl.common.Context;
import th.co.zaltefen.cpac.cl.template.database.DBConnectionPools;

public abstract class TreatmentTemplate {

	protected Context context;
	protected ArrayList<BigDecimal> listActionId = new ArrayList<BigDecimal>();
	private String[] param;

	public TreatmentTemplate(String[] param) {
		this.param = param;
		this.context = new Context();
		this.context.initailLogger(getTreatmentName(), getTreatmentName());
	}

	/**
	 * each parameter is one action id, then run the business; a failed business is logged as an error
	 */
	public void execute() {
		context.getLogger().info("Start");
		try {
			for (String actionId : param) {
				listActionId.add(new BigDecimal(actionId));
			}
			if (!business()) {
				throw new Exception("Methode : business");
			}
		} catch (Exception ex) {
			context.getLogger().error("Methode : execute", ex);
		}
		context.getLogger().info("End");
	}

	/**
	 * open the database of the properties file (keys driver, url, user, password)
	 * named by system property cpac.database.properties, else by getPathDatabase()
	 */
	protected DBConnectionPools getConnection(Context context) throws Exception {
		String pathDatabase = System.getProperty("cpac.database.properties", getPathDatabase());
		Properties prop = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(pathDatabase);
			prop.load(in);
		} catch (Exception ex) {
			throw new Exception("Methode : getConnection", ex);
		} finally {
			if (in != null) {
				in.close();
				in = null;
			}
		}
		context.getLogger().info("Database : " + prop.getProperty("url"));
		return new DBConnectionPools(prop.getProperty("driver"), prop.getProperty("url"), prop.getProperty("user"), prop.getProperty("password"));
	}

	protected abstract boolean business();

	protected abstract String getPathDatabase();

	protected abstract String getTreatmentName();
}
