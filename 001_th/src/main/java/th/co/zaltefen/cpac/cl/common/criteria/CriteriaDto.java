package th.co.zaltefen.cpac.cl.common.criteria;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

public class CriteriaDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String criteria_id;
    private String criteria_cate;
    private String criteria_group;
    private String criteria_type;
    private String criteria_code;
    private String criteria_name;
    private String criteria_desc;
    private String record_order;
    private String record_status;
    private Timestamp created;
    private String create_by;
    private Timestamp last_upd;
    private String last_upd_by;

    private List<ConditionValDto> listConditionVal;

    private Map<String, ConditionValDto> mapConditionVal;

    /**
     * @return the criteria_id
     */
    public String getCriteria_id() {
        return criteria_id;
    }

    /**
     * @param criteria_id the criteria_id to set
     */
    public void setCriteria_id(String criteria_id) {
        this.criteria_id = criteria_id;
    }

    /**
     * @return the criteria_cate
     */
    public String getCriteria_cate() {
        return criteria_cate;
    }

    /**
     * @param criteria_cate the criteria_cate to set
     */
    public void setCriteria_cate(String criteria_cate) {
        this.criteria_cate = criteria_cate;
    }

    /**
     * @return the criteria_group
     */
    public String getCriteria_group() {
        return criteria_group;
    }

    /**
     * @param criteria_group the criteria_group to set
     */
    public void setCriteria_group(String criteria_group) {
        this.criteria_group = criteria_group;
    }

    /**
     * @return the criteria_type
     */
    public String getCriteria_type() {
        return criteria_type;
    }

    /**
     * @param criteria_type the criteria_type to set
     */
    public void setCriteria_type(String criteria_type) {
        this.criteria_type = criteria_type;
    }

    /**
     * @return the criteria_code
     */
    public String getCriteria_code() {
        return criteria_code;
    }

    /**
     * @param criteria_code the criteria_code to set
     */
    public void setCriteria_code(String criteria_code) {
        this.criteria_code = criteria_code;
    }

    /**
     * @return the criteria_name
     */
    public String getCriteria_name() {
        return criteria_name;
    }

    /**
     * @param criteria_name the criteria_name to set
     */
    public void setCriteria_name(String criteria_name) {
        this.criteria_name = criteria_name;
    }

    /**
     * @return the criteria_desc
     */
    public String getCriteria_desc() {
        return criteria_desc;
    }

    /**
     * @param criteria_desc the criteria_desc to set
     */
    public void setCriteria_desc(String criteria_desc) {
        this.criteria_desc = criteria_desc;
    }

    /**
     * @return the record_order
     */
    public String getRecord_order() {
        return record_order;
    }

    /**
     * @param record_order the record_order to set
     */
    public void setRecord_order(String record_order) {
        this.record_order = record_order;
    }

    /**
     * @return the record_status
     */
    public String getRecord_status() {
        return record_status;
    }

    /**
     * @param record_status the record_status to set
     */
    public void setRecord_status(String record_status) {
        this.record_status = record_status;
    }

    /**
     * @return the created
     */
    public Timestamp getCreated() {
        return created;
    }

    /**
     * @param created the created to set
     */
    public void setCreated(Timestamp created) {
        this.created = created;
    }

    /**
     * @return the create_by
     */
    public String getCreate_by() {
        return create_by;
    }

    /**
     * @param create_by the create_by to set
     */
    public void setCreate_by(String create_by) {
        this.create_by = create_by;
    }

    /**
     * @return the last_upd
     */
    public Timestamp getLast_upd() {
        return last_upd;
    }

    /**
     * @param last_upd the last_upd to set
     */
    public void setLast_upd(Timestamp last_upd) {
        this.last_upd = last_upd;
    }

    /**
     * @return the last_upd_by
     */
    public String getLast_upd_by() {
        return last_upd_by;
    }

    /**
     * @param last_upd_by the last_upd_by to set
     */
    public void setLast_upd_by(String last_upd_by) {
        this.last_upd_by = last_upd_by;
    }

    /**
     * @return the listConditionVal
     */
    public List<ConditionValDto> getListConditionVal() {
        return listConditionVal;
    }

    /**
     * @param listConditionVal the listConditionVal to set
     */
    public void setListConditionVal(List<ConditionValDto> listConditionVal) {
        this.listConditionVal = listConditionVal;
    }

    /**
     * @return the mapConditionVal
     */
    public Map<String, ConditionValDto> getMapConditionVal() {
        return mapConditionVal;
    }

    /**
     * @param mapConditionVal the mapConditionVal to set
     */
    public void setMapConditionVal(Map<String, ConditionValDto> mapConditionVal) {
        this.mapConditionVal = mapConditionVal;
    }
}
