/*
 * Stand-in for LitePal (org.litepal), which no registry here serves: own code written from this app's callers.
 * A query being built: where(clause, args...), order("id desc"), limit(n), then find / findFirst.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private String[] conditions;
    private String orderBy;
    private String limit;

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public ClusterQuery limit(int n) {
        limit = String.valueOf(n);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, orderBy, limit);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = DataSupport.query(modelClass, conditions, orderBy, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }
}
