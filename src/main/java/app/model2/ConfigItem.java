/*
 * Holds a label together with a rule id and a group id, with public fields, getters and setters,
 * and both a full and a no-arg constructor. The ids are boxed Longs, so they are null after the
 * no-arg constructor until set.
 */
package app.model2;

public class ConfigItem {

    public Long ruleId;

    public Long groupId;

    public String label;

    public ConfigItem(Long ruleId, Long groupId, String label) {
        this.ruleId = ruleId;
        this.groupId = groupId;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public ConfigItem() {
    }
}
