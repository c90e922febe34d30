/*
 * Supplies the ordered, untyped list of widgets used for accessibility navigation.
 */
package com.sec.kidsplat.media.kidsmusic.accessiibility;

import java.util.List;

public interface IAccessibilityViewsProvider {
	List getAccessibilityNavigationList();
}
