/*
 * An empty class: it declares no fields or methods.
 */
package com.seltetix.base.widget;

public class ToggleView {
}
