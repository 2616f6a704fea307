/*
 * Empty class in the xml utilities package, with no members.
 */
package com.seltetix.base.utils.xml;

public class AddressParser {
}
