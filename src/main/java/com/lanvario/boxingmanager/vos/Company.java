/*
 * Names a company and identifies it by a CompanyId; equals and hashCode go through that id only,
 * so two Company objects with equal ids but different names count as the same.
 */
package com.lanvario.boxingmanager.vos;

import java.io.Serializable;

public class Company implements Serializable {

    private CompanyId id;
    private String name;

    public Company(CompanyId id) {
        this.id = id;
    }

    public Company(CompanyId id, String name) {
        this(id);
        this.name = name;
    }

    public CompanyId getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object ob) {
        if (ob instanceof Company) {
            // getId() is called on the other company and equals is then called on its result, so
            // that company's id must be non-null.
            return ((Company)ob).getId().equals(this.getId());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.getId().hashCode();
    }
}
