/*
 * Stand-in for LitePal (org.litepal), which no registry here serves: own code written from this app's callers.
 * A query being built: where(clause, args...), order("id desc"), then find.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private String[] conditions;
    private String orderBy;

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, orderBy);
    }
}
