/*
 * Builds Policy objects with exactly one accepted alternative. fromAaids creates one single-AAID
 * criteria for each given AAID. restrictPolicy narrows one chosen group of an existing policy to
 * the given AAIDs, and the original policy's group array is left unchanged.
 */
package com.qualevik.fido.client.sdk.matching;

import com.qualevik.fido.client.sdk.authenticators.AaidList;
import com.qualevik.fido.client.sdk.model.MatchCriteria;
import com.qualevik.fido.client.sdk.model.Policy;

import java.util.ArrayList;
import java.util.List;

public class PolicyBuilder {

    public static Policy fromAaids(final AaidList authenticators) {
        int size = authenticators.getAaids().length;
        MatchCriteria[] expression = new MatchCriteria[size];

        for (int i = 0; i < size; i++) {
            // One criteria per AAID
            MatchCriteria copy = new MatchCriteria();
            copy.aaid = new String[1];
            copy.aaid[0] = authenticators.getAaids()[i];
            expression[i] = copy;
        }

        final Policy applied = new Policy();
        // One alternative whose entries are per-AAID criteria, in the same order as getAaids. An
        // empty AAID list gives an empty alternative.
        applied.accepted = new MatchCriteria[1][];
        applied.accepted[0] = expression;

        return applied;
    }

    public static Policy restrictPolicy(final Policy original, final AaidList authenticators, final int group) {
        // group must be a valid index into original.accepted, or the array access throws.
        MatchCriteria[] criteria = original.accepted[group];
        List<MatchCriteria> expression = new ArrayList<>();

        // For each AAID, every criteria in the group that lists it, or lists none, is appended.
        // The output can therefore repeat a criteria object once per matching AAID. Criteria that
        // match are shared with the original policy, not copied.
        for (String aaid : authenticators.getAaids()) {
            CRITERIA:
            for (MatchCriteria element : criteria) {
                // Replacing the loop variable only affects this iteration, and the original
                // criteria in the group is not modified.
                if (element.aaid == null || element.aaid.length <= 0) {
                    // Criteria without AAIDs accepts any AAID, so a criteria for this AAID is created
                    element = new MatchCriteria();
                    element.aaid = new String[1];
                    element.aaid[0] = aaid;
                    expression.add(element);
                    continue;
                }

                for (String criteriaAaid : element.aaid) {
                    if (criteriaAaid.equals(aaid)) {
                        expression.add(element);
                        // Jumps to the next criteria once this one has matched, so a criteria is
                        // added at most once for each AAID.
                        continue CRITERIA;
                    }
                }
            }
        }

        final Policy applied = new Policy();
        applied.accepted = new MatchCriteria[1][];
        applied.accepted[0] = expression.toArray(new MatchCriteria[0]);

        return applied;
    }
}
