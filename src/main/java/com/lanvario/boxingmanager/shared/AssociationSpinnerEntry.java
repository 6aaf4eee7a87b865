/*
 * Wraps an AssociationTear for use in a spinner: toString gives the localized label from the
 * tier's string resource, while equals and hashCode delegate to the tier. Two entries with the
 * same tier are therefore equal whatever context they hold.
 */
package com.lanvario.boxingmanager.shared;

import android.content.Context;

import com.lanvario.boxingmanager.vos.AssociationTear;

public class AssociationSpinnerEntry {

    private Context context;
    private AssociationTear tier;

    public AssociationSpinnerEntry(Context context, AssociationTear tier) {
        this.context = context;
        this.tier = tier;
    }

    public AssociationTear getAssociationTear() {
        return tier;
    }

    @Override
    public String toString() {
        // The label is resolved through the context on every call.
        return context.getString(tier.getStringResId());
    }

    @Override
    public int hashCode() {
        return tier.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = (obj instanceof AssociationSpinnerEntry);
        if(result) {
            AssociationSpinnerEntry entry = (AssociationSpinnerEntry) obj;
            result = getAssociationTear().equals(entry.getAssociationTear());
        }
        return result;
    }
}
