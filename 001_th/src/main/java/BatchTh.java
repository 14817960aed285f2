/*
 * Runs the TH assignment batch: main builds the instance from the command-line arguments and calls
 * execute. business drives a BuzzTh, built with listActionId, through nine calls that load action
 * criteria and treatments, group by level, create jobs, load jobs and agent data, and finally
 * assign. Each call gets a connection from one pool, which is closed on success or failure.
 */
import th.co.zaltefen.cpac.cl.batch.assign.BuzzTh;
import th.co.zaltefen.cpac.cl.batch.template.TreatmentTemplate;
import th.co.zaltefen.cpac.cl.template.database.DBConnectionPools;

public class BatchTh extends TreatmentTemplate {

	public BatchTh(String[] param) {
		super(param);
	}
	public static void main(String[] args) {
		new BatchTh(args).execute();
	}
	@Override
	protected boolean business() {
		DBConnectionPools objDbPool = null;
		try{
			objDbPool = this.getConnection(context);
			BuzzTh objBuzz = new BuzzTh(context,listActionId,"SYS2U");
			objBuzz.setAssignActionCriteria(objDbPool.getConnection());
			objBuzz.setAssignListTreatment(objDbPool.getConnection());
			objBuzz.groupLevelCA(objDbPool.getConnection());
			objBuzz.createJob(objDbPool.getConnection());
			objBuzz.setAssignListJob(objDbPool.getConnection());
			objBuzz.setAssignListAgentForResidential(objDbPool.getConnection());
			objBuzz.setMapAgentCA_ForCorporate(objDbPool.getConnection());
			objBuzz.setMapAgentAccum(objDbPool.getConnection());
			objBuzz.assigned(objDbPool.getConnection());

		}catch(Exception ex){
			// An exception at any of the nine steps skips the rest; it is logged and false is
			// returned.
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
		return "TH";
	}
}
