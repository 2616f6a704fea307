package com.seltetix.base.annotation.info;

/**
 * Describes one column of a table; Id is the column that is the table's key.
 */
public class TableField {
}
