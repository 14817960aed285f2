/*
 * Holds one job line of a performance run: account counts and amounts for assignment and
 * collection plus province_exp_amt, with plain accessors and no calculation.
 */
package th.co.zaltefen.cpac.cl.batch.commission.bean;

import java.math.BigDecimal;

public class PerformJob {
	/**
	 * Declared first but with its accessors last; it is the key that can tie this record to a
	 * Perform, though nothing here enforces that link.
	 */
	private BigDecimal perform_id;
	private BigDecimal job_id; 
	/**
	 * Stored as any String, including null or empty, with no format check.
	 */
	private String ba_no; 
	/**
	 * Counts are int and read 0 when unset, while the BigDecimal amounts read null.
	 */
	private int job_assign_acc; 
	private BigDecimal job_assign_amt; 
	private int job_collect_acc; 
	private BigDecimal job_collect_amt; 
	private BigDecimal province_exp_amt; 
	public BigDecimal getJob_id() {
		return job_id;
	}
	public void setJob_id(BigDecimal job_id) {
		this.job_id = job_id;
	}
	public String getBa_no() {
		return ba_no;
	}
	public void setBa_no(String ba_no) {
		this.ba_no = ba_no;
	}
	public int getJob_assign_acc() {
		return job_assign_acc;
	}
	public void setJob_assign_acc(int job_assign_acc) {
		this.job_assign_acc = job_assign_acc;
	}
	public BigDecimal getJob_assign_amt() {
		return job_assign_amt;
	}
	public void setJob_assign_amt(BigDecimal job_assign_amt) {
		this.job_assign_amt = job_assign_amt;
	}
	public int getJob_collect_acc() {
		return job_collect_acc;
	}
	public void setJob_collect_acc(int job_collect_acc) {
		this.job_collect_acc = job_collect_acc;
	}
	public BigDecimal getJob_collect_amt() {
		return job_collect_amt;
	}
	public void setJob_collect_amt(BigDecimal job_collect_amt) {
		this.job_collect_amt = job_collect_amt;
	}
	public BigDecimal getProvince_exp_amt() {
		return province_exp_amt;
	}
	public void setProvince_exp_amt(BigDecimal province_exp_amt) {
		this.province_exp_amt = province_exp_amt;
	}
	public BigDecimal getPerform_id() {
		return perform_id;
	}
	public void setPerform_id(BigDecimal perform_id) {
		this.perform_id = perform_id;
	}
	
	
}
