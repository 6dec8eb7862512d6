package com.brilalix.com.widget.filterview.model;

import com.brilalix.com.db.model.FeatureData;

import java.io.Serializable;
import java.util.List;

/**
 * What the branch filter panel offers: the regions with their districts and the branch features.
 */
public class FilterData implements Serializable {
    private List<FilterTwoEntity> category;
    private List<FeatureData> featureList;

    public List<FilterTwoEntity> getCategory() {
        return category;
    }

    public void setCategory(List<FilterTwoEntity> category) {
        this.category = category;
    }

    public List<FeatureData> getFeatureList() {
        return featureList;
    }

    public void setFeatureList(List<FeatureData> featureList) {
        this.featureList = featureList;
    }
}
