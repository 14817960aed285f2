/*
 * Runs the TP assignment batch: main builds the instance from the command-line arguments and calls
 * execute. business drives a BuzzTp through eight calls, ending with assigned, each with a
 * connection from one pool that is closed on success or failure. Unlike BatchTh, no
 * setMapAgentCA_ForCorporate step runs.
 */
import th.co.zaltefen.cpac.cl.batch.assign.BuzzTp;
import th.co.zaltefen.cpac.cl.batch.template.TreatmentTemplate;
import th.co.zaltefen.cpac.cl.template.database.DBConnectionPools;

public class BatchTp extends TreatmentTemplate {

	public BatchTp(String[] param) {
		super(param);
	}
	public static void main(String[] args) {
		new BatchTp(args).execute();
	}
	@Override
	protected boolean business() {
		DBConnectionPools objDbPool = null;
		try{
			objDbPool = this.getConnection(context);
			BuzzTp objBuzz = new BuzzTp(context,listActionId,"SYS2U");
			objBuzz.setAssignActionCriteria(objDbPool.getConnection());
			objBuzz.setAssignListTreatment(objDbPool.getConnection());
			objBuzz.groupLevelCA(objDbPool.getConnection());
			objBuzz.createJob(objDbPool.getConnection());
			objBuzz.setAssignListJob(objDbPool.getConnection());
			objBuzz.setAssignListAgentForResidential(objDbPool.getConnection());
			objBuzz.setMapAgentAccum(objDbPool.getConnection());
			objBuzz.assigned(objDbPool.getConnection());

		}catch(Exception ex){
			// Any exception stops the sequence; it is logged and false is returned.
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
		return "TP";
	}
}
