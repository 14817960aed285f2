/*
 * Runs the COMM-TP batch: main builds the instance from the command-line arguments and calls
 * execute. business loads jobs, performance rows, formula ids and commission and incentive values
 * into a BuzzCommTp and then calls create, taking each connection from one pool that the finally
 * block closes.
 */
import th.co.zaltefen.cpac.cl.batch.commission.BuzzCommTp;
import th.co.zaltefen.cpac.cl.batch.template.TreatmentTemplate;
import th.co.zaltefen.cpac.cl.template.database.DBConnectionPools;

public class BatchCommTp extends TreatmentTemplate {

	public BatchCommTp(String[] param) {
		super(param);
	}
	public static void main(String[] args) {
		new BatchCommTp(args).execute();
	}
	@Override
	protected boolean business() {
		DBConnectionPools objDbPool = null;
		try{
			objDbPool = this.getConnection(context);
			
			BuzzCommTp objBuzz = new BuzzCommTp(context,"SYS2U");
			objBuzz.setListJob(objDbPool.getConnection());
			objBuzz.setListPerform(objDbPool.getConnection());
			objBuzz.setListPerformFormulaId(objDbPool.getConnection());
			objBuzz.setListPerformValCommAndIncen(objDbPool.getConnection());
			objBuzz.create(objDbPool.getConnection());

		}catch(Exception ex){
			// Any exception from any step stops the sequence; it is logged and false is returned.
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
		return "COMM-TP";
	}
}
