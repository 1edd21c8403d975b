/*
 * Holds five independent boolean row-state flags with plain getters and setters for subclasses to
 * share. Because the Jackson annotations switch off auto-detection of fields, getters and setters,
 * these flags are left out of JSON unless a subclass annotates them, and unknown JSON properties
 * are ignored rather than failing.
 */
package torratia.it.j_imsclockwork.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/*This abstract is to specify objects which are editable, and allow a check behavior*/
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public abstract class EditableStatedObject {

    /**
     * All five flags start false, so a new instance is neither editable, checked nor marked until
     * a setter runs.
     */
    protected boolean rowEditable = false;
    protected boolean deleteMarked = false;
    protected boolean updateMarked = false;
    protected boolean recalculateMarked = false;
    protected boolean checked = false;

    public boolean isChecked() {
        return checked;
    }

    public boolean isDeleteMarked() {
        return deleteMarked;
    }

    public boolean isRecalculateMarked() {
        return recalculateMarked;
    }

    public boolean isRowEditable() {
        return rowEditable;
    }

    public boolean isUpdateMarked() {
        return updateMarked;
    }

    /**
     * Setters only store the value and never touch another flag, so delete and update marks can
     * both be true at once.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDeleteMarked(boolean deleteMarked) {
        this.deleteMarked = deleteMarked;
    }

    public void setRecalculateMarked(boolean recalculateMarked) {
        this.recalculateMarked = recalculateMarked;
    }

    public void setRowEditable(boolean rowEditable) {
        this.rowEditable = rowEditable;
    }

    public void setUpdateMarked(boolean updateMarked) {
        this.updateMarked = updateMarked;
    }

}
