// Replacement of XPopup (com.lxj.xpopup, not served): where an attached popup opens.
package com.lxj.xpopup.enums;

public enum PopupPosition { Left, Right, Top, Bottom }
