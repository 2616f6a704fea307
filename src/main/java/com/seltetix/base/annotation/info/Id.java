/*
 * Adds nothing to TableField beyond a public no-argument constructor.
 */
package com.seltetix.base.annotation.info;

public class Id extends TableField {

    public Id() {

    }

}
