/*
 * Holds one static PhotoSelectActivity reference shared within this package.
 */
package com.seltetix.base.galleryfinal;

class Global {
	public static PhotoSelectActivity mPhotoSelectActivity;
}
