/*
 * Callback that receives the BranchData chosen when a branch is selected.
 */
package app.branch.state;

import com.brilalix.com.db.model.BranchData;

public interface BranchSelectListener {
    void onBranchSelected(BranchData data);
}
