/*
 * Holds a table name and a value as an immutable pair that only the nested builder can create. The
 * builder rejects null in each setter and reports every unset field at build time. Equality
 * accepts any TableValue with equal fields.
 */
package com.belrivia.atom.sdk.models.config;

/**
 * Value class behind `TableValue`; both fields are required.
 */
final class TableValueImpl extends TableValue {

    private final String tableName;
    private final String value;

    private TableValueImpl(String tableName, String value) {
        this.tableName = tableName;
        this.value = value;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against the abstract type rather than this class, so any TableValue
        // implementation with the same two strings counts as equal.
        if (o instanceof TableValue) {
            TableValue that = (TableValue) o;
            return tableName.equals(that.getTableName()) && value.equals(that.getValue());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The table name's hash is XORed with 1000003, multiplied by 1000003 with int overflow
        // wrapping, then XORed with the value's hash, so swapping the two strings changes the
        // result.
        return ((tableName.hashCode() ^ 1000003) * 1000003) ^ value.hashCode();
    }

    @Override
    public String toString() {
        return "TableValue{tableName=" + tableName + ", value=" + value + "}";
    }

    static final class TableValueImplBuilder extends TableValueBuilder {
        private String tableName;
        private String value;

        @Override
        public TableValueBuilder setTableName(String tableName) {
            if (tableName == null) {
                throw new NullPointerException("Null tableName");
            }
            this.tableName = tableName;
            return this;
        }

        @Override
        public TableValueBuilder setValue(String value) {
            if (value == null) {
                throw new NullPointerException("Null value");
            }
            this.value = value;
            return this;
        }

        @Override
        public TableValue build() {
            // If neither setter was called, the message reads "Missing required properties:
            // tableName value", with each name bringing its own leading space.
            if (tableName == null || value == null) {
                StringBuilder missing = new StringBuilder();
                if (tableName == null) {
                    missing.append(" tableName");
                }
                if (value == null) {
                    missing.append(" value");
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new TableValueImpl(tableName, value);
        }
    }
}
