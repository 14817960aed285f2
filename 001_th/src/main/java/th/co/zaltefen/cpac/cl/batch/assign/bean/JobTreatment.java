package th.co.zaltefen.cpac.cl.batch.assign.bean;

import java.math.BigDecimal;

/**
 * One treatment of a job, by treatment_id.
 */
public class JobTreatment {

	private BigDecimal treatment_id;

	public BigDecimal getTreatment_id() {
		return treatment_id;
	}

	public void setTreatment_id(BigDecimal treatment_id) {
		this.treatment_id = treatment_id;
	}
}
