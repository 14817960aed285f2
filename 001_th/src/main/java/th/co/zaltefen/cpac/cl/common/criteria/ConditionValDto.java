/*
 * Serializable holder of one criteria condition's values, keyed by attrId. Every bound is kept as
 * the String it was given and nothing here parses or checks it, so a caller reading num_min or
 * amountMin must handle null or non-numeric text itself.
 */
package th.co.zaltefen.cpac.cl.common.criteria;

import java.io.Serializable;

public class ConditionValDto implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * attrId is the key under which CriteriaTest finds the condition in getMapConditionVal, for
     * example "11" or "27".
     */
    private String attrId;
    /**
     * May hold several values joined by "|", such as "1|2", which CriteriaTest sees turned into an
     * OR of equalities.
     */
    private String strValue;
    private String num_min;
    private String num_max;
    private String dateStart;
    private String dateEnd;
    private String amountMin;
    private String amountMax;
    private String merg_debt_amount;
    /**
     * Being a primitive, this is 0 when never set; CriteriaTest stores 3 here with
     * merg_debt_amount "Y" and finds them as 'Y',3 in the generated debt amount call.
     */
    private int option_debt_amount;

    public String getAttrId() {
        return attrId;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    public String getNum_min() {
        return num_min;
    }

    public void setNum_min(String num_min) {
        this.num_min = num_min;
    }

    public String getNum_max() {
        return num_max;
    }

    public void setNum_max(String num_max) {
        this.num_max = num_max;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public String getAmountMin() {
        return amountMin;
    }

    public void setAmountMin(String amountMin) {
        this.amountMin = amountMin;
    }

    public String getAmountMax() {
        return amountMax;
    }

    public void setAmountMax(String amountMax) {
        this.amountMax = amountMax;
    }

    public String getMerg_debt_amount() {
        return merg_debt_amount;
    }

    public void setMerg_debt_amount(String merg_debt_amount) {
        this.merg_debt_amount = merg_debt_amount;
    }

    public int getOption_debt_amount() {
        return option_debt_amount;
    }

    public void setOption_debt_amount(int option_debt_amount) {
        this.option_debt_amount = option_debt_amount;
    }
}
