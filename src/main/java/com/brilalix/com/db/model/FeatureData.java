/*
 * Describes one branch feature with an id, a code and three language names, plus a selection flag.
 * A static id-to-drawable table maps feature ids to icon resources, and clone returns a shallow
 * field copy whose isSelected can change independently of the source.
 */
package com.brilalix.com.db.model;

import com.brilalix.com.utils.LocaleUtils;
import com.cyb.com.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FeatureData implements Serializable, Cloneable {

    private static final long serialVersionUID = -2383513020624060248L;
    private static Map<Integer, Integer> map = new HashMap<>();
    int id;
    String nameEn;
    String nameZhs;
    String nameZht;
    String code;
    /**
     * Starts true, so a new feature counts as selected until setSelected(false) is called.
     */
    private boolean isSelected = true;

    /**
     * The table is filled on the first call while it is empty. Ids 1 to 15 and 17 are mapped, with
     * no 16; any other id makes map.get return null, and unboxing that to int throws
     * NullPointerException.
     */
    public static int getIconResouceID(int id) {
        if (map.isEmpty()) {
            map.put(1, R.mipmap.pre_branch_icon_001);
            map.put(2, R.mipmap.pre_branch_icon_002);
            map.put(3, R.mipmap.pre_branch_icon_003);
            map.put(4, R.mipmap.pre_branch_icon_004);
            map.put(5, R.mipmap.pre_branch_icon_005);
            map.put(6, R.mipmap.pre_branch_icon_006);
            map.put(7, R.mipmap.pre_branch_icon_007);
            map.put(8, R.mipmap.pre_branch_icon_008);
            map.put(9, R.mipmap.pre_branch_icon_009);
            map.put(10, R.mipmap.pre_branch_icon_010);
            map.put(11, R.mipmap.pre_branch_icon_011);
            map.put(12, R.mipmap.pre_branch_icon_012);
            map.put(13, R.mipmap.pre_branch_icon_013);
            map.put(14, R.mipmap.pre_branch_icon_014);
            map.put(15, R.mipmap.pre_branch_icon_015);
            map.put(17, R.mipmap.pre_branch_icon_017);
        }

        return map.get(id);
    }

    @Override
    public FeatureData clone() throws CloneNotSupportedException {
        // The class implements Cloneable, so super.clone copies every field, sharing String
        // references. A CloneNotSupportedException is rethrown unchecked, so callers never receive
        // the declared checked exception from this body.
        try {
            return (FeatureData) super.clone();
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new RuntimeException(cloneNotSupportedException);
        }
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    /**
     * Same locale choice as BranchData.getName: nameEn when isChineseLocale() holds, else nameZhs
     * on a simplified-Chinese system, else nameZht.
     */
    public String getName() {
        if (LocaleUtils.isChineseLocale()) {
            return nameEn;
        }
        else if (LocaleUtils.isSimplifiedChineseSystem()) {
            return nameZhs;
        }
        else {
            return nameZht;
        }
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameZhs() {
        return nameZhs;
    }

    public String getNameZht() {
        return nameZht;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameZhs(String nameZhs) {
        this.nameZhs = nameZhs;
    }

    public void setNameZht(String nameZht) {
        this.nameZht = nameZht;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
