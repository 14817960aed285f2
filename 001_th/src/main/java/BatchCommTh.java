/*
 * Runs the COMM-TH batch: main builds the instance from the command-line arguments and calls
 * execute. business walks a BuzzCommTh through its list-loading setters and then create, giving
 * each call a connection from one pool that is closed on success or failure.
 */
import th.co.zaltefen.cpac.cl.batch.commission.BuzzCommTh;
import th.co.zaltefen.cpac.cl.batch.template.TreatmentTemplate;
import th.co.zaltefen.cpac.cl.template.database.DBConnectionPools;

public class BatchCommTh extends TreatmentTemplate {

	public BatchCommTh(String[] param) {
		super(param);
	}
	public static void main(String[] args) {
		new BatchCommTh(args).execute();
	}
	@Override
	protected boolean business() {
		DBConnectionPools objDbPool = null;
		try{
			objDbPool = this.getConnection(context);
			
			BuzzCommTh objBuzz = new BuzzCommTh(context,"SYS2U");
			objBuzz.setListJob(objDbPool.getConnection());
			objBuzz.setListPerform(objDbPool.getConnection());
			objBuzz.setListPerformFormulaId(objDbPool.getConnection());
			objBuzz.setListPerformValCommAndIncen(objDbPool.getConnection());
			objBuzz.create(objDbPool.getConnection());

		}catch(Exception ex){
			// An exception from any step skips the remaining steps; it is logged and business
			// returns false.
			context.getLogger().error("",ex);
			return false;
		}
		finally {
			if (objDbPool != null) {
				objDbPool.close();
			}
		}
		return true;
	}
	@Override
	protected String getPathDatabase() {
		return "D:\\cPAC\\config\\database.properties";
	}
	@Override
	protected String getTreatmentName() {
		return "COMM-TH";
	}
}
